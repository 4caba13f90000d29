/*
 * Remote chat context calls: getChatContextByTypes fetches a conversation's contexts for given
 * types as a string-keyed map, and modifyConvChatContext sends an update as JSON text, both
 * through ApiCallback2.
 */
package com.alibaba.android.dingtalkim.chatcontext.idl;

import com.laiwang.idl.AppName;

import java.util.List;
import java.util.Map;

import unnamed.ApiCallback2;
import unnamed.ChatContextModel;
import unnamed.ChatContextTypeModel;
import unnamed.IdlService;

@AppName(value = "DD")
public interface ChatContextIService extends IdlService {

    void getChatContextByTypes(String cid, List<ChatContextTypeModel> types, ApiCallback2<Map<String, ChatContextModel>> callback);

    void modifyConvChatContext(String cid, String updateJson, ApiCallback2<Void> callback);
}
