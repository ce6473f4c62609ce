/*
 * Interface fields are implicitly static and final, so id and pack are constant nulls.
 */
package com.garvolor.emoji.models;

public interface StickerInt {
    String id = null;
    String pack = null;
}
