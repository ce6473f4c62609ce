/*
 * Robolectric tests of the home screen. The first builds HomeActivity and checks three things: the
 * two tab titles, the label on the first pager page, and the snackbar text the floating button
 * raises. The second mounts an EmojiListFragment in the activity, then detaches and reattaches it
 * so its view is built a second time, and checks that the grid's adapter still holds the same
 * number of rows.
 */
package com.garvolor.emoji.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.editor.draw.EmojiListFragment;


@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Test
    public void showsTwoSectionTabsAndTheFabSnackbar() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();

        TabLayout tabs = activity.binding.tabs;
        assertEquals(2, tabs.getTabCount());
        assertEquals("For you", tabs.getTabAt(0).getText().toString());
        assertEquals("Hot", tabs.getTabAt(1).getText().toString());
        // The label is searched for inside the pager, so it comes from the page shown at start,
        // which is section 1.
        TextView label = activity.binding.getViewPager().findViewById(com.garvolor.emoji.R.id.section_label);
        assertEquals("Hello world from section: 1", label.getText().toString());

        activity.binding.fab.performClick();
        // Only the snackbar's show message: idling further plays its animations and its timeout.
        shadowOf(Looper.getMainLooper()).runOneTask();
        TextView snackbar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Replace with your own action", snackbar.getText().toString());
    }

    @Test
    public void emojiGridMadeAgainShowsEachRowOnce() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        EmojiListFragment page = new EmojiListFragment();
        FragmentManager fragments = activity.getSupportFragmentManager();
        // commitNow applies each transaction at once, so the detach and attach below act on a
        // fragment that already has a view.
        fragments.beginTransaction().add(android.R.id.content, page).commitNow();
        // as a pager page coming back: the same fragment gets a new view
        fragments.beginTransaction().detach(page).commitNow();
        fragments.beginTransaction().attach(page).commitNow();
        RecyclerView grid = page.requireView().findViewById(com.garvolor.emoji.R.id.emojis_list);
        // 118 is the row count after a single inflation; a larger number would mean rows were
        // added again when the view was recreated.
        assertEquals(118, grid.getAdapter().getItemCount());
    }
}
