/*
 * Drives a file preview screen for one entry (a DentryModel). It loads the entry and its extension
 * data, opens the online preview, and works out the read-only, watermark and admin flags for a
 * view that it registers itself with. loadPreview starts two asynchronous fetches whose successful
 * results meet through the CountDownLatch in the latch field, so the view gets the ready state 106
 * once both have counted down. Callbacks are wrapped through CallbackProxyFactory when the context
 * is an Activity. Each result or failure reaches the view through a show call, and most failures
 * are also reported to two statistics sinks. The dentry field is replaced by the fetched model, so
 * later calls such as openPreview and the check methods work on the refreshed entry.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.dingtalk.cspace.idl.service.CSpaceService;
import com.alibaba.dingtalk.cspace.model.DentryExtModel;
import com.alibaba.dingtalk.cspace.model.SpaceOnlinePreviewResultObject;
import com.alibaba.dingtalk.cspace.statistic.unify.CSpacePreviewUnifyStatistics;
import com.pnf.dex2jar8;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;

public final class FilePreviewPresenter implements FilePreviewContract.Presenter {
    /**
     * Extension data for the entry, set by setDentryExt or by the fetchDentries callback in
     * loadPreview. It becomes null when the returned map is null or has no value under the entry's
     * server id.
     */
    DentryExtModel dentryExt;
    /**
     * Created anew by each loadPreview with a count of two. Each successful fetch counts it down,
     * and the callback that brings it to zero shows state 106.
     */
    CountDownLatch latch;
    private final String logTag;
    private final int constZero;
    private final int constOne;
    private final int constTwo;
    private final int constThree;
    /**
     * The entry being previewed, replaced by the model the server returns in loadPreview. When it
     * is null, loadPreview, openPreview and the check methods return early.
     */
    DentryModel dentry;
    /**
     * Copied into the preview request only when it is greater than zero.
     */
    private long previewVersion;
    private String previewMode;
    /**
     * Takes effect only together with previewMode "safe", when openPreview decides whether to ask
     * for a watermark.
     */
    private boolean waterMarkInSafeMode;
    FilePreviewContract.FilePreviewView view;
    Context context;

    /**
     * Stores its arguments and then calls view.setPresenter, so the view holds this presenter from
     * construction on.
     */
    public FilePreviewPresenter(DentryModel dentryModel, long previewVersion, String previewMode, boolean waterMarkInSafeMode,
            @NonNull FilePreviewContract.FilePreviewView view, Context context) {
        logTag = "FilePreviewPresenter";
        constZero = 0;
        constOne = 1;
        constTwo = 2;
        constThree = 3;
        this.dentry = dentryModel;
        this.previewVersion = previewVersion;
        this.previewMode = previewMode;
        this.waterMarkInSafeMode = waterMarkInSafeMode;
        this.view = view;
        this.context = context;
        view.setPresenter(this);
    }

    @Override
    public final void setDentryExt(DentryExtModel ext) {
        this.dentryExt = ext;
    }

    @Override
    public final void loadPreview() {
        AsyncCallback<DentryModel> apiEventListener;
        String serverId;
        dex2jar8.mark(dex2jar8.isEnabled() ? 1 : 0);
        // Without a network the view gets state 111 with the generic error text, and no statistics
        // flow is started.
        if (!AppUtils.isNetworkAvailable(this.context)) {
            this.view.showState(111, AppContextHolder.getInstance().getContext().getString(R.string.cspace_info_error));
            return;
        }
        CSpaceStatistics.getInstance().startSubFlowStatistics("cspace_preview", "1");
        // A null entry records sub-flow 1 as failed with code 1010 and fetches nothing. The latch
        // is not created in this case.
        if (this.dentry == null) {
            CSpaceStatistics.getInstance().commitFailed("cspace_preview", "1", "1010", null);
            CSpacePreviewUnifyStatistics.getInstance().reportFailure("1010", null);
            return;
        }
        CSpaceStatistics.setDentry(this.dentry);
        CSpacePreviewUnifyStatistics.setDentry(this.dentry);
        // Callback for the fetchDentryExt call at the end of this method; it receives the entry
        // model itself.
        apiEventListener = new AsyncCallback<DentryModel>() {
            @Override
            public final void onDataReceived(DentryModel dentryModel) {
                dex2jar8.mark(dex2jar8.isEnabled() ? 1 : 0);
                DentryModel model = dentryModel;
                if (model != null) {
                    CSpaceStatistics.getInstance().endSubFlowStatistics("cspace_preview", "1");
                    // Swapping in the server's copy means openPreview, canPreview and the checks
                    // see the fetched fields from now on.
                    FilePreviewPresenter.this.dentry = model;
                    FilePreviewPresenter.this.view.showDentry(FilePreviewPresenter.this.dentry);
                    // Example: if the entry arrives first, the count goes from 2 to 1 and nothing
                    // more is shown. When the extension map arrives later, its callback takes the
                    // count from 1 to 0 and shows 106.
                    FilePreviewPresenter.this.latch.countDown();
                    if (FilePreviewPresenter.this.latch.getCount() == 0) {
                        FilePreviewPresenter.this.view.showState(106, null);
                    }
                    return;
                }
                // A null model counts as a failure and gives state 107 with the generic text. The
                // latch is not counted down, so this path never leads to 106.
                CSpaceStatistics.getInstance().commitFailed("cspace_preview", "1", "1012", null);
                CSpacePreviewUnifyStatistics.getInstance().reportFailure("1011", null);
                FilePreviewPresenter.this.view.showState(107, AppContextHolder.getInstance().getContext().getString(R.string.cspace_info_error));
            }

            @Override
            public final void onProgress(DentryModel dentryModel, int progress) {
            }

            @Override
            public final void onException(String errorCode, String errorMsg) {
                dex2jar8.mark(dex2jar8.isEnabled() ? 1 : 0);
                CSpaceStatistics.getInstance().commitFailed("cspace_preview", "1", "1011", errorCode);
                CSpacePreviewUnifyStatistics.getInstance().reportFailure("1012", errorCode);
                // The RpcError built here supplies the message text that the branches below show.
                RpcError rpcError = ErrorCodes.create(8, errorCode, errorMsg);
                // Code 13020005 ends in state 108 with the error's message.
                if ("13020005".equals(errorCode)) {
                    FilePreviewPresenter.this.view.showState(108, rpcError.message);
                    return;
                }
                // For code 13023000 the entry is looked up again by path, to build a message that
                // names who last modified it and when, or when it expired.
                if ("13023000".equals(errorCode)) {
                    AsyncCallback<DentryModel> apiEventListener = new AsyncCallback<DentryModel>() {
                        @Override
                        public final void onDataReceived(DentryModel dentryModel) {
                            dex2jar8.mark(dex2jar8.isEnabled() ? 1 : 0);
                            final DentryModel model = dentryModel;
                            // With no model, no modifier email or no positive modification time
                            // there is nothing to name, so state 109 is shown with a message built
                            // from a null code.
                            if (model == null || TextUtils.isEmpty(model.getModifierEmail()) || model.getModifiedTime() <= 0) {
                                RpcError rpcError = ErrorCodes.create(8, null, null);
                                FilePreviewPresenter.this.view.showState(109, rpcError.message);
                                return;
                            }
                            // A profile is fetched only for a positive uid; any other uid falls
                            // through to the plain message below.
                            long uid = UidResolver.resolveUid(model.getModifierEmail());
                            if (uid > 0) {
                                AsyncCallback<UserProfileObject> apiEventListener = new AsyncCallback<UserProfileObject>() {
                                    @Override
                                    public final void onDataReceived(UserProfileObject userProfileObject) {
                                        dex2jar8.mark(dex2jar8.isEnabled() ? 1 : 0);
                                        // The modifier's name prefers the alias, then the nick,
                                        // and otherwise stays empty.
                                        String modifier = "";
                                        if (userProfileObject != null) {
                                            if (!TextUtils.isEmpty(userProfileObject.alias)) {
                                                modifier = userProfileObject.alias;
                                            } else if (!TextUtils.isEmpty(userProfileObject.nick)) {
                                                modifier = userProfileObject.nick;
                                            }
                                        }
                                        // The model was checked for null earlier, so the null
                                        // branch is not taken here. Example: with a name, modified
                                        // time 1000 and expire time 0 or 2000, the text names the
                                        // modifier and the formatted time 1000. With expire time
                                        // 500 the expired text with the formatted time 500 is used
                                        // instead. An empty name gives the plain does-not-exist
                                        // text.
                                        FilePreviewPresenter.this.view.showState(110, model == null ? FilePreviewPresenter.this.context.getString(R.string.cspace_file_donot_exist) : (!TextUtils.isEmpty(modifier) && model.getModifiedTime() > 0 ? (model.getExpireTime() <= 0 || model.getModifiedTime() < model.getExpireTime() ? FilePreviewPresenter.this.context.getString(R.string.cspace_file_donot_exist_time, new Object[]{modifier, TimeFormatter.format(model.getModifiedTime())}) : FilePreviewPresenter.this.context.getString(R.string.cspace_file_expired_time, new Object[]{TimeFormatter.format(model.getExpireTime())})) : FilePreviewPresenter.this.context.getString(R.string.cspace_file_donot_exist)));
                                    }

                                    @Override
                                    public final void onProgress(UserProfileObject userProfileObject, int progress) {
                                    }

                                    @Override
                                    public final void onException(String errorCode, String errorMsg) {
                                        dex2jar8.mark(dex2jar8.isEnabled() ? 1 : 0);
                                        // Same expression as on success, but
                                        // TextUtils.isEmpty(null) is true, so this always yields
                                        // the plain does-not-exist text.
                                        FilePreviewPresenter.this.view.showState(110, model == null ? FilePreviewPresenter.this.context.getString(R.string.cspace_file_donot_exist) : (!TextUtils.isEmpty(null) && model.getModifiedTime() > 0 ? (model.getExpireTime() <= 0 || model.getModifiedTime() < model.getExpireTime() ? FilePreviewPresenter.this.context.getString(R.string.cspace_file_donot_exist_time, new Object[]{null, TimeFormatter.format(model.getModifiedTime())}) : FilePreviewPresenter.this.context.getString(R.string.cspace_file_expired_time, new Object[]{TimeFormatter.format(model.getExpireTime())})) : FilePreviewPresenter.this.context.getString(R.string.cspace_file_donot_exist)));
                                    }
                                };
                                if (FilePreviewPresenter.this.context instanceof Activity) {
                                    apiEventListener = CallbackProxyFactory.createProxy(apiEventListener, AsyncCallback.class, (Activity) FilePreviewPresenter.this.context);
                                }
                                ContactInterface.getInstance().fetchUserProfile(uid, apiEventListener);
                                return;
                            }
                            // Reached when the uid is not positive. As with the failure handler
                            // above, the empty-name test is true, so the plain does-not-exist text
                            // is shown.
                            FilePreviewPresenter.this.view.showState(110, model == null ? FilePreviewPresenter.this.context.getString(R.string.cspace_file_donot_exist) : (!TextUtils.isEmpty(null) && model.getModifiedTime() > 0 ? (model.getExpireTime() <= 0 || model.getModifiedTime() < model.getExpireTime() ? FilePreviewPresenter.this.context.getString(R.string.cspace_file_donot_exist_time, new Object[]{null, TimeFormatter.format(model.getModifiedTime())}) : FilePreviewPresenter.this.context.getString(R.string.cspace_file_expired_time, new Object[]{TimeFormatter.format(model.getExpireTime())})) : FilePreviewPresenter.this.context.getString(R.string.cspace_file_donot_exist)));
                        }

                        @Override
                        public final void onProgress(DentryModel dentryModel, int progress) {
                        }

                        @Override
                        public final void onException(String errorCode, String errorMsg) {
                            dex2jar8.mark(dex2jar8.isEnabled() ? 1 : 0);
                            RpcError rpcError = ErrorCodes.create(8, errorCode, errorMsg);
                            // A failure of the lookup by path ends in state 109 with the error's
                            // message.
                            FilePreviewPresenter.this.view.showState(109, rpcError.message);
                        }
                    };
                    if (FilePreviewPresenter.this.context instanceof Activity) {
                        apiEventListener = CallbackProxyFactory.createProxy(apiEventListener, AsyncCallback.class, (Activity) FilePreviewPresenter.this.context);
                    }
                    // Falls back to the entry's path when it has no server id, the same rule the
                    // main fetch uses further down.
                    String dentryPath = TextUtils.isEmpty(FilePreviewPresenter.this.dentry.getServerId()) ? FilePreviewPresenter.this.dentry.getPath() : FilePreviewPresenter.this.dentry.getServerId();
                    ConversationSpaceIdFetcher.getInstance().fetchDentryExtByPath(FilePreviewPresenter.this.dentry.getSpaceId(), dentryPath, apiEventListener);
                    return;
                }
                // Codes 13023018 and 13023019 show the server's own message when it is non-empty.
                // Any other code, or an empty message, shows the generic text. Both cases use
                // state 107.
                if (!("13023018".equals(errorCode) || "13023019".equals(errorCode)) || TextUtils.isEmpty(rpcError.message)) {
                    FilePreviewPresenter.this.view.showState(107, ConversationResultDispatcher.getString(R.string.cspace_info_error));
                    return;
                }
                FilePreviewPresenter.this.view.showState(107, rpcError.message);
            }
        };
        if (this.context instanceof Activity) {
            apiEventListener = CallbackProxyFactory.createProxy(apiEventListener, AsyncCallback.class, (Activity) this.context);
        }
        serverId = TextUtils.isEmpty(this.dentry.getServerId()) ? this.dentry.getPath() : this.dentry.getServerId();
        // the page is ready once both the dentry and its extension info have arrived
        this.latch = new CountDownLatch(constTwo);
        CSpaceStatistics.getInstance().startSubFlowStatistics("cspace_preview", "2");
        if (this.dentry == null) {
            CSpaceStatistics.getInstance().commitFailed("cspace_preview", "2", "1020", null);
            CSpacePreviewUnifyStatistics.getInstance().reportFailure("1013", null);
        } else {
            AsyncCallback<java.util.Map<String, DentryExtModel>> infoCallback;
            infoCallback = new AsyncCallback<java.util.Map<String, DentryExtModel>>() {
                @Override
                public final void onDataReceived(java.util.Map<String, DentryExtModel> exts) {
                    dex2jar8.mark(dex2jar8.isEnabled() ? 1 : 0);
                    CSpaceStatistics.getInstance().endSubFlowStatistics("cspace_preview", "2");
                    // Picks the extension keyed by the entry's server id. A null map or a missing
                    // key passes null to the view.
                    FilePreviewPresenter.this.dentryExt = exts == null ? null : exts.get(FilePreviewPresenter.this.dentry.getServerId());
                    FilePreviewPresenter.this.view.showDentryExt(FilePreviewPresenter.this.dentryExt);
                    FilePreviewPresenter.this.latch.countDown();
                    if (FilePreviewPresenter.this.latch.getCount() == 0) {
                        FilePreviewPresenter.this.view.showState(106, null);
                    }
                }

                @Override
                public final void onProgress(java.util.Map<String, DentryExtModel> exts, int progress) {
                }

                // Logs the failure and shows 106 straight away without counting down, so the page
                // is still marked ready, with no extension data shown.
                @Override
                public final void onException(String code, String message) {
                    dex2jar8.mark(dex2jar8.isEnabled() ? 1 : 0);
                    CSpaceStatistics.getInstance().commitFailed("cspace_preview", "2", "1021", code);
                    CSpacePreviewUnifyStatistics.getInstance().reportFailure("1014", code);
                    Logger4.log("CSpace", "FilePreviewPresenter", ErrorFormatter.format("FilePreviewPresenter.infoFileExt", code, message, null, FilePreviewPresenter.this.dentry));
                    FilePreviewPresenter.this.view.showState(106, null);
                }
            };
            if (this.context instanceof Activity) {
                infoCallback = CallbackProxyFactory.createProxy(infoCallback, AsyncCallback.class, (Activity) this.context);
            }
            // Asks for extension data of a one-element list holding just this entry; the reply
            // arrives as a map keyed by server id.
            ConversationSpaceIdFetcher.getInstance().fetchDentries(this.dentry.getSpaceId(), Collections.singletonList(this.dentry), infoCallback);
        }
        // Sent after the extension fetch, but either reply may arrive first, since the latch only
        // acts on the second success.
        ConversationSpaceIdFetcher.getInstance().fetchDentryExt(this.dentry.getSpaceId(), serverId, apiEventListener);
    }

    @Override
    public final void openPreview() {
        AsyncCallback<SpaceOnlinePreviewResultObject> previewListener;
        String fileType = "file";
        dex2jar8.mark(dex2jar8.isEnabled() ? 1 : 0);
        // A null entry records step 3 as failed and returns without telling the view anything.
        if (this.dentry == null) {
            CSpaceStatistics.getInstance().commitFailed("cspace_preview", "3", "1032", null);
            CSpacePreviewUnifyStatistics.getInstance().reportFailure("1022", null);
            return;
        }

        // The video check comes first, then audio; anything else is sent as "file".
        if (FileTypeChecker.isVideo(this.dentry.getExtension())) {
            fileType = "video";
        } else if (FileTypeChecker.isAudio(this.dentry.getExtension())) {
            fileType = "audio";
        }
        // TextUtils.equals treats a null mode as not "safe", so no watermark is requested then.
        boolean withWater = TextUtils.equals(this.previewMode, "safe") && this.waterMarkInSafeMode;

        previewListener = new AsyncCallback<SpaceOnlinePreviewResultObject>() {
            @Override
            public final void onDataReceived(SpaceOnlinePreviewResultObject previewResult) {
                FilePreviewPresenter.this.view.showPreview(previewResult);
            }

            @Override
            public final void onProgress(SpaceOnlinePreviewResultObject previewResult, int progress) {
            }

            // Packs the failure into a result object carrying the code and message, so the view
            // handles success and failure through the same showPreview call.
            @Override
            public final void onException(String code, String message) {
                dex2jar8.mark(dex2jar8.isEnabled() ? 1 : 0);
                CSpaceStatistics.getInstance().commitFailed("cspace_preview", "3", "1033", code);
                CSpacePreviewUnifyStatistics.getInstance().reportFailure("1023", code);
                SpaceOnlinePreviewResultObject previewResultObject = new SpaceOnlinePreviewResultObject();
                previewResultObject.errorCode = code;
                previewResultObject.errorMessage = message;
                FilePreviewPresenter.this.view.showPreview(previewResultObject);
            }
        };
        if (this.context instanceof Activity) {
            previewListener = CallbackProxyFactory.createProxy(previewListener, AsyncCallback.class, (Activity) this.context);
        }
        ConversationSpaceIdFetcher fetcher = ConversationSpaceIdFetcher.getInstance();
        String spaceId = this.dentry.getSpaceId();
        String serverId = this.dentry.getServerId();
        long version = this.previewVersion;
        if (previewListener != null) {
            OnlinePreviewRequest request = new OnlinePreviewRequest();
            request.spaceId = spaceId;
            request.serverId = serverId;
            request.fileType = fileType;
            // A version of zero or less leaves the request's version field at its default, which
            // presumably means the current version.
            if (version > 0) {
                request.version = version;
            }
            request.withWaterMark = withWater;
            // Calls the service directly and passes PreviewCallback the same space, server id,
            // version and type, together with the listener that receives the result.
            fetcher.service.preview(request, new ConversationSpaceIdFetcher.PreviewCallback(fetcher, previewListener, spaceId, serverId, version, fileType));
        }
    }

    /**
     * Returns (true, null) when the entry's extension is video, audio or otherwise previewable.
     * Otherwise it returns false with a reason: a null entry gives the not-supported text, and an
     * unsupported type gives the download-and-open-elsewhere text.
     */
    @NonNull
    @Override
    public final Pair<Boolean, String> canPreview() {
        Pair<Boolean, String> pair;
        boolean visitable;
        dex2jar8.mark(dex2jar8.isEnabled() ? 1 : 0);
        if (this.dentry == null) {
            visitable = false;
            String notSupported = this.context.getString(R.string.cspace_preview_not_support);
            pair = new Pair<Boolean, String>(visitable, notSupported);
            return pair;
        }
        if (FileTypeChecker.isVideo(this.dentry.getExtension())) {
            return new Pair<Boolean, String>(Boolean.TRUE, null);
        }
        if (FileTypeChecker.isAudio(this.dentry.getExtension())) {
            return new Pair<Boolean, String>(Boolean.TRUE, null);
        }
        if (FileTypeChecker.isPreviewable(this.dentry.getExtension())) {
            return new Pair<Boolean, String>(Boolean.TRUE, null);
        }
        visitable = false;
        String unableToPreview = this.context.getString(R.string.dt_space_unable_to_preview_pls_download_and_open_it_with_other_apps);
        pair = new Pair<Boolean, String>(visitable, unableToPreview);
        return pair;
    }

    /**
     * Settles the flag in this order: a null entry gives false; an auth-managed space type reads
     * the readOnly auth flag; an unsupported space type gives false; any other space asks the
     * server for space info. Except for the null case, the view and the callback always get the
     * same value.
     */
    @Override
    public final void checkReadOnly(final SingleCallback<Boolean> callback) {
        dex2jar8.mark(dex2jar8.isEnabled() ? 1 : 0);
        if (this.dentry == null) {
            SingleCallbackUtils.notifyCallback(callback, false);
            return;
        }
        int spaceType = SpaceTypeHelper.parseSpaceType(this.dentry.getSpaceTypeBelong());
        if (SpaceTypeHelper.isAuthManaged(spaceType)) {
            DentryModel dentryModel = this.dentry;
            AuthFlagChecker.getInstance();
            boolean readOnly = AuthFlagChecker.hasFlag(dentryModel.getAuthFlag(), "readOnly");
            this.view.showReadOnly(readOnly);
            SingleCallbackUtils.notifyCallback(callback, readOnly);
            return;
        }
        if (!SpaceTypeHelper.isSupportedSpace(spaceType)) {
            this.view.showReadOnly(false);
            SingleCallbackUtils.notifyCallback(callback, false);
            return;
        }
        AsyncCallback<Boolean> apiEventListener = new AsyncCallback<Boolean>() {
            @Override
            public final void onDataReceived(Boolean readOnly) {
                dex2jar8.mark(dex2jar8.isEnabled() ? 1 : 0);
                // A null answer counts as not read-only.
                FilePreviewPresenter.this.view.showReadOnly(NumberUtils.booleanOrDefault(readOnly, false));
                SingleCallbackUtils.notifyCallback(callback, NumberUtils.booleanOrDefault(readOnly, false));
            }

            @Override
            public final void onProgress(Boolean readOnly, int progress) {
            }

            @Override
            public final void onException(String errorCode, String errorMsg) {
                // Any error also counts as not read-only, and the failure is logged together with
                // the entry.
                dex2jar8.mark(dex2jar8.isEnabled() ? 1 : 0);
                FilePreviewPresenter.this.view.showReadOnly(false);
                SingleCallbackUtils.notifyCallback(callback, false);
                Logger4.log("CSpace", "FilePreviewPresenter", ErrorFormatter.format("FilePreviewPresenter.checkReadOnly", errorCode, errorMsg, null, FilePreviewPresenter.this.dentry));
            }
        };
        if (this.context instanceof Activity) {
            apiEventListener = CallbackProxyFactory.createProxy(apiEventListener, AsyncCallback.class, (Activity) this.context);
        }
        ConversationResultDispatcher.fetchSpaceInfo(this.dentry.getSpaceId(), true, apiEventListener);
    }

    /**
     * Uses the same order of checks as checkReadOnly but reads the readWaterMark flag. For other
     * supported spaces there are two stages: the space info fetch must report true, and then the
     * space's read-only state decides the watermark.
     */
    @Override
    public final void checkWaterMark(final SingleCallback<Boolean> callback) {
        dex2jar8.mark(dex2jar8.isEnabled() ? 1 : 0);
        if (this.dentry == null) {
            SingleCallbackUtils.notifyCallback(callback, false);
            return;
        }
        int spaceType = SpaceTypeHelper.parseSpaceType(this.dentry.getSpaceTypeBelong());
        if (SpaceTypeHelper.isAuthManaged(spaceType)) {
            DentryModel dentryModel = this.dentry;
            AuthFlagChecker.getInstance();
            boolean waterMark = AuthFlagChecker.hasFlag(dentryModel.getAuthFlag(), "readWaterMark");
            this.view.showWaterMark(waterMark);
            SingleCallbackUtils.notifyCallback(callback, waterMark);
            return;
        }
        if (!SpaceTypeHelper.isSupportedSpace(spaceType)) {
            this.view.showWaterMark(false);
            SingleCallbackUtils.notifyCallback(callback, false);
            return;
        }
        AsyncCallback<Boolean> apiEventListener = new AsyncCallback<Boolean>() {
            @Override
            public final void onDataReceived(Boolean result) {
                dex2jar8.mark(dex2jar8.isEnabled() ? 1 : 0);
                // A false or null answer stops here with no watermark, and the second stage is
                // skipped.
                if (!NumberUtils.booleanOrDefault(result, false)) {
                    FilePreviewPresenter.this.view.showWaterMark(false);
                    SingleCallbackUtils.notifyCallback(callback, false);
                    return;
                }
                AsyncCallback<Boolean> dentryExtCallback = new AsyncCallback<Boolean>() {
                    @Override
                    public final void onDataReceived(Boolean waterMark) {
                        dex2jar8.mark(dex2jar8.isEnabled() ? 1 : 0);
                        FilePreviewPresenter.this.view.showWaterMark(NumberUtils.booleanOrDefault(waterMark, false));
                        // The view gets a null value as false, while the callback receives the
                        // value exactly as passed.
                        SingleCallbackUtils.notifyCallback(callback, waterMark);
                    }

                    @Override
                    public final void onProgress(Boolean waterMark, int progress) {
                    }

                    @Override
                    public final void onException(String errorCode, String errorMsg) {
                        dex2jar8.mark(dex2jar8.isEnabled() ? 1 : 0);
                        FilePreviewPresenter.this.view.showWaterMark(false);
                        SingleCallbackUtils.notifyCallback(callback, false);
                    }
                };
                // Each fallback below feeds false into the same callback, so the view and the
                // caller are updated the same way as for a real answer.
                String spaceId = FilePreviewPresenter.this.dentry.getSpaceId();
                if (TextUtils.isEmpty(spaceId)) {
                    dentryExtCallback.onDataReceived(false);
                    return;
                }
                // A cached space answers from the cache, and no request is made.
                if (SpaceCache.getInstance().isCached(spaceId)) {
                    dentryExtCallback.onDataReceived(SpaceCache.getInstance().isCachedReadOnly(spaceId));
                    return;
                }
                // The id must parse as a non-zero long. Example: "abc" fails to parse and "0"
                // parses to zero; both give false.
                long spaceId2 = 0;
                try {
                    spaceId2 = Long.parseLong(spaceId);
                } catch (NumberFormatException e) {
                    dentryExtCallback.onDataReceived(false);
                    return;
                }
                if (spaceId2 == 0) {
                    dentryExtCallback.onDataReceived(false);
                    return;
                }
                CSpaceService service = ServiceLocator.getService(CSpaceService.class);
                if (service == null) {
                    dentryExtCallback.onDataReceived(false);
                    return;
                }
                ArrayList<String> spaceIds = new ArrayList<String>();
                spaceIds.add(spaceId);
                // Requests a list holding only this space; the dispatcher callback gets the
                // numeric id to match the reply against.
                service.listSpace(ListSpaceRequests.build(spaceIds, false), new ConversationResultDispatcher.SpaceListCallback(dentryExtCallback, spaceId2));
            }

            @Override
            public final void onProgress(Boolean result, int progress) {
            }

            @Override
            public final void onException(String errorCode, String errorMsg) {
                dex2jar8.mark(dex2jar8.isEnabled() ? 1 : 0);
                FilePreviewPresenter.this.view.showWaterMark(false);
                SingleCallbackUtils.notifyCallback(callback, false);
            }
        };
        if (this.context instanceof Activity) {
            apiEventListener = CallbackProxyFactory.createProxy(apiEventListener, AsyncCallback.class, (Activity) this.context);
        }
        ConversationResultDispatcher.fetchSpaceInfo(this.dentry.getSpaceId(), true, apiEventListener);
    }

    /**
     * A null entry leaves the view unchanged. An auth-managed space type reads the admin status
     * from the entry's auth flags. Any other space asks the server, and a null answer or an error
     * shows false.
     */
    @Override
    public final void checkAdmin() {
        dex2jar8.mark(dex2jar8.isEnabled() ? 1 : 0);
        if (this.dentry == null) {
            return;
        }
        int spaceType = SpaceTypeHelper.parseSpaceType(this.dentry.getSpaceTypeBelong());
        if (SpaceTypeHelper.isAuthManaged(spaceType)) {
            boolean admin = AuthFlagChecker.getInstance().isAdmin(this.dentry.getAuthFlag());
            this.view.showAdmin(admin);
            return;
        }
        AsyncCallback<Boolean> apiEventListener = new AsyncCallback<Boolean>() {
            @Override
            public final void onDataReceived(Boolean admin) {
                dex2jar8.mark(dex2jar8.isEnabled() ? 1 : 0);
                FilePreviewPresenter.this.view.showAdmin(NumberUtils.booleanOrDefault(admin, false));
            }

            @Override
            public final void onProgress(Boolean admin, int progress) {
            }

            @Override
            public final void onException(String errorCode, String errorMsg) {
                dex2jar8.mark(dex2jar8.isEnabled() ? 1 : 0);
                FilePreviewPresenter.this.view.showAdmin(false);
                Logger4.log("CSpace", "FilePreviewPresenter", ErrorFormatter.format("FilePreviewPresenter.checkAdmin", errorCode, errorMsg, null, FilePreviewPresenter.this.dentry));
            }
        };
        if (this.context instanceof Activity) {
            apiEventListener = CallbackProxyFactory.createProxy(apiEventListener, AsyncCallback.class, (Activity) this.context);
        }
        // Uses the overload that takes the context, unlike the two-argument-plus-flag call in the
        // other checks.
        ConversationResultDispatcher.fetchSpaceInfo(this.context, this.dentry.getSpaceId(), apiEventListener);
    }

    /**
     * The lifecycle hooks do nothing; all loading starts from the explicit calls above.
     */
    @Override
    public final void onStart() {
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onDestroy() {
    }

    /**
     * Refreshing is left entirely to the view.
     */
    @Override
    public final void onRefresh() {
        this.view.refresh();
    }
}
