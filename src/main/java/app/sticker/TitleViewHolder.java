/*
 * List item holder that looks up a title, two text views and an icon once per item view, so
 * binding code can reuse the references.
 */
package app.sticker;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvolor.emoji.R;

public class TitleViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView textView;
    public TextView textView2;
    public SimpleDraweeView iconView;
    public TitleViewHolder(View itemView) {
        super(itemView);
        // Any id missing from the inflated layout leaves its field null, so layouts without every
        // view need null checks at bind time.
        titleView = itemView.findViewById(R.id.item_title);
        textView = itemView.findViewById(R.id.item_text);
        textView2 = itemView.findViewById(R.id.item_text2);
        iconView = itemView.findViewById(R.id.item_icon);
    }
}
