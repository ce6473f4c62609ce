/*
 * Labels the tabs that a TabLayoutMediator creates for the main activity. In mode 2 the first tab
 * gets tab_first and the rest get tab_default. Any other mode hides the files tab strip and labels
 * every tab tab_default.
 */
package app.editor.callbacks;

import android.view.View;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.garvolor.emoji.R;
import com.garvolor.emoji.activities.MainActivity;

public final class TabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final MainActivity activity;
    public final int mode;

    public TabConfigurator(int mode, MainActivity activity) {

        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        if (mode == 2) {
            // For example, mode 2 with three pages gives tab_first, tab_default, tab_default.
            if (position == 0) {
                tab.setText(R.string.tab_first);
            } else {
                tab.setText(R.string.tab_default);
            }
        } else {
            // Single tab: hide the tab strip
            activity.findViewById(R.id.files_tab_layout).setVisibility(View.GONE);
            tab.setText(R.string.tab_default);
        }
    }
}
