/*
 * Robolectric tests for the home activity, StickerPackListPagerActivity3. setUp writes two tab
 * rows into the local sticker database and blocks until they are stored, so every activity built
 * afterwards reads the same tabs. Each test builds the activity, drives the main looper until its
 * asynchronous loads land, and then reads its fields directly (items, homeList, allPacksTab,
 * feedbackDialog). The tests cover the home list order and a tab tap, the theme and night-mode
 * menu items, the feedback mail text, the back-to-exit toast and the restore listener. waitFor is
 * the shared polling helper and also moves the clock past the rows' tap throttle.
 */
package com.garvolor.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.util.TypedValue;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolor.emoji.models.HListItems;
import com.garvolor.emoji.models.ListTitle;
import com.garvolor.emoji.models.PacksList;
import com.garvolor.emoji.models.TabModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import app.sticker.AppPreferences;
import app.sticker.StickerPackQueryListener;
import app.sticker.storage.StickerHelper;

@RunWith(RobolectricTestRunner.class)
public class StickerPackListPagerActivity3Test {
    /**
     * Application context, set again before each test and used for the database, resources and
     * preferences.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The insert runs on a fresh single thread and .get() waits for it to finish, so the
        // activity never starts before both tabs exist; any exception from the insert is rethrown
        // here and fails setUp. Animals gets showOrder 2 and Funny gets 1.
        Executors.newSingleThreadExecutor().submit(() -> StickerHelper.getDatabase(context).getStickerDao()
                .insertPacksLists(tab("animals", "Animals", 2), tab("funny", "Funny", 1))).get();
    }

    /**
     * Builds a tab whose only title is English, so the activity's title lookup for "en" resolves
     * to the given text.
     */
    private static PacksList tab(String id, String title, long order) {
        ListTitle english = new ListTitle();
        english.lang = "en";
        english.title = title;
        PacksList list = new PacksList();
        list.id = id;
        list.icon = "file:///none.png";
        list.showOrder = order;
        list.titles = Collections.singletonList(english);
        return list;
    }

