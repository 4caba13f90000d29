/*
 * Implements the space module's entry points that chat, contacts, mail, printing and other modules
 * call to upload, download, save, share, preview, print and manage files in personal, group and
 * organisation spaces. Most methods check their arguments, convert between SpaceDo and DentryModel
 * through SpaceDentryConverter, and then pass the work on. Pages are opened through AccountUtils,
 * and remote calls go through the ConversationSpaceIdFetcher singleton. Results return through
 * AsyncCallback-style listeners, which many methods first wrap with the event butler or
 * CallbackProxyFactory together with the calling Activity. State shared between calls lives in
 * singletons and stores such as SpaceCacheManager, PreviewUrlBuilder, DentryCache, DomainPrefs and
 * PreferenceStore. initModule wires logging, authentication, network, lifecycle and sync hooks for
 * the rest of the module.
 */
package com.alibaba.dingtalk.cspace.impl;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.aether.api.Aether;
import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.android.dingtalk.config.base.ConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;
import com.alibaba.android.dingtalk.doc.WEDocInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.models.dos.space.AliFileMsgDo;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceLinkDo;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDDelayProgressDialog;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.CryptionDo;
import com.alibaba.android.dingtalkim.base.model.DingtalkMessage;
import com.alibaba.android.dingtalkim.base.model.MessageRecipientDataObject;
import com.alibaba.dingtalk.cspace.constants.SpaceConstants;
import com.alibaba.dingtalk.cspace.functions.dentrylist.CsDentryListArgs;
import com.alibaba.dingtalk.cspace.functions.permission.PermissionSettingArgs;
import com.alibaba.dingtalk.cspace.idl.service.CSpaceService;
import com.alibaba.dingtalk.cspace.model.DentryListPageArgs;
import com.alibaba.dingtalk.cspace.model.GeneralFileModel;
import com.alibaba.dingtalk.cspace.statistic.unify.CSpaceUnifyStatistics;
import com.alibaba.dingtalk.cspace.widget.SpaceShareSuccessDialog;
import com.alibaba.dingtalk.cspacebase.model.SpaceFileSendParam;
import com.alibaba.dingtalk.cspacebase.space.EditOnlineCollaboratorArgs;
import com.alibaba.dingtalk.cspacebase.space.OnlineEditStatisticArgs;
import com.alibaba.dingtalk.cspacebase.space.RemindOnlineCollaboratorArgs;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.impl.statistics.unify.FullFlowStatisticsManager;
import com.alibaba.doraemon.impl.statistics.unify.model.FileUnifyStatisticsModel;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.UrlUtil;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.Uploader;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.sync.SyncService;
import com.alibaba.wukong.sync.SyncType;
import com.laiwang.protocol.Config;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.UserAccountManager;
import unnamed.AccountUtils;
import unnamed.AppUtils;
import unnamed.SpaceMenuAddressCallback;
import unnamed.AliFileManager;
import unnamed.AppContextHolder;
import com.alibaba.android.rimet.R;
import unnamed.CSpaceSdk;
import unnamed.BizLogger;
import unnamed.CSpaceLogger;
import unnamed.CSpaceManager;
import unnamed.CalendarFactory;
import unnamed.CallbackProxyFactory;
import unnamed.CancelLikeCallback;
import unnamed.ClearDentryCacheCallback;
import unnamed.ClearEncryptCacheCallback;
import unnamed.CommentModel;
import unnamed.SwitchConfigManager;
import unnamed.ConversationIdCallback;
import unnamed.ConversationIdUtils;
import unnamed.ConversationResultDispatcher;
import unnamed.ConversationSpaceDispatcher;
import unnamed.ConversationSpaceList;
import unnamed.ConversationSpaceUtils;
import unnamed.AsyncCallback;
import unnamed.DentryCache;
import unnamed.SpaceDentryConverter;
import unnamed.DentryValidator;
import unnamed.DeviceUtils;
import unnamed.DomainPrefs;
import unnamed.DownloadCallback;
import unnamed.DownloadManager;
import unnamed.DownloadParam;
import unnamed.DownloadUrlParam;
import unnamed.EditArgs;
import unnamed.SpaceMenuEditInviteHandler$1;
import unnamed.EditSupportModel;
import unnamed.EncryptManager;
import unnamed.ErrorFormatter;
import unnamed.SpaceFileTypes;
import unnamed.SpaceForwardCallback;
import unnamed.ForwardManager;
import unnamed.HashUtil;
import unnamed.ImageLoader;
import unnamed.InfoAclShareRequest;
import unnamed.JumpFlagView;
import unnamed.LifecycleHook;
import unnamed.CreateNewLikeCallback;
import unnamed.CommentListModel;
import unnamed.LinkUrlBuilder;
import unnamed.ListGroupCallback;
import unnamed.LocalCacheManager;
import unnamed.LocalEditParam;
import unnamed.LogConfig;
import unnamed.MailAccountApi;
import unnamed.MainHandler;
import unnamed.MediaInfo;
import unnamed.MediaUrlResolver;
import unnamed.NameSanitizer;
import unnamed.NavigationParams;
import unnamed.NetworkStateHook;
import unnamed.NumberUtils;
import unnamed.OnlineEditOpener;
import unnamed.OnlineSaveResult;
import unnamed.OpenCallback;
import unnamed.OrgConversationModel;
import unnamed.OrgEmployeeManager;
import unnamed.ChangeSyncStatusCallback;
import unnamed.PermissionCheckResult;
import unnamed.PlayMediaCallback;
import unnamed.PlayMediaRequest;
import unnamed.PlayMediaResult;
import unnamed.PreferenceStore;
import unnamed.DownloadPresignedUrlCallback;
import unnamed.PresignedUrlRequest;
import unnamed.PresignedUrlResult;
import unnamed.PreviewUrlBuilder;
import unnamed.PrintPermissionCallback;
import unnamed.PrintPermissionChecker;
import unnamed.PrintPermissionResult;
import unnamed.QrShareInfo;
import unnamed.ResultCallback;
import unnamed.RpcError;
import unnamed.SaveBatchMessageManager;
import unnamed.SaveMessageManager;
import unnamed.SaveMessageTask;
import unnamed.SaveOnlineDocCallback;
import unnamed.SaveOnlineDocRequest;
import unnamed.SearchCallbacks;
import unnamed.SearchListCallback;
import unnamed.SearchResult;
import unnamed.ConversationSendCallback;
import unnamed.SendCallback;
import unnamed.SessionCache;
import unnamed.ShareLinkBuilder;
import unnamed.InvalidParamRunnable;
import unnamed.InfoAclShareCallback;
import unnamed.ShareLinkResult;
import unnamed.SimpleCallback;
import unnamed.SpaceAuthListener;
import unnamed.SpaceCacheManager;
import unnamed.SpaceEditLauncher;
import unnamed.SpaceFeatureSwitch;
import unnamed.SpaceLinkHelper;
import unnamed.SpaceLinkInfo;
import unnamed.SpaceMenuAddressHandler;
import unnamed.SpaceMenuEditInviteHandler;
import unnamed.SpaceMenuHandler;
import unnamed.SpaceMenuHandlerFactory;
import unnamed.SpaceMenuSendHandler;
import unnamed.SpacePermissionChecker;
import unnamed.ConversationSpaceIdFetcher;
import unnamed.SpaceSearchCallback;
import unnamed.SpaceSwitches;
import unnamed.SpaceTransferManager;
import unnamed.SpaceTypeResolver;
import unnamed.StatisticsHelper;
import unnamed.StatisticsRecord;
import unnamed.AppStringUtils;
import unnamed.SyncDriveGuideHelper;
import unnamed.SyncEventListener;
import unnamed.TeamAlbumCallback;
import unnamed.TeamAlbumInfo;
import unnamed.TeamAlbumRequest;
import unnamed.ConversationSpaceIdFetcher$63;
import unnamed.TimeFormatter;
import unnamed.UnreadCounter;
import unnamed.UploadCheckCallback;
import unnamed.UploadCheckResult;
import unnamed.UploadCreatedListener;
import unnamed.UploadListener;
import unnamed.UploadManager;
import unnamed.UploadParam;

/**
 * Declares no fields of its own; every method works on its arguments and on singletons reached
 * through static accessors, so an instance carries no state from one call to the next.
 */
public class SpaceInterfaceImpl extends SpaceInterface {

    /**
     * Registers the log adapter and the auth listener with the SDK, builds the network-state and
     * lifecycle hooks, listens for SYNC_A events, and reads two switches. Both switches default to
     * true when no config value exists, so the new upload-open logic and the full-stage download
     * statistics stay on unless they are switched off.
     */
    @Override
    public void initModule() {
        LogConfig config = new LogConfig();
        config.logAdapter = new CSpaceLogger.CSpaceLogAdapter();

        CSpaceSdk.register(config);

        CSpaceSdk.register(new SpaceAuthListener());

        // Both hooks are built only for what their constructors do; no reference to either is kept
        // here.
        new NetworkStateHook();

        new LifecycleHook();

        IMModule.getInstance().getService(SyncService.class).addEventListener(SyncType.SYNC_A, new SyncEventListener());

        // Sets a static flag on the protocol Config class, so the choice applies process-wide
        // rather than to this instance.
        Config.sUseUploadOpenFileNewLogic = SwitchConfigManager.getInstance().getBoolean("f_cspace_use_lwp_upload_new_logic", true);
        boolean mediaFullStageEnabled = SwitchConfigManager.getInstance().getBoolean("f_media_full_stage_statitics", true);
        // Statistics under the key cspace_download are switched on or off by the second switch
        // read just above.
        FullFlowStatisticsManager.getInstance().initStatistics("cspace_download", mediaFullStageEnabled);
    }

    /**
     * Stores both hosts on the PreviewUrlBuilder singleton; buildPreviewUrl goes through the same
     * singleton, so hosts set here are shared with every later caller.
     */
    @Override
    public void setHostUrls(String dentryHostUrl, String previewHostUrl) {
        PreviewUrlBuilder builder = PreviewUrlBuilder.getInstance();
        builder.dentryHostUrl = dentryHostUrl;
        builder.previewHostUrl = previewHostUrl;
    }

