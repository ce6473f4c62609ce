/*
 * Downloader pause listener that does nothing; callers share the single INSTANCE.
 */
package app.sticker;

public final class StickersListPauseCallback implements com.downloader.OnPauseListener {
  @Override
  public final void onPause() {
  }

  public static final StickersListPauseCallback INSTANCE = new StickersListPauseCallback();

}
