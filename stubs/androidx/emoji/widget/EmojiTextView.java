// Replacement for androidx.emoji:emoji's EmojiTextView (androidx.emoji 1.x is not served): a text
// view that shows emoji with the platform's emoji font, without EmojiCompat's bundled glyphs.
package androidx.emoji.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class EmojiTextView extends AppCompatTextView {
    public EmojiTextView(Context context) {
        super(context);
    }

    /**
     * The library class also has constructors taking a default style attribute; this stub offers
     * only these two.
     */
    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
