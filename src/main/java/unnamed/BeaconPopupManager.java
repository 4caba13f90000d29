/*
 * Shows beacon attendance popups through PopupManager under the LIGHT_APP_DAKA show type: an admin
 * popup when an admin's device comes close to an attendance machine, and a success popup after a
 * check-in. The singleton's constructor registers one range listener with AttendanceBeaconManager.
 * On enter range it uploads the beacon as "auto" unless manual checking applies to the corp. On
 * range change it decides by distance whether to show the admin popup, using timesByDevice to hold
 * off repeats. On stop scan it clears those counters and takes down an open admin popup.
 * popupState, lastPopupId and dismissRunnable are shared by the listener, both show methods and
 * the window callbacks.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.alibaba.android.dingtalk.guardinterface.DeviceModelBean;
import com.alibaba.android.dingtalkbase.tools.DDPopupWindowShowObject;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDPopupWindow;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.lightapp.runtime.activity.CommonWebViewActivity;
import com.laiwang.protocol.media.MediaIdEncodingException;
import com.laiwang.protocol.media.MediaIdManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 蓝牙考勤弹窗
 */
public final class BeaconPopupManager {

    /**
     * Created lazily by getInstance under the class lock, so the constructor and its listener
     * registration run once.
     */
    private static BeaconPopupManager instance;

    /**
     * popupState values: IDLE (0) allows a new admin popup, DISMISSED (2) marks a pending or shown
     * admin popup, SHOWING (1) marks a success popup; any window dismiss puts it back to IDLE.
     */
    private static int STATE_IDLE = 0;
    private static int STATE_SHOWING = 1;
    static int STATE_DISMISSED = 2;
    int popupState = STATE_IDLE;

    /**
     * Pending auto-dismiss for a success popup; at most one is kept, and removeDismissCallback
     * cancels it before any new popup is shown.
     */
    private Runnable dismissRunnable;
    /**
     * Id of the newest window handed to PopupManager, a millisecond timestamp string rewritten on
     * each show; every dismiss call targets this id.
     */
    String lastPopupId;
    /**
     * Micro app id used both to spot the ATM app in a web view and to open device detail pages;
     * BIND_APP_ID opens the bind app when there is no device uid.
     */
    private static long ATM_APP_ID = 1976;
    private static long BIND_APP_ID = 158;

    /**
     * Cooldown per device, keyed "serviceId:deviceId". Each close reading sets it to 2; far
     * readings above 20 count it down, and above 35 clear it. A value of null or 0 lets the admin
     * popup show again.
     */
    private Map<String, Integer> timesByDevice = new HashMap<String, Integer>(3);

    /**
     * Registers the range listener on the shared beacon manager; all callbacks below work on this
     * instance's fields.
     */
    private BeaconPopupManager() {
        // 注册范围回调
        AttendanceBeaconManager.Holder.INSTANCE.addListener(new AttendanceBeaconManager.AtmRangeListener() {

            @Override
            public void onStartScan() {
            }

            @Override
            public void onStopScan() {
                // Counters are cleared at once on the calling thread, while the popup work is
                // posted to the main handler, where popupState and dismissRunnable are handled.
                timesByDevice.clear();
                MainHandler.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Only an admin popup is taken down when scanning stops; a success popup
                        // keeps its own timer.
                        if (STATE_DISMISSED == popupState) {
                            removeDismissCallback();
                            PopupManager.getInstance().dismiss(DDPopupWindowShowObject.SHOW_TYPE.LIGHT_APP_DAKA, lastPopupId);
                            popupState = STATE_IDLE;
                        }
                        Logger4.log("Beacon", "KaoQinViewImpl",
                                AppStringUtils.concat(new String[]{"[Beacon] [KQView] dismissEnterRangePopWindow ", String.valueOf(popupState)}));
                    }
                });
            }

