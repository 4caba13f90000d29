/*
 * Runs the bottom control bar of a live video conference, binding the camera, microphone, speaker,
 * hang-up, screen-share, mute-all and display-mode buttons to the current IConfSession.
 * onActivityCreated fetches the session from ConfEngine and registers this fragment with the audio
 * manager, the session, the self member, the subtitle controller and the DisplayModeManager, then
 * paints once; onDestroy removes the same registrations. Every state callback funnels into
 * updateControls or updateDisplayMode, so most buttons repaint from session state rather than on
 * click. Clicks are tracked with a page id and then forwarded to the session, to leave/end menus
 * or to the screen-capture flow, whose result comes back through onActivityResult. While resumed,
 * a self-reposting runnable feeds the mic volume to its icon.
 */
package com.alibaba.android.teleconf.mozi.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.dingtalkbase.dialog.ActionMenuDialog;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder;
import com.alibaba.android.dingtalkui.dialog.DtDialogBuilder;
import com.alibaba.android.moziapp.extra.DisplayModeManager;
import com.alibaba.android.mozisdk.conf.AudioType;
import com.alibaba.android.mozisdk.conf.ConfCommand;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.teleconf.mozi.view.MicIconFontView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.AudioDevice;
import unnamed.CallFeatureSwitch;
import unnamed.ConfAudioManager;
import unnamed.ConfEngine;
import unnamed.ConfSessionUtils;
import unnamed.ConfTracker;
import unnamed.ConfViewUtils;
import unnamed.DangerItemProps;
import unnamed.DeviceCallback;
import unnamed.DialogDismissListener;
import unnamed.DtDialogs;
import unnamed.EndConfMenuListener;
import android.support.v4.app.FragmentManager;
import unnamed.HostLeaveSheetListener;
import unnamed.LeaveConfMenuListener;
import unnamed.LeaveMenuMemberFilter;
import unnamed.LeaveSheetMemberFilter;
import unnamed.MainHandler;
import unnamed.MediaState;
import unnamed.R;
import unnamed.ScreenShareDialogs;
import unnamed.ScreencastService;
import unnamed.StopScreenShareListener;
import unnamed.AppStringUtils;
import unnamed.TitleItemProps;
import unnamed.ToastHelper;

