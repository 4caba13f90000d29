package unnamed;

import com.alibaba.android.dingtalk.alpha.npc.model.AssistActiveRequest;

/**
 * Receives the progress of setting up a smart device: the network result, the requests the
 * device makes (corp ids, activation), a failure (code and message) and the end. A listener takes
 * only what it needs; a failure reaches it as {@link #onFailure} or {@link #onError}.
 */
public interface AssistCallback {

    default void onMeshResult(MeshResult result) {
    }

    default void onCorpIdsRequest(CorpIdsRequest request) {
    }

    default void onAssistActive(AssistActiveRequest request) {
    }

    default void onFailure(int code, String message) {
        onError(code, message);
    }

    default void onError(int code, String message) {
    }

    default void onCleared() {
    }
}
