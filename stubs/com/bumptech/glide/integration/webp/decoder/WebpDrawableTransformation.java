// Stand-in for the glide-webpdecoder integration's WebpDrawableTransformation (com.github.zjupure:webpdecoder is
// not served): applies a bitmap transformation (e.g. CenterCrop) to a WebpDrawable's first frame.
package com.bumptech.glide.integration.webp.decoder;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.drawable.DrawableResource;

import java.security.MessageDigest;

public class WebpDrawableTransformation implements Transformation<WebpDrawable> {
    private final Transformation<Bitmap> wrapped;

    public WebpDrawableTransformation(Transformation<Bitmap> wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public Resource<WebpDrawable> transform(Context context, Resource<WebpDrawable> resource, int outWidth, int outHeight) {
        // Only the first frame is transformed, whereas the library's version also hands the
        // transformation to the drawable so every later frame of the animation gets it too.
        Resource<Bitmap> frame = new BitmapResource(resource.get().getFirstFrame(), Glide.get(context).getBitmapPool());
        Resource<Bitmap> transformed = wrapped.transform(context, frame, outWidth, outHeight);
        if (transformed == frame) return resource;
        return new DrawableResource<WebpDrawable>(new WebpDrawable(transformed.get())) {
            @Override
            public Class<WebpDrawable> getResourceClass() {
                return WebpDrawable.class;
            }

            @Override
            public int getSize() {
                return transformed.getSize();
            }

            @Override
            public void recycle() {
                transformed.recycle();
            }
        };
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WebpDrawableTransformation && wrapped.equals(((WebpDrawableTransformation) o).wrapped);
    }

    @Override
    public int hashCode() {
        return wrapped.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        wrapped.updateDiskCacheKey(messageDigest);
    }
}
