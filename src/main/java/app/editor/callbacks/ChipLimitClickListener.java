/*
 * Click handler for a chip in the emoji-loading task's activity. It keeps the activity's chip
 * group from holding more than three checked chips by undoing the click that goes past the limit.
 */
package app.editor.callbacks;

import android.view.View;

import com.google.android.material.chip.Chip;
import com.garvolor.emoji.activities.StickerEmojisActivity;

public class ChipLimitClickListener implements View.OnClickListener {
    public final StickerEmojisActivity.LoadEmojisTask parent;
    public final Chip chip;

    public ChipLimitClickListener(StickerEmojisActivity.LoadEmojisTask parent, Chip chip) {
        this.parent = parent;
        this.chip = chip;
    }

    @Override
    public void onClick(View view) {
        parent.activity.chipGroup.getCheckedChipIds().size();
        // Allow at most three checked chips
        if (parent.activity.chipGroup.getCheckedChipIds().size() > 3 && chip.isChecked()) {
            // If four chips are checked and this one is among them, unchecking it brings the count
            // back to three. A chip that is unchecked is left alone.
            chip.setChecked(false);
        }
    }
}
