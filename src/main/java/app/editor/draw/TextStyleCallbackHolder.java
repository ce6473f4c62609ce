/*
 * Holds a FontPanelFragment and is typed as a FontAdapter.OnFontSelectedListener; its own body
 * declares no methods.
 */
package app.editor.draw;

import app.colorpicker.FontAdapter;

public final class TextStyleCallbackHolder implements FontAdapter.OnFontSelectedListener
{
  public final FontPanelFragment fragment;
  
  public TextStyleCallbackHolder(final FontPanelFragment fragment)
  {
    this.fragment = fragment;
  }
}
