package com.garvolor.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.garvolor.emoji.models.HListItems;
import com.garvolor.emoji.models.ListTitle;
import com.garvolor.emoji.models.PacksList;
import com.garvolor.emoji.models.TabModel;
import com.google.android.material.button.MaterialButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import app.sticker.AppPreferences;
import app.sticker.storage.StickerHelper;

@RunWith(RobolectricTestRunner.class)
public class StickerPackListPagerActivity3Test {
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // What EntryActivity sets up before it opens the home screen.
        AppPreferences.context = context;
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(context, ImagePipelineConfig.newBuilder(context).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                    .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER).experiment().setNativeCodeDisabled(true).build());
        }
        Executors.newSingleThreadExecutor().submit(() -> StickerHelper.getDatabase(context).getStickerDao()
                .insertPacksLists(tab("animals", "Animals", 2), tab("funny", "Funny", 1))).get();
    }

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
        StickerPackListPagerActivity3 activity = Robolectric.buildActivity(StickerPackListPagerActivity3.class).setup().get();
        waitFor(() -> activity.items.size() == 3);

        assertTrue(activity.items.get(0) instanceof HListItems);
        assertEquals("Funny", ((TabModel) activity.items.get(1)).title);
        assertEquals("Animals", ((TabModel) activity.items.get(2)).title);

        activity.homeList.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent category = shadowOf(activity).getNextStartedActivity();
        assertEquals(StickerPacksListActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("animals", category.getStringExtra("id"));
        assertEquals("Animals", category.getStringExtra("name"));
    }

    @Test
    public void chosenThemeIsStoredAndAppliedOnRecreate() throws Exception {
        ActivityController<StickerPackListPagerActivity3> controller = Robolectric.buildActivity(StickerPackListPagerActivity3.class).setup();
        StickerPackListPagerActivity3 activity = controller.get();
        shadowOf(activity).clickMenuItem(R.id.action_theme);
        // With nothing stored the dialog ticks theme 3, the one applyTheme applies.
        int ticked = context.getResources().getDimensionPixelSize(R.dimen.drawee_hierarchy_progress_radius);
        assertEquals(ticked, ((MaterialButton) activity.feedbackDialog.findViewById(R.id.choose_theme_3)).getIconSize());
        assertEquals(1, ((MaterialButton) activity.feedbackDialog.findViewById(R.id.choose_theme_8)).getIconSize());

        activity.feedbackDialog.findViewById(R.id.choose_theme_5).performClick();
        assertEquals(5, AppPreferences.getInt("theme", 3));

        controller.recreate();
        TypedValue primary = new TypedValue();
        controller.get().getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        assertEquals(0xFFD32F2F, primary.data);
    }

    @Test
    public void backTwiceWithinFourSecondsExits() throws Exception {
        StickerPackListPagerActivity3 activity = Robolectric.buildActivity(StickerPackListPagerActivity3.class).setup().get();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(context.getString(R.string.tap_to_exit), ShadowToast.getTextOfLatestToast());

        // A press after the four seconds counts as the first again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