            @Override
            public void onEnterRange(DeviceModelBean deviceModelBean, BeaconInfoModel beaconInfoModel) {
                // Nothing is uploaded when either model is null or corpId is empty.
                if (null != beaconInfoModel && null != deviceModelBean) {
                    AttendanceBeaconManager beaconMgr = AttendanceBeaconManager.Holder.INSTANCE;
                    String corpId = beaconInfoModel.corpId;
                    boolean needUpload = false;
                    if (!TextUtils.isEmpty(corpId)) {
                        // Uploads unless manual check is enabled and the corp's check way is
                        // "manual"; for example, with manual check off, a corp set to "manual"
                        // still uploads.
                        if (!beaconMgr.deviceManager.isManualCheckEnabled() || !"manual".equals(beaconMgr.deviceManager.getCheckWay(corpId))) {
                            needUpload = true;
                        }
                    }
                    // The statistics event below is sent only when an upload happens, with both
                    // beacon and device distances for comparison.
                    if (needUpload) {
                        AttendanceBeaconManager.Holder.INSTANCE.uploadBeacon(deviceModelBean, "auto", null);

                        // log info
                        Map<String, String> args = new HashMap<String, String>();
                        args.put("corp_id", beaconInfoModel.corpId);
                        args.put("duid", String.valueOf(beaconInfoModel.deviceUid));
                        args.put("sid", String.valueOf(beaconInfoModel.devServiceId));
                        args.put("d0", String.valueOf(beaconInfoModel.distance));
                        args.put("d1", String.valueOf(deviceModelBean.distance));
                        args.put("d2", String.valueOf(deviceModelBean.momentDistance));
                        args.put("rssi", String.valueOf(deviceModelBean.rssi));
                        args.put("tx", String.valueOf(deviceModelBean.txPower));
                        CallbackProxyFactory.getStatistics().ctrlClicked(null, "oa_cloud_attendance_bluetooth_danmu_show", args);
                    }
                }
                Logger4.log("Beacon", "KaoQinViewImpl", "[Beacon] [KQView] onEnterRange");
            }

            @Override
            public void onExitRange(DeviceModelBean deviceModelBean) {
                Logger4.log("Beacon", "KaoQinViewImpl", "[Beacon] [KQView] onExitRange");

            }

