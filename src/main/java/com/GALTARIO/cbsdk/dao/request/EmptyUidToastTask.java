/*
 * A Runnable, posted to the main looper, that shows a long toast warning that the uid is empty,
 * using the owner's context.
 */
package com.GALTARIO.cbsdk.dao.request;

import android.widget.Toast;

//处理uid为空的情况
class EmptyUidToastTask implements Runnable{
	final BaseRequestApiImpl owner;
	EmptyUidToastTask(BaseRequestApiImpl o){
		owner = o;
	}
	@Override
	public void run() {
		Toast.makeText(owner.context, "uid为空啊。会报错啊.", Toast.LENGTH_LONG).show();
	}
}
