/*
 * Writes an int into a TextView as its decimal text, for example 42 shown as "42".
 */
package app.util;

import android.widget.TextView;

/**
 * Shows slider values in their labels.
 */
public class ViewTextHelper {
    public static void setValueText(int value, TextView textView) {
        textView.setText(String.valueOf(value));
    }
}
