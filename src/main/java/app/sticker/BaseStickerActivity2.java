package app.sticker;

import android.os.Bundle;
import android.os.Handler;

import e.b.c.l_2;

public abstract class BaseStickerActivity2  extends l_2 {

    public BaseStickerActivity2(){
        final Handler handler = new Handler();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

    }

    /**
     * Every call goes to onBackPressed, and true is always returned to the caller.
     */
    @Override
    public boolean g0() {
        onBackPressed();
        return true;
    }
}
