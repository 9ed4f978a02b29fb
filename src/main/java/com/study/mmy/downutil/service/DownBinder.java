/*
 * Binder handed to bound clients; it carries a reference to the running download service.
 */
package com.study.mmy.downutil.service;

import android.os.Binder;

public class DownBinder extends Binder {   //下载的服务，绑定了 DownService
	final DownService service;
	
	public DownBinder(DownService service) {
		this.service = service;
	}
	

}
