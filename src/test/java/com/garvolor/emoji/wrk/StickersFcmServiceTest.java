/*
 * Robolectric tests of StickersFcmService. An incoming topic message must enqueue unique work, and
 * that work, once run by hand, must copy data from Firestore into the Room database. setUp
 * installs a WorkManager whose executors run synchronously. receive starts the service with the
 * message intent, finds the queued work by name, rebuilds its worker from the stored WorkSpec and
 * calls doWork. waitUntil then polls, because Firestore and Room answer on other threads. One test
 * replaces the stored tabs and checks the home pager; the other updates a single pack's row.
 */
package com.garvolor.emoji.wrk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.SynchronousExecutor;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.garvolor.emoji.StickerPack;
import com.garvolor.emoji.StickerPackListPagerActivity3;
import com.garvolor.emoji.models.PacksList;
import com.garvolor.emoji.models.TabModel;
import com.google.firebase.firestore.FirebaseFirestore;

import app.sticker.db.StickerDao;
import app.sticker.storage.StickerHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class StickersFcmServiceTest {
    private Application app;
    private StickerDao dao;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Configuration config = new Configuration.Builder().setExecutor(new SynchronousExecutor())
                .setTaskExecutor(new SynchronousExecutor()).build();
        // setDelegate makes WorkManager.getInstance return this instance, so the service enqueues
        // into a work database the test can read back.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
        // The DAO used both to seed rows and to read the results.
        dao = StickerHelper.getDatabase(app).getStickerDao();
    }

    /** Room refuses the main thread. */
    private static <T> T db(Callable<T> query) throws Exception {
        // Each query runs on a new single-thread executor, and get() blocks until it returns;
        // failures come back wrapped in an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(query).get();
    }

    /** Delivers a topic message as FCM does, then runs the one job it queued under workName. */
    private void receive(Intent message, String workName) throws Exception {
        Robolectric.buildService(StickersFcmService.class, message).create().startCommand(0, 1);
        // get(0) assumes the message queued exactly one job under that unique name, and the job
        // must still be waiting rather than already run.
        WorkInfo info = WorkManager.getInstance(app).getWorkInfosForUniqueWork(workName).get().get(0);
        assertEquals(WorkInfo.State.ENQUEUED, info.getState());
        WorkSpec spec = WorkManagerImpl.getInstance(app).getWorkDatabase().workSpecDao().getWorkSpec(info.getId().toString());
        // The default factory builds the class named in the WorkSpec by reflection, handing it the
        // same input the service enqueued; doWork is then called directly instead of being
        // scheduled.
        Worker worker = (Worker) WorkerFactory.getDefaultWorkerFactory().createWorkerWithDefaultFallback(app, spec.workerClassName,
                new WorkerParameters(info.getId(), spec.input, info.getTags(), new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null));
        assertEquals(ListenableWorker.Result.success(), worker.doWork());
    }

    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        // At most 200 rounds of 25 ms, about five seconds, each idling the main looper so
        // callbacks posted there can run; the final assertion fails if the condition never became
        // true.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.call());
    }

    @Test
    public void updateTabsMessageReplacesTheStoredTabs() throws Exception {
        PacksList old = new PacksList();
        old.id = "old";
        // A stale tab row that the update is expected to remove.
        db(() -> { dao.insertPacksLists(old); return null; });
        Map<String, Object> tab = new HashMap<>();
        tab.put("order", 1L);
        tab.put("packs", 4L);
        tab.put("icon", "file:///animals.png");
        tab.put("title", Collections.singletonMap("en", "Animals"));
        // The set call is not awaited here; the polling below absorbs its delay.
        FirebaseFirestore.getInstance().collection("Tabs_v3").document("animals").set(tab);

        // update_tabs is used both as the topic and as the unique work name.
        receive(new Intent().putExtra("from", "/topics/update_tabs"), "update_tabs");

        // A single row with id animals shows that the old row was dropped and that the document id
        // became the tab id.
        waitUntil(() -> db(() -> dao.getAllPacksLists()).size() == 1 && db(() -> dao.getAllPacksLists()).get(0).id.equals("animals"));
        // home shows the all-packs row, then the stored tabs
        StickerPackListPagerActivity3 home = Robolectric.buildActivity(StickerPackListPagerActivity3.class).setup().get();
        // The pager fills its items after setup, so the count is polled rather than read once.
        waitUntil(() -> home.items.size() == 2);
        assertEquals("Animals", ((TabModel) home.items.get(1)).title);
    }

    @Test
    public void updatePackMessageUpdatesThatPacksRow() throws Exception {
        StickerPack stored = new StickerPack("cats", "Cats", "Tom", "tray.webp", "", "", "", "", "1", false);
        db(() -> { dao.insertStickerPacks(stored); return null; });
        Map<String, Object> doc = new HashMap<>();
        doc.put("identifier", "cats");
        doc.put("name", "Cats and kittens");
        doc.put("publisher_name", "Tom");
        doc.put("pack_url", "https://cdn.example/cats.zip");
        doc.put("download_size", 2048L);
        doc.put("downloads", 7L);
        doc.put("preview_images", Collections.singletonMap("0", "https://cdn.example/cats/0.webp"));
        FirebaseFirestore.getInstance().collection("Packs_v3").document("cats").set(doc);

        // For update_pack, the unique work name is the pack identifier carried in the message.
        receive(new Intent().putExtra("from", "/topics/update_pack").putExtra("identifier", "cats"), "cats");

        waitUntil(() -> "Cats and kittens".equals(db(() -> dao.getStickerPackByIdentifier("cats")).name));
    }
}