            @Override
            public void onRangeChange(DeviceModelBean deviceModelBean, BeaconInfoModel beaconInfoModel) {
                // ignore non-admin
                if (null == deviceModelBean || null == beaconInfoModel ||
                        !beaconInfoModel.isAtmAdmin) {
                    return;
                }

                boolean shouldPopup = false;
                // A reading counts as close when the averaged distance is 1..10 or the momentary
                // one is 1..6; zero or negative values never count as close. For example, distance
                // 15 with momentDistance 5 is close.
                if ((deviceModelBean.distance > 0 && deviceModelBean.distance <= 10) ||
                        (deviceModelBean.momentDistance > 0 && deviceModelBean.momentDistance <= 6)) {
                    shouldPopup = true;
                } else {
                    // Readings between the close ranges and 20 leave the counter unchanged. For
                    // example, with distance 8 the counter becomes 2; two readings at 25 then take
                    // it 2→1→0, and 0 is stored as null; a single reading at 40 clears it at once.
                    int maxDistance = Math.max(deviceModelBean.distance, deviceModelBean.momentDistance);
                    if (maxDistance > 20) {
                        String key = DDStringBuilderProxy.getDDStringBuilder()
                                .append(deviceModelBean.serviceId).append(":").append(deviceModelBean.deviceId)
                                .toString();
                        Integer state = timesByDevice.get(key);
                        if (null != state) {
                            if (maxDistance > 35) {
                                state = null;
                            } else {
                                state--;
                                if (state == 0) {
                                    state = null;
                                }
                            }
                            // A null value stays in the map but reads the same as a missing key.
                            timesByDevice.put(key, state);
                        }
                    }
                }

                if (shouldPopup) {
                    // The key is built the same way as above, so both branches address the same
                    // counter.
                    String key = DDStringBuilderProxy.getDDStringBuilder().append(deviceModelBean.serviceId).append(":").append(deviceModelBean.deviceId).toString();
                    Integer times = timesByDevice.get(key);
                    // The counter is reset to 2 even when no popup follows, so a device that stays
                    // close never pops twice.
                    timesByDevice.put(key, 2);

                    // Pops only when no popup of this class is open and the device's cooldown has
                    // run out.
                    if (popupState == STATE_IDLE && (null == times || times == 0)) {
                        showPopUp(beaconInfoModel.corpId, beaconInfoModel.deviceName, deviceModelBean.deviceUid, deviceModelBean.serviceId);
                    }
                }
            }
        });
    }

    /**
     * Synchronized so two threads cannot each create an instance and register two listeners.
     */
    public synchronized static BeaconPopupManager getInstance() {
        if (null == instance) {
            instance = new BeaconPopupManager();
        }
        return instance;
    }

    /**
     * 靠近考勤机时显示管理员弹窗
     */
    private void showPopUp(String corpId, String msg, long deviceUid, int devServId) {
        // A pending success-popup timer is cancelled first; otherwise it would later dismiss this
        // new popup via lastPopupId. The state is set before the window is built so createWindow's
        // checks know this is an admin popup.
        removeDismissCallback();
        popupState = STATE_DISMISSED;

        // No icon URL, click URL or actions are passed, so a click on the content goes to the
        // device detail or bind page chosen by deviceUid.
        showPopWindow(corpId, R.string.icon_bluetooth, R.color.text_color_blue, msg,
                AppContextHolder.getInstance().getContext().getString(R.string.dt_oa_attend_dd_atm_settings), false, deviceUid, devServId, null, null, null);
        // log info
        Map<String, String> args = new HashMap<String, String>();
        args.put("corp_id", corpId);
        args.put("dev_uid", String.valueOf(deviceUid));
        args.put("dev_sid", String.valueOf(devServId));
        CallbackProxyFactory.getStatistics().ctrlClicked("Page_Beacon", "oa_cloud_attendance_bluetooth_pop_admin_show", args);
    }

    /**
     * 显示打卡成功弹窗，duration大于0时到时自动消失
     */
    public final void showSuccessPopWindow(final String corpId, String title, String subTitle,
                                           int duration, String showIconUrl,
                                           String clickUrl, List<PopupAction> actions) {
        // The old timer is removed first because it dismisses whatever lastPopupId names, which
        // would become this new popup.
        removeDismissCallback();
        // duration is passed to postDelayed as milliseconds, so 3000 hides the popup after three
        // seconds; zero or negative leaves it up until closed.
        if (duration > 0) {
            dismissRunnable = new Runnable() {
                @Override
                public void run() {
                    PopupManager.getInstance().dismiss(DDPopupWindowShowObject.SHOW_TYPE.LIGHT_APP_DAKA,
                            lastPopupId);
                    popupState = STATE_IDLE;
                }
            };
            MainHandler.getHandler().postDelayed(dismissRunnable, duration);
        }

        // Setting SHOWING keeps range-change admin popups off while the success popup is up.
        popupState = STATE_SHOWING;
        showPopWindow(corpId, R.string.icon_checkbox_fill, R.color.fast_success, title,
                subTitle, false, 0, 0, showIconUrl, clickUrl, actions);
        Logger4.log("Beacon", "KaoQinViewImpl", "[Beacon] [KQView] showSuccessPopWindow");

        // log info
        Map<String, String> args = new HashMap<String, String>();
        args.put("corp_id", corpId);
        CallbackProxyFactory.getStatistics().ctrlClicked("Page_Beacon", "oa_cloud_attendance_bluetooth_pop_show", args);
    }

    /**
     * 显示推送弹窗
     */
    void showPopWindow(final String corpId, final int idRes, final int colorId, final String title,
                       final String action, final boolean hasSettings, final long deviceUid, final int devServId,
                       final String iconUrl, final String clickUrl, final List<PopupAction> actions) {
        DDPopupWindowShowObject showObject = new DDPopupWindowShowObject();
        // The id comes from the current time, so two calls in the same millisecond would share an
        // id.
        lastPopupId = Long.toString(System.currentTimeMillis());
        showObject.showType = DDPopupWindowShowObject.SHOW_TYPE.LIGHT_APP_DAKA;
        showObject.id = lastPopupId;
        showObject.builder = new DDPopupWindowShowObject.Builder() {
            @Override
            public boolean canShow(DDPopupWindowShowObject windowObject) {
                // canShow always returns true; any filtering happens in createWindow, which can
                // still return null.
                return true;
            }

            @Override
            public DDPopupWindow createWindow(Activity activity, DDPopupWindow popupWindow) {
                // With no activity, the state returns to IDLE so a later reading can try again.
                if (activity == null) {
                    popupState = STATE_IDLE;
                    Logger4.log("Beacon", "KaoQinViewImpl", "[Beacon] [KQView] show popWindow fail, activity null");
                    return null;
                }
                // An admin popup is skipped while the device bind screen is in front; success
                // popups still show there.
                if (popupState == STATE_DISMISSED &&
                        "com.alibaba.android.dingtalk.guard.ui.activity.DeviceBindActivity".equals(activity.getClass().getName())) {
                    popupState = STATE_IDLE;
                    Logger4.log("Beacon", "KaoQinViewImpl", "[Beacon] [KQView] show popWindow fail, bind activity show");
                    return null;
                }

                if (activity instanceof CommonWebViewActivity) {
                    String url = ((CommonWebViewActivity) activity).getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        // An admin popup is skipped on the attendance web page. Only when that
                        // check fails does the config switch below decide whether to look for the
                        // ATM app.
                        if (popupState == STATE_DISMISSED && url.contains("attend.workapp.example")) {
                            popupState = STATE_IDLE;
                            Logger4.log("Beacon", "KaoQinViewImpl", "[Beacon] [KQView] show popWindow fail, attend app show");
                            return null;
                        } else if (MainModuleInterface.getInstance().getBoolean("swork", "beacon_enable_check_atm_pop", false)) {
                            MicroAppUrlResolver.MicroAppInfo info = MicroAppUrlResolver.getInstance().resolve(url);
                            if (null != info) {
                                String appId = String.valueOf(ATM_APP_ID);
                                // When the URL resolves to the ATM app, both popup kinds are
                                // skipped, since this branch does not check popupState.
                                if (appId.equals(info.appId)) {
                                    popupState = STATE_IDLE;
                                    Logger4.log("Beacon", "KaoQinViewImpl", "[Beacon] [KQView] show popWindow fail, atm app show");
                                    return null;
                                }
                            }
                        }
                    }
                }

                // A recycled window is reused only when it is already a DakaPopupWindow, because
                // setup and the listeners below need that type.
                if (null == popupWindow || !(popupWindow instanceof DakaPopupWindow)) {
                    popupWindow = new DakaPopupWindow();
                }

                // An empty title falls back to the check-in failure title string.
                String showTitle = title;
                if (TextUtils.isEmpty(showTitle)) {
                    showTitle = AppContextHolder.getInstance().getContext().getString(R.string.dt_oa_attend_checkin_fail_title);
                }

                String showIconUrl = null;
                if (!TextUtils.isEmpty(iconUrl)) {
                    showIconUrl = iconUrl;
                }
                // An empty iconUrl gives null for conversion; if conversion throws, showIconUrl
                // keeps its value from before.
                try {
                    showIconUrl = MediaIdManager.transferToHttpUrl(showIconUrl);
                } catch (MediaIdEncodingException e) {
                    // ignore
                }
                ((DakaPopupWindow) popupWindow).setup(activity, idRes, colorId, showTitle, action, hasSettings, showIconUrl, actions);
                ((DakaPopupWindow) popupWindow).onContentClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // log info
                        Map<String, String> args = new HashMap<String, String>();
                        args.put("corp_id", corpId);
                        args.put("dev_uid", String.valueOf(deviceUid));
                        args.put("dev_sid", String.valueOf(devServId));
                        CallbackProxyFactory.getStatistics().ctrlClicked("Page_Beacon", "oa_cloud_attendance_bluetooth_pop_click", args);

                        // A click URL takes priority over the device or bind pages and ends the
                        // handler, even when opening it fails.
                        if (!TextUtils.isEmpty(clickUrl)) {
                            try {
                                MainModuleInterface.getInstance().openUri((Activity) v.getContext(), Uri.parse(clickUrl), (Bundle) null);
                            } catch (Exception e) {
                                Logger4.log("Beacon", "KaoQinViewImpl", CommonUtils.getAppendString("[Beacon] [KQView] navigateFromUrlInternally error,", CommonUtils.getStackMsg(e)));
                            }
                            return;
                        }
                        // With no corpId or no org micro app for it, a click does nothing beyond
                        // the statistics event.
                        if (!TextUtils.isEmpty(corpId)) {
                            OrgMicroAPPObject orgMicroAPPObject = OAInterface.getInstance().getOrgMicroAppByCorpId(corpId);
                            if (null != orgMicroAPPObject) {
                                // 有设备id，则跳到设备详情
                                if (deviceUid > 0) {
                                    MicroAPPObject microAPPObject = OAInterface.getInstance().getMicroApp(orgMicroAPPObject.orgId, ATM_APP_ID, 1);
                                    if (null == microAPPObject || TextUtils.isEmpty(microAPPObject.rawHomepage)) {
                                        Logger4.log("Beacon", "KaoQinViewImpl", "[Beacon] [KQView] microAPPObject is null or rawHomepage is empty!");
                                        return;
                                    }

                                    String atmUrl = OAInterface.getInstance().appendCorpId(microAPPObject.rawHomepage, corpId);
                                    if (TextUtils.isEmpty(atmUrl)) {
                                        return;
                                    }

                                    // The real ATM page address is carried in the "url" query
                                    // parameter of the homepage.
                                    atmUrl = Uri.parse(atmUrl).getQueryParameter("url");
                                    if (TextUtils.isEmpty(atmUrl)) {
                                        Logger4.log("Beacon", "KaoQinViewImpl", "[Beacon] [KQView] dd atm url is null!");
                                        return;
                                    }

                                    // 去掉原有的hash部分，再拼接详情页的hash
                                    int firstAppPos = atmUrl.indexOf('#');
                                    if (-1 != firstAppPos) {
                                        atmUrl = atmUrl.substring(0, firstAppPos);
                                    }

                                    DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
                                    sb.append(atmUrl);
                                    if (devServId == 15) {
                                        sb.append("#attendanceMachineDetailM2");
                                    } else {
                                        sb.append("#attendanceMachineDetail");
                                    }
                                    sb.append('?').append("deviceUid=").append(deviceUid).append("&devServId=").append(devServId);

                                    atmUrl = sb.toString();

                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", atmUrl);
                                    bundle.putLong("micro_app", ATM_APP_ID);
                                    bundle.putBoolean("from_work_stat", true);
                                    // The page opens with ATM_APP_ID as its micro app and the
                                    // work-stat flag set.
                                    MainModuleInterface.getInstance().openWebPage((Activity) v.getContext(), bundle);
                                    return;
                                } else {
                                    MicroAPPObject microAPPObject = OAInterface.getInstance().getMicroApp(orgMicroAPPObject.orgId, BIND_APP_ID, 1);
                                    if (null == microAPPObject || TextUtils.isEmpty(microAPPObject.rawHomepage)) {
                                        Logger4.log("Beacon", "KaoQinViewImpl", "[Beacon] [KQView] microAPPObject is null or rawHomepage is empty!");
                                        return;
                                    }
                                    // The bind app's homepage gets the corp id appended, and
                                    // nothing opens if that result is empty.
                                    String oaUrl = OAInterface.getInstance().appendCorpId(microAPPObject.rawHomepage, corpId);
                                    if (!TextUtils.isEmpty(oaUrl)) {
                                        OAInterface.getInstance().openUrl((Activity) v.getContext(), oaUrl, null);
                                    }
                                }
                            }
                        }
                    }
                };
                ((DakaPopupWindow) popupWindow).onCloseClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger4.log("Beacon", "KaoQinViewImpl", "[Beacon] [KQView] close popWindow");
                        // log info
                        Map<String, String> args = new HashMap<String, String>();
                        args.put("corp_id", corpId);
                        args.put("dev_uid", String.valueOf(deviceUid));
                        args.put("dev_sid", String.valueOf(devServId));
                        CallbackProxyFactory.getStatistics().ctrlClicked("Page_Beacon", "oa_cloud_attendance_bluetooth_pop_close_click", args);
                    }
                };
                ((DakaPopupWindow) popupWindow).onActionClickListener = new DakaPopupWindow.OnActionClickListener() {
                    @Override
                    public void onClick(View view, PopupAction action) {
                        // A null action is ignored and nothing is logged.
                        if (null != action) {
                            Logger4.log("Beacon", "KaoQinViewImpl", "[Beacon] [KQView] click popWindow action");
                            Map<String, String> args = new HashMap<String, String>();
                            args.put("corp_id", corpId);
                            args.put("dev_uid", String.valueOf(deviceUid));
                            args.put("dev_sid", String.valueOf(devServId));
                            args.put("title", String.valueOf(action.title));
                            CallbackProxyFactory.getStatistics().ctrlClicked("Page_Beacon", "oa_cloud_attendance_bluetooth_pop_action_click", args);
                        }
                    }
                };
                // Every dismiss, whether by timer, stop scan, close or the user, returns the state
                // to IDLE so admin popups can appear again.
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        popupState = STATE_IDLE;
                    }
                });

                return popupWindow;
            }

            @Override
            public void dismissWindow(DDPopupWindow popupWindow) {
                // PopupManager may pass null here, and then there is nothing to dismiss.
                if (null != popupWindow) {
                    popupWindow.dismiss();
                }
            }
        };
        // The window is built later by the builder's createWindow, so the checks above run at show
        // time, not now.
        PopupManager.getInstance().show(showObject);
    }

    void removeDismissCallback() {
        // Outside release mode, a main-thread check runs before the shared dismissRunnable is
        // touched.
        if (Doraemon.MODE_RELEASE != Doraemon.getRunningMode()) {
            CommonUtils.throwExceptionNotMainThread();
        }
        if (null != dismissRunnable) {
            MainHandler.getHandler().removeCallbacks(dismissRunnable);
            dismissRunnable = null;
        }
    }

}
