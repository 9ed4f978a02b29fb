/*
 * Public entry point of the score wall, kept as a singleton with static state. getInstance saves
 * the first Context it receives and creates the listener holder, and init sets up DeviceInfo from
 * non-blank user and channel ids. The other methods write flags and the player id into static
 * AppConfig fields, open ScoreWallActivity, or pass score reads and checks to ScoreStore with the
 * saved context.
 */
package com.jalsanex.sdk.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.jalsanex.sdk.business.listener.DevListenerHolder;
import com.jalsanex.sdk.dao.util.DevListener;
import com.GALTARIO.cbsdk.util.ScoreStore;
import com.jalsanex.sdk.util.AppConfig;
import com.jalsanex.sdk.util.DeviceInfo;

public class ScoreWallManager {
    public static DevListenerHolder devListeners;
    private static ScoreWallManager instance;
    private static Context context;
    private static DeviceInfo deviceInfo;

    /**
     * Only the first call's context is kept. Later calls return the same instance even when passed
     * a different context.
     */
    public static ScoreWallManager getInstance(Context context) {
        if (instance == null) {
            ScoreWallManager.context = context;
            instance = new ScoreWallManager();
        }
        if (devListeners == null) {
            devListeners = new DevListenerHolder();
        }
        return instance;
    }

    /**
     * devListeners is created in getInstance, so this needs getInstance to have been called first.
     */
    public ScoreWallManager setDevListener(DevListener listener) {
        devListeners.addListener(listener);
        return this;
    }

    public ScoreWallManager init(String userID, String channelID) {
        // Blank strings such as "  " are rejected the same way as null.
        if (userID == null || userID.trim().length() < 1) {
            throw new IllegalArgumentException("userID can not be initialized with null");
        }
        if (channelID == null || channelID.trim().length() < 1) {
            throw new IllegalArgumentException("channelID can not be initialized with null");
        }
        deviceInfo = DeviceInfo.getInstance();
        deviceInfo.init(context, userID, channelID);
        return this;
    }

    /**
     * Starts ScoreWallActivity from the context saved by the first getInstance call.
     */
    public void openScoreWall() {
        Intent intent = new Intent();
        intent.setClass(context, ScoreWallActivity.class);
        context.startActivity(intent);
    }

    public void setDefaultScore(int score) {
        if (score < 0) {
            throw new IllegalArgumentException("defaultScore can not be initialized smaller then 0");
        }
        AppConfig.defaultScore = score;
        SharedPreferences preference = context.getSharedPreferences("spname", Context.MODE_PRIVATE);
        // isFirstInit defaults to true, so ScoreStore is seeded only on the first call for this
        // install. For example, setDefaultScore(100) followed by setDefaultScore(50) leaves 100 in
        // ScoreStore, while AppConfig.defaultScore ends as 50.
        if (preference.getBoolean("isFirstInit", true)) {
            ScoreStore.getInstance(context).saveScore(context, score);
            preference.edit().putBoolean("isFirstInit", false).commit();
        }
    }

    public void setScoreEnabled(Boolean scoreEnabled) {
        AppConfig.scoreEnabled = scoreEnabled;
    }

    public void setPlayerId(String playerId) {
        // Null becomes an empty string, so AppConfig.playerId is not null after this call.
        if (playerId == null) {
            AppConfig.playerId = "";
        } else {
            AppConfig.playerId = playerId;
        }
    }

    public int getScore() {
        return ScoreStore.getInstance(context).getScore(context);
    }

    public Boolean isScoreAvailable(int userScore) {
        return ScoreStore.getInstance(context).isScoreAvailable(context, userScore);
    }

    public void setFinishEnabled(Boolean finishEnabled) {
        AppConfig.finishEnabled = finishEnabled;
    }

    public Boolean isScoreRecorded(int score) {
        return ScoreStore.getInstance(context).isScoreRecorded(context, score);
    }
}
