/*
 * Handles the cancel button of the pack name dialog: it notifies the fragment's save callback, if
 * one is set, then hides the soft keyboard and dismisses the fragment.
 */
package app.editor.draw;

import android.content.Context;
import android.os.IBinder;
import android.view.View;

public final class CancelPackClickListener implements View.OnClickListener
{
  public final PackNameFragment fragment;
  
  public final View view;
  
  public CancelPackClickListener(final PackNameFragment fragment, final View view)
  {
    this.fragment = fragment;
    this.view = view;
  }
  
  @Override
  public final void onClick(final View view)
  {
    final PackNameFragment packNameFragment = this.fragment;
    final View $view = this.view;
    // The callback hears onCancel before dismiss runs; with no callback the dialog still closes.
    final PackNameFragment.PackSaveCallback callback = packNameFragment.getListener();
    if (callback != null)
    {
      callback.onCancel(packNameFragment);
    }
    final Context context = packNameFragment.requireContext();
    final IBinder windowToken = $view.getRootView().getWindowToken();
    packNameFragment.hideKeyboard(context, windowToken);
    packNameFragment.dismiss();
  }
}
