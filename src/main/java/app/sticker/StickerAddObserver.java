package app.sticker;

import android.content.res.Resources;
import android.view.Gravity;
import android.widget.Toast;

import com.garvolor.emoji.MyStickerPack;
import com.garvolor.emoji.R;

import e.s.t;

/**
 * Observes the work result and gives feedback.
 * Dismisses the progress dialog, then shows a success toast or, on failure,
 * hands the pack back to the activity.
 */
public final class StickerAddObserver implements t {
    public final HostActivity.ImportStickerTask holder;

    public StickerAddObserver(HostActivity.ImportStickerTask holder) {
        this.holder = holder;
    }

    @Override
    public final void onChanged(Object o) {
        HostActivity.ImportStickerTask holder = this.holder;
        e.i0.t workInfo = (e.i0.t) o;
        // No feedback once the host activity is destroyed or finishing. A null work result is
        // ignored as well.
        if (!holder.this$0.isDestroyed() && !holder.this$0.isFinishing() && workInfo != null) {
            try {
                e.i0.t.a state = workInfo.b;
                // Only SUCCEEDED and FAILED close the progress dialog. Any other state leaves it
                // open until a later change arrives.
                if (state != null && state == e.i0.t.a.SUCCEEDED) {
                    holder.this$0.hideProgressDialog();
                    Toast toast = Toast.makeText(holder.context, R.string.alert_added_whatsapp, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else if (state != null && state == e.i0.t.a.FAILED) {
                    holder.this$0.hideProgressDialog();
                    HostActivity host = holder.this$0;
                    MyStickerPack stickerPack = holder.stickerPack;
                    // On failure, the pack's identifier and name go back to the host's add method.
                    host.addStickerPackToWhatsApp(stickerPack.identifier, stickerPack.name);
                }
            } catch (Resources.NotFoundException e) {
                holder.this$0.hideProgressDialog();
                e.printStackTrace();
            } catch (Exception e) {
                holder.this$0.hideProgressDialog();
            }
        }
    }
}
