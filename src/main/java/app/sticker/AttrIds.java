/*
 * Groups attribute resource ids into three static arrays: one accent id, one divider id and five
 * primary ids.
 */
package app.sticker;

// Attribute resource ids
public final class AttrIds {
    public static final int[] attrIdsAccent = new int[]{
            2130968938
    };
    public static final int[] attrIdsDivider = new int[]{
            2130969418
    };
    public static final int[] attrIdsPrimary = new int[]{
            2130968673,
            2130968812,
            2130968847,
            2130969683,
            2130969684
    };
}
