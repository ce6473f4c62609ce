/*
 * Closes the activity's doneDialog on click; that field must already be set when a click arrives,
 * or the dismiss call fails.
 */
package app.sticker;

import android.view.View;

import com.garvolor.emoji.MyStickersPackDetailsActivity;

public class DismissClickListener implements View.OnClickListener {

    public final MyStickersPackDetailsActivity activity;

    public DismissClickListener(MyStickersPackDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.doneDialog.dismiss();
    }
}
