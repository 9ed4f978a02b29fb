/*
 * Builds ad-server requests by merging extra parameters with a fixed set of device and app fields,
 * appending every pair to the URL as a query string, and sending the request. getInstance lazily
 * fills the static transport, singleton and device-info fields. request stores the caller's
 * Context in the instance field and then runs executeRequest, which returns the response body or
 * null. requestMosaicUrl and requestSync POST through Apache HttpClient and also put the token in
 * a form body. requestNormal hands the URL and the name/value arrays to a URLConnection transport
 * and reports the result through a DataCallback.
 */
package com.GALTARIO.cbsdk.dao.request;

import android.content.Context;
import android.os.Handler;

import com.GALTARIO.cbsdk.dao.BaseRequestApi;
import com.GALTARIO.cbsdk.dao.DataCallback;
import com.GALTARIO.cbsdk.util.DevConstants;
import com.GALTARIO.cbsdk.util.DevInfoProvider;
import com.GALTARIO.cbsdk.util.LogUtil;
import com.GALTARIO.cbsdk.util.TokenManager;
import com.GALTARIO.cbsdk.vo.RequestVo;
import com.study.mmy.api.Transport;
import com.study.mmy.factory.TransportFactory;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 数据请求加载器实现类.
 * 
 */
public class BaseRequestApiImpl implements BaseRequestApi {
	
	/**
	 * Shared by every request path; each request method fetches it again from DevInfoProvider
	 * before use.
	 */
	private static DevInfoProvider deviceInfo;
	private static Transport transport = null;
	private String nullMarker = "Null";
	private static BaseRequestApi instance = null;
	/**
	 * Holds the Context from the latest request() call; executeRequest and EmptyUidToastTask read
	 * it, so request() must set it before either runs.
	 */
	Context context=null;
	private BaseRequestApiImpl() {
		
	}
	
	/**
	 * Each static field is created only while it is still null, so later calls return the same
	 * singleton.
	 */
	public static BaseRequestApi getInstance() {
		if(transport == null){
			transport = TransportFactory.create(TransportFactory.GET_APACHE);
		}
		if (instance == null) {
			instance = new BaseRequestApiImpl();
		}
		
		if (deviceInfo == null) {
			
			deviceInfo = DevInfoProvider.getInstance();
		}
		return instance;
	}
	
