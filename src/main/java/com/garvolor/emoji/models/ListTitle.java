/*
 * Gson pair of a title and its language code, matched by PacksList when it chooses a title.
 */
package com.garvolor.emoji.models;

import com.google.gson.annotations.SerializedName;

public class ListTitle {
    @SerializedName("title")
    public String title;

    @SerializedName("lang")
    public String lang;
}
