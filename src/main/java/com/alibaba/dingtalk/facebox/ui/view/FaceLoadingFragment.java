/*
 * Shows a progress view while it works out who is being enrolled, fills the host's title and
 * subtitle with that user's nick and org details, and, for employees outside validate-only mode,
 * asks a remote service whether a face is already on file. newInstance packs the arguments,
 * onCreate unpacks them and onViewCreated binds three layouts. onActivityCreated then resolves a
 * uid from corpId and userId and passes it to loadOrgUserName and checkEmployee. The outcome
 * either reveals the no-permission or has-record layout, or hides the progress and asks a
 * FaceCameraContract host to show the record fragment.
 */
package com.alibaba.dingtalk.facebox.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.dingtalk.facebox.idl.model.RegisterUserModel;
import com.alibaba.doraemon.Doraemon;

import unnamed.UserAccountManager;
import com.alibaba.android.rimet.R;
import unnamed.CallbackProxyFactory;
import unnamed.AsyncCallback;
import unnamed.FaceBoxRpcServiceFactory;
import unnamed.FaceCameraContract;
import unnamed.FaceRpcHelper;
import unnamed.FaceSwitches;
import unnamed.FaceBoxRpcService;
import unnamed.Logger4;
import unnamed.MainHandler;
import unnamed.PerformanceTracker;
import unnamed.HasUserFaceIpcListener;
import unnamed.AppStringUtils;

/**
 * 加载用户信息Fragment
 */
public class FaceLoadingFragment extends DingtalkBaseFragment {

    private String userId;
    private String corpId;
    private String deviceUid;
    private String groupId;
    /**
     * A value of 1 is the validate-only mode: the progress is hidden at once and checkEmployee
     * returns before any record check.
     */
    private int settingMode;
    private String source;
    /**
     * Only when true is the record check made and, on the fallback paths, the name loaded for the
     * signed-in account; when false the progress is hidden right away.
     */
    boolean isEmployee;
    private View progressBar;
    private View noPermissionLayout;
    private View hasRecordLayout;

    /**
     * Stores every argument in the fragment's Bundle, so it survives fragment recreation; onCreate
     * reads them back under the same keys, so the key strings must match on both sides.
     */
    public static FaceLoadingFragment newInstance(boolean isEmployee, String userId, String corpId, String deviceUid, String groupId, int settingMode, String source) {
        FaceLoadingFragment fragment = new FaceLoadingFragment();
        Bundle args = new Bundle();
        args.putBoolean("isEmployee", isEmployee);
        args.putString("userId", userId);
        args.putString("corpId", corpId);
        args.putString("deviceUid", deviceUid);
        args.putString("groupId", groupId);
        args.putInt("settingMode", settingMode);
        args.putString("source", source);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments every field keeps its default (null strings, false, 0), so isEmployee
        // is false and the record fragment is shown at once.
        if (arguments != null) {
            isEmployee = arguments.getBoolean("isEmployee");
            userId = arguments.getString("userId");
            corpId = arguments.getString("corpId");
            deviceUid = arguments.getString("deviceUid");
            groupId = arguments.getString("groupId");
            settingMode = arguments.getInt("settingMode");
            source = arguments.getString("source");
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_face_loading_layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = view.findViewById(R.id.progress_bar);
        noPermissionLayout = view.findViewById(R.id.no_permission_layout);
        hasRecordLayout = view.findViewById(R.id.has_record_layout);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When this returns 0, no staff lookup is made and the signed-in account's uid is used,
        // and only for employees; a non-employee then gets no title at all.
        final long staffUid = ContactInterface.getInstance().getOrgIdByCorpId(corpId);
        if (staffUid == 0) {
            if (isEmployee) {
                long uid = UserAccountManager.getInstance().getCurrentUid();
                loadOrgUserName(uid, staffUid);
                checkEmployee(uid);
            }
        } else {
            // Otherwise the staff id in userId is resolved to a uid asynchronously; the name is
            // loaded for that uid for everyone, but the record check runs only for employees.
            ContactInterface.getInstance().getUidByCorpIdAndStaffId(corpId, userId, CallbackProxyFactory.createProxy(new AsyncCallback() {
                @Override
                public void onDataReceived(Object data) {
                    // Unboxing requires the callback to deliver a non-null Long.
                    Long uid = (Long) data;
                    loadOrgUserName(uid.longValue(), staffUid);
                    if (isEmployee) {
                        Logger4.log("FaceRecord", "FaceEmployee",
                                AppStringUtils.join("[FaceRecord] getUidByCorpIdAndStaffId success, uid=", String.valueOf(uid)));
                        checkEmployee(uid);
                    }
                }

                @Override
                public void onException(String code, String reason) {
                    // On failure the name and the check fall back to the signed-in account, and
                    // only for employees, so a non-employee gets no title on this path.
                    Logger4.log("FaceRecord", "FaceEmployee",
                            AppStringUtils.join("[FaceRecord] getUidByCorpIdAndStaffId fail:code=", code, "; msg=", reason));
                    if (isEmployee) {
                        long uid = UserAccountManager.getInstance().getCurrentUid();
                        loadOrgUserName(uid, staffUid);
                        checkEmployee(uid);
                    }
                }

                @Override
                public void onProgress(Object data, int progress) {
                }
            }, AsyncCallback.class, getActivity()));
        }

        // Runs right after the lookups are started, without waiting for them: non-employees and
        // validate-only mode skip the record check, so the record fragment is shown immediately.
        if (!isEmployee || settingMode == 1) {
            hideProgressBar();
        }
    }

    /**
     * Ends loading by hiding the progress view and asking a FaceCameraContract host to show the
     * record fragment; with any other host, or when detached, only the progress view disappears.
     */
    private void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
        Activity activity = getActivity();
        if (activity != null && activity instanceof FaceCameraContract) {
            FaceCameraContract container = (FaceCameraContract) activity;
            container.showRecordFragment();
        }
    }

