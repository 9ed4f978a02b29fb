package com.GALTARIO.cbsdk.util;

import android.widget.Toast;

class RunTimeToastRunnable implements Runnable {
    final InstallScoreTask owner;

    RunTimeToastRunnable(InstallScoreTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String buttonName = ScoreStore
                .getInstance(owner.getContext()).getButtonUnit(
                        owner.getContext());
        System.out.println("44 您没有到达规定的运行时间，获取"
                + buttonName + "失败.   runTime = " + owner.runTime);
        // The runnable is posted through ToastHandler, so
        // the toast is shown from that handler's thread.
        Toast.makeText(owner.getContext(),
                "您没有到达规定的运行时间，获取"
                        + buttonName + "失败.", Toast.LENGTH_LONG).show();
    }
}
