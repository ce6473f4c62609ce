// Stand-in for GuideView's GuideListener (com.github.mreram:showcaseview is not served).
package smartdevelop.ir.eram.showcaseviewlib.listener;

import android.view.View;

public interface GuideListener {
    void onDismiss(View view);
}
