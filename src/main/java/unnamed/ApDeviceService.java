/*
 * Singleton client that sends asynchronous requests for an access-point feature and hands each
 * outcome to an optional AsyncCallback. getKeyAndSsids and getPsk also update local state in
 * AlphaStorage: they save or delete per-corp PSKs and replace or clear the stored corp SSID map
 * according to the server reply. bindAndSettings, startWds and stopWds only relay the result or
 * the error code and reason. Each request method looks up its remote service through
 * ServiceLocator, and a null callback is allowed everywhere, in which case results are only logged
 * or stored.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.alpha.rpc.idl.model.BindAndSettingModel;
import com.alibaba.android.dingtalk.alpha.rpc.idl.service.ApDeviceIService;
import com.alibaba.android.dingtalk.alpha.rpc.idl.service.IotTerminalKeyIService;
import com.alibaba.doraemon.utils.CommonUtils;
import com.laiwang.protocol.core.Request;
import com.pnf.dex2jar1;
import com.taobao.dp.DeviceSecuritySDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApDeviceService {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile ApDeviceService instance;

    public static ApDeviceService getInstance() {
        // The first check avoids taking the lock once the instance exists; the second check inside
        // the lock stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (ApDeviceService.class) {
                if (instance == null) {
                    instance = new ApDeviceService();
                }
            }
        }
        return instance;
    }

    /**
     * Fetches the user's key and per-corp SSID lists for this device and mirrors them into
     * AlphaStorage; timeout is applied to the request only when greater than zero, and
     * dataCallback receives true for a non-null reply and false for a null one.
     */
    public final void getKeyAndSsids(final long timeout, final AsyncCallback<Boolean> dataCallback) {
        AlphaLogger.logMessage("ApDeviceService", "getKeyAndSsids");
        ApDeviceIService apDeviceIService = ServiceLocator.getService(ApDeviceIService.class);
        Context context = AppContextHolder.get().getContext().getApplicationContext();
        final String mac = SystemInfoUtil.getMacAddress();
        String umidToken = DeviceSecuritySDK.getInstance(context).getSecurityToken();
        // Only the token's length is logged, with 0 for a null or empty token.
        AlphaLogger.logMessage("ApDeviceService", AppStringUtils.concat("getKeyAndSsids mac = ", mac, ", umidToken length = ",
                String.valueOf(TextUtils.isEmpty(umidToken) ? 0 : umidToken.length())));
        apDeviceIService.getKeyAndSsidsV2(umidToken, mac, new LoadListener() {
            @Override
            public final void onLoadSuccess(Object result) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                UserKeyAndSsidsModel userKeyAndSsidsModel = (UserKeyAndSsidsModel) result;
                // A null reply wipes all local key data: every stored PSK is removed from the
                // secure store and from pskMap, all corp SSIDs are cleared, and the callback gets
                // false.
                if (userKeyAndSsidsModel == null) {
                    AlphaLogger.logMessage("ApDeviceService", AppStringUtils.concat("userKeyAndSsidsModel is null"));
                    AlphaStorage alphaStorage = AlphaStorage.getInstance();
                    // Each PSK is deleted from the secure store before pskMap is cleared, because
                    // clearing first would leave no corp ids to iterate and the secure entries
                    // would stay behind.
                    for (String corpId : alphaStorage.pskMap.keySet()) {
                        alphaStorage.deletePskFromSecurityGuard(corpId);
                    }
                    alphaStorage.pskMap.clear();
                    AlphaStorage.getInstance().clearCorpSsids();
                    if (dataCallback != null) {
                        dataCallback.onDataReceived(false);
                    }
                } else {
                    // A missing or empty SSID list clears the stored SSIDs but neither saves nor
                    // deletes any PSK, and the callback still reports true.
                    if (userKeyAndSsidsModel.corpSsidList == null || userKeyAndSsidsModel.corpSsidList.isEmpty()) {
                        AlphaLogger.logMessage("ApDeviceService", "ssid list is null, delete all local ssids");
                        AlphaStorage.getInstance().clearCorpSsids();
                    } else {
                        // Entries are collected into a new map first, so the stored map is
                        // replaced in one step and only if at least one corp had SSIDs.
                        Map corpSsidsMap = new HashMap();
                        StringBuilder logBuilder = new StringBuilder();
                        for (TitledListModel titledListModel : userKeyAndSsidsModel.corpSsidList) {
                            if (corpSsidsMap != null) {
                                // An entry with no SSIDs adds nothing to the map, but its PSK from
                                // label is still saved below.
                                if (titledListModel.listA != null && !titledListModel.listA.isEmpty()) {
                                    List<String> ssidList = titledListModel.listA;
                                    for (String ssid : ssidList) {
                                        logBuilder.append("corpId = ").append(titledListModel.title).append(", ssid = ").append(ssid).append("\n");
                                    }
                                    // The map holds a copy, so later changes to the reply's list
                                    // do not reach the stored SSIDs.
                                    List<String> cloneSsidList = new ArrayList();
                                    cloneSsidList.addAll(ssidList);
                                    corpSsidsMap.put(titledListModel.title, cloneSsidList);
                                }
                                // The corp's PSK arrives in label and is saved under title as the
                                // corp id; for example title "c1" with label "abcd" logs "psk
                                // length = 4", and a null or empty label logs 0 and is still
                                // passed to savePsk.
                                String psk = titledListModel.label;
                                int psklength = TextUtils.isEmpty(psk) ? 0 : psk.length();
                                logBuilder.append("psk length = ").append(String.valueOf(psklength)).append("\n");
                                AlphaStorage.getInstance().savePsk(titledListModel.title, psk);
                            }
                        }
                        AlphaLogger.logMessage("ApDeviceService", logBuilder.toString());
                        AlphaStorage alphaStorage = AlphaStorage.getInstance();
                        // If no entry had SSIDs the previously stored SSIDs are kept, unlike the
                        // missing-list case above, which clears them.
                        if (corpSsidsMap != null && !corpSsidsMap.isEmpty()) {
                            alphaStorage.corpSsids.clear();
                            alphaStorage.corpSsids.putAll(corpSsidsMap);
                            alphaStorage.saveCorpSsidsToLocal();
                        } else {
                            AlphaLogger.logMessage("AlphaStorage", "corpSsidsMap is null when saveSsids");
                        }
                    }
                    // Reached for both the missing-list and populated cases, so true means a
                    // non-null reply was processed, not that any SSIDs were found.
                    if (dataCallback != null) {
                        dataCallback.onDataReceived(true);
                    }
                }
            }

            // Failures change no local state; only code and reason are forwarded and the Throwable
            // is dropped.
            @Override
            public final void onException(String code, String reason, Throwable throwable) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                AlphaLogger.logMessage("ApDeviceService", AppStringUtils.concat("getKeyAndSsids code = ", code, "reason = ", reason));
                if (dataCallback != null) {
                    dataCallback.onException(code, reason);
                }
            }

            // Overridden only to apply the caller's timeout; with a null builder or a timeout of 0
            // or less, the builder is returned as the superclass built it.
            @Override
            public final Request.Builder getRequestBuilder() {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                Request.Builder builder = super.getRequestBuilder();
                if (builder != null && timeout > 0) {
                    builder.timeout(timeout);
                }
                return builder;
            }
        });
    }

    /**
     * Fetches the PSK for one corp, passing 14 as the first argument to getPskV2, and then stores
     * or deletes it locally; an empty corpId or an unavailable IotTerminalKeyIService returns at
     * once without calling the callback.
     */
    public final void getPsk(final String corpId, final AsyncCallback<String> dataCallback) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (TextUtils.isEmpty(corpId)) {
            return;
        }
        AlphaLogger.logMessage("ApDeviceService", CommonUtils.getAppendString("getPsk corpId = ", corpId));
        IotTerminalKeyIService iotTerminalKeyIService = ServiceLocator.getService(IotTerminalKeyIService.class);
        if (iotTerminalKeyIService != null) {
            String mac = SystemInfoUtil.getMacAddress();
            String umidToken = DeviceSecuritySDK.getInstance(AppContextHolder.get().getContext()).getSecurityToken();
            AlphaLogger.logMessage("ApDeviceService", AppStringUtils.concat("getPsk mac = ", mac, ", umidToken length = ",
                    String.valueOf(TextUtils.isEmpty(umidToken) ? 0 : umidToken.length())));
            iotTerminalKeyIService.getPskV2(14, corpId, umidToken, mac, new LoadListener() {
                @Override
                public final void onLoadSuccess(Object result) {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    UserPskModel userPskModel = (UserPskModel) result;
                    // A null reply removes this corp's stored PSK and delivers null, while a
                    // non-null reply saves psk as given, even when it is null or empty, and
                    // delivers it.
                    if (userPskModel == null) {
                        AlphaLogger.logMessage("ApDeviceService", AppStringUtils.concat("userPskModel is null"));
                        AlphaStorage.getInstance().deletePsk(corpId);
                        if (dataCallback != null) {
                            dataCallback.onDataReceived(null);
                        }
                    } else {
                        String psk = userPskModel.psk;
                        AlphaLogger.logMessage("ApDeviceService", AppStringUtils.concat("psk length = ",
                                String.valueOf(TextUtils.isEmpty(psk) ? 0 : psk.length())));
                        AlphaStorage.getInstance().savePsk(corpId, psk);
                        if (dataCallback != null) {
                            dataCallback.onDataReceived(psk);
                        }
                    }
                }

                @Override
                public final void onException(String code, String reason, Throwable throwable) {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    AlphaLogger.logMessage("ApDeviceService", AppStringUtils.concat("getPsk code = ", code, ", reason = ", reason));
                    if (dataCallback != null) {
                        dataCallback.onException(code, reason);
                    }
                }
            });
        }
    }

    /**
     * Sends the bind-and-settings model and relays the DeviceQueryRequest result; a null model or
     * an unavailable ApDeviceIService returns without any callback.
     */
    public final void bindAndSettings(BindAndSettingModel configModel, final AsyncCallback<DeviceQueryRequest> dataCallback) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        AlphaLogger.logMessage("ApDeviceService", "bindAndSettings");
        if (configModel == null) {
            AlphaLogger.logMessage("ApDeviceService", "sbindAndSettings model is null");
            return;
        }
        ApDeviceIService apDeviceIService = ServiceLocator.getService(ApDeviceIService.class);
        if (apDeviceIService != null) {
            apDeviceIService.bindAndSettingsV2(configModel, new LoadListener() {
                @Override
                public final void onLoadSuccess(Object result) {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    DeviceQueryRequest request = (DeviceQueryRequest) result;
                    AlphaLogger.logMessage("ApDeviceService", "bindAndSettings success");
                    if (dataCallback != null) {
                        dataCallback.onDataReceived(request);
                    }
                }

                @Override
                public final void onException(String code, String reason, Throwable throwable) {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    AlphaLogger.logMessage("ApDeviceService", AppStringUtils.concat("bindAndSettings code = ", code, ", reason = ", reason));
                    if (dataCallback != null) {
                        dataCallback.onException(code, reason);
                    }
                }
            });
        }
    }

    /**
     * Asks the server to start wireless networking for a corp and passes the Void result through;
     * an empty corpId or an unavailable service returns without any callback.
     */
    public final void startWds(String corpId, final AsyncCallback dataCallback) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        AlphaLogger.logMessage("ApDeviceService", "startWds");
        if (TextUtils.isEmpty(corpId)) {
            AlphaLogger.logMessage("ApDeviceService", "stopWds corpId is null");
            return;
        }
        ApDeviceIService apDeviceIService = ServiceLocator.getService(ApDeviceIService.class);
        if (apDeviceIService != null) {
            apDeviceIService.startWirelessNetworking(corpId, new LoadListener() {
                @Override
                public final void onLoadSuccess(Object result) {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    Void aVoid = (Void) result;
                    AlphaLogger.logMessage("ApDeviceService", "startWds success");
                    if (dataCallback != null) {
                        dataCallback.onDataReceived(aVoid);
                    }
                }

                @Override
                public final void onException(String code, String reason, Throwable throwable) {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    AlphaLogger.logMessage("ApDeviceService", AppStringUtils.concat("startWds code = ", code, ", reason = ", reason));
                    if (dataCallback != null) {
                        dataCallback.onException(code, reason);
                    }
                }
            });
        }
    }

    /**
     * Same flow as startWds, but stops wireless networking, with the same early returns and the
     * same relaying of results and errors.
     */
    public final void stopWds(String corpId, final AsyncCallback dataCallback) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        AlphaLogger.logMessage("ApDeviceService", "stopWds");
        if (TextUtils.isEmpty(corpId)) {
            AlphaLogger.logMessage("ApDeviceService", "stopWds corpId is null");
            return;
        }
        ApDeviceIService apDeviceIService = ServiceLocator.getService(ApDeviceIService.class);
        if (apDeviceIService != null) {
            apDeviceIService.stopWirelessNetworking(corpId, new LoadListener() {
                @Override
                public final void onLoadSuccess(Object result) {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    Void aVoid = (Void) result;
                    AlphaLogger.logMessage("ApDeviceService", "stopWds success");
                    // the stop result is passed on to the given callback
                    if (dataCallback != null) {
                        dataCallback.onDataReceived(aVoid);
                    }
                }

                @Override
                public final void onException(String code, String reason, Throwable throwable) {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    AlphaLogger.logMessage("ApDeviceService", AppStringUtils.concat("stopWds code = ", code, ", reason = ", reason));
                    if (dataCallback != null) {
                        dataCallback.onException(code, reason);
                    }
                }
            });
        }
    }
}
