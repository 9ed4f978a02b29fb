/*
 * Demo screen for the points SDK. onCreate sets up the shared Access singleton, then wires three
 * buttons to listeners that reach it through this activity's access field. The activity also
 * serves as the SDK callback listener for close, success and failure events.
 */
package com.jalsanex.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalsanex.sdk.dao.util.DevListener;
import com.jalsanex.sdk.ui.Access;
import com.dalmeno.geequlim.R;

public class TestActivity extends Activity implements DevListener {
    /**
     * Package-private so the click listeners can read it; it stays null until onCreate assigns it.
     */
    Access access; // 初始化接口

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.jalsanex_test);
        // Assigned before the listeners are attached below, so a button click always finds this
        // field set.
        access = Access.getInstance(); // 创建类
        access.init(this, "YOUR_APP_KEY", "mumayi", "dyk");
        access.setdefaultSCORE(this, 100);// 设置初始积分
        access.setAppListener(this, this);// 设置回调接口
        access.isShowScore(this, true);// 设置是否在小图标上显示积分数量


        Button wall = (Button) findViewById(R.id.wall_button); // 免费使用的大按钮
        Button score = (Button) findViewById(R.id.score_button); // 查询积分的大按钮
        TextView scoreTv = (TextView) findViewById(R.id.score_text);

        EditText editText = (EditText) findViewById(R.id.spend_input);
        Button active = (Button) findViewById(R.id.spend_button);

        // All three listeners hold this activity, and the score and spend listeners share one
        // score text view.
        wall.setOnClickListener(new WallClickListener(this));
        score.setOnClickListener(new ScoreClickListener(this, scoreTv));
        active.setOnClickListener(new SpendClickListener(this, editText, scoreTv));
    }

    /**
     * Casts the given context to Activity, so any other context type throws ClassCastException.
     */
    public void onClose(Context context) {
        ((Activity) context).finish();
    }

    public void onDevSucceed(int score) {
        System.out.println("接口访问失败" + score);
    }

    public void onDevFailed(String message) {
        System.out.println("接口访问失败" + message);// 返回错误信息
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onPause() {
        super.onPause();
    }
}
