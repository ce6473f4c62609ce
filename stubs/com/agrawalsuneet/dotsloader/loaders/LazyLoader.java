// Stand-in for dotsloader's LazyLoader view (com.agrawalsuneet.dotsloader is not served): three dots in a row,
// lit one after another.
package com.agrawalsuneet.dotsloader.loaders;

import android.content.Context;
import android.util.AttributeSet;

public class LazyLoader extends DotsLoaderView {
    public LazyLoader(Context context) {
        this(context, null);
    }

    public LazyLoader(Context context, AttributeSet attrs) {
        super(context, attrs, 1, 3);
    }

    @Override
    int litDot(long step, int count) {
        return (int) (step % count);
    }
}
