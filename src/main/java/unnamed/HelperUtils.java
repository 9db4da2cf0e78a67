/*
 * Parsers of the server's JSON replies: an album object, the items of /api/media and the Android
 * entry of /api/apps. Also the base class of TitledItem and Singleton, which adds no members to them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class HelperUtils {
    HelperUtils() {
    }

    /** {"id", "name", "items": [media id], "folders": [path]} to an Album. */
    public static Album parseAlbum(JSONObject json) throws JSONException {
        Set<Long> ids = new LinkedHashSet<>();
        JSONArray items = json.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            ids.add(items.getLong(i));
        }
        List<String> folders = new ArrayList<>();
        JSONArray paths = json.optJSONArray("folders");
        for (int i = 0; paths != null && i < paths.length(); i++) {
            folders.add(paths.getString(i));
        }
        return new Album(json.getLong("id"), json.optString("name"), ids, folders);
    }

    /** The "items" of a /api/media reply; times are in seconds, absent optional values are null. */
    public static List<RemoteMedia> parseMediaItems(String text) throws JSONException {
        JSONArray items = new JSONObject(text).optJSONArray("items");
        List<RemoteMedia> result = new ArrayList<>();
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject o = items.getJSONObject(i);
            List<Long> anc = new ArrayList<>();
            JSONArray a = o.optJSONArray("anc");
            for (int j = 0; a != null && j < a.length(); j++) {
                anc.add(a.getLong(j));
            }
            result.add(new RemoteMedia(o.getLong("id"), o.getString("path"), o.getString("name"), o.optLong("size"),
                    o.optLong("mtime"), o.optBoolean("is_video"),
                    o.isNull("taken_at") ? null : o.getLong("taken_at"),
                    o.isNull("lat") ? null : o.getDouble("lat"),
                    o.isNull("lon") ? null : o.getDouble("lon"),
                    o.isNull("place") ? null : o.getString("place"),
                    o.isNull("hash") ? null : o.getString("hash"), anc));
        }
        return result;
    }

    /** The "android" entry of a /api/apps reply, or null when the server offers no Android build. */
    public static AppUpdate parseAndroidAppUpdate(String text) throws JSONException {
        JSONObject android = new JSONObject(text).optJSONObject("android");
        if (android == null) {
            return null;
        }
        return new AppUpdate(android.getLong("version_code"), android.optString("version_name"), android.optString("url"));
    }
}
