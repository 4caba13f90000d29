/*
 * Implements BleBusiness as a bridge between JSON requests from a light app and the account,
 * contact, device-service and messaging components, answering with JSONObject or JSONArray values.
 * Synchronous methods read the signed-in user's profile or the given JSON and return at once. On
 * failure they log the error and return an empty object, or null in the two endorse/handshake
 * methods. The Wi-Fi list and device-model queries instead answer later through a
 * BleResultListener. The held Context must be an Activity for the create-org flow and dialogs;
 * requestManagerAuth starts a chain through requestAuthFromManager, an admin lookup and
 * showSendDingDialog, which keeps the shown dialog so dismissDialog can close it.
 */
package com.alibaba.android.dingtalk.guard.lightapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.ding.base.interfaces.DingInterface;
import com.alibaba.android.ding.base.objects.DingAttachmentObject;
import com.alibaba.android.ding.base.objects.DingAttachmentType;
import com.alibaba.android.ding.base.objects.DingCreateInfo;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNLinkContentObject;
import com.alibaba.android.dingtalk.alpha.common.WifiUtil;
import com.alibaba.android.dingtalk.guard.ui.activity.GroupData;
import com.alibaba.android.dingtalk.guard.utils.DeviceModelHelper;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.NameInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeBaseObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.android.dingtalkbase.widgets.ExtendedImageView;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.taobao.security.proc.tools.HexUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.UserAccountManager;
import unnamed.AppUtils;
import unnamed.AppContextHolder;
import com.alibaba.android.rimet.R;
import unnamed.Base64Codec;
import unnamed.BleBusiness;
import unnamed.CryptoUtil;
import unnamed.AsyncCallback;
import unnamed.DeviceModel;
import unnamed.DeviceServiceClient;
import unnamed.JsonUtils;
import unnamed.Logger4;
import unnamed.MainHandler;
import unnamed.NickCharTable;
import unnamed.NumberUtils;
import unnamed.ProtoPayloadModel;
import unnamed.ResourceUtils;
import unnamed.ResultCallback5;
import unnamed.BleResultListener;
import unnamed.ResultUtil;
import unnamed.AppStringUtils;

/**
 * Each instance is tied to the one Context given at construction; every UI path casts or checks
 * that Context as an Activity, so an application Context only works for the data-only methods.
 */
public class BleBusinessImpl implements BleBusiness {

    /**
     * Used as an Activity when starting org creation and when building dialogs; several paths
     * check instanceof first, but the create-org methods cast it directly.
     */
    private Context        context;

    /**
     * Built once from the same context and used only by queryDeviceModel.
     */
    private DeviceModelHelper deviceModelHelper;

    /**
     * Assigned only by showSendDingDialog from builder.show(); it stays null until then and is not
     * reset after dismissal.
     */
    private Dialog dialog;

    /**
     * Keeps the context and builds the device-model helper from it, so the context must be ready
     * before any query runs.
     */
    public BleBusinessImpl(Context context) {
        this.context = context;
        this.deviceModelHelper = new DeviceModelHelper(context);
    }

    /**
     * Closes the last send dialog if one was ever shown; with no dialog yet it does nothing.
     */
    @Override
    public final void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Wraps the current org id from UserAccountManager under the key orgId; if the put fails the
     * error is logged and an object without that key is returned.
     */
    @Override
    public final JSONObject currentMainOrgId() {
        long corpId = UserAccountManager.getInstance().getCurrentOrgId();
        JSONObject obj = new JSONObject();
        try {
            obj.put("orgId", corpId);
        } catch (JSONException e) {
            Logger4.log("door", "BleBusiness", AppStringUtils.join(new String[]{"[currentMainOrgId] error: ", e.getMessage()}));
        }

        return obj;
    }

    /**
     * Returns an empty array when there is no user profile or it has no org list; otherwise one
     * JSON entry per org membership, built by buildOrgInfos.
     */
    @Override
    public final JSONArray currentOrgInfos() {
        JSONArray joArray = new JSONArray();
        UserProfileExtensionObject userProfile = UserAccountManager.getInstance().getUserProfile();
        if (userProfile != null && userProfile.orgEmployees != null) {
            joArray = buildOrgInfos(userProfile.orgEmployees);
        }
        return joArray;
    }

