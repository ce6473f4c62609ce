/*
 * Gson model for one pack list, holding its display fields and per-language titles and subtitles.
 * Both title getters pick the entry whose lang matches the language code in the tab string
 * resource, and fall back to the English entry.
 */
package com.garvolor.emoji.models;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.garvolor.emoji.R;

import java.util.List;

public class PacksList {
    @SerializedName("bg")
    public String bg;
    @SerializedName("has_new")
    public boolean hasNew;
    @SerializedName("icon")
    public String icon;
    @SerializedName("id")
    public String id;
    @SerializedName("packs_count")
    public long packsCount;
    @SerializedName("show_order")
    public long showOrder;
    @SerializedName("sub_titles")
    public List<ListTitle> sub_titles;
    @SerializedName("titles")
    public List<ListTitle> titles;

    /**
     * Uses the main titles when no subtitles were parsed. If several entries share a language, the
     * last one wins. For example, with entries en "Love" and es "" under language es, the empty
     * match falls back to "Love".
     */
    public String getSupTitle(Context context) {
        String selected_language = context.getString(R.string.tab);

        if (sub_titles == null)
            return getTitle(context);

        String title = null;
        String default_title = null;
        for (ListTitle t : sub_titles) {
            if (t.lang.equals("en"))
                default_title = t.title;
            if (t.lang.equals(selected_language))
                title = t.title;
        }

        return (title == null || title.isEmpty()) ? default_title : title;
    }

    public String getTitle(Context context) {
        String selected_language = context.getString(R.string.tab);

        String title = null;
        String default_title = null;
        for (ListTitle t : titles) {
            if (t.lang.equals("en"))
                default_title = t.title;
            if (t.lang.equals(selected_language))
                title = t.title;
        }

        // Null when neither the selected language nor English has an entry.
        String rest = (title == null || title.isEmpty()) ? default_title : title;

        return rest;
    }
}
