package com.alibaba.dingtalk.cspace.idl.service;

import com.laiwang.idl.AppName;

import java.util.List;

import unnamed.ApiCallback2;
import unnamed.IdlService;
import unnamed.OnlineEditMemberResultModel;
import unnamed.OnlineEditorResultModel;
import unnamed.OnlineSaveResult;
import unnamed.SaveOnlineDocRequest;

/** The back end's online documents: saving an edited copy. */
@AppName("DD")
public interface CSpaceOnlineDocService extends IdlService {
    void saveOnlineDoc(SaveOnlineDocRequest request, ApiCallback2<OnlineSaveResult> callback);

    /** The collaborators of a document (of a conversation's space when convId is given). */
    void listEditedCollaborator(Long spaceId, String fileId, String convId, ApiCallback2<OnlineEditMemberResultModel> callback);

    /** The members of the document's conversation who have not edited it yet. */
    void getUnEditedCollaborator(Long spaceId, String fileId, String convId, ApiCallback2<OnlineEditMemberResultModel> callback);

    /** Adds people (user ids) and group conversations (ids) as editors. */
    void addOnlineEditor(Long spaceId, String fileId, List<String> userIds, List<String> conversationIds,
                         ApiCallback2<OnlineEditorResultModel> callback);

    /** Takes editors away. */
    void removeOnlineEditor(Long spaceId, String fileId, List<String> userIds, List<String> conversationIds,
                            ApiCallback2<OnlineEditorResultModel> callback);

    /** Lets every member of the document's group conversation edit it, or not. */
    void setAllMemberEditable(Long spaceId, String fileId, String convId, Boolean enabled, ApiCallback2<OnlineEditorResultModel> callback);
}
