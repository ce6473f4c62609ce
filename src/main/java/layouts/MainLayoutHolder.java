/*
 * Inflates the home screen layout and keeps the views callers use: the coordinator root, the
 * floating action button, the tab layout and the view pager. inflate looks up each child by id and
 * passes the results to the constructor, which stores only those four. getRoot and getViewPager
 * return the stored root and pager.
 */
package layouts;

import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.garvolor.emoji.R;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public final class MainLayoutHolder {

    public final CoordinatorLayout coordinator;

    public final FloatingActionButton fab;

    public final TabLayout tabs;

    public final ViewPager pager;

    public MainLayoutHolder(CoordinatorLayout coordinator, BottomAppBar bottomAppBar, MaterialButton firstButton, ImageView imageView, FloatingActionButton fab, Guideline firstGuideline, Guideline secondGuideline, MaterialButton secondButton, TabLayout tabs, ConstraintLayout firstLayout, ConstraintLayout secondLayout, ViewPager pager) {
        this.coordinator = coordinator;
        this.fab = fab;
        this.tabs = tabs;
        this.pager = pager;
    }

    /** Inflates R.layout.activity_home and binds its views. */
    public static MainLayoutHolder inflate(LayoutInflater inflater) {
        // The view is inflated with no parent and not attached, so the caller must attach the root
        // itself, for example with setContentView(getRoot()). The cast requires activity_home's
        // top element to be a CoordinatorLayout.
        CoordinatorLayout root = (CoordinatorLayout) inflater.inflate(R.layout.activity_home, null, false);
        // Lookup results are passed straight through. An id missing from the layout gives null for
        // that argument, and for fab, tabs or pager that null is what the field holds.
        return new MainLayoutHolder(root, root.findViewById(R.id.bottom_app_bar), root.findViewById(R.id.button_first),
                root.findViewById(R.id.image_view), root.findViewById(R.id.fab), root.findViewById(R.id.guideline_first),
                root.findViewById(R.id.guideline_second), root.findViewById(R.id.button_second), root.findViewById(R.id.tabs),
                root.findViewById(R.id.layout_first), root.findViewById(R.id.layout_second), root.findViewById(R.id.view_pager));
    }

    public CoordinatorLayout getRoot() {
        return coordinator;
    }

    /**
     * Returns the same pager instance found at inflation; it is never reassigned because the field
     * is final.
     */
    public ViewPager getViewPager() {
        return pager;
    }

}
