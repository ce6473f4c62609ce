package com.garvolor.emoji.db;

import e.y.k_2;

import app.sticker.db.StickerDao;

/**
 * Subclasses supply the concrete DAO implementation.
 */
public abstract class StickersAppDatabase extends k_2 {

    public abstract StickerDao getStickerDao();
}
