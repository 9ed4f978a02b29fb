/*
 * Builds and sends HTTP requests that carry caller parameters followed by a fixed block of device
 * and app fields, and reports each outcome through a DataCallback. getInstance lazily creates the
 * shared instance, an Apache-based Transport and the DeviceInfo helper. requestNormal and
 * requestMosaicUrl gather the same device values, put the caller arrays in front of them and
 * assemble a query string; they differ only in how they send it. requestDownSync fetches raw
 * bytes, and requestSync makes no network call. In the three callback-based methods, exceptions
 * are caught and passed to processDataFail when a callback is given.
 */
package com.jalsanex.sdk.dao.impl;

import android.content.Context;

import com.jalsanex.sdk.dao.BaseRequestApi;
import com.jalsanex.sdk.dao.DataCallback;
import com.jalsanex.sdk.util.AppConfig;
import com.jalsanex.sdk.util.DeviceIdManager;
import com.jalsanex.sdk.util.DeviceInfo;
import com.jalsanex.sdk.util.LogUtil;
import com.study.mmy.api.Transport;
import com.study.mmy.factory.TransportFactory;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 网络请求实现类
 */
public class BaseRequestImpl implements BaseRequestApi
{
	private static Transport httpApi = null;
	private static BaseRequestApi instance = null;
	private Context appContext = null;
	private String emptyFlag = "Null";
	/**
	 * 单例模式的私有构造
	 */
	private BaseRequestImpl()
	{
	}
	/**
	 * Each static is assigned only while it is still null, so repeated calls return the same
	 * instance and reuse the same helper objects.
	 */
	public static  BaseRequestApi getInstance()
	{
		if(httpApi == null)
		{
			httpApi = TransportFactory.create(TransportFactory.GET_APACHE);
		}
		if(instance == null)
		{
			instance = new BaseRequestImpl();
		}
		if(deviceInfoHelper == null)
		{
			deviceInfoHelper = DeviceInfo.getInstance();
		}
		
		return instance;
	}
	/**
	 * Shared across calls. Both request methods reassign it from DeviceInfo.getInstance() before
	 * reading device fields, so they do not depend on getInstance having run first.
	 */
	private static DeviceInfo deviceInfoHelper;

	@Override
	public String requestSync(final Context context, final String url, final String[] paramNames, final String[] paramValues) 
	{
		// Returns the url argument as given: no request is made, and the context and parameter
		// arrays are not read.
		return url;
	}
	
	@Override
	public void requestNormal(final Context context, String url, final String[] paramNames, final String[] paramValues, final DataCallback callback) 
	{
		try
		{
			// Every device value is read again on each call. type and channel both come from
			// getChannel, so the last two values are always identical.
			deviceInfoHelper = DeviceInfo.getInstance();
			final String uid = deviceInfoHelper.getUid();
			final String token = DeviceIdManager.getInstance().resolveId(context);
			final String imei = deviceInfoHelper.getImei(context);//imei
			final String mac = deviceInfoHelper.getWifiMac(context);//mac
			final String deviceos = deviceInfoHelper.getSdkVersion();
			final String netType = deviceInfoHelper.getNetworkType(context);
			final String deviceope = deviceInfoHelper.getOperatorName(context); 
			final String devicename = deviceInfoHelper.getPhoneModel(); 
			final String appname = deviceInfoHelper.getSoftVersionName();
			final String version = deviceInfoHelper.getSoftVersionCode(); 
			final String appid = context.getPackageName();
			final String type = deviceInfoHelper.getChannel();
			final String channel = deviceInfoHelper.getChannel();
			// The fourteen name slots line up by index with the fourteen values on the next line,
			// so a reorder must move both arrays together.
			final String deviceParamNames[] = { "",  "", "","","","",   "", "", "", "", "", "", "", ""};
			final String deviceParamValues[] = {token,         imei,         mac,  deviceos,         uid,    netType,deviceope,      devicename, appname,   version,      appid, 		AppConfig.appKey, type, channel };
			String allNames[] = deviceParamNames;
			String allValues[] = deviceParamValues;
			// Callers should pass both arrays with equal lengths. Each array is joined on its own,
			// so passing only one leaves names and values misaligned by index.
			if(paramNames != null)
			{
				allNames = concatArrays(paramNames, allNames);
			}
			if(paramValues != null)
			{
				allValues = concatArrays(paramValues, allValues);
			}
			final String names[] = allNames;
			final String values[] = allValues;
			// Chooses the separator before the appended pairs: "/api" gets "?", "/api?" gets
			// nothing, and "/api?x=1" gets "&".
			String topUrl = "&";
			
			if(url.contains("?")&&url.lastIndexOf("?") == url.length()-1)
			{
				topUrl = "";
			}else if(!url.contains("?"))
			{
				topUrl = "?";
			}
			
			if(names != null&&names.length>0&&values != null&&values.length>0)
			{
				// Loops over values but indexes names, so names must be at least as long as
				// values. Every pair except the one at the last name index is followed by "&". For
				// example, names {a,b} and values {1,2} on "/api" give "/api?a=1&b=2". Pairs are
				// not encoded here.
				for(int i=0;i<values.length;i++)
				{
					if(i<names.length-1)
					{
						topUrl += ""+names[i]+"="+values[i]+"&";
					}else
					{
						topUrl += ""+names[i]+"="+values[i]+"";
					}
				}
				
			}
			final String mUrl = url+topUrl;
			// The request goes through a URLConnection-based Transport that receives the bare url
			// and the joined name and value arrays. That Transport decides how the pairs are sent.
			String result = TransportFactory.create(TransportFactory.GET_URLCONNECTION).request(url, names, values);
			// A non-null result goes to processDataSuccess, and a null result goes to
			// processDataFail as null. Nothing is reported when callback is null.
			if(result!=null&&callback!=null)
			{
				callback.processDataSuccess(result);
			}else if(callback!=null)
			{
				callback.processDataFail(result);
			}	
			
		}catch(Exception e)
		{
			// e.getMessage() can itself be null, so the failure handler must accept null.
			if(callback!=null)
				callback.processDataFail(e.getMessage());
		}
		
	}
	
