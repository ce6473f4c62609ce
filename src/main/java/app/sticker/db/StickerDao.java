/*
 * Data-access contract for sticker packs, pack lists and text stickers. It covers inserts,
 * single-row updates, table-wide deletes, and queries for recent packs, the latest pack, packs by
 * list, a pack by identifier and a text search.
 */
package app.sticker.db;

import com.garvolor.emoji.StickerPack;
import com.garvolor.emoji.models.PacksList;
import com.garvolor.emoji.models.StickersPacks2;
import com.garvolor.emoji.models.TextSticker;

import java.util.List;

public interface StickerDao {

    /**
     * The insert methods take varargs, so callers may pass one, several or zero items.
     */
    void insertStickerPacks(StickerPack... stickerPack);

    void insertStickersPacks2(StickersPacks2... stickersPacks2);

    void insertPacksLists(PacksList... packsList);

    void insertTextStickers(TextSticker... textStickers);

    void updateStickerPack(StickerPack stickerPack);

    void updatePacksList(PacksList packsList);

    /**
     * This method takes a List instead of varargs, for callers that already hold a collection.
     */
    void insertStickerPackList(List<StickerPack> stickerPack);

    void clearIsNew();

    void deleteAllStickerPacks();

    void deleteAllPacksLists();

    void deleteAllTextStickers();

    List<StickerPack> getRecentStickerPacks();

    /**
     * Callers supply both the list id and a count limit; the count is an int, not optional.
     */
    List<StickerPack> getStickerPacksByListId(String listId, int maxCount);

    /**
     * Returns a single pack for the identifier rather than a list.
     */
    StickerPack getStickerPackByIdentifier(String id);

    StickerPack getLatestStickerPack();

    List<StickerPack> searchStickerPacks(String query);

    List<PacksList> getAllPacksLists();
}
