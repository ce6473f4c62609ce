/*
 * Models one sticker as a list item that can be read from JSON and passed between Android
 * components as a Parcelable. The Gson annotations map "image_file" and "emojis" from JSON, and
 * the transient fields are left out of Java and Gson serialization. writeToParcel and the Parcel
 * constructor must read and write the same eleven values in the same order; flags that are not
 * parcelled return to their field defaults after a round trip. The remaining methods collect
 * emojis, make a shallow copy, format the emojis and decide whether the image is animated by
 * counting WebP frames.
 */
package com.garvolor.emoji;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.animated.webp.WebPImage;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.google.gson.annotations.SerializedName;

import app.sticker.StickerFileUtils;
import app.sticker.ListItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Sticker implements ListItem , Parcelable {
    @SerializedName("image_file")
    public String imageFileName;

    @SerializedName("emojis")
    public List<String> emojis;

    public long size;
    /**
     * Starts as "0" rather than empty, so getImage returns "0" instead of the file name until a
     * URI is set or this field is emptied.
     */
    public String imageUri = "0";
    public String localImageUri = "0";
    public String id;
    public String file_id;
    public String pack;
    public String packName = "";
    /**
     * Even though it is transient, downloads is written to and read from the Parcel.
     */
    public transient long downloads;
    public transient boolean isTray = false; // if this is a tray sticker or not
    public transient boolean isPreview = true; // if this is a preview sticker or not
    /**
     * Set by MyStickerPacksListActivity.loadStickerPacks on the first pack shown when a new item
     * is requested.
     */
    public transient boolean isNew = false;
    public boolean isAnimated = false; // if this is a animated sticker
    public transient boolean isChecked = false;
    public boolean isLocal = false;
    public int fileStatus = 0;

    public List<Integer> getGenreIds() {
        return null;
    }

    public Sticker(String imageFileName, List<String> emojis) {
        this.imageFileName = imageFileName;
        this.emojis = emojis;
    }

    public Sticker() {
    }

    public Sticker(String pack, String imageFileName, List<String> emojis) {
        this.imageFileName = imageFileName;
        this.emojis = emojis;
        this.pack = pack;
        try {
            // Builds the id from the pack and the file name without ".webp", for example "p1" and
            // "cat.webp" give "p1_cat"; a null file name throws inside the try, leaving id null.
            this.id = pack + "_" + this.imageFileName.replace(".webp", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Sticker(String imageUri) {
        this.imageUri = imageUri;
    }

    /**
     * The fields are read in exactly the order writeToParcel writes them; isTray, isPreview,
     * isNew, isChecked, isLocal and fileStatus are not carried, so they revert to false, true,
     * false, false, false and 0.
     */
    public Sticker(Parcel in) {
        imageFileName = in.readString();
        emojis = in.createStringArrayList();
        size = in.readLong();
        imageUri = in.readString();
        localImageUri = in.readString();
        id = in.readString();
        file_id = in.readString();
        pack = in.readString();
        packName = in.readString();
        downloads = in.readLong();
        isAnimated = in.readByte() != 0;
    }

    public static final Creator<Sticker> CREATOR = new Creator<Sticker>() {
        @Override
        public Sticker createFromParcel(Parcel in) {
            return new Sticker(in);
        }

        @Override
        public Sticker[] newArray(int size) {
            return new Sticker[size];
        }
    };

    /**
     * Creates the list on first use and skips the value "0"; str must not be null, since
     * str.equals is called on it.
     */
    public void addEmoji(String str) {

        if (emojis == null) emojis = new ArrayList<>();

        if (!str.equals("0")) emojis.add(str);
    }

    public void addEmojis(List<String> list) {
        for (String str : list) {
            addEmoji(str);
        }
    }

    /**
     * Shallow copy: the emojis list object is shared with the original, and fileStatus is not
     * copied, so it stays 0 in the copy.
     */
    public Sticker copy() {
        Sticker newSticker = new Sticker();
        newSticker.imageUri = this.imageUri;
        newSticker.isAnimated = this.isAnimated;
        newSticker.pack = this.pack;
        newSticker.isNew = this.isNew;
        newSticker.id = this.id;
        newSticker.localImageUri = this.localImageUri;
        newSticker.isTray = this.isTray;
        newSticker.downloads = this.downloads;
        newSticker.emojis = this.emojis;
        newSticker.file_id = this.file_id;
        newSticker.imageFileName = this.imageFileName;
        newSticker.isChecked = this.isChecked;
        newSticker.isLocal = this.isLocal;
        newSticker.isPreview = this.isPreview;
        newSticker.packName = this.packName;
        newSticker.size = this.size;
        return newSticker;
    }

    public long getDownloads() {
        return downloads;
    }

    public String[] getEmojisArray() {
        try {
            // A null emojis list throws here, is caught, and gives an empty array.
            return emojis.toArray(new String[emojis.size()]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String[0];
    }

    public String getEmojisText() {
        try {
            StringBuilder result = new StringBuilder();

            // Joins the emojis with single spaces and trims the ends, so ["a", "b"] gives "a b"; a
            // null list gives "".
            for(String item : emojis) {
                result.append(item + " ");
            }
            return result.toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getFile_id() {
        return file_id;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        if (!imageUri.isEmpty()) {
            return imageUri;
        }
        return imageFileName;
    }

    public String getPack() {
        return pack;
    }

    public String getPackName() {
        if (packName == null) {
            return "";
        }
        return packName;
    }

    public void initAnimated(Context context) throws IOException {
        // Loads the sticker bytes through the content resolver and decodes them as WebP; more than
        // one frame marks the sticker animated, and read failures come back as IOException.
        isAnimated = WebPImage.createFromByteArray(StickerFileUtils.fetchStickerAsset( pack , imageFileName, context.getContentResolver()), ImageDecodeOptions.defaults()).getFrameCount() > 1;
    }

    public boolean isAnimated() {
        return isAnimated;
    }

    public void setAnimated(boolean animated) {
        isAnimated = animated;
    }

    public void setDownloads(long downloads) {
        this.downloads = downloads;
    }

    public void setFile_id(String file_id) {
        this.file_id = file_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageFileName);
        dest.writeStringList(emojis);
        dest.writeLong(size);
        dest.writeString(imageUri);
        dest.writeString(localImageUri);
        dest.writeString(id);
        dest.writeString(file_id);
        dest.writeString(pack);
        dest.writeString(packName);
        dest.writeLong(downloads);
        // The boolean goes into the Parcel as one byte, 1 or 0, and the Parcel constructor turns
        // any non-zero byte back into true.
        dest.writeByte((byte) (isAnimated ? 1 : 0));
    }


}
