/*
 * Renders one contact in the search results. onViewCreated caches the row's child views and wires
 * the description's expand arrow. bind fills those views from a BaseModel on every reuse: avatar,
 * name tag, presence status, descriptions, action buttons, text width and a tag-or-explain label.
 * The profile and call buttons appear only for contact-type models in choose mode 2 that are not
 * the current user. Their click handlers navigate or start a call, then log the click through
 * either the new or the old logging path.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.FriendRequestObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.PersonStatusObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.ExpandableTextView;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDAlertDialog;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.search.SearchUserIconObject;
import com.alibaba.android.search.assure.model.AssureModel;
import com.alibaba.android.search.impls.SearchInterfaceImpl;
import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.search.model.FriendModel;
import com.alibaba.android.search.model.LocalContactModel;
import com.alibaba.android.search.model.LocalEmployeeModel;
import com.alibaba.android.search.model.NewRetailMemberModel;
import com.alibaba.android.search.model.OrgContactModel;
import com.alibaba.android.search.model.RecommendContactModel;
import com.alibaba.android.search.model.SearchClickLogModel;
import com.alibaba.android.search.old.OldSearchLogConsts;
import com.alibaba.android.search.utils.SearchUtils;
import com.alibaba.android.search.utils.log.SearchLogConsts;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.dingtalk.telebase.models.TelQuickStartSource;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.pnf.dex2jar6;

import java.util.List;

public final class ContactSearchViewHolder extends BaseSearchViewHolder {

    public TextView nameView;
    public TextView desc2View;
    public TextView personStatusText;
    public CheckBox checkBox;
    public ExpandableTextView descView;
    public ImageView personStatusIcon;
    public View textContentLayout;
    public View callButton;
    public View profileButton;
    public View tagParentLayout;
    public View expandButton;

    public AvatarImageView avatarView;
    public ImageView groupTagIcon;

    /**
     * Rewritten on every bind and read by the call click listener at click time, so it reflects
     * the model most recently bound to this holder.
     */
    boolean isDemissionColleague;

    private boolean useLargeGroupTagIcon;

    private ImageMagician imageMagician;

    {
        // Runs once per holder, before the constructor body. It fixes whether group tag icons use
        // the 24dp or the 14dp width for this holder's lifetime.
        useLargeGroupTagIcon = AppUtils.isWideGroupTag();
        // Used in bind to load the group tag icon from its URL.
        imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
    }

    public ContactSearchViewHolder(Activity activity, int layoutId) {
        super(activity, layoutId);
    }

    private TextView tagText;
    private TextView explainText;

    @Override
    protected final void onViewCreated(View view) {
        dex2jar6.trace(dex2jar6.isTracing() ? 1 : 0);
        if (view != null) {
            nameView = (TextView) view.findViewById(R.id.tv_friend_name);
            groupTagIcon = (ImageView) view.findViewById(R.id.iv_group_tag);
            personStatusIcon = (ImageView) view.findViewById(R.id.user_person_status_icon);
            personStatusText = (TextView) view.findViewById(R.id.user_person_status);
            descView = (ExpandableTextView) view.findViewById(R.id.layout_friend_desc);
            expandButton = view.findViewById(R.id.iv_expand);
            // The arrow forwards its clicks to the ExpandableTextView, which serves as its own
            // click listener, so tapping the arrow toggles the same state.
            expandButton.setOnClickListener(descView);
            tagText = (TextView) view.findViewById(R.id.tv_tag);
            explainText = (TextView) view.findViewById(R.id.tv_friend_explain);
            descView.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
                @Override
                public final void onExpandStateChanged(boolean isCollapsed) {
                    dex2jar6.trace(dex2jar6.isTracing() ? 1 : 0);
                    // The arrow is enabled while the text is collapsed. Once expanded, it is
                    // hidden but keeps its space (INVISIBLE) and cannot be clicked.
                    expandButton.setEnabled(isCollapsed);
                    if (!isCollapsed) {
                        expandButton.setVisibility(View.INVISIBLE);
                        expandButton.setEnabled(false);
                    }
                }

                @Override
                public final void onExpandStateChanged(boolean isCollapsed, int descButtonVisibility) {
                    dex2jar6.trace(dex2jar6.isTracing() ? 1 : 0);
                    if (!isCollapsed) {
                        expandButton.setVisibility(View.INVISIBLE);
                        expandButton.setEnabled(false);
                    } else {
                        // While collapsed, the arrow follows the description's own button
                        // visibility. VISIBLE makes it visible and clickable; any other value,
                        // such as GONE, makes it INVISIBLE and disabled, so the row layout does
                        // not shift.
                        int visibility = View.INVISIBLE;
                        if (descButtonVisibility == View.VISIBLE) {
                            expandButton.setEnabled(true);
                            visibility = descButtonVisibility;
                        } else {
                            expandButton.setEnabled(false);
                        }
                        expandButton.setVisibility(visibility);
                    }
                }
            });
            desc2View = (TextView) view.findViewById(R.id.tv_friend_desc2);
            // itemView is the divider line rather than the whole row, so the base setVisibility
            // only toggles this divider.
            itemView = view.findViewById(R.id.divider_line);
            checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            profileButton = view.findViewById(R.id.iv_profile);
            callButton = view.findViewById(R.id.iv_call);
            tagParentLayout = view.findViewById(R.id.fl_user_tag_parent);
            avatarView = (AvatarImageView) view.findViewById(R.id.tv_avatar);
            textContentLayout = view.findViewById(R.id.ll_text_content);
        }
    }

    @Override
    public final void bind(final BaseModel model, AbsListView parent) {
        dex2jar6.trace(dex2jar6.isTracing() ? 1 : 0);
        isDemissionColleague = model.isDemissionColleague();
        List<SearchUserIconObject> iconList = null;
        if (model != null) {
            iconList = model.getAvatar();
        }
        // The avatar is shown only for exactly one icon. With two or more, the avatar view is
        // hidden.
        if (iconList != null && iconList.size() > 0) {
            if (iconList.size() == 1) {
                avatarView.setVisibility(View.VISIBLE);
                SearchUserIconObject userIconObject = iconList.get(0);
                SearchUtils.loadAvatar(avatarView, userIconObject, parent);
                model.fillAvatarRightBottomIconRes(avatarView);
            } else {
                avatarView.setVisibility(View.GONE);
            }
        } else {
            avatarView.setVisibility(View.GONE);
        }
        if (model != null) {
            bindText(nameView, model.getName());
            String iconUrl;
            boolean nameTagShown = false;
            // A configured group tag with a non-empty icon URL takes precedence over the model's
            // name icon resource. The name's compound drawables are cleared so the two never show
            // together.
            if (model.isGroupTagConfigured() && !AppStringUtils.isEmpty(iconUrl = model.getGroupTagIconUrl())) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) groupTagIcon.getLayoutParams();
                // Width is 24dp when useLargeGroupTagIcon is true and 14dp otherwise; height is
                // always 14dp. The cast requires the icon's parent to be a LinearLayout.
                params.width = AppUtils.dp2px(activity, useLargeGroupTagIcon ? 24.0f : 14.0f);
                params.height = AppUtils.dp2px(activity, 14.0f);
                groupTagIcon.setLayoutParams(params);
                imageMagician.setImageDrawable(groupTagIcon, iconUrl, null);
                groupTagIcon.setVisibility(View.VISIBLE);
                nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                nameTagShown = true;
            }
            if (!nameTagShown) {
                groupTagIcon.setVisibility(View.GONE);
                // With no group tag, a non-zero resource id puts the name icon to the right of the
                // text with 10 px padding; zero clears it.
                if (model.getNameIconRes() != 0) {
                    nameView.setCompoundDrawablePadding(10);
                    nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, model.getNameIconRes(), 0);
                } else {
                    nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        }
        PersonStatusObject personStatusObject = model.getPersonStatus();
        // A missing status object or empty status text hides both the status icon and the status
        // text.
        if (personStatusObject == null || TextUtils.isEmpty(personStatusObject.status)) {
            personStatusText.setVisibility(View.GONE);
            personStatusIcon.setVisibility(View.GONE);
        } else {
            // With emoji status on, IMInterface draws the icon, using the ext emoji key or an
            // empty string when ext is null. Otherwise the icon name is mapped to a local
            // resource, and a non-positive result hides the icon.
            if (ContactInterface.getInstance().isEmojiStatusEnabled()) {
                IMInterface.getInstance().showPersonStatusIcon(personStatusIcon, personStatusObject.ext != null ? personStatusObject.ext.emojiKey : "", personStatusObject.icon, personStatusObject.status, false);
            } else {
                int iconRes = IconResolver.getIconRes(personStatusObject.icon);
                if (iconRes > 0) {
                    personStatusIcon.setVisibility(View.VISIBLE);
                    personStatusIcon.setImageResource(iconRes);
                } else {
                    personStatusIcon.setVisibility(View.GONE);
                }
            }
            personStatusText.setVisibility(View.VISIBLE);
            personStatusText.setText(personStatusObject.status);
        }
        String desc = model.getDesc(activity);
        // The description is bound with the model id so ExpandableTextView can read and write its
        // state in collapsedStatus. setCollapsedStatus must run before bind, because the next line
        // reads the map directly.
        bindExpandableText(descView, desc, model.getId());
        Boolean isExpanded = collapsedStatus.get(model.getId());
        if (!TextUtils.isEmpty(desc)) {
            // Only a stored false hides the arrow here; a missing entry or true leaves it as the
            // expand listener set it. An empty description removes the arrow entirely.
            if (isExpanded != null && !isExpanded) {
                expandButton.setVisibility(View.INVISIBLE);
            }
        } else {
            expandButton.setVisibility(View.GONE);
        }
        String desc2 = model.getDesc2(activity);
        bindText(desc2View, desc2);
        final UserIdentityObject userIdentityObject = model.getUserIdentityObject();
        // Action buttons need all four of the following: choose mode 2, one of the five contact
        // model types, a user identity, and a uid different from the signed-in user's. Otherwise
        // the else branch hides the profile, call, expand and tag views.
        if (model.getChooseMode() == 2
                && (model instanceof FriendModel || model instanceof LocalContactModel || model instanceof OrgContactModel || model instanceof RecommendContactModel || model instanceof LocalEmployeeModel)
                && userIdentityObject != null && userIdentityObject.uid != AppContextHolder.getInstance().userContext.getCurrentUid()) {
            // Robots get no call button but do show the tag area. INVISIBLE keeps the button's
            // space so the rows stay aligned.
            if (model.isRobot()) {
                callButton.setVisibility(View.INVISIBLE);
                setTagParentVisibility(View.VISIBLE);
            } else if (model instanceof NewRetailMemberModel) {
                callButton.setVisibility(View.INVISIBLE);
                setTagParentVisibility(View.GONE);
            } else {
                callButton.setVisibility(View.VISIBLE);
                setTagParentVisibility(View.GONE);
            }
            // The cast requires the layout's call view to be an IconFontTextView. Former
            // colleagues get the level-4 base color instead of green.
            if (isDemissionColleague) {
                ((IconFontTextView) callButton).setTextColor(callButton.getResources().getColor(R.color.ui_common_level4_base_color));
            } else {
                ((IconFontTextView) callButton).setTextColor(callButton.getResources().getColor(R.color.ui_common_green_icon_bg_color));
            }
            profileButton.setVisibility(View.VISIBLE);
            // Listeners are replaced on each bind and capture the current model and identity.
            profileButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    dex2jar6.trace(dex2jar6.isTracing() ? 1 : 0);
                    // The steps run in this order: track the click, time the navigation with
                    // PerfTracker around onClick and markItemClick, record the keyword, then log
                    // the click.
                    SearchTracker.track("search_result_contactsms_click");
                    PerfTracker.begin("nav_to_user_profile");
                    model.onClick(activity, profileButton);
                    model.markItemClick();
                    PerfTracker.end("nav_to_user_profile");
                    SearchUtils.recordSearchKeyword(activity, model.getKeyword());
                    SearchClickLogModel clickLogModel = model.getSearchClickLogModel();
                    if (clickLogModel != null) {
                        // New logging sets PROFILE_BTN and tabCode. With assure on, the assure
                        // model's position code is adjusted first and the log is written together
                        // with the model. Old logging only sets the old position type and commits.
                        if (SearchUtils.isNewLogEnabled()) {
                            clickLogModel.setPositionType(SearchLogConsts.SearchPositionType.PROFILE_BTN.getValue());
                            clickLogModel.setTab(tabCode);
                            if (SearchInterfaceImpl.getInstance().isAssureEnabled()) {
                                AssureModel assureModel = model.getAssureModel();
                                if (assureModel != null) {
                                    assureModel.adjustClickLogModel(SearchLogConsts.SearchPositionCode.HP_ASSURE_CONTACT_CHECK_PROFILE.getValue());
                                }
                                SearchClickLogger.logWithModel(clickLogModel, model);
                            } else {
                                SearchClickLogger.log(clickLogModel);
                            }
                        } else {
                            clickLogModel.setPositionType(OldSearchLogConsts.SearchPositionType.PROFILE_BTN.getValue());
                            OldSearchLogger.commit();
                        }
                    }
                }
            });
            callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    dex2jar6.trace(dex2jar6.isTracing() ? 1 : 0);
                    SearchTracker.trackWithParams("search_result_contactcall_click", null, new Object[]{"mIsDemissionColleague", String.valueOf(isDemissionColleague)});
                    PerfTracker.begin("nav_to_call");
                    // For a former colleague no call is placed. Instead, a dialog offers cancel or
                    // a positive action that leads to the contact.
                    if (isDemissionColleague) {
                        DDAlertDialog.Builder builder = new DDAlertDialog.Builder(activity);
                        builder.setTitle(R.string.dt_search_call_dimission_colleague_alert_title);
                        builder.setMessage(R.string.dt_search_call_dimission_colleague_alert);
                        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                SearchTracker.track("search_call_demission_colleague_cancel");
                                dialog.dismiss();
                            }
                        });
                        builder.setPositiveButton(R.string.dt_search_function_add_contacts, new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                dex2jar6.trace(dex2jar6.isTracing() ? 1 : 0);
                                SearchTracker.track("search_call_demission_colleague_confirm");
                                // Only OrgContactModel carries the org node needed here. Robots
                                // open the robot page by uid; others open the user profile with
                                // staff id, org id and the ORG_CONTACT source. Other model types
                                // are only logged, and the dialog is dismissed in every case.
                                if (model instanceof OrgContactModel) {
                                    OrgNodeItemObject orgNodeItemObject = ((OrgContactModel) model).getOrgNodeItemObject();
                                    if (orgNodeItemObject != null) {
                                        if (model.isRobot()) {
                                            ContactInterface.getInstance().navToRobot(activity, orgNodeItemObject.employeeObject.uid);
                                        } else {
                                            Bundle params = new Bundle();
                                            params.putString("staff_id", orgNodeItemObject.employeeObject.orgStaffId);
                                            params.putLong("org_id", orgNodeItemObject.employeeObject.orgId);
                                            params.putInt("fr_source", FriendRequestObject.FriendRequestSource.ORG_CONTACT.ordinal());
                                            ContactNavigator.openUserProfile(activity, orgNodeItemObject.employeeObject.uid, params);
                                        }
                                    }
                                } else {
                                    Logger4.log("search", "ContactSearchViewHolder.CallDemissionColleagueDialog:error model:" + model.getClass().getName());
                                }
                                dialog.dismiss();
                            }
                        });
                        DDAlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    } else {
                        // A positive uid whose source is not 1 starts a call through
                        // TelConfInterface. Any other identity falls back to the free-call action
                        // in SearchUtils.
                        if (userIdentityObject.uid > 0 && userIdentityObject.source != 1) {
                            TelConfInterface.getInstance().quickStartWithUser(activity, userIdentityObject, TelQuickStartSource.SEARCH);
                        } else {
                            SearchUtils.doContactAction(model, activity, userIdentityObject, SearchUtils.ActionType.TYPE_FREE_CALL);
                        }
                    }
                    SearchUtils.recordSearchKeyword(activity, model.getKeyword());
                    PerfTracker.end("nav_to_call");
                    // Follows the profile button's logging, but with CALL_BTN and the assure
                    // telephone position code. Here markItemClick runs last, after logging.
                    SearchClickLogModel clickLogModel = model.getSearchClickLogModel();
                    if (clickLogModel != null) {
                        if (SearchUtils.isNewLogEnabled()) {
                            clickLogModel.setPositionType(SearchLogConsts.SearchPositionType.CALL_BTN.getValue());
                            clickLogModel.setTab(tabCode);
                            if (SearchInterfaceImpl.getInstance().isAssureEnabled()) {
                                AssureModel assureModel = model.getAssureModel();
                                if (assureModel != null) {
                                    assureModel.adjustClickLogModel(SearchLogConsts.SearchPositionCode.HP_ASSURE_CONTACT_TEL.getValue());
                                }
                                SearchClickLogger.logWithModel(clickLogModel, model);
                            } else {
                                SearchClickLogger.log(clickLogModel);
                            }
                        } else {
                            clickLogModel.setPositionType(OldSearchLogConsts.SearchPositionType.CALL_BTN.getValue());
                            OldSearchLogger.commit();
                        }
                    }
                    model.markItemClick();
                }
            });
        } else {
            profileButton.setVisibility(View.GONE);
            callButton.setVisibility(View.GONE);
            expandButton.setVisibility(View.GONE);
            setTagParentVisibility(View.GONE);
        }

        // Contact rows get a fixed text width: screen width minus 96dp and 80dp
        LinearLayout.LayoutParams textContentParams = (LinearLayout.LayoutParams) textContentLayout.getLayoutParams();
        // Other model types leave the width in the existing layout params unchanged.
        if (model instanceof FriendModel || model instanceof LocalContactModel || model instanceof OrgContactModel
                || model instanceof RecommendContactModel || model instanceof LocalEmployeeModel) {
            textContentParams.width = AppUtils.getScreenWidth((Context) activity) - AppUtils.dp2px(activity, 96.0f)
                    - AppUtils.dp2px(activity, 80.0f);
        }
        textContentLayout.setLayoutParams(textContentParams);

        // A non-empty tag wins. The explain text is parsed and shown only when there is no tag, so
        // at most one of the two labels is visible.
        boolean isTagVisible = false;
        boolean isExplainVisible = false;
        if (model != null) {
            String tag = model.getTag(activity);
            if (!TextUtils.isEmpty(tag)) {
                isTagVisible = true;
                tagText.setText(tag);
            } else {
                SearchInterface.RedHighlightResult highlightResult = SearchUtils.parseExplain(model.getExplain(activity));
                if (highlightResult != null) {
                    CharSequence explain = highlightResult.text;
                    if (!TextUtils.isEmpty(explain)) {
                        isExplainVisible = true;
                        explainText.setText(explain);
                        explainText.setBackgroundResource(R.drawable.bg_corner_3_stroke_gray);
                    }
                }
            }
        }

        // Both visibilities are set after the branches, so a reused row hides any label the new
        // model lacks.
        tagText.setVisibility(isTagVisible ? View.VISIBLE : View.GONE);
        explainText.setVisibility(isExplainVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * If the layout has no tag parent view, findViewById left the field null and this call does
     * nothing.
     */
    private void setTagParentVisibility(int visibility) {
        if (tagParentLayout != null) {
            tagParentLayout.setVisibility(visibility);
        }
    }
}
