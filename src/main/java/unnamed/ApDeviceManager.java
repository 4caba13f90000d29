/*
 * Groups three password and connection actions. showPskDialog displays a password in a big-text
 * dialog whose positive button copies it to the clipboard. getPsk reads a corp's password from
 * AlphaStorage's in-memory map or, on a miss, through a background PskLoadTask, and routes the
 * value through PskRequestCallback, which asks ApDeviceService again when it is empty.
 * noticeOneKeyConnect builds a OneKeyConnectModel and sends it through the ApDeviceIService found
 * by ServiceLocator, with OneKeyConnectListener handling the reply.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalk.alpha.rpc.idl.service.ApDeviceIService;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDBigTextDialog;
import com.pnf.dex2jar1;
import com.taobao.dp.DeviceSecuritySDK;

public final class ApDeviceManager {

    /**
     * 直接展示临时或动态密码
     *
     * @param context 上下文
     * @param pwd     密码
     */
    public static void showPskDialog(Context context, final String pwd, boolean auth) {
        // A null context or empty password shows nothing and reports nothing, so the caller gets
        // no signal that the dialog was skipped.
        if (context == null || TextUtils.isEmpty(pwd)) {
            return;
        }

        String nickName = UserAccountManager.getInstance().getNickName();
        // The user's nick name fills the placeholder of the and_alpha_someone_pwd format string.
        String strTitle = String.format(context.getString(R.string.and_alpha_someone_pwd), nickName);

        Bundle params = new Bundle();
        params.putString("title", strTitle);
        // auth picks the dynamic-auth subtitle over the plain dynamic one; content carries the
        // password itself and bigFont enlarges it.
        params.putString("subTitle", auth ? context.getResources().getString(R.string.dt_alpha_dynamic_auth_pwd_sub_title) : context.getResources().getString(R.string.dt_alpha_dynamic_pwd_sub_title));
        params.putString("content", pwd);
        params.putBoolean("bigFont", true);

        final DDBigTextDialog dialog = new DDBigTextDialog(context);
        dialog.params = params;
        dialog.negativeText = context.getString(R.string.dt_alpha_pwd_copy_cancel);
        dialog.negativeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        dialog.positiveText = context.getString(R.string.dt_alpha_pwd_copy);
        dialog.positiveListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                ClipboardUtil.copy(context, pwd, context.getString(R.string.dt_alpha_pwd_copy_sucess));
                dialog.dismiss();
            }
        };
        // Touches outside the dialog do not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 获取动态/临时密码
     *
     * @param corpId   corpId
     * @param callback 回调
     */
    public static void getPsk(String corpId, final AsyncCallback<String> callback) {
        // An empty corpId is reported to the callback with an empty error code and never reaches
        // storage.
        if (TextUtils.isEmpty(corpId)) {
            if (callback != null) {
                callback.onException("", "corpId is null");
            }
            return;
        }

        AlphaStorage apStorage = AlphaStorage.getInstance();
        PskRequestCallback pskRequestCallback = new PskRequestCallback(corpId, callback);
        if (pskRequestCallback == null) {
            throw new IllegalArgumentException("callback not set");
        }
        if (TextUtils.isEmpty(corpId)) {
            AlphaLogger.logMessage("AlphaStorage", "corpId is null when getPsk");
            apStorage.getPsk(corpId, null, pskRequestCallback, false);
        } else {
            // 优先使用内存缓存，否则在后台线程加载
            String cachedPsk = apStorage.pskMap.get(corpId);
            // An empty string in pskMap counts as a miss, like an absent key, and leads to the
            // background load keyed by buildStorageKey(corpId).
            if (!TextUtils.isEmpty(cachedPsk)) {
                apStorage.getPsk(corpId, cachedPsk, pskRequestCallback, false);
            } else {
                String pskKey = AlphaStorage.buildStorageKey(corpId);
                AppUtils.getThread("AlphaStorage").start(new PskLoadTask(apStorage, corpId, pskRequestCallback, pskKey));
            }
        }
    }

    /**
     * 通知服务端上线
     *
     * @param corpId    corpId
     * @param ssid      bssid
     * @param type      来源
     * @param expire    超时时间
     * @param listeners 上线请求回调
     */
    public static void noticeOneKeyConnect(String corpId, String ssid, int type, long expire, final AsyncCallback listeners) {
        OneKeyConnectModel model = new OneKeyConnectModel();
        model.name = corpId;
        // The model carries the device's Wi-Fi MAC, the security token, the given ssid and the
        // source type; expire is not put in the model but handed to OneKeyConnectListener.
        model.ssid = SystemInfoUtil.getMacAddress();
        model.password = DeviceSecuritySDK.getInstance(AppContextHolder.getInstance().getContext()).getSecurityToken();
        model.pskKey = ssid;
        model.type = type;

        ApDeviceService deviceService = ApDeviceService.getInstance();
        AlphaLogger.logMessage("ApDeviceService", "noticeOneKeyConnect");
        if (model == null) {
            AlphaLogger.logMessage("ApDeviceService", "noticeOneKeyConnect model is null");
            if (listeners != null) {
                listeners.onException("", "model is null");
            }
        } else {
            // Without a registered ApDeviceIService the request is not sent and the listener gets
            // an empty code with the reason service is null.
            ApDeviceIService service = ServiceLocator.getService(ApDeviceIService.class);
            if (service == null) {
                if (listeners != null) {
                    listeners.onException("", "service is null");
                }
            } else {
                service.noticeOneKeyConnect(model, new OneKeyConnectListener(deviceService, listeners, expire));
            }
        }
    }
}
