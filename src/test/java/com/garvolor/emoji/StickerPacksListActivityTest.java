/*
 * Robolectric tests for the category screen and the pack search. setUp stores three packs in the
 * local sticker database on a background thread and waits for the insert, so the lists the
 * activities load are known. Two packs are in the animals list and one is in funny, with
 * increasing create dates and overlapping tags. Each test builds the activity and polls with
 * waitFor until loading visibly ends, then checks the pack ids in activity.items, the progress and
 * retry views, and the intents a row starts.
 */
package com.garvolor.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.garvolor.emoji.activities.SearchPacksListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import app.sticker.ListItem;
import app.sticker.StickerPackViewHolder;
import app.sticker.storage.StickerHelper;

@RunWith(RobolectricTestRunner.class)
public class StickerPacksListActivityTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Packs a and b belong to animals with create dates of 1000 and 2000 ms, and c belongs to
        // funny at 3000; a and c are tagged cat, and b is tagged dog.
        Executors.newSingleThreadExecutor().submit(() -> StickerHelper.getDatabase(context).getStickerDao().insertStickerPacks(
                pack("a", "animals", 1000, "cat", "cute"), pack("b", "animals", 2000, "dog"), pack("c", "funny", 3000, "cat"))).get();
    }

    /**
     * Builds a pack with a list id, create date, tags and one preview image.
     */
    private static StickerPack pack(String id, String listId, long created, String... tags) {
        StickerPack pack = new StickerPack(id, "Pack " + id, "Me", "tray.webp", "", "", "", "", "1", false);
        pack.listId = listId;
        pack.createDate = new Date(created);
        pack.tags = Arrays.asList(tags);
        pack.previewImages = Arrays.asList("file:///none.png");
        return pack;
    }

    /**
     * Polls at most 500 times, about five seconds, idling the looper each time, then advances the
     * clock two seconds so later taps count.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Taps closer than a second to the clock's start are dropped by the rows' throttles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Casts each item to StickerPack, so any other row type in the list would throw
     * ClassCastException.
     */
    private static List<String> ids(List<ListItem> items) {
        List<String> ids = new ArrayList<>();
        for (ListItem item : items) ids.add(((StickerPack) item).identifier);
        return ids;
    }

    @Test
    public void categoryShowsItsPacksNewestFirstAndATapOpensThePack() throws Exception {
        Intent intent = new Intent(context, StickerPacksListActivity.class).putExtra("id", "animals").putExtra("name", "Animals");
        StickerPacksListActivity activity = Robolectric.buildActivity(StickerPacksListActivity.class, intent).setup().get();
        // The progress view going away marks the end of the category load.
        waitFor(() -> activity.progressView.getVisibility() == View.GONE);

        // b, created at 2000, comes before a at 1000, and c is left out because it belongs to
        // funny.
        assertEquals(Arrays.asList("b", "a"), ids(activity.items));
        assertEquals("Animals", activity.getSupportActionBar().getTitle());

        // Row 0 holds pack b.
        StickerPackViewHolder row = (StickerPackViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(0);
        row.itemView.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(PackDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("b", details.getStringExtra("sticker_pack_id"));
        assertEquals("b", ((StickerPack) details.getParcelableExtra("sticker_pack")).identifier);
        // A tap must open PackDetailsActivity with the pack's id, the parcelled pack and the up
        // button enabled.
        assertTrue(details.getBooleanExtra("show_up_button", false));

        // The row's add button opens the same pack, ready to be added.
        row.addToWhatsAppButton.performClick();
        details = shadowOf(activity).getNextStartedActivity();
        assertEquals("b", details.getStringExtra("sticker_pack_id"));
        // The add button sends the same id, plus the flag that asks for the pack to be added.
        assertTrue(details.getBooleanExtra("EXTRA_ADD_TO_WA", false));
    }

    @Test
    public void anEmptyCategoryEndsWithTheRetryButton() throws Exception {
        // There is no name extra, and no stored pack uses this list id.
        Intent intent = new Intent(context, StickerPacksListActivity.class).putExtra("id", "empty");
        StickerPacksListActivity activity = Robolectric.buildActivity(StickerPacksListActivity.class, intent).setup().get();
        // The retry button appearing means the load ended with nothing to show.
        waitFor(() -> activity.findViewById(R.id.tray_btn).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tray_btn).getVisibility());
        assertEquals(View.GONE, activity.progressView.getVisibility());
    }

    @Test
    public void searchFindsPacksByTagAndIgnoresAnEmptyTerm() throws Exception {
        SearchPacksListActivity activity = Robolectric.buildActivity(SearchPacksListActivity.class,
                new Intent(context, SearchPacksListActivity.class).putStringArrayListExtra("APP_STACK", new ArrayList<>())).setup().get();
        SearchView searchView = activity.findViewById(R.id.search_view);

        // An empty submitted query must start no search, so the items stay empty and the progress
        // view stays hidden.
        searchView.setQuery("", true);
        // A condition that is never true runs the full five seconds of polling, giving any search
        // that did start time to finish before the checks.
        waitFor(() -> false);
        assertEquals(0, activity.items.size());
        assertEquals(View.GONE, activity.progressView.getVisibility());

        searchView.setQuery("cat", true);
        waitFor(() -> activity.items.size() > 0);
        // The cat tag matches c (3000) and a (1000), newest first; b carries only dog.
        assertEquals(Arrays.asList("c", "a"), ids(activity.items));

        // Nothing in the database: the remote collection has nothing either, so the retry shows.
        searchView.setQuery("zebra", true);
        // No pack has this tag, so the search must end with the retry button and no items.
        waitFor(() -> activity.findViewById(R.id.tray_btn).getVisibility() == View.VISIBLE);
        assertEquals(0, activity.items.size());
        assertEquals(View.GONE, activity.progressView.getVisibility());
    }
}
