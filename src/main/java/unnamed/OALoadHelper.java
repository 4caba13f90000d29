/*
 * Decides which organization and entry type the OA area opens with. It prefers a JSON model cached
 * in preferences and otherwise builds one from the current organization. loadOALoadModel validates
 * the cache and can return null. saveLastOALoadModel writes under the same key, always as oaType 2
 * with the given shortcut and the current organization.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.OALoadModel;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;
import com.alibaba.dingtalk.oabase.models.ShortcutObject;

import java.util.List;

/**
 * OA数据加载Helper
 */
public final class OALoadHelper {

    /**
     * 加载LastOALoadModel
     * 1. 本地缓存有效时直接返回
     * 2. 否则按当前组织构造默认的OALoadModel
     */
    public static OALoadModel loadOALoadModel(Context context) {
        OALoadModel oaLoadModel = null;

        String oaLoadModelStr = PreferenceStore.getString("oa_load_model_key");
        // Any exception from parsing is printed and leaves oaLoadModel null, which leads to the
        // default model below.
        try {
            oaLoadModel = GsonHelper.fromJson(oaLoadModelStr, OALoadModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 校验本地缓存的OALoadModel是否仍然有效
        if (oaLoadModel != null) {
            // When this config switch is off, any cached model is returned without checks. Cached
            // oaType values other than 1 and 2 are also returned unchecked.
            boolean oaModelNewLogicEnable = ContactInterface.getInstance().getBooleanConfig("fetch_oa_model_new_logic_enable", true);
            if (oaModelNewLogicEnable) {
                long orgId = oaLoadModel.orgId;
                // A cached micro app model stays valid only while its organization still lists a
                // displayed shortcut with the same value. Otherwise it is dropped and a default is
                // built.
                if (oaLoadModel.oaType == 2) { // 微应用
                    OrgMicroAPPObject orgMicroAPPObject = OAInterface.getInstance().getOrgMicroApp(orgId);
                    if (orgMicroAPPObject != null && orgMicroAPPObject.shortCutsList != null && !orgMicroAPPObject.shortCutsList.isEmpty()) {
                        for (ShortcutObject shortcutObject : orgMicroAPPObject.shortCutsList) {
                            if (shortcutObject != null && shortcutObject.isShortCutDisplay() && oaLoadModel.shortcutObject != null && TextUtils.equals(shortcutObject.value, oaLoadModel.shortcutObject.value)) {
                                return oaLoadModel;
                            }
                        }
                    }

                    oaLoadModel = null;
                } else if (oaLoadModel.oaType == 1) { // 通讯录
                    // A cached contacts model stays valid only while its orgId is in
                    // getOrgIdList().
                    List<Long> orgIds = ContactInterface.getInstance().getOrgIdList();
                    if (orgIds != null && !orgIds.isEmpty() && orgIds.contains(orgId)) {
                        return oaLoadModel;
                    }
                    oaLoadModel = null;
                }
            }
        }

        // 如果oaLoadModel不存在，构造默认的OALoadModel
        if (oaLoadModel == null) {
            long orgId = OAInterface.getInstance().getCurrentOrgId(context);

            Logger4.log("oa", "OALoadManager", "oaLoadModel is null in getLastOALoadModel & orgId=" + orgId);

            // A current orgId of zero or less leaves the result null, so callers must handle null.
            if (orgId > 0L) {
                oaLoadModel = new OALoadModel();
                oaLoadModel.orgId = orgId;

                OrgMicroAPPObject orgMicroAPPObject = OAInterface.getInstance().getOrgMicroApp(orgId);
                if (orgMicroAPPObject != null && orgMicroAPPObject.shortCutsList != null && !orgMicroAPPObject.shortCutsList.isEmpty()) { // 微应用
                    for (ShortcutObject shortcutObject : orgMicroAPPObject.shortCutsList) {
                        // Picks the first shortcut that is displayed and whose type is not 2. For
                        // example, from [type 2 shown, type 1 hidden, type 3 shown], the third is
                        // chosen. If none qualifies, the model falls back to contacts, oaType 1.
                        if (shortcutObject != null && shortcutObject.type != 2L && shortcutObject.isShortCutDisplay()) {
                            oaLoadModel.oaType = 2;
                            oaLoadModel.shortcutObject = shortcutObject;
                            break;
                        }
                    }

                    if (oaLoadModel.shortcutObject == null) { // 通讯录
                        oaLoadModel.oaType = 1;
                    }
                } else { // 通讯录
                    oaLoadModel.oaType = 1;
                }
            }
        }

        Logger4.log("oa", "OALoadManager", AppStringUtils.concat(new String[]{"oaLoadModel in getLastOALoadModel & orgId=", oaLoadModel != null ? oaLoadModel.toString() : ""}));
        return oaLoadModel;
    }

    /**
     * 更新LastOALoadModel
     */
    public static void saveLastOALoadModel(ShortcutObject shortcutObject) {
        Logger4.log("oa", "OALoadManager", AppStringUtils.concat(new String[]{"updateLastOALoadModel & shortcutObject= ", shortcutObject != null ? shortcutObject.toString() : ""}));
        // A null shortcut writes nothing, leaving any earlier cached model in place.
        if (shortcutObject != null) {
            OALoadModel oaLoadModel = new OALoadModel();
            // The orgId comes from the current organization at save time, not from the shortcut.
            oaLoadModel.orgId = OAInterface.getInstance().getCurrentOrgId(AppContextHolder.getContext());
            oaLoadModel.oaType = 2; // 微应用
            oaLoadModel.shortcutObject = shortcutObject;

            try {
                String oaLoadModelStr = GsonHelper.toJson(oaLoadModel);
                if (!TextUtils.isEmpty(oaLoadModelStr)) {
                    PreferenceStore.putString("oa_load_model_key", oaLoadModelStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger4.log("oa", "OALoadManager", AppStringUtils.concat(new String[]{"updateLastOALoadModel exception=", e.getMessage()}));
            }
        }
    }
}
