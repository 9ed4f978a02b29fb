/*
 * Base activity that ties an analytics agent to the activity lifecycle. It initializes the agent
 * in onCreate and reports resume and pause in the matching callbacks, each time after the
 * superclass call. The fixed type value picks which setup branch runs.
 */
package com.jalsanex.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.ixredor.analytics.AnalyticsAgent;

public class BaseActivity extends Activity {
    /**
     * Fixed at 1, so every switch below takes the case 1 branch; case 0 falls through to the same
     * code.
     */
    private static final int type = 1;

   
    /* 一些初始化数据 */
   
    public void init() {
        switch (type) {
            case 0:
            case 1:
                // Debug mode is turned on and the agent's exception catching is switched off
                // before initialize is called with this activity.
                AnalyticsAgent.setDebugMode(true);
                AnalyticsAgent.setCatchExceptions(false);
                AnalyticsAgent.initialize(this);
                System.out.println("youmeng--------------------");
                break;
        }
    }

   
    /* 一些初始化数据 */
   
    public void initResume() {
        switch (type) {
            case 0:
            case 1:
                AnalyticsAgent.onResume(this);
                break;
        }
    }

   
    /* 一些初始化数据 */
   
    public void initPause() {
        switch (type) {
            case 0:
            case 1:
                AnalyticsAgent.onPause(this);
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 一些和 youmeng有关的初始化数据
        init();
    }

    protected void onPause() {
        super.onPause();
        // 一些和 youmeng有关的初始化数据
        initPause();
    }

    protected void onResume() {
        super.onResume();
        // 一些和 youmeng有关的初始化数据
        initResume();
    }
}
