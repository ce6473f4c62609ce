/*
 * Click handler that closes the options dialog held by its MyStickersPackDetailsActivity.
 */
package app.sticker;

import android.view.View;

import com.garvolor.emoji.MyStickersPackDetailsActivity;

public class DismissClickListener3 implements View.OnClickListener {
    public final MyStickersPackDetailsActivity activity;

    public DismissClickListener3(MyStickersPackDetailsActivity myStickersPackDetailsActivity) {
        this.activity = myStickersPackDetailsActivity;
    }

    @Override
    public void onClick(View view) {
        // The dialog is read at click time, so whichever dialog the activity holds then is closed;
        // a null field throws NullPointerException.
        this.activity.optionsDialog.dismiss();
    }
}
