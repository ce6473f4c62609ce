package app.sticker.db;

import com.garvolor.emoji.StickerPack;
import com.garvolor.emoji.models.PacksList;
import com.garvolor.emoji.models.StickersPacks2;
import com.garvolor.emoji.models.TextSticker;

import java.util.List;

/**
 * Storage contract for sticker packs, pack lists and text stickers.
 */
public interface StickerDao {

    /**
     * The add methods take varargs, so callers may pass one, several or zero items.
     */
    void addPacks(StickerPack... stickerPacks);

    List<StickerPack> findPacks(String title, int max);

    List<StickerPack> findPacksByTitle(String title);

    void addStickersPacks(StickersPacks2... stickersPacks);

    void updatePack(StickerPack pack);

    void addPacksLists(PacksList... packsLists);

    void updatePacksList(PacksList packsList);

    void addTextStickers(TextSticker... textStickers);

    StickerPack getCurrentPack();

    StickerPack findPack(String id);

    List<PacksList> getPacksLists();

    List<StickerPack> getAllPacks();

    void reloadPacks();

    void savePacks(List<StickerPack> packsList);

    void commitChanges();

    void clearCache();

    void release();
}
