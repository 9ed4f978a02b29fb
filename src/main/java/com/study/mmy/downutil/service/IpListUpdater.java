package com.study.mmy.downutil.service;

import com.study.mmy.downutil.core.HttpHelper;

import org.json.JSONArray;
import org.json.JSONObject;

class IpListUpdater implements Runnable {
	final DownService service;
	
	IpListUpdater(DownService service){
		this.service = service;
	}
	
	@Override
	public void run() {
		try{
			String ips = HttpHelper.getInstance().request("https://xml.market.example/v18/iplist_for_hijacking.php", null, null);
			
			service.logMessage("开始更新服务器端ip下载列表:" + ips);
			
			JSONObject json = new JSONObject(ips);
			JSONArray ipList = json.getJSONArray("iplist");
			// An empty list, a network error or a parse error leaves the current hosts unchanged.
			if (ipList.length() > 0){
				String[] hosts = new String[ipList.length()];
				for (int i = 0; i < hosts.length; i++){
					hosts[i] = "http://"+ ipList.getString(i);
					service.logMessage("更新服务器ip下载列表:" + hosts[i]);
				}
				
				DownService.serverHosts = hosts;
			}
		}catch(Exception e){
			service.logError(e);
		}
	}
}
