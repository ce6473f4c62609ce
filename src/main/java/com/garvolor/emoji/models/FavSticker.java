/*
 * Sticker subtype that also implements StickerInt and adds no members of its own.
 */
package com.garvolor.emoji.models;

import com.garvolor.emoji.Sticker;

public class FavSticker extends Sticker implements StickerInt {
}
