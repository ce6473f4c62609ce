package app.editor;

import android.view.View;

import com.garvolor.emoji.activities.EditorV2Activity;

import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

/**
 * Has no fields, so every instance behaves the same; dismissing the text help needs no action.
 */
public class TextHelpListener implements GuideListener {
    public TextHelpListener(EditorV2Activity editorActivity) {
    }

    @Override
    public void onDismiss(View view) {
    }
}
