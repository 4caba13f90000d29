/*
 * Keeps a list of chosen user ids and shows its size. A tap on the add button notifies the
 * listener, then opens the contact chooser tagged with identifier. The result comes back as a
 * local broadcast, and only a broadcast whose activity_identify extra equals identifier is taken.
 * onChosen merges those ids into profileUids, skipping disabled and already-held ids, and redraws
 * the count. The broadcast receiver is registered at the first chooser launch and stays until
 * release().
 */
package com.alibaba.android.ding.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactChooseRequest;
import com.alibaba.android.dingtalk.userbase.ContactInterface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.ContextHelper;
import unnamed.R;

/**
 * A row that holds the people a ding goes to (receivers, task owners or participants). Its add
 * button opens the contact chooser with this selector's identifier; the chooser's answer, the
 * broadcast that carries that identifier, becomes the chosen people.
 */
public class ReceiverSelector extends LinearLayout {
    /**
     * Local broadcast action that carries the chooser's result to every registered selector.
     */
    static final String ACTION_CHOOSE_RESULT = "com.workapp.choose.people.from.new.contact";

    public interface ReceiverSelectorListener {
        void onAddClick();
    }

    public final View contentLayout;
    public final TextView titleText;
    public final TextView countText;
    public final View selectView;
    public final View addButton;
    public final View arrowView;

    private String identifier;
    private boolean hasSendToMe;
    private boolean canSendToAll;
    /**
     * True by default, so a chooser result replaces the held ids instead of adding to them.
     */
    private boolean modifySelectedUser = true;
    private String cid;
    private String parentDingId;
    private int dingFrom;
    private Object mailMessage;
    private int bizType;
    /**
     * Insertion-ordered; onChosen adds no duplicate, while setProfileUids takes its collection as
     * given.
     */
    private final List<Long> profileUids = new ArrayList<>();
    private final Set<Long> disabledUids = new HashSet<>();
    private ReceiverSelectorListener listener;
    private BroadcastReceiver chooseReceiver;

    public ReceiverSelector(Context context) {
        this(context, null);
    }

    public ReceiverSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating into this view makes the layout's children findable by the lookups below.
        LayoutInflater.from(context).inflate(R.layout.ding_view_receiver_selector, this);
        contentLayout = findViewById(R.id.ding_receiver_selector_content);
        titleText = (TextView) findViewById(R.id.ding_receiver_selector_title);
        countText = (TextView) findViewById(R.id.ding_receiver_selector_count);
        selectView = findViewById(R.id.ding_receiver_selector_select);
        addButton = findViewById(R.id.ding_receiver_selector_add);
        arrowView = findViewById(R.id.ding_receiver_selector_arrow);
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddClick();
                }
                // The chooser opens after the listener runs, whether or not a listener is set.
                startChoose();
            }
        });
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setHasSendToMe(boolean hasSendToMe) {
        this.hasSendToMe = hasSendToMe;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setParentDingId(String parentDingId) {
        this.parentDingId = parentDingId;
    }

    public void setDingFrom(int dingFrom) {
        this.dingFrom = dingFrom;
    }

    public void setMailMessage(Object mailMessage) {
        this.mailMessage = mailMessage;
    }

    public void setCanSendToAll(boolean canSendToAll) {
        this.canSendToAll = canSendToAll;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    /**
     * Null empties the list.
     */
    public void setProfileUids(Collection<Long> uids) {
        profileUids.clear();
        if (uids != null) {
            profileUids.addAll(uids);
        }
    }

    /**
     * The live list, not a copy: a caller's changes show in the next count refresh and in the next
     * chooser merge.
     */
    public List<Long> getProfileUids() {
        return profileUids;
    }

    /** People who can't be chosen here (already on the ding). */
    public void setDisabledUids(Collection<Long> uids) {
        disabledUids.clear();
        if (uids != null) {
            disabledUids.addAll(uids);
        }
    }

    public void setModifySelectedUser(boolean modify) {
        this.modifySelectedUser = modify;
    }

    public void setReceiverSelectorListener(ReceiverSelectorListener listener) {
        this.listener = listener;
    }

    public void refresh() {
        updateCountView();
    }

    public void updateCountView() {
        // The count is formatted into the resource string; three ids give the string with "3".
        countText.setText(getContext().getString(R.string.ding_receiver_count, String.valueOf(profileUids.size())));
    }

    void startChoose() {
        // Without a resolvable Activity, nothing opens and no receiver is registered.
        Activity activity = ContextHelper.getActivity(getContext());
        if (activity == null) {
            return;
        }
        // Registered once and reused for later launches, so repeated taps don't stack receivers.
        if (chooseReceiver == null) {
            chooseReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Several selectors can listen at once. TextUtils.equals compares the identify
                    // extra with identifier and treats two nulls as equal, so each selector keeps
                    // only its own result.
                    if (TextUtils.equals(identifier, intent.getStringExtra("activity_identify"))) {
                        onChosen(intent.getLongArrayExtra("choose_user_ids"));
                    }
                }
            };
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(chooseReceiver, new IntentFilter(ACTION_CHOOSE_RESULT));
        }
        // The chooser title follows whatever the title view shows now, and hasSendToMe decides
        // whether the user may pick themselves.
        ContactChooseRequest.Builder builder = new ContactChooseRequest.Builder()
                .setChooseMode(1)
                .setTitle(titleText.getText().toString())
                .setIdentifyFlag(identifier)
                .setIncludeSelf(hasSendToMe);
        ContactInterface.getInstance().startChoose(activity, builder.request);
    }

    /** The chooser's answer: the chosen people join (or, when they may be changed, replace) those held. */
    void onChosen(long[] uids) {
        // Example: held [1, 2], disabled {3}, chosen [2, 3, 4]. With modify on, the result is [2,
        // 4]; with it off, [1, 2, 4].
        if (modifySelectedUser) {
            profileUids.clear();
        }
        if (uids != null) {
            for (long uid : uids) {
                // Disabled ids are dropped even when chosen, and held ids are not added twice.
                if (!disabledUids.contains(uid) && !profileUids.contains(uid)) {
                    profileUids.add(uid);
                }
            }
        }
        // A null result still clears the list when modify is on, and the count is redrawn either
        // way.
        refresh();
    }

    /**
     * Unregisters from the local broadcast manager, which otherwise keeps referencing this view's
     * receiver; a later add tap registers afresh.
     */
    public void release() {
        if (chooseReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(chooseReceiver);
            chooseReceiver = null;
        }
        listener = null;
    }
}
