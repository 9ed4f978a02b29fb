/*
 * Stand-in for the Youmi ad SDK's JSON helpers: typed reads with a default.
 */
package adh.doi.jkd.libs.core.util;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {
	public static JSONObject parseJson(String text) {
		try {
			return new JSONObject(text);
		} catch (Exception e) {
			return null;
		}
	}

	public static int getInt(JSONObject json, String key, int def) {
		return json == null ? def : json.optInt(key, def);
	}

	public static String getString(JSONObject json, String key, String def) {
		if (json == null || !json.has(key) || json.isNull(key)) {
			return def;
		}
		return json.optString(key, def);
	}

	public static JSONArray getJSONArray(JSONObject json, String key, JSONArray def) {
		JSONArray array = json == null ? null : json.optJSONArray(key);
		return array == null ? def : array;
	}
}