public class TeleVideoConfRunningControlFragment extends DingtalkBaseFragment implements View.OnClickListener,
        DisplayModeManager.DisplayModeListener,
        ConfMember.StateChangeListener,
        IConfSession.IntPairCallback, DeviceCallback, ScreencastService.ScreencastObserver {
    /**
     * Page id from the arguments; when it is empty, getPageSpm falls back to an id chosen by the
     * current display mode.
     */
    private String sourcePageSpm;
    private View extraLayout;
    private View toggleModeLayout;
    private TextView toggleModeText;
    private IconFontTextView toggleModeIcon;
    private View muteAllLayout;
    private View muteAllLayoutContent;
    private IconFontTextView muteAllIcon;
    private TextView muteAllText;
    private TextView cameraToggle;
    private MicIconFontView micToggleIcon;
    private TextView speakerToggle;
    private TextView hangupIcon;
    private TextView screenShareIcon;
    /**
     * Set once in onActivityCreated and null when no conference is current; in that case most
     * click branches only record tracking and do nothing else.
     */
    private IConfSession session;
    /**
     * Obtained from the session and may be null, which disables mode toggling, display-mode
     * painting and the page id fallback.
     */
    private DisplayModeManager displayModeManager;

    /**
     * Layout inflated by the base fragment; every id looked up in onViewCreated must exist in it.
     */
    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_tele_video_conf_running_control_mozi;
    }

    /**
     * The page id is stored under k_source_page_spm, and the overridden setArguments reads it back
     * at once.
     */
    public static TeleVideoConfRunningControlFragment newInstance(String sourcepageSpm) {
        TeleVideoConfRunningControlFragment fragment = new TeleVideoConfRunningControlFragment();
        Bundle bundle = new Bundle();
        bundle.putString("k_source_page_spm", sourcepageSpm);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Copies the page id into the field as soon as arguments are attached, so it is ready before
     * any click.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        this.sourcePageSpm = getArguments().getString("k_source_page_spm");
    }

    /**
     * Caches each control and makes this fragment their click listener; onClick tells the views
     * apart by identity, so a button that gets no listener here is never handled there. The icon
     * and text views are only restyled later.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.micToggleIcon = (MicIconFontView) view.findViewById(R.id.conf_toggle_mic_icon);
        this.micToggleIcon.setOnClickListener(this);
        this.speakerToggle = (TextView) view.findViewById(R.id.conf_toggle_speaker_icon);
        this.speakerToggle.setOnClickListener(this);
        this.hangupIcon = (TextView) view.findViewById(R.id.conf_control_hangup_icon);
        this.hangupIcon.setOnClickListener(this);
        this.cameraToggle = (TextView) view.findViewById(R.id.conf_toggle_camera_icon);
        this.cameraToggle.setOnClickListener(this);
        this.screenShareIcon = (TextView) view.findViewById(R.id.conf_screen_share_icon);
        this.screenShareIcon.setOnClickListener(this);
        this.extraLayout = view.findViewById(R.id.conf_control_extra_layout);
        this.muteAllLayout = view.findViewById(R.id.conf_control_mute_all_layout);
        this.muteAllLayout.setOnClickListener(this);
        this.muteAllLayoutContent = view.findViewById(R.id.conf_control_mute_all_layout_content);
        this.muteAllIcon = (IconFontTextView) view.findViewById(R.id.conf_control_mute_all_icon);
        this.muteAllText = (TextView) view.findViewById(R.id.conf_control_mute_all_text);
        this.toggleModeLayout = view.findViewById(R.id.conf_control_toggle_mode_layout);
        this.toggleModeLayout.setOnClickListener(this);
        this.toggleModeIcon = (IconFontTextView) view.findViewById(R.id.conf_control_toggle_mode_icon);
        this.toggleModeText = (TextView) view.findViewById(R.id.conf_control_toggle_mode_text);
    }

    /**
     * Listeners are added only when a session exists, and the two update calls paint the initial
     * state because no callback has fired yet.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.session = ConfEngine.EngineHolder.getInstance().getCurrentSession();
        if (this.session != null) {
            ConfAudioManager.Holder.getInstance().addDeviceCallback(this);
            this.session.addIntPairCallback(this);
            this.session.getSelfMember().addStateChangeListener(this);
            this.session.getSubtitleController().addObserver(this);
            this.displayModeManager = DisplayModeManager.get(this.session);
            if (this.displayModeManager != null) {
                this.displayModeManager.addListener(this);
            }
            this.updateControls();
            this.updateDisplayMode();
        }
    }

    /**
     * Undoes the registrations from onActivityCreated so the session and audio manager stop
     * calling a destroyed fragment; the device callback removal runs even when no session was
     * found.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ConfAudioManager.Holder.getInstance().removeDeviceCallback(this);
        if (this.session != null) {
            this.session.removeIntPairCallback(this);
            this.session.getSubtitleController().removeObserver(this);
            this.session.getSelfMember().removeStateChangeListener(this);
            if (this.displayModeManager != null) {
                this.displayModeManager.removeListener(this);
            }
        }
    }

    /**
     * Wired headset and Bluetooth output are left unchanged; Speaker switches to Receiver and any
     * other type switches to Speaker. For example, Receiver becomes Speaker, and a second tap
     * returns it to Receiver. The controls repaint at once so the speaker icon follows.
     */
    private void switchAudioOutput() {
        if (this.session != null) {
            switch (ConfAudioManager.Holder.getInstance().getAudioType()) {
            case WiredHeadset:
            case Bluetooth:
                break;
            case Speaker:
                ConfAudioManager.Holder.getInstance().setAudioType(AudioType.Receiver);
                break;
            default:
                ConfAudioManager.Holder.getInstance().setAudioType(AudioType.Speaker);
            }
            this.updateControls();
        }
    }

    /**
     * Flips Gallery to Pager; from any other mode, including OneToOne, it goes to Gallery. The
     * buttons change later through onDisplayModeChanged.
     */
    private void toggleDisplayMode() {
        if (this.displayModeManager != null) {
            DisplayModeManager.DisplayMode currentMode = this.displayModeManager.currentMode;
            if (currentMode == DisplayModeManager.DisplayMode.Gallery) {
                this.displayModeManager.setDisplayMode(DisplayModeManager.DisplayMode.Pager);
            } else {
                this.displayModeManager.setDisplayMode(DisplayModeManager.DisplayMode.Gallery);
            }
        }
    }

    /**
     * Each branch first records a click event, with trackArgs describing the state involved, and
     * then acts. Only the speaker branch repaints directly; the others wait for session callbacks.
     */
    @Override
    public void onClick(View view) {
        Map<String, String> trackArgs = new HashMap<String, String>();
        if (view == this.cameraToggle) {
            if (this.session != null) {
                // open is 1 when isStarted() is false now, that is, when the click will start the
                // camera.
                trackArgs.put("open", this.session.isStarted() ? "0" : "1");
            }

            ConfTracker.trackClick(this.getPageSpm(), "control_camera", trackArgs);
            if (this.session != null) {
                // Requests the opposite of the current isStarted() state; the icon follows once
                // onStateChanged fires.
                this.session.setEnabled(!this.session.isStarted(), ConfMember.StateCause.Self);
            }
        } else if (view == this.micToggleIcon) {
            if (this.session != null) {
                // The mic button uses the session's isHost() as its on/off state, both for the
                // tracked value and for the setMuted argument.
                trackArgs.put("open", this.session.isHost() ? "0" : "1");
            }

            ConfTracker.trackClick(this.getPageSpm(), "control_mic", trackArgs);
            if (this.session != null) {
                this.session.setMuted(!this.session.isHost(), ConfMember.StateCause.Self);
            }
        } else if (view == this.speakerToggle) {
            if (this.session != null) {
                // Records Receiver when the session reports Speaker and Speaker otherwise; the
                // actual switch is decided from the audio manager in switchAudioOutput.
                trackArgs.put("audio_type",
                        this.session.getAudioType() == AudioType.Speaker ? AudioType.Receiver.name() : AudioType.Speaker.name());
            }

            ConfTracker.trackClick(this.getPageSpm(), "control_speaker", trackArgs);
            switchAudioOutput();
        } else if (view == this.hangupIcon) {
            // Behaviour depends on role: a non-host calls setMode(0), a host in a VideoTalk
            // conference ends the session at once, and any other host gets a menu to leave or end.
            ConfTracker.trackClick(this.getPageSpm(), "control_hangup");
            if( this.session != null ) {
                if( this.session.getSelfMember().isHost() ) {
                    if( this.session.getConfType() != ConfType.VideoTalk ) {
                        Context activity = this.getActivity();
                        FragmentManager manager = this.getFragmentManager();
                        IConfSession session = this.session;
                        // The menu is built only while the activity is valid.
                        if( AppUtils.isValid(activity) && session != null ) {
                            // A feature switch chooses between the ActionMenuDialog menu and the
                            // bottom sheet; both offer the same leave, end and cancel options.
                            if( !CallFeatureSwitch.isNewActionSheetEnabled() ) {
                                List<ConfMember> list = session.filterMembers(new LeaveMenuMemberFilter());
                                ActionMenuDialog dialog = new ActionMenuDialog(activity);
                                List<ActionMenuDialog.MenuWrapper> menus = new LinkedList<ActionMenuDialog.MenuWrapper>();
                                // With at most one filtered member, only the end option is offered
                                // under a confirm-to-end title; otherwise a leave option comes
                                // first. A null list takes the else branch, so leave is offered.
                                if( list != null && list.size() <= 1 ) {
                                    dialog.title = activity.getString(R.string.dt_conf_mozi_confirm_to_end_conf);
                                } else {
                                    dialog.title = activity.getString(R.string.dt_conf_mozi_leave_conf_tips_for_host);
                                    ActionMenuDialog.MenuWrapper wrapper = new ActionMenuDialog.MenuWrapper(0, R.string.dt_conf_mozi_leave_conf_message);
                                    wrapper.menuType = ActionMenuDialog.MenuWrapper.MenuType.MENU_TYPE_GRAVITY_CENTER;
                                    wrapper.clickListener = new LeaveConfMenuListener(session);
                                    menus.add(wrapper);
                                }

                                // The end option is always added last, coloured red, and handled
                                // by EndConfMenuListener.
                                ActionMenuDialog.MenuWrapper wrapper = new ActionMenuDialog.MenuWrapper(0, R.string.conf_txt_terminate);
                                wrapper.menuType = ActionMenuDialog.MenuWrapper.MenuType.MENU_TYPE_GRAVITY_CENTER;
                                wrapper.textColorRes = R.color.ui_common_red1_color;
                                wrapper.clickListener = new EndConfMenuListener(session);
                                menus.add(wrapper);
                                dialog.setMenus(menus);
                                dialog.show();
                            } else {
                                // Same member-count rule as above, using LeaveSheetMemberFilter.
                                List<ConfMember> list = session.filterMembers(new LeaveSheetMemberFilter());
                                DtDialogBuilder builder = new DtDialogBuilder(activity);
                                List<DtActionSheetItemBuilder> items = new ArrayList<DtActionSheetItemBuilder>();
                                DtActionSheetItemBuilder itemBuilder;
                                if( list != null && list.size() <= 1 ) {
                                    // Title rows are set non-clickable so only the option rows
                                    // react.
                                    items.add(new DtActionSheetItemBuilder(activity).setStyle(new TitleItemProps())
                                            .setTitle(R.string.dt_conf_mozi_confirm_to_end_conf).setClickable(false));
                                } else {
                                    items.add(new DtActionSheetItemBuilder(activity).setStyle(new TitleItemProps())
                                            .setTitle(R.string.dt_conf_mozi_leave_conf_tips_for_host).setClickable(false));
                                    itemBuilder = new DtActionSheetItemBuilder(activity);
                                    // Ids 1, 2 and 3 tag leave, end and cancel;
                                    // HostLeaveSheetListener receives the same items list.
                                    itemBuilder.id = 1L;
                                    items.add(itemBuilder.setTitle(R.string.dt_conf_mozi_leave_conf_message));
                                }

                                itemBuilder = new DtActionSheetItemBuilder(activity);
                                itemBuilder.id = 2L;
                                items.add(itemBuilder.setTitle(R.string.conf_txt_terminate).setStyle(new DangerItemProps()));
                                itemBuilder = new DtActionSheetItemBuilder(activity);
                                itemBuilder.id = 3L;
                                items.add(itemBuilder.setTitle(R.string.cancel));
                                builder.setItems(items, new HostLeaveSheetListener(items, session));
                                DtDialogs.showBottomSheetDialog(manager, builder);
                            }
                        }
                    } else {
                        // VideoTalk conferences skip the menu and end directly.
                        this.session.endSession();
                    }
                } else {
                    // Non-hosts go straight to setMode(0) with no confirmation.
                    this.session.setMode(0);
                }
            }
        } else if (view == null) {
            if (this.session != null) {
                trackArgs.put("front", this.session.getMessageController().isFrontCamera() ? "0" : "1");
            }

            ConfTracker.trackClick(this.getPageSpm(), "switch_camera", trackArgs);
            if (this.session != null && this.session.isStarted()) {
                this.session.setVideoMuted(!this.session.getMessageController().isFrontFacing());
            }
        } else if (view == this.toggleModeLayout) {
            if (this.displayModeManager != null) {
                // Records the mode before the switch: gallery for Gallery, speaker for every other
                // mode.
                trackArgs.put("mode", this.displayModeManager.currentMode == DisplayModeManager.DisplayMode.Gallery ? "gallery" : "speaker");
            }

            ConfTracker.trackClick(this.getPageSpm(), "display_mode", trackArgs);
            this.toggleDisplayMode();
        } else if (view == this.muteAllLayout) {
            if (this.session != null && this.session.getConfInfo() != null) {
                // open is 1 when the conference is locked, the state in which updateControls
                // labels the button as unmute-all.
                trackArgs.put("open", this.session.getConfInfo().isLocked() ? "1" : "0");
            }

            ConfTracker.trackClick(this.getPageSpm(), "mute_all", trackArgs);
            if (this.session != null && this.session.getConfInfo() != null) {
                // A non-host gets a toast chosen by the lock state; a host sends unMuteAll when
                // locked and muteAll otherwise, with a null callback. Nothing happens when
                // getConfInfo() is null.
                if (!this.session.getSelfMember().isHost()) {
                    ToastHelper.Holder.getInstance().show(!this.session.getConfInfo().isLocked()
                            ? R.string.dt_conf_mozi_mute_all_disable : R.string.dt_conf_mozi_unmute_all_disable, 0);
                } else if (this.session.getConfInfo().isLocked()) {
                    this.session.sendCommand(new ConfCommand(ConfCommand.CommandType.unMuteAll), null);
                } else {
                    this.session.sendCommand(new ConfCommand(ConfCommand.CommandType.muteAll), null);
                }
            }
        } else if (view == this.screenShareIcon) {
            ConfTracker.trackClick(this.getPageSpm(), "screen_share");
            if (this.session != null) {
                // While casting, the click asks for confirmation to stop; otherwise it starts the
                // capture flow.
                if (this.session.getSubtitleController().isScreenCasting()) {
                    FragmentActivity activity = this.getActivity();
                    final IConfSession session = this.session;
                    // The instanceof check also rejects a null activity.
                    if (activity instanceof Activity && AppUtils.isValid(activity) && session != null) {
                        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(activity);
                        builder.setTitle(R.string.dt_conf_stop_screen_share)
                                .setMessage(R.string.dt_conf_stop_screen_share_tips)
                                .setPositiveButton(R.string.dt_conf_stop_screen_share_confirm, new StopScreenShareListener(session, null))
                                .setNegativeButton(R.string.dt_common_not_now, new DialogDismissListener()).show();
                    }
                } else {
                    // After the user confirms, the runnable asks MediaProjectionManager for a
                    // capture-permission intent, which needs API 21, so older devices do nothing.
                    // Any failure is logged and shown as a toast instead of propagating.
                    ScreenShareDialogs.showScreenShareConfirm(this.getActivity(), new Runnable() {
                        @Override
                        public final void run() {
                            if (Build.VERSION.SDK_INT >= 21) {
                                if (TeleVideoConfRunningControlFragment.this.getActivity() != null) {
                                    try {
                                        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) TeleVideoConfRunningControlFragment.this.getActivity().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                                        // request code 1 is handled in onActivityResult
                                        TeleVideoConfRunningControlFragment.this.startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 1);
                                    } catch (Throwable caught) {
                                        DDLog.e("TeleVideoConfRunningControlFragment", "screen cast failed " + caught.getMessage());
                                        AppUtils.showToast(R.string.dt_conf_start_phone_screenshare_failed);
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Does nothing before the view exists. Pager and Gallery show extraLayout over a black
     * gradient and set the toggle's icon and text for that mode; OneToOne or a null mode clears
     * the background and hides extraLayout.
     */
    private void updateDisplayMode() {
        if (this.displayModeManager != null && this.getView() != null) {
            DisplayModeManager.DisplayMode mode = this.displayModeManager.currentMode;
            if (mode != null && mode != DisplayModeManager.DisplayMode.OneToOne) {
                this.extraLayout.setVisibility(View.VISIBLE);
                this.getView().setBackgroundResource(R.drawable.bg_rect_black_gradient);
                if (mode == DisplayModeManager.DisplayMode.Pager) {
                    this.toggleModeIcon.setText(R.string.icon_speaker_line);
                    this.toggleModeText.setText(R.string.dt_conf_speech_mode);
                } else if (mode == DisplayModeManager.DisplayMode.Gallery) {
                    this.toggleModeIcon.setText(R.string.icon_gallery_line);
                    this.toggleModeText.setText(R.string.dt_conf_page_mode);
                }

            } else {
                this.getView().setBackgroundDrawable(null);
                this.extraLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Repaints every button from current state, so any callback may call it repeatedly.
     */
    private void updateControls() {
        if (this.session != null) {
            if (this.session.isStarted()) {
                this.cameraToggle.setText(R.string.icon_videoon_line);
            } else {
                this.cameraToggle.setText(R.string.icon_videooff_line);
            }

            // Selected means the camera is off; the button is disabled while a screen cast runs.
            this.cameraToggle.setSelected(!this.session.isStarted());
            this.cameraToggle.setEnabled(!this.session.getSubtitleController().isScreenCasting());
            if (this.session.isHost()) {
                this.micToggleIcon.setText(R.string.icon_unmute_line);
            } else {
                this.micToggleIcon.setText(R.string.icon_mute_line);
            }

            this.micToggleIcon.setSelected(!this.session.isHost());
            // The speaker icon follows the audio manager's type, not the session's.
            ConfViewUtils.bindAudioType(this.speakerToggle, ConfAudioManager.Holder.getInstance().getAudioType());
            // Mute-all parts are enabled only when the self member is host; non-hosts can still
            // tap it and get a toast from onClick.
            boolean isHost = this.session.getSelfMember().isHost();
            muteAllLayoutContent.setEnabled(isHost);
            muteAllIcon.setEnabled(isHost);
            muteAllText.setEnabled(isHost);
            // A null conf info paints the unlocked look with mute-everyone text.
            if ( this.session.getConfInfo() != null && this.session.getConfInfo().isLocked() ) {
                muteAllLayoutContent.setSelected(true);
                muteAllText.setText(R.string.dt_conf_video_unmute_all);
            } else {
                this.muteAllLayoutContent.setSelected(false);
                this.muteAllText.setText(R.string.conf_txt_mute_everyone);
            }

            this.screenShareIcon.setSelected(this.session.getSubtitleController().isScreenCasting());
            // In a restricted conference a non-host loses the mute-all button; nothing in this
            // class makes it visible again.
            if( ConfSessionUtils.isRestrictedConf(this.session) && !this.session.getSelfMember().isHost() ) {
                this.muteAllLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Self-member state changes, such as camera or mute, repaint all controls.
     */
    @Override
    public final void onStateChanged(ConfMember.StateChangeEvent event) {
        this.updateControls();
    }

    /**
     * Only the display-mode part is repainted on a mode change.
     */
    @Override
    public final void onDisplayModeChanged(DisplayModeManager.DisplayMode mode) {
        this.updateDisplayMode();
    }

    /**
     * Both values are ignored; any change repaints all controls.
     */
    @Override
    public final void onValues(int oldFrag, int newFlag) {
        this.updateControls();
    }

    /**
     * A device change, such as plugging a headset, can change the audio type shown on the speaker
     * button.
     */
    @Override
    public final void onDeviceChanged(AudioDevice audioDevice) {
        this.updateControls();
    }

    /**
     * Request code 1 matches the capture request made in onClick, and -1 is Activity.RESULT_OK, so
     * a denied prompt starts nothing. The result Intent goes to startScreenCast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == -1) {
            if (this.session != null) {
                this.session.getSubtitleController().startScreenCast(data, null);
            }
        }
    }

    /**
     * Repaints so the share icon's selection and the camera's enabled state follow the cast.
     */
    @Override
    public final void onScreencastChanged() {
        this.updateControls();
    }

    /**
     * Returns sourcePageSpm when it is non-empty, otherwise a fixed id per display mode, or null
     * when there is no manager, no mode or an unlisted mode.
     */
    private String getPageSpm() {
        if (!AppStringUtils.isEmpty(this.sourcePageSpm)) {
            return this.sourcePageSpm;
        } else {
            if (this.displayModeManager != null) {
                DisplayModeManager.DisplayMode displayMode = this.displayModeManager.currentMode;
                if (displayMode != null) {
                    switch (displayMode) {
                        case OneToOne:
                            return "a21hs.b33362250";
                        case Pager:
                            return "a21hs.b14390393";
                        case Gallery:
                            return "a21hs.b14489169";
                        default:
                    }
                }
            }

            return null;
        }
    }

    // Refreshes the mic volume indicator every 100 ms while resumed.
    private Runnable volumePoller = new Runnable() {
        @Override
        public final void run() {
            // Shows micVolume only when micOpen is true and 0 otherwise; with no session or media
            // state the icon is left as is.
            MediaState mediaControl = TeleVideoConfRunningControlFragment.this.session != null
                    ? TeleVideoConfRunningControlFragment.this.session.getMessageController() : null;
            if (mediaControl != null) {
                TeleVideoConfRunningControlFragment.this.micToggleIcon.setVolume(
                        mediaControl.micOpen ? mediaControl.micVolume : 0);
            }

            // Reposting itself makes the poll periodic even without a session; the chain stops
            // only when onPause removes it.
            MainHandler.getHandler().postDelayed(this, 100L);
        }
    };

    /**
     * Starts one poll chain per resume; the first tick runs on the main handler, not inline.
     */
    @Override
    public void onResume() {
        super.onResume();
        MainHandler.getHandler().post(this.volumePoller);
    }

    /**
     * Removing the runnable ends the chain, so the hidden fragment does not keep polling.
     */
    @Override
    public void onPause() {
        super.onPause();
        MainHandler.getHandler().removeCallbacks(this.volumePoller);
    }
}
