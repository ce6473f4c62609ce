/*
 * Gson entry for one sticker: its image file name and its emojis. The list starts empty when the
 * key is missing.
 */
package com.garvolor.emoji.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Icon {
    @SerializedName("emojis")
    public ArrayList<String> emojis = new ArrayList<>();
    @SerializedName("image_file")
    public String image_file;
}