	/**
	 * Returns the response body as text, or null if any step throws, because the catch only logs.
	 */
	private String executeRequest(RequestVo requestvo) {
		deviceInfo = DevInfoProvider.getInstance();
		String retString = null;
		String url = requestvo.getRequestUrl();
		
		try {
			//对于要加载的不同广告。处理不同的参数。
			
			String[] bar_extra = new String[0];
			String[] bar_extra_val = new String[0];
			int ads_type = requestvo.getAdsType();
			// Ad types 4, 6 and 7 send the item count as offset, type 1 sends page=0, and any
			// other type adds no extra pair, leaving both extra arrays empty.
			if (ads_type == 4 || ads_type == 6 ||ads_type == 7) {
				
				bar_extra = new String[] { "offset" };
				// 设置展示数量
				bar_extra_val = new String[] { String.valueOf(requestvo.getItemNum()) };
				
			} else if(ads_type == 1){
				bar_extra = new String[] { "page" };
				bar_extra_val = new String[] { "0" };
			}
			// Reads the uid with the Context stored by request(), not the one inside requestvo.
			String uid = deviceInfo.getUid(context);
			
			//uid为空时在主线程弹出提示
			if((context!=null && uid==null) || uid.trim().length()<=0){
				// The toast is posted to the main looper through a Handler rather than shown
				// directly from the calling thread.
				new Handler(context.getMainLooper()).post(new EmptyUidToastTask(this));
			}
			
			// Every value is URL-encoded where the query string is built below.
			
			String token = TokenManager.getInstance().loadToken(context);
			String ximei = deviceInfo.getImei(context);
			String xwifimac = deviceInfo.getWifiMac(context);
			String xsdkversion = deviceInfo.getSdkVersion();
			String xnettype = deviceInfo.getNetType(context);
			String xoperators=deviceInfo.getOperator(context);
			String xphonemodel = deviceInfo.getPhoneModel();
			String xpackagename = requestvo.getContext().getPackageName();
			String xversionname = "2.2";
			String xversioncode = "18";
	        String plid = DevConstants.PLAYER_ID;
			
			// Names and values are parallel arrays: entry i of bar_total is sent with entry i of
			// bar_total_val, so both lists must keep the same order.
			String[] bar_total= new String[]{"token","ximei","xwifimac","xsdkversion","uid","xnettype","xoperators","xphonemodel","xversionname","xversioncode","xpackagename","player_id"};
			String[] bar_total_val= new String[]{token,ximei,xwifimac,xsdkversion,uid,xnettype,xoperators,xphonemodel,xversionname,xversioncode,xpackagename,plid};
			
			if(bar_extra != null){
				// Extras go in front, so ad type 4 with an item count of 10 produces offset=10
				// ahead of token=...
				bar_total = concatArrays(bar_extra,bar_total);
			}
			
			if(bar_extra_val != null){
				bar_total_val  = concatArrays(bar_extra_val,bar_total_val);
			}
			
			
			List<org.apache.http.NameValuePair> nvps = new ArrayList<org.apache.http.NameValuePair>();
			
			//url 也可能携带已经拼装好的参数
			String baseparam = "&";
			
			// The separator depends on the URL: "/ads" gets "?", "/ads?" gets nothing, and
			// "/ads?x=1" gets "&" so the new pairs follow the existing query.
			if (url.contains("?") && (url.lastIndexOf("?") == (url.length()-1))) {
				baseparam = "";
			}else if(!url.contains("?")){
				baseparam = "?";
			}
			
			if(bar_total != null && bar_total.length>0 && bar_total_val != null && bar_total_val.length>0){
				// The loop runs over the values array and puts "&" after every pair except the
				// last. A null value passes through String.valueOf and is sent as the text null.
				for (int i = 0; i < bar_total_val.length; i++) {
					if (i>=(bar_total.length-1)) {
						baseparam +=(bar_total[i] + "=" + java.net.URLEncoder.encode(String.valueOf(bar_total_val[i]), "UTF-8"));
					}else{
						baseparam +=(bar_total[i] + "=" + java.net.URLEncoder.encode(String.valueOf(bar_total_val[i]), "UTF-8") +"&");
					}
				}
			}
			
			String urlparam = url +baseparam;
			System.out.println("url:"+urlparam);

			// All parameters travel in the URL; the form body repeats only the token.
			HttpPost postMehtod = new HttpPost(urlparam); 
			nvps.add(new BasicNameValuePair("token",token));
			postMehtod.setEntity(new UrlEncodedFormEntity(nvps,"UTF-8"));

			// A new client is created for each call.
			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse response = httpClient.execute(postMehtod); 
			HttpEntity entity = response.getEntity();
			retString = EntityUtils.toString(entity);
			System.out.println("content:"+retString);
		} catch (Exception e) {
			
			// The exception is logged and swallowed, so the caller only sees a null result.
			LogUtil.logError("BaseRequsetApiImpl",e);
		}
		return retString;
	}
	
	 /**
	  * Returns a new array holding first's items followed by second's, e.g. {a} and {b,c} give
	  * {a,b,c}; neither input is changed and both must be non-null.
	  */
	 private String[] concatArrays(String[] first, String[] second) {
	        String[] both = new String[first.length + second.length];
	        System.arraycopy(first, 0, both, 0, first.length);
	        System.arraycopy(second, 0, both, first.length, second.length);
	        return both;
	  }

	@Override
	public Object request(RequestVo requestvo) {
		// This assignment must come before executeRequest, which reads the field rather than
		// taking a Context argument.
		context = requestvo.getContext();
		
		return executeRequest(requestvo);
	}

