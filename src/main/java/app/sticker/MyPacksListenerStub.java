/*
 * A PackSelectionListener whose two callbacks do nothing; the constructor's activity argument is
 * not kept.
 */
package app.sticker;

import com.garvolor.emoji.MyStickerPacksListActivity;

public class MyPacksListenerStub implements PackSelectionListener {
    @Override
    public void updateItem(int index, int total, String pack) {

    }

    @Override
    public void selectItem(int index, int total) {

    }

    public MyPacksListenerStub(MyStickerPacksListActivity activity) {
    }
}
