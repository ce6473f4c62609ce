/*
 * Callback interface with no-argument onClosed and onOpened, plus onTextSizeChanged taking a
 * float.
 */
package app.editor.draw;

public interface TextSizeListener
{
  void onClosed();
  
  void onOpened();
  
  void onTextSizeChanged(final float value);
}
