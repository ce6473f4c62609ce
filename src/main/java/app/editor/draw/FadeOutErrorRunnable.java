package app.editor.draw;

import com.garvolor.emoji.R;

/**
 * Fades the error text out over 500 ms.
 */
public final class FadeOutErrorRunnable implements Runnable
{
  public final PackNameFragment fragment;
  
  public FadeOutErrorRunnable(final PackNameFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void run()
  {
    final PackNameFragment packNameFragment = this.fragment;
    try
    {
      // Skips the fade when the fragment is not added or is being removed.
      if (!packNameFragment.isAdded() || packNameFragment.isRemoving()) return;
      packNameFragment.requireView().findViewById(R.id.errorText).animate().alpha(0.0f).setDuration(500L).start();
    }
    catch (final Exception e)
    {
    }
  }
}