    /**
     * Returns an object with a single nick key; a null input gives an empty object, and any
     * exception is logged and the object is returned as filled so far.
     */
    @Override
    public final JSONObject buildDeviceNick(JSONObject obj) {
        JSONObject newObj = new JSONObject();
        try {
            if (obj != null) {
                String deviceNick;

                // devType arrives as a string and is parsed with a fallback of 0, so a missing or
                // non-numeric value takes the org/serial naming branch.
                int devType = NumberUtils.parseInt(obj.optString("devType"), 0);

                // devType 为 5 时不按设备命名规范来走，统一处理为 标题_随机码
                if (devType == 5) {
                    String title;
                    int devServId = NumberUtils.parseInt(obj.optString("devServId"), 0);
                    // Service id 83 takes the conference title string; every other service id
                    // under devType 5 takes the cast title.
                    if (devServId == 83) {
                        title = AppContextHolder.getInstance().getContext().getApplicationContext().getString(R.string.dt_conf_short_video_conference_title);
                    } else {
                        title = AppContextHolder.getInstance().getContext().getApplicationContext().getString(R.string.dt_dingtalk_cast);
                    }

                    // 三位 36 进制随机后缀
                    byte buf[] = new byte[3];
                    // The generator is seeded with the current time, so two calls in the same
                    // millisecond produce the same suffix.
                    Random random = new Random(System.currentTimeMillis());
                    // 46656 is 36 cubed, so each value splits into three base-36 digits; for
                    // example ret = 1000 gives 1000/36/36 = 0, 1000/36%36 = 27 and 1000%36 = 28,
                    // picking table entries 0, 27 and 28.
                    int ret = random.nextInt(46656);

                    buf[0] = NickCharTable.CHARS[ret / 36 / 36];
                    buf[1] = NickCharTable.CHARS[ret / 36 % 36];
                    buf[2] = NickCharTable.CHARS[ret % 36];

                    // The nick becomes the title, an underscore, then the three table characters.
                    DDStringBuilder stringBuilder = DDStringBuilderProxy.getDDStringBuilder();
                    stringBuilder.append(title);
                    stringBuilder.append('_');
                    stringBuilder.append(new String(buf));
                    deviceNick = stringBuilder.toString();
                } else {
                    // optString returns an empty string for a missing key, so neither value is
                    // null here.
                    String orgName = obj.optString("orgName");
                    String sn      = obj.optString("sn");

                    deviceNick = "";
                    if (!TextUtils.isEmpty(orgName)) {
                        deviceNick = deviceNick + orgName;
                    }
                    // Because optString never yields null, this branch always runs; an empty
                    // orgName and an empty sn together give an empty nick.
                    if (sn != null) {
                        if (!TextUtils.isEmpty(deviceNick)) {
                            deviceNick = deviceNick + "_";
                        }
                        // Only the last five characters of a long serial are kept: orgName Lab
                        // with sn ABCDEFG12 (length 9) gives substring(4, 9) = EFG12, so the nick
                        // is Lab_EFG12.
                        if (sn.length() > 5) {
                            deviceNick = deviceNick + sn.substring(sn.length() - 5, sn.length());
                        } else {
                            deviceNick = deviceNick + sn;
                        }
                    }
                }

                newObj.put("nick", deviceNick);
            }
        } catch (Exception e) {
            Logger4.log("door", "BleBusiness", AppStringUtils.join(new String[]{"[buildDeviceNick] error: ", e.getMessage()}));
        }
        return newObj;
    }

    /**
     * A null request returns without ever calling the listener, so a caller waiting on it gets no
     * answer.
     */
    @Override
    public final void queryDingWifiDevicesWithOrg(final JSONObject obj, final BleResultListener onResultListener) {
        if (obj == null) {
            return;
        }

        int devServId = NumberUtils.parseInt(obj.optString("devServId"), 0);
        String sn     = obj.optString("sn");
        String mac    = obj.optString("mac");

        // Service id, serial, MAC and the value 8000 are passed as given; the outcome arrives
        // through the callback below.
        DeviceServiceClient.getInstance().queryWifiList(devServId, sn, mac, 8000, new AsyncCallback() {
            @Override
            public void onDataReceived(Object data) {
                // The received data is cast to a List and turned into a Wi-Fi list result.
                JSONObject ret = ResultUtil.buildWifiListResult((List) data);

                if (onResultListener != null) {
                    onResultListener.onResult(ret);
                }
            }

            @Override
            public void onException(String errorCode, String reason) {
                // The error code string is parsed into the result code, falling back to 3 when it
                // is not numeric; the listener still gets a result object so the caller is always
                // answered on failure.
                JSONObject ret = ResultUtil.buildCodeResult(NumberUtils.parseInt(errorCode, 3), reason);
                if (onResultListener != null) {
                    onResultListener.onResult(ret);
                }
                Logger4.log("door", "BleBusiness", String.format("[queryDingWifiDevicesWithOrg] error: %s,%s", errorCode, reason));
            }

            // Progress updates are ignored; only the final data or the error reaches the listener.
            @Override
            public void onProgress(Object data, int progress) {
            }
        });
    }

