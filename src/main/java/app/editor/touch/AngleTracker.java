/*
 * Holds one angle and measures turns from it, wrapping the difference so that crossing the ±180°
 * seam counts as a small turn.
 */
package app.editor.touch;

/**
 * Keeps the two-finger angle, in degrees, that a gesture started with.
 */
public class AngleTracker {
    public float angle;

    public void set(float angle) {
        this.angle = angle;
    }

    /**
     * Degrees from the stored angle to newAngle, within -180..180.
     */
    public static float delta(AngleTracker tracker, float newAngle) {
        float d = newAngle - tracker.angle;
        // Example: stored 170 and new -170 give -340, which wraps to 20.
        if (d > 180f) {
            d -= 360f;
        } else if (d < -180f) {
            d += 360f;
        }
        return d;
    }
}
