/*
 * Turns the server's JSON reply for interstitial ads into a list of DevAdsVo. parse delegates to
 * parseScreenAds, which reads the data object's entries keyed "1" to "n" into new vos. Only the
 * first entry also has its image loaded through the image loader. Any status other than 1, or any
 * data type other than 0, is logged and gives an empty list.
 */
package com.GALTARIO.cbsdk.dao.request;

import com.GALTARIO.cbsdk.business.AsyncImageApi;
import com.GALTARIO.cbsdk.business.ads.AsyncImageApiProvider;
import com.GALTARIO.cbsdk.dao.AdsDataParser;
import com.GALTARIO.cbsdk.util.LogUtil;
import com.GALTARIO.cbsdk.vo.DevAdsVo;
import com.GALTARIO.cbsdk.vo.RequestVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ScreenAdsParser extends AdsDataParser {


	private final static AdsDataParser instance = new ScreenAdsParser();

	
	/**
	 * Reassigned at the start of every parse call on the shared singleton.
	 */
	private AsyncImageApi imageLoader;
	
	private final String tag = "TableScreenAdsParser";
	
	public ScreenAdsParser() {
		
	}

	public static AdsDataParser getInstance() {
		return instance;
	}

	@Override
	public Object parse(Object content, RequestVo requestvo)
			throws JSONException {
		return parseScreenAds(content, requestvo);
	}
	
	public List parseScreenAds(Object content, RequestVo requestvo) throws JSONException{
		
		List retlist = new ArrayList();
		imageLoader = AsyncImageApiProvider.getInstance(requestvo.getContext());
		if (requestvo.getReturnedDataType() == 0) {
			
			// A null content throws NullPointerException here rather than producing an empty list.
			String jsonobj = content.toString();
			
			org.json.JSONObject jsonobject = new org.json.JSONObject(jsonobj);
			
			int status = jsonobject.getInt("status");
			if (status == 1) {
				LogUtil.logDebug(tag, "开始解析插屏广告数据");
				
				org.json.JSONObject adobj = new org.json.JSONObject(jsonobject.getString("data"));
				
				int length = adobj.length();
				
				// Keys "1" through length() are read in order; a missing key throws JSONException.
				for (int i = 1; i <= length; i++) {
					//取出广告数据
					org.json.JSONObject dataobj = new org.json.JSONObject(adobj.getString(String.valueOf(i)));
					//创建插屏广告vo
					DevAdsVo _advo = new DevAdsVo();
					//appid
					int appid = dataobj.getInt("appid");
					//标题
					String title = dataobj.getString("title");
					//download
					String downloadUrl = dataobj.getString("download");
					//packagename
					String pack = dataobj.getString("packagename");
					//logo
					String commLogoUrl = dataobj.getString("logo");
					//推荐语
					String recommend = dataobj.getString("recommend");
					
					// Optional sign fields default to signcontrol 0, signmark 3, signid "",
					// signmsg "" and signstatus 0.
					int signctrl = 0;
					if (dataobj.has("signcontrol")) {
						signctrl = dataobj.getInt("signcontrol");
					}
					
					int signmark = 3;
					if (dataobj.has("signmark")) {
						signmark = dataobj.getInt("signmark");
					}
					
					String sigid = "";
					if (dataobj.has("signid")) {
						sigid = dataobj.getString("signid");
					}
					
					String signmsg = "";
					if (dataobj.has("signmsg")) {
						signmsg = dataobj.getString("signmsg");
					}
					
					int signstatus = 0;
					if (dataobj.has("signstatus")) {
						signstatus = dataobj.getInt("signstatus");
					}
					//appimage
					String popImageUrl = dataobj.getString("appimage");
					//下载连接
					_advo.setSoftDown(downloadUrl);
					_advo.setSoftID(appid);
					//商品名称
					_advo.setSoftName(title);
					//包名
					_advo.setSoftPack(pack);
					//商品图标
					_advo.setSoftIconUrl(commLogoUrl);
					//商品推荐
					_advo.setSoftComm(recommend);
					_advo.setSignid(sigid);
					_advo.setSignMess(signmsg);
					_advo.setSignmark(signmark);
					_advo.setSignType(signctrl);
					_advo.setSignStatus(signstatus);
					//插屏
					_advo.setSoftPopImageUrl(popImageUrl);
					// Only the entry with i == 1 has its image loaded via loadImageSync; the
					// others keep just the URL.
					if (i == 1) {
						_advo.setSoftPopImages(imageLoader.loadImageSync(popImageUrl));//插屏
					}
					//给对应的位置正确的数据
					retlist.add(i-1,_advo);
					
				}
				
				return retlist;

			} else {
				// Falls through to return the empty list.
				LogUtil.logDebug(tag, "status:" + status + ",请检查网络或者插屏广告已被安装完。");

			}
		} else {

			LogUtil.logDebug(tag, "数据解析器不对");

		}
		return retlist;
		
	}
}
