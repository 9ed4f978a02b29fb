/*
 * Turns the server's JSON reply for interactive ads into a list of DevAdsVo. parse delegates to
 * parseAds, which checks the status and then reads the data object, whose entries are keyed "1" to
 * "n". Each entry's fields are copied into a new vo. Any failure, including a checked exception,
 * is rethrown unchanged through sneakyThrow.
 */
package com.GALTARIO.cbsdk.dao.request;

import com.GALTARIO.cbsdk.business.ads.AsyncImageApiProvider;
import com.GALTARIO.cbsdk.dao.AdsDataParser;
import com.GALTARIO.cbsdk.vo.DevAdsVo;
import com.GALTARIO.cbsdk.vo.RequestVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class InteractiveAdsParser extends AdsDataParser{

	private final static AdsDataParser instance = new InteractiveAdsParser();
	
	public static AdsDataParser getInstance() {
		return instance;
	}
	
	@Override
	public Object parse(Object content, RequestVo requestvo)
			throws JSONException {
		return parseAds(content, requestvo);
	}
	
	public List parseAds(Object content, RequestVo requestvo) throws JSONException{
		try {
			List retlist = new ArrayList();
			// Only returned data type 0 is parsed; any other type yields an empty list.
			if (requestvo.getReturnedDataType() == 0) {
				if(content == null){
					// This plain Exception, like the status one below, reaches the caller
					// undeclared via sneakyThrow.
					throw new Exception("服务器返回数据为空 content>"+content);
				}
				
				String jsonobj = content.toString();
				
				org.json.JSONObject jsonobject = new org.json.JSONObject(jsonobj);
				
				int status = jsonobject.getInt("status");
				if (status != 1) {
					throw new Exception("这批互动广告都被下载完 status>"+status);
				}
				
				org.json.JSONObject dataobj = new org.json.JSONObject(jsonobject.getString("data"));
				
				// Entries are read by the keys "1" through length(), so keys "1", "2" and "3" give
				// three vos in that order; a missing key throws JSONException.
				int acount = dataobj.length();
				
				// The returned instance is not used here.
				AsyncImageApiProvider.getInstance(requestvo.getContext());
				for (int i = 1; i <= acount; i++) {
					//首先创建广告vo
					DevAdsVo advo = new DevAdsVo();
					//取出广告对象
					org.json.JSONObject adobj = new org.json.JSONObject(dataobj.getString(String.valueOf(i)));
					
					//appid
					int appid = adobj.getInt("appid");
					//linktype
					int linktype = adobj.getInt("linktype");
					//adpic
					String adpic = adobj.getString("adpic");
					//标题
					String title = adobj.getString("title");
					//推荐语
					String recommedword = adobj.getString("recommend");
					//logo
					String commLogoUrl = adobj.getString("logo");
					//download
					String downloadUrl = adobj.getString("download");
					//packagename
					String pack = adobj.getString("packagename");
					//评分
					String rate = "";
					// Optional fields take defaults when absent: egg becomes "", signcontrol 0,
					// signmark 3, signid "", signmsg "" and signstatus 0. A missing required field
					// throws JSONException instead.
					if (adobj.has("egg"))rate = adobj.getString("egg");
					
					int signcontrol = 0;
					if (adobj.has("signcontrol"))signcontrol = adobj.getInt("signcontrol");
					
					int signmark = 3;
					if (adobj.has("signmark"))signmark = adobj.getInt("signmark");
					
					String sigid = "";
					if (adobj.has("signid"))sigid = adobj.getString("signid");
					
					String signmsg = "";
					if (adobj.has("signmsg"))signmsg = adobj.getString("signmsg");
					
					int signstatus = 0;
					if (adobj.has("signstatus"))signstatus = adobj.getInt("signstatus");
					advo.setSoftUrlType(linktype);//链接类型
					advo.setSoftID(appid);
					advo.setSoftScore(rate);//评分
					advo.setSoftDown(downloadUrl);//下载连接
					advo.setSoftName(title);//商品名称
					
					advo.setSoftComm(recommedword);//商品推荐
					advo.setSoftIconUrl(commLogoUrl);//商品图标
					advo.setSoftPack(pack);//包名
					advo.setSignType(signcontrol);
					advo.setSignmark(signmark);
					advo.setSignid(sigid);
					advo.setSignMess(signmsg);
					advo.setSignStatus(signstatus);
					advo.setIteractiveBgUrl(adpic);//互动广告图片
					
					// Every vo in the list receives the same ad params from the request.
					advo.setParams(requestvo.getAdsParams());
					
					retlist.add(advo);
				}
				return retlist;
				
			}
			
			return retlist;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	// 不经声明直接重新抛出受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original Throwable, checked or not, is thrown
		// as-is; the RuntimeException return type only lets callers write throw.
		throw (T) thrown;
	}

}
