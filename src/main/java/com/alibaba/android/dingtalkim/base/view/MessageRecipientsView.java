/*
 * Keeps a capped selection of message recipients, either contacts or group conversations, keyed by
 * id, and shows the counts in a status text and a confirm button. Each change goes through
 * recipientMap, then calls updateStatus to refresh the text and the enabled state, and sets
 * selectionChanged. These changes are add, remove, clear, set and an outside broadcast. While
 * attached to a window, the view listens on a local broadcast action and replaces its selection
 * from broadcasts whose identity differs from its own. Taps on the status text and the confirm
 * button go to the SelectionCallback when one is set.
 */
package com.alibaba.android.dingtalkim.base.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDAlertDialog;
import com.alibaba.android.dingtalkim.base.model.MessageRecipientDataObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import android.support.v4.content.LocalBroadcastManager;
import com.alibaba.android.rimet.R;
import unnamed.AppStringUtils;

/**
 * MessageRecipientsView: 用于选择消息的接收人/群，
 * 提供添加、删除、清空、包含判断等方法
 */
public class MessageRecipientsView extends FrameLayout {

    /**
     * 回调
     */
    public interface SelectionCallback {

        /**
         * 外部广播更新接收人后回调
         */
        void onRecipientsUpdated(List<MessageRecipientDataObject> dataList);

        /**
         * 点击状态文本时回调
         */
        void onSelectionStatusClick();

