package app.editor;

/**
 * Outline style options
 */
public enum OutlineStyle {
    /**
     * Declaration order sets ordinal() and the order of values().
     */
    PLAIN,
    OUTLINE,
    THICK_OUTLINE,
    DOUBLE_OUTLINE,
    BOX
}
