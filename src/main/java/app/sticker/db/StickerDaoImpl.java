/*
 * Stores and loads sticker data in SQLite through Room for four entity types: StickerPack,
 * StickersPacks2, PacksList and TextSticker. The constructor builds each table's insert and update
 * adapters and fixed-text shared statements once per instance. Each of these holds the SQL text
 * and the rules for binding an object's fields to numbered placeholders. Write methods run them
 * inside a transaction that commits only if no exception escapes. Read methods bind arguments to a
 * pooled query, walk the cursor and rebuild objects column by column. Lists, dates and titles pass
 * through JsonConverters or ListTitleJsonConverters in both directions, so writes and reads must
 * use the same converter pair.
 */
package app.sticker.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garvolor.emoji.StickerPack;
import com.garvolor.emoji.models.ListTitle;
import com.garvolor.emoji.models.PacksList;
import com.garvolor.emoji.models.StickersPacks2;
import com.garvolor.emoji.models.TextSticker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements StickerDao against the single RoomDatabase given to the constructor. Every field is
 * final and set once there, so the methods share only the database and the reusable statement
 * objects, which Room lends out through acquire and release.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StickerDaoImpl implements StickerDao {
  // The database every method works on. Write methods open and close transactions on it, and reads
  // query it through DBUtil. Each adapter and shared statement below was built with this same
  // instance, so they all prepare their SQL on it.
  public final RoomDatabase __db;

  // INSERT statement plus per-field binding for StickerPack rows, 33 placeholders in all.
  // insertStickerPacks runs it once for each pack passed in.
  public final EntityInsertionAdapter<StickerPack> __insertionAdapterOfStickerPack;

  // UPDATE for a whole StickerPack row, located by rowid through a 34th placeholder. Both
  // updateStickerPack and insertStickerPackList go through this adapter.
  public final EntityDeletionOrUpdateAdapter<StickerPack> __updateAdapterOfStickerPack;

  // INSERT with 27 placeholders for StickersPacks2 rows. insertStickersPacks2 is the only method
  // in this class that writes this table.
  public final EntityInsertionAdapter<StickersPacks2> __insertionAdapterOfStickersPacks2;

  // INSERT with 8 placeholders for PacksList rows, used by insertPacksLists. Its two title lists
  // are stored as text produced by ListTitleJsonConverters.
  public final EntityInsertionAdapter<PacksList> __insertionAdapterOfPacksList;

  // INSERT with 17 placeholders for TextSticker rows, used by insertTextStickers. Boxed numeric
  // getters are null-checked before binding.
  public final EntityInsertionAdapter<TextSticker> __insertionAdapterOfTextSticker;

  // UPDATE for a PacksList row located by id, which is bound a second time as a ninth placeholder.
  // updatePacksList is its caller.
  public final EntityDeletionOrUpdateAdapter<PacksList> __updateAdapterOfPacksList;

  // Fixed UPDATE with no placeholders that resets isNew on every StickerPack row. clearIsNew
  // acquires and releases it.
  public final SharedSQLiteStatement __preparedStmtOfClearIsNew;

  // Fixed DELETE that empties the StickerPack table. deleteAllStickerPacks is its caller.
  public final SharedSQLiteStatement __preparedStmtOfDeleteAllStickerPacks;

  // Fixed DELETE that empties PacksList, run by deleteAllPacksLists.
  public final SharedSQLiteStatement __preparedStmtOfDeletePacksList;

  // Fixed DELETE that empties TextSticker, run by deleteAllTextStickers.
  public final SharedSQLiteStatement __preparedStmtOfDeleteTextSticker;

  // Builds each adapter and shared statement once and keeps it in a final field, so every call
  // reuses the same objects. Each one only supplies SQL text through createQuery and binding rules
  // through bind. Room prepares the statement on the database when a caller acquires it.
  public StickerDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Each anonymous subclass below pairs a fixed SQL string with a bind method. The placeholder
    // numbers used in bind must line up one for one with the column order written in the query, or
    // values land in the wrong columns without any error.
    this.__insertionAdapterOfStickerPack = new EntityInsertionAdapter<StickerPack>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a rowid of 0 into NULL, and SQLite then assigns a fresh rowid. Any
        // other value is stored as given. If a row with that rowid already exists, OR ABORT fails
        // the statement with an exception. Example: a new pack with rowid 0 gets the next free
        // rowid, while rowid 7 writes row 7 or aborts if row 7 exists.
        return "INSERT OR ABORT INTO `StickerPack` (`rowid`,`identifier`,`name`,`publisher`,`createDate`,`trayImageFile`,`trayImageUri`,`publisherEmail`,`publisherWebsite`,`privacyPolicyWebsite`,`licenseAgreementWebsite`,`imageDataVersion`,`avoidCache`,`isTele`,`downloadByFb`,`isNew`,`iosAppStoreLink`,`listId`,`signalPackId`,`signalPackKey`,`androidPlayStoreLink`,`isWhitelisted`,`isAnimatedPack`,`searchTerm`,`packUrl`,`dynamicLinkUrl`,`shareUrl`,`downloadSize`,`previewImages`,`tags`,`listName`,`downloads`,`stickersCount`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StickerPack value) {
        // rowid is a primitive and is bound without a null check. The nullif in the query turns
        // the default 0 into NULL so that SQLite picks the rowid.
        stmt.bindLong(1, value.rowid);
        if (value.identifier == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.identifier);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.publisher == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.publisher);
        }
        // The date goes through the shared converter, so the stored form of createDate must match
        // what JsonConverters.longToDate reads back in the queries below.
        final Long _tmp = JsonConverters.dateToLong(value.createDate);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.trayImageFile == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.trayImageFile);
        }
        if (value.trayImageUri == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.trayImageUri);
        }
        if (value.publisherEmail == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.publisherEmail);
        }
        if (value.publisherWebsite == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.publisherWebsite);
        }
        if (value.privacyPolicyWebsite == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.privacyPolicyWebsite);
        }
        if (value.licenseAgreementWebsite == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.licenseAgreementWebsite);
        }
        if (value.imageDataVersion == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.imageDataVersion);
        }
        // Booleans go in as 1 or 0. The read methods turn them back with != 0, so any non-zero
        // stored value reads as true. For example, a row holding 2 in avoidCache still yields
        // avoidCache = true.
        final int _tmp_1 = value.avoidCache ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        final int _tmp_2 = value.isTele ? 1 : 0;
        stmt.bindLong(14, _tmp_2);
        final int _tmp_3 = value.downloadByFb ? 1 : 0;
        stmt.bindLong(15, _tmp_3);
        final int _tmp_4 = value.isNew ? 1 : 0;
        stmt.bindLong(16, _tmp_4);
        if (value.iosAppStoreLink == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.iosAppStoreLink);
        }
        if (value.listId == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.listId);
        }
        if (value.signalPackId == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.signalPackId);
        }
        if (value.signalPackKey == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.signalPackKey);
        }
        if (value.androidPlayStoreLink == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.androidPlayStoreLink);
        }
        final int _tmp_5 = value.isWhitelisted ? 1 : 0;
        stmt.bindLong(22, _tmp_5);
        final int _tmp_6 = value.isAnimatedPack ? 1 : 0;
        stmt.bindLong(23, _tmp_6);
        if (value.searchTerm == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.searchTerm);
        }
        if (value.packUrl == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.packUrl);
        }
        if (value.dynamicLinkUrl == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.dynamicLinkUrl);
        }
        if (value.shareUrl == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.shareUrl);
        }
        // downloadSize is a primitive long and is bound as is. The read methods fetch it with
        // getLong, so the full 64-bit value round-trips.
        stmt.bindLong(28, value.downloadSize);
        // The string lists are turned into text by JsonConverters.listToJson, and a null result is
        // stored as NULL. The read methods pass that NULL to jsonToStringList as null, so the
        // stored text must stay in the form that method parses.
        final String _tmp_7 = JsonConverters.listToJson(value.previewImages);
        if (_tmp_7 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, _tmp_7);
        }
        final String _tmp_8 = JsonConverters.listToJson(value.tags);
        if (_tmp_8 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, _tmp_8);
        }
        if (value.listName == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.listName);
        }
        // downloads and stickersCount are primitives. They are bound as longs and read back with
        // getLong into long fields.
        stmt.bindLong(32, value.downloads);
        stmt.bindLong(33, value.stickersCount);
      }
    };
    // Insertion adapter for StickersPacks2. Unlike StickerPack, no column is wrapped in nullif, so
    // every value is stored exactly as bound. This class has no read or update method for the
    // table.
    this.__insertionAdapterOfStickersPacks2 = new EntityInsertionAdapter<StickersPacks2>(__db) {
      @Override
      public String createQuery() {
        // order and count are back-quoted. This lets them serve as column names even though ORDER
        // is an SQL keyword and count is the name of an SQL function.
        return "INSERT OR ABORT INTO `StickersPacks2` (`stype`,`activeType`,`stickerType`,`itemPerRow`,`startVersion`,`order`,`orderInTab`,`count`,`defaultScale`,`showInTab`,`isDownloaded`,`isLocked`,`unlockDate`,`iconURL`,`packageID`,`unlockIconUrl`,`packageURL`,`headImageURL`,`headImageSize`,`titleColor`,`packageSize`,`title`,`sampleImages`,`sampleImageSizes`,`items`,`rootUrl`,`createDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StickersPacks2 value) {
        // The first eight columns come from primitive getters and are bound as longs with no null
        // handling. Placeholder 9 uses bindDouble because defaultScale is a floating-point value.
        stmt.bindLong(1, value.getStype());
        stmt.bindLong(2, value.getActiveType());
        stmt.bindLong(3, value.getStickerType());
        stmt.bindLong(4, value.getItemPerRow());
        stmt.bindLong(5, value.getStartVersion());
        stmt.bindLong(6, value.getOrder());
        stmt.bindLong(7, value.getOrderInTab());
        stmt.bindLong(8, value.getCount());
        stmt.bindDouble(9, value.getDefaultScale());
        // showInTab, isDownloaded and isLocked are stored as 1 or 0, in that column order.
        final int _tmp = value.getShowInTab() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        final int _tmp_1 = value.isDownloaded() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        final int _tmp_2 = value.isLocked() ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        // getUnlockDate returns a boxed value. Checking it for null first keeps bindLong from
        // unboxing null, which would throw NullPointerException and roll back the whole insert
        // call.
        if (value.getUnlockDate() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getUnlockDate());
        }
        if (value.getIconURL() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getIconURL());
        }
        if (value.getPackageID() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPackageID());
        }
        if (value.getUnlockIconUrl() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getUnlockIconUrl());
        }
        if (value.getPackageURL() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPackageURL());
        }
        if (value.getHeadImageURL() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getHeadImageURL());
        }
        if (value.getHeadImageSize() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getHeadImageSize());
        }
        if (value.getTitleColor() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getTitleColor());
        }
        if (value.getPackageSize() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getPackageSize());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getTitle());
        }
        // sampleImages, sampleImageSizes and items use the same JsonConverters.listToJson as the
        // StickerPack list columns. Any change to that converter therefore changes what is stored
        // here too.
        final String _tmp_3 = JsonConverters.listToJson(value.getSampleImages());
        if (_tmp_3 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_3);
        }
        final String _tmp_4 = JsonConverters.listToJson(value.getSampleImageSizes());
        if (_tmp_4 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_4);
        }
        final String _tmp_5 = JsonConverters.listToJson(value.getItems());
        if (_tmp_5 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_5);
        }
        // rootUrl is the last text column before createDate. Like the other strings, a null value
        // is stored as SQL NULL.
        if (value.getRootUrl() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getRootUrl());
        }
        // Unlike the other tables, this createDate is turned into epoch milliseconds here by
        // Date.getTime instead of through JsonConverters.dateToLong. A null date is stored as NULL.
        final Date _createDate = value.getCreateDate();
        final Long _tmp_6 = _createDate == null ? null : _createDate.getTime();
        if (_tmp_6 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, _tmp_6);
        }
      }
    };
    // Insertion adapter for PacksList. The id column may be bound as NULL here. updatePacksList
    // locates rows with id = ?, which never matches NULL in SQL, so a row stored with a null id
    // cannot be reached by that update.
    this.__insertionAdapterOfPacksList = new EntityInsertionAdapter<PacksList>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `PacksList` (`id`,`bg`,`icon`,`packsCount`,`showOrder`,`hasNew`,`titles`,`sub_titles`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PacksList value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        // bg and icon are plain nullable strings, stored as NULL when absent and read back as null
        // by getAllPacksLists.
        if (value.bg == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.bg);
        }
        if (value.icon == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.icon);
        }
        // packsCount and showOrder are primitives bound as longs. getAllPacksLists sorts on
        // showOrder, so this value sets a list's position, lowest first.
        stmt.bindLong(4, value.packsCount);
        stmt.bindLong(5, value.showOrder);
        final int _tmp = value.hasNew ? 1 : 0;
        stmt.bindLong(6, _tmp);
        // Titles and subtitles use ListTitleJsonConverters, not JsonConverters. Reads in
        // getAllPacksLists must use the same converter pair, or the list format will not
        // round-trip.
        final String _tmp_1 = ListTitleJsonConverters.listTitlesToJson(value.titles);
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        // sub_titles uses the same ListTitleJsonConverters call as titles, so both columns share
        // one text format.
        final String _tmp_2 = ListTitleJsonConverters.listTitlesToJson(value.sub_titles);
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_2);
        }
      }
    };
    // Insertion adapter for TextSticker. Most numeric fields arrive boxed from getters. Each is
    // null-checked, so a missing value becomes SQL NULL instead of an unboxing exception.
    this.__insertionAdapterOfTextSticker = new EntityInsertionAdapter<TextSticker>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `TextSticker` (`isDownloaded`,`isLocked`,`fontSize`,`fontName`,`fontColors`,`fontColorType`,`bgColor`,`borderSize`,`borderColor`,`shadowColor`,`shadowX`,`shadowY`,`iD`,`imageUri`,`demoUri`,`createDate`,`textList`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TextSticker value) {
        // isDownloaded and isLocked become 1 or 0. They are the only values in this adapter bound
        // without a null check or a converter.
        final int _tmp = value.isDownloaded() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        final int _tmp_1 = value.isLocked() ? 1 : 0;
        stmt.bindLong(2, _tmp_1);
        // fontSize, fontColorType, borderSize, shadowX and shadowY all follow this pattern. A null
        // getter result gives NULL; otherwise the unboxed number is bound with bindLong.
        if (value.getFontSize() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getFontSize());
        }
        if (value.getFontName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFontName());
        }
        // fontColors is stored as text from JsonConverters.listToJson, the same converter used for
        // the string lists of the other tables.
        final String _tmp_2 = JsonConverters.listToJson(value.getFontColors());
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_2);
        }
        if (value.getFontColorType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getFontColorType());
        }
        if (value.getBgColor() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBgColor());
        }
        if (value.getBorderSize() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getBorderSize());
        }
        if (value.getBorderColor() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBorderColor());
        }
        if (value.getShadowColor() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getShadowColor());
        }
        if (value.getShadowX() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getShadowX());
        }
        if (value.getShadowY() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getShadowY());
        }
        // The value from getID goes into the iD column, spelled with exactly that capitalisation
        // in the query.
        if (value.getID() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getID());
        }
        if (value.getImageUri() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getImageUri());
        }
        if (value.getDemoUri() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDemoUri());
        }
        // createDate is encoded with JsonConverters.dateToLong, the same way StickerPack encodes
        // its createDate, so both tables store dates in one format.
        final Long _tmp_3 = JsonConverters.dateToLong(value.getCreateDate());
        if (_tmp_3 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_3);
        }
        // textList is the last column, placeholder 17. It is also turned into text through
        // listToJson.
        final String _tmp_4 = JsonConverters.listToJson(value.getTextList());
        if (_tmp_4 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_4);
        }
      }
    };
    // Update adapter for StickerPack. It rewrites all 33 columns from the object and picks the row
    // with WHERE rowid = ?, so the object must carry the rowid it was read with. A pack built
    // fresh with rowid 0 matches no row unless one has rowid 0, and the update then changes
    // nothing and raises no error.
    this.__updateAdapterOfStickerPack = new EntityDeletionOrUpdateAdapter<StickerPack>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation during the update throw. The enclosing transaction
        // in the calling method then rolls back every row it touched.
        return "UPDATE OR ABORT `StickerPack` SET `rowid` = ?,`identifier` = ?,`name` = ?,`publisher` = ?,`createDate` = ?,`trayImageFile` = ?,`trayImageUri` = ?,`publisherEmail` = ?,`publisherWebsite` = ?,`privacyPolicyWebsite` = ?,`licenseAgreementWebsite` = ?,`imageDataVersion` = ?,`avoidCache` = ?,`isTele` = ?,`downloadByFb` = ?,`isNew` = ?,`iosAppStoreLink` = ?,`listId` = ?,`signalPackId` = ?,`signalPackKey` = ?,`androidPlayStoreLink` = ?,`isWhitelisted` = ?,`isAnimatedPack` = ?,`searchTerm` = ?,`packUrl` = ?,`dynamicLinkUrl` = ?,`shareUrl` = ?,`downloadSize` = ?,`previewImages` = ?,`tags` = ?,`listName` = ?,`downloads` = ?,`stickersCount` = ? WHERE `rowid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StickerPack value) {
        // rowid appears both as the first SET value and as the WHERE value at placeholder 34, so
        // the row keeps its rowid. For a pack with rowid 12 the statement reads SET rowid = 12 and
        // so on, WHERE rowid = 12.
        stmt.bindLong(1, value.rowid);
        if (value.identifier == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.identifier);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.publisher == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.publisher);
        }
        // The update encodes createDate with the same dateToLong call as the insert. An updated
        // row therefore sorts and decodes the same way in the date-ordered queries.
        final Long _tmp = JsonConverters.dateToLong(value.createDate);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.trayImageFile == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.trayImageFile);
        }
        if (value.trayImageUri == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.trayImageUri);
        }
        if (value.publisherEmail == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.publisherEmail);
        }
        if (value.publisherWebsite == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.publisherWebsite);
        }
        if (value.privacyPolicyWebsite == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.privacyPolicyWebsite);
        }
        if (value.licenseAgreementWebsite == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.licenseAgreementWebsite);
        }
        if (value.imageDataVersion == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.imageDataVersion);
        }
        // The flags are re-encoded as 1 or 0, so an update can clear isNew on one pack just as
        // clearIsNew does for all of them.
        final int _tmp_1 = value.avoidCache ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        final int _tmp_2 = value.isTele ? 1 : 0;
        stmt.bindLong(14, _tmp_2);
        final int _tmp_3 = value.downloadByFb ? 1 : 0;
        stmt.bindLong(15, _tmp_3);
        final int _tmp_4 = value.isNew ? 1 : 0;
        stmt.bindLong(16, _tmp_4);
        if (value.iosAppStoreLink == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.iosAppStoreLink);
        }
        if (value.listId == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.listId);
        }
        if (value.signalPackId == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.signalPackId);
        }
        if (value.signalPackKey == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.signalPackKey);
        }
        if (value.androidPlayStoreLink == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.androidPlayStoreLink);
        }
        final int _tmp_5 = value.isWhitelisted ? 1 : 0;
        stmt.bindLong(22, _tmp_5);
        final int _tmp_6 = value.isAnimatedPack ? 1 : 0;
        stmt.bindLong(23, _tmp_6);
        if (value.searchTerm == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.searchTerm);
        }
        if (value.packUrl == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.packUrl);
        }
        if (value.dynamicLinkUrl == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.dynamicLinkUrl);
        }
        if (value.shareUrl == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.shareUrl);
        }
        stmt.bindLong(28, value.downloadSize);
        // previewImages and tags are re-encoded with listToJson and replace the stored text
        // entirely. Nothing is merged with the previous value.
        final String _tmp_7 = JsonConverters.listToJson(value.previewImages);
        if (_tmp_7 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, _tmp_7);
        }
        final String _tmp_8 = JsonConverters.listToJson(value.tags);
        if (_tmp_8 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, _tmp_8);
        }
        if (value.listName == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.listName);
        }
        stmt.bindLong(32, value.downloads);
        stmt.bindLong(33, value.stickersCount);
        // Placeholder 34 feeds the WHERE clause. It must stay the same field as placeholder 1;
        // binding anything else here would update the wrong row or none.
        stmt.bindLong(34, value.rowid);
      }
    };
    // Update adapter for PacksList, locating the row by id. A null id binds NULL into the WHERE
    // clause, which matches nothing, so such an update changes no row.
    this.__updateAdapterOfPacksList = new EntityDeletionOrUpdateAdapter<PacksList>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `PacksList` SET `id` = ?,`bg` = ?,`icon` = ?,`packsCount` = ?,`showOrder` = ?,`hasNew` = ?,`titles` = ?,`sub_titles` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PacksList value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.bg == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.bg);
        }
        if (value.icon == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.icon);
        }
        // packsCount, showOrder and hasNew are rewritten just as in the insert adapter. Updating a
        // list can therefore move it in the showOrder ordering.
        stmt.bindLong(4, value.packsCount);
        stmt.bindLong(5, value.showOrder);
        final int _tmp = value.hasNew ? 1 : 0;
        stmt.bindLong(6, _tmp);
        // titles and sub_titles are re-encoded with ListTitleJsonConverters, the same pair used by
        // the insert, so getAllPacksLists can still decode them.
        final String _tmp_1 = ListTitleJsonConverters.listTitlesToJson(value.titles);
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        final String _tmp_2 = ListTitleJsonConverters.listTitlesToJson(value.sub_titles);
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_2);
        }
        // Placeholder 9 repeats id for the WHERE clause. Because id is also the first SET value,
        // the row keeps its id.
        if (value.id == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.id);
        }
      }
    };
    // Shared statement that sets isNew to 0 on every StickerPack row. It has no placeholders, so
    // it can be acquired and executed with nothing bound.
    this.__preparedStmtOfClearIsNew = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE StickerPack set isNew = 0";
        return _query;
      }
    };
    // With no WHERE clause, this DELETE removes every StickerPack row.
    this.__preparedStmtOfDeleteAllStickerPacks = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM StickerPack ";
        return _query;
      }
    };
    // Removes every PacksList row, with no filter.
    this.__preparedStmtOfDeletePacksList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PacksList ";
        return _query;
      }
    };
    // Removes every TextSticker row, with no filter.
    this.__preparedStmtOfDeleteTextSticker = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TextSticker ";
        return _query;
      }
    };
  }

  // Inserts each given pack in array order inside one transaction. If any insert throws, for
  // example on a rowid conflict under OR ABORT, setTransactionSuccessful is skipped and
  // endTransaction rolls back the packs already inserted. The call therefore stores all or none.
  // An empty call commits an empty transaction.
  @Override
  public void insertStickerPacks(StickerPack... stickerPack) {
    // Checked before the transaction starts, so Room can reject a blocking call made while a
    // suspending transaction holds the database instead of nesting into it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and executes its INSERT once per array element, reusing one prepared
      // statement.
      __insertionAdapterOfStickerPack.insert(stickerPack);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally, so the transaction is always closed. It commits if
      // setTransactionSuccessful was reached and rolls back otherwise.
      __db.endTransaction();
    }
  }

  // Same all-or-nothing transaction as insertStickerPacks, writing StickersPacks2 rows in array
  // order. An exception from any getter or any conflict undoes the whole batch.
  @Override
  public void insertStickersPacks2(StickersPacks2... stickersPacks2) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStickersPacks2.insert(stickersPacks2);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes PacksList rows in one transaction. If the table treats id as a key and a given id
  // already exists, OR ABORT throws and the whole call rolls back. No existing row is replaced.
  @Override
  public void insertPacksLists(PacksList... packsList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPacksList.insert(packsList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes TextSticker rows in one transaction, all or none, in array order.
  @Override
  public void insertTextStickers(TextSticker... textStickers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTextSticker.insert(textStickers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the rowid-keyed UPDATE for one pack inside a transaction. handle returns how many rows
  // changed, but that count is dropped, so the caller cannot tell whether a row with that rowid
  // existed.
  @Override
  public void updateStickerPack(StickerPack stickerPack) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfStickerPack.handle(stickerPack);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the id-keyed UPDATE for one PacksList in a transaction. The changed-row count from handle
  // is discarded, so a missing or null id goes unnoticed by the caller.
  @Override
  public void updatePacksList(PacksList packsList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPacksList.handle(packsList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Each list element goes through the StickerPack update adapter, matched by rowid, inside one
  // transaction. An element whose rowid matches no row changes nothing, and a constraint failure
  // rolls back every element. An empty list runs no statement.
  @Override
  public void insertStickerPackList(List<StickerPack> stickerPack) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfStickerPack.handleMultiple(stickerPack);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Resets isNew for all packs. The statement is acquired before the transaction starts and
  // released in finally after endTransaction, so it is handed back for reuse even when the update
  // throws.
  @Override
  public void clearIsNew() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearIsNew.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows changed, which is dropped here. For
      // example, with five packs all marked new, all five rows end with isNew = 0.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearIsNew.release(_stmt);
    }
  }

  // Empties StickerPack in one transaction. Afterwards getLatestStickerPack and
  // getStickerPackByIdentifier return null, and the list queries return empty lists.
  @Override
  public void deleteAllStickerPacks() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllStickerPacks.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllStickerPacks.release(_stmt);
    }
  }

  // Empties PacksList in one transaction with the shared DELETE, then releases the statement in
  // finally. After this, getAllPacksLists returns an empty list.
  @Override
  public void deleteAllPacksLists() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePacksList.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePacksList.release(_stmt);
    }
  }

  // Empties TextSticker the same way. This class has no method that deletes single TextSticker
  // rows.
  @Override
  public void deleteAllTextStickers() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTextSticker.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTextSticker.release(_stmt);
    }
  }

  // Returns up to ten packs, newest createDate first. An empty table gives an empty list, never
  // null. Rows whose createDate is NULL sort after all dated rows here, because SQLite orders NULL
  // below every value and the order is descending.
  @Override
  public List<StickerPack> getRecentStickerPacks() {
    // createDate holds the number from JsonConverters.dateToLong, so the ordering follows that
    // number, not any text form of the date.
    final String _sql = "SELECT rowid,* FROM StickerPack order by createDate desc limit 10";
    // Takes a pooled query object sized for zero arguments. It must be released after use, which
    // the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread with no cancellation signal. The false flag tells
    // DBUtil not to copy the rows into a separate cursor first.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. If the result lacks any of
      // these columns, getColumnIndexOrThrow throws IllegalArgumentException and no list is
      // returned.
      final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
      final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
      final int _cursorIndexOfTrayImageFile = CursorUtil.getColumnIndexOrThrow(_cursor, "trayImageFile");
      final int _cursorIndexOfTrayImageUri = CursorUtil.getColumnIndexOrThrow(_cursor, "trayImageUri");
      final int _cursorIndexOfPublisherEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "publisherEmail");
      final int _cursorIndexOfPublisherWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "publisherWebsite");
      final int _cursorIndexOfPrivacyPolicyWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "privacyPolicyWebsite");
      final int _cursorIndexOfLicenseAgreementWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "licenseAgreementWebsite");
      final int _cursorIndexOfImageDataVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "imageDataVersion");
      final int _cursorIndexOfAvoidCache = CursorUtil.getColumnIndexOrThrow(_cursor, "avoidCache");
      final int _cursorIndexOfIsTele = CursorUtil.getColumnIndexOrThrow(_cursor, "isTele");
      final int _cursorIndexOfDownloadByFb = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadByFb");
      final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
      final int _cursorIndexOfIosAppStoreLink = CursorUtil.getColumnIndexOrThrow(_cursor, "iosAppStoreLink");
      final int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(_cursor, "listId");
      final int _cursorIndexOfSignalPackId = CursorUtil.getColumnIndexOrThrow(_cursor, "signalPackId");
      final int _cursorIndexOfSignalPackKey = CursorUtil.getColumnIndexOrThrow(_cursor, "signalPackKey");
      final int _cursorIndexOfAndroidPlayStoreLink = CursorUtil.getColumnIndexOrThrow(_cursor, "androidPlayStoreLink");
      final int _cursorIndexOfIsWhitelisted = CursorUtil.getColumnIndexOrThrow(_cursor, "isWhitelisted");
      final int _cursorIndexOfIsAnimatedPack = CursorUtil.getColumnIndexOrThrow(_cursor, "isAnimatedPack");
      final int _cursorIndexOfSearchTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "searchTerm");
      final int _cursorIndexOfPackUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "packUrl");
      final int _cursorIndexOfDynamicLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamicLinkUrl");
      final int _cursorIndexOfShareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shareUrl");
      final int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadSize");
      final int _cursorIndexOfPreviewImages = CursorUtil.getColumnIndexOrThrow(_cursor, "previewImages");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfListName = CursorUtil.getColumnIndexOrThrow(_cursor, "listName");
      final int _cursorIndexOfDownloads = CursorUtil.getColumnIndexOrThrow(_cursor, "downloads");
      final int _cursorIndexOfStickersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "stickersCount");
      // The list is sized to the cursor's row count, which the LIMIT caps at 10.
      final List<StickerPack> _result = new ArrayList<StickerPack>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final StickerPack _item;
        final int _tmpRowid;
        // rowid is read with getInt and stored in an int field on the pack, which the update
        // adapter later binds back as the WHERE key.
        _tmpRowid = _cursor.getInt(_cursorIndexOfRowid);
        final String _tmpIdentifier;
        // Each text column is checked with isNull first, so SQL NULL becomes Java null rather than
        // whatever getString would return for it.
        if (_cursor.isNull(_cursorIndexOfIdentifier)) {
          _tmpIdentifier = null;
        } else {
          _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPublisher;
        if (_cursor.isNull(_cursorIndexOfPublisher)) {
          _tmpPublisher = null;
        } else {
          _tmpPublisher = _cursor.getString(_cursorIndexOfPublisher);
        }
        final Date _tmpCreateDate;
        final Long _tmp;
        // A NULL createDate is passed to longToDate as null, so the null case is handled inside
        // that converter.
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreateDate);
        }
        _tmpCreateDate = JsonConverters.longToDate(_tmp);
        final String _tmpTrayImageFile;
        if (_cursor.isNull(_cursorIndexOfTrayImageFile)) {
          _tmpTrayImageFile = null;
        } else {
          _tmpTrayImageFile = _cursor.getString(_cursorIndexOfTrayImageFile);
        }
        final String _tmpTrayImageUri;
        if (_cursor.isNull(_cursorIndexOfTrayImageUri)) {
          _tmpTrayImageUri = null;
        } else {
          _tmpTrayImageUri = _cursor.getString(_cursorIndexOfTrayImageUri);
        }
        final String _tmpPublisherEmail;
        if (_cursor.isNull(_cursorIndexOfPublisherEmail)) {
          _tmpPublisherEmail = null;
        } else {
          _tmpPublisherEmail = _cursor.getString(_cursorIndexOfPublisherEmail);
        }
        final String _tmpPublisherWebsite;
        if (_cursor.isNull(_cursorIndexOfPublisherWebsite)) {
          _tmpPublisherWebsite = null;
        } else {
          _tmpPublisherWebsite = _cursor.getString(_cursorIndexOfPublisherWebsite);
        }
        final String _tmpPrivacyPolicyWebsite;
        if (_cursor.isNull(_cursorIndexOfPrivacyPolicyWebsite)) {
          _tmpPrivacyPolicyWebsite = null;
        } else {
          _tmpPrivacyPolicyWebsite = _cursor.getString(_cursorIndexOfPrivacyPolicyWebsite);
        }
        final String _tmpLicenseAgreementWebsite;
        if (_cursor.isNull(_cursorIndexOfLicenseAgreementWebsite)) {
          _tmpLicenseAgreementWebsite = null;
        } else {
          _tmpLicenseAgreementWebsite = _cursor.getString(_cursorIndexOfLicenseAgreementWebsite);
        }
        final String _tmpImageDataVersion;
        if (_cursor.isNull(_cursorIndexOfImageDataVersion)) {
          _tmpImageDataVersion = null;
        } else {
          _tmpImageDataVersion = _cursor.getString(_cursorIndexOfImageDataVersion);
        }
        final boolean _tmpAvoidCache;
        final int _tmp_1;
        // Flags are read as ints and compared with 0, undoing the 1-or-0 encoding used by the bind
        // methods.
        _tmp_1 = _cursor.getInt(_cursorIndexOfAvoidCache);
        _tmpAvoidCache = _tmp_1 != 0;
        final boolean _tmpIsTele;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsTele);
        _tmpIsTele = _tmp_2 != 0;
        final boolean _tmpDownloadByFb;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfDownloadByFb);
        _tmpDownloadByFb = _tmp_3 != 0;
        final boolean _tmpIsNew;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsNew);
        _tmpIsNew = _tmp_4 != 0;
        final String _tmpIosAppStoreLink;
        if (_cursor.isNull(_cursorIndexOfIosAppStoreLink)) {
          _tmpIosAppStoreLink = null;
        } else {
          _tmpIosAppStoreLink = _cursor.getString(_cursorIndexOfIosAppStoreLink);
        }
        final String _tmpListId;
        if (_cursor.isNull(_cursorIndexOfListId)) {
          _tmpListId = null;
        } else {
          _tmpListId = _cursor.getString(_cursorIndexOfListId);
        }
        final String _tmpSignalPackId;
        if (_cursor.isNull(_cursorIndexOfSignalPackId)) {
          _tmpSignalPackId = null;
        } else {
          _tmpSignalPackId = _cursor.getString(_cursorIndexOfSignalPackId);
        }
        final String _tmpSignalPackKey;
        if (_cursor.isNull(_cursorIndexOfSignalPackKey)) {
          _tmpSignalPackKey = null;
        } else {
          _tmpSignalPackKey = _cursor.getString(_cursorIndexOfSignalPackKey);
        }
        final String _tmpAndroidPlayStoreLink;
        if (_cursor.isNull(_cursorIndexOfAndroidPlayStoreLink)) {
          _tmpAndroidPlayStoreLink = null;
        } else {
          _tmpAndroidPlayStoreLink = _cursor.getString(_cursorIndexOfAndroidPlayStoreLink);
        }
        final boolean _tmpIsWhitelisted;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsWhitelisted);
        _tmpIsWhitelisted = _tmp_5 != 0;
        final boolean _tmpIsAnimatedPack;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsAnimatedPack);
        _tmpIsAnimatedPack = _tmp_6 != 0;
        final String _tmpSearchTerm;
        if (_cursor.isNull(_cursorIndexOfSearchTerm)) {
          _tmpSearchTerm = null;
        } else {
          _tmpSearchTerm = _cursor.getString(_cursorIndexOfSearchTerm);
        }
        final String _tmpPackUrl;
        if (_cursor.isNull(_cursorIndexOfPackUrl)) {
          _tmpPackUrl = null;
        } else {
          _tmpPackUrl = _cursor.getString(_cursorIndexOfPackUrl);
        }
        final String _tmpDynamicLinkUrl;
        if (_cursor.isNull(_cursorIndexOfDynamicLinkUrl)) {
          _tmpDynamicLinkUrl = null;
        } else {
          _tmpDynamicLinkUrl = _cursor.getString(_cursorIndexOfDynamicLinkUrl);
        }
        final String _tmpShareUrl;
        if (_cursor.isNull(_cursorIndexOfShareUrl)) {
          _tmpShareUrl = null;
        } else {
          _tmpShareUrl = _cursor.getString(_cursorIndexOfShareUrl);
        }
        final long _tmpDownloadSize;
        // downloadSize is a primitive field and is read with getLong without a null check.
        _tmpDownloadSize = _cursor.getLong(_cursorIndexOfDownloadSize);
        final List<String> _tmpPreviewImages;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfPreviewImages)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfPreviewImages);
        }
        // previewImages and tags are parsed back with jsonToStringList, the reverse of the
        // listToJson call used when the pack was written.
        _tmpPreviewImages = JsonConverters.jsonToStringList(_tmp_7);
        final List<String> _tmpTags;
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfTags);
        }
        _tmpTags = JsonConverters.jsonToStringList(_tmp_8);
        final String _tmpListName;
        if (_cursor.isNull(_cursorIndexOfListName)) {
          _tmpListName = null;
        } else {
          _tmpListName = _cursor.getString(_cursorIndexOfListName);
        }
        final long _tmpDownloads;
        _tmpDownloads = _cursor.getLong(_cursorIndexOfDownloads);
        final long _tmpStickersCount;
        _tmpStickersCount = _cursor.getLong(_cursorIndexOfStickersCount);
        // All columns are read into locals first. Only then is the StickerPack built and its
        // fields assigned, one per column.
        _item = new StickerPack();
        _item.rowid = _tmpRowid;
        _item.identifier = _tmpIdentifier;
        _item.name = _tmpName;
        _item.publisher = _tmpPublisher;
        _item.createDate = _tmpCreateDate;
        _item.trayImageFile = _tmpTrayImageFile;
        _item.trayImageUri = _tmpTrayImageUri;
        _item.publisherEmail = _tmpPublisherEmail;
        _item.publisherWebsite = _tmpPublisherWebsite;
        _item.privacyPolicyWebsite = _tmpPrivacyPolicyWebsite;
        _item.licenseAgreementWebsite = _tmpLicenseAgreementWebsite;
        _item.imageDataVersion = _tmpImageDataVersion;
        _item.avoidCache = _tmpAvoidCache;
        _item.isTele = _tmpIsTele;
        _item.downloadByFb = _tmpDownloadByFb;
        _item.isNew = _tmpIsNew;
        _item.iosAppStoreLink = _tmpIosAppStoreLink;
        _item.listId = _tmpListId;
        _item.signalPackId = _tmpSignalPackId;
        _item.signalPackKey = _tmpSignalPackKey;
        _item.androidPlayStoreLink = _tmpAndroidPlayStoreLink;
        _item.isWhitelisted = _tmpIsWhitelisted;
        _item.isAnimatedPack = _tmpIsAnimatedPack;
        _item.searchTerm = _tmpSearchTerm;
        _item.packUrl = _tmpPackUrl;
        _item.dynamicLinkUrl = _tmpDynamicLinkUrl;
        _item.shareUrl = _tmpShareUrl;
        _item.downloadSize = _tmpDownloadSize;
        _item.previewImages = _tmpPreviewImages;
        _item.tags = _tmpTags;
        _item.listName = _tmpListName;
        _item.downloads = _tmpDownloads;
        _item.stickersCount = _tmpStickersCount;
        _result.add(_item);
      }
      // Returns the filled list. The finally block still runs afterwards, closing the cursor and
      // releasing the pooled query.
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool even when a converter or column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns packs whose listId equals the argument, newest first, at most maxCount of them. The
  // result is an empty list, never null, when nothing matches.
  @Override
  public List<StickerPack> getStickerPacksByListId(String listId, int maxCount) {
    // (?) is just a parenthesised placeholder, and the second ? is the LIMIT. Rows come newest
    // createDate first, so a limit of 3 keeps the three latest packs of that list.
    final String _sql = "SELECT rowid,* FROM StickerPack WHERE listId = (?) order by createDate desc  limit ?";
    // Acquired with room for two arguments, matching the two placeholders. These numbers must stay
    // in step if the SQL changes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null listId is bound as NULL. listId = NULL is never true in SQL, so the result is an
    // empty list.
    if (listId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, listId);
    }
    _argIndex = 2;
    // maxCount goes in as a long. Zero returns no rows, and a negative value lifts the limit in
    // SQLite, returning every pack in the list.
    _statement.bindLong(_argIndex, maxCount);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // This index block and the field copies below are written out separately in each StickerPack
      // query. A column added to StickerPack must be added to every one of them and to both
      // adapters.
      final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
      final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
      final int _cursorIndexOfTrayImageFile = CursorUtil.getColumnIndexOrThrow(_cursor, "trayImageFile");
      final int _cursorIndexOfTrayImageUri = CursorUtil.getColumnIndexOrThrow(_cursor, "trayImageUri");
      final int _cursorIndexOfPublisherEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "publisherEmail");
      final int _cursorIndexOfPublisherWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "publisherWebsite");
      final int _cursorIndexOfPrivacyPolicyWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "privacyPolicyWebsite");
      final int _cursorIndexOfLicenseAgreementWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "licenseAgreementWebsite");
      final int _cursorIndexOfImageDataVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "imageDataVersion");
      final int _cursorIndexOfAvoidCache = CursorUtil.getColumnIndexOrThrow(_cursor, "avoidCache");
      final int _cursorIndexOfIsTele = CursorUtil.getColumnIndexOrThrow(_cursor, "isTele");
      final int _cursorIndexOfDownloadByFb = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadByFb");
      final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
      final int _cursorIndexOfIosAppStoreLink = CursorUtil.getColumnIndexOrThrow(_cursor, "iosAppStoreLink");
      final int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(_cursor, "listId");
      final int _cursorIndexOfSignalPackId = CursorUtil.getColumnIndexOrThrow(_cursor, "signalPackId");
      final int _cursorIndexOfSignalPackKey = CursorUtil.getColumnIndexOrThrow(_cursor, "signalPackKey");
      final int _cursorIndexOfAndroidPlayStoreLink = CursorUtil.getColumnIndexOrThrow(_cursor, "androidPlayStoreLink");
      final int _cursorIndexOfIsWhitelisted = CursorUtil.getColumnIndexOrThrow(_cursor, "isWhitelisted");
      final int _cursorIndexOfIsAnimatedPack = CursorUtil.getColumnIndexOrThrow(_cursor, "isAnimatedPack");
      final int _cursorIndexOfSearchTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "searchTerm");
      final int _cursorIndexOfPackUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "packUrl");
      final int _cursorIndexOfDynamicLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamicLinkUrl");
      final int _cursorIndexOfShareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shareUrl");
      final int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadSize");
      final int _cursorIndexOfPreviewImages = CursorUtil.getColumnIndexOrThrow(_cursor, "previewImages");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfListName = CursorUtil.getColumnIndexOrThrow(_cursor, "listName");
      final int _cursorIndexOfDownloads = CursorUtil.getColumnIndexOrThrow(_cursor, "downloads");
      final int _cursorIndexOfStickersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "stickersCount");
      // Sized to the number of matching rows, which is at most maxCount when maxCount is positive.
      final List<StickerPack> _result = new ArrayList<StickerPack>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final StickerPack _item;
        final int _tmpRowid;
        // rowid is carried back so a pack from this list can be passed to updateStickerPack and
        // hit the same row.
        _tmpRowid = _cursor.getInt(_cursorIndexOfRowid);
        final String _tmpIdentifier;
        if (_cursor.isNull(_cursorIndexOfIdentifier)) {
          _tmpIdentifier = null;
        } else {
          _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPublisher;
        if (_cursor.isNull(_cursorIndexOfPublisher)) {
          _tmpPublisher = null;
        } else {
          _tmpPublisher = _cursor.getString(_cursorIndexOfPublisher);
        }
        final Date _tmpCreateDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreateDate);
        }
        // createDate is decoded with longToDate, the reverse of the dateToLong call in the
        // adapters.
        _tmpCreateDate = JsonConverters.longToDate(_tmp);
        final String _tmpTrayImageFile;
        if (_cursor.isNull(_cursorIndexOfTrayImageFile)) {
          _tmpTrayImageFile = null;
        } else {
          _tmpTrayImageFile = _cursor.getString(_cursorIndexOfTrayImageFile);
        }
        final String _tmpTrayImageUri;
        if (_cursor.isNull(_cursorIndexOfTrayImageUri)) {
          _tmpTrayImageUri = null;
        } else {
          _tmpTrayImageUri = _cursor.getString(_cursorIndexOfTrayImageUri);
        }
        final String _tmpPublisherEmail;
        if (_cursor.isNull(_cursorIndexOfPublisherEmail)) {
          _tmpPublisherEmail = null;
        } else {
          _tmpPublisherEmail = _cursor.getString(_cursorIndexOfPublisherEmail);
        }
        final String _tmpPublisherWebsite;
        if (_cursor.isNull(_cursorIndexOfPublisherWebsite)) {
          _tmpPublisherWebsite = null;
        } else {
          _tmpPublisherWebsite = _cursor.getString(_cursorIndexOfPublisherWebsite);
        }
        final String _tmpPrivacyPolicyWebsite;
        if (_cursor.isNull(_cursorIndexOfPrivacyPolicyWebsite)) {
          _tmpPrivacyPolicyWebsite = null;
        } else {
          _tmpPrivacyPolicyWebsite = _cursor.getString(_cursorIndexOfPrivacyPolicyWebsite);
        }
        final String _tmpLicenseAgreementWebsite;
        if (_cursor.isNull(_cursorIndexOfLicenseAgreementWebsite)) {
          _tmpLicenseAgreementWebsite = null;
        } else {
          _tmpLicenseAgreementWebsite = _cursor.getString(_cursorIndexOfLicenseAgreementWebsite);
        }
        final String _tmpImageDataVersion;
        if (_cursor.isNull(_cursorIndexOfImageDataVersion)) {
          _tmpImageDataVersion = null;
        } else {
          _tmpImageDataVersion = _cursor.getString(_cursorIndexOfImageDataVersion);
        }
        final boolean _tmpAvoidCache;
        final int _tmp_1;
        // The four flag columns avoidCache, isTele, downloadByFb and isNew are decoded in the same
        // order they were bound, each true when non-zero.
        _tmp_1 = _cursor.getInt(_cursorIndexOfAvoidCache);
        _tmpAvoidCache = _tmp_1 != 0;
        final boolean _tmpIsTele;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsTele);
        _tmpIsTele = _tmp_2 != 0;
        final boolean _tmpDownloadByFb;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfDownloadByFb);
        _tmpDownloadByFb = _tmp_3 != 0;
        final boolean _tmpIsNew;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsNew);
        _tmpIsNew = _tmp_4 != 0;
        final String _tmpIosAppStoreLink;
        if (_cursor.isNull(_cursorIndexOfIosAppStoreLink)) {
          _tmpIosAppStoreLink = null;
        } else {
          _tmpIosAppStoreLink = _cursor.getString(_cursorIndexOfIosAppStoreLink);
        }
        final String _tmpListId;
        if (_cursor.isNull(_cursorIndexOfListId)) {
          _tmpListId = null;
        } else {
          _tmpListId = _cursor.getString(_cursorIndexOfListId);
        }
        final String _tmpSignalPackId;
        if (_cursor.isNull(_cursorIndexOfSignalPackId)) {
          _tmpSignalPackId = null;
        } else {
          _tmpSignalPackId = _cursor.getString(_cursorIndexOfSignalPackId);
        }
        final String _tmpSignalPackKey;
        if (_cursor.isNull(_cursorIndexOfSignalPackKey)) {
          _tmpSignalPackKey = null;
        } else {
          _tmpSignalPackKey = _cursor.getString(_cursorIndexOfSignalPackKey);
        }
        final String _tmpAndroidPlayStoreLink;
        if (_cursor.isNull(_cursorIndexOfAndroidPlayStoreLink)) {
          _tmpAndroidPlayStoreLink = null;
        } else {
          _tmpAndroidPlayStoreLink = _cursor.getString(_cursorIndexOfAndroidPlayStoreLink);
        }
        // isWhitelisted and isAnimatedPack decode the same way: any non-zero stored value is true.
        final boolean _tmpIsWhitelisted;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsWhitelisted);
        _tmpIsWhitelisted = _tmp_5 != 0;
        final boolean _tmpIsAnimatedPack;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsAnimatedPack);
        _tmpIsAnimatedPack = _tmp_6 != 0;
        final String _tmpSearchTerm;
        if (_cursor.isNull(_cursorIndexOfSearchTerm)) {
          _tmpSearchTerm = null;
        } else {
          _tmpSearchTerm = _cursor.getString(_cursorIndexOfSearchTerm);
        }
        final String _tmpPackUrl;
        if (_cursor.isNull(_cursorIndexOfPackUrl)) {
          _tmpPackUrl = null;
        } else {
          _tmpPackUrl = _cursor.getString(_cursorIndexOfPackUrl);
        }
        final String _tmpDynamicLinkUrl;
        if (_cursor.isNull(_cursorIndexOfDynamicLinkUrl)) {
          _tmpDynamicLinkUrl = null;
        } else {
          _tmpDynamicLinkUrl = _cursor.getString(_cursorIndexOfDynamicLinkUrl);
        }
        final String _tmpShareUrl;
        if (_cursor.isNull(_cursorIndexOfShareUrl)) {
          _tmpShareUrl = null;
        } else {
          _tmpShareUrl = _cursor.getString(_cursorIndexOfShareUrl);
        }
        final long _tmpDownloadSize;
        _tmpDownloadSize = _cursor.getLong(_cursorIndexOfDownloadSize);
        final List<String> _tmpPreviewImages;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfPreviewImages)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfPreviewImages);
        }
        // JSON text from the previewImages column is parsed into a List<String>. A NULL column
        // reaches the converter as null.
        _tmpPreviewImages = JsonConverters.jsonToStringList(_tmp_7);
        final List<String> _tmpTags;
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfTags);
        }
        _tmpTags = JsonConverters.jsonToStringList(_tmp_8);
        final String _tmpListName;
        if (_cursor.isNull(_cursorIndexOfListName)) {
          _tmpListName = null;
        } else {
          _tmpListName = _cursor.getString(_cursorIndexOfListName);
        }
        final long _tmpDownloads;
        _tmpDownloads = _cursor.getLong(_cursorIndexOfDownloads);
        final long _tmpStickersCount;
        _tmpStickersCount = _cursor.getLong(_cursorIndexOfStickersCount);
        // The pack is assembled only after every column has been read, one new StickerPack per
        // row.
        _item = new StickerPack();
        _item.rowid = _tmpRowid;
        _item.identifier = _tmpIdentifier;
        _item.name = _tmpName;
        _item.publisher = _tmpPublisher;
        _item.createDate = _tmpCreateDate;
        _item.trayImageFile = _tmpTrayImageFile;
        _item.trayImageUri = _tmpTrayImageUri;
        _item.publisherEmail = _tmpPublisherEmail;
        _item.publisherWebsite = _tmpPublisherWebsite;
        _item.privacyPolicyWebsite = _tmpPrivacyPolicyWebsite;
        _item.licenseAgreementWebsite = _tmpLicenseAgreementWebsite;
        _item.imageDataVersion = _tmpImageDataVersion;
        _item.avoidCache = _tmpAvoidCache;
        _item.isTele = _tmpIsTele;
        _item.downloadByFb = _tmpDownloadByFb;
        _item.isNew = _tmpIsNew;
        _item.iosAppStoreLink = _tmpIosAppStoreLink;
        _item.listId = _tmpListId;
        _item.signalPackId = _tmpSignalPackId;
        _item.signalPackKey = _tmpSignalPackKey;
        _item.androidPlayStoreLink = _tmpAndroidPlayStoreLink;
        _item.isWhitelisted = _tmpIsWhitelisted;
        _item.isAnimatedPack = _tmpIsAnimatedPack;
        _item.searchTerm = _tmpSearchTerm;
        _item.packUrl = _tmpPackUrl;
        _item.dynamicLinkUrl = _tmpDynamicLinkUrl;
        _item.shareUrl = _tmpShareUrl;
        _item.downloadSize = _tmpDownloadSize;
        _item.previewImages = _tmpPreviewImages;
        _item.tags = _tmpTags;
        _item.listName = _tmpListName;
        _item.downloads = _tmpDownloads;
        _item.stickersCount = _tmpStickersCount;
        _result.add(_item);
      }
      // Returns the newest-first matches, possibly empty but never null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up a single pack by its identifier column. It returns null when no row matches, and
  // returns only the first row when several share the identifier.
  @Override
  public StickerPack getStickerPackByIdentifier(String id) {
    // There is no ORDER BY, so if two rows share an identifier, SQLite decides which one comes
    // first.
    final String _sql = "SELECT rowid,* FROM StickerPack where identifier = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL, which identifier = NULL never matches, so the method returns
    // null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column lookup is done before checking for a row, so a missing column throws even when no
      // pack matches.
      final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
      final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
      final int _cursorIndexOfTrayImageFile = CursorUtil.getColumnIndexOrThrow(_cursor, "trayImageFile");
      final int _cursorIndexOfTrayImageUri = CursorUtil.getColumnIndexOrThrow(_cursor, "trayImageUri");
      final int _cursorIndexOfPublisherEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "publisherEmail");
      final int _cursorIndexOfPublisherWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "publisherWebsite");
      final int _cursorIndexOfPrivacyPolicyWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "privacyPolicyWebsite");
      final int _cursorIndexOfLicenseAgreementWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "licenseAgreementWebsite");
      final int _cursorIndexOfImageDataVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "imageDataVersion");
      final int _cursorIndexOfAvoidCache = CursorUtil.getColumnIndexOrThrow(_cursor, "avoidCache");
      final int _cursorIndexOfIsTele = CursorUtil.getColumnIndexOrThrow(_cursor, "isTele");
      final int _cursorIndexOfDownloadByFb = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadByFb");
      final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
      final int _cursorIndexOfIosAppStoreLink = CursorUtil.getColumnIndexOrThrow(_cursor, "iosAppStoreLink");
      final int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(_cursor, "listId");
      final int _cursorIndexOfSignalPackId = CursorUtil.getColumnIndexOrThrow(_cursor, "signalPackId");
      final int _cursorIndexOfSignalPackKey = CursorUtil.getColumnIndexOrThrow(_cursor, "signalPackKey");
      final int _cursorIndexOfAndroidPlayStoreLink = CursorUtil.getColumnIndexOrThrow(_cursor, "androidPlayStoreLink");
      final int _cursorIndexOfIsWhitelisted = CursorUtil.getColumnIndexOrThrow(_cursor, "isWhitelisted");
      final int _cursorIndexOfIsAnimatedPack = CursorUtil.getColumnIndexOrThrow(_cursor, "isAnimatedPack");
      final int _cursorIndexOfSearchTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "searchTerm");
      final int _cursorIndexOfPackUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "packUrl");
      final int _cursorIndexOfDynamicLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamicLinkUrl");
      final int _cursorIndexOfShareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shareUrl");
      final int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadSize");
      final int _cursorIndexOfPreviewImages = CursorUtil.getColumnIndexOrThrow(_cursor, "previewImages");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfListName = CursorUtil.getColumnIndexOrThrow(_cursor, "listName");
      final int _cursorIndexOfDownloads = CursorUtil.getColumnIndexOrThrow(_cursor, "downloads");
      final int _cursorIndexOfStickersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "stickersCount");
      final StickerPack _result;
      // moveToFirst is false when nothing matched, and only then is the result null. Any rows
      // after the first are ignored.
      if (_cursor.moveToFirst()) {
        final int _tmpRowid;
        _tmpRowid = _cursor.getInt(_cursorIndexOfRowid);
        final String _tmpIdentifier;
        if (_cursor.isNull(_cursorIndexOfIdentifier)) {
          _tmpIdentifier = null;
        } else {
          _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPublisher;
        if (_cursor.isNull(_cursorIndexOfPublisher)) {
          _tmpPublisher = null;
        } else {
          _tmpPublisher = _cursor.getString(_cursorIndexOfPublisher);
        }
        final Date _tmpCreateDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreateDate);
        }
        // createDate decoding here uses the same longToDate call as the list queries.
        _tmpCreateDate = JsonConverters.longToDate(_tmp);
        final String _tmpTrayImageFile;
        if (_cursor.isNull(_cursorIndexOfTrayImageFile)) {
          _tmpTrayImageFile = null;
        } else {
          _tmpTrayImageFile = _cursor.getString(_cursorIndexOfTrayImageFile);
        }
        final String _tmpTrayImageUri;
        if (_cursor.isNull(_cursorIndexOfTrayImageUri)) {
          _tmpTrayImageUri = null;
        } else {
          _tmpTrayImageUri = _cursor.getString(_cursorIndexOfTrayImageUri);
        }
        final String _tmpPublisherEmail;
        if (_cursor.isNull(_cursorIndexOfPublisherEmail)) {
          _tmpPublisherEmail = null;
        } else {
          _tmpPublisherEmail = _cursor.getString(_cursorIndexOfPublisherEmail);
        }
        final String _tmpPublisherWebsite;
        if (_cursor.isNull(_cursorIndexOfPublisherWebsite)) {
          _tmpPublisherWebsite = null;
        } else {
          _tmpPublisherWebsite = _cursor.getString(_cursorIndexOfPublisherWebsite);
        }
        final String _tmpPrivacyPolicyWebsite;
        if (_cursor.isNull(_cursorIndexOfPrivacyPolicyWebsite)) {
          _tmpPrivacyPolicyWebsite = null;
        } else {
          _tmpPrivacyPolicyWebsite = _cursor.getString(_cursorIndexOfPrivacyPolicyWebsite);
        }
        final String _tmpLicenseAgreementWebsite;
        if (_cursor.isNull(_cursorIndexOfLicenseAgreementWebsite)) {
          _tmpLicenseAgreementWebsite = null;
        } else {
          _tmpLicenseAgreementWebsite = _cursor.getString(_cursorIndexOfLicenseAgreementWebsite);
        }
        final String _tmpImageDataVersion;
        if (_cursor.isNull(_cursorIndexOfImageDataVersion)) {
          _tmpImageDataVersion = null;
        } else {
          _tmpImageDataVersion = _cursor.getString(_cursorIndexOfImageDataVersion);
        }
        final boolean _tmpAvoidCache;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAvoidCache);
        _tmpAvoidCache = _tmp_1 != 0;
        final boolean _tmpIsTele;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsTele);
        _tmpIsTele = _tmp_2 != 0;
        final boolean _tmpDownloadByFb;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfDownloadByFb);
        _tmpDownloadByFb = _tmp_3 != 0;
        final boolean _tmpIsNew;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsNew);
        _tmpIsNew = _tmp_4 != 0;
        final String _tmpIosAppStoreLink;
        if (_cursor.isNull(_cursorIndexOfIosAppStoreLink)) {
          _tmpIosAppStoreLink = null;
        } else {
          _tmpIosAppStoreLink = _cursor.getString(_cursorIndexOfIosAppStoreLink);
        }
        final String _tmpListId;
        if (_cursor.isNull(_cursorIndexOfListId)) {
          _tmpListId = null;
        } else {
          _tmpListId = _cursor.getString(_cursorIndexOfListId);
        }
        final String _tmpSignalPackId;
        if (_cursor.isNull(_cursorIndexOfSignalPackId)) {
          _tmpSignalPackId = null;
        } else {
          _tmpSignalPackId = _cursor.getString(_cursorIndexOfSignalPackId);
        }
        final String _tmpSignalPackKey;
        if (_cursor.isNull(_cursorIndexOfSignalPackKey)) {
          _tmpSignalPackKey = null;
        } else {
          _tmpSignalPackKey = _cursor.getString(_cursorIndexOfSignalPackKey);
        }
        final String _tmpAndroidPlayStoreLink;
        if (_cursor.isNull(_cursorIndexOfAndroidPlayStoreLink)) {
          _tmpAndroidPlayStoreLink = null;
        } else {
          _tmpAndroidPlayStoreLink = _cursor.getString(_cursorIndexOfAndroidPlayStoreLink);
        }
        final boolean _tmpIsWhitelisted;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsWhitelisted);
        _tmpIsWhitelisted = _tmp_5 != 0;
        final boolean _tmpIsAnimatedPack;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsAnimatedPack);
        _tmpIsAnimatedPack = _tmp_6 != 0;
        final String _tmpSearchTerm;
        if (_cursor.isNull(_cursorIndexOfSearchTerm)) {
          _tmpSearchTerm = null;
        } else {
          _tmpSearchTerm = _cursor.getString(_cursorIndexOfSearchTerm);
        }
        final String _tmpPackUrl;
        if (_cursor.isNull(_cursorIndexOfPackUrl)) {
          _tmpPackUrl = null;
        } else {
          _tmpPackUrl = _cursor.getString(_cursorIndexOfPackUrl);
        }
        final String _tmpDynamicLinkUrl;
        if (_cursor.isNull(_cursorIndexOfDynamicLinkUrl)) {
          _tmpDynamicLinkUrl = null;
        } else {
          _tmpDynamicLinkUrl = _cursor.getString(_cursorIndexOfDynamicLinkUrl);
        }
        final String _tmpShareUrl;
        if (_cursor.isNull(_cursorIndexOfShareUrl)) {
          _tmpShareUrl = null;
        } else {
          _tmpShareUrl = _cursor.getString(_cursorIndexOfShareUrl);
        }
        final long _tmpDownloadSize;
        _tmpDownloadSize = _cursor.getLong(_cursorIndexOfDownloadSize);
        final List<String> _tmpPreviewImages;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfPreviewImages)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfPreviewImages);
        }
        _tmpPreviewImages = JsonConverters.jsonToStringList(_tmp_7);
        final List<String> _tmpTags;
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfTags);
        }
        _tmpTags = JsonConverters.jsonToStringList(_tmp_8);
        final String _tmpListName;
        if (_cursor.isNull(_cursorIndexOfListName)) {
          _tmpListName = null;
        } else {
          _tmpListName = _cursor.getString(_cursorIndexOfListName);
        }
        final long _tmpDownloads;
        _tmpDownloads = _cursor.getLong(_cursorIndexOfDownloads);
        final long _tmpStickersCount;
        _tmpStickersCount = _cursor.getLong(_cursorIndexOfStickersCount);
        // Only the first row is turned into a StickerPack. Its fields are copied from the locals
        // read above.
        _result = new StickerPack();
        _result.rowid = _tmpRowid;
        _result.identifier = _tmpIdentifier;
        _result.name = _tmpName;
        _result.publisher = _tmpPublisher;
        _result.createDate = _tmpCreateDate;
        _result.trayImageFile = _tmpTrayImageFile;
        _result.trayImageUri = _tmpTrayImageUri;
        _result.publisherEmail = _tmpPublisherEmail;
        _result.publisherWebsite = _tmpPublisherWebsite;
        _result.privacyPolicyWebsite = _tmpPrivacyPolicyWebsite;
        _result.licenseAgreementWebsite = _tmpLicenseAgreementWebsite;
        _result.imageDataVersion = _tmpImageDataVersion;
        _result.avoidCache = _tmpAvoidCache;
        _result.isTele = _tmpIsTele;
        _result.downloadByFb = _tmpDownloadByFb;
        _result.isNew = _tmpIsNew;
        _result.iosAppStoreLink = _tmpIosAppStoreLink;
        _result.listId = _tmpListId;
        _result.signalPackId = _tmpSignalPackId;
        _result.signalPackKey = _tmpSignalPackKey;
        _result.androidPlayStoreLink = _tmpAndroidPlayStoreLink;
        _result.isWhitelisted = _tmpIsWhitelisted;
        _result.isAnimatedPack = _tmpIsAnimatedPack;
        _result.searchTerm = _tmpSearchTerm;
        _result.packUrl = _tmpPackUrl;
        _result.dynamicLinkUrl = _tmpDynamicLinkUrl;
        _result.shareUrl = _tmpShareUrl;
        _result.downloadSize = _tmpDownloadSize;
        _result.previewImages = _tmpPreviewImages;
        _result.tags = _tmpTags;
        _result.listName = _tmpListName;
        _result.downloads = _tmpDownloads;
        _result.stickersCount = _tmpStickersCount;
      } else {
        // With no matching row, the method returns null rather than throwing, so callers must
        // check for null.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and pooled query are freed whether or not a pack was found.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the single pack with the largest createDate, or null when the table is empty. If every
  // pack has a NULL createDate, one of them is still returned. If several share the top date, the
  // query does not define which one is chosen.
  @Override
  public StickerPack getLatestStickerPack() {
    // limit 1 with descending createDate keeps the newest row. Undated rows come last, so one is
    // chosen only if no row has a date.
    final String _sql = "SELECT rowid,* FROM StickerPack order by createDate desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread, and with no cancellation signal the read cannot be stopped from
    // outside.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
      final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
      final int _cursorIndexOfTrayImageFile = CursorUtil.getColumnIndexOrThrow(_cursor, "trayImageFile");
      final int _cursorIndexOfTrayImageUri = CursorUtil.getColumnIndexOrThrow(_cursor, "trayImageUri");
      final int _cursorIndexOfPublisherEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "publisherEmail");
      final int _cursorIndexOfPublisherWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "publisherWebsite");
      final int _cursorIndexOfPrivacyPolicyWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "privacyPolicyWebsite");
      final int _cursorIndexOfLicenseAgreementWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "licenseAgreementWebsite");
      final int _cursorIndexOfImageDataVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "imageDataVersion");
      final int _cursorIndexOfAvoidCache = CursorUtil.getColumnIndexOrThrow(_cursor, "avoidCache");
      final int _cursorIndexOfIsTele = CursorUtil.getColumnIndexOrThrow(_cursor, "isTele");
      final int _cursorIndexOfDownloadByFb = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadByFb");
      final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
      final int _cursorIndexOfIosAppStoreLink = CursorUtil.getColumnIndexOrThrow(_cursor, "iosAppStoreLink");
      final int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(_cursor, "listId");
      final int _cursorIndexOfSignalPackId = CursorUtil.getColumnIndexOrThrow(_cursor, "signalPackId");
      final int _cursorIndexOfSignalPackKey = CursorUtil.getColumnIndexOrThrow(_cursor, "signalPackKey");
      final int _cursorIndexOfAndroidPlayStoreLink = CursorUtil.getColumnIndexOrThrow(_cursor, "androidPlayStoreLink");
      final int _cursorIndexOfIsWhitelisted = CursorUtil.getColumnIndexOrThrow(_cursor, "isWhitelisted");
      final int _cursorIndexOfIsAnimatedPack = CursorUtil.getColumnIndexOrThrow(_cursor, "isAnimatedPack");
      final int _cursorIndexOfSearchTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "searchTerm");
      final int _cursorIndexOfPackUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "packUrl");
      final int _cursorIndexOfDynamicLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamicLinkUrl");
      final int _cursorIndexOfShareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shareUrl");
      final int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadSize");
      final int _cursorIndexOfPreviewImages = CursorUtil.getColumnIndexOrThrow(_cursor, "previewImages");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfListName = CursorUtil.getColumnIndexOrThrow(_cursor, "listName");
      final int _cursorIndexOfDownloads = CursorUtil.getColumnIndexOrThrow(_cursor, "downloads");
      final int _cursorIndexOfStickersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "stickersCount");
      final StickerPack _result;
      // Only the first row is mapped, and a table with no rows yields null.
      if (_cursor.moveToFirst()) {
        final int _tmpRowid;
        // The returned pack keeps its rowid, so it can be edited and passed straight to
        // updateStickerPack.
        _tmpRowid = _cursor.getInt(_cursorIndexOfRowid);
        final String _tmpIdentifier;
        if (_cursor.isNull(_cursorIndexOfIdentifier)) {
          _tmpIdentifier = null;
        } else {
          _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPublisher;
        if (_cursor.isNull(_cursorIndexOfPublisher)) {
          _tmpPublisher = null;
        } else {
          _tmpPublisher = _cursor.getString(_cursorIndexOfPublisher);
        }
        final Date _tmpCreateDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreateDate);
        }
        _tmpCreateDate = JsonConverters.longToDate(_tmp);
        final String _tmpTrayImageFile;
        if (_cursor.isNull(_cursorIndexOfTrayImageFile)) {
          _tmpTrayImageFile = null;
        } else {
          _tmpTrayImageFile = _cursor.getString(_cursorIndexOfTrayImageFile);
        }
        final String _tmpTrayImageUri;
        if (_cursor.isNull(_cursorIndexOfTrayImageUri)) {
          _tmpTrayImageUri = null;
        } else {
          _tmpTrayImageUri = _cursor.getString(_cursorIndexOfTrayImageUri);
        }
        final String _tmpPublisherEmail;
        if (_cursor.isNull(_cursorIndexOfPublisherEmail)) {
          _tmpPublisherEmail = null;
        } else {
          _tmpPublisherEmail = _cursor.getString(_cursorIndexOfPublisherEmail);
        }
        final String _tmpPublisherWebsite;
        if (_cursor.isNull(_cursorIndexOfPublisherWebsite)) {
          _tmpPublisherWebsite = null;
        } else {
          _tmpPublisherWebsite = _cursor.getString(_cursorIndexOfPublisherWebsite);
        }
        final String _tmpPrivacyPolicyWebsite;
        if (_cursor.isNull(_cursorIndexOfPrivacyPolicyWebsite)) {
          _tmpPrivacyPolicyWebsite = null;
        } else {
          _tmpPrivacyPolicyWebsite = _cursor.getString(_cursorIndexOfPrivacyPolicyWebsite);
        }
        final String _tmpLicenseAgreementWebsite;
        if (_cursor.isNull(_cursorIndexOfLicenseAgreementWebsite)) {
          _tmpLicenseAgreementWebsite = null;
        } else {
          _tmpLicenseAgreementWebsite = _cursor.getString(_cursorIndexOfLicenseAgreementWebsite);
        }
        final String _tmpImageDataVersion;
        if (_cursor.isNull(_cursorIndexOfImageDataVersion)) {
          _tmpImageDataVersion = null;
        } else {
          _tmpImageDataVersion = _cursor.getString(_cursorIndexOfImageDataVersion);
        }
        final boolean _tmpAvoidCache;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAvoidCache);
        _tmpAvoidCache = _tmp_1 != 0;
        final boolean _tmpIsTele;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsTele);
        _tmpIsTele = _tmp_2 != 0;
        final boolean _tmpDownloadByFb;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfDownloadByFb);
        _tmpDownloadByFb = _tmp_3 != 0;
        final boolean _tmpIsNew;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsNew);
        _tmpIsNew = _tmp_4 != 0;
        final String _tmpIosAppStoreLink;
        if (_cursor.isNull(_cursorIndexOfIosAppStoreLink)) {
          _tmpIosAppStoreLink = null;
        } else {
          _tmpIosAppStoreLink = _cursor.getString(_cursorIndexOfIosAppStoreLink);
        }
        final String _tmpListId;
        if (_cursor.isNull(_cursorIndexOfListId)) {
          _tmpListId = null;
        } else {
          _tmpListId = _cursor.getString(_cursorIndexOfListId);
        }
        final String _tmpSignalPackId;
        if (_cursor.isNull(_cursorIndexOfSignalPackId)) {
          _tmpSignalPackId = null;
        } else {
          _tmpSignalPackId = _cursor.getString(_cursorIndexOfSignalPackId);
        }
        final String _tmpSignalPackKey;
        if (_cursor.isNull(_cursorIndexOfSignalPackKey)) {
          _tmpSignalPackKey = null;
        } else {
          _tmpSignalPackKey = _cursor.getString(_cursorIndexOfSignalPackKey);
        }
        final String _tmpAndroidPlayStoreLink;
        if (_cursor.isNull(_cursorIndexOfAndroidPlayStoreLink)) {
          _tmpAndroidPlayStoreLink = null;
        } else {
          _tmpAndroidPlayStoreLink = _cursor.getString(_cursorIndexOfAndroidPlayStoreLink);
        }
        final boolean _tmpIsWhitelisted;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsWhitelisted);
        _tmpIsWhitelisted = _tmp_5 != 0;
        final boolean _tmpIsAnimatedPack;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsAnimatedPack);
        _tmpIsAnimatedPack = _tmp_6 != 0;
        final String _tmpSearchTerm;
        if (_cursor.isNull(_cursorIndexOfSearchTerm)) {
          _tmpSearchTerm = null;
        } else {
          _tmpSearchTerm = _cursor.getString(_cursorIndexOfSearchTerm);
        }
        final String _tmpPackUrl;
        if (_cursor.isNull(_cursorIndexOfPackUrl)) {
          _tmpPackUrl = null;
        } else {
          _tmpPackUrl = _cursor.getString(_cursorIndexOfPackUrl);
        }
        final String _tmpDynamicLinkUrl;
        if (_cursor.isNull(_cursorIndexOfDynamicLinkUrl)) {
          _tmpDynamicLinkUrl = null;
        } else {
          _tmpDynamicLinkUrl = _cursor.getString(_cursorIndexOfDynamicLinkUrl);
        }
        final String _tmpShareUrl;
        if (_cursor.isNull(_cursorIndexOfShareUrl)) {
          _tmpShareUrl = null;
        } else {
          _tmpShareUrl = _cursor.getString(_cursorIndexOfShareUrl);
        }
        final long _tmpDownloadSize;
        _tmpDownloadSize = _cursor.getLong(_cursorIndexOfDownloadSize);
        final List<String> _tmpPreviewImages;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfPreviewImages)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfPreviewImages);
        }
        _tmpPreviewImages = JsonConverters.jsonToStringList(_tmp_7);
        final List<String> _tmpTags;
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfTags);
        }
        _tmpTags = JsonConverters.jsonToStringList(_tmp_8);
        final String _tmpListName;
        if (_cursor.isNull(_cursorIndexOfListName)) {
          _tmpListName = null;
        } else {
          _tmpListName = _cursor.getString(_cursorIndexOfListName);
        }
        final long _tmpDownloads;
        _tmpDownloads = _cursor.getLong(_cursorIndexOfDownloads);
        final long _tmpStickersCount;
        _tmpStickersCount = _cursor.getLong(_cursorIndexOfStickersCount);
        // The result is built field by field from the locals, the same way as in
        // getStickerPackByIdentifier.
        _result = new StickerPack();
        _result.rowid = _tmpRowid;
        _result.identifier = _tmpIdentifier;
        _result.name = _tmpName;
        _result.publisher = _tmpPublisher;
        _result.createDate = _tmpCreateDate;
        _result.trayImageFile = _tmpTrayImageFile;
        _result.trayImageUri = _tmpTrayImageUri;
        _result.publisherEmail = _tmpPublisherEmail;
        _result.publisherWebsite = _tmpPublisherWebsite;
        _result.privacyPolicyWebsite = _tmpPrivacyPolicyWebsite;
        _result.licenseAgreementWebsite = _tmpLicenseAgreementWebsite;
        _result.imageDataVersion = _tmpImageDataVersion;
        _result.avoidCache = _tmpAvoidCache;
        _result.isTele = _tmpIsTele;
        _result.downloadByFb = _tmpDownloadByFb;
        _result.isNew = _tmpIsNew;
        _result.iosAppStoreLink = _tmpIosAppStoreLink;
        _result.listId = _tmpListId;
        _result.signalPackId = _tmpSignalPackId;
        _result.signalPackKey = _tmpSignalPackKey;
        _result.androidPlayStoreLink = _tmpAndroidPlayStoreLink;
        _result.isWhitelisted = _tmpIsWhitelisted;
        _result.isAnimatedPack = _tmpIsAnimatedPack;
        _result.searchTerm = _tmpSearchTerm;
        _result.packUrl = _tmpPackUrl;
        _result.dynamicLinkUrl = _tmpDynamicLinkUrl;
        _result.shareUrl = _tmpShareUrl;
        _result.downloadSize = _tmpDownloadSize;
        _result.previewImages = _tmpPreviewImages;
        _result.tags = _tmpTags;
        _result.listName = _tmpListName;
        _result.downloads = _tmpDownloads;
        _result.stickersCount = _tmpStickersCount;
      } else {
        _result = null;
      }
      // Null when the table is empty, otherwise the newest pack.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Full-text search over StickerPack, returning every matching pack as a list that is empty
  // rather than null when nothing matches.
  @Override
  public List<StickerPack> searchStickerPacks(String query) {
    // MATCH against the table name is SQLite full-text search syntax, which needs StickerPack to
    // be a full-text virtual table. LOWER folds the bound text to lower case before matching, and
    // SQLite's built-in LOWER changes only ASCII letters.
    final String _sql = "SELECT rowid,* FROM StickerPack WHERE StickerPack MATCH LOWER(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The string passed in is read as full-text query syntax, not as a plain substring. Words,
    // quotes and operators are interpreted by SQLite, and malformed syntax makes the query throw.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
      final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
      final int _cursorIndexOfTrayImageFile = CursorUtil.getColumnIndexOrThrow(_cursor, "trayImageFile");
      final int _cursorIndexOfTrayImageUri = CursorUtil.getColumnIndexOrThrow(_cursor, "trayImageUri");
      final int _cursorIndexOfPublisherEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "publisherEmail");
      final int _cursorIndexOfPublisherWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "publisherWebsite");
      final int _cursorIndexOfPrivacyPolicyWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "privacyPolicyWebsite");
      final int _cursorIndexOfLicenseAgreementWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "licenseAgreementWebsite");
      final int _cursorIndexOfImageDataVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "imageDataVersion");
      final int _cursorIndexOfAvoidCache = CursorUtil.getColumnIndexOrThrow(_cursor, "avoidCache");
      final int _cursorIndexOfIsTele = CursorUtil.getColumnIndexOrThrow(_cursor, "isTele");
      final int _cursorIndexOfDownloadByFb = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadByFb");
      final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
      final int _cursorIndexOfIosAppStoreLink = CursorUtil.getColumnIndexOrThrow(_cursor, "iosAppStoreLink");
      final int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(_cursor, "listId");
      final int _cursorIndexOfSignalPackId = CursorUtil.getColumnIndexOrThrow(_cursor, "signalPackId");
      final int _cursorIndexOfSignalPackKey = CursorUtil.getColumnIndexOrThrow(_cursor, "signalPackKey");
      final int _cursorIndexOfAndroidPlayStoreLink = CursorUtil.getColumnIndexOrThrow(_cursor, "androidPlayStoreLink");
      final int _cursorIndexOfIsWhitelisted = CursorUtil.getColumnIndexOrThrow(_cursor, "isWhitelisted");
      final int _cursorIndexOfIsAnimatedPack = CursorUtil.getColumnIndexOrThrow(_cursor, "isAnimatedPack");
      final int _cursorIndexOfSearchTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "searchTerm");
      final int _cursorIndexOfPackUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "packUrl");
      final int _cursorIndexOfDynamicLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamicLinkUrl");
      final int _cursorIndexOfShareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shareUrl");
      final int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadSize");
      final int _cursorIndexOfPreviewImages = CursorUtil.getColumnIndexOrThrow(_cursor, "previewImages");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfListName = CursorUtil.getColumnIndexOrThrow(_cursor, "listName");
      final int _cursorIndexOfDownloads = CursorUtil.getColumnIndexOrThrow(_cursor, "downloads");
      final int _cursorIndexOfStickersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "stickersCount");
      // Results come in whatever order SQLite returns them, since the query has no ORDER BY.
      final List<StickerPack> _result = new ArrayList<StickerPack>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final StickerPack _item;
        final int _tmpRowid;
        // rowid is read back here too, so a search hit can be updated by rowid.
        _tmpRowid = _cursor.getInt(_cursorIndexOfRowid);
        final String _tmpIdentifier;
        if (_cursor.isNull(_cursorIndexOfIdentifier)) {
          _tmpIdentifier = null;
        } else {
          _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPublisher;
        if (_cursor.isNull(_cursorIndexOfPublisher)) {
          _tmpPublisher = null;
        } else {
          _tmpPublisher = _cursor.getString(_cursorIndexOfPublisher);
        }
        final Date _tmpCreateDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreateDate);
        }
        // Decoded with the same longToDate call as the other StickerPack reads.
        _tmpCreateDate = JsonConverters.longToDate(_tmp);
        final String _tmpTrayImageFile;
        if (_cursor.isNull(_cursorIndexOfTrayImageFile)) {
          _tmpTrayImageFile = null;
        } else {
          _tmpTrayImageFile = _cursor.getString(_cursorIndexOfTrayImageFile);
        }
        final String _tmpTrayImageUri;
        if (_cursor.isNull(_cursorIndexOfTrayImageUri)) {
          _tmpTrayImageUri = null;
        } else {
          _tmpTrayImageUri = _cursor.getString(_cursorIndexOfTrayImageUri);
        }
        final String _tmpPublisherEmail;
        if (_cursor.isNull(_cursorIndexOfPublisherEmail)) {
          _tmpPublisherEmail = null;
        } else {
          _tmpPublisherEmail = _cursor.getString(_cursorIndexOfPublisherEmail);
        }
        final String _tmpPublisherWebsite;
        if (_cursor.isNull(_cursorIndexOfPublisherWebsite)) {
          _tmpPublisherWebsite = null;
        } else {
          _tmpPublisherWebsite = _cursor.getString(_cursorIndexOfPublisherWebsite);
        }
        final String _tmpPrivacyPolicyWebsite;
        if (_cursor.isNull(_cursorIndexOfPrivacyPolicyWebsite)) {
          _tmpPrivacyPolicyWebsite = null;
        } else {
          _tmpPrivacyPolicyWebsite = _cursor.getString(_cursorIndexOfPrivacyPolicyWebsite);
        }
        final String _tmpLicenseAgreementWebsite;
        if (_cursor.isNull(_cursorIndexOfLicenseAgreementWebsite)) {
          _tmpLicenseAgreementWebsite = null;
        } else {
          _tmpLicenseAgreementWebsite = _cursor.getString(_cursorIndexOfLicenseAgreementWebsite);
        }
        final String _tmpImageDataVersion;
        if (_cursor.isNull(_cursorIndexOfImageDataVersion)) {
          _tmpImageDataVersion = null;
        } else {
          _tmpImageDataVersion = _cursor.getString(_cursorIndexOfImageDataVersion);
        }
        final boolean _tmpAvoidCache;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAvoidCache);
        _tmpAvoidCache = _tmp_1 != 0;
        final boolean _tmpIsTele;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsTele);
        _tmpIsTele = _tmp_2 != 0;
        final boolean _tmpDownloadByFb;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfDownloadByFb);
        _tmpDownloadByFb = _tmp_3 != 0;
        final boolean _tmpIsNew;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsNew);
        _tmpIsNew = _tmp_4 != 0;
        final String _tmpIosAppStoreLink;
        if (_cursor.isNull(_cursorIndexOfIosAppStoreLink)) {
          _tmpIosAppStoreLink = null;
        } else {
          _tmpIosAppStoreLink = _cursor.getString(_cursorIndexOfIosAppStoreLink);
        }
        final String _tmpListId;
        if (_cursor.isNull(_cursorIndexOfListId)) {
          _tmpListId = null;
        } else {
          _tmpListId = _cursor.getString(_cursorIndexOfListId);
        }
        final String _tmpSignalPackId;
        if (_cursor.isNull(_cursorIndexOfSignalPackId)) {
          _tmpSignalPackId = null;
        } else {
          _tmpSignalPackId = _cursor.getString(_cursorIndexOfSignalPackId);
        }
        final String _tmpSignalPackKey;
        if (_cursor.isNull(_cursorIndexOfSignalPackKey)) {
          _tmpSignalPackKey = null;
        } else {
          _tmpSignalPackKey = _cursor.getString(_cursorIndexOfSignalPackKey);
        }
        final String _tmpAndroidPlayStoreLink;
        if (_cursor.isNull(_cursorIndexOfAndroidPlayStoreLink)) {
          _tmpAndroidPlayStoreLink = null;
        } else {
          _tmpAndroidPlayStoreLink = _cursor.getString(_cursorIndexOfAndroidPlayStoreLink);
        }
        final boolean _tmpIsWhitelisted;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsWhitelisted);
        _tmpIsWhitelisted = _tmp_5 != 0;
        final boolean _tmpIsAnimatedPack;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsAnimatedPack);
        _tmpIsAnimatedPack = _tmp_6 != 0;
        final String _tmpSearchTerm;
        if (_cursor.isNull(_cursorIndexOfSearchTerm)) {
          _tmpSearchTerm = null;
        } else {
          _tmpSearchTerm = _cursor.getString(_cursorIndexOfSearchTerm);
        }
        final String _tmpPackUrl;
        if (_cursor.isNull(_cursorIndexOfPackUrl)) {
          _tmpPackUrl = null;
        } else {
          _tmpPackUrl = _cursor.getString(_cursorIndexOfPackUrl);
        }
        final String _tmpDynamicLinkUrl;
        if (_cursor.isNull(_cursorIndexOfDynamicLinkUrl)) {
          _tmpDynamicLinkUrl = null;
        } else {
          _tmpDynamicLinkUrl = _cursor.getString(_cursorIndexOfDynamicLinkUrl);
        }
        final String _tmpShareUrl;
        if (_cursor.isNull(_cursorIndexOfShareUrl)) {
          _tmpShareUrl = null;
        } else {
          _tmpShareUrl = _cursor.getString(_cursorIndexOfShareUrl);
        }
        final long _tmpDownloadSize;
        _tmpDownloadSize = _cursor.getLong(_cursorIndexOfDownloadSize);
        final List<String> _tmpPreviewImages;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfPreviewImages)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfPreviewImages);
        }
        // Lists are parsed with jsonToStringList exactly as in the date-ordered reads.
        _tmpPreviewImages = JsonConverters.jsonToStringList(_tmp_7);
        final List<String> _tmpTags;
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfTags);
        }
        _tmpTags = JsonConverters.jsonToStringList(_tmp_8);
        final String _tmpListName;
        if (_cursor.isNull(_cursorIndexOfListName)) {
          _tmpListName = null;
        } else {
          _tmpListName = _cursor.getString(_cursorIndexOfListName);
        }
        final long _tmpDownloads;
        _tmpDownloads = _cursor.getLong(_cursorIndexOfDownloads);
        final long _tmpStickersCount;
        _tmpStickersCount = _cursor.getLong(_cursorIndexOfStickersCount);
        // One StickerPack per matching row, filled from the locals above.
        _item = new StickerPack();
        _item.rowid = _tmpRowid;
        _item.identifier = _tmpIdentifier;
        _item.name = _tmpName;
        _item.publisher = _tmpPublisher;
        _item.createDate = _tmpCreateDate;
        _item.trayImageFile = _tmpTrayImageFile;
        _item.trayImageUri = _tmpTrayImageUri;
        _item.publisherEmail = _tmpPublisherEmail;
        _item.publisherWebsite = _tmpPublisherWebsite;
        _item.privacyPolicyWebsite = _tmpPrivacyPolicyWebsite;
        _item.licenseAgreementWebsite = _tmpLicenseAgreementWebsite;
        _item.imageDataVersion = _tmpImageDataVersion;
        _item.avoidCache = _tmpAvoidCache;
        _item.isTele = _tmpIsTele;
        _item.downloadByFb = _tmpDownloadByFb;
        _item.isNew = _tmpIsNew;
        _item.iosAppStoreLink = _tmpIosAppStoreLink;
        _item.listId = _tmpListId;
        _item.signalPackId = _tmpSignalPackId;
        _item.signalPackKey = _tmpSignalPackKey;
        _item.androidPlayStoreLink = _tmpAndroidPlayStoreLink;
        _item.isWhitelisted = _tmpIsWhitelisted;
        _item.isAnimatedPack = _tmpIsAnimatedPack;
        _item.searchTerm = _tmpSearchTerm;
        _item.packUrl = _tmpPackUrl;
        _item.dynamicLinkUrl = _tmpDynamicLinkUrl;
        _item.shareUrl = _tmpShareUrl;
        _item.downloadSize = _tmpDownloadSize;
        _item.previewImages = _tmpPreviewImages;
        _item.tags = _tmpTags;
        _item.listName = _tmpListName;
        _item.downloads = _tmpDownloads;
        _item.stickersCount = _tmpStickersCount;
        _result.add(_item);
      }
      // Returns every matching pack with no limit, possibly an empty list.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every PacksList, lowest showOrder first. An empty table gives an empty list, never
  // null.
  @Override
  public List<PacksList> getAllPacksLists() {
    // SELECT * without rowid, since PacksList rows are found by id. Sorting is ascending by
    // showOrder, and lists with equal showOrder have no defined order among themselves.
    final String _sql = "SELECT * FROM PacksList order by showOrder ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Eight columns are looked up by name. sub_titles is found by its underscored column name
      // and feeds the sub_titles field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBg = CursorUtil.getColumnIndexOrThrow(_cursor, "bg");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfPacksCount = CursorUtil.getColumnIndexOrThrow(_cursor, "packsCount");
      final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
      final int _cursorIndexOfHasNew = CursorUtil.getColumnIndexOrThrow(_cursor, "hasNew");
      final int _cursorIndexOfTitles = CursorUtil.getColumnIndexOrThrow(_cursor, "titles");
      final int _cursorIndexOfSubTitles = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_titles");
      // Sized to the row count; an empty table yields an empty list.
      final List<PacksList> _result = new ArrayList<PacksList>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PacksList _item;
        final String _tmpId;
        // A NULL id is kept as null on the object. Such a list cannot later be targeted by
        // updatePacksList.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        // Unlike the StickerPack reads, the PacksList is created right after id is read, and the
        // remaining fields are assigned straight onto it.
        _item = new PacksList();
        _item.id = _tmpId;
        if (_cursor.isNull(_cursorIndexOfBg)) {
          _item.bg = null;
        } else {
          _item.bg = _cursor.getString(_cursorIndexOfBg);
        }
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _item.icon = null;
        } else {
          _item.icon = _cursor.getString(_cursorIndexOfIcon);
        }
        // packsCount and showOrder are read as longs with no null check.
        _item.packsCount = _cursor.getLong(_cursorIndexOfPacksCount);
        _item.showOrder = _cursor.getLong(_cursorIndexOfShowOrder);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasNew);
        // hasNew is true for any non-zero stored value.
        _item.hasNew = _tmp != 0;
        final List<ListTitle> _tmpTitles;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTitles)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfTitles);
        }
        // This reverses ListTitleJsonConverters.listTitlesToJson as used by the insert and update
        // statements. A NULL column reaches jsonToListTitles as null.
        _tmpTitles = ListTitleJsonConverters.jsonToListTitles(_tmp_1);
        // Titles are decoded before sub_titles, but each column is independent.
        _item.titles = _tmpTitles;
        final List<ListTitle> _tmpSub_titles;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfSubTitles)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfSubTitles);
        }
        // sub_titles is decoded with the same converter as titles.
        _tmpSub_titles = ListTitleJsonConverters.jsonToListTitles(_tmp_2);
        _item.sub_titles = _tmpSub_titles;
        _result.add(_item);
      }
      // Returns the lists in showOrder order. The cursor and query are released in finally.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
