package app.sticker;

import android.view.View;

import com.google.firebase.firestore.FirebaseFirestore;
import com.garvolor.emoji.PackDetailsActivity;

import g.i.b.b.n.l_2;

import java.util.Objects;

/**
 * Starts a task on the "Packs" document named by the pack identifier and hands its result to
 * TelePackToggleListener.
 */
public final class PublishPackClickListener implements View.OnClickListener {
    public final PackDetailsActivity activity;

    public PublishPackClickListener(PackDetailsActivity packDetailsActivity) {
        this.activity = packDetailsActivity;
    }

    @Override
    public final void onClick(View view) {
        PackDetailsActivity activity = this.activity;
        Objects.requireNonNull(activity);
        g.i.b.b.n.j_2<g.i.d.b0.j_2> task = FirebaseFirestore.b().a("Packs").n(activity.stickerPack.identifier).b();
        TelePackToggleListener listener = new TelePackToggleListener(activity);
        // The cast assumes the returned task is a j0; any other type throws ClassCastException
        // here.
        g.i.b.b.n.j0<g.i.d.b0.j_2> taskImpl = (g.i.b.b.n.j0) task;
        Objects.requireNonNull(taskImpl);
        taskImpl.e(l_2.a, listener);
    }
}