	/**
	 * Adds channel and paychannel to the fixed fields and takes the token from getToken. The body
	 * is delivered to callback instead of being returned, and an exception is passed to
	 * processDataFail as its message.
	 */
	@Override
	public void requestMosaicUrl(Context context, String url,String[] parmsName, String[] parmsValue, DataCallback callback) {
		
		try {
			deviceInfo = DevInfoProvider.getInstance();
			String uuid = deviceInfo.getUid(context);
			String token = TokenManager.getInstance().getToken(context);
			String ximei = deviceInfo.getImei(context);
			String xwifimac = deviceInfo.getWifiMac(context);
			String xsdkversion = deviceInfo.getSdkVersion();
			String xnettype = deviceInfo.getNetType(context);
			String xoperators=deviceInfo.getOperator(context);
			String xphonemodel = deviceInfo.getPhoneModel();
			String xpackagename = context.getPackageName();
			String xversionname = "2.2";
			String xversioncode = "18";
	        String plid = DevConstants.PLAYER_ID;
	        String xchannel = deviceInfo.getChannel(context);//渠道ID
	        String xpaychannel = deviceInfo.getPayChannel();
			String[] bar_total= new String[]{"token","ximei","xwifimac","xsdkversion","uid","xnettype","xoperators","xphonemodel","xversionname","xversioncode","xpackagename","player_id","channel","paychannel"};
			String[] bar_total_val= new String[]{token,ximei,xwifimac,xsdkversion,uuid,xnettype,xoperators,xphonemodel,xversionname,xversioncode,xpackagename,plid,xchannel,xpaychannel};
			
			// Caller names and values are put ahead of the fixed fields, so parmsName and
			// parmsValue must be passed with matching lengths.
			if(parmsName != null){
				bar_total = concatArrays(parmsName,bar_total);
			}
			
			if(parmsValue != null){
				bar_total_val  = concatArrays(parmsValue,bar_total_val);
			}
			
			
			List<org.apache.http.NameValuePair> nvps = new ArrayList<org.apache.http.NameValuePair>();
			
			//url 也可能携带已经拼装好的参数
			String baseparam = "&";
			
			if (url.contains("?") && (url.lastIndexOf("?") == (url.length()-1))) {
				baseparam = "";
			}else if(!url.contains("?")){
				baseparam = "?";
			}
			
			if(bar_total != null && bar_total.length>0 && bar_total_val != null && bar_total_val.length>0){
				
				for (int i = 0; i < bar_total_val.length; i++) {
					if (i>=(bar_total.length-1)) {
						baseparam +=(bar_total[i] + "=" + java.net.URLEncoder.encode(String.valueOf(bar_total_val[i]), "UTF-8"));
					}else{
						baseparam +=(bar_total[i] + "=" + java.net.URLEncoder.encode(String.valueOf(bar_total_val[i]), "UTF-8") +"&");
					}
				}
			}
			
			String urlparam = url +baseparam;
			
			LogUtil.logDebug("BaseRequestApiImpl", "load:"+urlparam);
			 
			 HttpPost postMehtod = new HttpPost(urlparam); 
			 nvps.add(new BasicNameValuePair("token",token));
			 postMehtod.setEntity(new UrlEncodedFormEntity(nvps,"UTF-8"));

			 HttpClient httpClient = new DefaultHttpClient();
			 HttpResponse response = httpClient.execute(postMehtod); 
			 HttpEntity entity = response.getEntity();
			 String retString = EntityUtils.toString(entity);
			 
			 // Success needs both a non-null body and a callback; otherwise processDataFail
			 // receives the body.
			 if(retString != null && callback != null)
				{	
					callback.processDataSuccess(retString);
				}else{
					callback.processDataFail(retString);
				}
			 
		} catch (Exception e) {
			LogUtil.logError("BaseRequsetApiImpl",e);
			callback.processDataFail(e.getMessage());
			
		}
		
	}

	/**
	 * Same fields as requestMosaicUrl, but the logged URL is built from raw values. Only the uid
	 * is URL-encoded, once, up front.
	 */
	@Override
	public void requestNormal(Context context, String url, String[] parmsName,
			String[] parmsValue, DataCallback callback) {
		try {
			deviceInfo = DevInfoProvider.getInstance();
			
			// The one-argument URLEncoder.encode uses the platform default charset.
			String uuid = java.net.URLEncoder.encode(deviceInfo.getUid(context));
			String token = TokenManager.getInstance().getToken(context);
			String ximei = deviceInfo.getImei(context);
			String xwifimac = deviceInfo.getWifiMac(context);
			String xsdkversion = deviceInfo.getSdkVersion();
			String xnettype = deviceInfo.getNetType(context);
			String xoperators=deviceInfo.getOperator(context);
			String xphonemodel = deviceInfo.getPhoneModel();
			String xpackagename = context.getPackageName();
			String xversionname = "2.2";
			String xversioncode = "18";
	        String plid = DevConstants.PLAYER_ID;
	        String xchannel = deviceInfo.getChannel(context);//渠道ID
	        String xpaychannel = deviceInfo.getPayChannel();
			String[] bar_total= new String[]{"token","ximei","xwifimac","xsdkversion","uid","xnettype","xoperators","xphonemodel","xversionname","xversioncode","xpackagename","player_id","channel","paychannel"};
			String[] bar_total_val= new String[]{token,ximei,xwifimac,xsdkversion,uuid,xnettype,xoperators,xphonemodel,xversionname,xversioncode,xpackagename,plid,xchannel,xpaychannel};
			
			if(parmsName != null){
				bar_total = concatArrays(parmsName,bar_total);
			}
			
			if(parmsValue != null){
				bar_total_val  = concatArrays(parmsValue,bar_total_val);
			}
			
			
	
			String baseparam = "&";
			
			if (url.contains("?") && (url.lastIndexOf("?") == (url.length()-1))) {
				baseparam = "";
			}else if(!url.contains("?")){
				baseparam = "?";
			}
			
			if(bar_total != null && bar_total.length>0 && bar_total_val != null && bar_total_val.length>0){
				
				for (int i = 0; i < bar_total_val.length; i++) {
					if (i>=(bar_total.length-1)) {
						baseparam +=(bar_total[i] + "=" + bar_total_val[i]);
					}else{
						baseparam +=(bar_total[i] + "=" + bar_total_val[i] +"&");
					}
				}
			}
			
			// This assembled URL is only logged; the request itself is made with the bare url and
			// the arrays.
			String urlparam = url +baseparam;
			
			LogUtil.logDebug("BaseRequestApiImpl", urlparam);
			// A new URLConnection transport is created from the factory on each call and receives
			// the names and values separately.
			String post = TransportFactory.create(TransportFactory.GET_URLCONNECTION).request(url, bar_total, bar_total_val);
			LogUtil.logInfo("content", post);
			if(post != null && callback != null)
			{	
				callback.processDataSuccess(post);
			}else{
				callback.processDataFail(post);
			}
		} catch (Exception e) {
			LogUtil.logError("BaseRequsetApiImpl",e);
			callback.processDataFail(e.getMessage());
		}
	}

