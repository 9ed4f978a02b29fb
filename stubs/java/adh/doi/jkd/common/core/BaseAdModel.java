/*
 * Stand-in for the Youmi ad SDK's base ad model (the SDK itself is not served): the fields the
 * video models read and write, and initData, which reads the ad's extra data ("e") as JSON.
 */
package adh.doi.jkd.common.core;

import android.content.Context;

import org.json.JSONObject;

public class BaseAdModel {
	public int id;
	public String packageName;
	public String name;
	public String app;
	public String downloadUrl;
	public String tips;
	public String itips;
	public String md5;
	public int io;
	public String rsd;
	public String eParam;
	public String track;
	public JSONObject extraJson;

	public void initData(Context context) {
		try {
			extraJson = new JSONObject(eParam);
		} catch (Exception e) {
			extraJson = new JSONObject();
		}
	}
}
