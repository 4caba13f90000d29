/*
 * Renders one organization card in the contacts list and wires its taps. bindData reads the
 * OrganizationGroup inside a ContactHomePageModel and fills in the title, logo, encryption icon,
 * certification badge, score row, enterprise row, and a union flag with an optional one-time guide
 * bubble. It also sets up an extension area offering either management or inviting. The fromHome
 * flag, fixed at construction, sets the top margin, allows the score row and suppresses the guide
 * bubble. The invite callbacks keep the latest invite info and open the invite sheet after a
 * remote load or after an error when earlier info exists.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.CustomEntryConfigObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.alibaba.android.user.contact.activities.OrgInviteFuc;
import com.alibaba.android.user.contact.homepage.ContactHomePageModel;
import com.alibaba.android.user.contact.homepage.OrganizationGroup;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.android.user.model.OrgInviteObject;
import com.alibaba.android.user.model.OrgScoreDataObject;
import com.alibaba.android.user.profile.namecard.OrgCertificationView;
import com.alibaba.android.user.widget.BlueGuideView;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.pnf.dex2jar7;

import java.util.HashMap;

/** 组织viewHolder */
public final class OrgCardViewHolder extends BaseContactViewHolder implements OrgInviteFuc.InviteListener {

    private ImageView avatarView;
    private TextView titleView;
    private IconFontTextView secretKeyIcon;

    private View contentView;
    private DtIconFontTextView operationIcon;
    private TextView operationTip;
    /**
     * Red dot on the extension area; shown only for managers whose org reports a manage red dot,
     * and hidden again when the manage area is tapped.
     */
    ImageView contentIndicator;
    private View rootView;
    private View unionFlagView;
    /**
     * Created on the first bind that reaches the union guide branch and reused by later binds of
     * this holder; it stays null until then.
     */
    BlueGuideView guideView;
    /**
     * Taken from the item view and left null when the view is null; the string lookups, page
     * launches and invite sheet all use it.
     */
    Context context;
    private View dingScoreContainer;
    private View enterpriseContainer;
    private OrgCertificationView certificationView;
    /** 当前组织的邀请信息 */
    private OrgInviteObject inviteInfo;
    /** 是否来自首页 */
    private boolean fromHome;

    public OrgCardViewHolder(View itemView) {
        // Defaults to the not-from-home variant: 12dp top margin, score row hidden and union guide
        // allowed.
        this(itemView, false);
    }

    public OrgCardViewHolder(View itemView, boolean fromHome){
        super(itemView);
        if (itemView != null) {
            this.context = itemView.getContext();
        }
        this.fromHome = fromHome;
        if (this.fromHome) {
            // Reads the rootView field, which only bindViews assigns, so the field must already
            // hold the card's root view when the constructor gets here; on the home page the card
            // gets a zero top margin.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
            params.topMargin = 0;
            rootView.setLayoutParams(params);
        } else {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
            // Off the home page the card gets a 12dp top margin, converted through AppUtils.dp2px
            // with the item view's context.
            params.topMargin = AppUtils.dp2px(context, 12.0f);
            rootView.setLayoutParams(params);
        }
    }

    public static int getLayoutId() {
        return R.layout.fragment_contact_home_main_org_layout;
    }

    @Override
    public void bindViews(View rootView) {
        if (rootView != null) {
            avatarView = (ImageView) rootView.findViewById(R.id.cell_left_avatar);
            titleView = (TextView) rootView.findViewById(R.id.cell_title);
            secretKeyIcon = (IconFontTextView) rootView.findViewById(R.id.if_org_secret_key);

            contentView = rootView.findViewById(R.id.rl_cell_content);
            operationIcon = (DtIconFontTextView) rootView.findViewById(R.id.if_operation_icon);
            operationTip = (TextView) rootView.findViewById(R.id.tv_operation_tip);
            contentIndicator = (ImageView) rootView.findViewById(R.id.cell_content_indicator);

            // Looks up root_view inside the given root and stores it in the field of the same
            // name, distinct from the parameter; its margins and content description are set from
            // that field.
            this.rootView = rootView.findViewById(R.id.root_view);
            this.unionFlagView = rootView.findViewById(R.id.if_union_flag);
            dingScoreContainer = rootView.findViewById(R.id.ll_ding_score_container);
            enterpriseContainer = rootView.findViewById(R.id.ll_enterprise_container);
            certificationView = (OrgCertificationView) rootView.findViewById(R.id.v_certification);
        }
    }

