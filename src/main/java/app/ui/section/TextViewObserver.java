/*
 * Observer that writes each new string into its TextView. LiveData delivers values on the main
 * thread, so setText runs there.
 */
package app.ui.section;

import android.widget.TextView;

import androidx.lifecycle.Observer;

public final class TextViewObserver implements Observer<String> {
    public final TextView textView;

    public TextViewObserver(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void onChanged(String value) {
        textView.setText(value);
    }
}
