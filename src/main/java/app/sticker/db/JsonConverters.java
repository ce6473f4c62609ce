/*
 * Static helpers built on one shared Gson. They turn string lists into JSON and back, and turn
 * dates into epoch milliseconds and back. A null date or long passes through as null.
 */
package app.sticker.db;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class JsonConverters {

    public static Gson gson = new Gson();

    public static String listToJson(List<String> strings) {
        return gson.toJson(strings);
    }

    public static Long dateToLong(Date date) {
        return date == null ? null : date.getTime();
    }

    public static Date longToDate(Long date) {
        return date == null ? null : new Date(date);
    }

    public static List<String> jsonToStringList(String value) {
        // A null stored value reads as an immutable empty list rather than null, so callers can
        // iterate without a check but cannot add to the result.
        if (value == null) {
            return Collections.emptyList();
        }
        // The anonymous TypeToken subclass captures List<String>, so Gson knows the element type
        // despite erasure.
        Type listType = new TypeToken<List<String>>() {
        }.getType();
        return gson.fromJson(value, listType);
    }
}