    /**
     * Parses devId and devServId with a fallback of 0; as with the Wi-Fi query, a null request
     * means the listener is never called.
     */
    @Override
    public final void queryDeviceModel(final JSONObject obj, final BleResultListener onResultListener) {
        if (obj == null) {
            return;
        }
        long devId = NumberUtils.parseLong(obj.optString("devId"), 0L);
        int devServId = NumberUtils.parseInt(obj.optString("devServId"), 0);

        // The helper answers asynchronously; its data is cast to DeviceModel and converted to a
        // result object before reaching the listener.
        deviceModelHelper.queryDeviceInfo(devServId, devId,
                new ResultCallback5() {
                    @Override
                    public void accept(Object data) {
                        JSONObject result = ResultUtil.buildDeviceResult((DeviceModel) data);
                        if (onResultListener != null) {
                            onResultListener.onResult(result);
                        }
                    }
                });
    }

    /**
     * Only a profile whose permission object allows org creation proceeds; otherwise an alert is
     * shown. An empty object is returned either way, so the caller learns nothing of the outcome
     * from the return value.
     */
    @Override
    public final JSONObject createOrgForDeviceBind(JSONObject obj) {
        UserProfileExtensionObject userObj = UserAccountManager.getInstance().getUserProfile();
        if (userObj == null
        || userObj.userPermissionObject == null
        || !userObj.userPermissionObject.couldCreateOrg) {
            showCreateOrgUnableToast(context);
            return new JSONObject();
        }

        Bundle bundle = new Bundle();
        int minUserCount = 1;
        // The lower limit defaults to 1 when the key is absent, but a present key with a
        // non-numeric value parses to 0, not 1.
        if (obj != null && obj.has("intent_key_lower_limit")) {
            minUserCount = NumberUtils.parseInt(obj.optString("intent_key_lower_limit"), 0);
        }
        bundle.putInt("intent_key_lower_limit", minUserCount);

        // The jump URL carries literal placeholder tokens for corp id, org id and org name; this
        // method does not substitute them.
        bundle.putString("key_create_org_jump_url",
                "dingtalk://dingtalkclient/page/devicebindui2?" +
                        "connType=ble" +
                        "&from=eapp" +
                        "&action=createGroupSuccess" +
                        "&corpId=__CORPID__" +
                        "&orgId=__ORGID__" +
                        "&orgName=__ORGNAME__");

        // Casts the context to Activity without a check, so a non-Activity context throws
        // ClassCastException here.
        ContactInterface.getInstance().startCreateOrg((Activity) context, bundle);
        return new JSONObject();
    }

