/*
 * Gson-mapped description of one sticker pack that can also travel between Android components as a
 * Parcel. writeToParcel and the Parcel constructor must handle the seven fields in the same order,
 * and CREATOR is how the platform rebuilds instances from that stream.
 */
package com.garvolor.emoji.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import app.sticker.ListItem;

import java.util.ArrayList;
import java.util.List;

public class StickersPacks implements Parcelable, ListItem {
    @SerializedName("tray_image_file")
    public String tray_image_file;

    @SerializedName("pack_desc")
    public String pack_desc;

    @SerializedName("pack_label")
    public String pack_label;

    @SerializedName("pack")
    public String pack;

    @SerializedName("root_url")
    public String root_url;

    @SerializedName("size")
    public String size;


    /**
     * Has no annotation, so Gson maps it under its field name.
     */
    public ArrayList<String> all_decorations;

    public List<Integer> getGenreIds() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here is pack, pack_desc, pack_label, tray_image_file, root_url, size, then the
        // list; the Parcel constructor reads in exactly this sequence, so a field added in one
        // place must be added at the same position in the other.
        dest.writeString(this.pack);
        dest.writeString(this.pack_desc);
        dest.writeString(this.pack_label);
        dest.writeString(this.tray_image_file);
        dest.writeString(this.root_url);
        dest.writeString(this.size);
        dest.writeStringList(this.all_decorations);
    }

    public StickersPacks() {
    }

    public StickersPacks(Parcel in) {
        this.pack = in.readString();
        this.pack_desc = in.readString();
        this.pack_label = in.readString();
        this.tray_image_file = in.readString();
        this.root_url = in.readString();
        this.size = in.readString();
        this.all_decorations = in.createStringArrayList();
    }

    public static final Parcelable.Creator<StickersPacks> CREATOR = new Parcelable.Creator<StickersPacks>() {
        @Override
        public StickersPacks createFromParcel(Parcel source) {
            return new StickersPacks(source);
        }

        @Override
        public StickersPacks[] newArray(int size) {
            return new StickersPacks[size];
        }
    };
}
