/*
 * Helpers for a sticker app. They apply the saved theme and slide transitions, and finish activity
 * instances listed by class name. They turn StickerPack objects into MyStickerPack objects, and
 * build StickerPack and Sticker objects from Firestore documents and org.json objects. They also
 * load packs stored on disk. Disk loading reads files/stickerpacks/<entry>/contents.json through
 * parseStickerPacks, which calls parseStickerPackList, which calls parseStickerList, with one
 * shared JsonReader moving forward through the file. Shared state lives outside this class:
 * AppPreferences values, the static activity instance fields, and PackManager.INSTANCE, whose
 * context loadStickerPacks fills in when it is unset.
 */
package app.stickers.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.JsonReader;
import android.view.View;

import com.garvolor.emoji.MyStickerPack;
import com.garvolor.emoji.MyStickerPacksListActivity;
import com.garvolor.emoji.MyStickersPackDetailsActivity;
import com.garvolor.emoji.R;
import com.garvolor.emoji.Sticker;
import com.garvolor.emoji.StickerPack;
import com.garvolor.emoji.activities.EditorCropActivity;
import com.garvolor.emoji.activities.EditorCropAdjustActivity;
import com.garvolor.emoji.activities.EditorV2Activity;
import com.garvolor.emoji.activities.MainActivity;
import com.garvolor.emoji.activities.SavePackActivity;
import com.garvolor.emoji.activities.StickerEmojisActivity;
import com.garvolor.emoji.models.ListTitle;
import com.garvolor.emoji.models.PacksList;

import app.sticker.AppPreferences;
import app.sticker.PackManager;
import app.sticker.storage.StickerHelper;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds only static methods and keeps no state of its own.
 */
public final class StickerPackUtil {
    /**
     * Reads the "theme" preference, defaulting to 3, and maps 0 to 9 onto AppTheme to AppTheme9.
     * Any other stored value leaves the activity's theme unchanged. Activity.setTheme only affects
     * views inflated afterwards, so this must run before the activity sets its content view.
     */
    public static void applyTheme(Activity _a) {
        int theme = AppPreferences.getInt("theme",3);
        switch (theme){
            case 0:
                _a.setTheme(R.style.AppTheme);
                break;
            case 1:
                _a.setTheme(R.style.AppTheme1);
                break;
            case 2:
                _a.setTheme(R.style.AppTheme2);
                break;
            case 3:
                _a.setTheme(R.style.AppTheme3);
                break;
            case 4:
                _a.setTheme(R.style.AppTheme4);
                break;
            case 5:
                _a.setTheme(R.style.AppTheme5);
                break;
            case 6:
                _a.setTheme(R.style.AppTheme6);
                break;
            case 7:
                _a.setTheme(R.style.AppTheme7);
                break;
            case 8:
                _a.setTheme(R.style.AppTheme8);
                break;
            case 9:
                _a.setTheme(R.style.AppTheme9);
                break;
        }
    }

