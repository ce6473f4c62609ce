/*
 * Toggles the folder list panel on click: an open panel is collapsed by the fragment, and a closed
 * one is shown by running the fall_down animation on it with a DirPanelAnimationListener attached.
 */
package app.editor.draw;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.garvolor.emoji.R;

public final class DirectoryPanelToggleListener implements View.OnClickListener
{
  public final FoldersFragment fragment;
  
  public DirectoryPanelToggleListener(final FoldersFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(final View view)
  {
    final FoldersFragment dialogFragment = this.fragment;
    dialogFragment.requireView().findViewById(R.id.dir_button);
    // Only VISIBLE counts as open, so a GONE or INVISIBLE panel takes the animation branch.
    if (dialogFragment.requireView().findViewById(R.id.dir_list_panel).getVisibility() == View.VISIBLE)
    {
      dialogFragment.collapseFolderPanel(null);
    }
    else
    {
      final Animation loadAnimation = AnimationUtils.loadAnimation(dialogFragment.requireContext(), R.anim.fall_down);
      loadAnimation.setAnimationListener(new DirPanelAnimationListener(dialogFragment, null));
      dialogFragment.requireView().findViewById(R.id.dir_list_panel).startAnimation(loadAnimation);
    }
  }
}
