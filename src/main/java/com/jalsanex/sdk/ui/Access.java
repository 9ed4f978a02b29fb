/*
 * Singleton facade whose instance methods each fetch the ScoreWallManager for the given context
 * and forward one call to it. The calls cover reading and changing the score, opening the wall,
 * the back-close and score-display flags, the developer listener, the player id and
 * initialisation. Both init overloads pass the app id and secret to the manager and then set a
 * player id; the three-argument form uses a fixed test value.
 */
package com.jalsanex.sdk.ui;

import android.content.Context;

import com.jalsanex.sdk.dao.util.DevListener;

public class Access {

    private static Access instance = null;

    protected Access() {
    }

    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static Access getInstance() {
        if (instance == null) {
            synchronized (Access.class) {
                instance = new Access();
            }
        }
        return instance;
    }
    /**
     * 添加积分API
     */
    public boolean addSCRORE(Context context, int afterScore) {
        // Returns the manager's isScoreRecorded answer for afterScore.
        return ScoreWallManager.getInstance(context).isScoreRecorded(afterScore);
    }

    /**
     * 获取当前积分
     */
    public int getSCORE(Context context) {
        return ScoreWallManager.getInstance(context).getScore();
    }

    /**
     * 预扣积分API
     */
    public boolean speedSCRORE(Context context, int afterScore) {
        // Returns the manager's isScoreAvailable answer for afterScore.
        return ScoreWallManager.getInstance(context).isScoreAvailable(afterScore);
    }

    /**
     * 设置默认积分
     *
     * @param realScore 设置保存的积分
     */
    public void setdefaultSCORE(Context context, int realScore) {

        ScoreWallManager.getInstance(context).setDefaultScore(realScore);
    }

    /**
     * 打开积分墙
     *
     * @param context activity
     */
    public void openWALL(Context context) {
        ScoreWallManager.getInstance(context).openScoreWall();
    }

    public void isBackClose(Context cont, Boolean backCloses) {
        ScoreWallManager.getInstance(cont).setFinishEnabled(backCloses);
    }

    public void isShowScore(Context cont, Boolean showScore) {
        ScoreWallManager.getInstance(cont).setScoreEnabled(showScore);
    }

    /**
     * 设置开发者需要监听的信息
     * @param cont
     * @param listener
     */
    public void setAppListener(Context cont, DevListener listener) {
        ScoreWallManager.getInstance(cont).setDevListener(listener);
    }

    /**
     * @param playerId 玩家编号
     */
    public void setPlayerId(Context cont, String playerId) {
        ScoreWallManager.getInstance(cont).setPlayerId(playerId);
    }


    public void init(Context cont, String appId, String appSecret) {

        ScoreWallManager.getInstance(cont).init(appId, appSecret);
        // Fixed player id used when the caller supplies none; the four-argument overload sets a
        // real one instead.
        ScoreWallManager.getInstance(cont).setPlayerId("mobile_test");
    }

    /**
     * 初始化
     * @param context
     * @param appId 开发者 ID
     * @param appSecret 开发者秘钥
     */
    public void init(Context context, String appId, String appSecret, String playerID) {

        ScoreWallManager.getInstance(context).init(appId, appSecret);
        ScoreWallManager.getInstance(context).setPlayerId(playerID);
    }
}
