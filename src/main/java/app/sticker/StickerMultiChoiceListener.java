package app.sticker;

import android.content.DialogInterface;

import com.garvolor.emoji.StickerPackDetailsActivity3;

/**
 * Keeps activity.ratings in step with the items checked in a multi-choice dialog.
 */
public class StickerMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final StickerPackDetailsActivity3 activity;
    public StickerMultiChoiceListener(StickerPackDetailsActivity3 activity){
        this.activity = activity;
    }
        @Override
        public void onClick(DialogInterface dialogInterface, int choice, boolean isChecked) {
            if(isChecked) {
                activity.ratings.add(choice);
            } else if(activity.ratings.contains(choice)) {
                // Else, if the item is already in the array, remove it
                activity.ratings.remove(Integer.valueOf(choice));
            }
            activity.ratings.size();
        }
    }
