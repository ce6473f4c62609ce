package app.sticker;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

import app.sticker.CrashReporter;
import app.sticker.SizeTarget;

import com.garvolor.emoji.MyStickerPack;
import com.garvolor.emoji.R;
import com.garvolor.emoji.Sticker;

import g.e.a.o.a;

import java.io.File;

/**
 * a() requests the local file into a 512x512 SizeTarget and saves the resulting bitmap through
 * StickerSaveTask. b() and every failure close the progress dialog and show a centered failure
 * toast.
 */
public class AnimatedStickerLoader implements g.f.c_2 {

    public final File file;
    public final BaseStickerActivity activity;
    public final MyStickerPack pack;
    public final Sticker sticker;
    public final g.e.a.n.b.d.m_2 model;

    public AnimatedStickerLoader(final BaseStickerActivity activity, final File file,
                                 final MyStickerPack pack, final Sticker sticker, final g.e.a.n.b.d.m_2 model) {
        this.activity = activity;
        this.file = file;
        this.pack = pack;
        this.sticker = sticker;
        this.model = model;
    }

    @Override
    public void a() {
        try {
            g.e.a.i_2 builder = (g.e.a.i_2) g.e.a.c_2.g(activity.getApplicationContext())
                    .m(Uri.fromFile(file))
                    .F(new g.e.a.s.e_2() {

                        @Override
                        public boolean b(Object resoure, Object model, g.e.a.s.j.h_2 target, a dataSource, boolean isFirstResource) {
                            final Drawable drawable = (Drawable) resoure;
                            // Only a j_2 drawable yields a bitmap. Other types are dropped without
                            // a toast or dialog change.
                            if (drawable instanceof g.e.a.n.b.d.j_2) {
                                final Bitmap bitmap = ((g.e.a.n.b.d.j_2) drawable).b();
                                // Unlike StickerUploadListener, no new id is generated here, so
                                // the sticker keeps whatever id it already has.
                                try {
                                    activity.new StickerSaveTask(activity.getApplicationContext(), pack, sticker, bitmap).execute();
                                } catch (Exception | OutOfMemoryError e) {
                                    e.printStackTrace();
                                    try {
                                        CrashReporter.sendExceptionCrash(e);
                                        System.gc();
                                        // The dialog and toast are skipped once the activity is
                                        // destroyed or finishing.
                                        if (!activity.isDestroyed() &&
                                                !activity.isFinishing()) {
                                            activity.dismissProgressDialog();
                                            final Toast toast = Toast.makeText(activity.getApplicationContext(),
                                                    activity.getString(R.string.toast_upload_sticker_failed),
                                                    Toast.LENGTH_LONG);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();
                                        }
                                    } catch (Exception ee) {
                                        ee.printStackTrace();
                                    }
                                }
                            }
                            // Always returns false, whether or not a save was started.
                            return false;
                        }

                        @Override
                        public boolean a(g.e.a.o.s.r exception, Object model, g.e.a.s.j.h_2 target, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .p(g.e.a.n.b.d.j_2.class, model);

            // The request is issued here into a 512x512 SizeTarget, using the builder configured
            // above.
            builder.M(new SizeTarget<>(512, 512), null, builder, g.e.a.u.e_2.a);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            try {
                CrashReporter.sendExceptionCrash(e);
                System.gc();
                if (!activity.isDestroyed() &&
                        !activity.isFinishing()) {
                    activity.dismissProgressDialog();
                    final Toast toast = Toast.makeText(activity.getApplicationContext(),
                            activity.getString(R.string.toast_upload_sticker_failed),
                            Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }

    @Override
    public void b(g.f.a failure) {
        try {
            // The failure argument is not forwarded. The report carries only a message with the
            // sticker's imageUri.
            CrashReporter.sendExceptionCrash(new Exception("Error download animated sticker " + sticker.imageUri));
            System.gc();
            if (!activity.isDestroyed() &&
                    !activity.isFinishing()) {
                activity.dismissProgressDialog();
                final Toast toast = Toast.makeText(activity.getApplicationContext(),
                        activity.getString(R.string.toast_upload_sticker_failed),
                    Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }
}
