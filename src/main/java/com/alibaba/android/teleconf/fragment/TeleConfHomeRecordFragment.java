/*
 * Shows the call records of one conversation as a list. On each resume the record messages are
 * read, skipping those marked deleted, and turned into records keyed by callee or conference. Only
 * the newest record per key is kept, and these rows are listed after the running conferences
 * fetched from the video conference service. Favourite callee uids are taken from the first five
 * single-callee rows, and the dial pad, the rows and the favourite cells all start calls. State is
 * shared through the fields: refreshRecords rebuilds cachedRecords, allRecords and recordMessages,
 * updateRecordList rebuilds displayRecords, and deleting a row marks its messages so that later
 * loads skip them. The fragment lifecycle runs onCreateView and onActivityCreated before onResume,
 * so the views, conversationId and the delete listener exist when loading starts.
 */
package com.alibaba.android.teleconf.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.rimet.R;
import com.alibaba.android.teleconf.activities.TeleConfHomeActivity;
import com.alibaba.android.teleconf.data.ConfRecordItem;
import com.alibaba.android.teleconf.data.TeleBusinessConfUserObject;
import com.alibaba.android.teleconf.data.TeleConfRecordObject;
import com.alibaba.android.teleconf.operation.Navigation;
import com.alibaba.android.teleconf.operation.health.ConfRecordHealthKeeper;
import com.alibaba.android.teleconf.sdk.idl.model.UniVideoConferenceListResultModel;
import com.alibaba.android.teleconf.sdk.idl.service.VideoConfMgrIService;
import com.alibaba.android.teleconf.widget.TeleConfDialPadLayout;
import com.alibaba.android.user.idl.services.ContactIService;
import com.alibaba.dingtalk.telebase.models.TelBizNumInfo;
import com.alibaba.dingtalk.telebase.models.TelQuickStartSource;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.UserAccountManager;
import unnamed.AppUtils;
import unnamed.CallMenuManager;
import unnamed.ConferenceCallbacks;
import unnamed.AsyncCallback;
import unnamed.FavoritesManager;
import unnamed.MainHandler;
import unnamed.NumberUtils;
import unnamed.QuickCallManager;
import unnamed.ServiceLocator;
import unnamed.TeleConfHomeContract;

/**
 * The record tab of the call home: the calls of the record conversation (newest first, one row
 * per callee), the conferences that run now above them, the favourite callees in the header, and
 * the dial pad. A row calls again; a long press deletes it.
 */
public class TeleConfHomeRecordFragment extends Fragment implements TeleConfHomeContract.Page {
    static final String TAG = "TeleConfHomeRecordFragment";
    /** The local mark of a record message that the user deleted. */
    static final String EXTRA_DELETED = "conf_record_deleted";
    /**
     * The count passed to getMessages for one load of record messages.
     */
    static final int MAX_RECORD_MESSAGES = 500;

    /** Told when the user confirms removing a row; saving marks a running conference's row. */
    public interface DeleteListener {
        void onDelete(boolean isSavingApmtRecord, TeleConfRecordObject record);
    }

    /**
     * Read from the "conversation_id" argument; while it is empty, loadRecords does nothing.
     */
    String conversationId;
    /**
     * The host activity's business-number info, refreshed by onBizNumInfoChanged; null when the
     * host gives none.
     */
    TelBizNumInfo callContext;
    /**
     * True exactly when callContext is not null.
     */
    boolean isBizCall;
    /**
     * The number being dialled: set by callByNumber and cleared by resetDialPad.
     */
    String pendingNumber;
    CallMenuManager callMenuManager;
    DeleteListener deleteListener;
    /**
     * Created on first use by getHealthKeeper.
     */
    private ConfRecordHealthKeeper healthKeeper;
    /**
     * Set by setDialPadExpanded; setting it false does not hide the container.
     */
    boolean dialPadExpanded;

