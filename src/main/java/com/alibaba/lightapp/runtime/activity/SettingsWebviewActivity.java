/*
 * Opens a one-to-one conversation between the current user and the fixed uid 237050 when the web
 * view asks for a chat, building the conversation id from the two uids.
 */
package com.alibaba.lightapp.runtime.activity;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import unnamed.AppContextHolder;

public class SettingsWebviewActivity extends CommonWebViewActivity {
    /**
     * 打开与固定账号的单聊，会话 id 由两个 uid 按从小到大拼接
     */
    @Override
    protected final void openChat() {
        String cid;
        long currentUid = AppContextHolder.getInstance().userContext.getCurrentUid();
        DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
        // The smaller uid always goes first, so both sides get the same id. A current uid of
        // 500000 gives "237050:500000", 1000 gives "1000:237050", and an equal uid takes the else
        // branch.
        if (currentUid > 237050) {
            cid = sb.append(237050).append(":").append(currentUid).toString();
        } else {
            cid = sb.append(currentUid).append(":").append(237050).toString();
        }
        IMInterface.getInstance().openConversation(this, cid, false);
    }
}
