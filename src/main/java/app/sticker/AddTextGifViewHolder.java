/*
 * Recycler row holder that reports a tap anywhere on its view to a selection listener, passing the
 * row's adapter position and the fixed value 40.
 */
package app.sticker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class AddTextGifViewHolder extends RecyclerView.ViewHolder {
  public PackSelectionListener listener;

  public AddTextGifViewHolder(View view, PackSelectionListener listener) {
    super(view);
    this.listener = listener;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        AddTextGifViewHolder holder = AddTextGifViewHolder.this;
        // The field is read when the tap happens, so a listener replaced after construction is the
        // one called, and a null listener means the tap is ignored.
        PackSelectionListener current = holder.listener;
        if (current != null) {
          current.selectItem(holder.getAdapterPosition(), 40);
        }
      }
    });
  }
}
