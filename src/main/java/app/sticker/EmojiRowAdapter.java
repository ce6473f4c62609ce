/*
 * Shows a list of emoji strings in a RecyclerView, one row_emoji view per string. Each holder gets
 * the listener when it is created and its string when it is bound.
 */
package app.sticker;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolor.emoji.R;

import app.ui.holders.EmojiViewHolder;

import java.util.ArrayList;
import java.util.List;

public class EmojiRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   /**
    * Read only in onCreateViewHolder, so set it before the first layout. Holders created while it
    * is null keep null.
    */
   public PackSelectionListener listener = null;
   public List<String> items = new ArrayList<>();

   @Override
   public int getItemCount() {
      return items.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      EmojiViewHolder emojiHolder = (EmojiViewHolder)holder;
      // The holder keeps the string as well as showing it, so its listener calls can use it later.
      emojiHolder.text = this.items.get(position);
      emojiHolder.emojiText.setText(emojiHolder.text);
      new GridLayoutManager.LayoutParams(holder.itemView.getLayoutParams());
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new EmojiViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_emoji, parent, false), this.listener);
   }
}
