/*
 * StickerPack subtype whose getGenreIds always returns null instead of a list.
 */
package app.sticker;

import com.garvolor.emoji.StickerPack;

import java.util.List;

public class NetPackModel extends StickerPack {
    
    @Override
    public List<Integer> getGenreIds() {
        return null;
    }
}
