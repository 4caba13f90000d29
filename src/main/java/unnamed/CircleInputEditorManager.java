/*
 * Wires a post editor's mention text field and input panel to a topic picker, emoji insertion and
 * keyboard handling for one organization. The constructor does all the setup: typing a lone '#' or
 * tapping the panel's topic button opens a topic-selection mini-app page built from orgId and
 * userId. The picked result comes back as a 'chooseTopic' or 'chooseTopicTemplate' event on a
 * shared channel. Those events are replayed on the main thread and become an inserted tag mention
 * or a call to topicListener. onRefresh releases the channel handler, the tips popup and the
 * layout listener, and nulls activity so later callbacks return early.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.android.dingtalk.circle.widget.CircleInputPanelView;
import com.alibaba.android.dingtalk.circle.widget.mentioneditor.CircleMentionEditText;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostTagObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostTopicObject;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDPopupWindowTips;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.fastjson.JSONObject;
import com.pnf.dex2jar1;

public final class CircleInputEditorManager implements BasePresenter {
    public boolean enabled;
    public Activity activity;
    public CircleMentionEditText mentionEditText;
    public CircleInputPanelView inputPanelView;
    /**
     * Created only when both the panel view and the activity are non-null; otherwise refresh does
     * nothing.
     */
    public InputPanelController keyboardHelper;
    /**
     * Shared with RankTipsShowTask and RankTipsDismissListener, which show it, dismiss it and set
     * it back to null; onRefresh dismisses and clears it too.
     */
    public DDPopupWindowTips rankTipsPopup;
    public boolean tipsShown;
    public TopicSelectListener topicListener;
    private long orgId;
    private long userId;
    /**
     * Channel named 'workCircle' from the light-app runtime; both topic events arrive through it.
     */
    private ChannelInterface channel;
    /**
     * Registered for both topic events in the constructor; unregistered and then nulled by
     * onRefresh.
     */
    private ChannelEventHandler eventListener;

    /**
     * orgId must be non-null because it is unboxed on the first line. editText, panelView and
     * activity may be null; the setup steps that need them are skipped then, but the channel
     * handlers and the broadcast are always set up.
     */
    public CircleInputEditorManager(Activity activity, Long orgId, CircleMentionEditText editText, CircleInputPanelView panelView) {
        this.orgId = orgId.longValue();
        this.activity = activity;
        this.userId = UserAccountManager.getInstance().getUid();
        this.mentionEditText = editText;
        this.inputPanelView = panelView;
        if (mentionEditText != null) {
            mentionEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public final void onTextChanged(CharSequence s, int start, int before, int count) {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    // Only single-character insertions qualify, so pasting a string that contains
                    // '#' does not open the picker.
                    if (count == 1 && !TextUtils.isEmpty(s) && mentionEditText != null) {
                        char endInputChar = s.toString().charAt(start);
                        int mCurSelectPoint = mentionEditText.getSelectionStart();
                        // Typing '#' opens the topic picker instead of inserting the character
                        if (endInputChar == '#' && CircleInputEditorManager.this.activity != null) {
                            // The caret sits just after the typed character, so [cursor-1, cursor)
                            // covers it; e.g. typing '#' after 'abc' puts the caret at 4 and
                            // deletes index 3.
                            mentionEditText.getText().delete(mCurSelectPoint - 1, mCurSelectPoint);
                            // The inner page path carries the organization as bizId and corpId,
                            // bizType 0 and the uid captured at construction.
                            Uri.Builder tagPageBuilder = Uri.parse("pages/topicSelect/topicSelect").buildUpon();
                            tagPageBuilder.appendQueryParameter("bizId", String.valueOf(CircleInputEditorManager.this.orgId));
                            tagPageBuilder.appendQueryParameter("corpId", CircleUtils.getCorpIdString(CircleInputEditorManager.this.orgId));
                            tagPageBuilder.appendQueryParameter("bizType", "0");
                            tagPageBuilder.appendQueryParameter("uid", String.valueOf(userId));
                            Uri.Builder builder = Uri.parse("dingtalk://dingtalkclient/action/open_mini_app?miniAppId=TOPIC_SELECT_MINI_APP_ID").buildUpon();
                            builder.appendQueryParameter("ddMode", "push");
                            builder.appendQueryParameter("mainTask", "true");
                            // The whole inner page URI becomes one query value, so Uri.Builder
                            // percent-encodes its own '?', '&' and '=' characters.
                            builder.appendQueryParameter("page", tagPageBuilder.toString());
                            CircleNavUtils.openWebPageWithTitle(CircleInputEditorManager.this.activity, "", builder.toString());
                        }
                    }
                }

                @Override
                public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public final void afterTextChanged(Editable s) {
                }
            });
        }
        // The panel listeners and the keyboard controller need both an activity and a panel;
        // without either, the panel is left untouched.
        if (!(inputPanelView == null || activity == null)) {
            inputPanelView.setOnTopicClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    // activity is read again at click time because onRefresh may have nulled it
                    // since the listener was set.
                    if (CircleInputEditorManager.this.activity == null) {
                        return;
                    }
                    // Builds the same picker launch URI as the '#' path, then also reports an
                    // 'addTopic' click event, which the typing path does not.
                    Uri.Builder tagPageBuilder = Uri.parse("pages/topicSelect/topicSelect").buildUpon();
                    tagPageBuilder.appendQueryParameter("bizId", String.valueOf(CircleInputEditorManager.this.orgId));
                    tagPageBuilder.appendQueryParameter("corpId", CircleUtils.getCorpIdString(CircleInputEditorManager.this.orgId));
                    tagPageBuilder.appendQueryParameter("bizType", "0");
                    tagPageBuilder.appendQueryParameter("uid", String.valueOf(userId));
                    Uri.Builder builder = Uri.parse("dingtalk://dingtalkclient/action/open_mini_app?miniAppId=TOPIC_SELECT_MINI_APP_ID").buildUpon();
                    builder.appendQueryParameter("ddMode", "push");
                    builder.appendQueryParameter("mainTask", "true");
                    builder.appendQueryParameter("page", tagPageBuilder.toString());
                    CircleNavUtils.openWebPageWithTitle(CircleInputEditorManager.this.activity, "", builder.toString());
                    CircleUtils.uploadClickEvent("addTopic", null);
                }
            });
            // Emotion picks are routed to the static handleEmotionSelected together with this
            // manager.
            inputPanelView.setOnInputPanelActionListener(new CircleInputPanelView.InputPanelActionListener() {
                @Override
                public final void onEmotionSelected(EmotionGridView.EmotionItem item) {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    CircleInputEditorManager.handleEmotionSelected(CircleInputEditorManager.this, item);
                }
            });
            // The controller gets the post container view looked up in the activity layout; that
            // lookup may return null, which the check below tolerates.
            keyboardHelper = new InputPanelController(activity, inputPanelView, activity.findViewById(R.id.circle_post_container_layout), mentionEditText);
            InputPanelController inputPanelController = keyboardHelper;
            // The same listener goes to CircleUtils.removeGlobalLayoutListener just before it is
            // added; onRefresh passes it there again when tearing down.
            CircleUtils.removeGlobalLayoutListener(inputPanelController.activityView, inputPanelController.layoutListener);
            // Each link is checked because the container view or the controller's listener may be
            // absent; then nothing is added.
            if (!(inputPanelController.activityView == null || inputPanelController.activityView.getViewTreeObserver() == null || inputPanelController.layoutListener == null)) {
                inputPanelController.activityView.getViewTreeObserver().addOnGlobalLayoutListener(inputPanelController.layoutListener);
            }
            // Both keyboard callbacks are empty, so visibility changes trigger no action here.
            keyboardHelper.keyboardVisibilityListener = new KeyboardWatcher.KeyboardVisibilityListener() {
                @Override
                public final void onKeyboardShown() {
                }

                @Override
                public final void onKeyboardHidden() {
                }
            };
            keyboardHelper.panelState = 1;
        }
        // The channel and its handlers are set up even when the views or the activity are null.
        this.channel = LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("workCircle");
        this.eventListener = new ChannelEventHandler() {

            @Override
            public final void handleEvent(String appId, String event, boolean isFromNative, String callbackId, JSONObject params) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                // Events with null params are dropped before anything is posted.
                if (params != null) {
                    // The work moves to the main thread, where the edit text and the listener are
                    // touched; the activity may be gone by then, so it is checked again inside.
                    MainHandler.getInstance().post(new Runnable() {
                        @Override
                        public final void run() {
                            dex2jar1.b(dex2jar1.a() ? 1 : 0);
                            if (CircleInputEditorManager.this.activity != null && AppUtils.isAlive(CircleInputEditorManager.this.activity)) {
                                if ("chooseTopic".equals(event)) {
                                    SNPostTagObject tagObj = new SNPostTagObject();
                                    // Params are round-tripped through a JSON string into the
                                    // typed object. If parsing throws, the error is logged and the
                                    // freshly built object stands in, so a non-null value is still
                                    // passed on; a null returned by the parser is passed on as is.
                                    try {
                                        tagObj = JsonUtils.parseObject(JsonUtils.toJsonString(params), SNPostTagObject.class);
                                    } catch (Throwable e) {
                                        CircleLog.ensure(false, "FileViewHolder parseObject error");
                                    }
                                    insertTopic(tagObj);
                                } else if ("chooseTopicTemplate".equals(event) && topicListener != null) {
                                    SNPostTopicObject topicObj = new SNPostTopicObject();
                                    try {
                                        topicObj = JsonUtils.parseObject(JsonUtils.toJsonString(params), SNPostTopicObject.class);
                                    } catch (Throwable e2) {
                                        CircleLog.ensure(false, "FileViewHolder parseObject error");
                                    }
                                    topicListener.onTopicSelected(topicObj);
                                }
                            }
                        }
                    });
                }
            }
        };
        // Both event names share one handler, which branches on the name it receives.
        this.channel.registerEventHandler("chooseTopic", false, this.eventListener);
        this.channel.registerEventHandler("chooseTopicTemplate", false, this.eventListener);
        // Once registration is done, a local broadcast with only an action and no extras is sent
        // on the application context.
        Intent intent = new Intent("circle_on_unsubscribe_create_channel_v2");
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(intent);
    }

    /**
     * Static, so the panel's anonymous listener calls it with the manager passed in. The delete
     * icon becomes a backspace key event. Static emotions insert their text, and emoji insert
     * their code, first being recorded as recent when the code is non-empty. Any other data type
     * inserts nothing.
     */
    static void handleEmotionSelected(CircleInputEditorManager manager, EmotionGridView.EmotionItem item) {
        if (item != null && manager.mentionEditText != null) {
            int resID = item.resId;
            if (resID == R.drawable.emotion_delete) {
                // Simulate a backspace key press to delete the previous character
                KeyEvent keyEventDown = new KeyEvent(0, 0, 0, 67, 0, 0, 0, 0, 6);
                manager.mentionEditText.dispatchKeyEvent(keyEventDown);
                return;
            }
            Object emotion = item.data;
            if (manager.mentionEditText != null) {
                if (emotion instanceof LocalImageCache.StaticEmotionIdentifier) {
                    LocalImageCache.StaticEmotionIdentifier identifier = (LocalImageCache.StaticEmotionIdentifier) emotion;
                    manager.mentionEditText.insertText(identifier.text);
                } else if (emotion instanceof EmojiInfo) {
                    EmojiInfo emojiInfo = (EmojiInfo) emotion;
                    if (!TextUtils.isEmpty(emojiInfo.code)) {
                        RecentEmojiStore.getInstance().addRecent(emojiInfo.code);
                    }
                    // An emoji with an empty code is not recorded as recent, but its code is still
                    // passed to insertText.
                    manager.mentionEditText.insertText(emojiInfo.code);
                }
            }
        }
    }

    /**
     * Only shows the keyboard; it does nothing once onRefresh has released the controller, or when
     * the panel setup was skipped.
     */
    public final void refresh() {
        if (keyboardHelper != null) {
            keyboardHelper.showKeyboard();
        }
    }

    @Override
    public final void onCreate() {
    }

    /**
     * Releases what the constructor acquired. activity is nulled first, so event runnables and
     * click handlers that run afterwards return early. Each release is guarded and its field
     * nulled, so a second call finds nothing left to release.
     */
    @Override
    public final void onRefresh() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        activity = null;
        if (!(channel == null || eventListener == null)) {
            channel.unregisterEventHandler("chooseTopic", eventListener);
            channel.unregisterEventHandler("chooseTopicTemplate", eventListener);
            eventListener = null;
        }
        if (rankTipsPopup != null) {
            if (rankTipsPopup.isShowing()) {
                rankTipsPopup.dismiss();
            }
            rankTipsPopup = null;
        }
        if (keyboardHelper != null) {
            InputPanelController inputPanelController = keyboardHelper;
            // The layout listener is detached from the container view before the controller is
            // dropped.
            CircleUtils.removeGlobalLayoutListener(inputPanelController.activityView, inputPanelController.layoutListener);
            keyboardHelper = null;
        }
    }

    @Override
    public final void onDestroy() {
    }

    /**
     * Topics without a positive tagId are logged and not inserted. A negative tagType is replaced
     * with 2 on the passed object itself, so the caller sees the change; e.g. tagId 7 with tagType
     * -1 becomes type 2 and is inserted as a mention.
     */
    public final void insertTopic(SNPostTagObject tag) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (!(tag == null || mentionEditText == null)) {
            if (tag.tagId <= 0) {
                CircleLogger.logCircleMessage("[CircleInputToolEditorManager] insertTopic tagId <= 0 tagName=", tag.name);
            } else {
                if (tag.tagType < 0) {
                    tag.tagType = 2;
                }
                mentionEditText.insertMention(new TagSuggestionItem(tag));
            }
        }
    }

    /**
     * Assigned to topicListener and called on the main thread with each parsed template.
     */
    public interface TopicSelectListener {
        void onTopicSelected(SNPostTopicObject sNPostTopicObject);
    }
}