    /**
     * Returns without showing anything unless the held context is an Activity; the dialog is built
     * inside a Runnable posted to MainHandler, using the passed context for the builder and the
     * held context for the message string.
     */
    private void showCreateOrgUnableToast(final Context context) {
        if (!(this.context instanceof Activity)) {
            return;
        }
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(context);
                builder.setMessage(BleBusinessImpl.this.context.getString(R.string.create_org_unable_toast));
                builder.setPositiveButton(R.string.sure, null);
                builder.show();
            }
        });
    }

    /**
     * Same permission gate and lower-limit rule as createOrgForDeviceBind; only the URL opened
     * after creation differs.
     */
    @Override
    public final JSONObject createOrgForFocusApp(JSONObject obj) {
        UserProfileExtensionObject userObj = UserAccountManager.getInstance().getUserProfile();
        if (userObj == null
                ||userObj.userPermissionObject == null
                ||!userObj.userPermissionObject.couldCreateOrg) {
            showCreateOrgUnableToast(context);
            return new JSONObject();
        }

        Bundle bundle = new Bundle();
        int minUserCount = 1;
        if (obj != null && obj.has("intent_key_lower_limit")) {
            minUserCount = NumberUtils.parseInt(obj.optString("intent_key_lower_limit"), 0);
        }
        bundle.putInt("intent_key_lower_limit", minUserCount);

        // The page URL gets the fragment createOrgSuccess added before being wrapped.
        String hybridUrl = "https://focus.dingtalk.com/focusApp/index.html";
        Uri hybridUri = Uri.parse(hybridUrl);
        hybridUri = hybridUri.buildUpon().fragment("createOrgSuccess").build();
        hybridUrl = hybridUri.toString();

        String url = "dingtalk://dingtalkclient/page/link";
        Uri uri = Uri.parse(url);
        // appendQueryParameter percent-encodes the whole page URL, including its fragment, so it
        // travels as a single url parameter of the internal link page.
        uri = uri.buildUpon().appendQueryParameter("url", hybridUrl).build();
        url = uri.toString();
        bundle.putString("key_create_org_jump_url", url);

        ContactInterface.getInstance().startCreateOrg((Activity) context, bundle);
        return new JSONObject();
    }

    /**
     * Returns an empty object at once; the dialog, if any, appears only after the admin lookup
     * completes, and a missing or bad orgId is passed on as 0.
     */
    @Override
    public final JSONObject requestManagerAuth(JSONObject obj) {
        JSONObject retObj = new JSONObject();
        if (obj != null) {
            long orgId = NumberUtils.parseLong(obj.optString("orgId"), 0L);
            requestAuthFromManager(orgId);
        }
        return retObj;
    }
    /**
     * Returns null when the request is null or model creation fails, not an empty object as most
     * other methods do.
     */
    @Override
    public final JSONObject getEndorseModelWithSecret(JSONObject obj) {
        JSONObject retObj = null;
        if (obj != null) {
            String secret = obj.optString("secret");
            int major     = NumberUtils.parseInt(obj.optString("major"), 0);
            int minor     = NumberUtils.parseInt(obj.optString("minor"), 0);

            // The model's count, enabled and version fields are exposed under the names type,
            // enableEncrypt and cipherType.
            ProtoPayloadModel endorseModel = createHandShakeEndorseModel(secret, major, minor);
            if (endorseModel != null) {
                try {
                    retObj = new JSONObject();
                    retObj.put("type",    endorseModel.count);
                    retObj.put("enableEncrypt", endorseModel.enabled);
                    retObj.put("cipherType",    endorseModel.version);
                    // The encrypted payload is Base64-encoded with flag 2 and turned into a string
                    // for the JSON reply.
                    retObj.put("ciphertext", AppStringUtils.valueOf(Base64Codec.encode(endorseModel.payload, 2)));
                } catch (JSONException e) {
                    Logger4.log("door", "BleBusiness", AppStringUtils.join(new String[]{"[getEndorseModelWithSecret] error: ", e.getMessage()}));
                }
            }
        }
        return retObj;
    }

    /**
     * Parses the string under endorseModel back into a JSON object; it returns null for a null
     * request or unparsable text.
     */
    @Override
    public final JSONObject getHandshakeModelFromEndorseModel(JSONObject obj) {
        JSONObject handShakeObj = null;
        if (obj != null) {
            // A missing key yields an empty string, which the JSONObject constructor rejects, so
            // the error is logged and null is returned.
            String endorseModel = obj.optString("endorseModel");
            try {
                handShakeObj = new JSONObject(endorseModel);
            } catch (JSONException e) {
                Logger4.log("door", "BleBusiness", AppStringUtils.join(new String[]{"[getHandshakeModelFromEndorseModel] error: ", e.getMessage()}));
            }
        }
        return handShakeObj;
    }


    /**
     * Forwards ip and ssid to WifiUtil, as empty strings when absent, and returns an empty object
     * whatever the outcome.
     */
    @Override
    public final JSONObject reportNetIsolation(JSONObject obj) {
        JSONObject ret = new JSONObject();
        if (obj != null) {
            WifiUtil.reportNetIsolation(obj.optString("ip"), obj.optString("ssid"));
        }
        return ret;
    }

    /**
     * Shows a dialog offering to send the org's main admin a message asking for device
     * permissions; it does nothing when either argument is null, the context is not an Activity,
     * or that Activity is no longer alive.
     */
    private void showSendDingDialog(final OrgEmployeeBaseObject target, final GroupData groupData) {
        if (groupData == null || target == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            Logger4.log("door", "BleBusiness", "[showSendDingDialog] error: context is not instance of activity");
            return;
        }
        final Activity activity = (Activity) context;
        if (!AppUtils.isActivityAlive(activity)) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.device_remind_dialog, null);
        ExtendedImageView iconView = (ExtendedImageView) view.findViewById(R.id.ding_attachment_iv_icon);
        TextView titleView = (TextView) view.findViewById(R.id.ding_attachment_title);
        // The layout's own title view is hidden because the dialog title set below carries the
        // admin's name.
        titleView.setVisibility(View.GONE);
        TextView contentView = (TextView) view.findViewById(R.id.ding_attachment_content);

        // 消息中设置的发送人昵称
        String senderNick = "";
        // 如果已经加入当前企业组织
        OrgEmployeeExtensionObject senderNickTmp = ContactInterface.getInstance().getOrgEmployeeInfo(groupData.orgId);
        // The sender nick stays empty unless the current user has employee info in this org; then
        // the display name is built from the org user name and org nick name.
        if (senderNickTmp != null) {
            senderNick = NameInterface.getInstance().getDisplayName(null, null, senderNickTmp.orgUserName, senderNickTmp.orgNickName);
        }

        String orgName = groupData.orgName;
        // msg, naming the admin and org, is shown in the dialog and reused as the link text;
        // content, naming the sender and org, becomes the message body.
        String msg = String.format(ResourceUtils.getString(R.string.dt_smartdevice_no_permission_binder_msg), target.name, orgName);
        String content = String.format(ResourceUtils.getString(R.string.dt_smartdevice_no_permission_ding_content), senderNick, orgName);
        contentView.setText(msg);
        iconView.setImageMediaId(groupData.mediaId, 0);

        String title = String.format(ResourceUtils.getString(R.string.dt_smartdevice_no_permission_binder_title), target.name);
        final DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setView(view);
        builder.setNegativeButton(R.string.at_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only closes the dialog; nothing is sent.
                builder.dismiss();
            }
        });
        // Final copies let the click listener below capture the formatted strings.
        final String finalContent = content;
        final String finalMsg = msg;
        builder.setPositiveButton(R.string.at_send, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SNLinkContentObject linkObject = new SNLinkContentObject();
                // The link points to the manager role setting page with the org id appended, so
                // the admin opens that org's permission settings.
                String url = DDStringBuilderProxy.getDDStringBuilder().append("dingtalk://dingtalkclient/page/managerRoleSetting?orgId=").append(groupData.orgId).toString();
                linkObject.shareUrl = url;
                linkObject.title   = ResourceUtils.getString(R.string.dt_smartdevice_open_org_permission);
                linkObject.text    = finalMsg;
                linkObject.mediaId = groupData.mediaId;
                linkObject.linkType    = DingAttachmentType.LinkType.CType_OA.getValue();

                DingAttachmentObject attachObj = new DingAttachmentObject();
                attachObj.type = DingAttachmentType.AttachType.LINK.getValue();
                attachObj.linkContent = linkObject;

                // One receiver, the admin's uid, with send time 0 and silent set to false; the
                // link attachment goes with the content text.
                DingCreateInfo dingCreateInfo = new DingCreateInfo.Builder()
                        .setRemindType(DingtalkBaseConsts.DING_REMIND_TYPE_ENUM.APP.getValue())
                        .setReceiverUids(Arrays.asList(new Long[]{Long.valueOf(target.uid)}))
                        .setContent(finalContent)
                        .setSilent(false)
                        .setSendTime(0L)
                        .setAttachment(attachObj)
                        .setSource(0).createInfo;

                DingInterface.getInstance().sendDing(activity, dingCreateInfo);
            }
        });
        // Keeping the shown dialog lets dismissDialog close it later.
        dialog = builder.show();
    }

    /**
     * Looks up the org in the current profile, then asks for the org's main admin and shows the
     * send dialog once the admin is known; a non-Activity context only logs.
     */
    private void requestAuthFromManager(long orgId) {
        if (!(context instanceof Activity)) {
            Logger4.log("door", "BleBusiness", "[requestAuthFromManager] error: context is not instance of activity");
            return;
        }
        final Activity activity = (Activity) context;
        GroupData groupData = null;
        UserProfileExtensionObject userModel = ContactInterface.getInstance().getCurrentUserProfile();
        if (userModel != null && userModel.orgEmployees != null) {
            // Takes the first membership whose orgId matches; if none matches, groupData stays
            // null and showSendDingDialog later returns without showing anything.
            for (OrgEmployeeExtensionObject orgEmployee : userModel.orgEmployees) {
                if (orgEmployee != null && orgEmployee.orgId == orgId) {
                    groupData = GroupData.parseGroupData(orgEmployee);
                    break;
                }
            }
        }
        final GroupData finalGroupData = groupData;
        // The callback is passed through EventButler's newCallback together with the activity and
        // AsyncCallback.class before being handed to the admin lookup.
        ContactInterface.getInstance().getOrgMainAdminInfo(orgId, ((EventButler)Doraemon.getArtifact("EVENTBUTLER")).newCallback(new AsyncCallback() {
            @Override
            public void onDataReceived(Object data) {
                OrgEmployeeBaseObject target = (OrgEmployeeBaseObject) data;
                // Checks the activity again because the lookup finishes later and the user may
                // have left the screen by then.
                if (AppUtils.isActivityAlive(activity) && target != null) {
                    showSendDingDialog(target, finalGroupData);
                }
            }

            @Override
            public void onException(String errorCode, String reason) {
                Logger4.log("door", "BleBusiness", String.format("[getOrgMainAdminInfo] error: %s,%s", errorCode, reason));
                // A failed lookup is only logged; the user sees no dialog and no error.
                if (!AppUtils.isActivityAlive(activity)) {
                }
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        }, AsyncCallback.class, activity));
    }



    /**
     * Builds the handshake model by encrypting a JSON holding major, minor and the secret itself;
     * any exception while building or encrypting is logged and null is returned.
     */
    private static ProtoPayloadModel createHandShakeEndorseModel(String secretKey, int major, int minor) {
        ProtoPayloadModel out = null;
        try {
            JSONObject obj = new JSONObject();
            obj.put("major", major);
            obj.put("minor", minor);
            obj.put("secret", secretKey);

            // The key bytes come from the secret written twice and the IV from the secret once, so
            // both depend only on the hex secret passed in.
            byte[] keyBuf    = HexUtil.hexStringToBytes(secretKey + secretKey);
            byte[] vectorBuf = HexUtil.hexStringToBytes(secretKey);
            byte[] retBuf    = CryptoUtil.encrypt(obj.toString().getBytes(), keyBuf, vectorBuf);

            // Fixed header values: count 1, enabled false, version 0, which reach the caller as
            // type 1, enableEncrypt false and cipherType 0.
            out = new ProtoPayloadModel();
            out.count   = 1;
            out.enabled = false;
            out.version = 0;
            out.payload = retBuf;

        } catch (Exception e) {
            Logger4.log("door", "BleBusiness", AppStringUtils.join(new String[]{"[createHandShakeEndorseModel] error: ", e.getMessage()}));
        }

        return out;
    }

    /**
     * Builds one JSON object per org membership, in list order; a null or empty list gives an
     * empty array.
     */
    private static JSONArray buildOrgInfos(List<OrgEmployeeExtensionObject> orgEmployees) {
        JSONArray orgs = new JSONArray();
        if (orgEmployees != null && orgEmployees.size() > 0) {
            for (OrgEmployeeExtensionObject orgEmployee : orgEmployees) {
                // A fresh object is appended for every list element, so a null entry becomes an
                // empty object and indexes stay aligned: three entries with a null middle give
                // three elements, the middle one empty.
                JSONObject employee = new JSONObject();

                if (orgEmployee != null) {
                    try {
                        employee.put("creatorUid", orgEmployee.masterUid);
                        employee.put("isAdmin",    orgEmployee.mIsAdmin);
                        employee.put("role",       orgEmployee.role);
                        employee.put("roles",      orgEmployee.roles);
                        employee.put("rolesJSON",  JsonUtils.toJSONString(orgEmployee.roles));
                        employee.put("personalSpaceId", orgEmployee.spaceId);
                        employee.put("vip",        orgEmployee.orgLevel);

                        // Org-level keys are written only when orgDetail exists; without it the
                        // entry holds just the employee-level keys.
                        if (orgEmployee.orgDetail != null) {
                            employee.put("canLeave",   orgEmployee.orgDetail.leavePermission);
                            employee.put("ext",        orgEmployee.orgDetail.ext);
                            employee.put("orgId",      orgEmployee.orgDetail.orgId);
                            employee.put("orgName",    orgEmployee.orgDetail.orgName);
                            employee.put("corpId",     orgEmployee.orgDetail.corpId);
                            employee.put("rightLevel", orgEmployee.orgDetail.rightsLevel);
                            employee.put("canManage",  orgEmployee.orgDetail.managePermission);
                            employee.put("showsCustomer", orgEmployee.orgDetail.showCrm);
                            employee.put("logoMediaId",   orgEmployee.orgDetail.logoMediaId);
                            employee.put("authLevel",     orgEmployee.orgDetail.authLevel);
                            employee.put("industryCode",  orgEmployee.orgDetail.industryCode);
                            employee.put("spaceId",  orgEmployee.orgDetail.spaceId);

                            // settings
                            if (orgEmployee.orgDetail.settingsObject != null) {
                                employee.put("eduIndustry",        orgEmployee.orgDetail.settingsObject.eduIndustry);
                                employee.put("externalContactDisable", orgEmployee.orgDetail.settingsObject.closeExtContact);
                                employee.put("showGroupWaterMark", orgEmployee.orgDetail.settingsObject.groupWaterMark);
                                employee.put("allMemberGroupCreated", orgEmployee.orgDetail.settingsObject.groupCreated);
                                employee.put("canEnableEduIndustry",  orgEmployee.orgDetail.settingsObject.canEnableEduIndustry);
                                employee.put("enableB2B",             orgEmployee.orgDetail.settingsObject.authFromB2b);
                                employee.put("newRetail",             orgEmployee.orgDetail.settingsObject.newRetail);
                                employee.put("allStaffSecurityPasscode", orgEmployee.orgDetail.settingsObject.allStaffSecurityPasscode);
                                employee.put("recruitmentOrg",     orgEmployee.orgDetail.settingsObject.recruitmentOrg);
                                employee.put("openInvite",         orgEmployee.orgDetail.settingsObject.openInvite);
                                employee.put("showGroupRealName",  orgEmployee.orgDetail.settingsObject.groupRealName);
                                employee.put("desensitizeMobile",  orgEmployee.orgDetail.settingsObject.desensitizeMobile);
                                employee.put("showMobile",  orgEmployee.orgDetail.settingsObject.showMobile);
                                employee.put("thirdPartyEcryptFileEnable",  orgEmployee.orgDetail.settingsObject.thirdPartyEncryptFileAudioImage);
                                employee.put("aclEnabled",         orgEmployee.orgDetail.settingsObject.aclEnabled);
                                employee.put("thirdPartyEncrypt",  orgEmployee.orgDetail.settingsObject.thirdPartyEncryptBurn);
                                employee.put("isTemp",             orgEmployee.orgDetail.settingsObject.isTemp);
                                employee.put("thirdPartyEcryptPriority",  orgEmployee.orgDetail.settingsObject.thirdPartyEcryptPriority);
                                employee.put("labelPickerDisable",  orgEmployee.orgDetail.settingsObject.hideLabelBanner);
                                employee.put("showContactWaterMark",  orgEmployee.orgDetail.settingsObject.contactWaterMark);
                                employee.put("thirdPartyEcryptBossChatEnable",  orgEmployee.orgDetail.settingsObject.thirdPartyEncryptBurn);
                            }

                            // orgOAObject
                            if (orgEmployee.orgDetail.orgOAObject != null) {
                                employee.put("url",     orgEmployee.orgDetail.orgOAObject.url);
                                employee.put("title",   orgEmployee.orgDetail.orgOAObject.title);
                                // devOnly is written only when both the OA object and the settings
                                // object are present.
                                if (orgEmployee.orgDetail.settingsObject != null) {
                                    employee.put("devOnly", orgEmployee.orgDetail.settingsObject.devOnly);
                                }
                            }
                        }
                    }
                    catch (JSONException e) {
                        Logger4.log("door", "BleBusiness", AppStringUtils.join(new String[]{"[buildOrgInfos] error: ", e.getMessage()}));
                    }
                }
                // Appended even after a JSONException, so an entry may hold only the keys put
                // before the failure.
                orgs.put(employee);
            }
        }
        return orgs;
    }
}
