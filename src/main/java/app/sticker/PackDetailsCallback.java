/*
 * Downloader start-or-resume listener that does nothing; the shared INSTANCE serves every caller.
 */
package app.sticker;

import com.downloader.OnStartOrResumeListener;

public final class PackDetailsCallback implements OnStartOrResumeListener {
  @Override
  public final void onStartOrResume() {
  }

  public static final PackDetailsCallback INSTANCE = new PackDetailsCallback();

}
