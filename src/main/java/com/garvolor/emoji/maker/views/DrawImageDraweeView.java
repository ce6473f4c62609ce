/*
 * Fresco drawee view that loads each URI without the memory cache and resizes itself to the
 * proportions of the loaded image. setImageURI builds a controller wired to controllerListener. As
 * the pipeline delivers intermediate and final images, the listener sets the view's aspect ratio
 * from the image size. On the final image it also calls the optional loadImageListener's onReady,
 * so callers know the picture is in place.
 */
package com.garvolor.emoji.maker.views;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import app.photoeditor.utils.CropReadyCallback;

public class DrawImageDraweeView extends SimpleDraweeView {

    public CropReadyCallback loadImageListener;

    public DrawImageDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(Uri uri, Object callerContext) {
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
        // Memory caching is off, so an edited sticker saved under the same URI is loaded afresh.
        requestBuilder.disableMemoryCache();

        final ImageRequest request = requestBuilder.build();
        // Passing the current controller as the old one lets the builder reuse it instead of
        // allocating a new one for every URI.
        DraweeController controller = ((PipelineDraweeControllerBuilder) getControllerBuilder())
         .setControllerListener(controllerListener).setCallerContext(callerContext)
         .setImageRequest(request).setOldController(getController()).build();
        setController(controller);

    }

    public final ControllerListener controllerListener = new BaseControllerListener() {

        @Override
        public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
            ImageInfo current = (ImageInfo) imageInfo;
            if (current != null) {
                // The float cast keeps the fraction: a 400x300 image gives 1.333, not the 1 that
                // integer division would give.
                setAspectRatio((float) current.getWidth() / current.getHeight());
            }
            // The callback is optional; with none registered, only the aspect ratio is updated.
            if (loadImageListener != null) {
                loadImageListener.onReady();
            }
        }

        @Override
        public void onIntermediateImageSet(String id, Object imageInfo) {
            ImageInfo current = (ImageInfo) imageInfo;
            // Intermediate images adjust the ratio as well but do not signal readiness.
            if (current != null) {
                setAspectRatio((float) current.getWidth() / current.getHeight());
            }
        }

        @Override
        public void onRelease(String id) {
            super.onRelease(id);
        }
    };

    public void setLoadImageListener(CropReadyCallback listener) {
        loadImageListener = listener;
    }
}
