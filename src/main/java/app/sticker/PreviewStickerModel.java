/*
 * Sticker preview record that Gson reads and that is passed between components as a Parcelable.
 * Only imageFile (as "image_file"), name, emojis and isDownloaded take part in Gson, since Gson
 * skips transient fields, while the parcel carries every field.
 */
package app.sticker;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PreviewStickerModel implements ListItem, Parcelable {
    @SerializedName("image_file")
    public String imageFile;
    public String name;
    @SerializedName("emojis")
    public List<String> emojis;
    public transient long addedAt;
    public transient String description;
    public transient String publisherId;
    public transient String packId;
    public boolean isDownloaded;
    public transient long lastModified;

    public transient String author;
    public transient String website;

    /**
     * Defaults for objects built by Gson or by code: empty description, not downloaded, and "0"
     * for both ids.
     */
    public PreviewStickerModel() {
        this.description = "";
        this.isDownloaded = false;
        publisherId = "0";
        packId = "0";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the contract with the Parcel constructor; adding, removing or reordering
     * a field needs the same change there, or values shift into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(imageFile);
        parcel.writeStringList(this.emojis);
        parcel.writeLong(lastModified);
        parcel.writeString(publisherId);
        parcel.writeString(packId);
        parcel.writeString(name);
        parcel.writeString(author);
        parcel.writeString(website);
        parcel.writeString(description);
        parcel.writeLong(addedAt);
        parcel.writeByte((byte) (isDownloaded ? 1 : 0));
    }

    /**
     * The defaults set first are all overwritten by the parcel reads that follow.
     */
    public PreviewStickerModel(Parcel parcel) {
        description = "";
        isDownloaded = false;
        publisherId = "0";
        packId = "0";
        this.imageFile = parcel.readString();
        this.emojis = parcel.createStringArrayList();
        this.lastModified = parcel.readLong();
        this.publisherId = parcel.readString();
        this.packId = parcel.readString();
        this.name = parcel.readString();
        this.author = parcel.readString();
        this.website = parcel.readString();
        this.description = parcel.readString();
        this.addedAt = parcel.readLong();
        // isDownloaded travels as a single byte, 1 or 0.
        this.isDownloaded = parcel.readByte() != 0;
    }

    public static final Creator<PreviewStickerModel> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return new PreviewStickerModel(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return new PreviewStickerModel[i];
        }
    };
}
