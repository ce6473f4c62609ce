/*
 * Wraps the editor activity so other objects can reach it; the field is public and can be
 * reassigned.
 */
package app.editor.callbacks;

import com.garvolor.emoji.activities.EditorV2Activity;

/**
 * The editor screen a PhotoEditor reports to; clearSelection restores its main layout.
 */
public class EditorHost {
    public EditorV2Activity activity;

    public EditorHost(EditorV2Activity activity) {
        this.activity = activity;
    }
}
