/*
 * Subclass of g.e.a.s.f_2 whose overrides call the superclass version and cast the result back to
 * CustomRequestOptions, so a chain of option calls keeps this type. Only j() and clone() do more
 * than that: j() sets the inherited flag z and returns this, and clone() goes through d_5().
 */
package app.sticker;

import g.e.a.o.u.c.l_2;
import g.e.a.s.a;

public final class CustomRequestOptions extends g.e.a.s.f_2 implements Cloneable {
    /**
     * Same call as a(), under a readable name; the cast assumes the superclass returns this object
     * or another CustomRequestOptions, otherwise it throws ClassCastException.
     */
    public CustomRequestOptions applyOptions(a<?> options) {
        return (CustomRequestOptions) super.a(options);
    }

    @Override
    public a A(g.e.a.o.q_2 transformation) {
        // Calls B with true instead of delegating to super.A; TypedRequestBuilder.n passes false
        // to the same B.
        return (CustomRequestOptions) B(transformation, true);
    }

    @Override
    public a E(boolean z) {
        return (CustomRequestOptions) super.E(z);
    }

    @Override
    public a a(a aVar) {
        return (CustomRequestOptions) super.a(aVar);
    }

    @Override
    public a b() {
        return (CustomRequestOptions) super.b();
    }

    @Override
    public a e(Class cls) {
        return (CustomRequestOptions) super.e(cls);
    }

    @Override
    public a f(g.e.a.o.s.k_2 cacheStrategy) {
        return (CustomRequestOptions) super.f(cacheStrategy);
    }

    @Override
    public a g(l_2 downsampleStrategy) {
        return (CustomRequestOptions) super.g(downsampleStrategy);
    }

    @Override
    public a k() {
        return (CustomRequestOptions) super.k();
    }

    @Override
    public a l() {
        return (CustomRequestOptions) super.l();
    }

    @Override
    public a m() {
        return (CustomRequestOptions) super.m();
    }

    @Override
    public a s(int i, int i2) {
        return (CustomRequestOptions) super.s(i, i2);
    }

    @Override
    public a t(int i) {
        return (CustomRequestOptions) super.t(i);
    }

    @Override
    public a u(g.e.a.g_2 priority) {
        return (CustomRequestOptions) super.u(priority);
    }

    @Override
    public a w(g.e.a.o.l_2 option, Object value) {
        return (CustomRequestOptions) super.w(option, value);
    }

    @Override
    public a x(g.e.a.o.k_2 key) {
        return (CustomRequestOptions) super.x(key);
    }

    @Override
    public a y(float f) {
        return (CustomRequestOptions) super.y(f);
    }

    @Override
    public a z(boolean z) {
        return (CustomRequestOptions) super.z(z);
    }

    @Override
    public a d_5() {
        return (CustomRequestOptions) super.d_5();
    }

    @Override
    public a j() {
        // Changes this instance in place and returns it, with no copy made.
        z = true;
        return this;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Goes through d_5() instead of Object.clone, so the copy is whatever d_5() builds, cast
        // to this type; no CloneNotSupportedException is thrown here.
        return (CustomRequestOptions) super.d_5();
    }
}
