/*
 * Holds a header's root ConstraintLayout and its title TextView, so callers reach them without
 * repeated view lookups.
 */
package layouts;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class HeaderLayoutHolder {

    public final ConstraintLayout root;

    public final TextView title;

    public HeaderLayoutHolder(ConstraintLayout root, ConstraintLayout layout, TextView title) {
        this.root = root;
        this.title = title;
    }

}
