/*
 * Holds one remote pack row. On a tap, it opens PackDetailsActivity for the pack in its public
 * pack field, then reports updateItem with type 34 and that pack's identifier. The pack and
 * listener fields must both be set before a tap does anything. Taps within 1000 ms of the last
 * accepted one are dropped.
 */
package app.ui.holders;

import android.content.Intent;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvolor.emoji.PackDetailsActivity;
import com.garvolor.emoji.R;

import app.sticker.NetPackModel;
import app.sticker.PackSelectionListener;

public class NetPackViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView authorView;
    public ImageView imageView1;
    public ImageView imageView2;
    public ImageView imageView3;
    public ImageView imageView4;
    public NetPackModel pack;
    public View rootView;
    public PackSelectionListener listener;
    public long lastClickTime = 0;

    public NetPackViewHolder(View view) {
        super(view);
        this.rootView = view;
        titleView = rootView.findViewById(R.id.title);
        authorView = rootView.findViewById(R.id.author);
        imageView1 = rootView.findViewById(R.id.image1);
        imageView2 = rootView.findViewById(R.id.image2);
        imageView3 = rootView.findViewById(R.id.image3);
        imageView4 = rootView.findViewById(R.id.image4);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, nothing happens at all, not even the activity launch.
                if (listener != null) {
                    long now = SystemClock.elapsedRealtime();
                    if (now - lastClickTime < 1000) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                    Intent packIntent = new Intent(view.getContext(), PackDetailsActivity.class);
                    packIntent.putExtra("show_up_button", true);
                    // The pack is cast to Parcelable for the extra, so its runtime type must
                    // implement Parcelable or the cast throws.
                    packIntent.putExtra("sticker_pack", (Parcelable) pack);
                    view.getContext().startActivity(packIntent);
                    // The report comes after startActivity, so the listener hears of the tap once
                    // the launch has been requested.
                    listener.updateItem(getAdapterPosition(), 34, pack.identifier);
                }
            }
        });
    }
}
