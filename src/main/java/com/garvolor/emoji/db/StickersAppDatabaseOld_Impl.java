/*
 * Implements StickersAppDatabaseOld on Room by building the SQLite open helper for schema version
 * 1. The schema has three tables: an FTS4 StickerPack table, Sticker and PacksList. On create, the
 * tables and the room_master_table identity row are written. onValidateSchema compares the live
 * schema with the expected definitions table by table and reports the first mismatch in a failed
 * ValidationResult. The invalidation tracker watches all three tables and maps StickerPack to its
 * StickerPack_content shadow table; clearAllTables empties them in one transaction.
 */
package com.garvolor.emoji.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.FtsTableInfo;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("ALL")
public final class StickersAppDatabaseOld_Impl extends StickersAppDatabaseOld {

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1; the first hash passed after this delegate is the same one written into
    // room_master_table in createAllTables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // An FTS4 virtual table; its backing data lives in the StickerPack_content shadow table
        // declared in createInvalidationTracker().
        _db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `StickerPack` USING FTS4(`identifier` TEXT, `name` TEXT, `publisher` TEXT, `createDate` INTEGER, `trayImageFile` TEXT, `trayImageUri` TEXT, `publisherEmail` TEXT, `publisherWebsite` TEXT, `privacyPolicyWebsite` TEXT, `licenseAgreementWebsite` TEXT, `imageDataVersion` TEXT, `avoidCache` INTEGER NOT NULL, `isTele` INTEGER NOT NULL, `downloadByFb` INTEGER NOT NULL, `isNew` INTEGER NOT NULL, `iosAppStoreLink` TEXT, `listId` TEXT, `signalPackId` TEXT, `signalPackKey` TEXT, `androidPlayStoreLink` TEXT, `isWhitelisted` INTEGER NOT NULL, `isAnimatedPack` INTEGER NOT NULL, `searchTerm` TEXT, `packUrl` TEXT, `dynamicLinkUrl` TEXT, `shareUrl` TEXT, `downloadSize` INTEGER NOT NULL, `previewImages` TEXT, `tags` TEXT, `listName` TEXT, `downloads` INTEGER NOT NULL, `stickersCount` INTEGER NOT NULL)");
        // id is the only primary key; isLocal and fileStatus default to 0, and the validation
        // below expects exactly those defaults.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Sticker` (`imageFileName` TEXT, `packName` TEXT, `isAnimated` INTEGER NOT NULL, `isLocal` INTEGER NOT NULL DEFAULT 0, `fileStatus` INTEGER NOT NULL DEFAULT 0, `id` TEXT NOT NULL, `pack` TEXT, `file_id` TEXT, `imageUri` TEXT, `localImageUri` TEXT, `emojis` TEXT, `size` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PacksList` (`id` TEXT NOT NULL, `bg` TEXT, `icon` TEXT, `packsCount` INTEGER NOT NULL, `showOrder` INTEGER NOT NULL, `hasNew` INTEGER NOT NULL, `titles` TEXT, `sub_titles` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash so a later open can compare it with the hash this helper
        // expects.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5a59a7fe836177ad86e1e602c401a673')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `StickerPack`");
        _db.execSQL("DROP TABLE IF EXISTS `Sticker`");
        _db.execSQL("DROP TABLE IF EXISTS `PacksList`");
        // Read into a local once, so the loop runs over a single list reference.
        final List<RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        final List<RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker set up before callbacks run, so
        // callbacks see a working tracker.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        final List<RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // FTS sync triggers are dropped before migrating so they do not act on tables a migration
        // is changing.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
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
        // FTS tables are compared by name, column set and the options parsed from this CREATE
        // statement, rather than by column types.
        final FtsTableInfo _infoStickerPack = new FtsTableInfo("StickerPack", _columnsStickerPack, "CREATE VIRTUAL TABLE IF NOT EXISTS `StickerPack` USING FTS4(`identifier` TEXT, `name` TEXT, `publisher` TEXT, `createDate` INTEGER, `trayImageFile` TEXT, `trayImageUri` TEXT, `publisherEmail` TEXT, `publisherWebsite` TEXT, `privacyPolicyWebsite` TEXT, `licenseAgreementWebsite` TEXT, `imageDataVersion` TEXT, `avoidCache` INTEGER NOT NULL, `isTele` INTEGER NOT NULL, `downloadByFb` INTEGER NOT NULL, `isNew` INTEGER NOT NULL, `iosAppStoreLink` TEXT, `listId` TEXT, `signalPackId` TEXT, `signalPackKey` TEXT, `androidPlayStoreLink` TEXT, `isWhitelisted` INTEGER NOT NULL, `isAnimatedPack` INTEGER NOT NULL, `searchTerm` TEXT, `packUrl` TEXT, `dynamicLinkUrl` TEXT, `shareUrl` TEXT, `downloadSize` INTEGER NOT NULL, `previewImages` TEXT, `tags` TEXT, `listName` TEXT, `downloads` INTEGER NOT NULL, `stickersCount` INTEGER NOT NULL)");
        final FtsTableInfo _existingStickerPack = FtsTableInfo.read(_db, "StickerPack");
        // Validation stops at the first mismatching table, so tables after it are not checked; the
        // message holds both expected and found definitions.
        if (!_infoStickerPack.equals(_existingStickerPack)) {
          return new RoomOpenHelper.ValidationResult(false, "StickerPack(com.garvolor.emoji.StickerPack).\n"
                  + " Expected:\n" + _infoStickerPack + "\n"
                  + " Found:\n" + _existingStickerPack);
        }
        final HashMap<String, TableInfo.Column> _columnsSticker = new HashMap<String, TableInfo.Column>(12);
        // Arguments are name, type, not-null flag, primary-key position (0 means not part of the
        // key), default value and created-from marker.
        _columnsSticker.put("imageFileName", new TableInfo.Column("imageFileName", "TEXT", false, 0, null, 1));
        _columnsSticker.put("packName", new TableInfo.Column("packName", "TEXT", false, 0, null, 1));
        _columnsSticker.put("isAnimated", new TableInfo.Column("isAnimated", "INTEGER", true, 0, null, 1));
        // A default of "0" here must match DEFAULT 0 in the CREATE statement, or validation fails.
        _columnsSticker.put("isLocal", new TableInfo.Column("isLocal", "INTEGER", true, 0, "0", 1));
        _columnsSticker.put("fileStatus", new TableInfo.Column("fileStatus", "INTEGER", true, 0, "0", 1));
        _columnsSticker.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsSticker.put("pack", new TableInfo.Column("pack", "TEXT", false, 0, null, 1));
        _columnsSticker.put("file_id", new TableInfo.Column("file_id", "TEXT", false, 0, null, 1));
        _columnsSticker.put("imageUri", new TableInfo.Column("imageUri", "TEXT", false, 0, null, 1));
        _columnsSticker.put("localImageUri", new TableInfo.Column("localImageUri", "TEXT", false, 0, null, 1));
        _columnsSticker.put("emojis", new TableInfo.Column("emojis", "TEXT", false, 0, null, 1));
        _columnsSticker.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
        // No foreign keys or indices are expected, so an existing table that has any will not
        // match.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSticker = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSticker = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSticker = new TableInfo("Sticker", _columnsSticker, _foreignKeysSticker, _indicesSticker);
        final TableInfo _existingSticker = TableInfo.read(_db, "Sticker");
        if (!_infoSticker.equals(_existingSticker)) {
          return new RoomOpenHelper.ValidationResult(false, "Sticker(com.garvolor.emoji.Sticker).\n"
                  + " Expected:\n" + _infoSticker + "\n"
                  + " Found:\n" + _existingSticker);
        }
        final HashMap<String, TableInfo.Column> _columnsPacksList = new HashMap<String, TableInfo.Column>(8);
        _columnsPacksList.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsPacksList.put("bg", new TableInfo.Column("bg", "TEXT", false, 0, null, 1));
        _columnsPacksList.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
        _columnsPacksList.put("packsCount", new TableInfo.Column("packsCount", "INTEGER", true, 0, null, 1));
        _columnsPacksList.put("showOrder", new TableInfo.Column("showOrder", "INTEGER", true, 0, null, 1));
        _columnsPacksList.put("hasNew", new TableInfo.Column("hasNew", "INTEGER", true, 0, null, 1));
        _columnsPacksList.put("titles", new TableInfo.Column("titles", "TEXT", false, 0, null, 1));
        _columnsPacksList.put("sub_titles", new TableInfo.Column("sub_titles", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPacksList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPacksList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPacksList = new TableInfo("PacksList", _columnsPacksList, _foreignKeysPacksList, _indicesPacksList);
        final TableInfo _existingPacksList = TableInfo.read(_db, "PacksList");
        if (!_infoPacksList.equals(_existingPacksList)) {
          return new RoomOpenHelper.ValidationResult(false, "PacksList(com.garvolor.emoji.models.PacksList).\n"
                  + " Expected:\n" + _infoPacksList + "\n"
                  + " Found:\n" + _existingPacksList);
        }
        // Reached only when all three tables match their expected definitions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5a59a7fe836177ad86e1e602c401a673", "abb507777c66c72fd60a9701116ebc36");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // A null context is rejected before the SQLite configuration is built.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // A null name gives an in-memory database, following SupportSQLiteOpenHelper's configuration
    // rules.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    // The helper comes from the factory supplied in the configuration, so its implementation is
    // chosen by the caller.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(1);
    // Writes to the FTS content table StickerPack_content are reported as changes to StickerPack.
    _shadowTablesMap.put("StickerPack", "StickerPack_content");
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // All three tables are observed; no views are tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "StickerPack","Sticker","PacksList");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the database allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes share one transaction, so either every table is emptied or none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `StickerPack`");
      _db.execSQL("DELETE FROM `Sticker`");
      _db.execSQL("DELETE FROM `PacksList`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends; a full WAL checkpoint is forced before the database is
      // compacted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while one is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // An empty map: the database requires no type converters.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // An empty list: no auto-migrations are declared.
    return Arrays.asList();
  }
}
