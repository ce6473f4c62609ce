/*
 * One-method callback; implementers run onDismissed, which takes no arguments and returns nothing.
 */
package app.editor.draw;

public interface DismissCallback
{
  void onDismissed();
}
