/*
 * Builds and shows the per-member operations menu in a conference, either as a bottom action sheet
 * or as the older ActionMenuDialog, depending on a feature switch. showMemberOptionDialog first
 * checks that the caller may act on the member and stores the page spm in a static field. It then
 * fetches the member's profile and builds the menu inside the callback. Sheet rows carry numeric
 * ids that MemberSheetClickListener switches on, while each older-menu row gets its own listener.
 * Every click handler reads the static sourcePageSpm when it fires, so the value from the most
 * recent call is the one tracked.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.dialog.ActionMenuDialog;
import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder;
import com.alibaba.android.dingtalkui.dialog.DtDialogBuilder;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class ConfMemberOperateDialog {

    /**
     * Set by each showMemberOptionDialog call and read by the click handlers at click time, so a
     * later call overwrites the value used by a menu that is still open.
     */
    static String sourcePageSpm;

    // Tracking arguments identifying the member, or null without a member.
    static Map getMemberTrackArgs(ConfMember member) {
        Map map = null;
        if (member != null) {
            map = new HashMap<>();
            map.put("uid", member.getUid());
        }
        return map;
    }

    /**
     * Returns false without fetching when an argument is null, or when the member is someone else
     * and the local user is not host. True only means the profile request was issued; the menu may
     * still not appear, for example for oneself when not active.
     */
    public static boolean showMemberOptionDialog(final Context context, final android.support.v4.app.FragmentManager fragmentManager, final IConfSession session, final ConfMember member,
                                                 String spm) {
        if(context == null || session == null || member == null) {
            return false;
        }

        // Only the host may act on other members, while anyone may open the menu for themselves.
        if(!member.isSelf() && !session.getSelfMember().isHost()) {
            return false;
        } else {
            sourcePageSpm = spm;
            // All menu building happens in this callback, because the header and title need the
            // member's name from MemberInfo.
            MemberProfileLoader.fetchProfile(member, new ConfResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    MemberInfo memberInfo = (MemberInfo) result;
                    // The switch is read when the profile arrives, not when the method is called.
                    if (CallFeatureSwitch.isNewActionSheetEnabled()) {
                        if(context == null || member == null || memberInfo == null) {
                            return;
                        }

                        DtDialogBuilder builder = new DtDialogBuilder(context);
                        List<DtActionSheetItemBuilder> sheetItemBuilders = new ArrayList<DtActionSheetItemBuilder>();
                        // Header row showing the member's name
                        sheetItemBuilders.add(new DtActionSheetItemBuilder(context).setStyle(new ShareConfAction()).setTitle(memberInfo.getName()).setClickable(false));
                        // A menu for oneself only offers actions while attending; for any other
                        // attend state the callback returns and nothing is shown.
                        if(member.isSelf()) {
                            if(member.getAttendState() != ConfMember.AttendState.Active) {
                                return;
                            }
                            DtActionSheetItemBuilder micItem = new DtActionSheetItemBuilder(context);
                            // Ids 1 to 7 are the case labels in MemberSheetClickListener: 1 own
                            // mic, 2 focus, 3 mute toggle, 4 transfer host, 5 recall, 6 remove, 7
                            // cancel.
                            micItem.id = 1L;
                            // The label depends on session.isHost(), not on this member's mic
                            // state.
                            sheetItemBuilders.add(micItem.setTitle(session.isHost() ? R.string.conf_txt_mute_her : R.string.dt_conf_cancel_mute));
                            // The focus row appears for oneself only when oneself is the host.
                            if(member.isHost()) {
                                sheetItemBuilders.add(createFocusSheetItem(context));
                            }
                        } else if(session.getSelfMember().isHost()) {
                            if(member.getAttendState() == ConfMember.AttendState.Active) {
                                DtActionSheetItemBuilder muteItem = new DtActionSheetItemBuilder(context);
                                muteItem.id = 3L;
                                // The label follows the member's current mic; case 3 reads
                                // isMicOpen() again at click time to pick mute or unMute.
                                sheetItemBuilders.add(muteItem.setTitle(member.isMicOpen() ? R.string.conf_txt_mute_her : R.string.dt_conf_cancel_mute));
                                sheetItemBuilders.add(createFocusSheetItem(context));
                                DtActionSheetItemBuilder hostItem = new DtActionSheetItemBuilder(context);
                                hostItem.id = 4L;
                                sheetItemBuilders.add(hostItem.setTitle(R.string.dt_conf_transfer_host));
                            }

                            if(ConfMemberUtils.canRecall(member)) {
                                DtActionSheetItemBuilder recallItem = new DtActionSheetItemBuilder(context);
                                recallItem.id = 5L;
                                sheetItemBuilders.add(recallItem.setTitle(R.string.and_conf_video_conference_recall_txt));
                            }
                            // Remove is always added in this branch, so a host's sheet for another
                            // member always has more than the header row.
                            DtActionSheetItemBuilder removeItem = new DtActionSheetItemBuilder(context);
                            removeItem.id = 6L;
                            sheetItemBuilders.add(removeItem.setTitle(R.string.conf_txt_delete_member));
                        }
                        // The header is always index 0, so a size above 1 means at least one
                        // action row exists; otherwise no sheet is shown.
                        if(sheetItemBuilders.size() > 1) {
                            DtActionSheetItemBuilder cancelItem = new DtActionSheetItemBuilder(context);
                            cancelItem.id = 7L;
                            // Cancel is appended last, and its id 7 matches no case in the
                            // listener, so the listener's default branch dismisses the dialog.
                            sheetItemBuilders.add(cancelItem.setTitle(R.string.cancel));
                            // The listener resolves a click by its position in this same list, so
                            // the list order is the row order and must not change after this call.
                            builder.setItems(sheetItemBuilders, new MemberSheetClickListener(sheetItemBuilders, member, session));
                            DtDialogs.showBottomSheetDialog(fragmentManager, builder);
                        }
                        return;
                    }
                    // Older ActionMenuDialog path, reached only when the sheet switch is off.
                    if(context == null || member == null || memberInfo == null) {
                        return;
                    }
                    ActionMenuDialog dialog = new ActionMenuDialog(context);
                    dialog.title = memberInfo.getName();

                    // Insertion order is the display order, and each wrapper carries its own click
                    // listener instead of an id.
                    final List<ActionMenuDialog.MenuWrapper> wrappers = new LinkedList<ActionMenuDialog.MenuWrapper>();

                    if(member.isSelf()) {
                        if(member.getAttendState() != ConfMember.AttendState.Active) {
                            return;
                        }
                        // This row is built first but added after the focus item, so a host
                        // looking at themselves sees focus above the mic row, the reverse of the
                        // sheet order.
                        ActionMenuDialog.MenuWrapper wrapper = new ActionMenuDialog.MenuWrapper(0, session.isHost() ? R.string.conf_txt_mute_her : R.string.dt_conf_cancel_mute);
                        wrapper.menuType = ActionMenuDialog.MenuWrapper.MenuType.MENU_TYPE_GRAVITY_CENTER;
                        wrapper.clickListener = new MuteMemberListener(member, session);
                        if(member.isHost()) {
                            ActionMenuDialog.MenuWrapper focusWrapper = createFocusMenuItem(session, member);
                            if(focusWrapper != null) {
                                wrappers.add(focusWrapper);
                            }
                        }
                        wrappers.add(wrapper);
                    } else if(session.getSelfMember().isHost()) {
                        if (member.getAttendState() == ConfMember.AttendState.Active) {
                            ActionMenuDialog.MenuWrapper mmpeakWrapper = null;
                            if (session != null && member != null) {
                                // The label and ToggleMicListener both depend on isMicOpen(); the
                                // listener checks it again on click.
                                mmpeakWrapper = new ActionMenuDialog.MenuWrapper(0, member.isMicOpen() ? R.string.conf_txt_mute_her : R.string.dt_conf_cancel_mute);
                                mmpeakWrapper.menuType = ActionMenuDialog.MenuWrapper.MenuType.MENU_TYPE_GRAVITY_CENTER;
                                mmpeakWrapper.clickListener = new ToggleMicListener(member, session);
                            }
                            if (mmpeakWrapper != null) {
                                wrappers.add(mmpeakWrapper);
                            }
                            // createFocusMenuItem returns null for external users, and the row is
                            // then skipped.
                            ActionMenuDialog.MenuWrapper w1 = createFocusMenuItem(session, member);
                            if(w1 != null) {
                                wrappers.add(w1);
                            }
                            ActionMenuDialog.MenuWrapper w2 = null;
                            // Host transfer is offered only to members who are not external users.
                            if (session != null && member != null && !member.isExternalUser()) {
                                w2 = new ActionMenuDialog.MenuWrapper(0, R.string.dt_conf_transfer_host);
                                w2.menuType = ActionMenuDialog.MenuWrapper.MenuType.MENU_TYPE_GRAVITY_CENTER;
                                w2.clickListener = new SetHostListener(member, session);
                            }
                            if(w2 != null) {
                                wrappers.add(w2);
                            }
                        }

                        if(ConfMemberUtils.canRecall(member)) {
                            ActionMenuDialog.MenuWrapper w3 = new ActionMenuDialog.MenuWrapper(0, R.string.and_conf_video_conference_recall_txt);
                            w3.menuType = ActionMenuDialog.MenuWrapper.MenuType.MENU_TYPE_GRAVITY_CENTER;
                            w3.clickListener = new RecallMemberListener(member, session);
                            wrappers.add(w3);
                        }
                        // Removal is always offered to a host for another member, shown in the red
                        // text colour.
                        ActionMenuDialog.MenuWrapper wrapper = new ActionMenuDialog.MenuWrapper(0, R.string.conf_txt_delete_member);
                        wrapper.menuType = ActionMenuDialog.MenuWrapper.MenuType.MENU_TYPE_GRAVITY_CENTER;
                        wrapper.textColorRes = R.color.ui_common_red1_color;
                        wrapper.clickListener = new RemoveMemberListener(member, session);
                        wrappers.add(wrapper);

                    }
                    // Nothing is shown when neither branch above added a row, that is, when the
                    // member is not oneself and the local user is not host.
                    if(!CollectionUtils.isEmpty(wrappers)) {
                        dialog.setMenus(wrappers);
                        dialog.show();
                    }
                }

                @Override
                public void onFailure(ErrorInfo error) {
                    // errorMsg stays null when no ErrorInfo is given; the failure is only logged,
                    // and the user sees no menu.
                    String errorMsg = null;
                    if(error != null) {
                        errorMsg = error.toString();
                    }
                    DDLog.logError("ConfMemberOperateDialog", AppStringUtils.concat(new String[]{"showMoreOptionDialog getProfile failed: ", errorMsg}));
                }
            });
            return true;
        }
    }

    /**
     * Sheet counterpart of createFocusMenuItem: it only sets id 2, and the action itself runs in
     * MemberSheetClickListener.
     */
    static DtActionSheetItemBuilder createFocusSheetItem(Context context) {
        DtActionSheetItemBuilder builder = new DtActionSheetItemBuilder(context);
        builder.id = 2L;
        return builder.setTitle(R.string.dt_conf_all_focus_on_him);
    }

    static ActionMenuDialog.MenuWrapper createFocusMenuItem(final IConfSession session, final ConfMember member) {
        ActionMenuDialog.MenuWrapper wrapper = null;
        // Returns null for a null session or member, or for an external user; callers skip a null
        // result.
        if(session != null && member != null && !member.isExternalUser() ) {
            wrapper = new ActionMenuDialog.MenuWrapper(0, R.string.dt_conf_all_focus_on_him);
            wrapper.menuType = ActionMenuDialog.MenuWrapper.MenuType.MENU_TYPE_GRAVITY_CENTER;
            wrapper.clickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Tracking happens before the command, which targets the member's agent and is
                    // sent without a result callback.
                    ConfTracker.track(sourcePageSpm, "focus_member", getMemberTrackArgs(member));
                    session.sendCommand(FocusCommandFactory.create(member.getAgent()), null);
                }
            };
        }

        return wrapper;
    }
}
