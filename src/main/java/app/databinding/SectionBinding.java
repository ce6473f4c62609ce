/*
 * Looks up the section label under a given root once and keeps both, so callers reach the label
 * without repeated lookups.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import com.garvolor.emoji.R;

/**
 * View binding of R.layout.fragment_home: its root and the section label.
 */
public final class SectionBinding {
    public final View root;

    public final TextView sectionLabel;

    private SectionBinding(View root, TextView sectionLabel) {
        this.root = root;
        this.sectionLabel = sectionLabel;
    }

    /**
     * No null check is made: if the layout lacks section_label, findViewById gives null and so
     * does sectionLabel.
     */
    public static SectionBinding bind(View root) {
        return new SectionBinding(root, root.findViewById(R.id.section_label));
    }
}