    @Override
    public void bindData(Object object) {
        dex2jar7.mark(dex2jar7.isEnabled() ? 1 : 0);
        // A null model, or one whose composite is null, returns without touching any view, so the
        // card keeps whatever the previous bind left.
        ContactHomePageModel model = (ContactHomePageModel) object;

        if (model != null) {
            final OrganizationGroup composite = (OrganizationGroup) model.getComposite();

            if (composite != null) {
                titleView.setText(composite.getName());

                String iconUrl = composite.getOrgLogo();
                // Resets to the default icon before requesting the logo, so a recycled card does
                // not keep the previous organization's image.
                avatarView.setImageResource(R.drawable.icon_contact_default);
                ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
                imageMagician.setImageDrawable(avatarView, iconUrl, null, 1, false,
                        false, null);

                // The secret-key icon reflects isOpenEncrypt on every bind, so a recycled card
                // cannot inherit the previous org's state.
                if (composite.isOpenEncrypt()) {
                    secretKeyIcon.setVisibility(View.VISIBLE);
                } else {
                    secretKeyIcon.setVisibility(View.GONE);
                }

                // Copied into final locals because the badge click listener below captures them.
                final int authLevel = composite.getAuthLevel();
                final long orgId = composite.getOrgId();
                // The certification badge is shown for every organization; setAuthLevel then
                // adapts it to the level.
                certificationView.setVisibility(View.VISIBLE);
                certificationView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dex2jar7.mark(dex2jar7.isEnabled() ? 1 : 0);
                        ContactLogger.logEventFormat("contact_org_profile_auth_click", "org_auth_level =%s", "" + authLevel);
                        // The page URL already carries orgId as a query value and is then passed
                        // through UserUtils.appendOrgId with the same id before opening.
                        final String url = AppStringUtils.concat("https://h5.dingtalk.com/orgAuthRights/index.html?lwfrom=orgAuthRights&orgId=", String.valueOf(orgId));
                        WebViewInterface.getInstance().openUrl(context, UserUtils.appendOrgId(url, orgId), null);
                    }

                });
                certificationView.setAuthLevel(authLevel);

