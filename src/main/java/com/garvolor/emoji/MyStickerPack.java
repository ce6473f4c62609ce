/*
 * Extends the pack model with two flags and keeps them across a Parcel. It writes them after every
 * field the base class writes and reads them back in the same order. Its own CREATOR makes an
 * unparcelled pack come back as this subclass, not as a plain StickerPack.
 */
package com.garvolor.emoji;

import android.os.Parcel;

import java.util.List;

/**
 * A pack the user made (ids starting with "p_"), kept in files/stickerpacks/<id>/. readOnly is
 * set when the pack may not be edited; showDetails picks the detailed list row.
 */
public class MyStickerPack extends StickerPack {
    public boolean readOnly;
    public boolean showDetails;

    public MyStickerPack() {
    }

    public MyStickerPack(String identifier, String name, String publisher, String trayImageFile, String publisherEmail, String publisherWebsite, String privacyPolicyWebsite, String licenseAgreementWebsite, String imageDataVersion, boolean avoidCache) {
        super(identifier, name, publisher, trayImageFile, publisherEmail, publisherWebsite, privacyPolicyWebsite, licenseAgreementWebsite, imageDataVersion, avoidCache);
    }

    public MyStickerPack(Parcel in) {
        super(in);
        // Read after super(in) has consumed the base fields, matching writeToParcel, where they
        // come last. A nonzero byte means true.
        readOnly = in.readByte() != 0;
        showDetails = in.readByte() != 0;
    }

    public static final Creator<MyStickerPack> CREATOR = new Creator<MyStickerPack>() {
        @Override
        public MyStickerPack createFromParcel(Parcel in) {
            return new MyStickerPack(in);
        }

        @Override
        public MyStickerPack[] newArray(int size) {
            return new MyStickerPack[size];
        }
    };

    /**
     * Also sets stickersCount to the list size.
     */
    @Override
    public void setStickers(List<Sticker> stickers) {
        super.setStickers(stickers);
        stickersCount = stickers == null ? 0 : stickers.size();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // One byte per flag: 1 for true, 0 for false.
        dest.writeByte((byte) (readOnly ? 1 : 0));
        dest.writeByte((byte) (showDetails ? 1 : 0));
    }
}
