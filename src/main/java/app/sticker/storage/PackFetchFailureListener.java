package app.sticker.storage;

/**
 * A failed pack query still completes setup rather than leaving it pending.
 */
public class PackFetchFailureListener implements g.i.b.b.n.f_2 {

    public final StickerHelper.FirstPackCheckTask task;

    public PackFetchFailureListener(StickerHelper.FirstPackCheckTask task) {
        this.task = task;
    }

    @Override
    public void d(Exception exception) {
        StickerHelper.broadcastSetupComplete(task.context);
    }

}
