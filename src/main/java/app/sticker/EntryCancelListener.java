/*
 * Dialog cancel handler that finishes its EntryActivity, so cancelling the dialog also closes that
 * screen.
 */
package app.sticker;

import android.app.Activity;
import android.content.DialogInterface;

import com.garvolor.emoji.EntryActivity;

import kotlin.jvm.internal.Intrinsics;

public final class EntryCancelListener implements DialogInterface.OnCancelListener {
    public final EntryActivity activity;

    public EntryCancelListener(EntryActivity entryActivity) {
        this.activity = entryActivity;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        Activity activity = this.activity;
        // read only to make sure EntryActivity's class is initialized
        int i = EntryActivity.CLASS_INIT;
        // Throws if the stored activity is null, before finish() is reached.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }
}
