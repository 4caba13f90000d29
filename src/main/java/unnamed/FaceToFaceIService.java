package unnamed;

import com.laiwang.idl.AppName;

/**
 * The back end's face-to-face group service: users nearby who enter the same four-digit code meet
 * in one group conversation. Calls answer through their callback.
 */
@AppName(value = "DD")
public interface FaceToFaceIService extends IdlService {

    void createConversation(String code, Double longitude, Double latitude, ApiCallback2<ConversationStatusModel> callback);

    void syncMembers(String code, String cid, Double longitude, Double latitude, ApiCallback2<ConversationStatusModel> callback);

    void joinConversation(String code, String cid, ApiCallback2<Void> callback);
}
