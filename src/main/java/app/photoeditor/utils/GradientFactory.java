/*
 * Builds linear gradients spanning a rectangle of the stored size using the stored colour array.
 * The gradient is chosen either by a GradientDrawable orientation or by a fill-type ordinal, and
 * the alpha of the colours can be rewritten. Every later gradient call reads the size and colours
 * set here, so setAlpha changes what the next gradient looks like.
 */
package app.photoeditor.utils;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;

import androidx.core.graphics.ColorUtils;

import app.editor.FillType;

import java.util.Random;

public class GradientFactory {
    /**
     * Two -1 entries (opaque white), which the constructor overwrites with the given array.
     */
    public int[] colors = new int[]{-1, -1};
    public Point size;

    public GradientFactory(Context context, Point size, int[] colors) {
        new Random();
        this.size = size;
        this.colors = colors;
    }

    /**
     * Maps the orientation to start and end points across size; null positions space the colours
     * evenly, and CLAMP repeats the end colours beyond the line. For a 200x100 size, BL_TR runs
     * from (0,100) to (200,0); any orientation not listed falls back to the TL_BR diagonal.
     */
    public LinearGradient createOrientedGradient(GradientDrawable.Orientation orientation) {
        switch (orientation) {
            case TOP_BOTTOM:
                return new LinearGradient(0.0f, 0.0f, 0.0f, (float) this.size.y, this.colors, (float[]) null, Shader.TileMode.CLAMP);
            case LEFT_RIGHT:
                return new LinearGradient(0.0f, 0.0f, (float) this.size.x, 0.0f, this.colors, (float[]) null, Shader.TileMode.CLAMP);
            case TL_BR: {
                Point point = this.size;
                return new LinearGradient(0.0f, 0.0f, (float) point.x, (float) point.y, this.colors, (float[]) null, Shader.TileMode.CLAMP);
            }
            case BL_TR: {
                Point point = this.size;
                return new LinearGradient(0.0f, (float) point.y, (float) point.x, 0.0f, this.colors, (float[]) null, Shader.TileMode.CLAMP);
            }
            default: {
                Point point = this.size;
                return new LinearGradient(0.0f, 0.0f, (float) point.x, (float) point.y, this.colors, (float[]) null, Shader.TileMode.CLAMP);
            }
        }
    }

    /**
     * Chooses by FillType ordinal, so reordering that enum changes the mapping: 1 is horizontal, 2
     * is vertical, and every other ordinal, 3 included, gives the top-left to bottom-right
     * diagonal.
     */
    public LinearGradient createGradientForDirection(FillType fillType) {
        int ordinal = fillType.ordinal();
        if (ordinal == 1) {
            return new LinearGradient(0.0f, 0.0f, (float) this.size.x, 0.0f, this.colors, (float[]) null, Shader.TileMode.CLAMP);
        }
        if (ordinal == 2) {
            return new LinearGradient(0.0f, 0.0f, 0.0f, (float) this.size.y, this.colors, (float[]) null, Shader.TileMode.CLAMP);
        } else if (ordinal != 3) {
            Point point = this.size;
            return new LinearGradient(0.0f, 0.0f, (float) point.x, (float) point.y, this.colors, (float[]) null, Shader.TileMode.CLAMP);
        } else {
            Point point = this.size;
            return new LinearGradient(0.0f, 0.0f, (float) point.x, (float) point.y, this.colors, (float[]) null, Shader.TileMode.CLAMP);
        }
    }

    /**
     * Stores the given array itself and rewrites it in place, so the caller's array changes too.
     * Entries equal to 0 are skipped and stay fully transparent; the rest get alpha as their top
     * byte, so 0xFFFF0000 with alpha 128 becomes 0x80FF0000.
     */
    public void setAlpha(int[] colors, int alpha) {
        this.colors = colors;
        int index = 0;
        while (true) {
            int[] current = this.colors;
            if (index < current.length) {
                if (current[index] != 0) {
                    current[index] = ColorUtils.setAlphaComponent(current[index], alpha);
                }
                index++;
            } else {
                return;
            }
        }
    }
}
