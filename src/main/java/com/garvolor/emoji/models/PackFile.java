/*
 * Gson root of a pack file: two store links plus the list of StickerPacks entries, which stays
 * null when its key is absent.
 */
package com.garvolor.emoji.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PackFile {
    @SerializedName("ios_app_store_link")
    public String ios_app_store_link;
    @SerializedName("android_play_store_link")
    public String android_play_store_link;

    @SerializedName("sticker_packs")
    public ArrayList<StickerPacks> sticker_packs;


}