    /**
     * Ignored when detached or when the host is not a FaceCameraContract; setSubtitle below uses
     * the same guard.
     */
    private void setTitle(String title) {
        Activity activity = getActivity();
        if (activity != null && activity instanceof FaceCameraContract) {
            FaceCameraContract container = (FaceCameraContract) activity;
            container.setPageTitle(title);
        }
    }

    private void setSubtitle(String subtitle) {
        Activity activity = getActivity();
        if (activity != null && activity instanceof FaceCameraContract) {
            FaceCameraContract container = (FaceCameraContract) activity;
            container.setPageSubtitle(subtitle);
        }
    }

    /**
     * Returns early for non-employees and validate-only mode; shows the no-permission layout when
     * the uid switch is on and id differs from the signed-in uid; otherwise asks hasUserFace
     * whether a face is on file.
     */
    private void checkEmployee(final long id) {
        if (!isEmployee) {
            Logger4.log("FaceRecord", "FaceEmployee",
                    "[FaceRecord] not employee, ignore check hasFace");
            return;
        }
        if (settingMode == 1) {
            // 仅验证模式不检查是否已录入
            Logger4.log("FaceRecord", "FaceEmployee",
                    "[FaceRecord] is validate only mode, ignore check hasFace");
            return;
        }

        // The switch defaults to false, so the uid comparison happens only when it is turned on.
        boolean checkUid = FaceSwitches.getSwitch("swork", "face_record_enable_check_uid", false);
        if (checkUid) {
            long uid = id;
            long currentUid = UserAccountManager.getInstance().getCurrentUid();
            if (uid != currentUid) {
                Logger4.log("FaceRecord", "FaceEmployee",
                        AppStringUtils.join("[FaceRecord] checkEmployee uid not match uid=", String.valueOf(uid), " current=", String.valueOf(currentUid)));
                // Any failure while sending the broadcast is swallowed, so the no-permission
                // layout is still shown and the check stops here.
                try {
                    Intent intent = new Intent();
                    intent.setAction("com.alibaba.dingtalk.face.record.action");
                    intent.putExtra("uid", String.valueOf(uid));
                    intent.putExtra("currentUid", String.valueOf(currentUid));
                    getContext().sendBroadcast(intent);
                } catch (Throwable t) {
                    // ignore
                }
                progressBar.setVisibility(View.GONE);
                noPermissionLayout.setVisibility(View.VISIBLE);
                return;
            }
        }

        // The request identifies the user by the fragment arguments, not by id; id appears only in
        // the failure log.
        RegisterUserModel parameters = new RegisterUserModel();
        parameters.userId = userId;
        parameters.corpId = corpId;
        parameters.deviceUid = deviceUid;
        parameters.groupId = groupId;
        parameters.source = source;
        final AsyncCallback listener = new AsyncCallback() {
            @Override
            public void onDataReceived(Object data) {
                Boolean hasRecord = (Boolean) data;
                Logger4.log("FaceRecord", "FaceEmployee",
                        AppStringUtils.join("[FaceRecord] hasUserFace success hasRecord=", String.valueOf(hasRecord)));
                // A null or false answer counts as no record and moves on to the record fragment;
                // only true shows the has-record layout and stops the flow.
                if (hasRecord != null && hasRecord) {
                    progressBar.setVisibility(View.GONE);
                    hasRecordLayout.setVisibility(View.VISIBLE);
                } else {
                    hideProgressBar();
                }
            }

            @Override
            public void onException(String code, String reason) {
                Logger4.log("FaceRecord", "FaceEmployee",
                        AppStringUtils.join("[FaceRecord] hasUserFace fail:code=", code, "; msg=", reason, "; id=", String.valueOf(id)));
                // An error does not block enrollment: the record fragment is shown as if no face
                // were on file.
                hideProgressBar();
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        };

        final MainHandler handler = MainHandler.getInstance();
        final AsyncCallback callback = CallbackProxyFactory.createProxy(listener, AsyncCallback.class, getActivity());
        // When the proxy is null nothing is called and the progress view stays visible.
        if (callback != null) {
            FaceBoxRpcService rpcService = FaceBoxRpcServiceFactory.getRpcService("hasUserFace");
            if (rpcService == null) {
                String errorMsg = "IFaceBoxRpcService is null";
                // In debug mode a missing service fails fast with an exception; otherwise it is
                // reported through the callback with code "11" and logged.
                if (Doraemon.getDebugMode()) {
                    throw new NullPointerException("hasUserFace, " + errorMsg);
                } else {
                    FaceRpcHelper.reportError(handler, callback, "11", errorMsg);
                    Logger4.log("FaceRecord", "rpc", "hasUserFace, " + errorMsg);
                }
            } else {
                try {
                    // The answer arrives through HasUserFaceIpcListener built from the main
                    // handler and the proxied callback; success is recorded as soon as the call is
                    // issued, before any answer.
                    rpcService.hasUserFace(parameters, new HasUserFaceIpcListener(handler, callback));
                    PerformanceTracker.recordSuccess();
                } catch (RemoteException e) {
                    // A RemoteException is counted as a failure and reported with the same code
                    // "11" as a missing service.
                    PerformanceTracker.recordFailure();
                    FaceRpcHelper.reportError(handler, callback, "11", "hasUserFace rpc error");
                    Logger4.log("FaceRecord", "rpc", "hasUserFace rpc error");
                }
            }
        }
    }

    /**
     * Sets the title from the nick of the profile returned by getUserProfile. With orgId 0 and uid
     * being the signed-in user, title and subtitle both become the current nick; with a non-zero
     * orgId the org extension is fetched to build the subtitle.
     */
    void loadOrgUserName(long uid, final long orgId) {
        String name = null;
        UserProfileObject userProfileObject = ContactInterface.getInstance().getUserProfile(uid);
        if (userProfileObject != null) {
            setTitle(userProfileObject.nick);
            name = userProfileObject.nick;
        }
        if (orgId == 0) {
            long currentUid = UserAccountManager.getInstance().getCurrentUid();
            if (uid == currentUid) {
                setTitle(UserAccountManager.getInstance().getCurrentNick());
                setSubtitle(UserAccountManager.getInstance().getCurrentNick());
            }
        } else {
            // Captured for the async callback, so it can tell whether a title was already set.
            final String nickName = name;
            ContactInterface.getInstance().getUserProfileExtension(uid, orgId, CallbackProxyFactory.createProxy(new AsyncCallback() {
                @Override
                public void onDataReceived(Object result) {
                    UserProfileExtensionObject data = (UserProfileExtensionObject) result;
                    if (data != null && data.orgEmployees != null && !data.orgEmployees.isEmpty()) {
                        OrgEmployeeExtensionObject employee = null;
                        for (OrgEmployeeExtensionObject object : data.orgEmployees) {
                            // The first entry for this org wins; any later ones are ignored.
                            if (object.orgId == orgId) {
                                employee = object;
                                break;
                            }
                        }
                        if (employee != null) {
                            // The parts are joined in order: orgUserName "A", orgName "Ops" and
                            // orgTitle "Lead" give "A(Ops-Lead)", and an empty orgTitle gives
                            // "A(Ops)".
                            String subtitle = AppStringUtils.join(employee.orgUserName, "(", employee.orgName, TextUtils.isEmpty(employee.orgTitle) ? "" : "-" + employee.orgTitle, ")");
                            setSubtitle(subtitle);
                            // The profile nick takes precedence; the extension's nick is used only
                            // when none was found.
                            if (TextUtils.isEmpty(nickName)) {
                                setTitle(data.nick);
                            }
                        }
                    }
                }

                @Override
                public void onException(String code, String reason) {
                    // A failure is only logged; the title and subtitle keep whatever was set
                    // before.
                    Logger4.log("FaceRecord", "FaceEmployee",
                            AppStringUtils.join("[FaceRecord] getUserProfileExtension fail:code=", code, "; msg=", reason));
                }

                @Override
                public void onProgress(Object data, int progress) {
                }
            }, AsyncCallback.class, getActivity()));
        }
    }
}
