/*
 * Holds one sticker pack's metadata plus its loaded stickers, and carries it between activities as
 * a Parcelable. The Parcel constructor and writeToParcel mirror each other: every field is written
 * and read in one fixed order. Booleans travel as single bytes, createDate as epoch milliseconds
 * or -1 for null, and string lists and the sticker list as lists. A field added to one side must
 * be added to the other at the same position, and subclasses append their own fields after these.
 * setStickers keeps stickersCount in step with the list.
 */
package com.garvolor.emoji;

import android.os.Parcel;
import android.os.Parcelable;

import app.sticker.ListItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A sticker pack: a row of the StickerPack FTS table (fields in its column order, rowid is the
 * key), a list item and the "sticker_pack" intent extra. stickers is not stored in the table.
 */
public class StickerPack implements ListItem, Parcelable {
    public int rowid;
    public String identifier;
    public String name;
    public String publisher;
    public Date createDate;
    public String trayImageFile;
    public String trayImageUri;
    public String publisherEmail;
    public String publisherWebsite;
    public String privacyPolicyWebsite;
    public String licenseAgreementWebsite;
    public String imageDataVersion;
    public boolean avoidCache;
    public boolean isTele;
    public boolean downloadByFb;
    public boolean isNew;
    public String iosAppStoreLink;
    public String listId;
    public String signalPackId;
    public String signalPackKey;
    public String androidPlayStoreLink;
    public boolean isWhitelisted;
    public boolean isAnimatedPack;
    public String searchTerm;
    public String packUrl;
    public String dynamicLinkUrl;
    public String shareUrl;
    public long downloadSize;
    /**
     * Start empty, so a pack built by a constructor has no null lists. The Parcel constructor
     * replaces them with the lists read, which are null if null was written.
     */
    public List<String> previewImages = new ArrayList<>();
    public List<String> tags = new ArrayList<>();
    public String listName;
    public long downloads;
    /**
     * Kept as its own field and parcelled separately from the list. setStickers sets it from the
     * list size.
     */
    public long stickersCount;

    /**
     * Left null by both non-Parcel constructors. Only setStickers and the Parcel constructor fill
     * it.
     */
    public List<Sticker> stickers;

    public StickerPack() {
    }

    /**
     * Sets the ten given fields. All others keep their defaults (null, false, 0, empty lists),
     * createDate included.
     */
    public StickerPack(String identifier, String name, String publisher, String trayImageFile, String publisherEmail, String publisherWebsite, String privacyPolicyWebsite, String licenseAgreementWebsite, String imageDataVersion, boolean avoidCache) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImageFile = trayImageFile;
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
        this.imageDataVersion = imageDataVersion;
        this.avoidCache = avoidCache;
    }

    public StickerPack(Parcel in) {
        rowid = in.readInt();
        identifier = in.readString();
        name = in.readString();
        publisher = in.readString();
        // -1 is the marker writeToParcel uses for a null createDate. Any other value is taken as
        // milliseconds since the epoch and passed to Date.
        long date = in.readLong();
        createDate = date == -1 ? null : new Date(date);
        trayImageFile = in.readString();
        trayImageUri = in.readString();
        publisherEmail = in.readString();
        publisherWebsite = in.readString();
        privacyPolicyWebsite = in.readString();
        licenseAgreementWebsite = in.readString();
        imageDataVersion = in.readString();
        avoidCache = in.readByte() != 0;
        isTele = in.readByte() != 0;
        downloadByFb = in.readByte() != 0;
        isNew = in.readByte() != 0;
        iosAppStoreLink = in.readString();
        listId = in.readString();
        signalPackId = in.readString();
        signalPackKey = in.readString();
        androidPlayStoreLink = in.readString();
        isWhitelisted = in.readByte() != 0;
        isAnimatedPack = in.readByte() != 0;
        searchTerm = in.readString();
        packUrl = in.readString();
        dynamicLinkUrl = in.readString();
        shareUrl = in.readString();
        downloadSize = in.readLong();
        previewImages = in.createStringArrayList();
        tags = in.createStringArrayList();
        listName = in.readString();
        downloads = in.readLong();
        stickersCount = in.readLong();
        // Uses Sticker.CREATOR, so each entry comes back as a Sticker. The count read just before
        // is taken as written, not recomputed from this list.
        stickers = in.createTypedArrayList(Sticker.CREATOR);
    }

    public static final Creator<StickerPack> CREATOR = new Creator<StickerPack>() {
        @Override
        public StickerPack createFromParcel(Parcel in) {
            return new StickerPack(in);
        }

        @Override
        public StickerPack[] newArray(int size) {
            return new StickerPack[size];
        }
    };

    public List<Integer> getGenreIds() {
        return null;
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    /**
     * Replaces the list and sets stickersCount to its size, or 0 for null; for example, a 30-item
     * list gives 30.
     */
    public void setStickers(List<Sticker> stickers) {
        this.stickers = stickers;
        stickersCount = stickers == null ? 0 : stickers.size();
    }

    public boolean getIsWhitelisted() {
        return isWhitelisted;
    }

    public void setIsWhitelisted(boolean isWhitelisted) {
        this.isWhitelisted = isWhitelisted;
    }

    public void setAndroidPlayStoreLink(String androidPlayStoreLink) {
        this.androidPlayStoreLink = androidPlayStoreLink;
    }

    public void setIosAppStoreLink(String iosAppStoreLink) {
        this.iosAppStoreLink = iosAppStoreLink;
    }

    @Override
    public int describeContents() {
        // None of the written fields is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is the one StickerPack(Parcel) reads.
        dest.writeInt(rowid);
        dest.writeString(identifier);
        dest.writeString(name);
        dest.writeString(publisher);
        dest.writeLong(createDate == null ? -1 : createDate.getTime());
        dest.writeString(trayImageFile);
        dest.writeString(trayImageUri);
        dest.writeString(publisherEmail);
        dest.writeString(publisherWebsite);
        dest.writeString(privacyPolicyWebsite);
        dest.writeString(licenseAgreementWebsite);
        dest.writeString(imageDataVersion);
        dest.writeByte((byte) (avoidCache ? 1 : 0));
        dest.writeByte((byte) (isTele ? 1 : 0));
        dest.writeByte((byte) (downloadByFb ? 1 : 0));
        dest.writeByte((byte) (isNew ? 1 : 0));
        dest.writeString(iosAppStoreLink);
        dest.writeString(listId);
        dest.writeString(signalPackId);
        dest.writeString(signalPackKey);
        dest.writeString(androidPlayStoreLink);
        dest.writeByte((byte) (isWhitelisted ? 1 : 0));
        dest.writeByte((byte) (isAnimatedPack ? 1 : 0));
        dest.writeString(searchTerm);
        dest.writeString(packUrl);
        dest.writeString(dynamicLinkUrl);
        dest.writeString(shareUrl);
        dest.writeLong(downloadSize);
        // A null list is written as a marker and read back as null, not as an empty list.
        dest.writeStringList(previewImages);
        dest.writeStringList(tags);
        dest.writeString(listName);
        dest.writeLong(downloads);
        dest.writeLong(stickersCount);
        // Last of the base fields. Subclasses such as MyStickerPack write theirs after this, and
        // the reading side relies on that order.
        dest.writeTypedList(stickers);
    }
}