    /**
     * Polls at most 500 times with a 10 ms sleep, about five seconds, and idles the main looper
     * after each sleep so posted callbacks run. If the condition never holds it returns without
     * failing, and the assertions that follow report the problem.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Lets the list's slide-in finish; taps closer than a second to the clock's start are dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void homeListsTheTabsFromTheDatabaseAndATabOpensItsCategory() throws Exception {
        // Stores two emoji documents in the Emojis collection with show set to true and a uses
        // count, which the home screen's first row reads.
        for (String emoji : new String[] {"\uD83D\uDE3A", "\uD83D\uDC36"}) {
            Map<String, Object> doc = new HashMap<>();
            doc.put("emoji", emoji);
            doc.put("show", true);
            doc.put("uses_count", 5L);
            FirebaseFirestore.getInstance().collection("Emojis").document(emoji).set(doc);
        }
        StickerPackListPagerActivity3 activity = Robolectric.buildActivity(StickerPackListPagerActivity3.class).setup().get();
        // Three items means the emoji row plus both tabs; allPacksTab must hold the same two tabs
        // before the checks start.
        waitFor(() -> activity.items.size() == 3 && activity.allPacksTab.items.size() == 2);

        assertTrue(activity.items.get(0) instanceof HListItems);
        // The trending emojis share one row.
        RecyclerView emojis = activity.homeList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.items_list);
        assertEquals(2, emojis.getChildCount());
        // The second emoji's right edge lying within the row's width means both emojis sit side by
        // side on screen.
        assertTrue(emojis.getChildAt(1).getRight() <= emojis.getWidth());
        // Funny, with order 1, comes before Animals, with order 2, so tabs are listed by ascending
        // showOrder and not by insert order.
        assertEquals("Funny", ((TabModel) activity.items.get(1)).title);
        assertEquals("Animals", ((TabModel) activity.items.get(2)).title);

        // Position 2 is the Animals tab. The tap must start the category screen with the tab's id
        // and its English title as extras.
        activity.homeList.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent category = shadowOf(activity).getNextStartedActivity();
        assertEquals(StickerPacksListActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("animals", category.getStringExtra("id"));
        assertEquals("Animals", category.getStringExtra("name"));
    }

    @Test
    public void chosenThemeIsStoredAndAppliedOnRecreate() throws Exception {
        // The controller is kept so the same activity can be recreated after the theme is chosen.
        ActivityController<StickerPackListPagerActivity3> controller = Robolectric.buildActivity(StickerPackListPagerActivity3.class).setup();
        StickerPackListPagerActivity3 activity = controller.get();
        shadowOf(activity).clickMenuItem(R.id.action_theme);
        // With nothing stored the dialog ticks theme 3, the one applyTheme applies.
        int ticked = context.getResources().getDimensionPixelSize(R.dimen.drawee_hierarchy_progress_radius);
        assertEquals(ticked, ((MaterialButton) activity.feedbackDialog.findViewById(R.id.choose_theme_3)).getIconSize());
        assertEquals(1, ((MaterialButton) activity.feedbackDialog.findViewById(R.id.choose_theme_8)).getIconSize());

        activity.feedbackDialog.findViewById(R.id.choose_theme_5).performClick();
        // Passing 3 as the default means a stored 5 can only come from the click.
        assertEquals(5, AppPreferences.getInt("theme", 3));

        // recreate runs onCreate again, so the stored theme has to be applied before the views
        // inflate; colorPrimary then resolves to theme 5's value.
        controller.recreate();
        TypedValue primary = new TypedValue();
        controller.get().getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        assertEquals(0xFFD32F2F, primary.data);
    }

    @Test
    public void dayNightChoiceIsAppliedAtTheNextStart() {
        StickerPackListPagerActivity3 activity = Robolectric.buildActivity(StickerPackListPagerActivity3.class).setup().get();
        // The action_day item switches the default night mode of the whole process to yes.
        shadowOf(activity).clickMenuItem(R.id.action_day);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // A new process starts with the default mode; the application applies the stored one.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        ((EmojiApplication) context).onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void feedbackMailCarriesTheAppVersion() {
        // Registers a mail app for SENDTO mailto intents, so the feedback flow finds a handler and
        // starts the mail.
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "Compose";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);
        StickerPackListPagerActivity3 activity = Robolectric.buildActivity(StickerPackListPagerActivity3.class).setup().get();
        // The first dialog's positive button opens feedbackDialog with its text input, and idling
        // lets that dialog show.
        activity.showFeedbackDialog();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TextInputEditText) activity.feedbackDialog.findViewById(R.id.input)).setText("Nice");
        activity.feedbackDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent mail = shadowOf(activity).getNextStartedActivity();
        // The mail body must carry the version marker surrounded by spaces.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(" v14 Android "));
    }

    @Test
    public void backTwiceWithinFourSecondsExits() throws Exception {
        StickerPackListPagerActivity3 activity = Robolectric.buildActivity(StickerPackListPagerActivity3.class).setup().get();
        // The first press only shows the toast and leaves the activity running.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(context.getString(R.string.tap_to_exit), ShadowToast.getTextOfLatestToast());

        // A press after the four seconds counts as the first again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five seconds is past the four-second window, so this press counts as the first again.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // A second press within four seconds of the previous one finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void restoringAnEmptyOrMissingPackListDoesNotCrash() {
        StickerPackListPagerActivity3 activity = Robolectric.buildActivity(StickerPackListPagerActivity3.class).setup().get();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("USER_DATA").document("empty@example.com").set(Collections.singletonMap("Packs", Collections.emptyList()));

        // Wired as the restore menu wires it; a throw in the listener surfaces from idle().
        for (String user : new String[] {"empty@example.com", "unknown@example.com"}) {
            // The listener gets the completed read of a document with an empty Packs list and of a
            // document that was never written; the test passes as long as neither throws.
            db.collection("USER_DATA").document(user).get().addOnCompleteListener(new StickerPackQueryListener(activity, db));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
