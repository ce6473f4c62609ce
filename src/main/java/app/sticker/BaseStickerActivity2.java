/*
 * Makes toolbar up-navigation in subclass activities behave like the back button.
 */
package app.sticker;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseStickerActivity2  extends AppCompatActivity {

    public BaseStickerActivity2(){
        final Handler handler = new Handler();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up is routed to onBackPressed, and returning true marks the navigation event as handled.
        onBackPressed();
        return true;
    }
}
