package app.editor.callbacks;

import android.view.View;

import com.garvolor.emoji.activities.EditorV2Activity;

public final class ShareClickListener implements View.OnClickListener {
    public final EditorV2Activity f$0;

    @Override
    public final void onClick(View view) {
        // Each click hands the editor activity to the static v method; the view is unused.
        g.j.c.a.a.b.g.b.v(this.f$0);
    }

    public ShareClickListener(EditorV2Activity activity) {
        this.f$0 = activity;
    }
}
