package app.image.target;

import g.e.a.s.c_2;
import g.e.a.s.j.g_2;
import g.e.a.s.j.h_2;
import g.e.a.s.k.b;

/**
 * Target that ignores every callback except sizing; width and height passed to the constructor are
 * not kept, and the loaded resource is discarded.
 */
public class DrawableTarget<Drawable> implements h_2<Drawable> {


    public DrawableTarget(int width, int height) {

    }

    @Override
    public void h(g_2 cb) {
        // Always reports a fixed 512x512 size to the request
        ((g.e.a.s.h_2) cb).b(512, 512);
    }

    @Override
    public void a(g_2 cb) {
    }

    @Override
    public void c(c_2 request) {

    }

    @Override
    public void d(android.graphics.drawable.Drawable placeholder) {

    }

    @Override
    public void e(android.graphics.drawable.Drawable errorDrawable) {

    }

    @Override
    public void g(android.graphics.drawable.Drawable placeholder) {

    }

    @Override
    public void b(Drawable resource, b<? super Drawable> transition) {

    }

    @Override
    public c_2 f() {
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
