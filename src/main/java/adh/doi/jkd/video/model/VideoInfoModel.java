/*
 * Describes one activity ad for display and caching: its id, title, text, icon and banner image,
 * plus the AdDetailModel it came from. productInfoModel fills it from a model by reading the
 * data.js file in the model's local source folder, turning the icon and banner names into paths in
 * that folder. As a Cacheable it writes these fields and the nested detail as JSON text and reads
 * them back, marking a restored entry as downloaded. A FileDownloadTask and a
 * VideoApkDownloadListener can be attached; when a task is set, its file path is what gets cached
 * as spath.
 */
package adh.doi.jkd.video.model;

import adh.doi.jkd.common.core.StreamUtils;
import adh.doi.jkd.libs.core.util.JsonUtils;
import adh.doi.jkd.libs.core.util.StringUtils;
import adh.doi.jkd.libs.core.cache.Cacheable;
import adh.doi.jkd.libs.core.net.download.task.FileDownloadTask;
import adh.doi.jkd.video.listener.VideoApkDownloadListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONObject;

/**
 * 活动广告的 model,即享即玩
 */
public class VideoInfoModel implements Cacheable {

	public String id;
	public String name;// 广告标题
	public String adText;// info 广告描述
	public String icon;// 概念图
	public String url;
	public String spath;
	public AdDetailModel data;
	public int adNum;
	public String image;// banner背景图

	private final String keyId = "id";
	private final String keyName = "name";
	private final String keyAdText = "adtext";
	private final String keyIcon = "siu";// 概念图
	private final String keyBanner = "banner";// banner图
	private final String keyData = "data";
	private final String keySpath = "spath";
	private final String keyUrl = "url";

	/**
	 * 1000 * 24 * 20 * 180 = 86,400,000 ms, which is 24 hours; the product stays within int range
	 * before it is widened to long.
	 */
	private long cacheValidTime = 1000 * 24 * 20 * 180;

	private FileDownloadTask fileDownloadTask;
	private VideoApkDownloadListener downloadListener;// 下载的回调
	public boolean isDownloadComplete;// 视频是否下载完成了

	public VideoInfoModel() {
		isDownloadComplete = false;
	}

	@Override
	public String getCacheKey() {
		// A fixed key, so every instance reads and writes the same cache entry.
		return "XIWJ09SK";
	}

	@Override
	public long getValidCacheTime_ms() {
		return cacheValidTime;
	}

	@Override
	public String serialize() {
		JSONObject adJson = new JSONObject();
		try {
			adJson.put(keyId, id);
			adJson.put(keyName, name);
			adJson.put(keyAdText, adText);
			adJson.put(keyIcon, icon);
			adJson.put(keyBanner, image);
			// The attached task's file path wins over the spath field, so a fresh download records
			// where its file is.
			if (fileDownloadTask != null) {
				adJson.put(keySpath, fileDownloadTask.getFile().getPath());
			} else {
				adJson.put(keySpath, spath);
			}

			if (data != null) {
				adJson.put(keyData, data.toJson());
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Null rather than partial text when any put fails.
			return null;
		}
		return adJson.toString();
	}

	@Override
	public boolean deserialize(String params) {
		try {
			JSONObject adJson = JsonUtils.parseJson(params);
			id = JsonUtils.getString(adJson, keyId, "");
			name = JsonUtils.getString(adJson, keyName, "");
			adText = JsonUtils.getString(adJson, keyAdText, "");
			icon = JsonUtils.getString(adJson, keyIcon, "");
			image = JsonUtils.getString(adJson, keyBanner, "");
			spath = JsonUtils.getString(adJson, keySpath, "");

			// The nested detail goes through AdDetailModel.fromJson, so missing detail keys take
			// that method's defaults.
			JSONObject dataJson = JsonUtils.parseJson(JsonUtils.getString(adJson, keyData, ""));
			data = new AdDetailModel();
			data.fromJson(dataJson);
			// Anything read back from the cache counts as downloaded, and url is copied from the
			// detail's download URL just as productInfoModel does.
			isDownloadComplete = true;// 缓存过来了
			url = data.downloadUrl;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 解析广告的数据
	 * 
	 * @param model
	 * @return
	 */
	public boolean productInfoModel(AdDetailModel model) {
		if (model == null) {
			return false;
		}
		try {
			// For dpath "/data/ad/7" the file read is "/data/ad/7/source/data.js"; sourceDir keeps
			// its trailing slash so parserData can prefix file names to it directly.
			String sourceDir = model.dpath + File.separator + "source/";
			File dataFile = new File(sourceDir + "data.js");
			FileInputStream dataInput = null;
			try {
				// A missing file leaves dataInput null and is not reported here; the read below
				// must cope with a null stream.
				dataInput = new FileInputStream(dataFile);
			} catch (FileNotFoundException e) {
			}
			String content = null;
			try {
				content = StreamUtils.readString(dataInput);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// data is set before the content check, so it points at the given model even when the
			// method then returns false.
			data = model;
			// Only content longer than 16 characters is parsed; otherwise the method returns false
			// with id, name and images unchanged.
			if (!StringUtils.isEmpty(new String[]{content}) && content.length() > 16) {
				// Strips the script wrapper so that, for example, YM.EXPORTS.start({"id":"7"});
				// becomes {"id":"7"} for the JSON parser.
				content = content.replace("YM.EXPORTS.start(", "").replace(");", "");
				parserData(JsonUtils.parseJson(content), sourceDir);// 解析
				// url comes from the detail model, not from data.js.
				url = data.downloadUrl; // 获取下载链接
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public void parserData(JSONObject jsonObject, String path) {
		try {
			id = JsonUtils.getString(jsonObject, keyId, "");
			name = JsonUtils.getString(jsonObject, keyName, "");
			adText = JsonUtils.getString(jsonObject, keyAdText, "");
			// icon and image become paths inside the source folder, such as ".../source/" +
			// "a.png"; a missing key leaves just the folder path. Any exception stops here
			// silently, keeping what was already set.
			icon = path + JsonUtils.getString(jsonObject, keyIcon, "");
			image = path + JsonUtils.getString(jsonObject, keyBanner, "");
		} catch (Exception e) {
		}
	}

	public void setDownloadTask(FileDownloadTask task) {
		fileDownloadTask = task;
	}

	public void setDownloadListener(VideoApkDownloadListener downloadListener) {
		this.downloadListener = downloadListener;
	}

	public VideoApkDownloadListener getDownloadListener() {
		return downloadListener;
	}

	public FileDownloadTask getFileDownloadTask() {
		return fileDownloadTask;
	}

	/**
	 * 获取广告的信息
	 */
	public JSONObject getAdInfoData() {
		// Uses the display keys info and img rather than the cache keys adtext and banner; returns
		// null if a put fails.
		JSONObject infoJson = new JSONObject();
		try {
			infoJson.put("id", id);// id
			infoJson.put("name", name);
			infoJson.put("info", adText);// 广告描述
			infoJson.put("icon", icon);// 概念图
			infoJson.put("img", image);// banner背景图
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		}
		return infoJson;
	}

}
