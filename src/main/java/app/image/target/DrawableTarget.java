/*
 * A Glide Target that only answers size requests. getSize reports 512 by 512 pixels at once,
 * whatever width and height the constructor was given, and every other callback is empty. Glide
 * therefore decodes at that size, the loaded resource is not kept anywhere, and no Request is
 * stored, so getRequest always yields null.
 */
package app.image.target;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

public class DrawableTarget<T> implements Target<T> {


    public DrawableTarget(int width, int height) {

    }

    @Override
    public void getSize(SizeReadyCallback cb) {
        // Always reports a fixed 512x512 size to the request
        cb.onSizeReady(512, 512);
    }

    @Override
    public void removeCallback(SizeReadyCallback cb) {
    }

    @Override
    public void setRequest(Request request) {

    }

    @Override
    public void onLoadStarted(android.graphics.drawable.Drawable placeholder) {

    }

    @Override
    public void onLoadFailed(android.graphics.drawable.Drawable errorDrawable) {

    }

    @Override
    public void onLoadCleared(android.graphics.drawable.Drawable placeholder) {

    }

    @Override
    public void onResourceReady(T resource, Transition<? super T> transition) {

    }

    @Override
    public Request getRequest() {
        return null;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
