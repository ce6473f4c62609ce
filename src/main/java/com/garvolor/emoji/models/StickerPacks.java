/*
 * Gson model for one sticker pack entry: its metadata, its animated and cache flags, and its
 * stickers as Icon entries.
 */
package com.garvolor.emoji.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StickerPacks {
    @SerializedName("identifier")
    public String identifier;
    @SerializedName("name")
    public String name;
    @SerializedName("image_data_version")
    public String image_data_version;
    /**
     * Publisher and the four contact fields keep these initializer values when the JSON omits
     * them, because Gson builds the object through its default constructor.
     */
    @SerializedName("publisher")
    public String publisher = "Pegatina";
    @SerializedName("tray_image_file")
    public String tray_image_file;
    @SerializedName("publisher_email")
    public String publisher_email = "";
    @SerializedName("publisher_website")
    public String publisher_website = "";
    @SerializedName("privacy_policy_website")
    public String privacy_policy_website = "";
    @SerializedName("license_agreement_website")
    public String license_agreement_website = "";

    @SerializedName("animated_sticker_pack")
    public boolean animated_sticker_pack;
    @SerializedName("stickers")
    public ArrayList<Icon> stickers;

    @SerializedName("avoid_cache")
    public boolean avoid_cache;
}