    /**
     * Opens a space file referenced from a chat. After a login check, the entry is fetched by
     * space and file id, missing fields are patched from the SpaceDo, and the entry is opened
     * through AccountUtils. The context is cast to DingtalkBaseActivity, so callers must pass one.
     * The loading dialog is shown first and is dismissed when the login fails and on each fetch
     * result.
     */
    @Override
    public void transferFile(Context context, final SpaceDo spaceDo, final Bundle extra) {
        final DingtalkBaseActivity activity = (DingtalkBaseActivity) context;
        activity.showLoadingDialog();
        final SimpleCallback listener = new SimpleCallback() {
            @Override
            public void onProgress(Object object, int progress) {
                super.onProgress(object, progress);
            }

            @Override
            public void onException(String errorCode, String errorMsg) {
                activity.dismissLoadingDialog();
                AppUtils.showError(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(Void v) {
                String spaceId = spaceDo.spaceId;
                String fileId = spaceDo.fileId;
                // When the SpaceDo has no file id, its path becomes the dentry key; e.g. fileId ""
                // and path "/a/b" fetches by "/a/b".
                fileId = !TextUtils.isEmpty(fileId) ? fileId : spaceDo.path;
                // The fetch callback is wrapped by the event butler together with the activity,
                // binding its delivery to that activity.
                AsyncCallback fileListener = ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new AsyncCallback() {
                    @Override
                    public void onDataReceived(Object model) {
                        DentryModel dentryModel = (DentryModel) model;
                        if (context != null) {
                            activity.dismissLoadingDialog();
                            if (dentryModel != null) {
                                ArrayList<DentryModel> list = new ArrayList<DentryModel>();
                                // The private tag is known only from the SpaceDo, so it is copied
                                // onto the fetched model before opening.
                                dentryModel.setPrivateTag(spaceDo.privateTag);
                                // A size of zero or less from the server is replaced by the chat's
                                // recorded size, but only when both objects pass DentryValidator;
                                // e.g. server size 0 and spaceDo.fileSize 2048 opens with 2048.
                                if (DentryValidator.isValid(dentryModel) && dentryModel.getSize() <= 0 && DentryValidator.isValid(spaceDo)) {
                                    dentryModel.setSize(spaceDo.fileSize);
                                }
                                list.add(dentryModel);
                                String src = null;
                                String statisticKey = null;
                                Message message = null;
                                String from = null;
                                // Every extra is optional; a null bundle opens with a null source,
                                // statistic key, message and origin.
                                if (extra != null) {
                                    src = extra.getString("space_transfer_src");
                                    statisticKey = extra.getString("space_statistic_key");
                                    if (extra.containsKey("message")) {
                                        message = (Message) extra.getSerializable("message");
                                    }
                                    from = extra.getString("im_navigator_from");
                                }
                                // The string org id is turned into a long by HashUtil.toLong
                                // before it is passed to the open call.
                                long orgId = HashUtil.toLong(spaceDo.orgId);
                                AccountUtils.open(context, orgId, list, null, src, statisticKey, message, from, extra);
                            } else {
                                AppUtils.showError("2012", "data error");
                            }
                        }
                    }

                    @Override
                    public void onProgress(Object object, int progress) {

                    }

                    @Override
                    public void onException(String errorCode, String errorMsg) {
                        activity.dismissLoadingDialog();
                        // For error code 13023000 the server message moves into the first argument
                        // and the localized file-not-exist text is shown; every other code is
                        // shown as received.
                        if ("13023000".equals(errorCode)) {
                            AppUtils.showError(errorMsg, context.getString(R.string.cspace_file_not_exist));
                        } else {
                            AppUtils.showError(errorCode, errorMsg);
                        }
                    }
                }, AsyncCallback.class, (Activity) context);
                ConversationSpaceIdFetcher.getInstance().fetchDentry(spaceId, fileId, fileListener);
            }
        };
        // Nothing is fetched until the login check succeeds, because the dentry fetch starts
        // inside onSuccess.
        AccountUtils.checkAccountLogin(listener);
    }

    /**
     * Opens the space page of a conversation. The loading dialog is used only when the activity is
     * a DingtalkBaseActivity, and it is dismissed on both success and failure. Error code 2016
     * closes the dialog without an error message; every other code is shown to the user.
     */
    @Override
    public void openConversationSpace(final Activity activity, Conversation conversation) {
        if (activity != null && activity instanceof DingtalkBaseActivity) {
            ((DingtalkBaseActivity) activity).showLoadingDialog();
        }
        AccountUtils.open(activity, conversation, null, new SimpleCallback() {
            @Override
            public void onException(String errorCode, String errorMsg) {
                super.onException(errorCode, errorMsg);
                if (activity != null && activity instanceof DingtalkBaseActivity) {
                    ((DingtalkBaseActivity) activity).dismissLoadingDialog();
                }
                if (!"2016".equals(errorCode)) {
                    AppUtils.showError(errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess(Void v) {
                super.onSuccess(v);
                if (activity != null && activity instanceof DingtalkBaseActivity) {
                    ((DingtalkBaseActivity) activity).dismissLoadingDialog();
                }
            }
        });
    }

    /**
     * Previews a file attached to a chat message. A ConversationOpenTask is built from the
     * arguments. When the task has no conversation id it starts at once; otherwise the
     * conversation is loaded first, and ConversationOpenCallback hands it to the task.
     */
    @Override
    public void previewMessageFile(Activity activity, SpaceDo spaceDo, long msgId, long sendTime, String myFrom, final Bundle extra) {
        super.previewMessageFile(activity, spaceDo, msgId, sendTime, myFrom, extra);
        boolean fileHelper = ConversationSpaceDispatcher.isFileHelper(myFrom);
        // For the file helper with message id 0, the SpaceDo's org id is parsed, defaulting to 0;
        // in every other case the message id is passed in that slot. E.g. fileHelper true, msgId 0
        // and orgId "88" give 88, while msgId 55 gives 55.
        long orgId = fileHelper && msgId == 0 ? NumberUtils.parseLong(spaceDo.orgId, 0) : msgId;
        ConversationOpenTask task = new ConversationOpenTask(this, myFrom, spaceDo, orgId, activity, sendTime, extra);
        if (TextUtils.isEmpty(task.conversationId)) {
            task.start();
        } else {
            Callback<Conversation> callback = new ConversationOpenCallback(task);
            IMEngine.getIMService(ConversationService.class).getConversation(callback, task.conversationId);
        }
    }

    /**
     * Opens the picker for sending under the action com.workapp.msg.send, from the current user to
     * the target user; the activity is cast to DingtalkBaseActivity.
     */
    @Override
    public void sendWorkAppFile(Activity activity, long targetUserId, Conversation conversation) {
        AccountUtils.open((DingtalkBaseActivity) activity, UserAccountManager.getInstance().getCurrentUserId(), "com.workapp.msg.send", targetUserId, conversation);
    }

    /**
     * Opens the file chooser for the given profile and origin, with a fixed 0 as the last
     * argument.
     */
    @Override
    public void chooseUserFile(DingtalkBaseActivity activity, UserProfileExtensionObject userProfileObject, String myFrom, long dingId) {
        AccountUtils.open(activity, userProfileObject, myFrom, 0);
    }

    /**
     * Builds a single-file send request from the action flag alone: no target space, not a copy,
     * and at most one file.
     */
    @Override
    public void chooseFileToSend(Activity activity, String actionflag, String uri, boolean isGroup, int requestCode) {
        SpaceFileSendParam sendParam = new SpaceFileSendParam();
        sendParam.setIntentAction(actionflag);
        sendParam.setTargetSpaceId(null);
        sendParam.setCopy(false);
        sendParam.setMax(1);
        AccountUtils.open(activity, sendParam);
    }

    /**
     * The parameter object decides the picker's behaviour; sending and forwarding make the same
     * call.
     */
    @Override
    public void chooseFilesToSend(Activity activity, SpaceFileSendParam sendParam) {
        AccountUtils.open(activity, sendParam);
    }

    @Override
    public void chooseFilesToForward(Activity activity, SpaceFileSendParam sendParam) {
        AccountUtils.open(activity, sendParam);
    }

    @Override
    public void openOrgSpace(Context context, long orgId) {
        AccountUtils.openOrg(context, orgId);
    }

    /**
     * A new ForwardManager is created for each call and started at once; it holds the context,
     * target conversation, file and listener for the whole forward.
     */
    @Override
    public void forwardSpaceFile(Context context, Conversation conversation, SpaceDo spaceDo, AsyncCallback receiveListener) {
        ForwardManager forwardManager = new ForwardManager(context, conversation, spaceDo, receiveListener);
        forwardManager.start();
    }

    /**
     * Sends a list of space files into a conversation through SpaceTransferManager, which calls
     * the pre-transfer listener for each file before sending it. Empty input fails fast with the
     * send-fail text, but only when a context exists to load the string.
     */
    @Override
    public void transferSpaceFiles(Context context, Conversation conversation, LinkedList<SpaceDo> spaceDosList, AsyncCallback callback) {
        if (conversation == null || spaceDosList == null || spaceDosList.size() == 0) {
            if (context != null) {
                callback.onException("", context.getString(R.string.send_fail));
            }
            return;
        }

        // Each branch of onPrepare ends in exactly one continueTransfer call, either directly or
        // from fetchMedia's callback, so the manager moves on whether the media lookup succeeds or
        // fails.
        SpaceTransferManager.PreTransferListener preTransferListener = new SpaceTransferManager.PreTransferListener() {
            @Override
            public void onPrepare(final SpaceDo spaceDo, final SpaceTransferManager manager) {
                if (manager != null) {
                    // A null entry is passed on as null without any lookup.
                    if (spaceDo == null) {
                        manager.continueTransfer(null);
                        return;
                    }

                    // Images and videos that lack an authorised thumbnail URL but have both ids
                    // get their media details filled in first; anything else, including media that
                    // already carries picAuthUrl, is passed on unchanged.
                    if (SpaceFileTypes.isImageType(spaceDo.fileType) && TextUtils.isEmpty(spaceDo.picAuthUrl)
                            && !TextUtils.isEmpty(spaceDo.spaceId) && !TextUtils.isEmpty(spaceDo.fileId)) {
                        fetchMedia(spaceDo, manager);
                    } else if (SpaceFileTypes.isVideoType(spaceDo.fileType) && TextUtils.isEmpty(spaceDo.picAuthUrl)
                            && !TextUtils.isEmpty(spaceDo.spaceId) && !TextUtils.isEmpty(spaceDo.fileId)) {
                        fetchMedia(spaceDo, manager);
                    } else {
                        manager.continueTransfer(spaceDo);
                    }
                }
            }

            // Fills in the media details before transferring; transfers anyway on failure
            private void fetchMedia(final SpaceDo spaceDo, final SpaceTransferManager manager) {
                // Ids that do not parse become 0 and are still sent to getMediaInfo.
                long spaceId = NumberUtils.parseLong(spaceDo.spaceId, 0);
                long fileId = NumberUtils.parseLong(spaceDo.fileId, 0);
                AsyncCallback<MediaInfo> fileListener = new AsyncCallback<MediaInfo>() {
                    @Override
                    public void onDataReceived(MediaInfo mediaInfo) {
                        // Only a non-null result overwrites the media fields; the same SpaceDo
                        // object is then handed to the manager, so the filled-in fields travel
                        // with the transfer.
                        if (mediaInfo != null) {
                            spaceDo.duration = mediaInfo.duration;
                            spaceDo.picUrl = mediaInfo.picUrl;
                            spaceDo.picWidth = mediaInfo.picWidth;
                            spaceDo.picHeight = mediaInfo.picHeight;
                            spaceDo.picAuthUrl = mediaInfo.picAuthUrl;
                            spaceDo.picAuthCode = mediaInfo.picAuthCode;
                            spaceDo.picSize = mediaInfo.picSize;
                            spaceDo.rotation = mediaInfo.rotation;
                        }
                        manager.continueTransfer(spaceDo);
                    }

                    @Override
                    public void onProgress(MediaInfo object, int progress) {
                    }

                    @Override
                    public void onException(String code, String message) {
                        manager.continueTransfer(spaceDo);
                    }
                };
                SpaceInterfaceImpl.this.getMediaInfo(spaceId, fileId, fileListener);
            }
        };
        SpaceTransferManager transferManager = new SpaceTransferManager(context, conversation, spaceDosList, callback);
        // The pre-transfer listener is attached after construction and before start().
        transferManager.preTransferListener = preTransferListener;
        transferManager.start();
    }

    @Override
    public boolean isOrgConversation(Conversation conversation) {
        return ConversationSpaceDispatcher.isSpaceConversation(conversation);
    }

    @Override
    public long getConversationOrgId(Conversation conversation) {
        return ConversationSpaceDispatcher.getOrgId(conversation);
    }

    /**
     * Opens the upload flow for the local file in that conversation; this call reports no result
     * back to the caller.
     */
    @Override
    public void uploadToConversation(Context context, Conversation conversation, String localPath) {
        AccountUtils.open(context, conversation, localPath);
    }

    /**
     * Uploads a local file to the conversation's space without encryption data and maps
     * UploadListener events onto the AsyncCallback: success passes the SpaceDo, errors pass code
     * and message, and progress is dropped. A null callback still lets the upload run, because the
     * inner listener is never null.
     */
    @Override
    public void uploadFileToConversation(Context context, final Conversation conversation, final String localPath, final AsyncCallback callback) {
        UploadListener listener = new UploadListener() {
            @Override
            public void onProgress(long total, long progress) {

            }

            @Override
            public void onSuccess(SpaceDo spaceDo) {
                if (callback != null) {
                    callback.onDataReceived(spaceDo);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onException(errorCode, errorMsg);
                }
            }
        };
        UploadParam param = new UploadParam();
        param.conversation = conversation;
        param.localPath = localPath;
        this.uploadFileToSpace(context, param, null, listener);
    }

    /**
     * Validates an upload and starts it with an UploadCallback that turns dentry status into
     * listener calls. Checks run in order: no listener returns silently, a null param fails with
     * code 20170720, and an empty local path, or neither a space id nor a conversation, fails with
     * the upload-failed text. Each failure is also logged.
     */
    private void uploadFileToSpace(Context context, final UploadParam param, CryptionDo cryptionDo, final UploadListener listener) {
        if (listener == null) {
            return;
        }

        if (param == null) {
            String message = AppContextHolder.getInstance().getContext()
                    .getString(R.string.dt_cspace_invalid_param_tip);
            listener.onError("20170720", message);
            BizLogger.log("CSpace", "uploadFinalFile2Space", "uploadFinalFile2Space param is null");
            return;
        }

        if (TextUtils.isEmpty(param.localPath)) {
            listener.onError("", context.getString(R.string.msg_space_upload_failed));
            BizLogger.log("CSpace", "uploadFinalFile2Space", "uploadFile2Space and localUrl is null");
            return;
        }

        if (TextUtils.isEmpty(param.spaceId) && param.conversation == null) {
            listener.onError("", context.getString(R.string.msg_space_upload_failed));
            BizLogger.log("CSpace", "uploadFinalFile2Space", "uploadFile2Space and spaceId and targetConersation is null");
            return;
        }

        // Tags the MediaSend statistics keyed by this local path with the sub type im_cspace.
        FullFlowStatisticsManager.getInstance().getStatistics("MediaSend", param.localPath)
                .getFullFlowUnifyStatisticsModel().subType = "im_cspace";

        UploadManager.UploadCallback uploadCallback = new UploadManager.UploadCallback() {
            @Override
            public void onCreated(DentryModel model) {
                // Only listeners that also implement UploadCreatedListener hear about the dentry's
                // creation; plain UploadListeners get no event here.
                if (listener instanceof UploadCreatedListener) {
                    ((UploadCreatedListener) listener).onCreated(SpaceDentryConverter.toSpaceDo(model));
                }
            }

            @Override
            public void onProgress(long dentryId, long total, long progress) {
                listener.onProgress(total, progress);
            }

            @Override
            public void onUploaded(long id, DentryModel model) {
                if (model != null) {
                    // Status 0 reports success with the converted SpaceDo, and status 3 reports
                    // the upload-failed text; any other status produces no listener call here.
                    if (model.getUploadStatus() == 0) {
                        SpaceDo spaceDo = SpaceDentryConverter.toSpaceDo(model);
                        listener.onSuccess(spaceDo);
                    } else if (model.getUploadStatus() == 3) {
                        String message = AppContextHolder.getInstance().getContext()
                                .getString(R.string.msg_space_upload_failed);
                        listener.onError("", message);
                        BizLogger.log("CSpace", "SpaceInterfaceImpl", ErrorFormatter.format("uploadFile2Space",
                                "", "upload error unknown", null));
                    }
                } else {
                    // A null model is reported with the send-fail text rather than the
                    // upload-failed text.
                    String message = AppContextHolder.getInstance().getContext()
                            .getString(R.string.send_fail);
                    listener.onError("", message);
                    BizLogger.log("CSpace", "SpaceInterfaceImpl", ErrorFormatter.format("uploadFile2Space",
                            "", "upload param error: updateStatus dentryModel is null", null));
                }
            }

            @Override
            public void onFailed(long id, DentryModel model, RpcError sdkError) {
                // A failure with status 3 and server code 13026000 shows the capacity-limit text;
                // otherwise RpcError.from builds the reported code and message from sdkError.
                if (model != null && model.getUploadStatus() == 3 && sdkError != null
                        && "13026000".equals(sdkError.code)) {
                    String message = AppContextHolder.getInstance().getContext()
                            .getString(R.string.cspace_capacity_limit);
                    listener.onError("", message);
                } else {
                    sdkError = RpcError.from(sdkError);
                    listener.onError(sdkError.code, sdkError.message);
                }
                // The log records the original error in the capacity branch and the normalised one
                // in the other branch.
                BizLogger.log("CSpace", "SpaceInterfaceImpl", ErrorFormatter.format("uploadFile2Space",
                        sdkError != null ? sdkError.code : "", sdkError != null ? sdkError.message : " addDentry error", null));
            }
        };

        // cryptionDo is passed through as given; both callers in this class pass null.
        AccountUtils.uploadFile(cryptionDo, param, uploadCallback, context);
    }

    /**
     * Public upload entry with the same path and target checks as uploadFileToSpace. When
     * needResolveSpace is set, the conversation's space id is resolved first and
     * ConversationSpaceResolveTask continues the upload. Otherwise the upload goes straight to
     * uploadFileToSpace.
     */
    @Override
    public void uploadFile(Context context, final UploadParam param, final UploadListener listener) {
        if (listener == null) {
            return;
        }

        if (TextUtils.isEmpty(param.localPath)) {
            listener.onError("", context.getString(R.string.msg_space_upload_failed));
            BizLogger.log("CSpace", "uploadFile2Space", "uploadFile2Space and spaceId is null");
            return;
        }

        if (TextUtils.isEmpty(param.spaceId) && param.conversation == null) {
            listener.onError("", context.getString(R.string.msg_space_upload_failed));
            BizLogger.log("CSpace", "uploadFile2Space", "uploadFile2Space and spaceId and targetConersation is null");
            return;
        }

        if (param.needResolveSpace) {
            ConversationSpaceResolveTask task = new ConversationSpaceResolveTask(this, param, listener, context);
            Conversation conversation = task.param.conversation;
            String extension = SpaceFileTypes.getExtension(task.param.localPath);
            // Documents and other files are resolved with different message types
            int messageType;
            // E.g. a path whose extension SpaceFileTypes treats as a document resolves with 203;
            // every other extension resolves with 502.
            if (SpaceFileTypes.isDocumentType(extension)) {
                messageType = 203;
            } else {
                messageType = 502;
            }
            // The callback receives the task, the extension and the message type it was resolved
            // with, so the upload can continue with the same values.
            ConversationSpaceUtils.resolveSpaceId(conversation, true, messageType,
                    new ConversationSpaceResolveCallback(task, extension, messageType));
        } else {
            uploadFileToSpace(context, param, null, listener);
        }
    }

    @Override
    public void uploadMessageFile(Uploader.UploadParams params, Uploader.UploadListener<MessageContent> listener) {
        AccountUtils.upload(params, listener);
    }

    /**
     * Saves a mail attachment URL into a conversation's space. A missing conversation, URL or name
     * fails with the recipient-status-fail text, but only when a callback and a context exist.
     * URLs ending in &from=mail are split into a download URL and a file name. The conversation's
     * space id is then fetched asynchronously, and ConversationFileCallback continues the
     * ConversationFileTask.
     */
    @Override
    public void saveMailFileToConversation(final Context context, final Conversation conversation, final String mailFileUrl, final String mailFileName, final AsyncCallback callback) {
        if (conversation == null
                || TextUtils.isEmpty(mailFileUrl)
                || TextUtils.isEmpty(mailFileName)) {
            if (callback != null && context != null) {
                callback.onException("", context.getString(R.string.alm_cmail_recipeint_status_fail));
            }
            return;
        }
        String realUrlTempt = mailFileUrl;
        String realUrl = mailFileUrl;
        String fileName = mailFileName;
        try {
            // Mail attachments carry the file name after the last '&' in front of "&from=mail"
            if (mailFileUrl.endsWith("&from=mail")) {
                realUrlTempt = realUrlTempt.substring(0, realUrlTempt.lastIndexOf("&from=mail"));
                // Takes the last '&' segment and skips its first ten characters, the '&' plus a
                // nine-character key with '='; e.g. "u?a=1&filename=r.pdf&from=mail" gives the URL
                // "u?a=1" and the name "r.pdf". With no '&' left, substring(0, -1) throws, and the
                // catch keeps the original URL and name.
                int lastIndex = realUrlTempt.lastIndexOf("&");
                realUrl = realUrlTempt.substring(0, lastIndex);
                fileName = realUrlTempt.substring(lastIndex + 10);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String finalRealUrl = realUrl;
        String finalFileName = fileName;
        // The task receives the parsed URL and name, not the raw inputs.
        ConversationFileTask task = new ConversationFileTask(this, callback, conversation, context, finalRealUrl, finalFileName);
        ConversationFileCallback listener = new ConversationFileCallback(task);
        ConversationSpaceUtils.getSpaceIdAsync(task.conversation, listener);
    }

    /**
     * Saves the file in a chat message to a space, choosing how by content type. Types 4, 2, 103,
     * 202, 251, 253 and 254 carry a downloadable URL, which opens in the save page for the
     * personal or org space. Types 500, 501 and 503 carry a SpaceDo, saved by SaveMessageTask
     * after a login check. Any other type does nothing; a missing message or conversation reports
     * the save-error text.
     */
    @Override
    public void saveMessageFile(Context context, Conversation conversation, Message message, AsyncCallback listener) {
        SaveMessageManager saveManager = new SaveMessageManager(context, message, conversation, listener);
        if (saveManager.message != null && saveManager.conversation != null) {
            saveManager.content = saveManager.message.messageContent();
            // The org id and the org flag come from the message's own conversation, not from the
            // conversation argument.
            saveManager.orgId = ConversationSpaceDispatcher.getOrgId(saveManager.message.conversation());
            saveManager.isOrgConversation = ConversationSpaceDispatcher.isSpaceConversation(saveManager.message.conversation());
            if (saveManager.content != null) {
                saveManager.contentType = saveManager.content.type();
                int type = saveManager.contentType;
                if (type != 4 && type != 2 && type != 103 && type != 202 && type != 251 && type != 253 && type != 254) {
                    // Space-file messages need the network; when offline, the network-error text
                    // is sent and nothing else happens.
                    if (501 == type || 500 == type || type == 503) {
                        if (!AppUtils.isNetworkAvailable(saveManager.context)) {
                            if (saveManager.context != null && saveManager.callback != null) {
                                saveManager.callback.onException("",
                                        saveManager.context.getString(R.string.network_error));
                            }
                        } else if (saveManager.message instanceof DingtalkMessage) {
                            Object thirdPartyDo = ((DingtalkMessage) saveManager.message).mThirdPartyDo;
                            if (thirdPartyDo instanceof SpaceDo) {
                                SpaceDo spaceDo = (SpaceDo) thirdPartyDo;
                                DentryModel model = SpaceDentryConverter.toDentry(spaceDo);
                                if (model != null) {
                                    ((DingtalkBaseActivity) saveManager.context).showLoadingDialog();
                                    AccountUtils.checkAccountLogin(new SaveMessageTask(saveManager, model, spaceDo));
                                }
                            }
                        }
                    }
                } else {
                    String fileName;
                    String url;
                    // Branch map: 2 and 251 read image content, 4 reads file content, 103 and 253
                    // read VideoContent, and 202 and 254 read CommonVideoContent. A null content
                    // leaves both the name and the URL null.
                    if (type != 2 && type != 251) {
                        if (type == 4) {
                            MessageContent.FileContent content = (MessageContent.FileContent) saveManager.message.messageContent();
                            if (content != null) {
                                fileName = SaveMessageManager.buildFileName(type, content.fileName(), content.fileType(), 0, 0, 0L);
                                url = content.url();
                            } else {
                                fileName = null;
                                url = null;
                            }
                        } else if (type != 103 && type != 253) {
                            if (type == 202 || type == 254) {
                                MessageContent.CommonVideoContent content = (MessageContent.CommonVideoContent) saveManager.message.messageContent();
                                if (content != null) {
                                    fileName = SaveMessageManager.buildFileName(type, content.fileName(), content.fileType(), 0, 0,
                                            content.size());
                                    url = MediaUrlResolver.getMediaUrl((MessageContent.MediaContent) content, saveManager.message);
                                } else {
                                    fileName = null;
                                    url = null;
                                }
                            } else {
                                fileName = null;
                                url = null;
                            }
                        } else {
                            MessageContent.VideoContent content = (MessageContent.VideoContent) saveManager.message.messageContent();
                            if (content != null) {
                                fileName = SaveMessageManager.buildFileName(type, content.fileName(), content.fileType(), 0, 0,
                                        content.size());
                                url = MediaUrlResolver.getMediaUrl((MessageContent.MediaContent) content, saveManager.message);
                            } else {
                                fileName = null;
                                url = null;
                            }
                        }
                    } else {
                        url = ImageLoader.getImageUrl(saveManager.message);
                        MessageContent.ImageContent content = (MessageContent.ImageContent) saveManager.message.messageContent();
                        if (content != null) {
                            // Images without a file name get one built by
                            // SaveMessageManager.buildFileName from their extension, width and
                            // height.
                            if (!TextUtils.isEmpty(content.filename())) {
                                fileName = content.filename();
                            } else {
                                String extension = SaveMessageManager.getImageExtension(content);
                                fileName = SaveMessageManager.buildFileName(type, null, extension, content.getWidth(), content.getHeight(), 0L);
                            }
                        } else {
                            fileName = null;
                        }
                    }
                    // The download URL gets the file name and the &from=tfs suffix; a null URL
                    // stays null and is passed on as null.
                    if (url != null) {
                        url = AccountUtils.buildDownloadUrl(url, fileName, "&from=tfs");
                    }
                    // Personal conversations save to the user's own space; org conversations save
                    // with the org id and the default callback.
                    if (!saveManager.isOrgConversation) {
                        Context saveContext = saveManager.context;
                        UserAccountManager.getInstance().getCurrentUserId();
                        AccountUtils.open(saveContext, (DentryModel) null, url, saveManager.source);
                    } else {
                        AccountUtils.open(saveManager.context, saveManager.orgId, (DentryModel) null, url, saveManager.source,
                                AccountUtils.defaultCallback);
                    }
                }
            }
        } else if (saveManager.callback != null && saveManager.context != null) {
            saveManager.callback.onException("", saveManager.context.getString(R.string.cspace_save_error));
        }
    }

    /**
     * Saves images from space messages and from other messages as one batch. Both lists are
     * gathered into GeneralFileModels. An empty result, or a missing context or conversation, only
     * logs and finishes the batch manager. Errors other than 2016 are shown, and when the context
     * is an Activity the callback is bound to it through the event butler.
     */
    @Override
    public void saveImageMessages(Context context, Conversation conversation, List<Message> spaceMessages, List<Message> otherMessages) {
        AsyncCallback<Void> callback = new AsyncCallback<Void>() {
            @Override
            public void onDataReceived(Void data) {

            }

            @Override
            public void onProgress(Void object, int progress) {

            }

            @Override
            public void onException(String errorCode, String errorMsg) {
                // Only the exact code 2016 stays silent; an empty or other code is shown.
                if (TextUtils.isEmpty(errorCode)
                        || !"2016".equals(errorCode)) {
                    AppUtils.showError(errorCode, errorMsg);
                }
            }
        };
        if (context instanceof Activity) {
            callback = CallbackProxyFactory.getEventButler().newCallback(callback, AsyncCallback.class, (Activity) context);
        }
        SaveBatchMessageManager batchManager = new SaveBatchMessageManager(context, conversation, callback);
        if (batchManager.context != null && batchManager.conversation != null) {
            int spaceCount;
            if (spaceMessages == null) {
                spaceCount = 0;
            } else {
                spaceCount = spaceMessages.size();
            }
            int otherCount;
            if (otherMessages == null) {
                otherCount = 0;
            } else {
                otherCount = otherMessages.size();
            }
            // The capacity is the sum of both list sizes, e.g. 3 space and 2 other messages
            // reserve 5 slots; a null list counts as 0.
            ArrayList<GeneralFileModel> files = new ArrayList<GeneralFileModel>(spaceCount + otherCount);
            if (spaceMessages != null && !spaceMessages.isEmpty()) {
                batchManager.collectSpaceImages(spaceMessages, files);
            }
            if (otherMessages != null && !otherMessages.isEmpty()) {
                batchManager.collectOtherImages(otherMessages, files);
            }
            if (files.isEmpty()) {
                BizLogger.log("CSpace", "SpaceSaveBatchMessageManager",
                        AppStringUtils.join("saveBatchImageMessage: no valid image file messages ! spaceImageMessages.size() = ",
                        String.valueOf(spaceCount), ", otherImageMessages.size() = ", String.valueOf(otherCount)));
                batchManager.finish();
            } else {
                String conversationId = ConversationIdUtils.getConversationId(batchManager.conversation);
                long orgId = ConversationSpaceDispatcher.getOrgId(batchManager.conversation);
                boolean isOrg = ConversationSpaceDispatcher.isSpaceConversation(batchManager.conversation);
                // Non-org conversations pass org id 0, so the files are saved to the personal
                // space; the batch callback is used when set, otherwise the default callback.
                AccountUtils.open(batchManager.context, !isOrg ? 0L : orgId, files, conversationId,
                        batchManager.callback == null ? AccountUtils.defaultCallback : batchManager.callback);
            }
        } else {
            BizLogger.log("CSpace", "SpaceSaveBatchMessageManager", "saveBatchImageMessage: mContext or mConversation is null");
            batchManager.finish();
        }
    }

    /**
     * Reads the number after the underscore of a two-part from string, e.g. "org_123" gives 123.
     * Anything else gives 0: null or empty input, "a_b_c" with three parts, "org" with one part,
     * or a non-numeric tail such as "org_x", whose exception is caught and printed.
     */
    @Override
    public long parseOrgId(String myFrom) {
        long fromUserId = 0;
        if (!TextUtils.isEmpty(myFrom)) {
            String[] arr = myFrom.split("_");
            if (arr.length == 2) {
                try {
                    fromUserId = Long.parseLong(arr[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return fromUserId;
    }

    /**
     * This getter and getCurrentAccountName return the same value from AccountUtils.
     */
    @Override
    public String getAccountName() {
        return AccountUtils.getAccountName();
    }

    @Override
    public String getCurrentAccountName() {
        return AccountUtils.getAccountName();
    }

    /**
     * Takes the optional dentry under "data" and the source under "space_transfer_src" from the
     * bundle; with a null bundle the object path is saved alone.
     */
    @Override
    public void saveDownloadUrl(Context context, UserProfileExtensionObject myUserProfileObject, Bundle myExtraData, String objectPath) {
        DentryModel model = null;
        String src = null;
        if (myExtraData != null) {
            model = myExtraData.getParcelable("data");
            src = myExtraData.getString("space_transfer_src");
        }
        AccountUtils.open(context, model, objectPath, src);
    }

    /**
     * Reads the bundle the same way as saveDownloadUrl, but saves under userId and hands the
     * listener to the save call.
     */
    @Override
    public void saveDownloadUrlToOrg(Context context, long userId, Bundle myExtraData, String objectPath, final AsyncCallback<Void> listener) {
        DentryModel model = null;
        String src = null;
        if (myExtraData != null) {
            model = myExtraData.getParcelable("data");
            src = myExtraData.getString("space_transfer_src");
        }
        AccountUtils.open(context, userId, model, objectPath, src, listener);
    }

    /**
     * A null SpaceDo does nothing; otherwise the converted dentry is saved under myId with no URL,
     * source or callback.
     */
    @Override
    public void saveSpaceFile(Context context, SpaceDo spaceDo, long myId) {
        if (spaceDo != null) {
            DentryModel model = SpaceDentryConverter.toDentry(spaceDo);
            AccountUtils.open(context, myId, model, null, null, null);
        }
    }

    @Override
    public void saveUrlFile(Context context, long orgId, String fromId, String digs) {
        super.saveUrlFile(context, orgId, fromId, digs);
        AccountUtils.open(context, orgId, fromId, digs);
    }

    @Override
    public void saveUrl(Context activity, long userId, String content) {
        AccountUtils.open(activity, userId, content);
    }

    @Override
    public void saveNamedUrl(Context context, String myFromId, String myFromString, Bundle myExtraData) {
        super.saveNamedUrl(context, myFromId, myFromString, myExtraData);
        AccountUtils.open(context, myFromId, myFromString, myExtraData);
    }

    /**
     * Converts every SpaceDo to a dentry and opens the list; a null or empty list passes null, not
     * an empty list. The bundle supplies the source, the statistic key and an optional serialized
     * message.
     */
    @Override
    public void openSpaceFiles(Context context, long userId, final List<SpaceDo> list, Bundle bundle) {
        super.openSpaceFiles(context, userId, list, bundle);
        List<DentryModel> dentryList = null;
        if (list != null && !list.isEmpty()) {
            dentryList = new ArrayList<DentryModel>();
            for (SpaceDo spaceDo : list) {
                DentryModel dentry = SpaceDentryConverter.toDentry(spaceDo);
                dentryList.add(dentry);
            }
        }

        String src = null;
        String statisticKey = null;
        Message message = null;
        if (bundle != null) {
            src = bundle.getString("space_transfer_src");
            statisticKey = bundle.getString("space_statistic_key");
            if (bundle.containsKey("message")) {
                message = (Message) bundle.getSerializable("message");
            }
        }

        AccountUtils.open(context, userId, dentryList, null, src, statisticKey, message, null, bundle);
    }

    /**
     * Unlike openSpaceFiles, this method needs a non-null bundle, whose "data" already holds
     * dentry models.
     */
    @Override
    public void openDentriesFromBundle(Context context, Bundle bundle) {
        Message message = null;
        List<DentryModel> dentryList = bundle.getParcelableArrayList("data");
        String src = bundle.getString("space_transfer_src");
        String statisticKey = bundle.getString("space_statistic_key");
        if (bundle.containsKey("message")) {
            message = (Message) bundle.getSerializable("message");
        }
        AccountUtils.open(context, dentryList, src, statisticKey, message);
    }

    @Override
    public boolean isLoggedIn() {
        return AccountUtils.isLoggedIn();
    }

    /**
     * The SpaceDo is read from "data" when a bundle exists, and the whole bundle goes along for
     * the page's other extras.
     */
    @Override
    public void openFile(final Context activity, final Bundle bundle, long orgId, final AsyncCallback<Void> listener) {
        SpaceDo spaceDo = null;
        if (bundle != null) {
            spaceDo = bundle.getParcelable("data");
        }
        AccountUtils.open(activity, spaceDo, orgId, bundle, listener);
    }

    /**
     * With the new space entry on, the new entry page opens and the listener gets success at once
     * with null. Otherwise the listener is handed to the old page's open call.
     */
    @Override
    public void openAllFiles(final Context activity, long userId, String content, final AsyncCallback<Void> listener) {
        if (isNewSpaceEntryEnabled()) {
            AccountUtils.openNewSpaceEntry(activity, userId);
            if (listener != null) {
                listener.onDataReceived(null);
            }
        } else {
            AccountUtils.open(activity, userId, content, listener, true);
        }
    }

    /**
     * Uses the same switch as openAllFiles; the new entry opens with user id 0.
     */
    @Override
    public void openAllFilesPage(final Context activity, UserProfileExtensionObject myUserProfileObject) {
        if (isNewSpaceEntryEnabled()) {
            AccountUtils.openNewSpaceEntry(activity, 0L);
        } else {
            AccountUtils.open(activity);
        }
    }

    /**
     * Behaves like openFile, but needs a non-null bundle.
     */
    @Override
    public void openFileFromBundle(final Context context, final Bundle bundle, long orgId, final AsyncCallback<Void> listener) {
        SpaceDo spaceDo = bundle.getParcelable("data");
        AccountUtils.open(context, spaceDo, orgId, bundle, listener);
    }

    @Override
    public String buildDownloadUrl(String prefix, String objectPath, String suffix) {
        return AccountUtils.buildDownloadUrl(prefix, objectPath, suffix);
    }

    @Override
    public AsyncCallback<Void> getDefaultCallback() {
        return AccountUtils.defaultCallback;
    }

    /**
     * A missing SpaceDo opens with a null dentry instead of failing here.
     */
    @Override
    public void openDentryFromBundle(Context activity, Bundle bundle, AsyncCallback<Void> callback) {
        SpaceDo spaceDo = bundle.getParcelable("data");
        DentryModel model = null;
        if (spaceDo != null) {
            model = SpaceDentryConverter.toDentry(spaceDo);
        }
        AccountUtils.open(activity, model, callback);
    }

    @Override
    public void openFolder(Context context, long orgId, int type, String myFromId, String pathId, String pathString, List<SpaceDo> spaceDos, String title, boolean showDialog, boolean show, String myFromString, AsyncCallback<Void> listener, int cspaceVersion, boolean bool) {
        ArrayList<DentryModel> list = new ArrayList<DentryModel>(spaceDos.size());
        for (SpaceDo spaceDo : spaceDos) {
            DentryModel dentry = SpaceDentryConverter.toDentry(spaceDo);
            list.add(dentry);
        }
        AccountUtils.open(context, orgId, 4, myFromId, null, null, list, null, true, true, null, null, 4, false);
    }

    /**
     * Clears the session cache first, then the SDK cache of the default mail account; with no
     * default account, only the session cache is cleared.
     */
    @Override
    public void clearCache() {
        SessionCache.clear();
        String defaultAccountName = MailAccountApi.getAccountApi().getDefaultAccountName();
        if (!TextUtils.isEmpty(defaultAccountName)) {
            CSpaceManager.forAccount(defaultAccountName).clearCache();
        }
    }

    /**
     * Searches space files by keyword; an empty query posts a null result. With the v2 search
     * switch on (default true), a negative position returns null, a position of 0 sends no cursor,
     * and a positive position is sent as the cursor string, e.g. pos 20 sends "20". Results go
     * through SpaceSearchCallback. With the switch off, the common space ids are listed first, and
     * SearchListCallback searches within them.
     */
    @Override
    public void searchFiles(Activity activity, String query, int pos, int limit, final AsyncCallback<SearchResult> callback) {
        if (TextUtils.isEmpty(query)) {
            SearchCallbacks.postResult(callback, null);
            return;
        }
        boolean enableNewSearch = SwitchConfigManager.getInstance().getBoolean("f_cspace_search_v2_enable_for_search_engine", true);
        if (enableNewSearch) {
            // On the v2 path, a null callback means no search is made at all.
            if (callback != null) {
                if (pos < 0) {
                    callback.onDataReceived(null);
                    return;
                }
                AsyncCallback uiListener = ConversationResultDispatcher.wrapCallback(new SpaceSearchCallback(activity, callback, query, pos, limit), AsyncCallback.class, activity);
                String cursor = pos <= 0 ? null : String.valueOf(pos);
                // The fixed arguments 3 and 0 and the null filters go with the query, the cursor
                // and the limit to searchDentries.
                ConversationSpaceIdFetcher.getInstance().searchDentries(query, null, 3, 0L, null, null, cursor, limit, uiListener);
            }
        } else {
            // The old path goes through the SpaceInterface singleton rather than calling this
            // instance directly.
            SpaceInterface spaceInterface = SpaceInterface.getInstance();
            AsyncCallback listener = new SearchListCallback(query, pos, limit, callback, activity);
            spaceInterface.listCommonSpaceIds(activity,
                    activity != null
                    ? ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(listener, AsyncCallback.class, activity) : listener);
        }
    }

    /**
     * Returns the conversation's cached dentries as SpaceDo objects and never returns null: an
     * empty id, a missing map or no entry gives an empty list. The cached list is copied first, so
     * the conversion reads a snapshot rather than the list held in DentryCache.
     */
    @Override
    public List<SpaceDo> getCachedFiles(String conversationId) {
        List<DentryModel> list = null;
        if (!TextUtils.isEmpty(conversationId) && DentryCache.map != null) {
            List<DentryModel> dentryModelList = DentryCache.map.get(conversationId);
            if (dentryModelList != null) {
                list = new ArrayList<DentryModel>(dentryModelList.size());
                list.addAll(dentryModelList);
            }
        }
        ArrayList<SpaceDo> spaceListList = new ArrayList<SpaceDo>();
        if (list != null && !list.isEmpty()) {
            for (DentryModel model : list) {
                SpaceDo spaceDo = SpaceDentryConverter.toSpaceDo(model);
                spaceListList.add(spaceDo);
            }
        }
        return spaceListList;
    }

    /**
     * Converts each SpaceDo and removes the dentries with no callback; a null list does nothing.
     */
    @Override
    public void removeFiles(List<SpaceDo> list) {
        if (list != null) {
            ArrayList<DentryModel> dentryList = new ArrayList<DentryModel>();
            for (SpaceDo spaceDo : list) {
                DentryModel dentry = SpaceDentryConverter.toDentry(spaceDo);
                dentryList.add(dentry);
            }
            ConversationSpaceIdFetcher.getInstance().removeDentries(dentryList, null);
        }
    }

    /**
     * Builds the list of common space ids on the Aether task runner: the local common list first,
     * then ids from up to 1000 local group conversations through ListGroupCallback. On remote
     * success those ids are appended to the local list; on failure the local list is delivered
     * alone.
     */
    @Override
    public void listCommonSpaceIds(final Activity activity, final AsyncCallback<List<String>> callback) {
        Aether.getTaskRunner().start(new Runnable() {
            @Override
            public void run() {
                final List<String> spaceList = ConversationSpaceList.getCommonSpaceList();
                AsyncCallback<List<String>> remoteCallback = new AsyncCallback<List<String>>() {

                    @Override
                    public void onDataReceived(List<String> data) {
                        // If the local list is null, the remote ids are dropped and null is
                        // delivered.
                        if (spaceList != null && data != null) {
                            spaceList.addAll(data);
                        }
                        if (callback != null) {
                            callback.onDataReceived(spaceList);
                        }
                    }

                    @Override
                    public void onProgress(List<String> object, int progress) {

                    }

                    @Override
                    public void onException(String errorCode, String errorMsg) {
                        if (callback != null) {
                            callback.onDataReceived(spaceList);
                        }
                    }
                };

                // The remote callback is bound to the activity only when one is given; the
                // group-list callback is wrapped as well, with the same activity, which may be
                // null.
                if (activity != null) {
                    remoteCallback = ((EventButler) Doraemon.getArtifact("EVENTBUTLER"))
                            .newCallback(remoteCallback, AsyncCallback.class, activity);
                }

                Activity alive = activity;
                IMEngine.getIMService(ConversationService.class)
                        .listLocalGroupConversations(((EventButler) Doraemon.getArtifact("EVENTBUTLER"))
                        .newCallback(new ListGroupCallback(remoteCallback), Callback.class, alive), 1000);
            }
        });
    }

    @Override
    public long parseSpaceId(String sourceString) {
        return AccountUtils.parseSpaceId(sourceString);
    }

    @Override
    public void previewFile(Context activity, SpaceDo spaceDo) {
        AccountUtils.previewSpaceFile(activity, spaceDo);
    }

    @Override
    public String buildSavePath(String spaceId, String fileName, String filePath) {
        return ConversationSpaceList.buildSavePath(spaceId, fileName, filePath);
    }

    /**
     * fileName is passed before filePath here, the reverse of this method's parameter order.
     */
    @Override
    public String buildDentryPath(String spaceId, String dentryId, String filePath, String fileName) {
        return ConversationSpaceList.buildDentryPath(spaceId, dentryId, fileName, filePath);
    }

    /**
     * Only entries of type "file" whose path has a cloud-doc extension get a name rebuilt by
     * SpaceFileTypes.buildDisplayName; every other input returns fileName unchanged.
     */
    @Override
    public String getDisplayName(String fileType, String fileName, String filePath) {
        String outputName = fileName;
        if (TextUtils.equals(fileType, "file")) {
            if (SpaceFileTypes.isCloudDocExtension(filePath)) {
                outputName = SpaceFileTypes.buildDisplayName(fileName, filePath);
            }
        }

        return outputName;
    }

    @Override
    public void init(Application application) {
    }

    @Override
    public void checkSpaceAdmin(Activity activity, String spaceId, AsyncCallback<Boolean> listener) {
        ConversationResultDispatcher.resolveAdmin(activity, spaceId, listener);
    }

    @Override
    public int getSpaceType(String spaceFrom) {
        int cspaceVersion = SpaceCacheManager.getInstance().getSpaceType(spaceFrom);
        return cspaceVersion;
    }

    @Override
    public int getFileTypeCode(String fileName, String extension) {
        return SpaceFileTypes.getTypeCode(fileName, extension);
    }

    /**
     * Formats the current date as year, then zero-padded month and day. Calendar months start at
     * 0, hence the + 1; e.g. MONTH 2 and DAY_OF_MONTH 7 append "03" and "07".
     */
    @Override
    public String getTodayString() {
        Calendar now = CalendarFactory.create();
        now.setTimeInMillis(System.currentTimeMillis());
        DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
        builder.append(now.get(Calendar.YEAR));
        int month = now.get(Calendar.MONTH) + 1;
        if (month < 10) {
            builder.append("0");
        }
        builder.append(month);
        int day = now.get(Calendar.DAY_OF_MONTH);
        if (day < 10) {
            builder.append("0");
        }
        builder.append(day);
        return builder.toString();
    }

    /**
     * Empties each of the ten SpaceCacheManager collections that exists and resets lastSpace; a
     * null collection is skipped, not created.
     */
    @Override
    public void clearSpaceCache() {
        super.clearSpaceCache();
        SpaceCacheManager cacheManager = SpaceCacheManager.getInstance();
        if (cacheManager.spaceTypes != null) {
            cacheManager.spaceTypes.clear();
        }
        if (cacheManager.spaceNames != null) {
            cacheManager.spaceNames.clear();
        }
        if (cacheManager.spaceOrgIds != null) {
            cacheManager.spaceOrgIds.clear();
        }
        if (cacheManager.spacePaths != null) {
            cacheManager.spacePaths.clear();
        }
        if (cacheManager.spaceAdmins != null) {
            cacheManager.spaceAdmins.clear();
        }
        if (cacheManager.spacePermissions != null) {
            cacheManager.spacePermissions.clear();
        }
        if (cacheManager.conversationSpaces != null) {
            cacheManager.conversationSpaces.clear();
        }
        if (cacheManager.orgSpaces != null) {
            cacheManager.orgSpaces.clear();
        }
        if (cacheManager.folderNames != null) {
            cacheManager.folderNames.clear();
        }
        if (cacheManager.recentSpaces != null) {
            cacheManager.recentSpaces.clear();
        }
        cacheManager.lastSpace = null;
    }

    /**
     * Records the click under contact_servewindow_cspace_click before opening the space with the
     * profile-system source.
     */
    @Override
    public void openSpaceRobot(final Context context, long dingId) {
        super.openSpaceRobot(context, dingId);
        CallbackProxyFactory.getTracker().ctrlClicked("contact_servewindow_cspace_click");
        AccountUtils.open(context, dingId, SpaceConstants.FROM_PROFILE_SYSTEM);
    }

    @Override
    public boolean isDocumentType(String fileType) {
        return SpaceFileTypes.isDocumentType(fileType);
    }

    @Override
    public boolean isVideoType(String fileType) {
        return SpaceFileTypes.isVideoType(fileType);
    }

    @Override
    public boolean isImageType(String fileType) {
        return SpaceFileTypes.isImageType(fileType);
    }

    @Override
    public String stripExtension(String fileName, String version) {
        String name = SpaceFileTypes.stripExtension(fileName, null);
        return name;
    }

    /**
     * The manager is looked up for the current account before the id check; an empty space or
     * dentry id skips the deletion.
     */
    @Override
    public void deleteLocalCache(String spaceId, String dentryId) {
        LocalCacheManager cacheManager = LocalCacheManager.forAccount(AccountUtils.getAccountName());
        if (!TextUtils.isEmpty(spaceId) && !TextUtils.isEmpty(dentryId)) {
            cacheManager.cacheService.deleteLocalCache(spaceId, dentryId, cacheManager.accountName);
        }
    }

    /**
     * Downloads without progress notification; success delivers the absolute local path.
     */
    @Override
    public void downloadFile(SpaceDo spaceDo, AsyncCallback<String> callback) {
        downloadFile(spaceDo, false, callback);
    }

    /**
     * A null callback means no download starts. Progress events are dropped, success hands over
     * the absolute local path, and errors pass code and message; the domain is null.
     */
    @Override
    public void downloadFile(SpaceDo spaceDo, boolean showProgress, final AsyncCallback<String> callback) {
        if (callback != null) {
            DownloadParam parameters = new DownloadParam();
            parameters.spaceDo = spaceDo;
            parameters.notifyProgress = showProgress;
            DownloadCallback listener = new DownloadCallback() {
                @Override
                public void onProgress(int progress, long downloadId, long status) {

                }

                @Override
                public void onSuccess(String absolutePath) {
                    callback.onDataReceived(absolutePath);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    callback.onException(errorCode, errorMsg);
                }
            };
            DownloadManager.getInstance().download(parameters, null, listener);
        }
    }

    /**
     * Uses immediately true and a null domain.
     */
    @Override
    public void downloadFile(SpaceDo spaceDo, boolean showProgress, DownloadCallback callback) {
        downloadFile(spaceDo, showProgress, true, callback);
    }

    @Override
    public void downloadFile(SpaceDo spaceDo, boolean showProgress, boolean immediately, DownloadCallback callback) {
        downloadFile(spaceDo, null, showProgress, immediately, callback);
    }

    @Override
    public void downloadFile(SpaceDo spaceDo, String domain, boolean showProgress, DownloadCallback callback) {
        downloadFile(spaceDo, domain, false, true, callback);
    }

    /**
     * Builds the DownloadParam with the file, the progress flag and the immediately flag, then
     * hands it to DownloadManager with the domain.
     */
    @Override
    public void downloadFile(SpaceDo spaceDo, String domain, boolean showProgress, boolean immediately, DownloadCallback callback) {
        DownloadParam parameters = new DownloadParam();
        parameters.spaceDo = spaceDo;
        parameters.notifyProgress = showProgress;
        parameters.immediately = immediately;
        DownloadManager.getInstance().download(parameters, domain, callback);
    }

    /**
     * Uploads a local file into a known space and needs both the space id and the path. Unlike
     * uploadFileToSpace, a null model on completion reports the upload-failed text, statuses other
     * than 0 and 3 return without a listener call, and failures are not logged here.
     */
    @Override
    public void uploadLocalFile(Context context, String spaceId, String localPath, final UploadListener listener) {
        if (listener == null) {
            return;
        }

        if (TextUtils.isEmpty(spaceId) || TextUtils.isEmpty(localPath)) {
            listener.onError("", context.getString(R.string.msg_space_upload_failed));
            BizLogger.log("CSpace", "uploadFile2Space", "uploadFile2Space and spaceId is null");
            return;
        }

        UploadParam parameters = new UploadParam();
        parameters.spaceId = spaceId;
        parameters.localPath = localPath;
        UploadManager.UploadProgressListener progressListener = new UploadManager.UploadProgressListener() {
            @Override
            public void onProgress(long dentryId, long total, long progress) {
                listener.onProgress(total, progress);
            }

            @Override
            public void onUploaded(long id, DentryModel model) {
                if (model != null) {
                    if (model.getUploadStatus() == 0) {
                        SpaceDo spaceDo = SpaceDentryConverter.toSpaceDo(model);
                        listener.onSuccess(spaceDo);
                        return;
                    } else if (model.getUploadStatus() != 3) {
                        return;
                    }
                }
                String message = AppContextHolder.getInstance().getContext()
                        .getString(R.string.msg_space_upload_failed);
                listener.onError("", message);
            }

            @Override
            public void onFailed(long id, DentryModel model, RpcError sdkError) {
                // Maps code 13026000 with status 3 to the capacity-limit text, as
                // uploadFileToSpace does.
                if (model != null && model.getUploadStatus() == 3 && sdkError != null
                        && "13026000".equals(sdkError.code)) {
                    String message = AppContextHolder.getInstance().getContext()
                            .getString(R.string.cspace_capacity_limit);
                    listener.onError("", message);
                } else {
                    RpcError error = RpcError.from(sdkError);
                    listener.onError(error.code, error.message);
                }
            }
        };
        AccountUtils.uploadToSpace(context, parameters, null, progressListener);
    }

    /**
     * The one-argument form passes null where the two-argument form passes the key.
     */
    @Override
    public void startDownload(SpaceDo spaceDo) {
        DownloadManager.getInstance().download(spaceDo, null);
    }

    @Override
    public void startDownload(SpaceDo spaceDo, String key) {
        DownloadManager.getInstance().download(spaceDo, key);
    }

    /**
     * Builds a share link for a space file and opens the share page with its URL and code. Both
     * ids must parse as longs; a null or non-numeric id reports the parameter-error text. A result
     * flagged successful reports success even when it carries no link info, and then nothing
     * opens. An unsuccessful result reports its code and message; a null result reports the
     * link-share-failed text.
     */
    @Override
    public void shareFileLink(final Context context, final SpaceDo spaceDo, final AsyncCallback<Object> apiEventListener) {
        if (spaceDo == null) {
            if (apiEventListener != null) {
                apiEventListener.onException(null, AppContextHolder.getInstance().getContext().getString(R.string.space_save_param_error));
            }
            return;
        }

        long spaceId = 0;
        long fileId = 0;
        try {
            spaceId = Long.parseLong(spaceDo.spaceId);
            fileId = Long.parseLong(spaceDo.fileId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            if (apiEventListener != null) {
                apiEventListener.onException(null, AppContextHolder.getInstance().getContext().getString(R.string.space_save_param_error));
            }
            return;
        }

        AsyncCallback<ShareLinkResult> buildLinkCallback = new AsyncCallback<ShareLinkResult>() {
            @Override
            public void onDataReceived(ShareLinkResult result) {
                if (result != null) {
                    // result.success is parsed leniently, so a missing or unparsable value counts
                    // as false.
                    if (NumberUtils.parseBoolean(result.success, false)) {
                        if (result.info != null) {
                            AccountUtils.open(context, result.info.linkUrl, result.info.linkCode, spaceDo.fileName, spaceDo.fileType, spaceDo.type);
                        }
                        if (apiEventListener != null) {
                            apiEventListener.onDataReceived(null);
                        }
                    } else {
                        if (apiEventListener != null) {
                            apiEventListener.onException(String.valueOf(result.code), result.message);
                            BizLogger.log("CSpace", "SpaceInterfaceImpl", ErrorFormatter.format("buildShareLink", String.valueOf(result.code), result.message, null));
                        }
                    }
                } else {
                    if (apiEventListener != null) {
                        String message = AppContextHolder.getInstance().getContext()
                                .getString(R.string.dt_space_link_share_failed);
                        apiEventListener.onException(null, message);
                    }
                }
            }

            @Override
            public void onProgress(ShareLinkResult object, int progress) {

            }

            @Override
            public void onException(String errorCode, String errorMsg) {
                if (apiEventListener != null) {
                    apiEventListener.onException(errorCode, errorMsg);
                }
            }
        };
        // The callback is bound to the activity only when the context is one.
        if (context instanceof Activity) {
            buildLinkCallback = CallbackProxyFactory.getEventButler().newCallback(buildLinkCallback, AsyncCallback.class, (Activity) context);
        }
        ShareLinkBuilder.build(null, null, spaceId, fileId, false, true, buildLinkCallback);
    }

    @Override
    public void openSpace(Context activity, SpaceDo spaceDo) {
        AccountUtils.openSpace(activity, spaceDo);
    }

    /**
     * Looks up the local path of a dentry after a login check. An SDK exception is delivered as a
     * null path through onDataReceived, so callers see a missing file and a failure the same way.
     * A failed login check produces no call on the listener.
     */
    @Override
    public void getLocalPath(final String spaceId, final String fileId, final AsyncCallback<String> apiEventListner) {
        super.getLocalPath(spaceId, fileId, apiEventListner);
        SimpleCallback apiEventListener = new SimpleCallback() {
            @Override
            public void onProgress(Object object, int progress) {
                super.onProgress(object, progress);
            }

            @Override
            public void onException(String errorCode, String errorMsg) {
                super.onException(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(Void v) {
                super.onSuccess(v);
                ResultCallback<String> resultCallback = new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String localPath) {
                        if (apiEventListner != null) {
                            apiEventListner.onDataReceived(localPath);
                        }
                    }

                    @Override
                    public void onException(AlimeiSdkException exception) {
                        if (apiEventListner != null) {
                            apiEventListner.onDataReceived(null);
                        }
                    }
                };
                CSpaceManager.forAccount(AccountUtils.getAccountName()).getDentryModelLocalPath(spaceId, fileId, resultCallback);
            }
        };
        AppContextHolder.getInstance().getContext();
        AccountUtils.checkAccountLogin(apiEventListener);
    }

    /**
     * Without a listener nothing happens. Empty content fails with the content-not-null text;
     * otherwise the comment is posted with the nickname map, the at-names and the data pack, and
     * the resulting model reaches the listener.
     */
    @Override
    public void addComment(String objectId, int domain, String domainParentId, long appId, Map<Long, String> id2nickMap, String content, String atNameString, String myDataPackString, final AsyncCallback<CommentModel> apiEventListener) {
        if (apiEventListener != null) {
            if (TextUtils.isEmpty(content)) {
                String message = AppContextHolder.getInstance().getContext()
                        .getString(R.string.dt_ding_peg_content_not_null_tip);
                apiEventListener.onException("", message);
            } else {
                ConversationSpaceIdFetcher.getInstance().postComment(objectId, domain, domainParentId, 0,
                        id2nickMap, content, atNameString, myDataPackString, apiEventListener);
            }
        }
    }

    /**
     * Both short forms pass null for the owner id and the data pack.
     */
    @Override
    public void addLike(String objectId, int domain, String domainParentId, AsyncCallback<CommentModel> apiEventListener) {
        addLike(objectId, domain, domainParentId, null, null, apiEventListener);
    }

    @Override
    public void addLike(String objectId, int domain, String domainParentId, String objectOwnerId, AsyncCallback<CommentModel> apiEventListener) {
        addLike(objectId, domain, domainParentId, objectOwnerId, null, apiEventListener);
    }

    /**
     * A null listener skips the request. CreateNewLikeCallback receives the domain, parent id and
     * object id along with the listener.
     */
    @Override
    public void addLike(String objectId, int domain, String domainParentId, String objectOwnerId, String myDataPackString, AsyncCallback<CommentModel> apiEventListener) {
        ConversationSpaceIdFetcher manager = ConversationSpaceIdFetcher.getInstance();
        if (apiEventListener != null) {
            CreateNewLikeCallback callback = new CreateNewLikeCallback(manager, domain, domainParentId, objectId, apiEventListener);
            manager.likeService.createLikeV1(objectId, domain, domainParentId, objectOwnerId, myDataPackString, callback);
        }
    }

    @Override
    public void cancelLike(String objectId, int domain, AsyncCallback<CommentModel> apiEventListener) {
        ConversationSpaceIdFetcher manager = ConversationSpaceIdFetcher.getInstance();
        if (apiEventListener != null) {
            CancelLikeCallback callback = new CancelLikeCallback(manager, apiEventListener);
            manager.likeService.cancelLike(objectId, domain, callback);
        }
    }

    @Override
    public void openComments(Context context, String objectId, String objectContainerId, int objectType, String conversationId) {
        openComments(context, objectId, objectContainerId, 0, null, conversationId, null);
    }

    @Override
    public void openComments(Context activity, String fileId, String fileName, int myview, String myFromId, String myFromString, String myExtraInfo) {
        openComments(activity, fileId, fileName, myview, myFromId, myFromString, myExtraInfo, null);
    }

    @Override
    public void openComments(Context activity, String fileId, String fileName, int myview, String myFromId, String myFromString, String myExtraInfo, Bundle extra) {
        AccountUtils.open(activity, fileId, fileName, myview, myFromId, myFromString, myExtraInfo, extra);
    }

    @Override
    public void listLikes(String objectId, int domain, final AsyncCallback<CommentListModel> apiEventListener) {
        if (apiEventListener != null) {
            ConversationSpaceIdFetcher.getInstance().fetchLikeList(objectId, 1, apiEventListener);
        }
    }

    /**
     * Changes whether an org group syncs its files; it works only for conversations that are both
     * group and space conversations, and anything else fails with 13020005 and the just-org-group
     * text. The space id is resolved from the conversation's id, extension and title. An id that
     * does not parse to a positive number fails with 2012; otherwise the space service sets the
     * status and ChangeSyncStatusCallback reports the result.
     */
    @Override
    public void setOrgGroupSyncStatus(Conversation conversation, final String enable, AsyncCallback<Boolean> callback) {
        boolean groupConversation = ConversationSpaceDispatcher.isGroupConversation(conversation);
        boolean orgConversation = ConversationSpaceDispatcher.isSpaceConversation(conversation);
        if (!groupConversation || !orgConversation) {
            if (callback != null) {
                String message = AppContextHolder.getInstance().getContext()
                        .getString(R.string.dt_conversation_setting_just_org_group);
                callback.onException("13020005", message);
            }
            return;
        }
        OrgConversationModel model = new OrgConversationModel();
        model.conversationId = conversation.conversationId();
        model.extension = conversation.extension();
        model.title = conversation.title();
        final AsyncCallback<Boolean> apiEvent = callback;
        AsyncCallback<String> spaceIdListener = new AsyncCallback<String>() {

            @Override
            public void onDataReceived(String spaceIdString) {
                long spaceId = NumberUtils.parseLong(spaceIdString, 0);
                if (spaceId <= 0) {
                    apiEvent.onException("2012", "data error");
                    return;
                }

                ConversationSpaceIdFetcher manager = ConversationSpaceIdFetcher.getInstance();
                ChangeSyncStatusCallback statusCallback = new ChangeSyncStatusCallback(manager, apiEvent);
                manager.spaceService.setOrgGroupSyncStatus(spaceId, enable, statusCallback);
            }

            @Override
            public void onProgress(String object, int progress) {

            }

            @Override
            public void onException(String errorCode, String errorMsg) {
                if (apiEvent != null) {
                    apiEvent.onException(errorCode, errorMsg);
                }
            }
        };
        ConversationSpaceUtils.resolveSpaceIdFromOrgModel(model, spaceIdListener);
    }

    /**
     * DentryValidator decides which characters are illegal; each one is replaced with an
     * underscore.
     */
    @Override
    public String replaceIllegalChars(String content) {
        return DentryValidator.replaceIllegalChars(content, (CharSequence) "_");
    }

    @Override
    public String sanitizeName(String title) {
        return NameSanitizer.sanitize(title);
    }

    /**
     * Builds a QR share target only for a DingtalkMessage that carries a SpaceDo; anything else
     * returns null. UrlUtil.addParam appends objectId, objectType 0, objectContainer, orgId and
     * name in that order.
     */
    @Override
    public QrShareInfo getQrShareInfo(Context context, Message message) {
        if (message == null || !(message instanceof DingtalkMessage)) {
            return null;
        }
        Object thirdPartyDo = ((DingtalkMessage) message).mThirdPartyDo;
        if (!(thirdPartyDo instanceof SpaceDo)) {
            return null;
        }
        QrShareInfo shareInfo = new QrShareInfo();
        SpaceDo spaceDo = (SpaceDo) thirdPartyDo;
        shareInfo.name = spaceDo.fileName;
        shareInfo.url = "https://qr.chat.example/action/messagejump";
        shareInfo.url = UrlUtil.addParam(shareInfo.url, "objectId", spaceDo.fileId);
        shareInfo.url = UrlUtil.addParam(shareInfo.url, "objectType", "0");
        shareInfo.url = UrlUtil.addParam(shareInfo.url, "objectContainer", spaceDo.spaceId);
        shareInfo.url = UrlUtil.addParam(shareInfo.url, "orgId", spaceDo.orgId);
        shareInfo.url = UrlUtil.addParam(shareInfo.url, "name", spaceDo.fileName);
        return shareInfo;
    }

    @Override
    public void checkAccountLogin(SimpleCallback checkAccountLoginListener) {
        AccountUtils.checkAccountLogin(checkAccountLoginListener);
    }

    @Override
    public void openLocalFile(Activity activity, String fileName, String localPath) {
        ConversationResultDispatcher.openLocalFile(activity, fileName, localPath);
    }

    @Override
    public int getMediaType(String fileName, String fileType) {
        return SpaceFileTypes.getMediaType(fileName, fileType);
    }

    @Override
    public int getIconResId(String name, String type, String spaceType) {
        return SpaceFileTypes.getIconResId(name, type, spaceType);
    }

    @Override
    public int getFileCategory(String fileName, String fileType) {
        return SpaceFileTypes.getTypeCode(fileName, null);
    }

    @Override
    public boolean isPreviewSupported(String extension) {
        return SpaceFileTypes.isPreviewable(extension);
    }

    @Override
    public boolean isQuickEditSupported(String extension) {
        return SpaceFileTypes.isQuickEditable(extension);
    }

    /**
     * The launcher gets a reserved value of 0 with the edit arguments.
     */
    @Override
    public void startEdit(Activity activity, EditArgs editArgs, AsyncCallback<Void> listener) {
        SpaceEditLauncher launcher = SpaceEditLauncher.getInstance();
        long reserved = 0;
        launcher.launch(activity, editArgs, reserved, listener);
    }

    /**
     * Saves an online-edited document back to its space using ids from the bundle. The request is
     * sent only when the space id parses to a positive long and a file id exists; otherwise the
     * listener gets 20170720. Toasts for results appear only when the bundle says the user changed
     * the file; exceptions are logged and shown in every case.
     */
    @Override
    public void saveOnlineDoc(final Bundle args) {
        if (args == null)
            return;
        final String spaceId = args.getString("intent_key_space_id");
        final String fileId = args.getString("intent_key_file_id");
        final String msgId = args.getString("message_id");
        final String fromConversationId = args.getString("conversation_id");
        // -1 marks a missing space type and matches none of the types checked later.
        final int spaceType = args.getInt("intent_key_space_type", -1);
        final boolean saveFile = args.getBoolean("intent_key_online_edit_modified_by_me", false);
        if (saveFile) {
            final String pageName = "CommonWebViewActivity";
            final String ctrlName = "cspace_chat_msg_preview_click";
            CallbackProxyFactory.getTracker().ctrlClicked(pageName, ctrlName, null);
        }

        AsyncCallback<OnlineSaveResult> apiEventListener = new AsyncCallback<OnlineSaveResult>() {
            @Override
            public void onDataReceived(OnlineSaveResult result) {
                if (saveFile) {
                    if (result == null) {
                        logSaveError("(result is null)", null);
                        String message = AppContextHolder.getInstance().getContext().getString(R.string.dt_space_online_edit_save_failed_tip);
                        AppUtils.showToast(message);
                    } else if (!result.success) {
                        logSaveError(String.valueOf(result.code), result.message);
                        String message = AppContextHolder.getInstance().getContext().getString(R.string.dt_space_online_edit_save_failed_tip);
                        AppUtils.showToast(message);
                    } else {
                        // For types 5, 3 and 4, the values getEntranceType returns, a successful
                        // save that came from a conversation reopens the file there in the
                        // foreground activity instead of showing the saved toast. With no
                        // lifecycle monitor or no foreground activity, the toast is shown.
                        if (!TextUtils.isEmpty(fromConversationId) && (spaceType == 5
                                || spaceType == 3
                                || spaceType == 4)) {
                            LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
                            if (lifecycleMonitor != null) {
                                Activity foregroundActivity = lifecycleMonitor.getForegroundTopActivity();
                                if (foregroundActivity != null) {
                                    SpaceEditLauncher.getInstance();
                                    SpaceEditLauncher.openConversationFile(foregroundActivity, fromConversationId, spaceId, fileId,
                                            args.getString("intent_key_file_name"));
                                    return;
                                }
                            }
                        }
                        String message = AppContextHolder.getInstance().getContext().getString(R.string.cspace_save_success);
                        AppUtils.showToast(message);
                    }
                }
            }

            @Override
            public void onProgress(OnlineSaveResult object, int progress) {

            }

            @Override
            public void onException(String errorCode, String errorMsg) {
                logSaveError(errorCode, errorMsg);
                AppUtils.showError(errorCode, errorMsg);
            }

            private void logSaveError(String errorCode, String errorMsg) {
                // The log line names the space, file and message ids, so a failure can be matched
                // to its save request.
                BizLogger.log("CSpace", "SpaceInterfaceImpl", ErrorFormatter.format(AppStringUtils.join("saveOnlineDoc: spaceId: ",
                        spaceId, ", fileId: ", fileId, ", msgId: ", msgId), errorCode, errorMsg, null));
            }
        };

        ConversationSpaceIdFetcher manager = ConversationSpaceIdFetcher.getInstance();
        if (NumberUtils.parseLong(spaceId, 0) > 0 && !TextUtils.isEmpty(fileId)) {
            SaveOnlineDocRequest request = new SaveOnlineDocRequest();
            request.spaceId = NumberUtils.parseLong(spaceId, 0);
            request.fileId = fileId;
            // A missing or unparsable message id becomes 0.
            request.msgId = NumberUtils.parseLong(msgId, 0);
            SaveOnlineDocCallback callback = new SaveOnlineDocCallback(manager, apiEventListener);
            manager.onlineDocService.saveOnlineDoc(request, callback);
        } else {
            apiEventListener.onException("20170720", "param error");
        }
    }

    @Override
    public void getConversationSpaceId(Conversation conversation, AsyncCallback<String> apiEventListener) {
        ConversationSpaceUtils.getSpaceIdAsync(conversation, apiEventListener);
    }

    @Override
    public void getMediaInfo(long spaceId, long fileId, AsyncCallback<MediaInfo> callback) {
        ConversationSpaceIdFetcher.getInstance().getMediaInfo(spaceId, fileId, callback);
    }

    @Override
    public boolean isOnlineEditSupported(String extension) {
        return SpaceFileTypes.isOnlineEditable(extension);
    }

    /**
     * Needs a listener; the temp space id comes back through the ConversationSpaceIdFetcher$63
     * callback.
     */
    @Override
    public void getTempSpace(AsyncCallback<String> apiEventListener) {
        ConversationSpaceIdFetcher manager = ConversationSpaceIdFetcher.getInstance();
        if (apiEventListener != null) {
            ConversationSpaceIdFetcher$63 callback = new ConversationSpaceIdFetcher$63(manager, apiEventListener);
            manager.spaceService.getTempSpace(callback);
        }
    }

    /**
     * Fills the print-setting URL by position: %1$s file type 1, %2$s space id, %3$s file id, %4$s
     * the encrypt flag 1 or 0, and %5$s spm, which sits before the fragment. E.g. isEncrypt true
     * yields isEncrypt=1.
     */
    @Override
    public String buildPrintUrl(String spaceId, String fileId, boolean isEncrypt, String spm) {
        String url = "https://h5.chat.example/cloudprinter/index.html?spm=%5$s#/printset?fileType=%1$s&spaceId=%2$s&fileId=%3$s&isEncrypt=%4$s";

        String fileType = "1";
        String encrypt = (isEncrypt) ? "1" : "0";
        return String.format(url, fileType, spaceId, fileId, encrypt, spm);
    }

    @Override
    public void printFile(String spaceId, String fileId, boolean isEncrypt, String spm, AsyncCallback<String> myEventListener) {
        String url = buildPrintUrl(spaceId, fileId, isEncrypt, spm);
        openCloudPrintPreview(url, myEventListener);
    }

    /**
     * Uses the same pattern with file type 2. The media id is first URL-encoded as UTF-8, e.g.
     * "a/b c" becomes "a%2Fb+c". An empty id is formatted as is, and a null one prints as "null".
     */
    @Override
    public String buildMediaPrintUrl(String mediaId, String spm) {
        String url = "https://h5.chat.example/cloudprinter/index.html?spm=%3$s#/printset?fileType=%1$s&mediaId=%2$s";

        String fileType = "2";
        String encodedMediaId;
        {
            if (!TextUtils.isEmpty(mediaId)) {
                try {
                    mediaId = URLEncoder.encode(mediaId, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            encodedMediaId = mediaId;
        }
        return String.format(url, fileType, encodedMediaId, spm);
    }

    @Override
    public void printMedia(String mediaId, String spm, AsyncCallback<String> myEventListener) {
        String url = buildMediaPrintUrl(mediaId, spm);
        openCloudPrintPreview(url, myEventListener);
    }

    /**
     * Routes a print URL to the callback through ConversationResultDispatcher. With the preview
     * entrance config off, the URL goes out without a check. Otherwise the current org's print
     * permission is queried: being bound to a cloud printer and having access right gives the
     * print URL. Any other answer gives the server's url, and a null answer or an exception
     * dispatches an error.
     */
    private void openCloudPrintPreview(final String url, final AsyncCallback<String> callback) {
        boolean clickable = ContactInterface.getInstance().getConfigBoolean("sdevice_cloud_printer_is_preview_entrance_visiable_for_everyone", true);
        BizLogger.log("CSpace", "SpaceInterfaceImpl",
                CommonUtils.getAppendString("SpaceInterfaceImpl", " previewEnabled = ", Boolean.valueOf(clickable)));
        if (!clickable) {
            ConversationResultDispatcher.dispatchResult(url, callback);
            return;
        }

        PrintPermissionChecker checker = PrintPermissionChecker.getInstance();
        long orgId = UserAccountManager.getInstance().getCurrentOrgId();
        AsyncCallback<PrintPermissionResult> permissionListener = new AsyncCallback<PrintPermissionResult>() {
            @Override
            public void onDataReceived(PrintPermissionResult result) {
                if (result != null) {
                    BizLogger.log("CSpace", "SpaceInterfaceImpl",
                            CommonUtils.getAppendString("SpaceInterfaceImpl",
                            " isUserCanPrint result, isBindCloudprint = ", result.isBindCloudprint, ", hasAccessRight = ", result.hasAccessRight,
                            ", url = ", result.url));
                    // Both flags are parsed leniently, so a missing value counts as false and
                    // sends the server's url.
                    if (NumberUtils.parseBoolean(result.isBindCloudprint, false) && NumberUtils.parseBoolean(result.hasAccessRight, false)) {
                        ConversationResultDispatcher.dispatchResult(url, callback);
                    } else {
                        ConversationResultDispatcher.dispatchResult(result.url, callback);
                    }
                } else {
                    BizLogger.log("CSpace", "SpaceInterfaceImpl",
                            CommonUtils.getAppendString("SpaceInterfaceImpl", " isUserCanPrint result is null"));
                    ConversationResultDispatcher.dispatchError((String) null, (String) null, callback);
                }
            }

            @Override
            public void onProgress(PrintPermissionResult object, int progress) {

            }

            @Override
            public void onException(String errorCode, String errorMsg) {
                BizLogger.log("CSpace", "SpaceInterfaceImpl",
                        CommonUtils.getAppendString("SpaceInterfaceImpl", " isUserCanPrint exp code = ", errorCode,
                        ", reason = ", errorMsg));
                ConversationResultDispatcher.dispatchError(errorCode, errorMsg, callback);
            }
        };

        PrintPermissionCallback resultListener = new PrintPermissionCallback(checker, permissionListener);
        checker.printService.isUserCanPrint(orgId, resultListener);
    }

    @Override
    public String buildPrinterFileListUrl(String deviceSn, String serviceId) {
        String url = "https://h5.chat.example/cloudprinter/index.html#/printerfilelist?sn=%1$s&serviceId=%2$s";
        return String.format(url, deviceSn, serviceId);
    }

    /**
     * Three gates in order: the f_cloud_printer switch (default true), when off, gives false; when
     * the entrance is visible to everyone, the cloud-printer file check decides; otherwise
     * ConversationResultDispatcher.isCloudPrintable decides.
     */
    @Override
    public boolean isCloudPrintSupported(String extension) {
        boolean val = false;
        val = SwitchConfigManager.getInstance().getBoolean("f_cloud_printer", true);
        if (!val) {
            return false;
        }

        val = ContactInterface.getInstance().isFeatureVisible("cloud_printer_is_entrance_visiable_for_everyone");
        if (val) {
            return SpaceFileTypes.isCloudPrinterFile(extension);
        }
        return ConversationResultDispatcher.isCloudPrintable(extension);
    }

    /**
     * In preview, with the preview entrance config on (default true), users not flagged as
     * overseas get the plain cloud-printer file check. Overseas users and non-preview calls fall
     * back to isCloudPrintSupported.
     */
    @Override
    public boolean isPrintSupported(String orgId, String extension, boolean isPreview) {
        if (isPreview && ContactInterface.getInstance().getConfigBoolean("sdevice_cloud_printer_is_preview_entrance_visiable_for_everyone", true)) {
            Context context = AppContextHolder.getInstance().getContext();
            boolean isOversea = ContactInterface.getInstance().isOverseasUser(context.getApplicationContext());
            if (!isOversea) {
                return SpaceFileTypes.isCloudPrinterFile(extension);
            }
        }
        boolean val = isCloudPrintSupported(extension);
        return val;
    }

    /**
     * Without a callback, no check is made. With no messages or no targets, the result allows the
     * forward at once. Otherwise the SpaceDo of each DingtalkMessage that carries one is
     * collected, and SpacePermissionChecker decides; an empty collection is still passed to it.
     */
    @Override
    public void checkForwardPermission(Activity activity, List<Message> messages, List<MessageRecipientDataObject> targets, AsyncCallback<PermissionCheckResult> callback) {
        if (callback == null) {
            return;
        }

        PermissionCheckResult result = new PermissionCheckResult();
        if (messages == null || messages.isEmpty() || targets == null || targets.isEmpty()) {
            result.allowed = true;
            callback.onDataReceived(result);
            return;
        }

        List<SpaceDo> spaceDos = new ArrayList<SpaceDo>();
        for (Message message : messages) {
            if (message instanceof DingtalkMessage) {
                Object thirdPartyDo = ((DingtalkMessage) message).mThirdPartyDo;
                if (thirdPartyDo instanceof SpaceDo) {
                    spaceDos.add((SpaceDo) thirdPartyDo);
                }
            }
        }

        SpacePermissionChecker.getInstance().check(activity, spaceDos, targets, callback);
    }

    /**
     * Maps the collaborator arguments onto permission-setting arguments for a single file. The
     * extension and icon come from the file name, the org id parses to 0 when missing or bad, and
     * setting mode 1 is fixed before the handler takes over.
     */
    @Override
    public void editOnlineCollaborators(Context context, EditOnlineCollaboratorArgs args) {
        PermissionSettingArgs permissionSettingArgs = new PermissionSettingArgs();
        permissionSettingArgs.spaceType = args.spaceType;
        permissionSettingArgs.spaceId = args.spaceId;
        permissionSettingArgs.dentryType = "file";
        permissionSettingArgs.dentryId = args.fileId;
        permissionSettingArgs.dentryName = args.fileName;
        permissionSettingArgs.extension = SpaceFileTypes.getExtension(args.fileName);
        permissionSettingArgs.dentryIconResId = SpaceFileTypes.getIconResId(args.fileName, permissionSettingArgs.extension, permissionSettingArgs.dentryType);
        permissionSettingArgs.orgId = NumberUtils.parseLong(args.orgId, 0);
        permissionSettingArgs.cid = args.convId;

        permissionSettingArgs.settingMode = 1;
        SpaceMenuEditInviteHandler.dispatchPermissionSetting(context, args, permissionSettingArgs);
    }

    @Override
    public void openOnlineEditStatistic(Context context, OnlineEditStatisticArgs args) {
        AccountUtils.open(context, args);
    }

    @Override
    public void remindOnlineCollaborators(Activity activity, RemindOnlineCollaboratorArgs args) {
        AccountUtils.openRemind(activity, args);
    }

    @Override
    public void openFileOwner(Activity activity, long fileOwnerId) {
        AccountUtils.open(activity, fileOwnerId);
    }

    @Override
    public String formatTime(long lastActiveTime) {
        return TimeFormatter.formatTimestamp(lastActiveTime);
    }

    @Override
    public void openHome(Context context) {
        AccountUtils.openHome(context);
    }

    @Override
    public int parseSpaceType(String spaceTypeName) {
        int spaceType = SpaceTypeResolver.parseSpaceType(spaceTypeName);
        return spaceType;
    }

    /**
     * Opens a folder list by space and folder id; either id being empty shows the
     * invalid-parameter toast. The v2 list gets the ids, the title as the conversation name and
     * the admin flag. The old page gets orgId, type 1 and a path made of an underscore plus the
     * id, e.g. "123" becomes "_123", with syncDesktop and isAdmin.
     */
    @Override
    public void openFolderPage(Context context, long orgId, String spaceId, String pathString, String title, int syncDesktop, boolean isAdmin) {
        if (TextUtils.isEmpty(spaceId) || TextUtils.isEmpty(pathString)) {
            AppUtils.showToast(R.string.dt_cspace_invalid_param_tip);
            return;
        }

        if (SpaceSwitches.isDentryListV2Enabled()) {
            CsDentryListArgs args = CsDentryListArgs.create();
            args.setSpaceId(spaceId);
            args.setDentryId(pathString);
            args.setConversationName(title);
            args.setAdmin(isAdmin);
            args.setPassingBy(false);
            AccountUtils.open(context, args, true, null);
        } else {
            String pathInfoString = AppStringUtils.join(new String[]{"", "_", pathString});
            AccountUtils.open(context, orgId, 1, spaceId, pathInfoString, null, null,
                    title, false, isAdmin, null, null, syncDesktop, false);
        }
    }

    /**
     * Clears DentryValidator's cache before asking the current account's cache service to drop
     * encrypted local copies; ClearEncryptCacheCallback handles the result.
     */
    @Override
    public void clearEncryptedCache() {
        DentryValidator.clearCache();
        LocalCacheManager cacheManager = LocalCacheManager.forAccount(AccountUtils.getAccountName());
        BizLogger.log("CSpace", "CSpaceProxy", "clearAllEncryptDentryLocalCache start");
        ClearEncryptCacheCallback callback = new ClearEncryptCacheCallback(cacheManager);
        cacheManager.cacheService.clearAllEncryptDentryLocalCache(callback);
    }

    /**
     * Clears every local dentry copy rather than only encrypted ones, then deletes the account's
     * recent operations with the argument -1.
     */
    @Override
    public void clearAllCache() {
        DentryValidator.clearCache();
        LocalCacheManager cacheManager = LocalCacheManager.forAccount(AccountUtils.getAccountName());
        BizLogger.log("CSpace", "CSpaceProxy", "clearAllDentryLocalCache start");
        ClearDentryCacheCallback callback = new ClearDentryCacheCallback(cacheManager);
        cacheManager.cacheService.clearAllDentryLocalCache(callback);

        CSpaceManager.recentOperationsForAccount(AccountUtils.getAccountName()).deleteRecentOperations(-1L);
    }

    /**
     * Maps a conversation to an entrance code: null gives -1, conversation type 1 gives 5, a space
     * conversation gives 3, and any other gives 4. Type 1 is checked first, so a type-1
     * conversation gives 5 even when it is also a space conversation.
     */
    @Override
    public int getEntranceType(Conversation conversation) {
        int type = -1;
        if (conversation == null) {
            return type;
        }

        if (conversation.type() == 1) {
            return 5;
        } else if (ConversationSpaceDispatcher.isSpaceConversation(conversation)) {
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * Opens the org's team album. A progress dialog is requested with a 600 ms delay, and
     * eventListener relays to the caller and dismisses it on success and on failure. A positive
     * album id and space id open the album page; otherwise the returned url opens in a web view
     * and success is reported. Results that arrive after the activity has gone are not acted on.
     */
    @Override
    public void openTeamAlbum(final Activity activity, final long orgId, AsyncCallback<Void> apiEventListener) {
        String message = AppContextHolder.getInstance().getContext()
                .getString(R.string.dt_processing_please_wait);
        final DDDelayProgressDialog dialog = DDDelayProgressDialog.show(activity, null, message, 600L, false);
        final AsyncCallback<Void> apiEvent = apiEventListener;
        final AsyncCallback<Void> eventListener = new AsyncCallback<Void>() {

            @Override
            public void onDataReceived(Void result) {
                if (apiEvent != null) {
                    apiEvent.onDataReceived(result);
                }
                dialog.dismiss();
            }

            @Override
            public void onProgress(Void object, int progress) {

            }

            @Override
            public void onException(String errorCode, String errorMsg) {
                if (apiEvent != null) {
                    apiEvent.onException(errorCode, errorMsg);
                }
                dialog.dismiss();
            }
        };
        AsyncCallback<TeamAlbumInfo> getTeamAlbumlistener = new AsyncCallback<TeamAlbumInfo>() {
            @Override
            public void onDataReceived(TeamAlbumInfo info) {
                // A null info maps to code 500 with the inner-error text, and a non-zero info.code
                // maps to that code and message; both pass through this listener's own
                // onException, which logs them.
                if (AppUtils.isActivityAlive(activity)) {
                    if (info == null) {
                        String errorMessage = AppContextHolder.getInstance().getContext()
                                .getString(R.string.dt_space_error_inner);
                        onException("500", errorMessage);
                    } else if (info.code != 0) {
                        onException(String.valueOf(info.code), info.message);
                    } else if (NumberUtils.parseLong(info.albumId, 0) > 0 && NumberUtils.parseLong(info.spaceId, 0) > 0) {
                        AccountUtils.open(activity, orgId, info.albumId, info.spaceId, eventListener);
                    } else {
                        WebViewInterface.getInstance().openUrl(activity, info.url, "", false, false);
                        eventListener.onDataReceived(null);
                    }
                }
            }

            @Override
            public void onProgress(TeamAlbumInfo object, int progress) {

            }

            @Override
            public void onException(String errorCode, String errorMsg) {
                BizLogger.log("CSpace", "SpaceInterfaceImpl", ErrorFormatter.format("getTeamAlbumInfo", errorCode, errorMsg, null));
                if (AppUtils.isActivityAlive(activity)) {
                    eventListener.onException(errorCode, errorMsg);
                }
            }
        };
        // The listener is bound to the activity before the request; an orgId of 0 or less fails at
        // once with 20170720.
        getTeamAlbumlistener = CallbackProxyFactory.wrap(getTeamAlbumlistener, AsyncCallback.class, activity);

        ConversationSpaceIdFetcher manager = ConversationSpaceIdFetcher.getInstance();
        if (getTeamAlbumlistener != null) {
            if (orgId <= 0) {
                getTeamAlbumlistener.onException("20170720", ConversationSpaceIdFetcher.getString(R.string.dt_cspace_invalid_param_tip));
            } else {
                TeamAlbumRequest request = new TeamAlbumRequest();
                request.orgId = orgId;
                TeamAlbumCallback callback = new TeamAlbumCallback(manager, getTeamAlbumlistener);
                manager.spaceService.getTeamAlbumAppInfo(request, callback);
            }
        }
    }

    /**
     * Maps the media type to "video", "audio" or "file" for the request, while the original
     * mediaType still goes to PlayMediaCallback. A null callback sends nothing.
     */
    @Override
    public void playMedia(String spaceId, String fileId, String mediaType, AsyncCallback<PlayMediaResult> callback) {
        ConversationSpaceIdFetcher manager = ConversationSpaceIdFetcher.getInstance();
        if (callback != null) {
            String type = "file";
            if (SpaceFileTypes.isVideoMedia(mediaType)) {
                type = "video";
            } else if (SpaceFileTypes.isAudioMedia(mediaType)) {
                type = "audio";
            }
            PlayMediaRequest request = new PlayMediaRequest();
            request.spaceId = spaceId;
            request.fileId = fileId;
            request.mediaType = type;
            PlayMediaCallback resultCallback = new PlayMediaCallback(manager, callback, spaceId, fileId, mediaType);
            manager.spaceService.playMedia(request, resultCallback);
        }
    }

    @Override
    public boolean isLocalEditSupported(String extension) {
        return SpaceFileTypes.isLocalEditable(extension);
    }

    @Override
    public void startLocalEdit(Activity activity, LocalEditParam localEditParam) {
        SpaceEditLauncher.getInstance().launch(activity, localEditParam, null);
    }

    @Override
    public SpaceDo createSpaceDo(String path) {
        return SpaceDentryConverter.toSpaceDoFromPath(path);
    }

    /**
     * Finds the local dirty dentry for the space, path and URL and sets its upload status to -1
     * through DownloadManager; a lookup failure is only logged.
     */
    @Override
    public void cancelUpload(String spaceId, String path, String fileUrl) {
        ResultCallback<DentryModel> listener = new ResultCallback<DentryModel>() {
            @Override
            public void onSuccess(DentryModel model) {
                DownloadManager.getInstance();
                DownloadManager.updateUploadStatus(model, -1);
            }

            @Override
            public void onException(AlimeiSdkException exception) {
                BizLogger.log("CSpace", "SpaceInterfaceImpl",
                        AppStringUtils.join(new String[]{"cancelUploadFile queryLocalDirtyDentry exception"}));
            }
        };
        CSpaceManager.forAccount(AccountUtils.getAccountName()).queryLocalDirtyDentry(AccountUtils.getAccountName(), spaceId, path, fileUrl, listener);
    }

    /**
     * Picks one of three shared edit-mode constants. Online edit wins when the file is not
     * encrypted and its extension is online-editable, even for read-only files. Local edit needs a
     * writable, unencrypted file, the local-edit switch and a locally editable extension. E.g.
     * readOnly true, isCrypt false and an online-editable extension give onlineEdit; isCrypt true
     * gives unsupported.
     */
    @NonNull
    @Override
    public EditSupportModel getHybridEditSupportModel(String extension, boolean readOnly, boolean isCrypt) {
        CSpaceLogger.logEdit("getHybridEditSupportModel:readOnly=%b,isCrypt=%b,extension=%s", readOnly, isCrypt, extension);
        boolean isOnlineEditSupport = !isCrypt && SpaceFileTypes.isOnlineEditable(extension);
        EditSupportModel model = null;
        if (isOnlineEditSupport) {
            CSpaceLogger.logEdit("isOnlineEditSupport=true");
            model = SpaceEditLauncher.onlineEdit;
        } else {
            boolean isLocalEditSupport = !readOnly && !isCrypt && SpaceSwitches.isLocalEditEnabled() && SpaceFileTypes.isLocalEditable(extension);
            if (isLocalEditSupport) {
                CSpaceLogger.logEdit("isLocalEditSupport=true");
                model = SpaceEditLauncher.localEdit;
            } else {
                CSpaceLogger.logEdit("unsupport");
                model = SpaceEditLauncher.unsupported;
            }
        }
        return model;
    }

    /**
     * Builds the link card: the title is the link's file name without its extension, the url comes
     * from LinkUrlBuilder, and desc is a path title built from the org name, space type, space
     * name, root flag, path and file name. A null link gives null.
     */
    @Override
    public SpaceLinkInfo getSpaceLinkInfo(SpaceLinkDo spaceLinkDo) {
        if (spaceLinkDo == null) {
            return null;
        }

        SpaceLinkInfo spaceLinkInfo = new SpaceLinkInfo();
        String fileName = SpaceDentryConverter.getLinkFileName(spaceLinkDo);
        fileName = SpaceFileTypes.stripExtensionTitle(fileName);
        spaceLinkInfo.title = fileName;
        spaceLinkInfo.url = LinkUrlBuilder.build(spaceLinkDo);
        String desc = "";
        {
            if (spaceLinkDo == null) {
                desc = "";
            } else {
                desc = DentryValidator.buildSpaceLinkTitle(spaceLinkDo.orgName, SpaceTypeResolver.spaceTypeOf(spaceLinkDo.spaceType),
                        spaceLinkDo.spaceName, spaceLinkDo.isRootFolder(),
                        spaceLinkDo.filePath, spaceLinkDo.fileName);
            }
        }
        spaceLinkInfo.desc = desc;
        return spaceLinkInfo;
    }

    /**
     * Folders open as a dentry list, in the v2 or the old page, with passing-by set; any other
     * type opens through AccountUtils. A null link shows the fail toast.
     */
    @Override
    public void openSpaceLink(Activity activity, SpaceLinkDo spaceLinkDo) {
        if (spaceLinkDo == null) {
            AppUtils.showToast(R.string.dt_cspace_fail_tip);
            return;
        }

        if (TextUtils.equals(spaceLinkDo.fileType, "folder")) {
            if (SpaceSwitches.isDentryListV2Enabled()) {
                CsDentryListArgs args = CsDentryListArgs.create();
                args.setSpaceId(spaceLinkDo.spaceId);
                args.setDentryId(spaceLinkDo.fileId);
                args.setPassingBy(true);
                AccountUtils.open(activity, args, true, null);
            } else {
                DentryListPageArgs args = DentryListPageArgs.create();
                args.setSpaceId(spaceLinkDo.spaceId);
                args.setDentryId(spaceLinkDo.fileId);
                args.setPassingBy(true);
                AccountUtils.open(activity, args, true, null);
            }
        } else {
            AccountUtils.open(activity, spaceLinkDo);
        }
    }

    /**
     * Opens the folder that contains the linked entry, in the v2 or the old list page, with
     * passing-by set.
     */
    @Override
    public void openSpaceLinkParent(Activity activity, SpaceLinkDo spaceLinkDo) {
        if (spaceLinkDo == null) {
            AppUtils.showToast(R.string.dt_cspace_fail_tip);
            return;
        }

        String spaceIdString = spaceLinkDo.spaceId;
        // An empty parent id falls back to "0".
        String dentryId = TextUtils.isEmpty(spaceLinkDo.parentId) ? "0" : spaceLinkDo.parentId;
        if (SpaceSwitches.isDentryListV2Enabled()) {
            CsDentryListArgs args = CsDentryListArgs.create();
            args.setSpaceId(spaceIdString);
            args.setDentryId(dentryId);
            args.setPassingBy(true);
            AccountUtils.open(activity, args, true, null);
        } else {
            DentryListPageArgs args = DentryListPageArgs.create();
            args.setSpaceId(spaceIdString);
            args.setDentryId(dentryId);
            args.setPassingBy(true);
            AccountUtils.open(activity, args, true, null);
        }
    }

    /**
     * Converts every callback from DentryModel to SpaceDo, progress included; a null callback
     * sends nothing.
     */
    @Override
    public void getDentryByPath(String spaceId, String path, String authFlag, int conflictType, final AsyncCallback<SpaceDo> callback) {
        if (callback == null) {
            return;
        }

        AsyncCallback<DentryModel> responseListener = new AsyncCallback<DentryModel>() {
            @Override
            public void onDataReceived(DentryModel dentryModel) {
                SpaceDo spaceDo = SpaceDentryConverter.toSpaceDo(dentryModel);
                callback.onDataReceived(spaceDo);
            }

            @Override
            public void onProgress(DentryModel object, int progress) {
                callback.onProgress(SpaceDentryConverter.toSpaceDo(object), progress);
            }

            @Override
            public void onException(String errorCode, String errorMsg) {
                callback.onException(errorCode, errorMsg);
            }
        };
        ConversationSpaceIdFetcher.getInstance().fetchDentryByPath(spaceId, path, responseListener, null, 4);
    }

    @Override
    public void observeSpaceEvents(AsyncCallback<String> listener) {
        ConversationResultDispatcher.observe(listener);
    }

    @Override
    public FileUnifyStatisticsModel getStatisticsModel(String url) {
        FileUnifyStatisticsModel fileStatisticsModel = null;
        fileStatisticsModel = ErrorFormatter.buildFileStats(url, (String) null);
        return fileStatisticsModel;
    }

    /**
     * Resolves a share link to its dentry and opens it. An empty link posts InvalidParamRunnable
     * to the main handler, so the failure reaches infoListener asynchronously. A null model
     * becomes an exception. A model that DentryValidator.isValid accepts opens as a list page at
     * that entry; any other model is converted to a SpaceDo and opened with it under "data".
     * Exceptions go to the listener and are also shown.
     */
    @Override
    public void openShareLink(final Context context, String shareLink, final AsyncCallback<Void> listener) {
        AsyncCallback<DentryModel> infoListener = new AsyncCallback<DentryModel>() {
            @Override
            public void onDataReceived(DentryModel model) {
                if (model == null) {
                    String message = ConversationResultDispatcher.getString(R.string.dt_cspace_fail_tip);
                    onException("null result", message);
                } else if (DentryValidator.isValid(model)) {
                    DentryListPageArgs args = DentryListPageArgs.create();
                    args.setSpaceId(model.getSpaceId());
                    args.setDentryId(model.getServerId());
                    AccountUtils.open(context, args, true, listener);
                } else {
                    SpaceDo spaceDo = SpaceDentryConverter.toSpaceDo(model);
                    Bundle extra = new Bundle();
                    extra.putParcelable("data", spaceDo);
                    AccountUtils.open(context, spaceDo, 0, extra, listener);
                }
            }

            @Override
            public void onProgress(DentryModel object, int progress) {

            }

            @Override
            public void onException(String errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onException(errorCode, errorMsg);
                }
                AppUtils.showError(errorCode, errorMsg);
            }
        };
        ConversationSpaceIdFetcher rpcManager = ConversationSpaceIdFetcher.getInstance();
        if (TextUtils.isEmpty(shareLink)) {
            MainHandler.getInstance().post(new InvalidParamRunnable(rpcManager, infoListener));
            return;
        }

        InfoAclShareRequest request = new InfoAclShareRequest();
        request.shareLink = shareLink;
        // The share is requested with an empty password.
        request.password = "";
        InfoAclShareCallback callback = new InfoAclShareCallback(rpcManager, infoListener, shareLink);
        rpcManager.spaceService.infoAclShare(request, callback);
    }

    @Override
    public SpaceDo toSpaceDo(SpaceLinkDo spaceLinkDo) {
        return SpaceDentryConverter.toSpaceDoFromLink(spaceLinkDo);
    }

    @Override
    public void sendSpaceLink(Activity activity, SpaceLinkDo spaceLinkDo, Conversation conversation, AsyncCallback<SpaceLinkDo> listener) {
        SpaceLinkHelper.Opener opener = new SpaceLinkHelper.Opener(activity, spaceLinkDo, conversation, listener);
        opener.start();
    }

    /**
     * Waits 333 ms on the main handler, then runs the permission check in whichever activity is in
     * front. With no lifecycle monitor or no foreground activity, it shows the send-fail toast and
     * logs instead.
     */
    @Override
    public void checkPermissionForSpaceLink(final SpaceLinkDo spaceLinkDo, final Conversation conversation) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                LifecycleMonitor monitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
                if (monitor == null) {
                    AppUtils.showToast(R.string.send_fail);
                    BizLogger.log("CSpace", "SpaceInterfaceImpl", "checkPermissionForSpaceLink: lifecycleMonitor is null");
                } else {
                    Activity activity = monitor.getForegroundTopActivity();
                    if (activity == null) {
                        AppUtils.showToast(R.string.send_fail);
                        BizLogger.log("CSpace", "SpaceInterfaceImpl", "checkPermissionForSpaceLink: activity is null");
                    } else {
                        SpaceLinkHelper.PermissionChecker checker = new SpaceLinkHelper.PermissionChecker(activity, spaceLinkDo, conversation);
                        checker.start();
                    }
                }
            }
        };
        MainHandler.getInstance().postDelayed(runnable, 333L);
    }

    @Override
    public void recallSpaceLink(Activity activity, SpaceLinkDo spaceLinkDo, Conversation conversation, AsyncCallback<Void> listener) {
        // The listener is set on the recaller before start() is called.
        SpaceLinkHelper.Recaller recaller = new SpaceLinkHelper.Recaller(activity, spaceLinkDo, conversation);
        recaller.listener = listener;
        recaller.start();
    }

    @Override
    public void recordStatistics(String msg) {
        StatisticsHelper.record(msg);
    }

    /**
     * Copies the dp_ fields of the JSON object into a StatisticsRecord and commits it; a null
     * object commits nothing. String fields default to "", and the version defaults to "1.0".
     * optDouble returns NaN and optLong returns 0 for missing keys, so absent numbers are
     * committed as those values.
     */
    @Override
    public void commitStatistics(JSONObject object) {
        CSpaceUnifyStatistics instance = CSpaceUnifyStatistics.getInstance();
        if (object != null) {
            StatisticsRecord record = new StatisticsRecord();
            record.version = object.optString("dp_ver", "1.0");
            record.bizType = object.optString("dp_biztype", "");
            record.subType = object.optString("dp_subtype", "");
            record.mime = object.optString("dp_mime", "");
            record.channelType = object.optString("dp_channel", "");

            record.result = object.optString("dp_result", "");
            record.errorCode = object.optString("dp_err_code", "");
            record.statusCode = object.optString("dp_stat_code", "");

            record.reserve1 = object.optString("dp_res1", "");
            record.reserve2 = object.optString("dp_res2", "");
            record.reserve3 = object.optString("dp_res3", "");
            record.reserve4 = object.optString("dp_res4", "");

            record.rate = object.optDouble("dp_rate");
            record.totalSize = object.optLong("dp_total_size");
            record.transferSize = object.optLong("dp_xfer_size");
            record.cost = object.optLong("dp_cost");
            instance.commit(record);
        }
    }

    /**
     * With the new space entry on, navigates to the file with media and document online edit,
     * history and the right menu enabled and offline off, finishing in OpenCallback. Otherwise
     * uses the menu handler registered under 130: missing arguments report an error to the
     * listener, or show a toast when there is none. Valid arguments fetch the dentry, and
     * SpaceMenuEditInviteHandler$1 continues.
     */
    @Override
    public void inviteOnlineEditors(Context context, String orgSpaceId, String spaceDoFileId, final AsyncCallback<Void> eventListener) {
        if (isNewSpaceEntryEnabled()) {
            OnlineEditOpener opener = new OnlineEditOpener();
            NavigationParams.Builder builder = new NavigationParams.Builder();
            builder.spaceId = orgSpaceId;
            NavigationParams.Builder fileBuilder = builder.fileId(spaceDoFileId);
            fileBuilder.enableMediaOnlineEdit = true;
            fileBuilder.enableDocumentOnlineEdit = true;
            fileBuilder.historyEnable = true;
            fileBuilder.showRightMenu = true;
            fileBuilder.enableOffline = false;
            NavigationParams.navigate(fileBuilder, ConversationResultDispatcher.wrapCallback(new OpenCallback(opener, context, eventListener), AsyncCallback.class, context));
        } else {
            SpaceMenuHandler handler = SpaceMenuHandlerFactory.get(130);
            if (handler != null && handler instanceof SpaceMenuEditInviteHandler) {
                SpaceMenuEditInviteHandler invitor = (SpaceMenuEditInviteHandler) handler;
                if (context == null || TextUtils.isEmpty(orgSpaceId) || TextUtils.isEmpty(spaceDoFileId)) {
                    if (eventListener != null) {
                        String message = ConversationResultDispatcher.getString(R.string.dt_cspace_invalid_param_tip);
                        ConversationResultDispatcher.dispatchError("null param", message, eventListener);
                    } else {
                        AppUtils.showToast(R.string.dt_cspace_invalid_param_tip);
                    }
                } else {
                    AsyncCallback callback = new SpaceMenuEditInviteHandler$1(invitor, context, eventListener);
                    if (context instanceof Activity) {
                        callback = CallbackProxyFactory.wrap(callback, AsyncCallback.class, (Activity) context);
                    }
                    ConversationSpaceIdFetcher.getInstance().fetchDentry(orgSpaceId, spaceDoFileId, callback);
                }
            } else {
                String message = ConversationResultDispatcher.getString(R.string.dt_cspace_fail_tip);
                ConversationResultDispatcher.dispatchError("invalid handler", message, eventListener);
            }
        }
    }

    /**
     * Uses the address menu handler registered under 35; a missing handler or one of another type
     * reports the fail text. The context must be an Activity, because the callback is bound to it,
     * and both ids must be present. The file is opened with document online edit and history on
     * and offline off, and SpaceMenuAddressCallback finishes the copy.
     */
    @Override
    public void copyFileLink(Context context, String orgSpaceId, String spaceDoFileId, AsyncCallback<Void> eventListener) {
        SpaceMenuHandler handler = SpaceMenuHandlerFactory.get(35);
        if (handler == null || !(handler instanceof SpaceMenuAddressHandler)) {
            String message = ConversationResultDispatcher.getString(R.string.dt_cspace_fail_tip);
            ConversationResultDispatcher.dispatchError("invalid handler", message, eventListener);
            return;
        }

        SpaceMenuAddressHandler address = (SpaceMenuAddressHandler) handler;
        if (context == null || !(context instanceof Activity)
                || TextUtils.isEmpty(orgSpaceId)
                || TextUtils.isEmpty(spaceDoFileId)) {
            if (eventListener != null) {
                String message = ConversationResultDispatcher.getString(R.string.dt_cspace_invalid_param_tip);
                ConversationResultDispatcher.dispatchError("null param", message, eventListener);
            } else {
                AppUtils.showToast(R.string.dt_cspace_invalid_param_tip);
            }
        } else {
            NavigationParams.Builder builder = new NavigationParams.Builder();
            builder.spaceId = orgSpaceId;
            NavigationParams.Builder fileBuilder = builder.fileId(spaceDoFileId);
            fileBuilder.enableDocumentOnlineEdit = true;
            fileBuilder.historyEnable = true;
            fileBuilder.enableOffline = false;
            AsyncCallback callback = new SpaceMenuAddressCallback(address, orgSpaceId, context, eventListener);
            callback = CallbackProxyFactory.wrap(callback, AsyncCallback.class, (Activity) context);
            NavigationParams.navigate(fileBuilder, callback);
        }
    }

    /**
     * Uses the send menu handler registered under 160. The click is tracked before the argument
     * check, so invalid calls are counted too, and they are reported through reportError. Valid
     * calls fetch the dentry, and SendCallback, bound to the activity, continues the send.
     */
    @Override
    public void sendFileToContact(Context context, String orgSpaceId, String spaceDoFileId, AsyncCallback<Void> eventListener) {
        SpaceMenuHandler handler = SpaceMenuHandlerFactory.get(160);
        if (handler == null || !(handler instanceof SpaceMenuSendHandler)) {
            String message = ConversationResultDispatcher.getString(R.string.dt_cspace_fail_tip);
            ConversationResultDispatcher.dispatchError("invalid handler", message, eventListener);
            return;
        }

        SpaceMenuSendHandler send = (SpaceMenuSendHandler) handler;
        CallbackProxyFactory.getTracker().ctrlClicked("space_previewpage_sendtocontact_click");
        if (context == null || !(context instanceof Activity) || TextUtils.isEmpty(orgSpaceId) || TextUtils.isEmpty(spaceDoFileId)) {
            String message = ConversationResultDispatcher.getString(R.string.dt_cspace_invalid_param_tip);
            ConversationResultDispatcher.reportError("null param", message, eventListener);
        } else {
            AsyncCallback callback = new SendCallback(send, context, eventListener);
            callback = CallbackProxyFactory.wrap(callback, AsyncCallback.class, (Activity) context);

            ConversationSpaceIdFetcher.getInstance().fetchDentry(orgSpaceId, spaceDoFileId, callback);
        }
    }

    @Override
    public String buildPreviewUrl(String authMediaId, String spaceId, String fileId) {
        PreviewUrlBuilder builder = PreviewUrlBuilder.getInstance();
        return builder.buildPreviewUrl(authMediaId, spaceId, fileId);
    }

    /**
     * Checks space and local limits before uploading from a conversation. With neither check on,
     * or with no conversation or no paths, the listener gets null at once. Only non-empty paths
     * whose extension SpaceFileTypes marks as uploadable are kept; keeping none also yields null.
     * The space id is then resolved, and UploadCheckCallback applies the limits to the kept paths
     * and the total size.
     */
    @Override
    public void checkBeforeUpload(Conversation conversation, List<String> sourcePaths, long totalSize, final AsyncCallback<UploadCheckResult> checkListener) {
        UploadManager manager = UploadManager.getInstance();
        if (checkListener != null) {
            // The space limit needs the remote switch on and the upload-size switch off.
            boolean isSpaceLimit = MainModuleInterface.getInstance().getSwitch(
                    "cspace", "upload_check_space_size_enable", false)
                    && !SpaceSwitches.isUploadSizeCheckEnabled();
            boolean isLocalLimit = SpaceSwitches.isUploadCheckEnabled();

            if (!isSpaceLimit && !isLocalLimit) {
                checkListener.onDataReceived(null);
                return;
            }

            if (conversation == null || sourcePaths == null || sourcePaths.isEmpty()) {
                BizLogger.log("CSpace", "UploadProxy", "checkBeforeUpload: conversation is null");
                checkListener.onDataReceived(null);
                return;
            }

            List<String> tempUploadablePaths = new ArrayList<String>(sourcePaths.size());
            for (String path : sourcePaths) {
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                String extension = SpaceFileTypes.getExtension(path);
                if (TextUtils.isEmpty(extension)) {
                    continue;
                }

                if (SpaceFileTypes.isUploadable(extension)) {
                    tempUploadablePaths.add(path);
                }
            }
            if (tempUploadablePaths.isEmpty()) {
                checkListener.onDataReceived(null);
                return;
            }
            boolean encrypted;
            int messageType;
            // Either encryption check alone marks the conversation as encrypted and selects 502;
            // otherwise 500 is used.
            if (!EncryptManager.getInstance().isConversationEncrypted(conversation) && !IMInterface.getInstance().isEncryptedConversation(conversation)) {
                encrypted = false;
                messageType = 500;
            } else {
                encrypted = true;
                messageType = 502;
            }

            final List<String> uploadFiles = tempUploadablePaths;
            UploadCheckCallback spaceIdListener = new UploadCheckCallback(manager, isSpaceLimit, isLocalLimit, checkListener, uploadFiles, totalSize);
            ConversationSpaceUtils.resolveSpaceId(conversation, encrypted, messageType, spaceIdListener);
        }
    }

    @Override
    public boolean isAliFile(SpaceDo spaceDo) {
        return SpaceFileTypes.isAliFile(spaceDo);
    }

    @Override
    public boolean isCloudDocFile(String name) {
        return SpaceFileTypes.isCloudDocExtension(SpaceFileTypes.getExtension(name));
    }

    @Override
    public boolean isMatchingType(String contentType, String fileExtension) {
        boolean definitionRes = SpaceFileTypes.isMatchingType(contentType, fileExtension);
        return definitionRes;
    }

    /**
     * Null arguments, or a SpaceDo that fails isAliFile, are logged and reported through
     * reportError with a null listener. Valid files load their file message, and
     * ConversationSendCallback sends it into the conversation.
     */
    @Override
    public void sendAliFileToConversation(SpaceDo spaceDo, Conversation conversation, AsyncCallback callback) {
        if (spaceDo == null || conversation == null) {
            BizLogger.log("CSpace", "AliFileManager", "sendAliFileToConversation: null param");
            String message = ConversationResultDispatcher.getString(R.string.dt_cspace_invalid_param_tip);
            ConversationResultDispatcher.reportError("null spaceDo or conversation", message, null);
            return;
        }
        if (!SpaceFileTypes.isAliFile(spaceDo)) {
            BizLogger.log("CSpace", "AliFileManager", AppStringUtils.join("sendAliFileToConversation: invalid aliFile",
                    ", spaceId: ", spaceDo.spaceId,
                    ", fileId: ", spaceDo.fileId,
                    ", contentType: ", spaceDo.contentType,
                    ", fileExtension: ", spaceDo.fileType));
            String message = ConversationResultDispatcher.getString(R.string.dt_cspace_invalid_param_tip);
            ConversationResultDispatcher.reportError("invalid aliFile", message, null);
            return;
        }

        ConversationSendCallback sendResultCallback = new ConversationSendCallback(conversation, callback);
        AliFileManager.loadFileMessage(spaceDo.spaceId, spaceDo.fileId, spaceDo.fileName, spaceDo.fileType, spaceDo.contentType, sendResultCallback);
    }

    /**
     * The extension comes from the name, and the content type is fixed to "alidoc".
     */
    @Override
    public void loadAliFileMessage(String spaceId, String fileId, String name, AsyncCallback<AliFileMsgDo> callback) {
        AliFileManager.loadFileMessage(spaceId, fileId, name, SpaceFileTypes.getExtension(name), "alidoc", callback);
    }

    /**
     * Builds bare DentryModels holding only the space id and server id for each non-empty file id;
     * empty ids are skipped. If none remain, the invalid-parameter error is reported; otherwise
     * the dentries are removed and the callback gets the result.
     */
    @Override
    public void deleteFiles(String spaceId, List<String> fileList, AsyncCallback<Boolean> callback) {
        if (TextUtils.isEmpty(spaceId) || fileList.isEmpty()) {
            String message = ConversationResultDispatcher.getString(R.string.dt_cspace_invalid_param_tip);
            ConversationResultDispatcher.reportError("null param", message, callback);
            return;
        }

        List<DentryModel> dentryModels = new ArrayList<DentryModel>(fileList.size());
        for (String fileId : fileList) {
            if (!TextUtils.isEmpty(fileId)) {
                DentryModel model = new DentryModel();
                model.setSpaceId(spaceId);
                model.setServerId(fileId);
                dentryModels.add(model);
            }
        }

        if (dentryModels.isEmpty()) {
            String message = ConversationResultDispatcher.getString(R.string.dt_cspace_invalid_param_tip);
            ConversationResultDispatcher.reportError("invalid param", message, callback);
        } else {
            ConversationSpaceIdFetcher.getInstance().removeDentries(dentryModels, callback);
        }
    }

    /**
     * Visible only while the guide feature is enabled and the user has not closed it; the close
     * flag lives in DomainPrefs under the key that clickSyncDriveGuide writes.
     */
    @Override
    public boolean isSyncDriveGuideVisible() {
        boolean isClosed = DomainPrefs.getBoolean("pref_key_space_sync_drive_guide_close_clicked");
        CSpaceLogger.logSync("isSyncDriveGuideCloseClicked=%b", isClosed);

        return SyncDriveGuideHelper.isEnabled() && !isClosed;
    }

    /**
     * Stores the close in DomainPrefs, so isSyncDriveGuideVisible returns false from then on.
     */
    @Override
    public void clickSyncDriveGuide() {
        CSpaceLogger.logSync("clickSpaceSyncDriveGuide");
        DomainPrefs.putBoolean("pref_key_space_sync_drive_guide_close_clicked", true);
    }

    /**
     * Tracks the send click even when activity is null; the dialog is shown only when there is an
     * activity.
     */
    @Override
    public void showShareSuccessDialog(Activity activity, Conversation conversation) {
        CallbackProxyFactory.getTracker().ctrlClicked("space_alidoc_contact_sendmsg_click");
        if (activity != null) {
            String sendSuccessString = activity.getString(R.string.cmail_compose_success);
            String jumpString = activity.getString(R.string.dt_cspace_jump_to_chat);
            String cancelString = activity.getString(R.string.dt_cspace_stay_in_ding_drive);
            SpaceShareSuccessDialog dialog = new SpaceShareSuccessDialog(activity, conversation, sendSuccessString, jumpString, cancelString);
            dialog.show();
        }
    }

    @Override
    public void openOnlineFile(Context activity, String spaceId, String dentryId, String dentryName,
                  String dentryExtension, boolean enableEdit, boolean newBorn, final AsyncCallback<Void> eventListener) {
        AccountUtils.open(activity, spaceId, dentryId, dentryName, dentryExtension, enableEdit, newBorn, eventListener);
    }

    @Override
    public boolean isAdminFeatureEnabled() {
        return SpaceSwitches.isAdminFeatureEnabled();
    }

    /**
     * Without a listener, nothing is fetched. The dentry is fetched and SpaceForwardCallback
     * continues the forward; the callback is bound to the activity when one is given.
     */
    @Override
    public void forwardFile(Activity activity, String spaceId, String dentryId, final AsyncCallback<Void> eventListener) {
        SpaceEditLauncher launcher = SpaceEditLauncher.getInstance();
        if (eventListener != null) {
            AsyncCallback callback = new SpaceForwardCallback(launcher, eventListener, activity);
            if (activity != null) {
                callback = CallbackProxyFactory.wrap(callback, AsyncCallback.class, activity);
            }
            ConversationSpaceIdFetcher.getInstance().fetchDentry(spaceId, dentryId, callback);
        }
    }

    /**
     * AppUtils.isSafeMode picks one of two intro pages, which opens in a web view under the
     * confidential-mode title.
     */
    @Override
    public void openConfidentialModeIntro(Context context) {
        String url = AppUtils.isSafeMode() ? "https://tms.chat.example/markets/chatapp/drive/safemode_explain?wh_ttid=phone" : "https://tms.chat.example/markets/chatapp/drive/safemode_explaininter?wh_ttid=phone";
        String title = ConversationResultDispatcher.getString(R.string.dt_cspace_confidential_mode);
        WebViewInterface.getInstance().openUrl(context, url, title, false, false);
    }

    /**
     * Opens a conversation's space by conversation id: the conversation is loaded, and
     * ConversationIdCallback turns it into a space id for spaceIdListener. An empty space id
     * becomes an invalid-result exception. Errors go to the listener when there is one and are
     * shown to the user otherwise.
     */
    @Override
    public void openConversationSpaceById(final Activity activity, String conversationId, final AsyncCallback<Void> listener) {
        if (activity == null || TextUtils.isEmpty(conversationId)) {
            ConversationResultDispatcher.dispatchError("invalid param", ConversationResultDispatcher.getString(R.string.dt_cspace_invalid_param_tip), listener);
            return;
        }

        AsyncCallback<String> spaceIdListener = new AsyncCallback<String>() {
            @Override
            public void onDataReceived(String spaceId) {
                if (TextUtils.isEmpty(spaceId)) {
                    String message = ConversationResultDispatcher.getString(R.string.dt_cspace_invalid_result_tip);
                    onException("null result", message);
                } else {
                    AccountUtils.openSpaceById(activity, spaceId);
                    if (listener != null) {
                        ConversationResultDispatcher.dispatchResult(null, listener);
                    }
                }
            }

            @Override
            public void onProgress(String object, int progress) {

            }

            @Override
            public void onException(String errorCode, String errorMsg) {
                if (listener != null) {
                    ConversationResultDispatcher.dispatchError(errorCode, errorMsg, listener);
                } else {
                    AppUtils.showError(errorCode, errorMsg);
                }
            }
        };

        if (TextUtils.isEmpty(conversationId)) {
            ConversationSpaceUtils.logConversationError("checkConversationSpaceId(conversationId, listener)", "null conversation");
            ConversationResultDispatcher.dispatchError("2012", "data error", spaceIdListener);
        } else {
            ConversationIdCallback callback = new ConversationIdCallback(spaceIdListener);
            IMEngine.getIMService(ConversationService.class).getConversation(callback, conversationId);
        }
    }

    /**
     * A null callback sends nothing, and a missing space service reports SERVICE_NULL. A null
     * param sends a null request; otherwise the space id parses to 0 when bad, and the file id and
     * type are copied.
     */
    @Override
    public void getDownloadPresignedUrl(DownloadUrlParam downloadUrlParam, AsyncCallback<PresignedUrlResult> callback) {
        ConversationSpaceIdFetcher rpcManager = ConversationSpaceIdFetcher.getInstance();
        if (callback != null) {
            if (rpcManager.spaceService == null) {
                BizLogger.log("CSpace", "SpaceRPC", "getDownloadPresignedUrl: mCSpaceService is null");
                String message = ConversationSpaceIdFetcher.getString(R.string.dt_cspace_invalid_param_tip);
                ConversationResultDispatcher.dispatchError("SERVICE_NULL", message, callback);
            } else {
                CSpaceService service = rpcManager.spaceService;
                PresignedUrlRequest request = null;
                if (downloadUrlParam != null) {
                    request = new PresignedUrlRequest();
                    request.spaceId = NumberUtils.parseLong(downloadUrlParam.spaceId, 0L);
                    request.fileId = downloadUrlParam.fileId;
                    request.type = downloadUrlParam.type;
                }
                DownloadPresignedUrlCallback resultListener = new DownloadPresignedUrlCallback(rpcManager, callback);
                service.getDownloadPresignedUrl(request, resultListener);
            }
        }
    }

    /**
     * Needs both the feature switch and the stored preference, which defaults to false, so the new
     * entry stays off until the preference is set.
     */
    @Override
    public boolean isNewSpaceEntryEnabled() {
        boolean flag = (SpaceFeatureSwitch.isEnabled() && PreferenceStore.getBoolean("pref_key_show_new_space_entry", false));

        return flag;
    }

    /**
     * Slides a jump flag into the activity's container. Nothing happens when there is no container
     * or the show animation is already running. The flag view is detached from any current parent
     * before it is added, because Android refuses to add a view that already has one. The
     * animator, which moves translationX from startTranslationX to 0 over 250 ms, is created only
     * when the view has none yet.
     */
    @Override
    public void showJumpFlag(Activity activity) {
        if (activity != null) {
            JumpFlagView jumpFlagView = new JumpFlagView(activity);
            if (jumpFlagView.container != null && (jumpFlagView.showAnimator == null || !jumpFlagView.showAnimator.isRunning())) {
                if (jumpFlagView.flagView.getParent() != null) {
                    jumpFlagView.container.removeView(jumpFlagView.flagView);
                }
                jumpFlagView.container.addView(jumpFlagView.flagView);
                if (jumpFlagView.showAnimator == null) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(jumpFlagView.contentView, "translationX",
                            new float[]{jumpFlagView.startTranslationX, 0.0F});
                    animator.setDuration(250L);
                    jumpFlagView.showAnimator = animator;
                }
                jumpFlagView.showAnimator.start();
                // 1024: WindowManager.LayoutParams.FLAG_FULLSCREEN
                if (DeviceUtils.isFullScreen(jumpFlagView.activity) && jumpFlagView.window != null) {
                    jumpFlagView.window.addFlags(1024);
                }
            }
        }
    }

    @Override
    public void observeUnreadCount(final AsyncCallback<Integer> listener) {
        UnreadCounter.observe(listener);
    }

    /**
     * Needs the cached employee record and its org detail for orgId; otherwise the
     * invalid-parameter toast is shown. The record's org name, space id and admin flag go to the
     * enterprise files page with type 200 and the enterprise-files source.
     */
    @Override
    public void openEnterpriseFiles(Activity activity, long orgId) {
        OrgEmployeeManager.getInstance();
        OrgEmployeeExtensionObject employee = OrgEmployeeManager.getOrgEmployee(orgId);
        if (employee == null || employee.orgDetail == null) {
            BizLogger.log("CSpace", "", "nav2EnterpriseFilesPage and param is invalid");
            AppUtils.showToast(R.string.dt_cspace_invalid_param_tip);
            return;
        }

        String orgName = employee.orgName;
        String orgSpaceId = employee.orgDetail.spaceId;
        boolean isAdmin = employee.mIsAdmin;
        AccountUtils.open(activity, 200, orgId, orgName, orgSpaceId, 0L, 0L, isAdmin, SpaceConstants.FROM_ENTERPRISE_FILES);
    }

    @Override
    public void openRecent(Context context) {
        AccountUtils.openRecent(context);
    }

    /**
     * Converts the fetched model to a SpaceDo and drops progress; the listener must not be null,
     * since both result paths call it without a check.
     */
    @Override
    public void getDentry(String spaceId, String dentryId, final AsyncCallback<SpaceDo> apiEventListener) {
        ConversationSpaceIdFetcher.getInstance().fetchDentry(spaceId, dentryId, new AsyncCallback<DentryModel>() {
            @Override
            public void onDataReceived(DentryModel model) {
                SpaceDo spaceDo = SpaceDentryConverter.toSpaceDo(model);
                apiEventListener.onDataReceived(spaceDo);
            }

            @Override
            public void onProgress(DentryModel object, int progress) {

            }

            @Override
            public void onException(String errorCode, String errorMsg) {
                apiEventListener.onException(errorCode, errorMsg);
            }

        });
    }

    /**
     * True only when docs or admin features are on, the create_doc_for_plus_enable_android switch
     * is on (default false), the user belongs to at least one org, and the new space entry is
     * enabled. The outcome is logged either way.
     */
    @Override
    public boolean isShowCreateDocForPlus() {
        if ((WEDocInterface.getInstance().isDocEnabled() || SpaceSwitches.isAdminFeatureEnabled())
                && MainModuleInterface.getInstance().getSwitch("cspace", "create_doc_for_plus_enable_android", false)) {
            OrgEmployeeManager.getInstance();
            if (OrgEmployeeManager.getOrgCount() > 0L && SpaceInterface.getInstance().isNewSpaceEntryEnabled()) {
                CSpaceLogger.logInfo("isShowCreateDocForPlus=true", new Object[0]);
                return true;
            }
        }
        CSpaceLogger.logInfo("isShowCreateDocForPlus=false", new Object[0]);
        return false;
    }

    @Override
    public void openSearch(Context context) {
        AccountUtils.openSearch(context);
    }

    /**
     * Both the remote guide config (default true) and the local preference (default true) must
     * allow the tips; setShowCreateDocTips writes only the local preference.
     */
    @Override
    public boolean shouldShowCreateDocTips() {
        boolean showGuide = ConfigInterface.getInstance().getBoolean(ConfigKey.CSPACE_HOME_SHOW_GUIDE, true);
        return showGuide && PreferenceStore.getBoolean("pref_key_should_show_create_doc_blue_tips", true);
    }

    @Override
    public void setShowCreateDocTips(boolean shouldShow) {
        PreferenceStore.putBoolean("pref_key_should_show_create_doc_blue_tips", shouldShow);
    }

    // ---- the names under which other modules call the space ----

    /** The space takes files while a user is signed in. */
    @Override
    public boolean isSpaceEnabled() {
        return AccountUtils.isSaveEnabled();
    }

    /**
     * Forwards to buildDownloadUrl with the same argument order.
     */
    @Override
    public String appendUrlParams(String url, String fileName, String suffix) {
        return buildDownloadUrl(url, fileName, suffix);
    }

    /** Saves the file at the address (or the space entry) to the user's own space. */
    @Override
    public Object saveToSpace(Activity activity, long userId, Object dentry, String url) {
        // Only a DentryModel is used as the entry; any other object counts as null, so only the
        // URL is saved. The method returns null in every case.
        AccountUtils.open(activity, dentry instanceof DentryModel ? (DentryModel) dentry : null, url, null);
        return null;
    }

    /** Saves the file at the address (or the space entry) to the organisation's space. */
    @Override
    public void saveToOrgSpace(Activity activity, long orgId, Object dentry, String url, Object scene) {
        // A scene that is not a String is passed as null, and the default callback is used.
        AccountUtils.open(activity, orgId, dentry instanceof DentryModel ? (DentryModel) dentry : null, url,
                scene instanceof String ? (String) scene : null, AccountUtils.defaultCallback);
    }

    /** Opens the space entry that the bundle holds under "data": a folder's list, or a file's preview. */
    @Override
    public void openFilePreview(Context context, Bundle args, long orgId, Object callback) {
        // A callback that is not an AsyncCallback is replaced by null.
        openFile(context, args, orgId, callback instanceof AsyncCallback ? (AsyncCallback<Void>) callback : null);
    }

    @Override
    public void previewFile(Context context, Bundle args, long orgId, Object callback) {
        // Forwards to openFilePreview unchanged.
        openFilePreview(context, args, orgId, callback);
    }

    @Override
    public int getFileIconResId(String name, Object extension, String dentryType) {
        // A null extension stays null; any other object is passed in its string form, e.g. the
        // Integer 5 becomes "5".
        return getIconResId(name, extension == null ? null : String.valueOf(extension), dentryType);
    }

    @Override
    public void transferToConversation(Activity activity, Conversation conversation, LinkedList<SpaceDo> spaceDos, AsyncCallback callback) {
        // Forwards to transferSpaceFiles with the activity as the context.
        transferSpaceFiles(activity, conversation, spaceDos, callback);
    }

    /** Turns the group's syncing of chat files to the organisation's space on ("1") or off ("0"). */
    @Override
    public void setSyncFilesToSpaceStatus(Conversation conversation, Object enable, AsyncCallback<Boolean> callback) {
        // A null enable stays null; any other object is passed in its String.valueOf form, so
        // callers have to pass a value whose string form is what setOrgGroupSyncStatus expects.
        setOrgGroupSyncStatus(conversation, enable == null ? null : String.valueOf(enable), callback);
    }

    /** The plus menu's documents item: the space's home. */
    @Override
    public void openDocs(Activity activity) {
        openHome(activity);
    }
}