    TeleConfDialPadLayout dialPad;
    View dialPadContainer;
    View dialPadToggle;
    View recordHeader;
    private GridView favoriteGrid;
    private ListView recordList;
    private View emptyView;
    private View progressView;
    RecordAdapter recordAdapter;
    FavoriteUserAdapter userAdapter;

    /** The records as loaded, one per record message. */
    final List<TeleConfRecordObject> cachedRecords = new ArrayList<>();
    /** The newest record of each key (a callee or conference). */
    final Map<String, TeleConfRecordObject> allRecords = new LinkedHashMap<>();
    /** The record messages of each key, which deleting the key's row marks. */
    final Map<String, List<Message>> recordMessages = new HashMap<>();
    /**
     * Rows of conferences running now, shown above the records; setRunningRecords replaces the
     * whole list, and the delete listener removes single rows from it.
     */
    List<TeleConfRecordObject> runningRecords = new ArrayList<>();
    /**
     * The list RecordAdapter shows: runningRecords followed by the sorted newest records.
     * deleteRecord also removes rows from it directly.
     */
    final List<TeleConfRecordObject> displayRecords = new ArrayList<>();
    /**
     * Null until favourites are loaded; updateFavoriteView hides the grid while it is null or
     * empty.
     */
    List<TeleBusinessConfUserObject> favoriteUsers;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_teleconf_home_record, container, false);
        recordList = (ListView) root.findViewById(R.id.conf_record_list);
        emptyView = root.findViewById(R.id.conf_record_empty);
        progressView = root.findViewById(R.id.conf_record_progress);
        dialPadContainer = root.findViewById(R.id.conf_dial_pad_container);
        dialPad = (TeleConfDialPadLayout) root.findViewById(R.id.conf_dial_pad);
        dialPadToggle = root.findViewById(R.id.conf_dial_pad_toggle);
        // Inflated with the list as parent so that its layout params fit, but not attached here;
        // it is added below as a header.
        recordHeader = inflater.inflate(R.layout.layout_teleconf_home_record_header, recordList, false);
        favoriteGrid = (GridView) recordHeader.findViewById(R.id.conf_favorite_users);
        recordHeader.findViewById(R.id.conf_record_helper).setOnClickListener(new TeleConfHomeRecordFragment$28(this));
        recordHeader.findViewById(R.id.conf_record_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search opens only when the host is the home activity; under any other host the
                // tap does nothing.
                if (getActivity() instanceof TeleConfHomeActivity) {
                    ((TeleConfHomeActivity) getActivity()).enterSearchMode();
                }
            }
        });
        // Added as a non-selectable header before setAdapter, which older Android versions
        // require. The header takes list position 0, so the row listeners read items through
        // getItemAtPosition, not by indexing displayRecords.
        recordList.addHeaderView(recordHeader, null, false);
        recordAdapter = new RecordAdapter();
        recordList.setAdapter(recordAdapter);
        userAdapter = new FavoriteUserAdapter();
        favoriteGrid.setAdapter(userAdapter);
        favoriteGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid has no header, so a grid position indexes the adapter's users directly.
                TeleBusinessConfUserObject user = (TeleBusinessConfUserObject) userAdapter.getItem(position);
                QuickCallManager.getInstance().startCall(getActivity(), user.identity, TelQuickStartSource.CALL_LOG);
            }
        });
        recordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header's data is null, so the instanceof check ignores taps on it.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof TeleConfRecordObject) {
                    callRecord((TeleConfRecordObject) item);
                }
            }
        });
        recordList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof TeleConfRecordObject) {
                    confirmDelete((TeleConfRecordObject) item);
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
                return false;
            }
        });
        dialPadToggle.setOnClickListener(new TeleConfHomeRecordFragment$2(this));
        dialPad.hintView.setOnClickListener(new TeleConfHomeRecordFragment$3(this));
        dialPad.setOnDialListener(new TeleConfDialPadLayout.OnDialListener() {
            @Override
            public void onDial(String number) {
                // Dialling from the pad uses the same number lookup as a record row that has no
                // usable uid.
                callByNumber(TeleConfHomeRecordFragment.this, number);
            }
        });
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        // A missing argument bundle leaves conversationId null, which makes loadRecords a no-op.
        conversationId = args == null ? null : args.getString("conversation_id");
        callMenuManager = new CallMenuManager(getActivity());
        deleteListener = new DeleteListener() {
            @Override
            public void onDelete(boolean isSavingApmtRecord, TeleConfRecordObject record) {
                // A running conference row is only dropped from runningRecords and the list
                // redrawn; no message is marked.
                if (isSavingApmtRecord) {
                    runningRecords.remove(record);
                    updateRecordList();
                } else {
                    deleteRecord(TeleConfHomeRecordFragment.this, record);
                }
            }
        };
        // Reads the host's business-number info now, so callContext is set before any call starts.
        onBizNumInfoChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both loads run on every resume, so records and conferences that changed while the page
        // was away show when it returns.
        loadRecords();
        loadRunningConferences();
    }

    @Override
    public boolean handleBackPressed() {
        // Back is consumed while the dial pad container is visible: a tap on the toggle is
        // replayed instead of leaving the page.
        if (dialPadContainer != null && dialPadContainer.getVisibility() == View.VISIBLE) {
            dialPadToggle.performClick();
            return true;
        }
        return false;
    }

    @Override
    public void onBizNumInfoChanged() {
        Activity activity = getActivity();
        // A host that is not a TeleConfHomeContract.Host, or no activity at all, gives null, and
        // isBizCall then turns false.
        callContext = activity instanceof TeleConfHomeContract.Host ? ((TeleConfHomeContract.Host) activity).getBizNumInfo() : null;
        isBizCall = callContext != null;
    }

    ConfRecordHealthKeeper getHealthKeeper() {
        // Created on the first request and reused after that.
        if (healthKeeper == null) {
            healthKeeper = new ConfRecordHealthKeeper();
        }
        return healthKeeper;
    }

    /** Reads the record messages of the conversation, then applies them on the main thread. */
    void loadRecords() {
        // With no conversation id there is nothing to read, and the list keeps what it shows.
        if (TextUtils.isEmpty(conversationId)) {
            return;
        }
        // Two async steps: fetch the conversation by id, then read its messages. The result is
        // posted to the main handler so that the list and its adapters change on the main thread.
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                conversation.messageService().getMessages(new Callback<Message[]>() {
                    @Override
                    public void onSuccess(Message[] messages) {
                        List<Message> records = new ArrayList<>();
                        for (Message message : messages) {
                            // A message whose local extra EXTRA_DELETED is "1" was removed by
                            // deleteRecord and is skipped; any other value, or none, keeps it.
                            if (!"1".equals(message.localExtras().get(EXTRA_DELETED))) {
                                records.add(message);
                            }
                        }
                        MainHandler.getInstance().post(new TeleConfHomeRecordFragment$27(TeleConfHomeRecordFragment.this, records));
                    }

                    // A failed message read leaves the current list unchanged.
                    @Override
                    public void onException(String code, String reason) {
                    }

                    @Override
                    public void onProgress(Message[] data, int progress) {
                    }
                }, 0, MAX_RECORD_MESSAGES, false);
            }

            @Override
            public void onException(String code, String reason) {
                // no record has arrived yet: the conversation is made by the first one
                MainHandler.getInstance().post(new TeleConfHomeRecordFragment$27(TeleConfHomeRecordFragment.this, new ArrayList<Message>()));
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, conversationId);
    }

    void loadRunningConferences() {
        // The request callback is built before the service check so that both answers and errors
        // feed it. Without the video conference service nothing loads, and runningRecords stays as
        // it was.
        final ConferenceCallbacks.RequestCallback callback = new TeleConfHomeRecordFragment$18(this);
        VideoConfMgrIService service = ServiceLocator.get(VideoConfMgrIService.class);
        if (service == null) {
            return;
        }
        service.listOnGoingConferences(new AsyncCallback<UniVideoConferenceListResultModel>() {
            @Override
            public void onDataReceived(UniVideoConferenceListResultModel result) {
                // An answer that arrives after the activity has gone is dropped, so a dead
                // screen's views are not touched.
                if (AppUtils.isActivityAlive(getActivity())) {
                    // an answer replaces the running rows; one with none left (all ended) leaves none
                    setRunningRecords(TeleConfHomeRecordFragment.this, new ArrayList<TeleConfRecordObject>());
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onException(String code, String reason) {
                // Errors are passed on to the request callback with null as the extra argument.
                callback.onException(code, reason, null);
            }

            @Override
            public void onProgress(UniVideoConferenceListResultModel data, int progress) {
            }
        });
    }

    /**
     * Applies the loaded record messages: the cache holds one record per valid message (all of
     * them again unless appending), each key shows its newest one, and the favourites follow.
     */
    static void refreshRecords(TeleConfHomeRecordFragment fragment, List<TeleConfRecordObject> cache, List<Message> loaded, boolean append) {
        // A full load drops the cache and the message index, so messages that were deleted or have
        // gone disappear. Appending keeps both and adds to them.
        if (!append) {
            cache.clear();
            fragment.recordMessages.clear();
        }
        for (Message message : loaded) {
            ConfRecordItem item = new ConfRecordItem(message);
            // Messages that ConfRecordItem marks invalid, or that give no key, are neither listed
            // nor indexed.
            if (!item.isValid || item.recordKey == null) {
                continue;
            }
            cache.add(new TeleConfRecordObject(item));
            // Every message is indexed under its key, so deleting a row marks all of that key's
            // messages, not only the newest.
            List<Message> messages = fragment.recordMessages.get(item.recordKey);
            if (messages == null) {
                messages = new ArrayList<>();
                fragment.recordMessages.put(item.recordKey, messages);
            }
            messages.add(message);
        }
        // allRecords is rebuilt from the whole cache each time, even when appending, so it covers
        // everything loaded.
        fragment.allRecords.clear();
        for (TeleConfRecordObject record : cache) {
            TeleConfRecordObject held = fragment.allRecords.get(record.recordItem.recordKey);
            // The newest record wins per key. For one key with begin times 100 and 250, the record
            // at 250 is kept. On a tie the first one seen stays, since only a strictly later time
            // replaces it.
            if (held == null || held.recordItem.beginTime < record.recordItem.beginTime) {
                fragment.allRecords.put(record.recordItem.recordKey, record);
            }
        }
        // Order matters: loadFavorites scans displayRecords, which updateRecordList has just
        // rebuilt.
        fragment.updateRecordList();
        fragment.loadFavorites();
    }

    static void setRunningRecords(TeleConfHomeRecordFragment fragment, List<TeleConfRecordObject> records) {
        // Holds the given list itself, not a copy; the delete listener later removes rows from
        // that same list.
        fragment.runningRecords = records;
        fragment.updateRecordList();
    }

    /** The rows: running conferences first, then each key's newest record, newest first. */
    void updateRecordList() {
        displayRecords.clear();
        // The map values are copied so that the sort does not touch allRecords, which keeps its
        // insertion order.
        List<TeleConfRecordObject> records = new ArrayList<>(allRecords.values());
        Collections.sort(records, new TeleConfHomeRecordFragment$29(this));
        // Running conferences always come first, unsorted and in the order they were given.
        displayRecords.addAll(runningRecords);
        displayRecords.addAll(records);
        // The adapter and the empty view are null before onCreateView, so the rows can be rebuilt
        // without being drawn.
        if (recordAdapter != null) {
            recordAdapter.notifyDataSetChanged();
        }
        if (emptyView != null) {
            // Running rows count too: a single running conference with no records hides the empty
            // view.
            emptyView.setVisibility(displayRecords.isEmpty() ? View.VISIBLE : View.GONE);
        }
        // The grid's visibility is checked again on every list change.
        updateFavoriteView(this);
    }

    /** The favourites: the five callees called last, by their profiles. */
    void loadFavorites() {
        // The current user is never chosen as a favourite.
        long self = UserAccountManager.getInstance().getCurrentUid();
        List<Long> uids = new ArrayList<>();
        for (TeleConfRecordObject record : displayRecords) {
            String targets = record.recordItem.targetUids;
            // Only plain record rows with exactly one target uid count; running rows and rows with
            // several targets are skipped. For example, "1001" counts, while "1001,1002" and "" do
            // not.
            if (record.infoType != TeleConfRecordObject.InfoItemType.InfoRecord || TextUtils.isEmpty(targets) || targets.contains(",")) {
                continue;
            }
            // A uid that does not parse becomes 0, and the uid > 0 test drops it.
            long uid = NumberUtils.toLong(targets, 0L);
            // Duplicates are skipped, so a callee called three times fills one slot. Rows are
            // scanned in display order, so the first five distinct callees win.
            if (uid > 0 && uid != self && !uids.contains(uid)) {
                uids.add(uid);
            }
            // The size check follows each add, so at most five uids are requested.
            if (uids.size() >= 5) {
                break;
            }
        }
        // With no candidate uid, no request is made and favoriteUsers keeps its earlier value.
        if (!uids.isEmpty()) {
            ContactInterface.getInstance().getUserProfiles(uids, new TeleConfHomeRecordFragment$19(this));
        }
    }

    static void updateFavoriteView(TeleConfHomeRecordFragment fragment) {
        // The grid is null until onCreateView has run.
        if (fragment.favoriteGrid == null) {
            return;
        }
        // Shown only when the header feature is on and there is at least one favourite.
        boolean show = FavoritesManager.getInstance().headerEnabled && fragment.favoriteUsers != null && !fragment.favoriteUsers.isEmpty();
        fragment.favoriteGrid.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Calls a record's callee again: a running conference is joined, a number dialled, a user called. */
    void callRecord(TeleConfRecordObject record) {
        // A running row without an appointment item falls through to the record path below.
        if (record.infoType == TeleConfRecordObject.InfoItemType.InfoRunning && record.apmtItem != null) {
            // a running conference that a meeting-room device hosts is run from its controller screen
            if (record.apmtItem.bizType == 1) {
                Navigation.startControllerConf(getActivity(), record.apmtItem.confId);
                return;
            }
            Navigation.goJoinConf(getActivity(), record.apmtItem.confId);
            return;
        }
        ConfRecordItem item = record.recordItem;
        // A uid is used only for a single target. "1001" gives 1001, while "", "1001,1002" or a
        // non-number give 0, and the call then goes by phone number.
        long uid = TextUtils.isEmpty(item.targetUids) || item.targetUids.contains(",") ? 0L : NumberUtils.toLong(item.targetUids, 0L);
        if (uid <= 0) {
            callByNumber(this, item.phoneNum);
            return;
        }
        // The identity carries the record's uid, nick and number into the profile lookup's
        // callback.
        UserIdentityObject identity = new UserIdentityObject();
        identity.uid = uid;
        identity.nick = item.targetNicks;
        identity.mobile = item.phoneNum;
        ContactInterface.getInstance().getUserProfile(uid, new TeleConfHomeRecordFragment$26(this, identity));
    }

    void confirmDelete(TeleConfRecordObject record) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Running rows get a removal prompt, and its confirm handler is given true together with
        // the record; other rows get the delete prompt.
        if (record.infoType == TeleConfRecordObject.InfoItemType.InfoRunning) {
            builder.setMessage(R.string.dt_conf_running_remove_confirm)
                    .setPositiveButton(R.string.sure, new TeleConfHomeRecordFragment$34(this, true, record))
                    .setNegativeButton(R.string.cancel, new TeleConfHomeRecordFragment$32(this));
        } else {
            builder.setMessage(R.string.dt_conf_record_delete_confirm)
                    .setPositiveButton(R.string.sure, new TeleConfHomeRecordFragment$31(this, record))
                    .setNegativeButton(R.string.cancel, new TeleConfHomeRecordFragment$30(this));
        }
        builder.show();
    }

    /** Takes the row away at once, then marks its record messages deleted; a failure puts it back. */
    static void deleteRecord(TeleConfHomeRecordFragment fragment, TeleConfRecordObject record) {
        // Only displayRecords changes here. allRecords and cachedRecords keep the record until the
        // next load, which then skips the marked messages.
        fragment.displayRecords.remove(record);
        fragment.recordAdapter.notifyDataSetChanged();
        Callback<Void> callback = new TeleConfHomeRecordFragment$20(fragment, record);
        // The key's message list, built by refreshRecords, says which messages to mark; a key with
        // no messages reports "not_found" to the callback.
        List<Message> messages = fragment.recordMessages.get(record.recordItem.recordKey);
        if (messages == null || messages.isEmpty()) {
            callback.onException("not_found", null);
            return;
        }
        for (Message message : messages) {
            // The mark is a local extension on each message, the same one loadRecords filters on;
            // the messages themselves stay.
            message.updateLocalExtension(EXTRA_DELETED, "1");
        }
        // The key is dropped from the index, so a second delete of the same key finds nothing.
        fragment.recordMessages.remove(record.recordItem.recordKey);
        callback.onSuccess(null);
    }

    /**
     * Calls a typed number: its user is looked up first, and the lookup's answer decides how
     * (TeleConfHomeRecordFragment$25).
     */
    static void callByNumber(final TeleConfHomeRecordFragment fragment, String number) {
        // An empty or null number is ignored without showing progress.
        if (TextUtils.isEmpty(number)) {
            return;
        }
        // The number and the spinner are set before the lookup, so the spinner shows while it
        // runs.
        fragment.pendingNumber = number;
        fragment.progressView.setVisibility(View.VISIBLE);
        // The lookup callback is given the number and the time the request started.
        final AsyncCallback lookup = new TeleConfHomeRecordFragment$25(fragment, number, System.currentTimeMillis());
        ContactIService service = ServiceLocator.get(ContactIService.class);
        // Without the contact service the spinner is hidden and no call is placed from here.
        if (service == null) {
            dismissProgress(fragment);
            return;
        }
        service.getUserProfileByMobile(number, new AsyncCallback<UserProfileObject>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onDataReceived(UserProfileObject profile) {
                // The single profile is wrapped in a list, which stays empty when the mobile
                // number matches no user.
                List<UserIdentityObject> users = new ArrayList<>();
                if (profile != null) {
                    users.add(UserIdentityObject.getUserIdentityObject(profile));
                }
                lookup.onDataReceived(users);
            }

            @Override
            public void onException(String code, String reason) {
                // On error the spinner is hidden here before the error is passed on.
                dismissProgress(fragment);
                lookup.onException(code, reason);
            }

            @Override
            public void onProgress(UserProfileObject data, int progress) {
            }
        });
    }

    static void dismissProgress(TeleConfHomeRecordFragment fragment) {
        // progressView exists only after onCreateView.
        if (fragment.progressView != null) {
            fragment.progressView.setVisibility(View.GONE);
        }
    }

    /** The city code dialog may open while the page is shown on a living screen. */
    static boolean canShowCityCodeDialog(TeleConfHomeRecordFragment fragment) {
        return fragment.isAdded() && fragment.callMenuManager != null && AppUtils.isActivityAlive(fragment.getActivity());
    }

    static void setDialPadExpanded(TeleConfHomeRecordFragment fragment, boolean expanded) {
        fragment.dialPadExpanded = expanded;
        // Only expanding touches the view; collapsing updates the flag and leaves the container's
        // visibility unchanged.
        if (fragment.dialPadContainer != null && expanded) {
            fragment.dialPadContainer.setVisibility(View.VISIBLE);
        }
    }

    /** An empty pad starts over: no number, no hint, the pad shown. */
    static void resetDialPad(TeleConfHomeRecordFragment fragment) {
        fragment.dialPad.clear();
        fragment.pendingNumber = null;
        setDialPadExpanded(fragment, true);
    }

    /**
     * Marks the records whose callees are outside contacts that the user may add: those the
     * server flagged external, not colleagues, while the user may see outside contacts.
     */
    static final class ExternalContactChecker {
        private final TeleConfHomeRecordFragment fragment;

        ExternalContactChecker(TeleConfHomeRecordFragment fragment, byte unused) {
            this.fragment = fragment;
        }

        void startChecking() {
            boolean changed = false;
            // Walks every loaded record, not only the displayed newest per key. The displayed rows
            // are these same record objects, so a changed flag shows in them.
            for (TeleConfRecordObject record : fragment.cachedRecords) {
                ConfRecordItem item = record.recordItem;
                // A null isExternal or isColleague counts as false, so canAdd holds only when
                // isExternal is TRUE, isColleague is not TRUE and isSelfCanVisitExternal is set.
                boolean canAdd = Boolean.TRUE.equals(item.isExternal) && !Boolean.TRUE.equals(item.isColleague) && item.isSelfCanVisitExternal;
                // Only flags that really change count, so the adapter is notified only when at
                // least one record flips.
                if (item.isCanShowAddExternal != canAdd) {
                    item.isCanShowAddExternal = canAdd;
                    changed = true;
                }
            }
            if (changed && fragment.recordAdapter != null) {
                fragment.recordAdapter.notifyDataSetChanged();
            }
        }
    }

    /** The rows of the records: who or what was called, and when. */
    final class RecordAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return displayRecords.size();
        }

        @Override
        public Object getItem(int position) {
            return displayRecords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are plain TextViews; a recycled view is reused only if it is one.
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            // 12 dp converted to pixels by the screen density, e.g. 36 px at density 3.
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            TeleConfRecordObject record = displayRecords.get(position);
            ConfRecordItem item = record.recordItem;
            String name;
            if (record.infoType == TeleConfRecordObject.InfoItemType.InfoRunning && record.apmtItem != null) {
                // A running row is named by the conference title, falling back to the caller's
                // nick.
                name = !TextUtils.isEmpty(record.apmtItem.confTitle) ? record.apmtItem.confTitle : record.apmtItem.callerNick;
            } else {
                // A record row falls back from the target nicks to the target title, and then to
                // the phone number.
                name = !TextUtils.isEmpty(item.targetNicks) ? item.targetNicks : !TextUtils.isEmpty(item.targetTitle) ? item.targetTitle : item.phoneNum;
            }
            // A beginTime of 0 or less shows no time; any other value shows a span relative to
            // now, such as "5 minutes ago".
            CharSequence when = item.beginTime > 0 ? DateUtils.getRelativeTimeSpanString(item.beginTime) : "";
            row.setText(name + "\n" + when);
            return row;
        }
    }

    /** The favourite callees of the header. */
    final class FavoriteUserAdapter extends BaseAdapter {
        /**
         * The adapter keeps its own copy of the users, so changes to the caller's list reach the
         * grid only through another setData.
         */
        private final List<TeleBusinessConfUserObject> users = new ArrayList<>();

        void setData(List<TeleBusinessConfUserObject> data) {
            users.clear();
            // Null clears the grid.
            if (data != null) {
                users.addAll(data);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public Object getItem(int position) {
            return users.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            UserIdentityObject identity = users.get(position).identity;
            cell.setSingleLine(true);
            // The alias comes first, then the nick; a cell with no identity is empty.
            cell.setText(identity == null ? "" : !TextUtils.isEmpty(identity.alias) ? identity.alias : identity.nick);
            return cell;
        }
    }
}
