/*
 * Holds one shared size limit, MAX_SIZE, of 30720, that is 30 × 1024.
 */
package app.sticker;

public final class AdConfig {
    public static final Integer MAX_SIZE = 30720; //30Kb
}
