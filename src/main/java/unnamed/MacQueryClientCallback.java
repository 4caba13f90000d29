/*
 * Adapts a listener for NpcResponseWrapper replies to a plain listener, passing on only the
 * wrapper's message string on success. A null response becomes an ERROR_CODE_NPC_RESPONSE_NULL
 * error, errors pass through unchanged, and a null listener makes each callback a no-op.
 */
package unnamed;

import com.alibaba.android.dingtalk.alpha.AlphaInterface;

public final class MacQueryClientCallback implements ResultListener<NpcResponseWrapper> {
    final ClientNpcHolder holder;
    final ResultListener listener;

    public MacQueryClientCallback(ClientNpcHolder clientNpcHolder, ResultListener resultListener) {
        this.holder = clientNpcHolder;
        this.listener = resultListener;
    }

    @Override
    public final void onError(final int code, final String reason) {
        if (listener != null) {
            this.listener.onError(code, reason);
        }
    }

    @Override
    public final void onSuccess(NpcResponseWrapper npcResponseWrapper) {
        NpcResponseWrapper npcResponseWrapper2 = npcResponseWrapper;
        // The raw listener type lets the message String reach onSuccess whatever type that
        // listener was declared for.
        if (npcResponseWrapper2 != null) {
            if (this.listener != null) {
                this.listener.onSuccess(npcResponseWrapper2.message);
            }
        } else if (this.listener != null) {
            this.listener.onError(AlphaInterface.ErrorCode.ERROR_CODE_NPC_RESPONSE_NULL.mCode,
                    AlphaInterface.ErrorCode.ERROR_CODE_NPC_RESPONSE_NULL.mMsg);
        }
    }
}
