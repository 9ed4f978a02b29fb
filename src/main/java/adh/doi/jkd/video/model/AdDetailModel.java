/*
 * Holds one ad's detail record on top of BaseAdModel's fields, adding the video URL, local paths,
 * video checksum and three flags. toJson and fromJson convert it to and from a JSON object under
 * the same short keys, so a record written by one is read back by the other; VideoInfoModel nests
 * it this way in its cache text. loadFlags is a separate step that sets the flags from extraJson.
 */
package adh.doi.jkd.video.model;

import adh.doi.jkd.common.core.BaseAdModel;
import adh.doi.jkd.libs.core.util.JsonUtils;

import android.content.Context;

import org.json.JSONObject;

/**
 * 广告的详细数据
 */
public class AdDetailModel extends BaseAdModel {

	public String videoUrl;
	public int dvt;
	public boolean hasFlag110 = false;
	public boolean hasFlag111 = false;
	/**
	 * The three flags are not written by toJson or read by fromJson, so they stay false after
	 * fromJson until loadFlags runs.
	 */
	public boolean hasFlag112 = false;

	/**
	 * path and dpath are stored and restored by the JSON pair; VideoInfoModel reads dpath as the
	 * folder whose source subfolder holds data.js.
	 */
	public String path;
	public String dpath;// 本地地址 外部存储文件夹路径
	public String vmd5; // 视频文件的md5
	/**
	 * Each key is shared by toJson and fromJson; renaming it on one side only makes that field
	 * fall back to its default when read back.
	 */
	private final static String KEY_ID = "id";
	private final static String KEY_PNAME = "pn";
	private final static String KEY_NAME = "name";
	private final static String KEY_VIDEO_URL = "video";
	private final static String KEY_APP = "app";
	private final static String KEY_DWN_URL = "url";
	private final static String KEY_DVT = "dvt";
	private final static String KEY_TIPS = "tips";
	private final static String KEY_ITPS = "itips";
	private final static String KEY_DPATH = "dpath";
	private final static String KEY_PATH = "path";
	private final static String KEY_VMD5 = "vmd5";

	private final static String KEY_MD5 = "md5";
	private final static String KEY_IO = "io";
	private final static String KEY_RSD = "rsd";
	private final static String KEY_E = "e";
	private final static String KEY_TRACK = "track";

	public AdDetailModel() {
	}

	/**
	 * Builds a new object on each call; a failing put is printed and the object is returned with
	 * the fields put so far. Under org.json a null field is left out rather than written.
	 */
	public JSONObject toJson() {
		JSONObject modleJson = new JSONObject();
		try {
			modleJson.put(KEY_ID, id);
			modleJson.put(KEY_PNAME, packageName);
			modleJson.put(KEY_NAME, name);
			modleJson.put(KEY_VIDEO_URL, videoUrl);
			modleJson.put(KEY_APP, app);
			modleJson.put(KEY_DWN_URL, downloadUrl);
			modleJson.put(KEY_DVT, dvt);
			modleJson.put(KEY_TIPS, tips);
			modleJson.put(KEY_ITPS, itips);
			modleJson.put(KEY_PATH, path);
			modleJson.put(KEY_DPATH, dpath);
			modleJson.put(KEY_MD5, md5);
			modleJson.put(KEY_VMD5, vmd5);
			modleJson.put(KEY_IO, io);
			modleJson.put(KEY_RSD, rsd);
			modleJson.put(KEY_E, eParam);
			modleJson.put(KEY_TRACK, track);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return modleJson;
	}

	/**
	 * A null argument leaves every field unchanged. Missing keys take defaults: empty string for
	 * text, 0 for ints, 3 for dvt. Any Throwable ends reading quietly, so fields before the
	 * failure keep new values and later ones keep old ones.
	 */
	public void fromJson(JSONObject json) {
		if (json == null) {
			return;
		}
		try {
			id = JsonUtils.getInt(json, KEY_ID, 0);
			packageName = JsonUtils.getString(json, KEY_PNAME, "");
			name = JsonUtils.getString(json, KEY_NAME, "");
			videoUrl = JsonUtils.getString(json, KEY_VIDEO_URL, "");
			app = JsonUtils.getString(json, KEY_APP, "");
			downloadUrl = JsonUtils.getString(json, KEY_DWN_URL, "");
			dvt = JsonUtils.getInt(json, KEY_DVT, 3);
			tips = JsonUtils.getString(json, KEY_TIPS, "");
			itips = JsonUtils.getString(json, KEY_ITPS, "");
			path = JsonUtils.getString(json, KEY_PATH, "");
			dpath = JsonUtils.getString(json, KEY_DPATH, "");
			md5 = JsonUtils.getString(json, KEY_MD5, "");
			vmd5 = JsonUtils.getString(json, KEY_VMD5, "");
			io = JsonUtils.getInt(json, KEY_IO, 0);
			rsd = JsonUtils.getString(json, KEY_RSD, "");
			eParam = JsonUtils.getString(json, KEY_E, "");
			track = JsonUtils.getString(json, KEY_TRACK, "");
		} catch (Throwable t) {

		}

	}

	/**
	 * 初始化标记数据(代理的广告需要初始化这个数据设置代理参数)
	 */
	public void loadFlags(Context context) {
		// initData runs only while extraJson is null; the checks below then read extraJson as it
		// stands after that call.
		if (extraJson == null) {
			initData(context);// 初始化
		}
		// A flag is set only when its key holds a JSON array, and none is cleared here, so a
		// repeat call can only turn more flags on.
		if (JsonUtils.getJSONArray(extraJson, "110", null) != null) {
			hasFlag110 = true;
		}
		if (JsonUtils.getJSONArray(extraJson, "111", null) != null) {
			hasFlag111 = true;
		}
		if (JsonUtils.getJSONArray(extraJson, "112", null) != null) {
			hasFlag112 = true;
		}
	}
}
