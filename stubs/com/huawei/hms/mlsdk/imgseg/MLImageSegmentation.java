// Plain stand-in for Huawei ML Kit's MLImageSegmentation (ML kit is not served): the images a segmentation gives.
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

public class MLImageSegmentation {
    public Bitmap foreground;
    public Bitmap grayscale;
    public Bitmap original;

    public Bitmap getForeground() {
        return foreground;
    }

    public Bitmap getGrayscale() {
        return grayscale;
    }

    public Bitmap getOriginal() {
        return original;
    }
}
