/*
 * Copies flags from an org_team JSON payload into preferences: the artificial service switch, the
 * experience team flag and the role popup flag, plus, when present, the service content text and
 * the industry member limits serialized as a JSON string. The three flags are written on every
 * parsed payload, so an absent flag is stored as false. An absent content string or limits object
 * leaves the previously stored value in place.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.pnf.dex2jar5;

/**
 * 对应org_team
 */
public class OrgTeamConfigHandler implements ConfigHandler {
    @Override
    public final void onStart() {

    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final void handle(String jsonValue) {
        dex2jar5.b(dex2jar5.a() ? 1 : 0);
        JSONObject jsonObject = null;
        try {
            // An empty payload leaves jsonObject null, and nothing is written.
            if (!TextUtils.isEmpty(jsonValue)) {
                Logger4.log("org", "org_team", jsonValue);
                jsonObject = JsonUtils.parse(jsonValue);
            }

            if (null != jsonObject) {
                //组织人工服务开关
                boolean isAss = jsonObject.getBooleanValue("artificial_service_switch");
                PreferenceStore.put(AppContextHolder.getInstance().getContext(), "artificial_service_switch", isAss);

                //人工服务内容
                String serviceContent = jsonObject.getString("artificial_service_content");
                if (!TextUtils.isEmpty(serviceContent)) {
                    PreferenceStore.put(AppContextHolder.getInstance().getContext(), "artificial_service_content", serviceContent);
                }

                // 体验圈配置
                boolean isExperienceTeam = jsonObject.getBooleanValue("experience_team");
                PreferenceStore.put(AppContextHolder.getInstance().getContext(), "experience_team", isExperienceTeam);

                //角色弹泡开关
                boolean isRolePopUp = jsonObject.getBooleanValue("role_pop");
                PreferenceStore.put(AppContextHolder.getInstance().getContext(), "role_pop", isRolePopUp);

                //不同行业限制人数
                JSONObject industryJson = jsonObject.getJSONObject("industryLimit");
                if (industryJson != null) {
                    PreferenceStore.put(AppContextHolder.getInstance().getContext(), "create_org_industry_limit_member", JsonUtils.toJsonString(industryJson));
                }

            }
        } catch (JSONException ex) {
            // A parse or type error skips the remaining writes; values already stored by this call
            // stay.
            OrgTeamConfigHandler.class.getName();
            ex.getMessage();
        }
    }
}
