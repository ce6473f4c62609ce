/*
 * Validates the pack name dialog on a save click and, when the inputs pass, builds a new
 * MyStickerPack and hands it to the fragment's save callback. It reads the input and pub_input
 * fields from the fragment's view and shows the fragment's error on any failed check. On success
 * it also writes the name and publisher into the fragment's existing pack when there is one, and
 * copies that pack's identifier into the new pack.
 */
package app.editor.draw;

import android.content.Context;
import android.os.IBinder;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.garvolor.emoji.MyStickerPack;
import com.garvolor.emoji.R;

import java.util.Objects;

public final class SavePackClickListener implements View.OnClickListener
{
  public final PackNameFragment fragment;
  
  public final View view;
  
  public SavePackClickListener(final PackNameFragment fragment, final View view)
  {
    this.fragment = fragment;
    this.view = view;
  }
  
  @Override
  public final void onClick(final View view)
  {
    final PackNameFragment packNameFragment = this.fragment;
    final View $view = this.view;
    // The keyboard is hidden on every click, before validation, so it closes even when an error is
    // shown.
    final Context context = packNameFragment.requireContext();
    final IBinder windowToken = $view.getRootView().getWindowToken();
    packNameFragment.hideKeyboard(context, windowToken);
    final String value = String.valueOf(((TextInputEditText)packNameFragment.requireView().findViewById(R.id.input)).getText());
    // True when the name has at least one character, so only an empty name takes the first error
    // branch.
    final boolean empty = value.length() > 0;
    // The name needs 3 to 30 characters; the publisher may be empty or 3 to 30 characters
    if (!empty)
    {
      packNameFragment.showError();
    }
    else if (value.length() >= 3 && value.length() <= 30)
    {
      // Worked case: name "abc" with publisher "xy" passes the name check and fits under 30 here,
      // then fails the 1-to-2 length check below; an empty publisher passes both checks.
      final boolean publisherFits = String.valueOf(((TextInputEditText)packNameFragment.requireView().findViewById(R.id.pub_input)).getText()).length() <= 30;
      if (!publisherFits)
      {
        packNameFragment.showError();
      }
      else
      {
        final int length = String.valueOf(((TextInputEditText)packNameFragment.requireView().findViewById(R.id.pub_input)).getText()).length();
        final boolean publisherTooShort = (1 <= length && length <= 2);
        if (publisherTooShort)
        {
          packNameFragment.showError();
        }
        else
        {
          final MyStickerPack myStickerPack = new MyStickerPack();
          final MyStickerPack currentPack = packNameFragment.getStickerPack();
          // Without an existing pack, no identifier is copied and nothing is updated in place.
          if (currentPack != null)
          {
            myStickerPack.identifier = currentPack.identifier;
            final CharSequence text = ((TextInputEditText)packNameFragment.requireView().findViewById(R.id.pub_input)).getText();
            final boolean publisherEmpty = text == null || text.length() == 0;
            if (publisherEmpty)
            {
              final MyStickerPack currentPack2 = packNameFragment.getStickerPack();
              Objects.requireNonNull(currentPack2);
              // An empty publisher field falls back to the default_publisher string resource.
              currentPack2.publisher = packNameFragment.getString(R.string.default_publisher);
            }
            else
            {
              final MyStickerPack currentPack2 = packNameFragment.getStickerPack();
              Objects.requireNonNull(currentPack2);
              currentPack2.publisher = String.valueOf(((TextInputEditText)packNameFragment.requireView().findViewById(R.id.pub_input)).getText());
            }
            final MyStickerPack currentPack3 = packNameFragment.getStickerPack();
            Objects.requireNonNull(currentPack3);
            currentPack3.name = value;
          }
          final CharSequence text2 = ((TextInputEditText)packNameFragment.requireView().findViewById(R.id.pub_input)).getText();
          final boolean publisherEmpty = text2 == null || text2.length() == 0;
          // The new pack's publisher follows the same empty-means-default rule as the existing
          // pack above.
          if (publisherEmpty)
          {
            myStickerPack.publisher = packNameFragment.getString(R.string.default_publisher);
          }
          else
          {
            myStickerPack.publisher = String.valueOf(((TextInputEditText)packNameFragment.requireView().findViewById(R.id.pub_input)).getText());
          }
          myStickerPack.name = value;
          // The dialog is dismissed before onSave; the callback is fetched afterwards, and when it
          // is null the built pack is dropped.
          packNameFragment.dismiss();
          final PackNameFragment.PackSaveCallback callback = packNameFragment.getListener();
          if (callback != null)
          {
            callback.onSave(packNameFragment, myStickerPack);
          }
        }
      }
    }
    else
    {
      packNameFragment.showError();
    }
  }
}
