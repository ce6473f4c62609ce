/*
 * Receives check changes of the emoji picker's chip group and ignores them, holding only a
 * reference to the activity.
 */
package app.sticker.core.callbacks;

import com.garvolor.emoji.activities.StickerEmojisActivity;
import com.google.android.material.chip.ChipGroup;

/**
 * The chip group's check listener of the emoji picker. It takes no action of its own: the picked
 * emojis are read from the group on save, and ChipLimitClickListener keeps the count at three.
 */
public class ChipCheckedListener implements ChipGroup.OnCheckedChangeListener {
    public final StickerEmojisActivity activity;

    public ChipCheckedListener(StickerEmojisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
    }
}
