/*
 * Reads a conversation's space ID from its extension map, or obtains it asynchronously.
 * isUnifyLogicDisabled picks between two paths. When it is disabled, getSpaceIdFromExtension reads
 * "cSpaceId" directly and resolveSpaceId hands the work to ConversationSpaceDispatcher. When it is
 * enabled, createSpaceInfoHolder maps the encryption flag and message content type to a lookup key
 * and conversation type, and pickSpaceIdFromHolder reads that key. If the map holds no ID,
 * generateSpaceId asks ConversationSpaceIdFetcher for one. Async results and errors reach an
 * AsyncCallback<String>.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.wukong.im.Conversation;
import com.pnf.dex2jar8;

import java.util.Map;

public final class ConversationSpaceUtils {

  /**
   * Returns null for a null or empty map. With unify logic disabled, only "cSpaceId" is read.
   * Otherwise the non-encrypted holder's key "newCSpaceIdIM" is read, with "cSpaceId" used when
   * that value is empty.
   */
  public static String getSpaceIdFromExtension(final Map<String, String> extension) {
    if (extension == null || extension.isEmpty()) {
      logConversationError("getSpaceIdFromConversationImpl(Map<String, String>)", "null or empty conversationExtension");
      return null;
    }
    if (isUnifyLogicDisabled()) {
      return extension.get("cSpaceId");
    } else {
      return getSpaceIdFromExtensionLegacy(extension, false, 500);
    }
  }

  /**
   * The holder is built as non-encrypted with content type 500, which yields the key
   * "newCSpaceIdIM" and its "cSpaceId" fallback.
   */
  private static String getSpaceIdFromExtensionLegacy(Map<String, String> extension, boolean isEncrypt, int msgContentType) {
    if (extension == null || extension.isEmpty()) {
      logConversationError("getSpaceIdFromConversationImpl(Map<String, String>, ...)", "null or empty conversationExtension");
      return null;
    }

    SpaceInfoHolder spaceInfoHolder = createSpaceInfoHolder(false, 500);
    return pickSpaceIdFromHolder(spaceInfoHolder, extension);
  }

  /**
   * Resolves the ID as a non-encrypted conversation with content type 500.
   */
  public static void getSpaceIdAsync(final Conversation conv, final AsyncCallback<String> listener) {
    resolveSpaceId(conv, false, 500, listener);
  }

  /**
   * 检查会话空间ID
   */
  public static void resolveSpaceId(final Conversation conv, boolean isEncrypt, int msgContentType,
      final AsyncCallback<String> listener) {
    // With unify logic disabled, the conversation is routed by kind: encrypted ones, org ones
    // (copied into an OrgConversationModel with id, extension and title), and all others each go
    // to their own ConversationSpaceDispatcher check. A null conversation here is reported with
    // code "10600", while the unified path below uses "2012".
    if (isUnifyLogicDisabled()) {
      if (listener == null) {
        return;
      }
      if (conv == null) {
        ConversationResultDispatcher.dispatchError("10600", "data error", listener);
        return;
      } else if (isEncrypt) {
        ConversationSpaceDispatcher.checkEncryptedConversationSpaceId(conv, msgContentType, listener);
      } else if (ConversationSpaceDispatcher.isOrgConversation(conv)) {
        OrgConversationModel orgModel = new OrgConversationModel();
        orgModel.conversationId = conv.conversationId();
        orgModel.extension = conv.extension();
        orgModel.title = conv.title();
        ConversationSpaceDispatcher.checkOrgConversationSpaceId(orgModel, listener);
      } else {
        ConversationSpaceDispatcher.checkConversationSpaceId(conv, listener);
      }
      return;
    }
    if (listener == null) {
      return;
    } else if (conv == null) {
      logConversationError("checkConversationSpaceId(Conversation, ...)", "null conversation");
      ConversationResultDispatcher.dispatchError("2012", "data error", listener);
      return;
    }
    // The unified path reads the extension first and fetches remotely only when no ID is stored
    // there.
    generateSpaceId(conv.conversationId(), conv.extension(), isEncrypt, msgContentType, listener);
  }

  /**
   * 根据OrgConversationModel模型检查空间ID
   */
  @Deprecated
  public static void resolveSpaceIdFromOrgModel(final OrgConversationModel conv, final AsyncCallback<String> listener) {
    // With unify logic disabled, the model is handed to ConversationSpaceDispatcher as it is.
    if (isUnifyLogicDisabled()) {
      ConversationSpaceDispatcher.checkOrgConversationSpaceId(conv, listener);
      return;
    }
    if (listener == null) {
      return;
    } else if (conv == null) {
      logConversationError("checkConversationSpaceId(OrgConversationModel, ...)", "null conversation");
      ConversationResultDispatcher.dispatchError("2012", "data error", listener);
      return;
    }
    // On the unified path, the org model is treated as a non-encrypted conversation with content
    // type 500.
    generateSpaceId(conv.conversationId, conv.extension, false, 500, listener);
  }

  /**
   * This synchronous read always uses the holder-based lookup, whatever the unify switches say,
   * unlike getSpaceIdFromExtension.
   */
  public static String getSpaceIdFromConversation(Conversation conv) {
    if (conv == null) {
      logConversationError("getSpaceIdFromConversation(Conversation)", "null conversation");
      return null;
    }

    return getSpaceIdFromExtensionLegacy(conv.extension(), false, 500);
  }

  /**
   * 通过dpqun 对象获取空间ID
   */
  @Deprecated
  public static String getSpaceIdFromDpModel(final DpOrgConversationModel conv) {
    if (conv == null) {
      logConversationError("getSpaceIdFromConversation(DpOrgConversationModel)", "null conversation");
      return null;
    }

    // Delegates to getSpaceIdFromExtension, so this lookup follows the unify switches.
    return getSpaceIdFromExtension(conv.extension);
  }

  /**
   * 功能开关和配置开关同时开启时返回 false，否则返回 true
   */
  private static boolean isUnifyLogicDisabled() {
    // Both switches are read on every call, and the outcome is logged each time, so each lookup
    // reflects the configuration current at that moment.
    boolean isFeatureOpen = SwitchConfigManager.getInstance().isFeatureOpen("f_cspace_unify_conversation_space_id_logic", true);
    boolean isConfigSwitchOn = ContactInterface.getInstance().getConfigSwitch("cspace_unify_conversation_space_id_logic", true);
    boolean isEnableUnifyLogic = isFeatureOpen && isConfigSwitchOn;
    Logger4.log("CSpace", "ConversationSpaceUtils", AppStringUtils.concat("ConversationSpaceUtils", ", isEnableUnifyLogic = ", String.valueOf(isEnableUnifyLogic), ", isFeatureOpen = ", String.valueOf(isFeatureOpen), ", isConfigSwitchOn = ", String.valueOf(isConfigSwitchOn)));
    return !isEnableUnifyLogic;
  }

  /**
   * Order matters: a non-empty ID already in the extension is returned at once. Only when none is
   * found is a remote fetch made, and that fetch needs a holder and a non-empty conversationId.
   * Every error here uses code "2012".
   */
  public static void generateSpaceId(final String conversationId, Map<String, String> extension, boolean isEncrypt, int msgContentType, final AsyncCallback<String> listener) {
    if (listener == null) {
      return;
    }
    SpaceInfoHolder sih = createSpaceInfoHolder(isEncrypt, msgContentType);
    String spaceId = pickSpaceIdFromHolder(sih, extension);
    if (!TextUtils.isEmpty(spaceId)) {
      ConversationResultDispatcher.dispatchResult(spaceId, listener);
      return;
    }

    if (sih == null) {
      logConversationError("generateConversationSpaceId", "null spaceInfoHolder");
      ConversationResultDispatcher.dispatchError("2012", "data error", listener);
      return;
    } else if (TextUtils.isEmpty(conversationId)) {
      logSpaceInfoError("generateConversationSpaceId", sih, "null conversationId", null);
      ConversationResultDispatcher.dispatchError("2012", "data error", listener);
      return;
    }

    // A final copy lets the anonymous callback log the holder's settings when the fetch fails.
    final SpaceInfoHolder infoHolder = sih;
    AsyncCallback<Long> dc = new AsyncCallback<Long>() {
      public void onProgress(final Long data, final int progress) {
      }

      public void onDataReceived(final Long data) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        // A value that NumberUtils.toLong turns into zero or less becomes a "2012" data error. A
        // positive one is passed on as its decimal string; for example, 12345L becomes "12345".
        long rid = NumberUtils.toLong(data,  0L);
        if (rid <= 0L) {
          listener.onException("2012", "data error");
        } else {
          listener.onDataReceived(String.valueOf(data));
        }
      }
      
      public void onException(final String errorCode, final String errorMsg) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        ConversationSpaceUtils.logSpaceInfoError("generateConversationSpaceId", infoHolder, errorCode, errorMsg);
        listener.onException(errorCode, errorMsg);
      }
    };
    // The holder's conversationType (0, 1 or 2) is sent along with the conversation ID.
    ConversationSpaceIdFetcher.getInstance().fetchSpaceId(conversationId, sih.conversationType, dc);
  }

  /**
   * Non-encrypted input gives type 2 and key "newCSpaceIdIM" for any content type. Encrypted 203,
   * 205 or 206 gives type 0 with "convSpaceNormal", 204 gives type 1 with "convSpaceHidden", and
   * any other encrypted type gives type 2 with "newCSpaceIdIM". For example, (true, 204) yields
   * type 1 and key "convSpaceHidden".
   */
  public static SpaceInfoHolder createSpaceInfoHolder(boolean isEncrypt, int msgContentType) {
    SpaceInfoHolder sih = new SpaceInfoHolder(isEncrypt, msgContentType);
    if (isEncrypt) {
      switch(msgContentType) {
      case 203:
      case 205:
      case 206:
        sih.conversationType = 0;
        sih.spaceIdKey = "convSpaceNormal";
        break;
      case 204:
        sih.conversationType = 1;
        sih.spaceIdKey = "convSpaceHidden";
        break;
      default:
        sih.conversationType = 2;
        sih.spaceIdKey = "newCSpaceIdIM";
      }
      return sih;
    }
    sih.conversationType = 2;
    sih.spaceIdKey = "newCSpaceIdIM";
    return sih;
  }

  /**
   * Returns null for a null or empty map, or for a holder without a key. Otherwise it returns the
   * value stored under the holder's key. The encrypted keys "convSpaceNormal" and
   * "convSpaceHidden" get no fallback.
   */
  private static String pickSpaceIdFromHolder(SpaceInfoHolder sih, Map<String, String> extension) {
    if (extension == null || extension.isEmpty()) {
      logConversationError("getSpaceIdFromConversationImpl(SpaceInfoHolder, ...)", "null or empty conversationExtension");
      return null;
    }

    String spaceId = null;
    if (sih == null || TextUtils.isEmpty(sih.spaceIdKey)) {
      logSpaceInfoError("getSpaceIdFromConversationImpl", sih, "null spaceInfoHolder or empty spaceIdKey", null);
    } else {
      spaceId = extension.get(sih.spaceIdKey);
      // newCSpaceIdIM 为空时回退到 cSpaceId
      if (TextUtils.equals(sih.spaceIdKey, "newCSpaceIdIM")) {
        if (TextUtils.isEmpty(spaceId)) {
          spaceId = extension.get("cSpaceId");
        }
      }
    }

    return spaceId;
  }

  public static void logConversationError(String location, String error) {
    Logger4.log("CSpace", "ConversationSpaceUtils", AppStringUtils.concat("ConversationSpaceUtils: ", location, ", errorMsg: ", error));
  }

  /**
   * Null-safe for the holder: every holder field prints as "null" when sih is null, so the
   * null-holder branches can call it.
   */
  static void logSpaceInfoError(String location, SpaceInfoHolder sih, String errorCode, String errorMsg) {
    Logger4.log("CSpace", "ConversationSpaceUtils", ErrorFormatter.format(AppStringUtils.concat("ConversationSpaceUtils ", location, ", isEncrypt: ", (sih == null) ? "null" : String.valueOf(sih.encrypted), ", messageContentType: ", (sih == null) ? "null" : String.valueOf(sih.messageContentType), ", conversationType: ", (sih == null) ? "null" : String.valueOf(sih.conversationType), ", spaceIdKey: ", (sih == null) ? "null" : sih.spaceIdKey), errorCode, errorMsg, null));
  }

  /**
   * In this file, encrypted and messageContentType are read only by logSpaceInfoError. spaceIdKey
   * and conversationType are filled in by createSpaceInfoHolder after construction.
   */
  public static final class SpaceInfoHolder {
    public String spaceIdKey;
    int conversationType;
    final boolean encrypted;
    final int messageContentType;

    SpaceInfoHolder(boolean isEncrypt, int msgContentType) {
      this.encrypted = isEncrypt;
      this.messageContentType = msgContentType;
    }
  }
}