    /**
     * Slides the new screen in from the right and the old one out to the left. In right-to-left
     * locales no override is made, so the platform's default animation plays.
     */
    public static void playForwardTransition(Context _c) {
        // The cast to Activity happens only inside this branch, so a non-Activity Context throws
        // ClassCastException only in left-to-right locales.
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR) {
            ((Activity)_c).overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
        }
    }

    /**
     * Same check and the same animation pair as playForwardTransition.
     */
    public static void playForwardTransitionAlt(Context _c) {
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR) {
            ((Activity)_c).overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
        }
    }

    /**
     * Mirror of the forward transition for going back: the screen enters from the left and the old
     * one leaves to the right. It is likewise skipped in right-to-left locales.
     */
    public static void playBackTransition(Context _c) {
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR) {
            ((Activity)_c).overridePendingTransition(R.anim.left_slide_in, R.anim.right_slide_out);
        }
    }

    /**
     * Each element of the raw list must be a String holding an activity's simple class name, or
     * the cast throws ClassCastException. For each name matching one of the eight known classes,
     * the static instance field of that class is finished if it is set. Unknown names are ignored.
     * For example, ["MainActivity","SavePackActivity"] finishes SavePackActivity first and then
     * MainActivity.
     */
    public static void finishActivities(List _list) {
        // The pre-decrement starts at index size-1 and stops after index 0, so the list is walked
        // backwards, and an empty list runs zero times.
        for (int itemsRemaining = _list.size(); --itemsRemaining >= 0; ) {
            String activityName = (String) _list.get(itemsRemaining);
            if (activityName.equals(StickerEmojisActivity.class.getSimpleName())) {
                if (StickerEmojisActivity.currentInstance != null)
                    StickerEmojisActivity.currentInstance.finish();
                continue;
            }
            if (activityName.equals(SavePackActivity.class.getSimpleName())) {
                if (SavePackActivity.instance != null)
                    SavePackActivity.instance.finish();
                continue;
            }
            if (activityName.equals(MyStickerPacksListActivity.class.getSimpleName())) {
                if (MyStickerPacksListActivity.instance != null)
                    MyStickerPacksListActivity.instance.finish();
                continue;
            }
            if (activityName.equals(EditorV2Activity.class.getSimpleName())) {
                if (EditorV2Activity.instance != null)
                    EditorV2Activity.instance.finish();
                continue;
            }
            if (activityName.equals(EditorCropAdjustActivity.class.getSimpleName())) {
                if (EditorCropAdjustActivity.instance != null)
                    EditorCropAdjustActivity.instance.finish();
                continue;
            }
            if (activityName.equals(EditorCropActivity.class.getSimpleName())) {
                if (EditorCropActivity.instance != null)
                    EditorCropActivity.instance.finish();
                continue;
            }
            if (activityName.equals(MainActivity.class.getSimpleName())) {
                if (MainActivity.instance != null)
                    MainActivity.instance.finish();
                continue;
            }
            if (activityName.equals(MyStickersPackDetailsActivity.class.getSimpleName())) {
                if (MyStickersPackDetailsActivity.currentInstance != null)
                    MyStickersPackDetailsActivity.currentInstance.finish();
                continue;
            }
        }
        // The list is emptied even when some names matched nothing or their instance was null.
        _list.clear();
    }

    /**
     * Copies the constructor fields, then the remaining fields. Any exception, for example from a
     * null pack, is printed and null is returned.
     */
    public static MyStickerPack toMyStickerPack(StickerPack pack) {
        try {
            MyStickerPack myPack = new MyStickerPack(pack.identifier, pack.name, pack.publisher, pack.trayImageFile,
                    pack.publisherEmail, pack.publisherWebsite, pack.privacyPolicyWebsite, pack.licenseAgreementWebsite,
                    pack.imageDataVersion, pack.avoidCache);
            myPack.trayImageUri = pack.trayImageUri;
            // previewImages and stickers are assigned by reference, so the returned pack shares
            // these lists with the source pack.
            myPack.previewImages = pack.previewImages;
            myPack.stickers = pack.stickers;
            myPack.stickersCount = pack.stickersCount;
            myPack.downloadSize = pack.downloadSize;
            myPack.isAnimatedPack = pack.isAnimatedPack;
            return myPack;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Converts every pack in order. Each result is marked read-only unless a boolean preference
     * named after the pack's identifier is true.
     */
    public static List<MyStickerPack> toMyStickerPacks(List<StickerPack> packs, boolean showDetails) {
        ArrayList<MyStickerPack> myPacks = new ArrayList<>();
        for (StickerPack pack : packs) {
            MyStickerPack myPack = toMyStickerPack(pack);
            myPack.showDetails = showDetails;
            myPack.readOnly = !AppPreferences.getBoolean(myPack.identifier, false);
            myPack.isAnimatedPack = pack.isAnimatedPack;
            myPacks.add(myPack);
        }
        return myPacks;
    }

    /**
     * Same conversion as toMyStickerPacks, but only packs whose animated flag equals the animated
     * argument are returned. For example, animated=false drops every animated pack.
     */
    public static List<MyStickerPack> filterMyStickerPacks(List<StickerPack> packs, boolean showDetails, boolean animated) {
        ArrayList<MyStickerPack> myPacks = new ArrayList<>();
        for (StickerPack pack : packs) {
            MyStickerPack myPack = toMyStickerPack(pack);
            myPack.showDetails = showDetails;
            myPack.readOnly = !AppPreferences.getBoolean(myPack.identifier, false);
            boolean isAnimatedPack = pack.isAnimatedPack;
            myPack.isAnimatedPack = isAnimatedPack;
            // keep only the packs of the requested kind (animated or static)
            if (isAnimatedPack == animated) {
                myPacks.add(myPack);
            }
        }
        return myPacks;
    }

    /**
     * Returns names of entries in files/stickerpacks that start with "p_", ordered by
     * last-modified time. If the directory does not exist, the result is an empty list.
     */
    public static List<String> getPackDirNames(Context context) {
        ArrayList<String> names = new ArrayList<>();
        File packsDir = new File(context.getFilesDir(), "stickerpacks");
        if (packsDir.exists()) {
            File[] files = packsDir.listFiles();
            try {
                // If sorting throws, the exception is only printed and the names keep listFiles
                // order.
                Arrays.sort(files, new Comparator() {
                    @Override
                    public int compare(Object _f1, Object _f2) {
                        File f1 = (File) _f1;
                        File f2 = (File) _f2;
                        // Ascending order, so an entry modified at time 1000 comes before one
                        // modified at 2000, and the oldest is first.
                        return Long.valueOf(f1.lastModified()).compareTo(f2.lastModified());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (File file : files) {
                if (file.getName().startsWith("p_")) {
                    names.add(file.getName());
                }
            }
        }
        return names;
    }

    /**
     * Builds a StickerPack from a Firestore document. The constructor gets placeholder values:
     * "trayImageFile", empty publisher contact strings, version "1" and avoidCache false. Failures
     * in identifier, pack_url, share_url, list_id, download_size, downloads or preview_images
     * handling reach the outer catch, which returns null. The optional fields each have their own
     * try, so a wrongly typed value there is only printed.
     */
    public static StickerPack parseStickerPackMap(DocumentSnapshot documentSnapshot) {
        StickerPack st;
        Map<String, Object> snapshotMap = null;
        Map<String, String> obj_previewImages = null;
        try {

            snapshotMap = documentSnapshot.getData();
            st = new StickerPack((String) snapshotMap.get("identifier"),
                    (String) snapshotMap.get("name"),
                    (String) snapshotMap.get("publisher_name"),
                    "trayImageFile", "", "", "", "", "1", false);
            st.packUrl = ((String) snapshotMap.get("pack_url")).replace("http:", "https:");
            st.shareUrl = (String) snapshotMap.get("share_url");
            // listName and listId both receive the list_id value.
            st.listName = (String) snapshotMap.get("list_id");
            st.listId = (String) snapshotMap.get("list_id");
            st.downloadSize = (Long) snapshotMap.get("download_size");
            try {
                // getDate reads a Firestore timestamp. If this fails, the exception is printed and
                // createDate stays as the constructor set it.
                st.createDate = documentSnapshot.getDate("create_date");
            } catch (Exception e) {
                e.printStackTrace();
            }
            st.downloads = (Long) snapshotMap.get("downloads");
            if (snapshotMap.containsKey("dynamic_link")) {
                st.dynamicLinkUrl = (String) snapshotMap.get("dynamic_link");
            }
            if (snapshotMap.containsKey("signal_pack_id")) {
                st.signalPackId = (String) snapshotMap.get("signal_pack_id");
            }
            if (snapshotMap.containsKey("signal_pack_key")) {
                st.signalPackKey = (String) snapshotMap.get("signal_pack_key");
            }
            try {
                st.searchTerm = (String) snapshotMap.get("search_term");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (snapshotMap.containsKey("stickers_count")) {
                    st.stickersCount = (Long) snapshotMap.get("stickers_count");
                }
            } catch (Exception e) {
                documentSnapshot.getId();
                e.printStackTrace();
            }
            try {
                if (snapshotMap.containsKey("tele_pack")) {
                    st.isTele = (Boolean) snapshotMap.get("tele_pack");
                }
            } catch (Exception e) {
                documentSnapshot.getId();
                e.printStackTrace();
            }
            try {
                if (snapshotMap.containsKey("download_by_fb")) {
                    st.downloadByFb = (Boolean) snapshotMap.get("download_by_fb");
                }
            } catch (Exception e) {
                documentSnapshot.getId();
                e.printStackTrace();
            }
            try {
                if (snapshotMap.containsKey("animated_sticker_pack")) {
                    st.isAnimatedPack = (Boolean) snapshotMap.get("animated_sticker_pack");
                }
            } catch (Exception e) {
                documentSnapshot.getId();
                e.printStackTrace();
            }
            // preview_images is a map whose keys are the strings "0", "1", and so on.
            obj_previewImages = (Map<String, String>) snapshotMap.get("preview_images");
            // A stored tray_image_file is used as given, without the https rewrite. Otherwise the
            // tray image is the preview under key "0".
            if (snapshotMap.containsKey("tray_image_file")) {
                st.trayImageUri = (String) snapshotMap.get("tray_image_file");
            } else {
                st.trayImageUri = obj_previewImages.get("0").replace("http:", "https:");
            }
            // Reads keys by index from 0 to size-1, so the list follows numeric key order whatever
            // order the map has. For example, {"1":b,"0":a} gives [a,b]. If a key in that range is
            // missing, get returns null, replace throws, and the whole method returns null.
            for (int count = 0; count < obj_previewImages.size(); count++) {
                String obj_previewImage = obj_previewImages.get(String.valueOf(count));
                st.previewImages.add(obj_previewImage.replace("http:", "https:"));
            }
            try {
                if (snapshotMap.containsKey("tags")) {
                    List tags = (List) snapshotMap.get("tags");
                    // The cast is unchecked, so the elements are not verified to be Strings here.
                    st.tags = (List<String>) tags;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return st;
    }

    /**
     * Reads the same fields in the same way as parseStickerPackMap, but takes a
     * QueryDocumentSnapshot from query results. A change to one of the two mappings needs the same
     * change in the other.
     */
    public static StickerPack parseStickerPackSnapshot(QueryDocumentSnapshot documentSnapshot) {
        StickerPack st;
        Map<String, Object> snapshotMap = null;
        Map<String, String> obj_previewImages = null;
        try {

            snapshotMap = documentSnapshot.getData();
            st = new StickerPack((String) snapshotMap.get("identifier"),
                    (String) snapshotMap.get("name"),
                    (String) snapshotMap.get("publisher_name"),
                    "trayImageFile", "", "", "", "", "1", false);
            // Rewrites every "http:" to "https:", as in parseStickerPackMap.
            st.packUrl = ((String) snapshotMap.get("pack_url")).replace("http:", "https:");
            st.shareUrl = (String) snapshotMap.get("share_url");
            st.listName = (String) snapshotMap.get("list_id");
            st.listId = (String) snapshotMap.get("list_id");
            st.downloadSize = (Long) snapshotMap.get("download_size");
            try {
                st.createDate = documentSnapshot.getDate("create_date");
            } catch (Exception e) {
                e.printStackTrace();
            }
            st.downloads = (Long) snapshotMap.get("downloads");
            if (snapshotMap.containsKey("dynamic_link")) {
                st.dynamicLinkUrl = (String) snapshotMap.get("dynamic_link");
            }
            if (snapshotMap.containsKey("signal_pack_id")) {
                st.signalPackId = (String) snapshotMap.get("signal_pack_id");
            }
            if (snapshotMap.containsKey("signal_pack_key")) {
                st.signalPackKey = (String) snapshotMap.get("signal_pack_key");
            }
            try {
                st.searchTerm = (String) snapshotMap.get("search_term");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (snapshotMap.containsKey("stickers_count")) {
                    st.stickersCount = (Long) snapshotMap.get("stickers_count");
                }
            } catch (Exception e) {
                documentSnapshot.getId();
                e.printStackTrace();
            }
            try {
                if (snapshotMap.containsKey("tele_pack")) {
                    st.isTele = (Boolean) snapshotMap.get("tele_pack");
                }
            } catch (Exception e) {
                documentSnapshot.getId();
                e.printStackTrace();
            }
            try {
                if (snapshotMap.containsKey("download_by_fb")) {
                    st.downloadByFb = (Boolean) snapshotMap.get("download_by_fb");
                }
            } catch (Exception e) {
                documentSnapshot.getId();
                e.printStackTrace();
            }
            try {
                if (snapshotMap.containsKey("animated_sticker_pack")) {
                    st.isAnimatedPack = (Boolean) snapshotMap.get("animated_sticker_pack");
                }
            } catch (Exception e) {
                documentSnapshot.getId();
                e.printStackTrace();
            }
            // As in parseStickerPackMap, preview keys must run "0", "1", and so on without gaps,
            // or the method returns null.
            obj_previewImages = (Map<String, String>) snapshotMap.get("preview_images");
            if (snapshotMap.containsKey("tray_image_file")) {
                st.trayImageUri = (String) snapshotMap.get("tray_image_file");
            } else {
                st.trayImageUri = obj_previewImages.get("0").replace("http:", "https:");
            }
            for (int count = 0; count < obj_previewImages.size(); count++) {
                String obj_previewImage = obj_previewImages.get(String.valueOf(count));
                st.previewImages.add(obj_previewImage.replace("http:", "https:"));
            }
            try {
                if (snapshotMap.containsKey("tags")) {
                    List tags = (List) snapshotMap.get("tags");
                    st.tags = (List<String>) tags;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return st;
    }

    /**
     * JSON version of the Firestore mapping. It differs in how it reads create_date, how it orders
     * previews, and that search_term defaults to the pack name. A missing identifier, pack_url,
     * download_size, downloads or preview_images, or a wrongly typed one, returns null.
     */
    public static StickerPack parseStickerPackJson(JSONObject documentSnapshot) {
        StickerPack st;
        try {

            st = new StickerPack((String) documentSnapshot.get("identifier"),
                    (String) documentSnapshot.get("name"),
                    (String) documentSnapshot.get("publisher_name"),
                    "trayImageFile", "", "", "", "", "1", false);
            st.packUrl = ((String) documentSnapshot.get("pack_url")).replace("http:", "https:");
            st.shareUrl = (String) documentSnapshot.get("share_url");
            st.listName = (String) documentSnapshot.get("list_id");
            st.listId = (String) documentSnapshot.get("list_id");
            // getLong accepts JSON numbers and numeric strings. A missing key throws
            // JSONException, which ends in the outer catch.
            st.downloadSize = documentSnapshot.getLong("download_size");
            try {
                // create_date is an object holding "_seconds". For example, {"_seconds": 90}
                // becomes new Date(90000).
                JSONObject createDate = documentSnapshot.getJSONObject("create_date");
                // the timestamp is stored in seconds
                st.createDate = new Date(createDate.getLong("_seconds") * 1000L);
            } catch (Exception e) {
                e.printStackTrace();
            }
            st.downloads = documentSnapshot.getLong("downloads");
            if (documentSnapshot.has("dynamic_link")) {
                st.dynamicLinkUrl = (String) documentSnapshot.get("dynamic_link");
            }
            if (documentSnapshot.has("signal_pack_id")) {
                st.signalPackId = (String) documentSnapshot.get("signal_pack_id");
            }
            if (documentSnapshot.has("signal_pack_key")) {
                st.signalPackKey = (String) documentSnapshot.get("signal_pack_key");
            }
            try {
                if (documentSnapshot.has("search_term")) {
                    st.searchTerm = (String) documentSnapshot.get("search_term");
                } else {
                    // Without a search_term the pack name is used, so name searches still match.
                    st.searchTerm = st.name;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (documentSnapshot.has("stickers_count")) {
                    st.stickersCount = documentSnapshot.getLong("stickers_count");
                }
            } catch (Exception e) {
                documentSnapshot.getString("identifier");
                e.printStackTrace();
            }
            try {
                if (documentSnapshot.has("tele_pack")) {
                    // get returns a Boolean only for JSON true or false. A string value such as
                    // "true" makes the cast throw, and the exception is only printed.
                    st.isTele = (Boolean) documentSnapshot.get("tele_pack");
                }
            } catch (Exception e) {
                documentSnapshot.getString("identifier");
                e.printStackTrace();
            }
            try {
                if (documentSnapshot.has("download_by_fb")) {
                    st.downloadByFb = (Boolean) documentSnapshot.get("download_by_fb");
                }
            } catch (Exception e) {
                documentSnapshot.getString("identifier");
                e.printStackTrace();
            }
            try {
                if (documentSnapshot.has("animated_sticker_pack")) {
                    st.isAnimatedPack = (Boolean) documentSnapshot.get("animated_sticker_pack");
                }
            } catch (Exception e) {
                documentSnapshot.getString("identifier");
                e.printStackTrace();
            }
            // Previews are added in the order keys() yields them, not sorted by key as in the
            // Firestore parsers. Every value is rewritten to https.
            JSONObject previewImages = documentSnapshot.getJSONObject("preview_images");
            for (final Iterator iter = previewImages.keys(); iter.hasNext(); ) {
                final String key = (String) iter.next();
                final String value = previewImages.getString(key);
                st.previewImages.add(value.replace("http:", "https:"));
            }
            // The fallback tray image is the first preview collected above. If preview_images is
            // empty, get(0) throws and the method returns null.
            if (documentSnapshot.has("tray_image_file")) {
                st.trayImageUri = (String) documentSnapshot.get("tray_image_file");
            } else {
                st.trayImageUri = ((String) st.previewImages.get(0)).replace("http:", "https:");
            }

            try {
                if (documentSnapshot.has("tags")) {
                    // Tags are appended to the list the StickerPack already holds. If a tag is not
                    // a string, the loop stops there and the tags added so far stay.
                    JSONArray tags = documentSnapshot.getJSONArray("tags");
                    for (int i = 0; i < tags.length(); i++) {
                        st.tags.add(tags.getString(i));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            documentSnapshot.toString();
            e.printStackTrace();
            return null;
        }
        return st;
    }

    /**
     * Returns null when "show" is present and false, so hidden lists are dropped. Although it
     * declares Exception, every failure is caught and returned as null, including a missing
     * "title" or "id".
     */
    public static PacksList parsePacksList(JSONObject documentSnapshot) throws Exception {
        try {
            if (documentSnapshot.has("show") && !documentSnapshot.getBoolean("show"))
                return null;
            PacksList pl = new PacksList();
            if (documentSnapshot.has("packs"))
                pl.packsCount = documentSnapshot.getLong("packs");
            if (documentSnapshot.has("order"))
                pl.showOrder = documentSnapshot.getLong("order");
            if (documentSnapshot.has("icon"))
                pl.icon = documentSnapshot.getString("icon");
            // Each key of the title object becomes a ListTitle with that key as lang and its
            // string as title. For example, {"en":"Love","es":"Amor"} gives two entries.
            JSONObject titles = documentSnapshot.getJSONObject("title");
            pl.titles = new ArrayList<>();
            for (final Iterator iter = titles.keys(); iter.hasNext(); ) {
                ListTitle l = new ListTitle();
                l.lang = (String) iter.next();
                l.title = titles.getString(l.lang);
                pl.titles.add(l);
            }
            pl.id = documentSnapshot.getString("id");
            if (documentSnapshot.has("bg")) {
                pl.bg = (String) documentSnapshot.get("bg");
            }
            return pl;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a Sticker from a Firestore document. A missing "surl" makes replace throw a
     * NullPointerException, which is not caught here and reaches the caller.
     */
    public static Sticker parseSticker(QueryDocumentSnapshot documentSnapshot) {
        Map<String, Object> snapshotMap = documentSnapshot.getData();
        String imageFileName = documentSnapshot.get("surl", String.class);
        imageFileName = imageFileName.replace("http:", "https:");
        Sticker sticker = new Sticker(imageFileName);
        // An "emojis" list takes precedence over the separate emoji1 to emoji3 fields. Only the
        // first entries are read, stopping once sticker.emojis holds three.
        if (documentSnapshot.contains("emojis")) {
            List<String> list_emojis = (List<String>) documentSnapshot.get("emojis");
            for (String emoji : list_emojis) {
                sticker.addEmoji(emoji);
                if (sticker.emojis.size() >= 3)
                    break;
            }
        } else {
            if (documentSnapshot.getData().containsKey("emoji1")) {
                sticker.addEmoji((String) documentSnapshot.getData().get("emoji1"));
            }
            if (documentSnapshot.getData().containsKey("emoji2")) {
                sticker.addEmoji((String) documentSnapshot.getData().get("emoji2"));
            }
            if (documentSnapshot.getData().containsKey("emoji3")) {
                sticker.addEmoji((String) documentSnapshot.getData().get("emoji3"));
            }
        }
        if (documentSnapshot.getData().containsKey("pack_name")) {
            sticker.setPackName((String) snapshotMap.get("pack_name"));
        }
        // "pack" is set whether present or not, so a missing field passes null to setPack.
        sticker.setPack((String) snapshotMap.get("pack"));
        try {
            if (snapshotMap.containsKey("is_animated_sticker")) {
                sticker.isAnimated = (Boolean) snapshotMap.get("is_animated_sticker");
            }
        } catch (Exception e) {
            documentSnapshot.getId();
            e.printStackTrace();
        }
        // Sets the Firestore document id as the sticker id.
        sticker.setSize(documentSnapshot.getLong("size"));
        sticker.setId(documentSnapshot.getId());
        // Replaces the URL passed to the constructor with file_id plus ".webp". For example,
        // file_id "abc" gives "abc.webp". A missing file_id gives "null.webp", because string
        // concatenation turns null into "null".
        sticker.imageFileName = documentSnapshot.get("file_id") + ".webp";
        if (documentSnapshot.getData().containsKey("downloads")) {
            sticker.setDownloads(documentSnapshot.getLong("downloads"));
        }
        sticker.setFile_id(documentSnapshot.get("file_id") + "");

        return sticker;
    }

    /**
     * cat chooses which entries of files/stickerpacks are read. 1 reads every directory. 2 reads
     * entries whose names start with "p_", sorted oldest-modified first. 3 reads entries whose
     * names do not start with "p_". Packs from every readable contents.json are returned together.
     * Selected entries without contents.json are deleted afterwards. Entries whose parsing fails
     * are logged and kept.
     */
    public static List<StickerPack> loadStickerPacks(Context context, int cat) throws IOException, IllegalStateException {
        ArrayList<StickerPack> stickerPackList = new ArrayList<>();
        File packsDir = new File(context.getFilesDir(), "stickerpacks");
        // mkdirs creates the directory on first use, so the exists check below normally passes.
        packsDir.mkdirs();
        PackManager packManager = PackManager.INSTANCE;
        // Stores the application context, not the activity context, in the shared PackManager only
        // when none is set yet. refreshImageDataVersion below runs against that singleton.
        if (packManager.context == null)
            packManager.context = context.getApplicationContext();
        if (packsDir.exists()) {
            File[] files = packsDir.listFiles();
            // Only category 2 is sorted. Categories 1 and 3 keep listFiles order.
            if (cat == 2) {
                try {
                    Arrays.sort(files, new Comparator() {
                        @Override
                        public int compare(Object _f1, Object _f2) {
                            File f1 = (File) _f1;
                            File f2 = (File) _f2;
                            return Long.valueOf(f1.lastModified()).compareTo(f2.lastModified());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            ArrayList<File> delFiles = new ArrayList<>();
            for (File file : files) {
                // With cat 2 or 3 plain files also match. They never hold a contents.json, so they
                // end up in delFiles.
                if ((file.isDirectory() && cat == 1) || (cat == 2 && file.getName().startsWith("p_")) || (cat == 3 && !file.getName().startsWith("p_"))) {
                    try {
                        if (new File(file, "contents.json").exists()) {
                            FileInputStream stream = new FileInputStream(new File(file, "contents.json"));
                            InputStreamReader reader = new InputStreamReader(stream);
                            JsonReader jsonReader = new JsonReader(reader);
                            // One contents.json can hold several packs, and all of them are
                            // appended. parseStickerPacks closes the reader when it finishes
                            // normally.
                            stickerPackList.addAll(parseStickerPacks(jsonReader));
                        } else {
                            // Deletion is deferred until the loop ends, so the array being
                            // iterated is not changed mid-walk.
                            delFiles.add(file);
                        }
                    } catch (Exception _e) {
                        StickerHelper.logAndRecord("readAllPacks " + file.getName(), _e);
                        // try to recover the user's own packs that failed to load
                        if (file.getName().equals("p_my_stickers")) {
                            try{
                                packManager.refreshImageDataVersion("p_my_stickers");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        } else if ((file.getName().startsWith("p_my_stickers") && _e.getMessage() != null && (_e.getMessage().contains("publisher cannot be empty") || (_e.getMessage().contains("String.toLowerCase()"))))) {
                            try{
                                packManager.refreshImageDataVersion(file.getName());
                            }
                            catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        _e.printStackTrace();
                    }
                }
            }

            for (File delFile : delFiles) {
                try {
                    // File.delete removes a directory only if it is empty. Otherwise it returns
                    // false and the entry stays.
                    delFile.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return stickerPackList;
    }

    /**
     * Uses the same cat filter as loadStickerPacks, but only the entry named exactly like
     * identifier is read. The result is empty if there is no such entry or no contents.json. Only
     * IOException is caught, so an IllegalStateException from parsing reaches the caller. Nothing
     * is sorted or deleted here.
     */
    public static List<StickerPack> loadStickerPackByIdentifier(Context context, int cat, String identifier) throws IOException, IllegalStateException {
        ArrayList<StickerPack> stickerPackList = new ArrayList<>();
        File packsDir = new File(context.getFilesDir(), "stickerpacks");
        packsDir.mkdirs();

        if (packsDir.exists()) {
            File[] files = packsDir.listFiles();
            for (File file : files) {
                if ((file.isDirectory() && cat == 1) || (cat == 2 && file.getName().startsWith("p_")) || (cat == 3 && !file.getName().startsWith("p_"))) {
                    try {
                        if (file.getName().equals(identifier)) {
                            if (new File(file, "contents.json").exists()) {
                                FileInputStream stream = new FileInputStream(new File(file, "contents.json"));
                                JsonReader jsonReader = new JsonReader(new InputStreamReader(stream));
                                stickerPackList.addAll(parseStickerPacks(jsonReader));
                                jsonReader.close();
                                stream.close();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return stickerPackList;
    }

    /**
     * The top-level object may contain only android_play_store_link, ios_app_store_link and
     * sticker_packs. Any other key throws IllegalStateException, as does a file with no packs.
     * Both store links are copied onto every pack. The reader is closed before returning, so the
     * caller cannot read further from it.
     */
    public static List<StickerPack> parseStickerPacks(final JsonReader reader) throws IOException, IllegalStateException {
        String authority = null;
        String shareUrl = null;
        reader.beginObject();
        final ArrayList<StickerPack> packs = new ArrayList<>();
        while (reader.hasNext()) {
            String name = reader.nextName();
            switch (name) {
                case "android_play_store_link":
                    shareUrl = reader.nextString();
                    break;
                case "ios_app_store_link":
                    authority = reader.nextString();
                    break;
                case "sticker_packs":
                    parseStickerPackList(reader, packs);
                    break;
                default:
                    throw new IllegalStateException("unknown field in json: " + name);
            }
        }
        reader.endObject();
        if (packs.size() == 0) {
            throw new IllegalStateException("sticker pack list cannot be empty");
        }
        for (StickerPack sticker_pack : packs) {
            // android_play_store_link must be present, because its value is lowercased here for
            // every pack.
            sticker_pack.setAndroidPlayStoreLink(shareUrl.toLowerCase());
            sticker_pack.setIosAppStoreLink(authority);
        }
        reader.close();
        return packs;
    }

    /**
     * Reads an array of pack objects and appends a validated StickerPack for each. Unknown keys
     * inside a pack are skipped, unlike at the top level and inside stickers, where they throw.
     */
    private static void parseStickerPackList(final JsonReader reader, final List<StickerPack> packs) throws IOException, IllegalStateException {
        reader.beginArray();
        while (reader.hasNext()) {
            reader.beginObject();
            String identifier = null;
            String name = null;
            String publisher = null;
            String trayImageFile = null;
            String publisher_email = null;
            String publisher_website = null;
            String privacy_policy_website = null;
            String license_agreement_website = null;
            boolean avoidCache = false;
            List<Sticker> stickers = null;
            String imageDataVersion = "1";
            boolean isAnimated = false;
            while (reader.hasNext()) {
                final String key = reader.nextName();
                switch (key) {
                    case "identifier":
                        identifier = reader.nextString();
                        break;
                    case "name":
                        name = reader.nextString();
                        break;
                    case "image_data_version":
                        imageDataVersion = reader.nextString();
                        break;
                    case "avoid_cache":
                        avoidCache = reader.nextBoolean();
                        break;
                    case "publisher":
                        publisher = reader.nextString();
                        break;
                    case "tray_image_file":
                        trayImageFile = reader.nextString();
                        break;
                    case "publisher_email":
                        publisher_email = reader.nextString();
                        break;
                    case "publisher_website":
                        publisher_website = reader.nextString();
                        break;
                    case "privacy_policy_website":
                        privacy_policy_website = reader.nextString();
                        break;
                    case "license_agreement_website":
                        license_agreement_website = reader.nextString();
                        break;
                    case "stickers":
                        // isAnimated is passed at the moment "stickers" is read. If
                        // animated_sticker_pack comes after stickers in the JSON, the stickers are
                        // built with false while the pack still gets true below.
                        stickers = parseStickerList(reader, isAnimated);
                        break;
                    case "animated_sticker_pack":
                        isAnimated = reader.nextBoolean();
                        break;
                    default:
                        reader.skipValue();
                        break;
                }
            }
            // Checks run after all keys are read. A failure throws before endObject, which stops
            // the whole file's parse.
            if (TextUtils.isEmpty(identifier)) {
                throw new IllegalStateException("identifier cannot be empty");
            }
            if (TextUtils.isEmpty(name)) {
                throw new IllegalStateException("name cannot be empty");
            }
            if (TextUtils.isEmpty(publisher)) {
                throw new IllegalStateException("publisher cannot be empty");
            }
            if (TextUtils.isEmpty(trayImageFile)) {
                throw new IllegalStateException("tray_image_file cannot be empty");
            }
            if ((stickers == null) || (stickers.size() == 0)) {
                throw new IllegalStateException("sticker list is empty");
            }
            // For example, "a/b" or "..x" as identifier is rejected.
            if (identifier.contains("..") || identifier.contains("/")) {
                throw new IllegalStateException("identifier should not contain .. or / to prevent directory traversal");
            }
            if (TextUtils.isEmpty(imageDataVersion)) {
                throw new IllegalStateException("image_data_version should not be empty");
            }
            reader.endObject();
            StickerPack stickerPack = new StickerPack(identifier, name, publisher, trayImageFile, publisher_email, publisher_website, privacy_policy_website, license_agreement_website, imageDataVersion, avoidCache);
            stickerPack.isAnimatedPack = isAnimated;
            stickerPack.setStickers(stickers);
            packs.add(stickerPack);
        }
        reader.endArray();
    }

    /**
     * Each sticker object may contain only image_file and an emojis array, and any other key
     * throws. The image name must end in ".webp" and contain neither ".." nor "/". Every sticker
     * is checked, but only the first 30 are kept.
     */
    private static List<Sticker> parseStickerList(final JsonReader reader, final boolean isAnimated) throws IOException, IllegalStateException {
        reader.beginArray();
        final List<Sticker> stickers = new ArrayList<>();
        while (reader.hasNext()) {
            reader.beginObject();
            String imageFile = null;
            // The capacity of 3 is only an initial size and does not limit how many emojis are
            // read.
            List<String> emojis = new ArrayList<>(3);
            while (reader.hasNext()) {
                final String key = reader.nextName();
                switch (key) {
                    case "image_file":
                        imageFile = reader.nextString();
                        break;
                    case "emojis":
                        reader.beginArray();
                        while (reader.hasNext()) {
                            emojis.add(reader.nextString());
                        }
                        reader.endArray();
                        break;
                    default:
                        throw new IllegalStateException("unknown field in json: " + key);
                }
            }
            reader.endObject();
            if (TextUtils.isEmpty(imageFile)) {
                throw new IllegalStateException("sticker image_file cannot be empty");
            }
            if (!imageFile.endsWith(".webp")) {
                throw new IllegalStateException("image file for stickers should be webp files, image file is: " + imageFile);
            }
            if (imageFile.contains("..") || imageFile.contains("/")) {
                throw new IllegalStateException("the file name should not contain .. or / to prevent directory traversal, image file is:" + imageFile);
            }
            // With 35 entries, stickers 31 to 35 are still parsed and validated but dropped. An
            // invalid 33rd entry still makes the whole parse throw.
            if (stickers.size() < 30) {
                Sticker sticker = new Sticker(imageFile, emojis);
                sticker.setAnimated(isAnimated);
                stickers.add(sticker);
            }
        }
        reader.endArray();
        return stickers;
    }
}
