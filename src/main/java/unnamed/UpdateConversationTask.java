/*
 * Runs on the thread that SyncFilesCallback starts and writes "orgGroupSync" as "1" or "0" into
 * the conversation's extension map. It then hands the conversation id and that map to the IM
 * conversation cache.
 */
package unnamed;

import com.alibaba.wukong.im.context.IMModule;
import com.pnf.dex2jar4;

import java.util.HashMap;
import java.util.Map;

/**
 * 将同步文件开关写入缓存中的会话扩展字段
 */
final class UpdateConversationTask implements Runnable {
    final SyncFilesCallback callback;

    UpdateConversationTask(SyncFilesCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        // The presenter's conversation is read when the task runs, so a conversation swapped in by
        // setConversation in the meantime is the one written.
        Map<String, String> ext = callback.presenter.conversation.extension();
        if (ext == null) {
            // Without an extension map, a new map holding only the sync key is written.
            ext = new HashMap<String, String>();
        }
        ext.put("orgGroupSync", callback.checked ? "1" : "0");
        IMModule.getInstance().getConversationCache().a(callback.presenter.conversation.conversationId(), ext);
    }
}
