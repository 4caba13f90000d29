/*
 * Drives the comment input panel of a circle feed. Binding a post, or a comment to reply to, shows
 * the panel, scrolls the list so the bound row sits above it, and restores any stored draft for
 * that target. A text watcher on the edit text opens a multi-choice contact picker when '@' is
 * typed, caps input at 1000 characters, and saves drafts after a 200 ms pause, keyed by the
 * combined id of post and comment. Sending posts a reply through the circle requester and
 * broadcasts the updated post. Mention maps and unsent drafts are kept per combined id until
 * release() flushes them.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.android.dingtalk.circle.CircleConst;
import com.alibaba.android.dingtalk.circle.widget.CircleCommentInputPanelView;
import com.alibaba.android.dingtalk.feedscore.datasource.impl.BaseCircleDataSourceImpl;
import com.alibaba.android.dingtalk.feedscore.datasource.impl.CircleCommentDataSourceImpl;
import com.alibaba.android.dingtalk.feedscore.datasource.impl.CircleCommentDraftDataSourceImpl;
import com.alibaba.android.dingtalk.feedscore.draft.CommentDraft;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNCommentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNScopeObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNUserObject;
import com.alibaba.android.dingtalk.userbase.ContactChooseRequest;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.widgets.views.InputPanelView;
import com.alibaba.android.dingtalkbase.widgets.views.emoji.EmojiconEditText;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CircleCommentPresenter {
    /**
     * Divider height in pixels; it is added to the row bottom when the scroll offset is computed,
     * and it is subtracted together with the bottom margin when a suspend view is showing.
     */
    static final int dividerHeight = ResourceUtils.getDimensionPixelSize(R.dimen.circle_divider_height);
    private static final int contentMarginBottom = ResourceUtils.getDimensionPixelSize(R.dimen.circle_content_margin_bottom);

    /**
     * Text length seen by the previous watcher call; a longer text whose last char is '@' counts
     * as a new mention trigger. It is reset to 0 on hide and after a successful send, and set to
     * 1000 when input is truncated.
     */
    private int lastInputLength;
    /**
     * Combined id of the currently bound post and comment; bindPost compares against it to clear
     * the text when the target changes.
     */
    String combinedId;
    /**
     * Last text handed to the draft saver; the watcher schedules a save only when the new text
     * differs, and a restored draft sets it first.
     */
    String draftText;

    /**
     * Set by bindPost so that the keyboard-shown callback it causes does not report the
     * commentByInput click event; cleared on every shown callback.
     */
    private boolean inputReportPending;
    public boolean keepInputVisible, memberPickerOpen;
    /**
     * Row bottom and list height captured in bindPost for the delayed scroll; both are reset to 0
     * after scrolling.
     */
    int listScrollOffset, listHeight;
    private ContactSelectionManager memberPicker;
    protected int feedType;
    public ValueCallback2<SNPostObject> postChangedListener;
    private CommentInputController panelController;
    private View rootView;
    private Handler draftHandler;
    public CircleCommentInputPanelView inputPanel;
    public SNCommentObject comment;
    public CommentInputController.KeyboardVisibilityListener panelVisibilityListener;
    public int circleStatus;
    public SNPostObject post;
    private int scrollState;
    String inputText;
    private Runnable draftSaveTask;
    private boolean syncToGroupChecked;
    public int position;
    private ListViewProvider listViewProvider;
    /**
     * Non-empty drafts written to cache since creation, keyed by combined id; release() merges
     * them to storage in bulk, and a sent comment or emptied text removes its entry.
     */
    private Map<String, CommentDraft> pendingDrafts;
    final Activity activity;
    private long orgId;
    /**
     * Per combined id, maps each mentioned user id (as a string) to a display name; it is filled
     * by the contact picker or a restored draft, stored with drafts and sent as atUids.
     */
    Map<String, Map<String, String>> mentionUidsByCombinedId;

    public interface ListViewProvider {
        ListView getListView();
    }

    /**
     * Wires everything only when an input panel is given; without one, no watcher, send handler or
     * controller exists, so showInputPanel and hideInputPanelIfShown leave the panel alone.
     */
    public CircleCommentPresenter(Activity activity, ListViewProvider recyclerViewOwner, CircleCommentInputPanelView inputPanelView, View root) {
        this.pendingDrafts = new HashMap();
        this.inputText = "";
        this.mentionUidsByCombinedId = new HashMap();
        this.syncToGroupChecked = false;
        this.orgId = -1l;
        this.position = -1;
        this.scrollState = 0;
        this.listHeight = 0;
        this.listScrollOffset = 0;
        this.circleStatus = 0;
        this.activity = activity;
        this.listViewProvider = recyclerViewOwner;
        this.inputPanel = inputPanelView;
        this.rootView = root;
        if (this.inputPanel != null) {
            // The initial checkbox state follows the gray option; afterwards the checkbox listener
            // keeps syncToGroupChecked in step with user taps.
            if (this.isSyncToGroupEnabled()) {
                this.syncToGroupChecked = true;
                this.inputPanel.setSyncToGroupchatChecked(true);
            } else {
                this.syncToGroupChecked = false;
                this.inputPanel.setSyncToGroupchatChecked(false);
            }
            this.inputPanel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    CircleCommentPresenter.this.syncToGroupChecked = isChecked;
                }
            });
            this.inputPanel.getSendMessageEditText().setTextSize(16.0f);
            this.inputPanel.getSendMessageEditText().setHint(ResourceUtils.getString(R.string.sw_flow_say_sth));
            this.inputPanel.getSendMessageEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public final void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public final void afterTextChanged(Editable s) {
                    // inputText is kept current so that the picker callback, which runs later,
                    // builds on the text as it is at that time.
                    String content = s.toString();
                    inputText = content;
                    int len = content.length();
                    // Only growth is checked, so deleting back to an earlier '@' does not reopen
                    // the picker.
                    if (len > lastInputLength) {
                        lastInputLength = len;
                        // a newly typed '@' opens the member picker
                        if ('@' == content.charAt(len - 1)) {
                            // The picker's org scope comes from the post's bizId or its first org
                            // range, and is -1 when neither is usable.
                            final long bizOrgId = getBizOrgId();
                            if (memberPicker == null) {
                                memberPicker = new ContactSelectionManager(activity, bizOrgId, "CIRCLE_COMMENT_PRESENTER_CHOOSE_MEMBER");
                            }
                            memberPicker.orgId = (bizOrgId);
                            ContactSelectionManager picker = memberPicker;
                            // On selection, the trailing '@' that opened the picker is dropped,
                            // and each chosen user is appended as '@name ' and recorded in this
                            // target's mention map. Example: text 'hi @' with users Ann and Bo
                            // gives 'hi @Ann @Bo ', with the cursor at the end.
                            ValueCallback2 callback = CallbackProxyFactory.getInstance().newCallback(new ValueCallback2() {
                                @Override
                                public final void onResult(Object o) {
                                    List list = (List) o;
                                    if (!CollectionUtils.isEmpty(list) && post != null) {
                                        DDStringBuilder ddStringBuilder = DDStringBuilderProxy.getDDStringBuilder();
                                        if (!TextUtils.isEmpty(inputText)) {
                                            if ('@' == inputText.charAt(inputText.length() - 1)) {
                                                inputText = inputText.substring(0, inputText.length() - 1);
                                            }
                                            ddStringBuilder.append(inputText);
                                        }
                                        String combinedId = CommentDraft.getCombinedId(post, comment);
                                        Map<String, String> map = mentionUidsByCombinedId.get(combinedId);
                                        if (map == null) {
                                            map = new HashMap();
                                            mentionUidsByCombinedId.put(combinedId, map);
                                        }
                                        for (UserIdentityObject object : (List<UserIdentityObject>) list) {
                                            if (object != null) {
                                                map.put(String.valueOf(object.uid), object.displayName);
                                                ddStringBuilder.append('@').append(object.displayName).append(" ");
                                            }
                                        }
                                        String s = ddStringBuilder.toString();
                                        EditText sendMessageEditText = inputPanel.getSendMessageEditText();
                                        // Setting the text runs the watcher again; the last char
                                        // is then a space, so no picker opens and the new text is
                                        // scheduled as a draft.
                                        sendMessageEditText.setText(s);
                                        sendMessageEditText.setSelection(s.length());
                                    }
                                }
                            }, ValueCallback2.class, activity);
                            // The picker launches only if the proxy produced a callback and the
                            // picker has an activity; its stored departments and users are passed
                            // as preselected when non-empty.
                            if (callback != null && picker.activity != null) {
                                picker.userCallback = callback;
                                ContactChooseRequest.Builder builder = new ContactChooseRequest.Builder();
                                builder.setChooseMode(0).setIncludeSelf(true).setIdentityFlag(0).setIdentityFlag(picker.identityFlag).setOrgId(picker.orgId).setSelectOrgId(picker.orgId).setShowExternal(false).setIncludeSelf(false).setMultiChoice(true);
                                if (picker.departments != null && picker.departments.size() > 0) {
                                    builder.setSelectedDepartments(picker.departments);
                                }
                                if (picker.users != null && picker.users.size() > 0) {
                                    builder.setSelectedUsers(picker.users);
                                }
                                ContactInterface.getInstance().chooseContacts(picker.activity, builder.request);
                            }
                            memberPickerOpen = true;
                            // Returning here skips the length cap and the draft save for the '@'
                            // keystroke; saving happens on a later change, such as the picker
                            // result rewriting the text.
                            return;
                        }
                    }
                    lastInputLength = len;
                    // Input over 1000 characters is cut to the first 1000 and written back with
                    // the cursor at the end; for example, a paste giving 1005 characters keeps
                    // characters 0 to 999.
                    if (len > 1000) {
                        content = content.substring(0, 1000);
                        EditText editText = inputPanel.getSendMessageEditText();
                        editText.setText(content);
                        editText.setSelection(content.length());
                        lastInputLength = 1000;
                    }
                    // Unchanged text schedules nothing.
                    if (!content.equals(draftText)) {
                        draftText = content;
                        if (draftHandler == null) {
                            draftHandler = new Handler();
                        }
                        // save the draft once typing pauses
                        draftHandler.removeCallbacksAndMessages(null);
                        // Each differing change cancels the earlier timer, so only the text
                        // present 200 ms after the last change is saved; the handler is created
                        // lazily on the looper of the thread running the watcher.
                        draftHandler.postDelayed(draftSaveTask = new Runnable() {
                            @Override
                            public final void run() {
                                saveDraft();
                            }
                        }, 200L);
                    }
                }
            });
            // Sending is blocked with a toast when circleStatus is 1 or the network is
            // unavailable. Otherwise the current edit text, not the controller's content argument,
            // is sent as a reply to the bound comment if there is one, else to the post, and the
            // panel is hidden. Empty text does nothing and leaves the panel open.
            this.panelController = new CommentInputController(this.activity, this.inputPanel, this.rootView, new CommentInputController.PanelSendListener() {

                @Override
                public final void onCancel() {
                }

                @Override
                public final void onSend(String content, Map<Long, String> map) {
                    if (circleStatus == 1) {
                        AppUtils.showToast(ResourceUtils.getString(R.string.dt_circle_shield_warning_tip));
                    } else if (activity != null && !AppUtils.isNetworkAvailable(activity)) {
                        AppUtils.showToast(ResourceUtils.getString(R.string.dt_net_unreachable_warning));
                    } else {
                        content = inputPanel.getSendMessageEditText().getText().toString();
                        if (!TextUtils.isEmpty(content)) {
                            if (post != null) {
                                SNPostObject post = CircleCommentPresenter.this.post;
                                if (comment == null) {
                                    sendComment(post, content, null);
                                } else {
                                    sendComment(post, content, comment);
                                }
                            }
                            hideInputPanel();
                        }
                    }
                }
            });
            this.panelController.init();
            // A hidden keyboard hides the panel unless keepInputVisible is set, then the event is
            // forwarded to panelVisibilityListener.
            this.panelController.visibilityListener = new CommentInputController.KeyboardVisibilityListener() {
                @Override
                public final void onHidden() {
                    if (inputPanel != null && !keepInputVisible) {
                        inputPanel.setVisibility(8);
                    }
                    if (panelVisibilityListener != null) {
                        panelVisibilityListener.onHidden();
                    }
                }

                @Override
                public final void onShown() {
                    if (listViewProvider != null) {
                        ListViewProvider provider = listViewProvider;
                        provider.getListView();
                    }
                    // The commentByInput event, carrying the post's bizId as org_id when present,
                    // is reported only when the keyboard was raised without bindPost having just
                    // set inputReportPending.
                    if (!inputReportPending) {
                        if (post != null && !TextUtils.isEmpty(post.bizId)) {
                            Map<String, String> args = new HashMap<>();
                            args.put("org_id", post.bizId);
                            CircleUtils.uploadClickEvent("commentByInput", args);
                        } else {
                            CircleUtils.uploadClickEvent("commentByInput", null);
                        }
                    }
                    inputReportPending = false;
                    if (panelVisibilityListener != null) {
                        panelVisibilityListener.onShown();
                    }
                }
            };
            this.panelController.showListener = new CommentInputController.PanelShowListener() {
                @Override
                public final void onShow() {
                }
            };
        }
    }

    /**
     * Non-positive ids fall back to the current org from OrgCenter; the result is passed to the
     * panel's sync-to-group visibility setter.
     */
    public final void setOrgId(long orgId) {
        if (orgId <= 0) {
            orgId = OrgCenter.getInstance().getCurrentOrgId();
        }
        this.orgId = orgId;
        if (this.inputPanel != null) {
            this.inputPanel.setSyncToGroupChatVisible(orgId);
        }
    }

    /**
     * Order matters: a pending debounced save is run at once so its draft reaches pendingDrafts
     * before they are merged to storage in bulk; then the picker is unregistered and the bound
     * post and comment are dropped. postChangedListener is cleared first so no later send result
     * reaches it.
     */
    public final void release() {
        this.postChangedListener = null;
        if (this.draftHandler != null && this.draftHandler.hasMessages(0) && this.draftSaveTask != null) {
            this.draftHandler.removeCallbacksAndMessages(null);
            saveDraft();
        }
        if (!this.pendingDrafts.isEmpty()) {
            CircleCommentDraftDataSourceImpl instance = CircleCommentDraftDataSourceImpl.getInstance(0);
            List<CommentDraft> list = new ArrayList<>();
            for (Map.Entry<String, CommentDraft> entry : this.pendingDrafts.entrySet()) {
                list.add(entry.getValue());
            }
            instance.bulkMergeAsync(list);
        }
        if (this.memberPicker != null) {
            this.memberPicker.unregister();
            this.memberPicker = null;
        }
        if (this.post != null) {
            this.post = null;
        }
        if (this.comment != null) {
            this.comment = null;
        }
    }

    public final void setFeedType(int feedType) {
        this.feedType = feedType;
    }

    /**
     * Null posts are ignored. Otherwise the target is stored, the bound row is scrolled clear of
     * the panel after 300 ms for feed types 0, 1, 3 and 5, the text is cleared when the target
     * changes, the stored draft is loaded, and the panel is shown.
     */
    public final void bindPost(SNPostObject post, SNCommentObject comment, int position) {
        ListView view;
        int rowIndex;
        if (post != null) {
            this.post = post;
            this.comment = comment;
            this.position = position;
            this.scrollState = 0;
            if (this.listViewProvider != null && (feedType == 0 || feedType == 5 || feedType == 1 || feedType == 3) && (view = listViewProvider.getListView()) != null) {
                // Feed type 1 indexes children without header views; for example, position 5 with
                // first visible 3 and one header gives row 3 for other types and row 2 for type 1.
                if (this.feedType == 1) {
                    rowIndex = position - view.getFirstVisiblePosition();
                } else {
                    rowIndex = position - view.getFirstVisiblePosition() + view.getHeaderViewsCount();
                }
                if (rowIndex >= 0 && rowIndex < view.getChildCount()) {
                    View childAt = view.getChildAt(rowIndex);
                    if (childAt != null) {
                        this.listHeight = view.getHeight();
                        View suspendView = childAt.findViewById(R.id.item_circle_comment_suspend);
                        // When the row's suspend view is visible, its height plus the divider and
                        // bottom margin are taken off the row bottom so that the scroll aims above
                        // it.
                        if (suspendView == null || suspendView.getVisibility() != View.VISIBLE) {
                            this.listScrollOffset = childAt.getBottom();
                        } else {
                            this.listScrollOffset = childAt.getBottom() - (suspendView.getHeight() + dividerHeight + contentMarginBottom);
                        }
                        // scroll the bound row above the input panel and keyboard
                        view.postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                // Keyboard height comes from the stored preference, falling back
                                // to the keyboard_height dimension. If the list height is
                                // unchanged, the panel is not subtracted; otherwise the visible
                                // bottom is listHeight minus the panel height, and also minus the
                                // keyboard height when the panel is shorter than the keyboard.
                                // Example: listHeight 1600, row bottom 1400, divider 2, panel 120,
                                // keyboard 700, resized list gives 1402 - (1600 - 820) = 622 px
                                // scrolled over 300 ms.
                                if (activity != null && AppUtils.isActivityAlive(activity)) {
                                    int keyboardheight = PreferenceStore.get(activity, "pref_keyboard_height", Integer.valueOf(ResourceUtils.getDimensionPixelSize(R.dimen.keyboard_height)));
                                    int inputPanelHeight = inputPanel.getHeight();
                                    int currListHeight = view.getHeight();
                                    int offset;
                                    if (inputPanelHeight < keyboardheight) {
                                        if (currListHeight == listHeight) {
                                            offset = listScrollOffset + dividerHeight - listHeight;
                                        } else {
                                            offset = listScrollOffset + dividerHeight - (listHeight - (inputPanelHeight + keyboardheight));
                                        }
                                    } else if (currListHeight == listHeight) {
                                        offset = listScrollOffset + dividerHeight - listHeight;
                                    } else {
                                        offset = listScrollOffset + dividerHeight - (listHeight - inputPanelHeight);
                                    }
                                    view.smoothScrollBy(offset, 300);
                                    listHeight = 0;
                                    listScrollOffset = 0;
                                }
                            }
                        }, 300l);
                    }
                }
            }
            // The combined id selects this target's draft and mention map.
            final String combinedId = CommentDraft.getCombinedId(post, comment);
            if (this.inputPanel != null && this.inputPanel.getSendMessageEditText() != null) {
                // The tags record the target for saveDraft, which reads them rather than the
                // fields.
                this.inputPanel.setTag(post);
                this.inputPanel.setTag(R.id.tag_item_data, comment);
                if (comment != null) {
                    SNUserObject originUser = comment.originUser;
                    if (originUser != null) {
                        this.inputPanel.getSendMessageEditText().setHint("@" + originUser.nick);
                    }
                } else {
                    this.inputPanel.getSendMessageEditText().setHint(ResourceUtils.getString(R.string.sw_flow_say_sth));
                }
                // Text is cleared only when switching to a different non-empty target, so
                // rebinding the same target keeps what was typed.
                if (!TextUtils.isEmpty(combinedId) && !combinedId.equals(this.combinedId)) {
                    this.inputPanel.getSendMessageEditText().setText("");
                }
            }
            this.combinedId = combinedId;
            // The mention map is restored from draft.extra only when extraType is 0 and none is in
            // memory. The edit text is then filled with the draft rendered with emotions and the
            // cursor at its end; draftText is set first so that the watcher sees the restored text
            // as the last saved value.
            loadDraft(this.activity, this.combinedId, CallbackProxyFactory.getInstance().newCallback(new ValueCallback2() {
                @Override
                public final void onResult(Object o) {
                    CommentDraft draft = (CommentDraft) o;
                    if (draft != null) {
                        String combinedId = CircleCommentPresenter.this.combinedId;
                        if (mentionUidsByCombinedId.get(combinedId) == null && draft.extraType == 0) {
                            Map<String, String> map = ParcelUtils.unmarshallMap(draft.extra);
                            if (!MapUtils.isEmpty(map)) {
                                mentionUidsByCombinedId.put(combinedId, map);
                            }
                        }
                        if (draft != null && inputPanel != null) {
                            draftText = draft.draftText;
                            EmojiconEditText sendMessageEditText = inputPanel.getSendMessageEditText();
                            if (sendMessageEditText != null && activity != null) {
                                sendMessageEditText.setText(CircleUtils.buildEmotionText(activity, draft.draftText, AppUtils.getEmotionTextSize(AppContextUtils.getContext(), sendMessageEditText.getTextSize())));
                                sendMessageEditText.setSelection(draft.draftText.length());
                            }
                        }
                    }
                }
            }, ValueCallback2.class, this.activity));
            // Marks the coming keyboard-shown callback as caused by this bind, so it is not
            // reported as a click.
            this.inputReportPending = true;
            showInputPanel();
            // Feed type 4 skips the sync-to-group refresh.
            if (this.feedType != 4) {
                refreshSyncToGroup();
            }
        }
    }

    /**
     * A cached draft is delivered synchronously. On a cache miss, storage is queried on a worker,
     * and the first row, if any, is delivered on the main handler and then cached. Nothing is
     * delivered for an empty id, a dead activity, a null listener or no stored draft.
     */
    public static void loadDraft(final Activity activity, final String combinedId, final ValueCallback2<CommentDraft> draftListener) {
        if (!TextUtils.isEmpty(combinedId) && AppUtils.isActivityAlive(activity) && draftListener != null) {
            final CircleCommentDraftDataSourceImpl impl = CircleCommentDraftDataSourceImpl.getInstance(0);
            CommentDraft draft = impl.getFromCache(combinedId);
            if (draft != null) {
                draftListener.onResult(draft);
            } else {
                BaseCircleDataSourceImpl.startWork(new Runnable() {
                    @Override
                    public final void run() {
                        StringArrayPool pool = StringArrayPool.getInstance();
                        // The one-element parameter array is borrowed from a pool and returned
                        // after the query.
                        String[] params = pool.get(1);
                        params[0] = String.valueOf(combinedId);
                        List<CommentDraft> drafts = impl.query(CircleCommentDataSourceImpl.SQL.QUERY_BY_COMMENT_ID, params);
                        if (!CollectionUtils.isEmpty(drafts)) {
                            final CommentDraft storedDraft = drafts.get(0);
                            if (storedDraft != null) {
                                MainHandler.getInstance().post(new Runnable() {
                                    @Override
                                    public final void run() {
                                        draftListener.onResult(storedDraft);
                                        impl.save2Cache(combinedId, storedDraft);
                                    }
                                });
                            }
                        }
                        pool.release(params);
                    }
                });
            }
        }
    }

    /**
     * Acts only while the panel shows the sync-to-group option, resetting the checkbox to the gray
     * option's default.
     */
    public final void refreshSyncToGroup() {
        if (this.inputPanel != null && this.inputPanel.syncToGroupChatShown) {
            if (this.isSyncToGroupEnabled()) {
                this.syncToGroupChecked = true;
                this.inputPanel.setSyncToGroupchatChecked(true);
            } else {
                this.syncToGroupChecked = false;
                this.inputPanel.setSyncToGroupchatChecked(false);
            }
        }
    }

    private boolean isSyncToGroupEnabled() {
        // True for the three gray options whose comment sync defaults to checked; false when there
        // is no panel.
        return this.inputPanel != null && (CircleConst.SYNC_TO_GROUP_OPTION.SYNC_GROUP_ENABLE_POST_UNCHECKED_COMMENT_CHECKED == this.inputPanel.getSyncGroupGrayOption() || CircleConst.SYNC_TO_GROUP_OPTION.POST_DISABLE_COMMENT_ENABLE_CHECKED == this.inputPanel.getSyncGroupGrayOption() || CircleConst.SYNC_TO_GROUP_OPTION.SYNC_GROUP_ENABLE_POST_CHECKED_COMMENT_CHECKED == this.inputPanel.getSyncGroupGrayOption());
    }

    /**
     * Prefers the post's numeric bizId, so '123' gives 123. A non-numeric bizId is logged and the
     * first org of the post's scope is used instead. Returns -1 when there is no post or neither
     * source is usable.
     */
    private long getBizOrgId() {
        if (this.post != null) {
            if (!TextUtils.isEmpty(this.post.bizId)) {
                try {
                    return Long.valueOf(this.post.bizId);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            SNScopeObject scope = this.post.scope;
            if (scope != null) {
                List<Long> orgIds = scope.orgRanges;
                if (!CollectionUtils.isEmpty(orgIds)) {
                    return orgIds.get(0);
                }
            }
        }
        return -1;
    }

    /**
     * Runs from the debounced task and release(), and requires inputPanel to be non-null. It saves
     * draftText under the combined id of the tagged post, with the tagged comment if any; nothing
     * is saved when the tag is not a post or the item tag has another type.
     */
    final void saveDraft() {
        Object tag = this.inputPanel.getTag();
        Object itemData = this.inputPanel.getTag(R.id.tag_item_data);
        if (tag != null && (tag instanceof SNPostObject)) {
            SNPostObject postObject = (SNPostObject) tag;
            if (itemData == null) {
                saveDraftToCache(CommentDraft.getCombinedId(postObject, null), this.draftText);
            } else if (itemData instanceof SNCommentObject) {
                saveDraftToCache(CommentDraft.getCombinedId(postObject, (SNCommentObject) itemData), this.draftText);
            }
        }
    }

    /**
     * Writes the draft with its mention map to the draft cache, but empty text never replaces a
     * non-empty cached draft; that draft is deleted instead. Example: cached 'hello' and new ''
     * leads to deleteDraft, while no cached draft and new '' caches an empty draft.
     */
    private void saveDraftToCache(String combinedId, String draft) {
        if (!TextUtils.isEmpty(combinedId) && draft != null) {
            List<CommentDraft> drafts = new ArrayList<CommentDraft>();
            CommentDraft commentDraft = new CommentDraft(combinedId, draft, this.mentionUidsByCombinedId.get(combinedId));
            drafts.add(commentDraft);
            CircleCommentDraftDataSourceImpl impl = CircleCommentDraftDataSourceImpl.getInstance(0);
            CommentDraft originDraft = impl.getFromCache(combinedId);
            if (originDraft == null || TextUtils.isEmpty(originDraft.draftText) || !TextUtils.isEmpty(draft)) {
                impl.save2Cache(combinedId, commentDraft);
                // Non-empty drafts are queued for the bulk merge at release; an empty one cancels
                // any queued entry.
                if (!TextUtils.isEmpty(draft)) {
                    this.pendingDrafts.put(combinedId, commentDraft);
                } else if (this.pendingDrafts.get(combinedId) != null) {
                    this.pendingDrafts.remove(combinedId);
                }
            } else {
                impl.deleteDraft(commentDraft);
            }
        }
    }

    private void sendComment(SNPostObject orgPostObject, String text, SNCommentObject commentObject) {
        // Only text of at most 1000 characters is sent, so a comment at the 1000 input cap is
        // accepted.
        if (text.length() > 1000 && this.activity != null) {
            AppUtils.showToast(this.activity, AppContextUtils.getContext().getString(R.string.dt_circle_exceeds_content_lenght, "1000"));
        } else if (SilenceConfigManager.checkPostSilenced(this.post, true)) {
            if (this.activity instanceof DingtalkBaseActivity) {
                ((DingtalkBaseActivity) this.activity).showLoadingDialog();
            }
            final String combinedId = CommentDraft.getCombinedId(orgPostObject, commentObject);
            // The mention map is read before the request and sent as atUids.
            final Map<String, String> map = this.mentionUidsByCombinedId.get(combinedId);
            // On success, the target's mentions and queued draft are cleared, the post is saved
            // asynchronously, and the input is emptied with its length counter reset. The post's
            // commentId becomes the last comment's id and commentAction becomes 1, then the post
            // goes out in a local circle_on_post_changed_v2 broadcast and to postChangedListener.
            AsyncCallback callback = CallbackProxyFactory.getInstance().newCallback(new AsyncCallback<SNPostObject>() {

                @Override
                public final void onDataReceived(SNPostObject object1) {
                    final SNPostObject postObject = object1;
                    if (CircleCommentPresenter.this.activity instanceof DingtalkBaseActivity) {
                        ((DingtalkBaseActivity) CircleCommentPresenter.this.activity).dismissLoadingDialog();
                    }
                    if (postObject == null) {
                        // A null result is only logged; the text and drafts are kept.
                        CircleLog.ensure(false, "sendComment postObject = null");
                    } else {
                        Map map = CircleCommentPresenter.this.mentionUidsByCombinedId.get(combinedId);
                        if (map != null) {
                            map.clear();
                        }
                        if (CircleCommentPresenter.this.pendingDrafts != null) {
                            CircleCommentPresenter.this.pendingDrafts.remove(combinedId);
                        }
                        postObject.saveLike2DbAsync();
                        // Clearing the text runs the watcher, which schedules an empty draft save
                        // for the tagged target.
                        CircleCommentPresenter.this.inputPanel.getSendMessageEditText().setText("");
                        CircleCommentPresenter.this.lastInputLength = (0);
                        if (!CollectionUtils.isEmpty(postObject.comments)) {
                            SNCommentObject object2 = postObject.comments.get(postObject.comments.size() - 1);
                            if (object2 != null) {
                                postObject.commentId = (object2.commentId);
                            }
                        }
                        postObject.commentAction = 1;
                        Intent intent = new Intent("circle_on_post_changed_v2");
                        intent.putExtra("circle_on_post_changed_v2", postObject);
                        LocalBroadcastManager.getInstance(AppContextUtils.getContext()).sendBroadcast(intent);
                        if (CircleCommentPresenter.this.postChangedListener != null) {
                            CircleCommentPresenter.this.postChangedListener.onResult(postObject);
                        }
                    }
                }

                @Override
                public final void onProgress(SNPostObject object, int progress) {
                }

                @Override
                public final void onException(String code, String msg) {
                    // Failures log the code and message and show the error; the typed text and
                    // draft stay as they are.
                    if (CircleCommentPresenter.this.activity instanceof DingtalkBaseActivity) {
                        ((DingtalkBaseActivity) CircleCommentPresenter.this.activity).dismissLoadingDialog();
                    }
                    CircleLog.info(AppStringUtils.join("sendComment error, code = ", code, " exception = ", msg));
                    AppUtils.showError(code, msg);
                }
            }, AsyncCallback.class, this.activity);
            // The request is built only for a non-null post and non-empty text.
            if (orgPostObject != null && !TextUtils.isEmpty(text)) {
                SNCommentObject object = new SNCommentObject();
                object.type = 1;
                object.content = text;
                // syncGroup is set only while the checkbox is shown; otherwise the field is left
                // untouched.
                if (this.inputPanel != null && this.inputPanel.syncToGroupChatShown) {
                    object.syncGroup = this.syncToGroupChecked;
                }
                // A fresh uuid is generated for each send.
                object.uuid = RequestParamsBuilder.generateUuid();
                // A reply to a comment carries that comment's id and its original author as the
                // target user.
                if (commentObject != null) {
                    object.commentId = commentObject.commentId;
                    object.targetUser = commentObject.originUser;
                }
                if (!MapUtils.isEmpty(map)) {
                    object.atUids = map;
                }
                object.bizType = 0;
                object.setBizId(CirclePostUtil.getBizIdOrCurrentOrg(orgPostObject));
                CircleApiManager.getInstance().getRequester(0).replyComment(orgPostObject.postId, object, callback);
            }
        }
    }

    /**
     * Makes the panel visible and asks the controller to show it when both exist; the listener's
     * onShown is called in any case.
     */
    public final void showInputPanel() {
        if (this.inputPanel != null && this.panelController != null) {
            this.inputPanel.setVisibility(View.VISIBLE);
            this.panelController.show();
        }
        if (this.panelVisibilityListener != null) {
            this.panelVisibilityListener.onShown();
        }
    }

    /**
     * Hides the controller, resets the length counter, hides the panel unless keepInputVisible is
     * set, and then calls the listener's onHidden.
     */
    public final void hideInputPanel() {
        if (this.panelController != null) {
            this.panelController.hide();
        }
        if (!(this.activity == null || this.activity.getWindow() == null)) {
            // 18 combines the platform's adjust-resize flag (16) with the state-hidden flag (2).
            this.activity.getWindow().setSoftInputMode(18);
        }
        if (this.inputPanel != null) {
            this.lastInputLength = 0;
            if (!this.keepInputVisible) {
                this.inputPanel.setVisibility(View.GONE);
            }
        }
        if (this.panelVisibilityListener != null) {
            this.panelVisibilityListener.onHidden();
        }
    }

    /**
     * Returns true only if the panel's inner view was showing and has now been hidden; unlike
     * hideInputPanel, it neither resets lastInputLength nor notifies panelVisibilityListener.
     */
    public final boolean hideInputPanelIfShown() {
        if (this.inputPanel == null || this.panelController == null || this.activity == null || this.activity.getWindow() == null) {
            return false;
        }
        InputPanelView panel = this.inputPanel;
        if (panel.panelView == null || !panel.panelView.isShown()) {
            return false;
        }
        this.panelController.hide();
        this.activity.getWindow().setSoftInputMode(18);
        if (!this.keepInputVisible) {
            this.inputPanel.setVisibility(8);
        }
        return true;
    }
}
