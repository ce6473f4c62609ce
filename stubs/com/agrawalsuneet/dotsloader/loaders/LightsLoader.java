// Stand-in for dotsloader's LightsLoader view (com.agrawalsuneet.dotsloader is not served): a 3 x 3 grid of
// dots, lit in a scattered order.
package com.agrawalsuneet.dotsloader.loaders;

import android.content.Context;
import android.util.AttributeSet;

public class LightsLoader extends DotsLoaderView {
    public LightsLoader(Context context) {
        this(context, null);
    }

    public LightsLoader(Context context, AttributeSet attrs) {
        super(context, attrs, 3, 3);
    }

    @Override
    int litDot(long step, int count) {
        return (int) (step * 4 % count);
    }
}
