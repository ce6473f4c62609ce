package app.sticker.storage;

/**
 * A failed fetch of the first pack's document still completes setup.
 */
public class PackCheckFailureListener implements g.i.b.b.n.f_2 {

    public final StickerHelper.FirstPackCheckTask task;

    public PackCheckFailureListener(StickerHelper.FirstPackCheckTask task) {
        this.task = task;
    }

    @Override
    public void d(Exception exception) {
        StickerHelper.broadcastSetupComplete(task.context);
    }

}
