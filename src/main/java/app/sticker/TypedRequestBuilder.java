/*
 * Generic subclass of g.e.a.i_2 whose overrides call the superclass or a helper and cast the
 * result to TypedRequestBuilder, so chained calls keep this type. Several methods go through other
 * members instead of their own super version. O, Q and R all use S, a uses G_2, q uses s, and d_5
 * uses clone. A, n, p and h call B, D and C directly.
 */
package app.sticker;

import android.content.Context;
import android.net.Uri;

import g.e.a.o.u.c.l_2;
import g.e.a.s.a;

public class TypedRequestBuilder<TranscodeType> extends g.e.a.i_2 implements Cloneable {
    /**
     * Passes all four arguments unchanged to the superclass constructor.
     */
    public TypedRequestBuilder(g.e.a.c_2 glide, g.e.a.j_2 requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> clone() {
        // Casts the result of super.clone(); d_5() also ends here.
        return (TypedRequestBuilder) super.clone();
    }

    @Override
    public a A(g.e.a.o.q_2 transformation) {
        // Calls B with true; n below passes false, the only difference between the two.
        return (TypedRequestBuilder) B(transformation, true);
    }

    @Override
    public a E(boolean z) {
        return (TypedRequestBuilder) super.E(z);
    }

    @Override
    public g.e.a.i_2 F(g.e.a.s.e_2 listener) {
        return (TypedRequestBuilder) super.F(listener);
    }

    @Override
    public g.e.a.i_2 G_2(a aVar) {
        return (TypedRequestBuilder) super.G_2(aVar);
    }

    @Override
    public g.e.a.i_2 J(g.e.a.i_2 builder) {
        return (TypedRequestBuilder) super.J(builder);
    }

    @Override
    public g.e.a.i_2 O(Uri uri) {
        // Uri, Object and String inputs all go through S, so they share one path.
        return (TypedRequestBuilder) S(uri);
    }

    @Override
    public g.e.a.i_2 P(Integer num) {
        return (TypedRequestBuilder) super.P(num);
    }

    @Override
    public g.e.a.i_2 Q(Object obj) {
        return (TypedRequestBuilder) S(obj);
    }

    @Override
    public g.e.a.i_2 R(String str) {
        return (TypedRequestBuilder) S(str);
    }

    @Override
    public g.e.a.i_2 U(float f) {
        return (TypedRequestBuilder) super.U(f);
    }

    @Override
    public a a(a aVar) {
        // Goes to G_2, so a(...) and G_2(...) do the same thing on this type.
        return (TypedRequestBuilder) super.G_2(aVar);
    }

    @Override
    public a c() {
        return (TypedRequestBuilder) super.c();
    }

    @Override
    public a d_5() {
        return clone();
    }

    @Override
    public a e(Class cls) {
        return (TypedRequestBuilder) super.e(cls);
    }

    @Override
    public a f(g.e.a.o.s.k_2 cacheStrategy) {
        return (TypedRequestBuilder) super.f(cacheStrategy);
    }

    @Override
    public a g(l_2 downsampleStrategy) {
        return (TypedRequestBuilder) super.g(downsampleStrategy);
    }

    @Override
    public a h() {
        a options = C(l_2.a, new g.e.a.o.u.c.q_2());
        // Sets N on the object that C returned and then casts it; the cast assumes C returned a
        // TypedRequestBuilder.
        options.N = true;
        return (TypedRequestBuilder) options;
    }

    @Override
    public a j() {
        // Sets z on this builder and returns the same instance, with no copy made.
        z = true;
        return this;
    }

    @Override
    public a k() {
        return (TypedRequestBuilder) super.k();
    }

    @Override
    public a l() {
        return (TypedRequestBuilder) super.l();
    }

    @Override
    public a m() {
        return (TypedRequestBuilder) super.m();
    }

    @Override
    public a n(g.e.a.o.q_2 transformation) {
        // Same B call as A, but with false.
        return (TypedRequestBuilder) B(transformation, false);
    }

    @Override
    public a p(Class cls, g.e.a.o.q_2 transformation) {
        // Calls D with false, the same flag that n passes to B.
        return (TypedRequestBuilder) D(cls, transformation, false);
    }

    @Override
    public a q(int i) {
        // Uses one size for both dimensions: q(100) is s(100, 100).
        return (TypedRequestBuilder) s(i, i);
    }

    @Override
    public a s(int i, int i2) {
        return (TypedRequestBuilder) super.s(i, i2);
    }

    @Override
    public a t(int i) {
        return (TypedRequestBuilder) super.t(i);
    }

    @Override
    public a u(g.e.a.g_2 priority) {
        return (TypedRequestBuilder) super.u(priority);
    }

    @Override
    public a w(g.e.a.o.l_2 option, Object value) {
        return (TypedRequestBuilder) super.w(option, value);
    }

    @Override
    public a x(g.e.a.o.k_2 key) {
        return (TypedRequestBuilder) super.x(key);
    }

    @Override
    public a y(float f) {
        return (TypedRequestBuilder) super.y(f);
    }

    @Override
    public a z(boolean z) {
        return (TypedRequestBuilder) super.z(z);
    }
}
