/*
 * Order matters: reordering the constants changes their ordinals and so the layout
 * PhotoEditor.inflateView picks.
 */
package app.editor.touch;

/**
 * Kind of view added to the editor. PhotoEditor.inflateView switches on ordinal(): 0 has no
 * layout, then TEXT, IMAGE, TEXT_STICKER, EMOJI, STICKER and PHOTO in this order.
 */
public enum MediaType {
    BRUSH_DRAWING,
    TEXT,
    IMAGE,
    TEXT_STICKER,
    EMOJI,
    STICKER,
    PHOTO
}