	/**
	 * Returns the body directly to the calling thread, or null on any exception. The token comes
	 * from ensureToken, and no channel fields are added.
	 */
	@Override
	public String requestSync(Context context, String url, String[] parmsName,String[] parmsValue) {
		String retString = null;
		
		try {
			deviceInfo = DevInfoProvider.getInstance();
			
			String uuid = deviceInfo.getUid(context);
			
			String token = TokenManager.getInstance().ensureToken(context);
			
			String ximei = deviceInfo.getImei(context);
			String xwifimac = deviceInfo.getWifiMac(context);
			String xsdkversion = deviceInfo.getSdkVersion();
			String xnettype = deviceInfo.getNetType(context);
			String xoperators=deviceInfo.getOperator(context);
			String xphonemodel = deviceInfo.getPhoneModel();
			String xpackagename = context.getPackageName();
			String xversionname = "2.2";
			String xversioncode = "18";
	        String plid = DevConstants.PLAYER_ID;
			String[] bar_total= new String[]{"token","ximei","xwifimac","xsdkversion","uid","xnettype","xoperators","xphonemodel","xversionname","xversioncode","xpackagename","player_id"};
			String[] bar_total_val= new String[]{token,ximei,xwifimac,xsdkversion,uuid,xnettype,xoperators,xphonemodel,xversionname,xversioncode,xpackagename,plid};
			
			if(parmsName != null){
				bar_total = concatArrays(parmsName,bar_total);
			}
			
			if(parmsValue != null){
				bar_total_val  = concatArrays(parmsValue,bar_total_val);
			}
			
			
			List<org.apache.http.NameValuePair> nvps = new ArrayList<org.apache.http.NameValuePair>();
			
			//url 也可能携带已经拼装好的参数
			String baseparam = "&";
			
			if (url.contains("?") && (url.lastIndexOf("?") == (url.length()-1))) {
				baseparam = "";
			}else if(!url.contains("?")){
				baseparam = "?";
			}
			
			if(bar_total != null && bar_total.length>0 && bar_total_val != null && bar_total_val.length>0){
				
				for (int i = 0; i < bar_total_val.length; i++) {
					
					if (i>=(bar_total.length-1)) {

						baseparam +=(bar_total[i] + "=" + java.net.URLEncoder.encode(String.valueOf(bar_total_val[i]), "UTF-8"));
						
					}else{

						baseparam +=(bar_total[i] + "=" + java.net.URLEncoder.encode(String.valueOf(bar_total_val[i]), "UTF-8") +"&");
					}
				}
			}
			
			String urlparam = url +baseparam;
			
			LogUtil.logDebug("BaseRequestApiImpl", "load:"+urlparam);
			 
			 HttpPost postMehtod = new HttpPost(urlparam); 
			 nvps.add(new BasicNameValuePair("token",token));
			 postMehtod.setEntity(new UrlEncodedFormEntity(nvps,"UTF-8"));

			 HttpClient httpClient = new DefaultHttpClient();
			 HttpResponse response = httpClient.execute(postMehtod); 
			 HttpEntity entity = response.getEntity();
			 retString = EntityUtils.toString(entity);
			 System.out.println("content:"+retString);
		} catch (Exception e) {
			LogUtil.logError("BaseRequsetApiImpl",e);
			
		}
		return retString;
	}

	
}
