/*
 * Receives the server's reply to the did lookup and passes it to owner.parseDid. A non-zero did is
 * stored as the score id, score is enabled, and owner.requestScore is called. An empty reply, a
 * zero did or a failed request ends the chain, and scoreRequested stays set.
 */
package com.GALTARIO.cbsdk.util;

import com.GALTARIO.cbsdk.dao.DataCallback;
import com.GALTARIO.cbsdk.vo.DevAdsVo;

/**
 * 数据加载回调逻辑（获取积分的did)
 */
class SoftIdCallback implements DataCallback {
    final InstallScoreTask owner;

    SoftIdCallback(InstallScoreTask owner, DevAdsVo devAdsVo) {
        this.owner = owner;
        // softVo is the record the task took from the installed map, so changes made here are
        // visible through that map.
        softVo = devAdsVo;
    }

    private final DevAdsVo softVo;
    @Override
    public void processDataFail(Object msg) {
        // 请求失败时不做处理
    }

    @Override
    public void processDataSuccess(Object msg) {
        // A null or blank reply is ignored.
        if (msg != null) {
            String content = msg.toString();
            if (content != null && content.trim().length() > 0) {
                LogUtil.d("DevLoder", "检测软件下载权限:"
                        + content);
                int did = owner.parseDid(content);

                // A zero did covers a refusal, a "Null" reply and parse errors alike.
                if (did != 0) {
                    softVo.setSoftGetScoreId(did);
                    softVo.setCanGetScore(true);

                    // 获取积分
                    owner.requestScore(softVo);

                } else {
                    LogUtil.d("DevLoder", "checkSoftId为0，不允许下载");
                }
            }
        }
    }
}
