/*
 * Declares the Room database that exposes StickerDao for accessing sticker data.
 */
package com.garvolor.emoji.db;

import androidx.room.RoomDatabase;

import app.sticker.db.StickerDao;

public abstract class StickersAppDatabase extends RoomDatabase {

    public abstract StickerDao getStickerDao();
}
