/*
 * Pairs an effect name with a mutable parameter map. The name is fixed, while parameters can be
 * added after construction.
 */
package app.editor.touch;

import java.util.HashMap;
import java.util.Map;

/**
 * An android.media.effect effect name with its parameters, for PhotoEditorGLView.
 */
public class CustomEffect {
    public final String effectName;
    public final Map<String, Object> parameters = new HashMap<>();

    public CustomEffect(String effectName) {
        this.effectName = effectName;
    }
}
