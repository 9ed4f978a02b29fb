/*
 * Keeps DevListener objects in the order they were added and fans each event out to every one of
 * them: success with a score, failure with a message, or close with a context.
 */
package com.jalsanex.sdk.business.listener;

import android.content.Context;

import com.jalsanex.sdk.dao.util.DevListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DevListenerHolder
{
	private List listeners = null;
	public DevListenerHolder()
	{
		listeners = new ArrayList();
	}
	public void notifyDevSucceed(int score)
	{
		for(Iterator<DevListener> it = listeners.iterator(); it.hasNext(); )
		{
			it.next().onDevSucceed(score);
		}
	}
	public void notifyClose(Context context)
	{
		for(Iterator<DevListener> it = listeners.iterator(); it.hasNext(); )
		{
			it.next().onClose(context);
		}
	}
	public void addListener(DevListener listener)
	{
		// Duplicates are not filtered, so a listener added twice is notified twice.
		listeners.add(listener);
	}
	public void notifyDevFailed(String msg)
	{
		for(Iterator<DevListener> it = listeners.iterator(); it.hasNext(); )
		{
			it.next().onDevFailed(msg);
		}
	}
}