                CustomEntryConfigObject config = CustomEntryConfigManager.getInstance().getConfig();
                // The score row shows only on the home page, for an org with an extension object,
                // and only when no entry config exists or its showDingIndex is 0; any other value
                // hides the row.
                if (composite.getOrgObject() != null && fromHome && (config == null || config.showDingIndex == 0)) {
                    TextView score = (TextView) dingScoreContainer.findViewById(R.id.tv_ding_score);
                    OrgScoreDataObject data = model.getDingScore();
                    if (data != null && data.dingIndexObject != null) {
                        // A total of 0 or less shows the plain label; a positive total is cast to
                        // int and inserted into the score format string.
                        if (data.dingIndexObject.idxTotal <= 0) {
                            score.setText(R.string.dt_org_ding_index);
                        } else {
                            score.setText(String.format(context.getString(R.string.dt_contact_dingIndex_score), String.valueOf((int) data.dingIndexObject.idxTotal)));
                        }
                    } else {
                        score.setText(R.string.dt_org_ding_index);
                    }
                    dingScoreContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dex2jar7.mark(dex2jar7.isEnabled() ? 1 : 0);
                            // The tap uses the user's main org rather than the card's org; with no
                            // main org the id is 0 and the tap does nothing.
                            final long callOrgId = (UserUtils.getMainOrg() != null) ? UserUtils.getMainOrg().orgId : 0L;
                            if (0 != callOrgId) {
                                // A server-supplied ding_index_url wins. Only when it is empty is
                                // a URL built from the main org's corp id, choosing between two
                                // page versions by the contact_dingindex_new_url gray switch.
                                String serverDingIndexUrl = MainModuleInterface.getInstance().getFastConfig("ding_index_url") ;
                                String dingIndexUrl ;
                                if(!TextUtils.isEmpty(serverDingIndexUrl)){
                                    dingIndexUrl = serverDingIndexUrl;
                                }else{
                                    String eid = OAInterface.getInstance().getCorpId(callOrgId);
                                    // 灰度 降级
                                    if (ContactInterface.getInstance().isGrayOn("contact_dingindex_new_url")) {
                                        dingIndexUrl = AppStringUtils.concat("https://h5.dingtalk.com/ding-index-v4/index.html?showmenu=false&dd_progress=false&corpId=", eid);
                                    } else {
                                        dingIndexUrl = AppStringUtils.concat("https://h5.dingtalk.com/ding-index/index.html?dd_nav_bgcolor=FF47BAFF#/index?corpId=", eid);
                                    }
                                }
                                WebViewInterface.getInstance().openUrl(context, dingIndexUrl, null);
                            }
                        }
                    });

                    dingScoreContainer.setVisibility(View.VISIBLE);
                } else {
                    dingScoreContainer.setVisibility(View.GONE);
                }

                // The enterprise row shows only when the realm manager reports the user as a
                // member of this org.
                boolean inOrg = RealmManager.SingletonHolder.INSTANCE.isInOrg(composite.getOrgId());
                if (inOrg) {
                    enterpriseContainer.setVisibility(View.VISIBLE);
                } else {
                    enterpriseContainer.setVisibility(View.GONE);
                }

                // 默认填充白板
                contentView.setVisibility(View.GONE);
                // Tip visibility follows a global setting, independent of which action the
                // extension area gets below.
                if(AppUtils.isTipHidden()){
                    operationTip.setVisibility(View.GONE);
                }else {
                    operationTip.setVisibility(View.VISIBLE);
                }

                // 同门组织引导
                if (composite != null && SwitchConfigManager.getInstance().isSwitchOn("f_user_union_org_gudie", true)) {
                    // The union flag shows only when the guide switch is on and the org's
                    // extension object carries unionInfo; in every other case both the flag and
                    // any guide bubble are hidden.
                    unionFlagView.setTag(Long.valueOf(composite.getOrgId()));

                    OrgEmployeeExtensionObject extension = composite.getOrgObject();
                    if (extension != null && extension.unionInfo != null) {
                        IconUtils.setVisibility(unionFlagView, View.VISIBLE);

                        // 首页不展示新手引导
                        boolean canGuide = (!fromHome) && !DomainPrefs.getBoolean(AppStringUtils.concat("pref_union_guide_show_", String.valueOf(composite.getOrgId())), false);

                        // The guide is allowed only off the home page and only until the per-org
                        // preference "pref_union_guide_show_" plus the org id is true; for
                        // example, org 42 uses "pref_union_guide_show_42".
                        if (!canGuide) {
                            IconUtils.setVisibility(guideView, View.GONE);
                        } else {
                            if (guideView == null) {
                                // Built once per holder and reconfigured on each bind with this
                                // org's text, container, recycler view and tag.
                                guideView = new BlueGuideView(context);
                            }
                            IconUtils.setVisibility(guideView, View.VISIBLE);
                            guideView.setContent(context.getString(R.string.dt_contact_union_org_tips_at, extension.unionInfo.unionOrgName));
                            guideView.setContainerView(composite.getGuideContainerView());
                            guideView.setGuideRecyclerView(composite.getGuideRecyclerView());
                            guideView.setTag(Long.valueOf(composite.getOrgId()));
                            guideView.setOnGuideClickListener(new BlueGuideView.OnGuideClickListener() {
                                @Override
                                public void onGuideClick() {
                                    dex2jar7.mark(dex2jar7.isEnabled() ? 1 : 0);
                                    // Tapping the guide tags it "_hide_" and stores the preference
                                    // as true, so every later bind for this org computes canGuide
                                    // as false.
                                    guideView.setTag("_hide_");
                                    DomainPrefs.putBoolean(AppStringUtils.concat("pref_union_guide_show_", String.valueOf(composite.getOrgId())), true);
                                }
                            });
                            guideView.showAt(unionFlagView, false);
                        }
                    } else {
                        IconUtils.setVisibility(unionFlagView, View.GONE);
                        IconUtils.setVisibility(guideView, View.GONE);
                    }
                } else {
                    IconUtils.setVisibility(unionFlagView, View.GONE);
                    IconUtils.setVisibility(guideView, View.GONE);
                }
                // 设置拓展区域
                if (composite.canManage()) {
                    // Management wins over inviting. If neither branch applies, contentView stays
                    // hidden from the earlier reset and keeps no visible click target.
                    contentView.setVisibility(View.VISIBLE);
                    operationIcon.setText(context.getString(R.string.icon_manage));
                    operationTip.setText(context.getString(R.string.dt_contacts_menu_manage));
                    // 小红点处理
                    if (composite.isShowManageRedDot()) {
                        contentIndicator.setVisibility(View.VISIBLE);
                    } else {
                        contentIndicator.setVisibility(View.GONE);
                    }
                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dex2jar7.mark(dex2jar7.isEnabled() ? 1 : 0);
                            ContactLogger.logEvent("org_management_click");
                            // Opens the org management page; the rewriter adds the breadcrumb
                            // name, org and department ids, auth level and user role as intent
                            // extras.
                            CallbackProxyFactory.from(context).to("https://qr.dingtalk.com/manage_org.html", new IntentRewriter() {
                                @Override
                                public Intent onIntentRewrite(Intent intent) {
                                    dex2jar7.mark(dex2jar7.isEnabled() ? 1 : 0);
                                    intent.putExtra("bread_node_name", composite.getName());
                                    intent.putExtra("display_enterprise_oid", composite.getOrgId());
                                    intent.putExtra("display_department_oid", composite.getDepartmentId());
                                    intent.putExtra("key_org_auth_level", composite.getAuthLevel());
                                    intent.putExtra("key_org_role", composite.getUserRole());
                                    return intent;
                                }
                            });

                            // Hides the red dot only on screen; isShowManageRedDot decides it
                            // again on the next bind.
                            contentIndicator.setVisibility(View.GONE);
                        }
                    });
                } else if (composite.canInvite() &&
                        GrayFeatureManager.getInstance().isEnabled("invite_in_contact_hp", composite.getOrgId(), false)
                        && (RealmConfigHolder.getInstance().canAddOtherMemberJoinGroup() || !ContactInterface.getInstance().isInviteRestricted(composite.getOrgId()))) {
                    // 设置邀请
                    contentView.setVisibility(View.VISIBLE);
                    // Inviting is offered when the user can invite and the invite_in_contact_hp
                    // gray feature is on for this org. The realm must also let members add others,
                    // or invites must not be restricted for this org.
                    operationIcon.setText(context.getString(R.string.icon_invite_member));
                    operationTip.setText(context.getString(R.string.home_menu_share));
                    // The invite action never shows the red dot, which clears any dot left by a
                    // previous manage binding.
                    contentIndicator.setVisibility(View.GONE);

                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dex2jar7.mark(dex2jar7.isEnabled() ? 1 : 0);
                            // Without a context or the org's extension object, the tap is ignored
                            // entirely, including the statistics upload.
                            if(context!=null && composite.getOrgObject()!=null){
                                // isClickOpen is the negation of tryOpenInvitePage's result, so
                                // DepartmentInviteLauncher opens the department invite page, with
                                // org_id added, only when that call returns false.
                                boolean isClickOpen = !FriendUtils.tryOpenInvitePage(context, ConfigSwitch.getInviteConfig(),
                                        composite.getOrgObject().orgId, -1, "contactDepartList", 9999, "contact-departList-inviteButton");

                                if (isClickOpen) {
                                    DepartmentInviteLauncher.launch(context, composite.getOrgObject().orgId, new IntentRewriter() {
                                        @Override
                                        public Intent onIntentRewrite(Intent intent) {
                                            dex2jar7.mark(dex2jar7.isEnabled() ? 1 : 0);
                                            intent.putExtra("org_id", composite.getOrgObject().orgId);
                                            return intent;
                                        }
                                    });
                                }

                                // The click is reported with the org id as a string whether or not
                                // the fallback launcher ran.
                                HashMap<String, String> params = new HashMap<String, String>();
                                params.put("org_id", String.valueOf(composite.getOrgObject().orgId));

                                CallbackProxyFactory.statistics().uploadClickPropsWithSpmD("Invite", params);
                                ContactLogger.logEvent("invite_new_members_enter");
                            }
                        }
                    });
                }

                // Gives the card's root the org name as its content description for accessibility
                // services.
                rootView.setContentDescription(composite.getName());
            }
        }
    }

    @Override
    public void onInviteLoaded(OrgInviteFuc fuc, OrgInviteObject inviteObject, OrgInviteFuc.LoadFrom loadFrom) {
        // A null invite keeps any earlier info, which onInviteError can fall back to later.
        if (inviteObject != null) {
            inviteInfo = inviteObject;
        }

        // Only a remote load opens the sheet; a load from any other source only updates
        // inviteInfo.
        if (loadFrom == OrgInviteFuc.LoadFrom.REMOTE) {
            openOrgInvite();
        }
    }

    @Override
    public void onInviteError(String code, String msg) {
        // On error, invite info stored earlier is shown instead; without it, the error code and
        // message are displayed.
        if (inviteInfo != null) {
            openOrgInvite();
        } else {
            AppUtils.showError(code, msg);
        }
    }

    private void openOrgInvite() {
        dex2jar7.mark(dex2jar7.isEnabled() ? 1 : 0);
        // Passes 0L and false as fixed extra arguments; inviteInfo is still null here when the
        // first remote load delivers a null invite.
        FriendUtils.showOrgInvite(context, inviteInfo, 0L, Boolean.valueOf(false));
    }
}
