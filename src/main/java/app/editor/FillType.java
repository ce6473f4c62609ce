package app.editor;

/**
 * Fill types: a single color or a gradient direction
 */
public enum FillType {
    /**
     * ONE is a single color; the other constants set the gradient direction.
     */
    ONE,
    GRADIENT_HORIZONTAL,
    GRADIENT_VERTICAL,
    GRADIENT_X_AND_Y
}
