/*
 * Drives EntryActivity through app startup. It asks for AppStartupService, reacts to
 * SETUP_PROGRESS, SETUP_FAILURE and SETUP_COMPLETE local broadcasts, and then opens the home
 * pager, a list screen or a link. setUp installs a WorkManager whose executors run synchronously,
 * so enqueued work finishes on the calling thread. Tests start the service themselves with
 * runStartupService and poll with waitFor, which idles the main looper between short sleeps so
 * background results can post back. Database reads go through inBackground.
 */
package com.garvolor.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.SynchronousExecutor;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.bumptech.glide.Glide;
import com.garvolor.emoji.models.PacksList;
import com.garvolor.emoji.models.TabModel;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import app.sticker.db.StickerDao;
import app.sticker.storage.StickerHelper;

@RunWith(RobolectricTestRunner.class)
public class EntryActivityTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Both executors are SynchronousExecutor, and setDelegate makes this instance the one
        // WorkManager hands out during the test, so work enqueued by startup runs at once.
        Configuration config = new Configuration.Builder()
                .setExecutor(new SynchronousExecutor()).setTaskExecutor(new SynchronousExecutor()).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, config,
                new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
    }

    /** Runs the AppStartupService start that EntryActivity asked for. */
    private void runStartupService() {
        // Robolectric only records the service start, so this takes the recorded intent and fails
        // unless it names AppStartupService. It then builds the service and delivers
        // onStartCommand with start id 1.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AppStartupService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(AppStartupService.class, service).create().startCommand(0, 1);
    }

    /** Lets the background tasks and main-thread callbacks run until done. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls at most 1000 rounds of about 10 ms, roughly ten seconds. On timeout the loop just
        // ends, and the caller's next assertion reports the failure.
        for (int i = 0; i < 1000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static Intent waitForStartedActivity(Activity activity) throws Exception {
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // returns it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Room refuses the main thread, which is the test thread here. */
    private static <T> T inBackground(Callable<T> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    /**
     * Builds a Firestore document in the catalogue's shape. create_date is a Timestamp of whole
     * seconds, and there is one preview image served from assets.
     */
    private static Map<String, Object> packDocument(String id, long seconds) {
        Map<String, Object> previews = new HashMap<>();
        previews.put("0", "asset:///packs/pets/1.png");
        Map<String, Object> doc = new HashMap<>();
        doc.put("identifier", id);
        doc.put("name", id);
        doc.put("publisher_name", "Emoji Stickers");
        doc.put("pack_url", "https://packs.example/" + id + ".zip");
        doc.put("list_id", "animals");
        doc.put("download_size", 1L);
        doc.put("downloads", 1L);
        doc.put("create_date", new Timestamp(seconds, 0));
        doc.put("preview_images", previews);
        return doc;
    }

    @Test
    public void coldStartImportsBundledCatalogueAndOpensHome() throws Exception {
        // setup() runs create, start and resume, and EntryActivity requests the service during
        // those steps.
        EntryActivity activity = Robolectric.buildActivity(EntryActivity.class).setup().get();
        runStartupService();

        Intent home = waitForStartedActivity(activity);
        assertNotNull(home);
        assertEquals(StickerPackListPagerActivity3.class.getName(), home.getComponent().getClassName());
        // Home must be started with exactly NEW_TASK and CLEAR_TOP, and EntryActivity must finish
        // itself.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        assertTrue(activity.isFinishing());

        StickerDao dao = StickerHelper.getDatabase(context).getStickerDao();
        List<PacksList> tabs = inBackground(dao::getAllPacksLists);
        // The bundled catalogue gives three tabs, the first "funny" with two packs, and the hearts
        // pack keeps an asset Uri as its tray image.
        assertEquals(3, tabs.size());
        assertEquals("funny", tabs.get(0).id);
        assertEquals(2, tabs.get(0).packsCount);
        assertEquals("asset:///packs/hearts/tray.png",
                inBackground(() -> dao.getStickerPackByIdentifier("hearts")).trayImageUri);
        // The list rows show the previews through Glide.
        String preview = inBackground(() -> dao.getStickerPackByIdentifier("hearts")).previewImages.get(0);
        // Loading the stored preview through Glide checks that the asset Uri decodes to a bitmap.
        // submit().get() blocks, so it runs off the main thread.
        assertNotNull(inBackground(() -> Glide.with(context).asBitmap().load(preview).submit().get()));

        StickerPackListPagerActivity3 pager = Robolectric.buildActivity(StickerPackListPagerActivity3.class, home).setup().get();
        // The pager fills items asynchronously. Four entries are expected: the third a TabModel
        // titled "Love" and the fourth carrying the animals tab icon.
        waitFor(() -> pager.items.size() == 4);
        assertEquals("Love", ((TabModel) pager.items.get(2)).title);
        assertEquals("asset:///tabs/animals.png", ((TabModel) pager.items.get(3)).icon);
    }

    @Test
    public void startWithPacksRunsTheIncrementalCheckAndOpensHome() throws Exception {
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        // Remote creation times are 1,600,000,000 and 1,700,000,000 seconds. Local "old" is stored
        // at 1,600,000,000,000 ms, the same instant, so "new" is the only pack newer than anything
        // stored locally.
        firestore.collection("Packs_v3").document("old").set(packDocument("old", 1_600_000_000L));
        firestore.collection("Packs_v3").document("new").set(packDocument("new", 1_700_000_000L));
        StickerDao dao = StickerHelper.getDatabase(context).getStickerDao();
        StickerPack local = new StickerPack("old", "old", "p", "t", "", "", "", "", "1", false);
        local.createDate = new Date(1_600_000_000_000L);
        inBackground(() -> {
            dao.insertStickerPacks(local);
            return null;
        });

        EntryActivity activity = Robolectric.buildActivity(EntryActivity.class).setup().get();
        runStartupService();
        Intent home = waitForStartedActivity(activity);
        assertEquals(StickerPackListPagerActivity3.class.getName(), home.getComponent().getClassName());
        // The incremental fetch may finish after home has opened, so the test waits for "new" to
        // appear before checking both packs.
        waitFor(() -> inBackground(() -> dao.getStickerPackByIdentifier("new")) != null);
        assertNotNull(inBackground(() -> dao.getStickerPackByIdentifier("new")));
        assertNotNull(inBackground(() -> dao.getStickerPackByIdentifier("old")));
        // The documents are removed so later tests start from an empty collection.
        firestore.collection("Packs_v3").document("old").delete();
        firestore.collection("Packs_v3").document("new").delete();
    }

    @Test
    public void setupFailureShowsErrorAndRetryStartsAgain() {
        EntryActivity activity = Robolectric.buildActivity(EntryActivity.class).setup().get();
        // Takes the recorded service start without running it, so setup never completes on its own
        // and only the broadcasts below drive the screen.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Seven progress broadcasts must leave the status text at "%99", with the percent sign in
        // front.
        for (int i = 0; i < 7; i++) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("SETUP_PROGRESS"));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("%99", activity.statusText.getText().toString());

        // Error code 5 must show the network error text, hide the progress bar and show the retry
        // button.
        Intent failure = new Intent("SETUP_FAILURE").putExtra("ERROR_CODE", 5);
        LocalBroadcastManager.getInstance(context).sendBroadcast(failure);
        shadowOf(Looper.getMainLooper()).idle();
        TextView status = activity.findViewById(R.id.entry_status_text);
        View retry = activity.findViewById(R.id.try_again_btn);
        assertEquals(context.getString(R.string.alert_network_error), status.getText().toString());
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.entry_progress).getVisibility());

        // Retry must hide itself, show the progress bar, reset progress to 0 and request the
        // service again, which runStartupService then checks.
        retry.performClick();
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.entry_progress).getVisibility());
        assertEquals(0, activity.progress);
        runStartupService();
    }

    @Test
    public void launchExtrasRouteToTheListOrTheLink() {
        // With action SHOW_LIST, completing setup must open StickerPacksListActivity with the same
        // id and name. The int extra keyed by the package name plus "myself" must be set to 0.
        Intent list = new Intent().putExtra("action", "SHOW_LIST").putExtra("id", "love").putExtra("name", "Love");
        EntryActivity listEntry = Robolectric.buildActivity(EntryActivity.class, list).setup().get();
        // The service is skipped here: SETUP_COMPLETE is sent directly, and idling the main looper
        // delivers it.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("SETUP_COMPLETE"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(listEntry).getNextStartedActivity();
        assertEquals(StickerPacksListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("love", started.getStringExtra("id"));
        assertEquals("Love", started.getStringExtra("name"));
        assertEquals(0, started.getIntExtra(context.getPackageName() + "myself", -1));
        assertTrue(listEntry.isFinishing());

        // With action ACTION_VIEW and a link extra, the started intent must be a view intent whose
        // data is that link.
        Intent view = new Intent().putExtra("action", Intent.ACTION_VIEW).putExtra("link", "https://example.org/p");
        EntryActivity viewEntry = Robolectric.buildActivity(EntryActivity.class, view).setup().get();
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("SETUP_COMPLETE"));
        shadowOf(Looper.getMainLooper()).idle();
        started = shadowOf(viewEntry).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.org/p"), started.getData());
    }
}
