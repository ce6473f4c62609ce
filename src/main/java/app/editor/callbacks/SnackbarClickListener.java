package app.editor.callbacks;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

/**
 * Stateless, so one shared instance serves every view.
 */
public final class SnackbarClickListener implements View.OnClickListener {
    public static final SnackbarClickListener INSTANCE = new SnackbarClickListener();
    @Override
    public final void onClick(View view) {
        // 0 is Snackbar.LENGTH_LONG.
        Snackbar snackbar = Snackbar.make(view, "Replace with your own action", 0);
        TextView actionView = ((SnackbarContentLayout) snackbar.f.getChildAt(0)).getActionView();
        TextUtils.isEmpty("Action");
        // No action listener: hide the action button
        actionView.setVisibility(8);
        actionView.setOnClickListener(null);
        snackbar.t = false;
        snackbar.k();
    }
}
