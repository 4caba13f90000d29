/*
 * Builds the link message for a cloud-space file, then can share it to a chat. loadFileMessage
 * fills in the title, subtitle and icon right away. It then asks requestDocUrl for the link, and
 * hands the finished AliFileMsgDo to its listener only once a non-empty URL arrives.
 * shareFileToChat checks the dentry and shows a loading indicator. It then runs loadFileMessage
 * through a context-bound wrapped callback. On success it dismisses the indicator and opens a
 * friend share unit; on failure it dismisses the indicator and logs.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalk.doc.WEDocInterface;
import com.alibaba.android.dingtalkbase.models.dos.space.AliFileMsgDo;
import com.alibaba.dingtalk.sharebase.ShareReverseInterface;
import com.alibaba.laiwang.tide.share.business.BaseShareUnit;
import com.alibaba.laiwang.tide.share.business.ShareInfo;
import com.alibaba.laiwang.tide.share.business.excutor.ShareToManager;
import com.pnf.dex2jar8;

public final class AliFileManager {
  /**
   * With a null listener nothing happens at all: no object is built and no URL is requested,
   * because the result would have nowhere to go.
   */
  public static void loadFileMessage(final String spaceId, final String fileId,
      final String fileName, final String extension, final String contentType,
      final AsyncCallback<AliFileMsgDo> listener) {
    if (listener != null) {
      final AliFileMsgDo ex = new AliFileMsgDo();
      ex.spaceId = spaceId;
      ex.fileId = fileId;
      ex.fileName = fileName;
      ex.title =
          FileHelper.buildTitle(contentType, fileName, extension);
      // If buildTitle gives an empty title, the localized unknown-file text is used, so the
      // message never goes out untitled.
      if (TextUtils.isEmpty(ex.title)) {
        ex.title =
            ConversationResultDispatcher
                .getString(R.string.dt_cspace_unknown_file);
      }
      // Zero means no subtitle. Doc extensions get the doc label and Excel extensions get the
      // Excel label; any other extension leaves content as the empty string, not null.
      int contentResId = 0;
      if (FileTypeChecker.isDocExtension(extension)) {
        contentResId = R.string.dt_alidoc_doc;
      } else if (FileTypeChecker.isExcelExtension(extension)) {
        contentResId = R.string.dt_alidoc_excel;
      }
      ex.content =
          contentResId == 0 ? "" : ConversationResultDispatcher
              .getString(contentResId);
      ex.iconUrl =
          FileTypeChecker.buildIconUrl(fileName, extension, "file");

      // The URL request reuses ContentInfo fields as carriers: label holds spaceId, url holds
      // fileId, mediaId holds fileName and coverUrl holds the extension, with description fixed to
      // "pan". Keep this mapping if the request changes.
      ContentInfo urlParam = new ContentInfo();
      urlParam.label = spaceId;
      urlParam.url = fileId;
      urlParam.mediaId = fileName;
      urlParam.coverUrl = extension;
      urlParam.enabled = false;
      urlParam.selected = false;
      urlParam.description = "pan";

      // Captures ex, so the object built above is finished only here, when the link arrives; until
      // then the listener has received nothing.
      AsyncCallback<String> urlListener = new AsyncCallback<String>() {
        @Override
        public void onDataReceived(String data) {
          dex2jar8.b(dex2jar8.a() ? 1 : 0);
          String url = data;
          // An empty URL is routed through this callback's own onException, which forwards it, so
          // the caller sees one failure and never gets an object without a link.
          if (TextUtils.isEmpty(url)) {
            onException("null url",
                ConversationResultDispatcher
                    .getString(R.string.dt_cspace_invalid_param_tip));
            return;
          }
          ex.linkUrl = url;
          listener.onDataReceived(ex);
        }

        @Override
        public void onProgress(String data, int progress) {

        }

        @Override
        public void onException(String code, String reason) {
          listener.onException(code, reason);
        }
      };
      requestDocUrl(urlParam, urlListener);
    }
  }

  /**
   * request doc url info
   * 
   * @param aliDocUrlParam request url info from application
   * @param listener response listener
   */
  public static void requestDocUrl(ContentInfo aliDocUrlParam,
      AsyncCallback<String> listener) {
    // Only a non-null listener triggers generateAliDocUrl; with a null listener the request is
    // skipped.
    if (listener != null) {
      WEDocInterface.getInstance().generateAliDocUrl(aliDocUrlParam, listener);
      return;
    }
  }

  public static void shareFileToChat(final Context context, DentryModel dentry) {
    // Bad input is only logged; no loading indicator has been shown yet, so there is nothing to
    // dismiss.
    if ((context == null) || (dentry == null)) {
      Logger4.log(
          "CSpace",
          "AliFileManager",
          "chooseReceiverAndSendAliFile: null param");
      return;
    } else if (!FileTypeChecker.isAliFile(dentry)) {
      Logger4
          .log(
              "CSpace",
              "AliFileManager",
              AppStringUtils.join("genAliFileLinkUrl: invalid aliFile", ", spaceId: ",
                  dentry.getSpaceId(), ", fileId: ", dentry.getServerId(),
                  ", contentType: ", dentry.getContentType(),
                  ", fileExtension: ", dentry.getExtension()));
      return;
    }

    AsyncCallback<AliFileMsgDo> listener =
        new AsyncCallback<AliFileMsgDo>() {
          @Override
          public void onDataReceived(AliFileMsgDo result) {
            dex2jar8.b(dex2jar8.a() ? 1 : 0);
            AliFileMsgDo ex = result;
            // A missing result or link goes to this listener's onException, which also dismisses
            // the loading indicator.
            if ((ex == null) || TextUtils.isEmpty(ex.linkUrl)) {
              onException("null result or linkUrl",
                  ConversationResultDispatcher
                      .getString(R.string.dt_cspace_invalid_result_tip));
              return;
            }
            // The loading indicator is dismissed before the share UI opens.
            ConversationResultDispatcher.dismissLoading(context);

            ShareInfo info = new ShareInfo();
            info.setLinkUrl(ex.linkUrl);
            info.setTitle(ex.title);
            info.setContent(ex.content);
            info.setPictureUrl(ex.iconUrl);
        // ShareToManager must be initialised with the service's share constants before the friend
        // unit is created and doShare runs.
        ShareReverseInterface shareInterface = ServiceLocator.getInstance().getService(ShareReverseInterface.class);
        ShareToManager.init(context, shareInterface.newShareConstants(context));
        BaseShareUnit dingDingFriendUnit = shareInterface.newDingDingFriendShareUnit(context);
        ServiceLocator.getInstance().getService(ShareReverseInterface.class)
            .doShare(context, dingDingFriendUnit, info);
          }

          @Override
          public void onProgress(AliFileMsgDo data, int progress) {

          }

          @Override
          public void onException(String code, String reason) {
            dex2jar8.b(dex2jar8.a() ? 1 : 0);
            ConversationResultDispatcher
                .dismissLoading(context);
            Logger4
                .log(
                    "CSpace",
                    "AliFileManager",
                    ErrorFormatter.format("chooseReceiverAndSendAliFile",
                        code, reason, null));
          }
        };
    // The listener is wrapped together with the context before it is passed on, so results reach
    // it through the dispatcher.
    AsyncCallback<AliFileMsgDo> listener1 =
        ConversationResultDispatcher.<AsyncCallback> wrapCallback(
            listener, AsyncCallback.class, context);

    // The indicator is shown before the request starts; both callback branches dismiss it.
    ConversationResultDispatcher.showLoading(context, 500);
    loadFileMessage(dentry.getSpaceId(), dentry.getServerId(),
        dentry.getName(), dentry.getExtension(),
        dentry.getContentType(), listener1);
  }
}
