/*
 * Opens, builds and checks the SQLite schema for the sticker database, and hands out one shared
 * StickerDao. createOpenHelper gives Room a delegate whose callbacks create, drop, validate and
 * open six tables; the factory in the configuration then builds the low-level helper.
 * createInvalidationTracker lists the tables whose writes must reach observers, and clearAllTables
 * empties them all in one transaction. The table definitions appear in three places: the CREATE
 * statements, the DROP list and onValidateSchema. Any schema change must edit all three together
 * with the version number and identity hash.
 */
package com.garvolor.emoji.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.FtsTableInfo;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.sticker.db.StickerDao;
import app.sticker.db.StickerDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements the abstract DAO getter of StickersAppDatabase and the RoomDatabase hooks that build,
 * track and clear the schema described below.
 */
public final class StickersAppDatabase_Impl extends StickersAppDatabase {
    /**
     * Stays null until the first getStickerDao call and then holds the one shared instance. It is
     * volatile so a thread on the lock-free fast path sees a fully built object, not a
     * half-constructed one.
     */
    public volatile StickerDao _stickerDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) declares schema version 1; raising it needs a Migration or a destructive
        // fallback. The two strings passed after the delegate are the identity hash and its legacy
        // form. RoomOpenHelper compares them with the row stored in room_master_table to decide
        // whether the file matches this schema.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // StickerPack is an FTS4 full-text virtual table, not an ordinary one. Its rows
                // live in shadow tables such as StickerPack_content, which
                // createInvalidationTracker relies on. IF NOT EXISTS lets the statement run again
                // without failing.
                _db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `StickerPack` USING FTS4(`identifier` TEXT, `name` TEXT, `publisher` TEXT, `createDate` INTEGER, `trayImageFile` TEXT, `trayImageUri` TEXT, `publisherEmail` TEXT, `publisherWebsite` TEXT, `privacyPolicyWebsite` TEXT, `licenseAgreementWebsite` TEXT, `imageDataVersion` TEXT, `avoidCache` INTEGER NOT NULL, `isTele` INTEGER NOT NULL, `downloadByFb` INTEGER NOT NULL, `isNew` INTEGER NOT NULL, `iosAppStoreLink` TEXT, `listId` TEXT, `signalPackId` TEXT, `signalPackKey` TEXT, `androidPlayStoreLink` TEXT, `isWhitelisted` INTEGER NOT NULL, `isAnimatedPack` INTEGER NOT NULL, `searchTerm` TEXT, `packUrl` TEXT, `dynamicLinkUrl` TEXT, `shareUrl` TEXT, `downloadSize` INTEGER NOT NULL, `previewImages` TEXT, `tags` TEXT, `listName` TEXT, `downloads` INTEGER NOT NULL, `stickersCount` INTEGER NOT NULL)");
                // isLocal and fileStatus default to 0, so an insert that leaves them out stores 0.
                // The "0" defaults in onValidateSchema must keep the same text. id is the sole
                // primary key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Sticker` (`imageFileName` TEXT, `packName` TEXT, `isAnimated` INTEGER NOT NULL, `isLocal` INTEGER NOT NULL DEFAULT 0, `fileStatus` INTEGER NOT NULL DEFAULT 0, `id` TEXT NOT NULL, `pack` TEXT, `file_id` TEXT, `imageUri` TEXT, `localImageUri` TEXT, `emojis` TEXT, `size` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Each PacksList row is keyed by its text id.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `PacksList` (`id` TEXT NOT NULL, `bg` TEXT, `icon` TEXT, `packsCount` INTEGER NOT NULL, `showOrder` INTEGER NOT NULL, `hasNew` INTEGER NOT NULL, `titles` TEXT, `sub_titles` TEXT, PRIMARY KEY(`id`))");
                // The column named order is wrapped in backquotes because ORDER is an SQL keyword.
                // The primary key is packageID, not an integer id.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `StickersPacks2` (`stype` INTEGER NOT NULL, `activeType` INTEGER NOT NULL, `stickerType` INTEGER NOT NULL, `itemPerRow` INTEGER NOT NULL, `startVersion` INTEGER NOT NULL, `order` INTEGER NOT NULL, `orderInTab` INTEGER NOT NULL, `count` INTEGER NOT NULL, `defaultScale` REAL NOT NULL, `showInTab` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `isLocked` INTEGER NOT NULL, `unlockDate` INTEGER, `iconURL` TEXT, `packageID` TEXT NOT NULL, `unlockIconUrl` TEXT, `packageURL` TEXT, `headImageURL` TEXT, `headImageSize` TEXT, `titleColor` TEXT, `packageSize` TEXT, `title` TEXT, `sampleImages` TEXT, `sampleImageSizes` TEXT, `items` TEXT, `rootUrl` TEXT, `createDate` INTEGER, PRIMARY KEY(`packageID`))");
                // The key column is spelled iD with this exact case, and the validation map must
                // use the same spelling. Most style columns here are nullable integers or text.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TextSticker` (`isDownloaded` INTEGER NOT NULL, `isLocked` INTEGER NOT NULL, `fontSize` INTEGER, `fontName` TEXT, `fontColors` TEXT, `fontColorType` INTEGER, `bgColor` TEXT, `borderSize` INTEGER, `borderColor` TEXT, `shadowColor` TEXT, `shadowX` INTEGER, `shadowY` INTEGER, `iD` TEXT NOT NULL, `imageUri` TEXT, `demoUri` TEXT, `createDate` INTEGER, `textList` TEXT, PRIMARY KEY(`iD`))");
                // Holds a key-value pair per row: a text key with a nullable integer value.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ConfigItem` (`configItemId` TEXT NOT NULL, `configItemValue` INTEGER, PRIMARY KEY(`configItemId`))");
                // Room's bookkeeping table holds the identity hash that is compared on every later
                // open.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed id keeps one row only, so creating the tables again
                // overwrites the hash instead of adding a second row.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '10729de812c530d9625f00da106b7654')");
            }

            // Runs on a destructive migration, before createAllTables builds the tables again. It
            // drops only the six entity tables, leaving room_master_table for the hash to be
            // rewritten.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `StickerPack`");
                _db.execSQL("DROP TABLE IF EXISTS `Sticker`");
                _db.execSQL("DROP TABLE IF EXISTS `PacksList`");
                _db.execSQL("DROP TABLE IF EXISTS `StickersPacks2`");
                _db.execSQL("DROP TABLE IF EXISTS `TextSticker`");
                _db.execSQL("DROP TABLE IF EXISTS `ConfigItem`");
                // mCallbacks is null-checked in every hook, so no callback runs when none was
                // registered. Listeners hear of the destructive migration only after all six drops
                // succeed.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Runs once after createAllTables on a brand-new file. It only forwards the event, in
            // list order.
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // Runs on every open, after creation or migration and validation.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database is stored before the tracker is set up. Tracker setup and anything
                // the callbacks query go through mDatabase, so the order cannot be swapped.
                mDatabase = _db;
                // Creates the tracker's own bookkeeping in this connection. Without it, observers
                // of the tables listed in createInvalidationTracker get no change events.
                // Callbacks run afterwards, so they already see a tracked database.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Runs before any migration step. It removes the full-text content-sync triggers so
            // that migration SQL runs without them attached.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Describes each table as this code expects it and reads the live table from the file.
            // It returns at the first mismatch, with an Expected/Found text naming the table and
            // its entity class. RoomOpenHelper turns a false result into an IllegalStateException,
            // so the app cannot open a database whose layout differs. The true result is returned
            // only if all six tables match.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Full-text tables cannot be described by column types, so only column names are
                // checked. FtsTableInfo also parses options from the CREATE statement given to it,
                // so that string must stay identical to the one in createAllTables.
                final HashSet<String> _columnsStickerPack = new HashSet<String>(33);
                _columnsStickerPack.add("identifier");
                _columnsStickerPack.add("name");
                _columnsStickerPack.add("publisher");
                _columnsStickerPack.add("createDate");
                _columnsStickerPack.add("trayImageFile");
                _columnsStickerPack.add("trayImageUri");
                _columnsStickerPack.add("publisherEmail");
                _columnsStickerPack.add("publisherWebsite");
                _columnsStickerPack.add("privacyPolicyWebsite");
                _columnsStickerPack.add("licenseAgreementWebsite");
                _columnsStickerPack.add("imageDataVersion");
                _columnsStickerPack.add("avoidCache");
                _columnsStickerPack.add("isTele");
                _columnsStickerPack.add("downloadByFb");
                _columnsStickerPack.add("isNew");
                _columnsStickerPack.add("iosAppStoreLink");
                _columnsStickerPack.add("listId");
                _columnsStickerPack.add("signalPackId");
                _columnsStickerPack.add("signalPackKey");
                _columnsStickerPack.add("androidPlayStoreLink");
                _columnsStickerPack.add("isWhitelisted");
                _columnsStickerPack.add("isAnimatedPack");
                _columnsStickerPack.add("searchTerm");
                _columnsStickerPack.add("packUrl");
                _columnsStickerPack.add("dynamicLinkUrl");
                _columnsStickerPack.add("shareUrl");
                _columnsStickerPack.add("downloadSize");
                _columnsStickerPack.add("previewImages");
                _columnsStickerPack.add("tags");
                _columnsStickerPack.add("listName");
                _columnsStickerPack.add("downloads");
                _columnsStickerPack.add("stickersCount");
                final FtsTableInfo _infoStickerPack = new FtsTableInfo("StickerPack", _columnsStickerPack, "CREATE VIRTUAL TABLE IF NOT EXISTS `StickerPack` USING FTS4(`identifier` TEXT, `name` TEXT, `publisher` TEXT, `createDate` INTEGER, `trayImageFile` TEXT, `trayImageUri` TEXT, `publisherEmail` TEXT, `publisherWebsite` TEXT, `privacyPolicyWebsite` TEXT, `licenseAgreementWebsite` TEXT, `imageDataVersion` TEXT, `avoidCache` INTEGER NOT NULL, `isTele` INTEGER NOT NULL, `downloadByFb` INTEGER NOT NULL, `isNew` INTEGER NOT NULL, `iosAppStoreLink` TEXT, `listId` TEXT, `signalPackId` TEXT, `signalPackKey` TEXT, `androidPlayStoreLink` TEXT, `isWhitelisted` INTEGER NOT NULL, `isAnimatedPack` INTEGER NOT NULL, `searchTerm` TEXT, `packUrl` TEXT, `dynamicLinkUrl` TEXT, `shareUrl` TEXT, `downloadSize` INTEGER NOT NULL, `previewImages` TEXT, `tags` TEXT, `listName` TEXT, `downloads` INTEGER NOT NULL, `stickersCount` INTEGER NOT NULL)");
                // Reads the live StickerPack definition for comparison. Any added, missing or
                // renamed column makes the two sets differ.
                final FtsTableInfo _existingStickerPack = FtsTableInfo.read(_db, "StickerPack");
                if (!_infoStickerPack.equals(_existingStickerPack)) {
                    // The message embeds both descriptions, so a failed open shows exactly which
                    // column or option differs.
                    return new RoomOpenHelper.ValidationResult(false, "StickerPack(com.garvolor.emoji.StickerPack).\n"
                            + " Expected:\n" + _infoStickerPack + "\n"
                            + " Found:\n" + _existingStickerPack);
                }
                // The Column arguments are: name, type affinity, NOT NULL flag, position in the
                // primary key (1-based, 0 meaning not in the key), default value text and origin.
                // For example, id below is TEXT, NOT NULL, key position 1, with no default.
                final HashMap<String, TableInfo.Column> _columnsSticker = new HashMap<String, TableInfo.Column>(12);
                _columnsSticker.put("imageFileName", new TableInfo.Column("imageFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSticker.put("packName", new TableInfo.Column("packName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSticker.put("isAnimated", new TableInfo.Column("isAnimated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The default text "0" here mirrors DEFAULT 0 in the CREATE statement. A file
                // whose isLocal default differs can fail this check.
                _columnsSticker.put("isLocal", new TableInfo.Column("isLocal", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsSticker.put("fileStatus", new TableInfo.Column("fileStatus", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                // The only column with a non-zero key position, matching PRIMARY KEY(`id`).
                _columnsSticker.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSticker.put("pack", new TableInfo.Column("pack", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSticker.put("file_id", new TableInfo.Column("file_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSticker.put("imageUri", new TableInfo.Column("imageUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSticker.put("localImageUri", new TableInfo.Column("localImageUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSticker.put("emojis", new TableInfo.Column("emojis", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSticker.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Empty foreign-key and index sets mean the stored table is expected to have
                // neither. An index or foreign key added to the file alone makes the comparison
                // fail.
                final HashSet<TableInfo.ForeignKey> _foreignKeysSticker = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSticker = new HashSet<TableInfo.Index>(0);
                // Combines name, columns, foreign keys and indices into the object that equals()
                // compares with what TableInfo.read finds.
                final TableInfo _infoSticker = new TableInfo("Sticker", _columnsSticker, _foreignKeysSticker, _indicesSticker);
                final TableInfo _existingSticker = TableInfo.read(_db, "Sticker");
                if (!_infoSticker.equals(_existingSticker)) {
                    return new RoomOpenHelper.ValidationResult(false, "Sticker(com.garvolor.emoji.Sticker).\n"
                            + " Expected:\n" + _infoSticker + "\n"
                            + " Found:\n" + _existingSticker);
                }
                // PacksList expects eight columns keyed by id; titles and sub_titles are nullable
                // text.
                final HashMap<String, TableInfo.Column> _columnsPacksList = new HashMap<String, TableInfo.Column>(8);
                _columnsPacksList.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPacksList.put("bg", new TableInfo.Column("bg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPacksList.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // packsCount, showOrder and hasNew are NOT NULL integers, so they must never be
                // stored as null.
                _columnsPacksList.put("packsCount", new TableInfo.Column("packsCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPacksList.put("showOrder", new TableInfo.Column("showOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPacksList.put("hasNew", new TableInfo.Column("hasNew", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPacksList.put("titles", new TableInfo.Column("titles", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPacksList.put("sub_titles", new TableInfo.Column("sub_titles", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPacksList = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPacksList = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPacksList = new TableInfo("PacksList", _columnsPacksList, _foreignKeysPacksList, _indicesPacksList);
                final TableInfo _existingPacksList = TableInfo.read(_db, "PacksList");
                if (!_infoPacksList.equals(_existingPacksList)) {
                    return new RoomOpenHelper.ValidationResult(false, "PacksList(com.garvolor.emoji.models.PacksList).\n"
                            + " Expected:\n" + _infoPacksList + "\n"
                            + " Found:\n" + _existingPacksList);
                }
                // Capacity 27 matches the 27 columns declared for StickersPacks2.
                final HashMap<String, TableInfo.Column> _columnsStickersPacks2 = new HashMap<String, TableInfo.Column>(27);
                _columnsStickersPacks2.put("stype", new TableInfo.Column("stype", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStickersPacks2.put("activeType", new TableInfo.Column("activeType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStickersPacks2.put("stickerType", new TableInfo.Column("stickerType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStickersPacks2.put("itemPerRow", new TableInfo.Column("itemPerRow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStickersPacks2.put("startVersion", new TableInfo.Column("startVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // order is a plain map key and column name here; the backquotes are needed only in
                // SQL text.
                _columnsStickersPacks2.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStickersPacks2.put("orderInTab", new TableInfo.Column("orderInTab", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStickersPacks2.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // defaultScale is the only REAL column in the schema; a stored INTEGER affinity
                // would fail the check.
                _columnsStickersPacks2.put("defaultScale", new TableInfo.Column("defaultScale", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStickersPacks2.put("showInTab", new TableInfo.Column("showInTab", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStickersPacks2.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStickersPacks2.put("isLocked", new TableInfo.Column("isLocked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // unlockDate is a nullable integer, unlike isDownloaded and isLocked above, which
                // must be non-null.
                _columnsStickersPacks2.put("unlockDate", new TableInfo.Column("unlockDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStickersPacks2.put("iconURL", new TableInfo.Column("iconURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // packageID is key position 1 and NOT NULL, matching PRIMARY KEY(`packageID`).
                _columnsStickersPacks2.put("packageID", new TableInfo.Column("packageID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStickersPacks2.put("unlockIconUrl", new TableInfo.Column("unlockIconUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStickersPacks2.put("packageURL", new TableInfo.Column("packageURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStickersPacks2.put("headImageURL", new TableInfo.Column("headImageURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStickersPacks2.put("headImageSize", new TableInfo.Column("headImageSize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStickersPacks2.put("titleColor", new TableInfo.Column("titleColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStickersPacks2.put("packageSize", new TableInfo.Column("packageSize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStickersPacks2.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStickersPacks2.put("sampleImages", new TableInfo.Column("sampleImages", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStickersPacks2.put("sampleImageSizes", new TableInfo.Column("sampleImageSizes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStickersPacks2.put("items", new TableInfo.Column("items", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStickersPacks2.put("rootUrl", new TableInfo.Column("rootUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStickersPacks2.put("createDate", new TableInfo.Column("createDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysStickersPacks2 = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesStickersPacks2 = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoStickersPacks2 = new TableInfo("StickersPacks2", _columnsStickersPacks2, _foreignKeysStickersPacks2, _indicesStickersPacks2);
                final TableInfo _existingStickersPacks2 = TableInfo.read(_db, "StickersPacks2");
                if (!_infoStickersPacks2.equals(_existingStickersPacks2)) {
                    return new RoomOpenHelper.ValidationResult(false, "StickersPacks2(com.garvolor.emoji.models.StickersPacks2).\n"
                            + " Expected:\n" + _infoStickersPacks2 + "\n"
                            + " Found:\n" + _existingStickersPacks2);
                }
                // TextSticker expects 17 columns. Apart from isDownloaded, isLocked and the key,
                // all are nullable.
                final HashMap<String, TableInfo.Column> _columnsTextSticker = new HashMap<String, TableInfo.Column>(17);
                _columnsTextSticker.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTextSticker.put("isLocked", new TableInfo.Column("isLocked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTextSticker.put("fontSize", new TableInfo.Column("fontSize", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTextSticker.put("fontName", new TableInfo.Column("fontName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTextSticker.put("fontColors", new TableInfo.Column("fontColors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTextSticker.put("fontColorType", new TableInfo.Column("fontColorType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTextSticker.put("bgColor", new TableInfo.Column("bgColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTextSticker.put("borderSize", new TableInfo.Column("borderSize", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTextSticker.put("borderColor", new TableInfo.Column("borderColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTextSticker.put("shadowColor", new TableInfo.Column("shadowColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTextSticker.put("shadowX", new TableInfo.Column("shadowX", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTextSticker.put("shadowY", new TableInfo.Column("shadowY", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The key name and case must match the iD spelling in the CREATE statement.
                _columnsTextSticker.put("iD", new TableInfo.Column("iD", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTextSticker.put("imageUri", new TableInfo.Column("imageUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTextSticker.put("demoUri", new TableInfo.Column("demoUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTextSticker.put("createDate", new TableInfo.Column("createDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTextSticker.put("textList", new TableInfo.Column("textList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTextSticker = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTextSticker = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTextSticker = new TableInfo("TextSticker", _columnsTextSticker, _foreignKeysTextSticker, _indicesTextSticker);
                final TableInfo _existingTextSticker = TableInfo.read(_db, "TextSticker");
                if (!_infoTextSticker.equals(_existingTextSticker)) {
                    return new RoomOpenHelper.ValidationResult(false, "TextSticker(com.garvolor.emoji.models.TextSticker).\n"
                            + " Expected:\n" + _infoTextSticker + "\n"
                            + " Found:\n" + _existingTextSticker);
                }
                // ConfigItem expects two columns: a non-null text key and a nullable integer
                // value.
                final HashMap<String, TableInfo.Column> _columnsConfigItem = new HashMap<String, TableInfo.Column>(2);
                _columnsConfigItem.put("configItemId", new TableInfo.Column("configItemId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConfigItem.put("configItemValue", new TableInfo.Column("configItemValue", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysConfigItem = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesConfigItem = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoConfigItem = new TableInfo("ConfigItem", _columnsConfigItem, _foreignKeysConfigItem, _indicesConfigItem);
                final TableInfo _existingConfigItem = TableInfo.read(_db, "ConfigItem");
                if (!_infoConfigItem.equals(_existingConfigItem)) {
                    return new RoomOpenHelper.ValidationResult(false, "ConfigItem(com.garvolor.emoji.models.ConfigItem).\n"
                            + " Expected:\n" + _infoConfigItem + "\n"
                            + " Found:\n" + _existingConfigItem);
                }
                // Reached only after all six tables compared equal; null means there is no error
                // text.
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            // Empty: no post-migration step, such as rebuilding full-text triggers, is needed for
            // this schema.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }
        }, "10729de812c530d9625f00da106b7654", "995787ae8f7fef1eb5aff61fab07b863");
        // The file name comes from the configuration. A null name gives an in-memory database in
        // SupportSQLiteOpenHelper, so nothing is written to disk.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory from the configuration picks the concrete helper. The file is opened lazily
        // on first use, and only then do the delegate callbacks above run.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * Builds the tracker that notices writes to watched tables and notifies observers.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        // StickerPack is a virtual table whose data is written to StickerPack_content. Mapping one
        // to the other lets the tracker place its triggers on the real storage table.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(1);
        _shadowTablesMap.put("StickerPack", "StickerPack_content");
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // No views are tracked. Every table must be listed here, since writes to a table left out
        // would not reach observers.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "StickerPack","Sticker","PacksList","StickersPacks2","TextSticker","ConfigItem");
    }

    /**
     * Deletes every row from all six tables but keeps their definitions and room_master_table, so
     * the schema stays valid.
     */
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the builder allowed main-thread queries,
        // because the deletes and VACUUM can block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The six deletes run in one transaction. If any throws, setTransactionSuccessful is
            // skipped and endTransaction rolls all of them back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `StickerPack`");
            _db.execSQL("DELETE FROM `Sticker`");
            _db.execSQL("DELETE FROM `PacksList`");
            _db.execSQL("DELETE FROM `StickersPacks2`");
            _db.execSQL("DELETE FROM `TextSticker`");
            _db.execSQL("DELETE FROM `ConfigItem`");
            super.setTransactionSuccessful();
        } finally {
            // The transaction is closed, and the cleanup below runs, even when a delete failed.
            super.endTransaction();
            // A FULL checkpoint copies write-ahead-log pages back into the main file before VACUUM
            // shrinks it. The cursor is closed at once because its rows are not needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction. When an outer transaction is still open,
            // for example a call made inside another transaction, the space is not reclaimed this
            // time.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * This schema declares no automatic migrations, so the spec map is ignored and an empty list
     * is returned.
     */
    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList();
    }

    /**
     * Returns a new empty set each call, so no AutoMigrationSpec instance has to be supplied to
     * the builder.
     */
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    /**
     * Lists, per DAO, the type converters that must be supplied at build time.
     */
    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // StickerDao is registered with an empty list, so building the database needs no provided
        // converter for it.
        _typeConvertersMap.put(StickerDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    /**
     * Lazily creates the DAO with double-checked locking. Calls after the first return the cached
     * instance without taking the lock.
     */
    @Override
    public StickerDao getStickerDao() {
        // Fast path: reading the volatile field needs no lock once the DAO exists.
        if (_stickerDao != null) {
            return _stickerDao;
        } else {
            synchronized(this) {
                // Checked again under the lock because another thread may have created the DAO in
                // between. For example, if two threads both see null above, the first creates it
                // here and the second finds it non-null and returns the same object.
                if(_stickerDao == null) {
                    // The DAO receives this database, so its queries run through the helper and
                    // tracker set up above.
                    _stickerDao = new StickerDaoImpl(this);
                }
                return _stickerDao;
            }
        }
    }
}
