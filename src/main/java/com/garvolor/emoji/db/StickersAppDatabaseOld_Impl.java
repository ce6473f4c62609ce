package com.garvolor.emoji.db;

import android.content.Context;

import e.y.j_2;
import e.y.k_2;
import e.y.l_2;
import e.y.s.e_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

@SuppressWarnings("ALL")
public final class StickersAppDatabaseOld_Impl extends StickersAppDatabaseOld {

  @Override
  public e.a0.a.c_2 f(e.y.c_2 configuration) {
    // The value 1 passed here is the schema version this helper opens.
    final l_2 _openCallback = new l_2(configuration, new l_2.a(1) {
      @Override
      public void a(e.a0.a.b _db) {
        // An FTS4 virtual table; its backing data lives in the StickerPack_content shadow table
        // declared in e().
        _db.y("CREATE VIRTUAL TABLE IF NOT EXISTS `StickerPack` USING FTS4(`identifier` TEXT, `name` TEXT, `publisher` TEXT, `createDate` INTEGER, `trayImageFile` TEXT, `trayImageUri` TEXT, `publisherEmail` TEXT, `publisherWebsite` TEXT, `privacyPolicyWebsite` TEXT, `licenseAgreementWebsite` TEXT, `imageDataVersion` TEXT, `avoidCache` INTEGER NOT NULL, `isTele` INTEGER NOT NULL, `downloadByFb` INTEGER NOT NULL, `isNew` INTEGER NOT NULL, `iosAppStoreLink` TEXT, `listId` TEXT, `signalPackId` TEXT, `signalPackKey` TEXT, `androidPlayStoreLink` TEXT, `isWhitelisted` INTEGER NOT NULL, `isAnimatedPack` INTEGER NOT NULL, `searchTerm` TEXT, `packUrl` TEXT, `dynamicLinkUrl` TEXT, `shareUrl` TEXT, `downloadSize` INTEGER NOT NULL, `previewImages` TEXT, `tags` TEXT, `listName` TEXT, `downloads` INTEGER NOT NULL, `stickersCount` INTEGER NOT NULL)");
        _db.y("CREATE TABLE IF NOT EXISTS `Sticker` (`imageFileName` TEXT, `packName` TEXT, `isAnimated` INTEGER NOT NULL, `isLocal` INTEGER NOT NULL DEFAULT 0, `fileStatus` INTEGER NOT NULL DEFAULT 0, `id` TEXT NOT NULL, `pack` TEXT, `file_id` TEXT, `imageUri` TEXT, `localImageUri` TEXT, `emojis` TEXT, `size` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.y("CREATE TABLE IF NOT EXISTS `PacksList` (`id` TEXT NOT NULL, `bg` TEXT, `icon` TEXT, `packsCount` INTEGER NOT NULL, `showOrder` INTEGER NOT NULL, `hasNew` INTEGER NOT NULL, `titles` TEXT, `sub_titles` TEXT, PRIMARY KEY(`id`))");
        _db.y("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored hash must equal the one passed below, or opening reports a schema mismatch.
        _db.y("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5a59a7fe836177ad86e1e602c401a673')");
      }

      @Override
      public void b(e.a0.a.b _db) {
        // Tables are dropped in the same set as created so a destructive reset leaves no stale
        // table behind.
        _db.y("DROP TABLE IF EXISTS `StickerPack`");
        _db.y("DROP TABLE IF EXISTS `Sticker`");
        _db.y("DROP TABLE IF EXISTS `PacksList`");
        final List<k_2.b> _callbacks = StickersAppDatabaseOld_Impl.this.g_4;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            // callbacks have nothing to do here; each is only checked for null
            Objects.requireNonNull(_callbacks.get(_i));
          }
        }
      }

      @Override
      public void c(e.a0.a.b _db) {
        final List<k_2.b> _callbacks = StickersAppDatabaseOld_Impl.this.g_4;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            // callbacks have nothing to do here; each is only checked for null
            Objects.requireNonNull(_callbacks.get(_i));
          }
        }
      }

      @Override
      public void d(e.a0.a.b _db) {
        // The open database is stored before the callbacks run so they can use it through this
        // instance.
        StickersAppDatabaseOld_Impl.this.a_4 = _db;
        StickersAppDatabaseOld_Impl.this.n(_db);
        final List<k_2.b> _callbacks = StickersAppDatabaseOld_Impl.this.g_4;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).a(_db);
          }
        }
      }

      @Override
      public void e(e.a0.a.b _db) {
      }

      @Override
      public void f(e.a0.a.b _db) {
        // Runs before the check below on each open.
        e.y.s.b.a(_db);
      }

      // Compares each table as it is expected with what is found on disk; the first mismatch
      // returns a failure naming that table.
      @Override
      public l_2.b g(e.a0.a.b _db) {
        // 33 is a capacity slightly above the 32 columns, so the set never resizes.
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
        // Virtual tables are compared by column names and creation SQL, so this text must match
        // the create statement above exactly.
        final e.y.s.c_2 _infoStickerPack = new e.y.s.c_2("StickerPack", _columnsStickerPack, "CREATE VIRTUAL TABLE IF NOT EXISTS `StickerPack` USING FTS4(`identifier` TEXT, `name` TEXT, `publisher` TEXT, `createDate` INTEGER, `trayImageFile` TEXT, `trayImageUri` TEXT, `publisherEmail` TEXT, `publisherWebsite` TEXT, `privacyPolicyWebsite` TEXT, `licenseAgreementWebsite` TEXT, `imageDataVersion` TEXT, `avoidCache` INTEGER NOT NULL, `isTele` INTEGER NOT NULL, `downloadByFb` INTEGER NOT NULL, `isNew` INTEGER NOT NULL, `iosAppStoreLink` TEXT, `listId` TEXT, `signalPackId` TEXT, `signalPackKey` TEXT, `androidPlayStoreLink` TEXT, `isWhitelisted` INTEGER NOT NULL, `isAnimatedPack` INTEGER NOT NULL, `searchTerm` TEXT, `packUrl` TEXT, `dynamicLinkUrl` TEXT, `shareUrl` TEXT, `downloadSize` INTEGER NOT NULL, `previewImages` TEXT, `tags` TEXT, `listName` TEXT, `downloads` INTEGER NOT NULL, `stickersCount` INTEGER NOT NULL)");
        final e.y.s.c_2 _existingStickerPack = e.y.s.c_2.b(_db, "StickerPack");
        if (!_infoStickerPack.equals(_existingStickerPack)) {
          return new l_2.b(false, "StickerPack(com.garvolor.emoji.StickerPack).\n"
                  + " Expected:\n" + _infoStickerPack + "\n"
                  + " Found:\n" + _existingStickerPack);
        }
        final HashMap<String, e_2.a> _columnsSticker = new HashMap<String, e_2.a>(12);
        _columnsSticker.put("imageFileName", new e_2.a("imageFileName", "TEXT", false, 0, null, 1));
        _columnsSticker.put("packName", new e_2.a("packName", "TEXT", false, 0, null, 1));
        _columnsSticker.put("isAnimated", new e_2.a("isAnimated", "INTEGER", true, 0, null, 1));
        // The default "0" must match the DEFAULT 0 in the create statement, or validation fails on
        // a correctly built table.
        _columnsSticker.put("isLocal", new e_2.a("isLocal", "INTEGER", true, 0, "0", 1));
        _columnsSticker.put("fileStatus", new e_2.a("fileStatus", "INTEGER", true, 0, "0", 1));
        // A primary key position of 1 marks id as the only key column.
        _columnsSticker.put("id", new e_2.a("id", "TEXT", true, 1, null, 1));
        _columnsSticker.put("pack", new e_2.a("pack", "TEXT", false, 0, null, 1));
        _columnsSticker.put("file_id", new e_2.a("file_id", "TEXT", false, 0, null, 1));
        _columnsSticker.put("imageUri", new e_2.a("imageUri", "TEXT", false, 0, null, 1));
        _columnsSticker.put("localImageUri", new e_2.a("localImageUri", "TEXT", false, 0, null, 1));
        _columnsSticker.put("emojis", new e_2.a("emojis", "TEXT", false, 0, null, 1));
        _columnsSticker.put("size", new e_2.a("size", "INTEGER", true, 0, null, 1));
        final HashSet<e_2.b> _foreignKeysSticker = new HashSet<e_2.b>(0);
        final HashSet<e_2.d_2> _indicesSticker = new HashSet<e_2.d_2>(0);
        final e_2 _infoSticker = new e_2("Sticker", _columnsSticker, _foreignKeysSticker, _indicesSticker);
        final e_2 _existingSticker = e_2.a(_db, "Sticker");
        if (!_infoSticker.equals(_existingSticker)) {
          return new l_2.b(false, "Sticker(com.garvolor.emoji.Sticker).\n"
                  + " Expected:\n" + _infoSticker + "\n"
                  + " Found:\n" + _existingSticker);
        }
        final HashMap<String, e_2.a> _columnsPacksList = new HashMap<String, e_2.a>(8);
        _columnsPacksList.put("id", new e_2.a("id", "TEXT", true, 1, null, 1));
        _columnsPacksList.put("bg", new e_2.a("bg", "TEXT", false, 0, null, 1));
        _columnsPacksList.put("icon", new e_2.a("icon", "TEXT", false, 0, null, 1));
        _columnsPacksList.put("packsCount", new e_2.a("packsCount", "INTEGER", true, 0, null, 1));
        _columnsPacksList.put("showOrder", new e_2.a("showOrder", "INTEGER", true, 0, null, 1));
        _columnsPacksList.put("hasNew", new e_2.a("hasNew", "INTEGER", true, 0, null, 1));
        _columnsPacksList.put("titles", new e_2.a("titles", "TEXT", false, 0, null, 1));
        _columnsPacksList.put("sub_titles", new e_2.a("sub_titles", "TEXT", false, 0, null, 1));
        final HashSet<e_2.b> _foreignKeysPacksList = new HashSet<e_2.b>(0);
        final HashSet<e_2.d_2> _indicesPacksList = new HashSet<e_2.d_2>(0);
        final e_2 _infoPacksList = new e_2("PacksList", _columnsPacksList, _foreignKeysPacksList, _indicesPacksList);
        final e_2 _existingPacksList = e_2.a(_db, "PacksList");
        if (!_infoPacksList.equals(_existingPacksList)) {
          return new l_2.b(false, "PacksList(com.garvolor.emoji.models.PacksList).\n"
                  + " Expected:\n" + _infoPacksList + "\n"
                  + " Found:\n" + _existingPacksList);
        }
        return new l_2.b(true, null);
      }
    }, "5a59a7fe836177ad86e1e602c401a673", "abb507777c66c72fd60a9701116ebc36");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // Fails before any file is opened when no context was supplied.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final e.a0.a.c_2.b _sqliteConfig = new e.a0.a.c_2.b(_context, _name, _openCallback, false);
    final e.a0.a.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public j_2 e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(1);
    // Registers the FTS content table so changes to it are treated as changes to StickerPack.
    _shadowTablesMap.put("StickerPack", "StickerPack_content");
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new j_2(this, _shadowTablesMap, _viewTables, "StickerPack","Sticker","PacksList");
  }

  @Override
  public void d() {
    // All three tables are emptied in one transaction, so a failure leaves every row in place.
    super.a();
    final e.a0.a.b _db = super.d.i0();
    try {
      super.c();
      _db.y("DELETE FROM `StickerPack`");
      _db.y("DELETE FROM `Sticker`");
      _db.y("DELETE FROM `PacksList`");
      super.q();
    } finally {
      super.g();
      // The checkpoint runs after the transaction ends, so freed pages are written back before
      // compacting.
      _db.n0("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while one is still open.
      if (!_db.L0()) {
        _db.y("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> j() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends e.y.r.a>> i() {
    final HashSet<Class<? extends e.y.r.a>> _autoMigrationSpecsSet = new HashSet<Class<? extends e.y.r.a>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<e.y.r.b> h(
      Map<Class<? extends e.y.r.a>, e.y.r.a> autoMigrationSpecsMap) {
    // No automatic migrations are defined, so schema changes need an explicit migration or a
    // reset.
    return Arrays.asList();
  }
}
