/*
 * ExpandableListView that behaves like the platform class, except that restoring saved instance
 * state first writes the state to LogUtil. The three constructors only pass through to the
 * superclass.
 */
package com.GALTARIO.cbsdk.ui.view;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

import com.GALTARIO.cbsdk.util.LogUtil;

public class DevExpandableListView extends ExpandableListView {
    public DevExpandableListView(Context context) {
        super(context);
    }

    public DevExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DevExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void logMessage(String message) {
        // getClass() gives the runtime class, so a subclass logs under its own class name.
        LogUtil.log(getClass().toString(), message);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The state's toString() runs before the superclass restores anything, so the log line is
        // written first.
        logMessage("state = " + state.toString());
        super.onRestoreInstanceState(state);
    }

}
