package app.sticker;

import android.view.View;

public final class ListItemClickListener implements View.OnClickListener {
    public final PackHolder holder;

    public ListItemClickListener(PackHolder packHolder) {
        this.holder = packHolder;
    }

    @Override
    public final void onClick(View view) {
        PackHolder packHolder = this.holder;
        // Passes f() of the holder and a fixed total of 38, whatever the list length.
        packHolder.listener.selectItem(packHolder.f(), 38);
    }
}