        /**
         * {@link MessageRecipientsView#confirmButton} 点击时，点击确定用
         */
        void onConfirm();

    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // A broadcast without the identity extra reads as 0, so it is handled unless this
            // view's identity is 0.
            int incomeIdentity = intent.getIntExtra("intent_key_identity", 0);
            if (identity != incomeIdentity) {
                //忽略自己发起的更新广播，只响应外部广播
                ArrayList<MessageRecipientDataObject> dataList = intent.getParcelableArrayListExtra("conversation");
                if (dataList != null) {
                    // The map is cleared before adding, so an over-limit list leaves the selection
                    // empty: addRecipients then adds nothing and shows the limit dialog, but the
                    // callback still receives the list. addRecipients also strips null and id-less
                    // entries from dataList itself, so the callback sees the filtered list.
                    recipientMap.clear();
                    addRecipients(dataList);
                    updateStatus();
                    if (callback != null) {
                        callback.onRecipientsUpdated(dataList);
                    }
                }
            }
        }
    };


    /**
     * 状态文本
     */
    private TextView statusText;

    /**
     * 确定按钮
     */
    private Button confirmButton;

    /**
     * 选择人员的最大数量，默认9
     */
    private int recipientsLimit = 9;

    /**
     * 标示
     */
    public int identity = hashCode();

    /**
     * 唯一标识于与id的map映射
     */
    public Map<String, MessageRecipientDataObject> recipientMap = new HashMap<>();

    /**
     * Read only when nothing is selected; in that case it alone decides whether confirm is
     * enabled.
     */
    private boolean allowEmptySelection = true;

    /**
     * String resource for the limit dialog; a value of 0 or below falls back to the default
     * message. Either string gets the limit as its one format argument.
     */
    private int limitTipRes;

    /**
     * When true, the confirm text becomes the sure label plus "(selected/limit)", e.g. 3 selected
     * with limit 9 gives "(3/9)".
     */
    private boolean useCountStatusHint;

    /**
     * May be null; every use checks it first.
     */
    private SelectionCallback callback;

    /**
     * Set to true by successful adds, every remove, clear and set, and broadcast updates that get
     * through addRecipients; nothing in this view resets it to false.
     */
    public boolean selectionChanged;

    /**
     * All three constructors end in initView, so statusText and confirmButton exist before any
     * setter runs updateStatus.
     */
    public MessageRecipientsView(Context context) {
        super(context);
        initView(context);
    }

    public MessageRecipientsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MessageRecipientsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with attachToRoot true puts the layout inside this frame; the findViewById
        // calls below depend on that.
        LayoutInflater.from(context).inflate(R.layout.layout_message_recipients_view, this, true);

        // 初始化状态TextView
        statusText = (TextView) findViewById(R.id.tv_selection_status);
        statusText.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                // 上报点击事件
                if (callback != null) {
                    callback.onSelectionStatusClick();
                }
            }
        });

        // 初始化确认按钮
        confirmButton = (Button) findViewById(R.id.btn_finish_select);
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                // 上报确认事件
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });

        // 注册接收外部消息的广播
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public final void onViewAttachedToWindow(View view) {
                // Registering on attach and unregistering on detach keeps the receiver live only
                // while the view is in a window; each re-attach registers again.
                LocalBroadcastManager.getInstance(MessageRecipientsView.this.getContext()).registerReceiver(
                        receiver,
                        new IntentFilter("action_message_forward_recipient_updated")
                );
            }

            @Override
            public final void onViewDetachedFromWindow(View view) {
                LocalBroadcastManager.getInstance(MessageRecipientsView.this.getContext()).unregisterReceiver(receiver);
            }
        });

        // 初始化状态Text
        updateStatus();
    }

    public final void setUseCountStatusHint(boolean useCountStatusHint) {
        // Turning this off does not restore the button's earlier text; the counted text stays,
        // because updateStatus only writes the button text while the flag is on.
        this.useCountStatusHint = useCountStatusHint;
        updateStatus();
    }

    /**
     * 当控件内部操作添加或者删除选中的数量的时候需要更新Status
     */
    private void updateStatus() {
        // Entries whose type is neither GROUP_CONVERSATION nor CONTACT fall into neither count.
        // They still take a slot against the limit but are left out of the "(n/limit)" figure.
        int selectedConversationCount = 0;
        int selectedContactCount = 0;
        // 统计群和人的数量
        for (Map.Entry<String, MessageRecipientDataObject> entry : recipientMap.entrySet()) {
            MessageRecipientDataObject dataObject = entry.getValue();
            if (dataObject.getType() == MessageRecipientDataObject.MessageDataType.GROUP_CONVERSATION) {
                selectedConversationCount++;
            } else if (dataObject.getType() == MessageRecipientDataObject.MessageDataType.CONTACT) {
                selectedContactCount++;
            }
        }
        // Any counted selection enables confirm. For example, 2 contacts and 1 group pick the
        // combined string with arguments "2" and "1".
        if (selectedConversationCount > 0) {
            if (selectedContactCount > 0) {
                confirmButton.setEnabled(true);
                statusText.setText(getContext().getString(R.string.dt_im_trans_to_multiple_selected_recipients, String.valueOf(selectedContactCount),
                        String.valueOf(selectedConversationCount)));
            } else {
                confirmButton.setEnabled(true);
                statusText.setText(getContext().getString(R.string.dt_im_trans_to_multiple_selected_groups, String.valueOf(selectedConversationCount)));
            }
        } else {
            if (selectedContactCount > 0) {
                confirmButton.setEnabled(true);
                statusText.setText(getContext().getString(R.string.dt_im_trans_to_multiple_selected_members, String.valueOf(selectedContactCount)));
            } else {
                // With nothing counted, the tip text shows and allowEmptySelection alone controls
                // the button.
                statusText.setText(getContext().getString(R.string.dt_im_trans_to_multiple_selected_tip));
                confirmButton.setEnabled(allowEmptySelection);
            }
        }
        if (useCountStatusHint) {
            confirmButton.setText(AppStringUtils.concat(
                    getContext().getString(R.string.sure), "(",
                    String.valueOf(selectedConversationCount + selectedContactCount), "/", String.valueOf(recipientsLimit), ")"
            ));
        }
    }

    public final void setAllowEmptySelection(boolean allowEmptySelection) {
        this.allowEmptySelection = allowEmptySelection;
        updateStatus();
    }

    /**
     * 设置选择人员或群的最大数量限制
     */
    public void setRecipientsLimitCount(int limit) {
        // Limits of 0 or below are ignored and the old limit stays (9 by default). No updateStatus
        // runs here, so a shown "(n/limit)" keeps the old limit until the next change. Lowering
        // the limit below the current size drops nobody, but later adds are refused.
        if (limit > 0) {
            this.recipientsLimit = limit;
        }
    }

    /**
     * 设置超过对应数量的提醒对话框
     */
    public void setLimitTipAT(int strId) {
        this.limitTipRes = strId;
    }

    public void setCallback(SelectionCallback callback) {
        this.callback = callback;
    }

    public final boolean addRecipient(MessageRecipientDataObject dataObject) {
        // Null objects or objects without an id are rejected without a dialog.
        if (dataObject == null || dataObject.getId() == null) return false;
        // The limit is checked before the duplicate scan. So at full capacity, e.g. 9 of 9, even
        // an already-selected id shows the limit dialog instead of returning quietly.
        if (recipientMap.size() < recipientsLimit) {
            for (Map.Entry<String, MessageRecipientDataObject> entry : recipientMap.entrySet()) {
                MessageRecipientDataObject recipientDataObject = entry.getValue();
                if (recipientDataObject.getId() != null && recipientDataObject.getId().equals(dataObject.getId())) {
                    // 包含了，不做
                    return false;
                }
            }
            // The map key is the object's id, which is what containsRecipient and removeRecipient
            // look up.
            recipientMap.put(dataObject.getId(), dataObject);
            // 1. 更新标题状态
            updateStatus();
            // 2. 标示选择更新
            this.selectionChanged = true;
            // 3. 增加成功了
            return true;
        } else {
            // 到达数量上限，提示一下
            showLimitDialog();
            // 不允许继续添加
            return false;
        }
    }

    public final boolean addRecipients(List<MessageRecipientDataObject> dataList) {
        // A null or empty list returns false without updateStatus and without touching
        // selectionChanged.
        if (dataList == null || dataList.isEmpty()) return false;
        // Filters the caller's list in place through its iterator, so the list must support
        // Iterator.remove. Null entries, entries without an id and entries already selected are
        // dropped.
        for (Iterator<MessageRecipientDataObject> iterator = dataList.iterator(); iterator.hasNext(); ) {
            MessageRecipientDataObject passedDataObject = iterator.next();
            // 再检查一次passedData是否有效
            if (passedDataObject == null || passedDataObject.getId() == null) {
                iterator.remove();
            } else {
                // 先检查是否包含，防止重复添加
                for (Map.Entry<String, MessageRecipientDataObject> entry : recipientMap.entrySet()) {
                    MessageRecipientDataObject recipientDataObject = entry.getValue();
                    if (recipientDataObject.getId() != null && recipientDataObject.getId().equals(passedDataObject.getId())) {
                        // 包含了，从有效的数据中排除
                        iterator.remove();
                    }
                }
            }
        }
        // All-or-nothing. For example, 7 selected plus 3 left after filtering, with limit 9, gives
        // 10 > 9, so none are added and the dialog shows. Duplicate ids inside dataList are not
        // filtered, so each counts here but they collapse to one map entry. If filtering empties
        // the list, nothing is added, yet true is returned and selectionChanged is set.
        if (recipientMap.size() + dataList.size() > recipientsLimit) {
            // 到达数量上限，提示一下
            showLimitDialog();
            // 不允许继续添加
            return false;
        }
        // 没有超过上限
        // 把实际数据放进去
        for (MessageRecipientDataObject dataObject : dataList) {
            recipientMap.put(dataObject.getId(), dataObject);
        }
        // 更新标题状态
        updateStatus();
        // 标示选择更新
        selectionChanged = true;
        // 增加成功了
        return true;

    }

    public final boolean removeRecipient(String id) {
        // Returns true and marks the selection changed for any non-empty id, even one that was not
        // selected.
        if (TextUtils.isEmpty(id)) return false;
        // 成功删除Object
        recipientMap.remove(id);
        // 更新Status
        updateStatus();
        // 标示更新
        selectionChanged = true;
        // 删除成功
        return true;
    }

    public final boolean containsRecipient(String id) {
        if (TextUtils.isEmpty(id)) return false;
        return recipientMap.containsKey(id);
    }

    /** The recipients become the given ones (within the limit, as addRecipients takes them). */
    public final boolean setRecipients(List<MessageRecipientDataObject> dataList) {
        recipientMap.clear();
        // The list is copied so that addRecipients filters the copy, not the caller's list. If the
        // copy exceeds the limit, the map stays empty after the clear, the dialog shows and false
        // is returned.
        boolean added = addRecipients(dataList == null ? null : new java.util.ArrayList<>(dataList));
        // Needed because addRecipients returns early without refreshing on null or empty input;
        // without this line the status would still show the entries just cleared.
        updateStatus();
        // Set even when nothing was added, since the clear alone changed the selection.
        selectionChanged = true;
        return added;
    }

    public final void clearRecipients() {
        recipientMap.clear();
        // 更新标题
        updateStatus();
        // 标示选择更新
        selectionChanged = true;
    }

    private void showLimitDialog() {
        DDAlertDialog.Builder builder = new DDAlertDialog.Builder(getContext());
        // The chosen string is formatted with the current limit, e.g. "9".
        builder.setMessage(getContext().getString(limitTipRes > 0 ? limitTipRes
                : R.string.dt_im_trans_to_multiple_recipients_exceed_tips, String.valueOf(recipientsLimit)))
                .setPositiveButton(R.string.sure, null);
        if (builder.dialog != null && builder.dialog.isShowing()) {
            // 对话框已在显示，就不再弹窗了
        } else {
            builder.show();
        }
    }

    public ArrayList<MessageRecipientDataObject> getRecipientList() {
        // Returns a new list, so callers can change it without touching the map. Its order follows
        // HashMap iteration, not the order of selection.
        ArrayList<MessageRecipientDataObject> topList = new ArrayList<>();
        topList.addAll(recipientMap.values());
        return topList;
    }
}
