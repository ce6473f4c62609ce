package app.sticker;

import android.content.Context;
import android.net.Uri;

import g.e.a.c_2;
import g.e.a.i_2;
import g.e.a.j_2;
import g.e.a.p.l_2;
import g.e.a.p.q_2;
import g.e.a.s.f_2;

/**
 * Subclass whose builder-returning overrides hand back TypedRequestBuilder instances. Its r
 * override wraps any options that are not already CustomRequestOptions before passing them on.
 */
public class StickerGlideRequestManager extends j_2 {

    public StickerGlideRequestManager(c_2 glide, l_2 lifecycle, q_2 requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @Override
    public i_2 i(Class resourceClass) {
        // Builds the TypedRequestBuilder directly from the inherited fields b and c, this manager
        // and the requested class.
        return new TypedRequestBuilder<Object>(this.b, this, resourceClass, this.c);
    }

    @Override
    public i_2 j() {
        // The casts only hold because i is overridden above to create TypedRequestBuilder
        // instances.
        return (TypedRequestBuilder) super.j();
    }

    @Override
    public i_2 k() {
        return (TypedRequestBuilder) super.k();
    }

    @Override
    public i_2 m(Uri uri) {
        // The Uri, Integer and String overloads all start from k() and cast the result back to
        // TypedRequestBuilder.
        return (TypedRequestBuilder) k().O(uri);
    }

    @Override
    public i_2 n(Integer resourceId) {
        return (TypedRequestBuilder) k().P(resourceId);
    }

    @Override
    public i_2 o(String string) {
        return (TypedRequestBuilder) k().R(string);
    }

    @Override
    public void r(f_2 requestOptions) {
        // Plain options are wrapped into the app's own options type
        if (requestOptions instanceof CustomRequestOptions) {
            super.r(requestOptions);
        } else {
            // A new CustomRequestOptions gets the given options applied through H, so the
            // superclass always receives a CustomRequestOptions.
            super.r(new CustomRequestOptions().H(requestOptions));
        }
    }
}
