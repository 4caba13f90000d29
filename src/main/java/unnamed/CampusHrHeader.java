/*
 * Session-list header for campus recruiters: it shows a fixed title with an icon and, on tap, asks
 * the OA service for the user's organizations' micro apps. The result is narrowed to organizations
 * holding an app whose appId is -47 or -48, then handled on the main thread. No match shows a
 * no-permission dialog, one match opens the recruitment page directly, and several matches let the
 * user pick an organization first. findCorpId and openRecruitment turn the chosen organization
 * into a corpId query parameter and a web-view navigation.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkim.session.header.Header;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.utils.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public final class CampusHrHeader extends SessionHeaderBase implements View.OnClickListener {

    private TextView titleView;

    @Override
    protected final int getLayoutId() {
        // Same layout as the student header; only the title text and the click behaviour differ.
        return R.layout.im_layout_session_recruitment;
    }

    @Override
    final void initView() {
        this.titleView = (TextView) this.headerView.findViewById(R.id.tv_title);
        this.titleView.setText(R.string.dt_im_recruitment_hr_publish_job);
        IconFontDrawable drawable = new IconFontDrawable(this.context.getString(R.string.icon_new_recruit_fill),
                ResourceUtils.getColor(R.color.im_recruitment_tips_color));
        // The icon is 12dp square. setCompoundDrawables draws nothing without bounds, so setBounds
        // must run before it.
        int iconLength = AppUtils.dp2px(this.context, 12.0F);
        drawable.setBounds(0, 0, iconLength, iconLength);
        this.titleView.setCompoundDrawables(drawable, null, null, null);
        // The whole header row is the click target, and each tap starts the permission lookup in
        // onClick.
        this.headerView.setOnClickListener(this);
    }

    /**
     * Nothing to update, since the title and icon are fixed in initView.
     */
    @Override
    public final void refresh() {

    }

    @Override
    public final Header getHeader() {
        return Header.CAMPUS_HR;
    }

    @Override
    public final void onClick(View v) {
        // Receives the organizations with their micro-app lists. It filters them on the calling
        // thread and leaves all dialogs and navigation to a posted Runnable.
        AsyncCallback<List<OrgMicroAPPObject>> callback = new AsyncCallback<List<OrgMicroAPPObject>>() {
            @Override
            public final void onDataReceived(List<OrgMicroAPPObject> result) {
                // 先过滤下
                final List<OrgMicroAPPObject> filtered;
                // A null or empty result skips filtering and leaves filtered null, which the UI
                // step treats the same as no permission.
                if (result != null && !result.isEmpty()) {
                    // Filtering walks a copy of the received list, and only non-null organizations
                    // are ever added to filtered.
                    List<OrgMicroAPPObject> copy = new ArrayList<>(result);
                    filtered = new ArrayList<>();
                    for (OrgMicroAPPObject orgMicroAPPObject : copy) {
                        if (orgMicroAPPObject != null && orgMicroAPPObject.microAPPList != null && !orgMicroAPPObject.microAPPList.isEmpty()) {
                            for (MicroAPPObject microAPPObject : orgMicroAPPObject.microAPPList) {
                                // An organization is kept at its first micro app with appId -47 or
                                // -48, and the break stops it being added twice. For example, an
                                // org listing apps -48 and -47 appears once in filtered.
                                if (microAPPObject != null && (microAPPObject.appId == -47L || microAPPObject.appId == -48L)) {
                                    filtered.add(orgMicroAPPObject);
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    filtered = null;
                }

                // UI work is posted to the main handler instead of running in the callback.
                // filtered is final so the Runnable and the item listener can capture it.
                MainHandler.getHandler().post(new Runnable() {
                    @Override
                    public final void run() {
                        // Skips all UI if the hosting activity is gone when the post runs, because
                        // dialogs need a live window.
                        if (!AppUtils.isActivityAlive(context)) {
                            return;
                        }

                        if (filtered == null || filtered.isEmpty()) {
                            // 没有入口权限
                            DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(context);
                            builder.setMessage(R.string.dt_im_campus_no_permission_to_recruit);
                            builder.setPositiveButton(R.string.dt_common_i_know, null);
                            builder.buildDialog(true).show();
                        } else if (filtered.size() == 1) {
                            // 有权限没有选项
                            String corpId = findCorpId(filtered.get(0));
                            // corpId can still be null here, and openRecruitment then does
                            // nothing.
                            openRecruitment(corpId);
                        } else {
                            // 有权限，需要弹出选项
                            DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(context);
                            builder.setTitle(R.string.dt_im_campus_hr_select_enter_org_tips);
                            // Labels are organization names in the same order as filtered, so the
                            // tapped position indexes filtered directly.
                            String[] items = new String[filtered.size()];
                            for (int i = 0; i < filtered.size(); i++) {
                                if (filtered.get(i) != null) {
                                    items[i] = filtered.get(i).orgName;
                                }
                            }

                            builder.setItems(items, new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int position) {
                                    // The position is checked against filtered's size before
                                    // indexing, and an out-of-range position does nothing.
                                    if (position >= 0 && position < filtered.size()) {
                                        String corpId = findCorpId(filtered.get(position));
                                        openRecruitment(corpId);
                                    }
                                }
                            });
                            builder.buildDialog(true).show();
                        }
                    }
                });
            }

            @Override
            public final void onProgress(List<OrgMicroAPPObject> o, int i) {
            }

            @Override
            public final void onException(String error, String reason) {
                // A failed fetch is only reported through the shared error display, with no dialog
                // or navigation.
                AppUtils.showErrorMessage(error, reason);
            }
        };

        // Each tap starts a new fetch, and nothing is cached between taps.
        OAInterface.getInstance().fetchOrgMicroApps(callback);
    }

    /**
     * Opens the recruitment page for one organization in the common web view. A null or empty
     * corpId makes this a no-op.
     */
    private void openRecruitment(String corpId) {
        if (!TextUtils.isEmpty(corpId)) {
            String url;

            // The pre-release environment gets its own base address, and every other env type gets
            // the production one.
            if (ContactInterface.getInstance().getEnvType() == ContactInterface.ENV_PRE) {
                // 预发
                url = "https://pre-recruiment.example/recruiment/mobile/index/?showmenu=false&dd_progress=false&dd_share=false";
            } else {
                url = "https://recruiment.example/recruiment/mobile/index?showmenu=false&dd_progress=false&dd_share=false&_wml_code=mt_2018072610101%7C%7C0%7C%7C%7C%7C%7C%7C&_wml_path=pages/company-main/index.js&dd_version=4.5.4.1&fromWeex=juhehuihua";
            }

            // corpId is appended as a query parameter so the page opens for the chosen
            // organization.
            url = UrlUtil.addParam(url, "corpId", corpId);
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(this.context, bundle);
        }
    }

    /**
     * Returns the corpId of the first micro app with appId -47 or -48, the same match the filter
     * in onClick uses. It returns null for a null organization or one with no match, and an org
     * with two matching apps yields the first one's corpId.
     */
    private static String findCorpId(OrgMicroAPPObject orgMicroAPPObject) {
        String corpId = null;
        if (orgMicroAPPObject != null && orgMicroAPPObject.microAPPList != null && !orgMicroAPPObject.microAPPList.isEmpty()) {
            for (MicroAPPObject microAPPObject : orgMicroAPPObject.microAPPList) {
                if (microAPPObject != null && (microAPPObject.appId == -47L || microAPPObject.appId == -48L)) {
                    corpId = microAPPObject.corpId;
                    break;
                }
            }
        }
        return corpId;
    }
}
