/*
 * Lists the brush modes a drawing tool can select, from NONE through ERASE.
 */
package com.garvolor.emoji.models;

public enum BrushType {
     NONE,NORMAL,BLUR,CUSTOM,BITMAP,GRAFFITO,NEON,DASH,STAMP,ERASE;
}
