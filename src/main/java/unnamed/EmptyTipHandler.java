/*
 * Tip handler built with an empty key whose handleTip does nothing and never invokes the callback.
 */
package unnamed;

import com.alibaba.wukong.im.Conversation;

public final class EmptyTipHandler extends BaseTipHandler {

    public EmptyTipHandler() {
        super("");
    }

    @Override
    public final void handleTip(Conversation conversation, LocalDataRepository repository, RepositoryCallback callback) {

    }
}
