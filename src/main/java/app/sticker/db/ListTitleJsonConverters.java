/*
 * Serializes lists of ListTitle to JSON and back with one shared Gson. A null stored value reads
 * as an immutable empty list instead of null.
 */
package app.sticker.db;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolor.emoji.models.ListTitle;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class ListTitleJsonConverters {

    public static Gson gson = new Gson();

    public static String listTitlesToJson(List<ListTitle> titles) {
        return gson.toJson(titles);
    }

    public static List<ListTitle> jsonToListTitles(String value) {
        if (value == null) {
            return Collections.emptyList();
        }
        // The TypeToken carries the ListTitle element type, so Gson builds ListTitle objects
        // rather than generic maps.
        Type listType = new TypeToken<List<ListTitle>>() {
        }.getType();
        return gson.fromJson(value, listType);
    }
}