	/**
	 * Returns a new array with the elements of last first and those of front after them. For
	 * example, {a} and {x,y} give {a,x,y}.
	 */
	private String[] concatArrays(String[] last, String[] front)
	{
		String vals[] = new String[last.length+front.length];
		System.arraycopy(last, 0, vals, 0, last.length);
		System.arraycopy(front, 0, vals, last.length, front.length);
		return vals;
	}
	/**
	 * Builds the same device block and separator as requestNormal, but URL-encodes each name and
	 * value as UTF-8 and sends the full URL itself as an HTTP POST.
	 */
	@Override
	public void requestMosaicUrl(final Context context, String url,
			final String[] paramNames,
			final String[] paramValues, final DataCallback callback) 
	{
		try
		{
			deviceInfoHelper = DeviceInfo.getInstance();
			final String uid = deviceInfoHelper.getUid();
			final String token = DeviceIdManager.getInstance().resolveId(context);
			final String imei = deviceInfoHelper.getImei(context);//imei
			final String mac = deviceInfoHelper.getWifiMac(context);//mac
			final String deviceos = deviceInfoHelper.getSdkVersion();
			final String netType = deviceInfoHelper.getNetworkType(context);
			final String deviceope = deviceInfoHelper.getOperatorName(context); 
			final String devicename = deviceInfoHelper.getPhoneModel(); 
			final String appname = deviceInfoHelper.getSoftVersionName();
			final String version = deviceInfoHelper.getSoftVersionCode(); 
			final String appid = context.getPackageName();
			final String type = deviceInfoHelper.getChannel();
			final String channel = deviceInfoHelper.getChannel();
			final String deviceParamNames[] = { "",  "", "","","","",   "", "", "", "", "", "", "", ""};
			final String deviceParamValues[] = {token,         imei,         mac,  deviceos,         uid,    netType,deviceope,      devicename, appname,   version,      appid, 		AppConfig.appKey, type, channel };
			String allNames[] = deviceParamNames;
			String allValues[] = deviceParamValues;
			if(paramNames != null)
			{
				allNames = concatArrays(paramNames, allNames);
			}
			if(paramValues != null)
			{
				allValues = concatArrays(paramValues, allValues);
			}
			final String names[] = allNames;
			final String values[] = allValues;
			String topUrl = "&";
			
			if(url.contains("?")&&url.lastIndexOf("?") == url.length()-1)
			{
				topUrl = "";
			}else if(!url.contains("?"))
			{
				topUrl = "?";
			}
			
			if(names != null&&names.length>0&&values != null&&values.length>0)
			{
				for(int i=0;i<values.length;i++)
				{
					if(i<names.length-1)
					{
						// String.valueOf turns a null value into the text "null" before encoding,
						// so a missing device field still appears in the query. A null name makes
						// URLEncoder throw, and that ends up in processDataFail.
						topUrl += ""+URLEncoder.encode(names[i], "UTF-8")+"="+URLEncoder.encode(String.valueOf(values[i]), "UTF-8")+"&";
					}else
					{
						topUrl += ""+URLEncoder.encode(names[i], "UTF-8")+"="+URLEncoder.encode(String.valueOf(values[i]), "UTF-8")+"";
					}
				}
			}
			final String mUrl = url+topUrl;
			// 完整地址带有token等设备信息，日志只记录基础地址
			LogUtil.info("down", url);
			// The URL with the query string is the POST target, and the token is also sent in the
			// form body as the single field "token".
			HttpPost post = new HttpPost(mUrl);  
	        List<NameValuePair> params = new ArrayList<NameValuePair>();  
	        params.add(new BasicNameValuePair("token", token));  
	        post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));  
	        // A new DefaultHttpClient is built for each call. execute runs on the calling thread,
	        // so this method blocks until the response body has been read.
	        HttpClient client = new DefaultHttpClient(); 
	        HttpResponse response = client.execute(post);  
	        //返回内容
	       String result = EntityUtils.toString(response.getEntity()); 
			
			if(result!=null&&callback!=null)
			{
				callback.processDataSuccess(result);
			}else if(callback!=null)
			{
				callback.processDataFail(result);
			}	
			
		}catch(Exception e)
		{
			e.printStackTrace();
			if(callback!=null)
				callback.processDataFail(e.getMessage());
		}
	}
	/**
	 * Fetches the url as raw bytes through a fresh URLConnection Transport and hands the byte
	 * array, not a string, to processDataSuccess. It runs on the caller's thread and returns
	 * nothing.
	 */
	@Override
	public void requestDownSync(Context context, String url, DataCallback callback) 
	{
		try
		{
			Transport httpApiDown = TransportFactory.create(TransportFactory.GET_URLCONNECTION);
			byte[] result = httpApiDown.fetch(url);
			if(result!=null&&callback!=null)
			{
				callback.processDataSuccess(result);
			}else if(callback!=null)
			{
				callback.processDataFail(result);
			}
			
		}catch(Exception e)
		{
			e.printStackTrace();
			if(callback!=null)
				callback.processDataFail(e.getMessage());
		}
	}
}
