/*
 * Shows the senders and recipients of one mail in a list and lets the user revoke a sent mail,
 * start a conference call or send a ding to its participants. Participants come either from a
 * detail model passed in the intent, which is turned into "to", "cc" and "from" lists on the spot,
 * or from a mail id, which loads a cached map first and then a fresh map or read status. Call and
 * ding first resolve participant addresses to user ids, fetch their profiles and open a contact
 * chooser. The chooser's answer comes back as a local broadcast, which calls members or sends the
 * ding. Revoke status is polled through a Handler every five seconds while a revoke is in
 * progress. The fields participantsMap, participantUserMap, pendingAction, revokeStatus and
 * accountAliases carry state between these asynchronous callbacks.
 */
package com.alibaba.alimei.mail.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.framework.perf.MonitorPriority;
import com.alibaba.alimei.sdk.api.MailAdditionalApi;
import com.alibaba.alimei.sdk.model.AddressModel;
import com.alibaba.alimei.sdk.model.FolderModel;
import com.alibaba.alimei.sdk.model.MailDetailModel;
import com.alibaba.alimei.sdk.model.MailParticipantsModel;
import com.alibaba.alimei.sdk.model.MailSnippetModel;
import com.alibaba.alimei.sdk.model.RevokeStatusModel;
import com.alibaba.android.ding.base.interfaces.DingInterface;
import com.alibaba.android.ding.base.objects.DingAttachmentObject;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.models.dos.mail.MailDo;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AccountManager;
import unnamed.MailAccountApi;
import unnamed.AppUtils;
import unnamed.AppUtils;
import unnamed.AppContextHolder;
import unnamed.CallbackProxyFactory;
import unnamed.AsyncCallback;
import unnamed.FolderDisplayerFactory;
import unnamed.Logger2;
import unnamed.MailComposer;
import unnamed.MailDispatchManager;
import unnamed.MailLoginHelper;
import unnamed.MailTracker;
import unnamed.MeetingParticipantAdapter;
import unnamed.OrgManager;
import unnamed.ParticipantAdapter;
import unnamed.ParticipantInfo;
import unnamed.ParticipantQueryService;
import unnamed.PerfMonitor;
import unnamed.R;
import unnamed.ResultCallback;
import unnamed.TextFormatter;
import unnamed.UidParser;
import unnamed.ValidationUtils;
import unnamed.ViewFinder;

/**
 * Implements its own click, scroll and list item listeners, so the revoke row, the participant
 * list and its rows all call back into this activity.
 */
public class MailParticipantActivity extends MailBaseActivity implements View.OnClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener {
    private static final String TAG = "MailParticipantActivity";

    /**
     * Current account, or the default account if there is none; onCreate finishes the screen when
     * both are empty, so later methods can expect a non-empty value.
     */
    String accountName;
    /**
     * Server id of the mail from the "mail_id" extra; when set, participants are loaded through
     * the SDK and the chooser receiver is registered, otherwise the intent's detail model is the
     * only source.
     */
    String mailId;
    /**
     * When true, a meeting adapter and title are used and onCreateOptionsMenu adds no call or ding
     * items.
     */
    private boolean isMeeting;
    /**
     * Mail whose metadata this screen reads: folder id for the menu, sender address for the ding
     * check, separatedSend, timestamp for the 30-day revoke limit and the source of the ding
     * attachment.
     */
    MailSnippetModel mailSnippet;
    private ListView participantList;
    ParticipantAdapter participantAdapter;
    View revokeView;
    TextView revokeText;
    View progressView;
    /**
     * Registered only when a mail id is given, and unregistered in onDestroy.
     */
    private BroadcastReceiver contactChooseReceiver;

    private MenuItem conferenceMenuItem = null;
    private MenuItem dingMenuItem = null;
    /**
     * Set only when the mail's sender address is one of this account's aliases; forwarded to
     * openGroupMail.
     */
    private boolean isDingEnabled = false;
    /**
     * Detail model passed in the intent; when present the participant map is built locally and no
     * call or ding menu items are added.
     */
    private MailDetailModel mailDetail = null;
    /**
     * Account name plus its aliases as they arrive; the same set object is handed to the adapter,
     * so aliases added later are visible there without reassigning it.
     */
    HashSet<String> accountAliases = new HashSet<String>();

    boolean isSendFolder;
    /**
     * Last status returned by queryRevokeStatus; onClick reads it to decide between a revoke
     * dialog (0, 4, 5) and the failure page (3), and ignores taps in the other states.
     */
    int revokeStatus = 0;

    /**
     * Runs delayed revoke status polls; onDestroy drops its pending posts and sets it to null.
     */
    Handler handler = new Handler();
    /**
     * Hidden at start and made visible only by loadParticipantsMap when some recipient has address
     * type 1 or -1.
     */
    View participantFooter;

    /**
     * Reads the account and intent, sets up the views and starts loading: a detail query, a cached
     * participant load and an alias load when a mail id is given, or an immediate local bind when
     * a detail model is given.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts a timing that is closed by PerfMonitor.complete or fail in loadParticipants, or
        // by the fail call below when the arguments are unusable.
        PerfMonitor.start(MonitorPriority.High, "CMail", "mail.receiverList.appear");
        setContentView(R.layout.activity_mail_participant);
        accountName = AccountManager.getCurrentAccountName();
        if (TextUtils.isEmpty(accountName)) {
            accountName = MailAccountApi.getInstance().getDefaultAccountName();
        }

        // A do/while(false) block lets each failed check break out to one shared failure path that
        // ends the timing and finishes the activity.
        boolean parseArgOK = false;
        do {
            if (TextUtils.isEmpty(accountName)) {
                break;
            }

            Intent intent = getIntent();
            if (intent == null) {
                break;
            }

            mailId = intent.getStringExtra("mail_id");
            isMeeting = intent.getBooleanExtra("is_meeting", false);
            mailDetail = intent.getParcelableExtra("intent_key_detail_model");
            // At least one source is required; with neither a mail id nor a detail model there is
            // nothing to show.
            if (TextUtils.isEmpty(mailId) && mailDetail == null) {
                break;
            }

            if (!TextUtils.isEmpty(mailId)) {
                FolderDisplayerFactory.getMailApi(accountName).queryMailDetail(mailId, false, new ResultCallback<MailDetailModel>() {
                    public void onSuccess(MailDetailModel result) {
                        if (!AppUtils.isInvalid(MailParticipantActivity.this)) {
                            mailSnippet = result;
                            if (result != null) {
                                // The body fields are cleared before the result is kept, since
                                // this screen reads only metadata such as folder type, sender and
                                // separatedSend.
                                result.htmlContent = null;
                                result.textContent = null;
                                isSendFolder = FolderModel.isSendFolder(result.folderType);

                                if (participantAdapter != null) {
                                    participantAdapter.separatedSend = result.separatedSend;
                                }
                            }

                            if (participantAdapter != null) {
                                participantAdapter.isSendFolder = isSendFolder;
                            }

                            // Loads participants again with the now-known folder type, and
                            // invalidates the menu so onCreateOptionsMenu runs again with a
                            // non-null snippet and can check whether ding is allowed.
                            loadParticipants();
                            supportInvalidateOptionsMenu();
                        }
                    }

                    public void onException(AlimeiSdkException exception) {
                        Logger2.log(TAG, exception);
                    }
                });
            }

            // With only a detail model, this is the only place mailSnippet is set.
            if (mailDetail != null) {
                mailSnippet = mailDetail;
            }

            parseArgOK = true;
        } while (false);

        if (!parseArgOK) {
            PerfMonitor.fail(MonitorPriority.High, "CMail", "mail.receiverList.appear");
            finish();
            return;
        }

        // mActionBar and mToolbar are inherited from MailBaseActivity and may be null, hence the
        // checks.
        if (isMeeting && mActionBar != null) {
            mActionBar.setTitle(getString(R.string.mail_meeting_participant));
        }

        participantList = (ListView) findViewById(R.id.mail_participant_list);
        revokeView = ViewFinder.findView(this, R.id.revoke);
        revokeText = ViewFinder.findView(this, R.id.revoke_text);
        progressView = ViewFinder.findView(this, android.R.id.progress);
        // The footer is added here, before bindParticipants sets an adapter, and starts hidden.
        participantFooter = View.inflate(this, R.layout.cmail_participant_footer, null);
        participantList.addFooterView(participantFooter);
        ViewFinder.setVisible(participantFooter, false);
        participantList.setOnScrollListener(this);
        participantList.setOnItemClickListener(this);
        revokeView.setOnClickListener(this);

        // The first of up to three participant loads for a mail id; the detail callback and the
        // alias callback each call loadParticipants again.
        if (!TextUtils.isEmpty(mailId)) {
            loadParticipants();

            // Handles the chooser's result; "activity_identify" echoes the value
            // openContactChooser put in its intent, so "mail_participant_call" calls the chosen
            // users and "mail_participant_ding" sends them a ding.
            contactChooseReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (!AppUtils.isInvalid(MailParticipantActivity.this)) {
                        if ("com.workapp.choose.people.from.contact".equals(action)) {
                            ArrayList<UserIdentityObject> choosedUsers = intent.getParcelableArrayListExtra("choose_user_identities");
                            String identity = intent.getStringExtra("activity_identify");
                            if ("mail_participant_call".equals(identity)) {
                                TelConfInterface.getInstance().callMembers(MailParticipantActivity.this, choosedUsers);
                            } else if ("mail_participant_ding".equals(identity)) {
                                sendDingToMembers(choosedUsers);
                            }
                        }
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.workapp.choose.people.from.contact");
            LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext())
                    .registerReceiver(contactChooseReceiver, intentFilter);
        }

        // The alias set is seeded with the account name itself, so the sender check in
        // showDingMenu works before the alias query returns.
        if (!TextUtils.isEmpty(accountName)) {
            String account = accountName;
            accountAliases.clear();
            accountAliases.add(account);
            // When aliases arrive they are added to the shared set and participants are reloaded,
            // which hands the set to the adapter again and repeats the self-sent decision in
            // loadParticipants; on failure the set keeps only the account name.
            ValidationUtils.loadAliases(account, new ResultCallback<List<String>>() {
                public void onSuccess(List<String> aliases) {
                    if (!isDestroyed()) {
                        if (aliases != null) {
                            accountAliases.addAll(aliases);
                        }

                        if (aliases == null) {
                            Logger2.log(TAG, "account alias: null");
                        } else {
                            Logger2.log(TAG, TextFormatter.concat("account alias: ", aliases.toString()));
                        }

                        if (!TextUtils.isEmpty(mailId)) {
                            loadParticipants();
                        }
                    }
                }

                @Override
                public void onException(AlimeiSdkException exception) {
                    Logger2.log(TAG, exception);

                    if (isDestroyed()) {
                    }
                }
            });
        }

        // Builds the same "to", "cc" and "from" keyed map that the SDK returns, so
        // bindParticipants, performAction and loadParticipantsMap can read either source the same
        // way.
        if (mailDetail != null) {
            if (mailDetail != null) {
                Map<String, List<MailParticipantsModel>> mapParticipants = new HashMap<String, List<MailParticipantsModel>>();
                List<MailParticipantsModel> tos = new ArrayList<MailParticipantsModel>();
                List<MailParticipantsModel> ccs = new ArrayList<MailParticipantsModel>();
                List<MailParticipantsModel> fromList = new ArrayList<MailParticipantsModel>();
                if (mailDetail.to != null) {
                    fillParticipantList(tos, mailDetail.to);
                }

                if (mailDetail.cc != null) {
                    fillParticipantList(ccs, mailDetail.cc);
                }

                // The sender entry is added only when getFrom returns an address, so "from" maps
                // to an empty list otherwise; a missing alias falls back to a name derived from
                // the address.
                MailParticipantsModel participant = new MailParticipantsModel();
                AddressModel fromAddr = mailDetail.getFrom();
                if (fromAddr != null) {
                    participant.recipientAddress = fromAddr.address;
                    if (TextUtils.isEmpty(fromAddr.alias)) {
                        participant.recipientName = MailLoginHelper.getNameFromAddress(fromAddr.address);
                    } else {
                        participant.recipientName = fromAddr.alias;
                    }

                    fromList.add(participant);
                }

                mapParticipants.put("cc", ccs);
                mapParticipants.put("to", tos);
                mapParticipants.put("from", fromList);
                // isSendFolder must be set before bindParticipants, which copies it into the
                // adapter.
                isSendFolder = FolderModel.isSendFolder(mailDetail.folderType);
                bindParticipants(mapParticipants);
            }
        }
    }

    /**
     * Adds the conference item (id 1) at once, and the ding item (id 2) only after a folder query
     * returns. Both its success and its failure call showDingMenu, and the folder result itself is
     * not read. Items are added only for non-meeting mails opened by mail id.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!isMeeting && mailDetail == null) {
            conferenceMenuItem = menu.add(0, 1, 0, R.string.act_title_conference);
            if (mToolbar != null) {
                conferenceMenuItem.setIcon(mToolbar.getIconDrawable(getString(R.string.icon_phone)));
            }
            conferenceMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            // On the first menu pass the snippet is usually still null;
            // supportInvalidateOptionsMenu in the detail callback triggers the pass that runs this
            // query.
            if (mailSnippet != null && AccountManager.isLoggedIn()) {
                FolderDisplayerFactory.getFolderApi(this.accountName).queryFolderById(mailSnippet.folderId, ((EventButler) Doraemon.getArtifact("EVENTBUTLER"))
                        .newCallback(new ResultCallback<FolderModel>() {
                            public void onSuccess(FolderModel result) {
                                if (!AppUtils.isInvalid(MailParticipantActivity.this)) {
                                    showDingMenu();
                                }
                            }

                            public void onException(AlimeiSdkException exception) {
                                if (!AppUtils.isInvalid(MailParticipantActivity.this)) {
                                    showDingMenu();
                                }
                            }

                            // only the sender of the mail may send a ding to its participants
                            private void showDingMenu() {
                                if (mailSnippet != null && mailSnippet.from != null && accountAliases.contains(mailSnippet.from.address)) {
                                    isDingEnabled = true;
                                    // The null check keeps a second ding item from being added
                                    // when showDingMenu runs again.
                                    if (dingMenuItem == null) {
                                        dingMenuItem = menu.add(0, 2, 0, R.string.home_menu_create_ding);
                                        if (mToolbar != null) {
                                            dingMenuItem.setIcon(mToolbar.getIconDrawable(getString(R.string.icon_ding)));
                                        }
                                        dingMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                                    }
                                }
                            }
                        }, ResultCallback.class, this));
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // action types: 1 = ding, 2 = call, 3 = chat
        switch (item.getItemId()) {
            // Menu id 1 is the conference item and maps to action 2; menu id 2 is the ding item
            // and maps to action 1.
            case 1:
                MailTracker.track("mail_meeting_click", "maillist");
                performAction(2);
                break;
            case 2:
                MailTracker.track("mail_ding_click", "maillist");
                performAction(1);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts a call or ding. When participant info is already loaded, it goes straight to
     * pickContactsForType. Otherwise it stores the action in pendingAction, shows a loading dialog
     * and queries info for every valid "to", "cc" and "from" address. participantLoadCallback then
     * finishes the action. While pendingAction is not -1, further taps are ignored, so only one
     * query runs at a time. With no valid address, the dialog is dismissed and pendingAction
     * reset.
     */
    private void performAction(int action) {
        if (this.participantsMap != null && !this.participantsMap.isEmpty()) {
            if (this.participantUserMap != null) {
                pickContactsForType(action);
            } else if (this.pendingAction == -1) {
                this.pendingAction = action;
                showLoadingDialog();
                if (!TextUtils.isEmpty(mailId)) {
                    Map<String, List<MailParticipantsModel>> participantsMap = this.participantsMap;
                    ParticipantQueryService.ResultListener resultCallback = this.participantLoadCallback;
                    if (this != null && participantsMap != null && !participantsMap.isEmpty()) {
                        if (resultCallback != null) {
                            List<MailParticipantsModel> tos = participantsMap.get("to");
                            List<MailParticipantsModel> ccs = participantsMap.get("cc");
                            List<MailParticipantsModel> fromList = participantsMap.get("from");
                            // Addresses are collected in to, cc, from order without
                            // de-duplication; one that fails isValidAddress is skipped.
                            List<String> emailAddresses = new ArrayList<String>();
                            if (tos != null) {
                                Iterator iterator = tos.iterator();

                                while (iterator.hasNext()) {
                                    MailParticipantsModel participant = (MailParticipantsModel) iterator.next();
                                    if (participant != null) {
                                        if (ValidationUtils.isValidAddress(participant.recipientAddress)) {
                                            emailAddresses.add(participant.recipientAddress);
                                        }
                                    }
                                }
                            }

                            if (ccs != null) {
                                Iterator iterator = ccs.iterator();

                                while (iterator.hasNext()) {
                                    MailParticipantsModel participant = (MailParticipantsModel) iterator.next();
                                    if (participant != null) {
                                        if (ValidationUtils.isValidAddress(participant.recipientAddress)) {
                                            emailAddresses.add(participant.recipientAddress);
                                        }
                                    }
                                }
                            }

                            if (fromList != null) {
                                Iterator iterator = fromList.iterator();

                                while (iterator.hasNext()) {
                                    MailParticipantsModel participant = (MailParticipantsModel) iterator.next();
                                    if (participant != null) {
                                        if (ValidationUtils.isValidAddress(participant.recipientAddress)) {
                                            emailAddresses.add(participant.recipientAddress);
                                        }
                                    }
                                }
                            }

                            if (!emailAddresses.isEmpty()) {
                                // The query callback is wrapped by CallbackProxyFactory together
                                // with this activity and delivers its result to
                                // participantLoadCallback.
                                AsyncCallback eventListener = (AsyncCallback) CallbackProxyFactory.wrap(
                                        new ParticipantQueryService.QueryCallback(this, resultCallback),
                                        AsyncCallback.class, this);
                                MailDispatchManager.getInstance().queryParticipants(emailAddresses, 0L, eventListener);
                            } else {
                                dismissLoadingDialog();
                                this.pendingAction = -1;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Converts SDK addresses to participant models, using the alias as the name or a name derived
     * from the address when the alias is empty. A null list adds nothing, but each element is
     * dereferenced without a check.
     */
    private static void fillParticipantList(List<MailParticipantsModel> participants, List<AddressModel> members) {
        if (members != null) {
            for (AddressModel member : members) {
                MailParticipantsModel participant = new MailParticipantsModel();
                participant.recipientAddress = member.address;
                if (TextUtils.isEmpty(member.alias)) {
                    participant.recipientName = MailLoginHelper.getNameFromAddress(member.address);
                } else {
                    participant.recipientName = member.alias;
                }
                participants.add(participant);
            }
        }
    }

    /**
     * Reads the participant map from the cache and binds it. If there is no adapter or the adapter
     * reports the mail as self-sent, it then fetches a fresh map, polls revoke status at once and
     * hides the revoke row for an invalid account. Otherwise it loads read status and hides the
     * revoke row. A cache failure takes the same branch without binding. Since this can run up to
     * three times, the timing calls may repeat.
     */
    final void loadParticipants() {
        ResultCallback<Map<String, List<MailParticipantsModel>>> callback = ((EventButler) Doraemon.getArtifact("EVENTBUTLER"))
                .newCallback(new ResultCallback<Map<String, List<MailParticipantsModel>>>() {
                    @Override
                    public void onSuccess(Map<String, List<MailParticipantsModel>> result) {
                        PerfMonitor.complete(MonitorPriority.High, "CMail", "mail.receiverList.appear");
                        if (!AppUtils.isInvalid(MailParticipantActivity.this)) {
                            bindParticipants(result);
                            if (participantAdapter != null) {
                                participantAdapter.accountAliases = accountAliases;
                            }

                            if (participantAdapter == null || participantAdapter.isSelfSent()) {
                                loadParticipantsMap();
                                scheduleRevokeStatusQuery(0);
                                if (!ValidationUtils.isAccountValid(accountName)) {
                                    revokeView.setVisibility(View.GONE);
                                }
                            } else {
                                loadMailStatus();
                                revokeView.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onException(AlimeiSdkException exception) {
                        PerfMonitor.fail(MonitorPriority.High, "CMail", "mail.receiverList.appear");
                        if (!AppUtils.isInvalid(MailParticipantActivity.this)) {
                            if (participantAdapter == null || participantAdapter.isSelfSent()) {
                                loadParticipantsMap();
                                scheduleRevokeStatusQuery(0);
                                if (!ValidationUtils.isAccountValid(accountName)) {
                                    revokeView.setVisibility(View.GONE);
                                }
                            } else {
                                loadMailStatus();
                                revokeView.setVisibility(View.GONE);
                            }

                        }
                    }
                }, ResultCallback.class, this);


        // The cache read goes through an EventButler callback tied to this activity, and each
        // callback also checks AppUtils.isInvalid before touching views.
        MailAdditionalApi mailAdditionalApi = FolderDisplayerFactory.getMailAdditionalApi(accountName);
        mailAdditionalApi.queryMailParticipantsMapFromCache(mailId, true, callback);
    }

    /**
     * Creates the adapter on the first call only: a meeting adapter, or a plain one that hides the
     * sender row when a detail model was passed. Every call copies separatedSend, isSendFolder and
     * accountName into the adapter, sets the rows and keeps the map in participantsMap for
     * performAction. participantList must already be found.
     */
    private void bindParticipants(Map<String, List<MailParticipantsModel>> participants) {
        if (participantAdapter == null) {
            if (isMeeting) {
                participantAdapter = new MeetingParticipantAdapter(this);
            } else {
                participantAdapter = new ParticipantAdapter(this);
                if (mailDetail != null) {
                    participantAdapter.showSender = false;
                }
            }
            participantList.setAdapter(this.participantAdapter);
        }

        if (mailSnippet != null) {
            participantAdapter.separatedSend = mailSnippet.separatedSend;
        }

        participantAdapter.isSendFolder = isSendFolder;

        participantAdapter.accountName = accountName;
        participantAdapter.setParticipants(participants);
        participantsMap = participants;
    }

    /**
     * Collects distinct non-zero user ids from participantUserMap, e.g. uids "12", "12" and "0"
     * give [12]. With no id it shows a toast for the type (2 call, 3 chat, 1 ding). Otherwise it
     * fetches the profiles and passes them to openContactChooser. If the fetch returns an empty
     * list, the dialog closes and no chooser opens. On failure it shows a network toast.
     */
    private void pickContactsForType(int type) {
        if (participantUserMap != null) {
            Map<Long, Boolean> uidsMap = new HashMap<Long, Boolean>();
            List<Long> uids = new ArrayList<Long>();
            for (ParticipantInfo participant : participantUserMap.values()) {
                if (participant != null) {
                    if (!TextUtils.isEmpty(participant.uid)) {
                        Long uid = UidParser.parseUid(participant.uid);
                        if (!uidsMap.containsKey(uid) && uid != 0L) {
                            uidsMap.put(uid, true);
                            uids.add(uid);
                        }
                    }
                }
            }

            if (uids.size() == 0) {
                if (type == 2) {
                    AppUtils.toast(R.string.mail_participant_no_uid_call);
                } else if (type == 3) {
                    AppUtils.toast(R.string.mail_participant_no_uid_chat);
                } else if (type == 1) {
                    AppUtils.toast(R.string.mail_participant_no_uid_ding);
                }
            } else {
                showLoadingDialog();
                AsyncCallback eventListener = new AsyncCallback<List<UserProfileObject>>() {
                    public void onDataReceived(List<UserProfileObject> data) {
                        if (!AppUtils.isInvalid(MailParticipantActivity.this)) {
                            // The loading dialog is dismissed once the fetch returns.
                            MailParticipantActivity.this.dismissLoadingDialog();
                            if (data != null && !data.isEmpty()) {
                                openContactChooser(type, data);
                            }
                        }
                    }

                    public void onProgress(List<UserProfileObject> data, int progress) {
                    }

                    public void onException(String code, String reason) {
                        Logger2.log(TAG, code, reason);
                        if (!AppUtils.isInvalid(MailParticipantActivity.this)) {
                            MailParticipantActivity.this.dismissLoadingDialog();
                            AppUtils.toast(R.string.alm_cmail_status_code_network);
                        }
                    }
                };
                // The profile callback is wrapped with this activity before being passed to
                // fetchUserProfiles.
                eventListener = (AsyncCallback) CallbackProxyFactory.getInstance().newCallback(
                        eventListener, AsyncCallback.class, this);
                ContactInterface.getInstance().fetchUserProfiles(uids, eventListener);
            }
        }
    }

    /**
     * Unregisters the chooser receiver and drops pending revoke polls before super.onDestroy;
     * scheduleRevokeStatusQuery checks isDestroyed first, so the nulled handler is not used
     * afterwards.
     */
    @Override
    protected void onDestroy() {
        if (contactChooseReceiver != null) {
            LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).unregisterReceiver(contactChooseReceiver);
            contactChooseReceiver = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Scroll state 0 is SCROLL_STATE_IDLE: the adapter is told whether the list is moving, and all
     * rows are refreshed once it stops.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (participantAdapter != null) {
            participantAdapter.setScrolling(scrollState != 0);
            if (scrollState == 0) {
                participantAdapter.notifyDataSetChanged();
            }
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Handles taps on the revoke row only. Statuses 0, 4 and 5 open a confirm dialog, status 3
     * opens the revoke failure page for this account and mail, and statuses 1 and 2 (revoking) do
     * nothing.
     */
    public void onClick(View v) {
        int viewId = v.getId();
        if (R.id.revoke == viewId) {
            switch (revokeStatus) {
                case 0:
                case 4:
                case 5:
                    if (mailSnippet != null) {
                        MailTracker.track("mail_mailrecall_click");
                        long current = System.currentTimeMillis();
                        // mails older than 30 days can no longer be revoked
                        if (current - mailSnippet.timeStamp > 1000L * 60 * 60 * 24 * 30) {
                            AppUtils.toast(R.string.dt_cmail_revoke_fail_for_thrity_days);
                            return;
                        }
                        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this);
                        builder.setTitle(R.string.dt_cmail_sure_revoke).setMessage(R.string.dt_cmail_sure_revoke_des)
                                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The row is made unclickable before the request so a
                                        // second tap cannot revoke twice; doRevoke re-enables it
                                        // on failure, and queryRevokeStatus sets it again on each
                                        // status.
                                        revokeView.setClickable(false);
                                        doRevoke();
                                    }
                                })
                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                        builder.show();
                    }
                    break;
                case 3: {
                    Bundle bundle = new Bundle();
                    bundle.putString("account_name", accountName);
                    bundle.putString("mail_server_id", mailId);
                    navigateTo("/mail/revoke_fail.html", bundle);
                }
            }
        }
    }

    /**
     * Opens a group mail view when the row has address type 2 and the mail is self-sent or the
     * address is in the same organization, or when the address is a group address. In all other
     * cases it opens the address's user profile.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (participantAdapter == null) {
            Logger2.log(TAG, "click error adapter is null");
            return;
        }

        MailParticipantsModel participants = participantAdapter.getItem(position);
        if (participants == null) {
            Logger2.log(TAG, "click error model is null");
            return;
        }

        boolean isSelfSent = participantAdapter.isSelfSent();
        boolean isSameOrg = OrgManager.getInstance().isSameOrg(participants.recipientAddress, accountName);
        int addressType = participants.recipientAddressType;

        Logger2.log(TAG, TextFormatter.concat(
                "isSelfSent: ", String.valueOf(isSelfSent),
                ", isSameOrg: ", String.valueOf(isSameOrg),
                ", addressType: ", String.valueOf(addressType),
                ", address: ", participants.recipientAddress));
        if (((2 == addressType && (isSelfSent || isSameOrg)) || MailComposer.isGroupAddress(participants.recipientAddress))) {
            Logger2.log(TAG, "open groupmail");
            // The mail server id and the self-sent flag are passed only for self-sent mails;
            // isDingEnabled comes from the sender-alias check in showDingMenu.
            AccountManager.openGroupMail(this, accountName, participants.recipientAddress,
                    participants.recipientName, isDingEnabled, isSelfSent ? participants.mailServerId : null, isSelfSent, mailSnippet, null);
        } else {
            Logger2.log(TAG, "gotoUserProfilePage");
            if (participants == null) {
                Logger2.log(TAG, "gotoUserProfilePage fail for paricipants is null");
                return;
            }

            MailComposer.openUserProfile(MailParticipantActivity.this, participants.recipientAddress);
        }
    }

    /**
     * Opens the contact chooser with every fetched profile as a selected member. For a call it
     * caps the choice at 8 and excludes the current user. For a ding it also passes a checked
     * list. The "activity_identify" value is what the receiver in onCreate uses to route the
     * chooser's broadcast.
     */
    private void openContactChooser(final int type, List<UserProfileObject> data) {
        if (data != null && !data.isEmpty()) {
            final ArrayList<UserIdentityObject> selected = new ArrayList<UserIdentityObject>();
            final ArrayList<UserIdentityObject> checked = new ArrayList<UserIdentityObject>();
            Iterator iterator = data.iterator();

            while (iterator.hasNext()) {
                UserProfileObject p = (UserProfileObject) iterator.next();

                if (p != null) {
                    UserIdentityObject identity = UserIdentityObject.getUserIdentityObject(p);
                    selected.add(identity);
                }
            }

            // for a ding, pre-check the participants who have not read the mail yet
            if (participantAdapter != null && 1 == type) {
                // Example: if participants a@x and b@x have status "unread" and only a@x matches a
                // fetched profile's email, the checked list holds a@x's identity alone.
                List<MailParticipantsModel> sendParticipants = participantAdapter.getParticipants();
                Set<String> sendToAccounts = new HashSet<String>();
                if (sendParticipants != null && sendParticipants.size() > 0) {
                    Iterator participantIterator = sendParticipants.iterator();

                    while (participantIterator.hasNext()) {
                        MailParticipantsModel pm = (MailParticipantsModel) participantIterator.next();
                        if (pm != null && "unread".equals(pm.status)) {
                            sendToAccounts.add(pm.recipientAddress);
                        }
                    }
                }

                iterator = selected.iterator();

                while (iterator.hasNext()) {
                    UserIdentityObject identity = (UserIdentityObject) iterator.next();

                    if (identity.email != null && sendToAccounts.contains(identity.email)) {
                        checked.add(identity);
                    }
                }
            }
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this)
                    .to("https://qr.dingtalk.com/mail/selected.html", getPackageName(), new IntentRewriter() {
                        @Override
                        public Intent onIntentRewrite(Intent intent) {
                            intent.putParcelableArrayListExtra("seleced_members", selected);
                            if (type == 2) {
                                intent.putExtra("count_limit", 8);
                                intent.putExtra("count_limit_tips", R.string.conference_choose_limit);
                                intent.putExtra("activity_identify", "mail_participant_call");
                                String callTitle = getString(R.string.mail_call_title);
                                intent.putExtra("title", callTitle);
                                intent.putExtra("can_choose_current_user", false);
                            } else if (type == 1) {
                                intent.putExtra("count_limit_tips", R.string.ding_choose_limit);
                                intent.putExtra("activity_identify", "mail_participant_ding");
                                intent.putExtra("title", getString(R.string.tab_ding));
                                intent.putParcelableArrayListExtra("checked_members", checked);
                            }
                            return intent;
                        }
                    });
        }
    }

    /**
     * Posts a revoke status query after delay milliseconds: 0 after loading or revoking, 5000
     * while a revoke is in progress. Both scheduling and running are skipped once the activity is
     * destroyed, and nothing is posted for an invalid account.
     */
    private void scheduleRevokeStatusQuery(long delay) {
        if (!this.isDestroyed() && ValidationUtils.isAccountValid(this.accountName)) {
            Runnable runnable = new Runnable() {
                public void run() {
                    if (!MailParticipantActivity.this.isDestroyed()) {
                        queryRevokeStatus();
                    }
                }
            };
            handler.postDelayed(runnable, delay);
        }
    }

    /**
     * Looks up the stored mail for mailSnippet and, with the first result, opens a ding carrying
     * the chosen members, the mail as an attachment and a default title. An empty result or an
     * error sends nothing and shows no message.
     */
    private void sendDingToMembers(List<UserIdentityObject> selectedUsers) {
        if (selectedUsers != null && !selectedUsers.isEmpty()) {
            final List<UserIdentityObject> members = selectedUsers;
            List<MailSnippetModel> snippets = new ArrayList<MailSnippetModel>();
            snippets.add(mailSnippet);

            AccountManager.queryMailSnippets(snippets, ((EventButler) Doraemon.getArtifact("EVENTBUTLER"))
                    .newCallback(new AsyncCallback<List<MailDo>>() {
                        public void onDataReceived(List<MailDo> data) {
                            if (!AppUtils.isInvalid(MailParticipantActivity.this) && data != null && data.size() > 0) {
                                Bundle options = new Bundle();
                                options.putInt("ding_source", 10);
                                options.putParcelableArrayList("seleced_members", (ArrayList) members);
                                options.putParcelable("ding_attachment", DingAttachmentObject.getAttachment(data.get(0)));
                                options.putString("ding_text_content", getString(R.string.cmail_ding_default_title));
                                DingInterface.getInstance().sendDing(MailParticipantActivity.this, options);
                            }
                        }

                        public void onProgress(List<MailDo> data, int progress) {
                        }

                        public void onException(String code, String reason) {
                        }
                    }, AsyncCallback.class, this));
        }
    }

    /**
     * Used for mails that are not self-sent: replaces the adapter's rows with the result of
     * getMailInfoByMail when logged in. It does not update participantsMap, so performAction keeps
     * using the last bound map.
     */
    private void loadMailStatus() {
        if (AccountManager.isLoggedIn()) {
            ResultCallback<Map<String, List<MailParticipantsModel>>> callback = new ResultCallback<Map<String, List<MailParticipantsModel>>>() {
                @Override
                public void onSuccess(Map<String, List<MailParticipantsModel>> result) {
                    if (result == null) {
                        Logger2.log(TAG, "loadMailStatus fail for data is null");
                    } else {
                        participantAdapter.setParticipants(result);
                    }
                }

                @Override
                public void onException(AlimeiSdkException exception) {
                    Logger2.log(TAG, exception);
                }
            };

            MailAdditionalApi mailAdditionalApi = FolderDisplayerFactory.getMailAdditionalApi(this.accountName);
            if (mailAdditionalApi != null) {
                mailAdditionalApi.getMailInfoByMail(mailId, callback);
            } else {
                Logger2.log(TAG, "loadMailStatus fail for mailAdditionalApi is null");
            }
        }
    }

    /**
     * Fetches the participant map from the server. It binds it when no adapter exists yet,
     * otherwise it only replaces the adapter's rows, so participantsMap keeps the earlier map. It
     * then looks for any recipient with address type 1 or -1.
     */
    private void loadParticipantsMap() {
        if (AccountManager.isLoggedIn()) {
            ResultCallback listener = ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(
                    new ResultCallback<Map<String, List<MailParticipantsModel>>>() {
                        public void onSuccess(Map<String, List<MailParticipantsModel>> result) {
                            if (!AppUtils.isInvalid(MailParticipantActivity.this)) {
                                if (participantAdapter == null) {
                                    bindParticipants(result);
                                    participantAdapter.accountAliases = accountAliases;
                                } else {
                                    participantAdapter.setParticipants(result);
                                }
                                boolean needRefresh = false;

                                if (result != null) {
                                    Iterator iterator = result.entrySet().iterator();

                                    // The labelled loop skips the "from" list and stops at the
                                    // first matching recipient. For example, "to" types [0, 1]
                                    // stop at the second entry and show the footer. Nothing here
                                    // hides the footer again.
                                    outer:
                                    while (iterator.hasNext()) {
                                        Map.Entry<String, List<MailParticipantsModel>> entry = (Map.Entry) iterator.next();

                                        if (TextUtils.equals(entry.getKey(), "from")) continue;
                                        List<MailParticipantsModel> entries = entry.getValue();

                                        if (entries != null && !entries.isEmpty()) {
                                            Iterator modelIterator = entries.iterator();

                                            while (modelIterator.hasNext()) {
                                                MailParticipantsModel model = (MailParticipantsModel) modelIterator.next();

                                                if (model != null && (model.recipientAddressType == 1 || -1 == model.recipientAddressType)) {
                                                    needRefresh = true;
                                                    break outer;
                                                }
                                            }
                                        }
                                    }

                                    if (needRefresh) {
                                        ViewFinder.setVisible(participantFooter, true);
                                    }
                                }
                            }
                        }

                        public void onException(AlimeiSdkException exception) {
                            exception.printStackTrace();
                        }
                    }, ResultCallback.class, this);
            MailAdditionalApi api = FolderDisplayerFactory.getMailAdditionalApi(accountName);
            api.queryMailParticipantsMap(mailId, true, listener);
        }
    }

    /**
     * Maps the server revoke status onto the revoke row and stores it in revokeStatus for onClick.
     * A null result or an unlisted status hides the row. Errors show a network or business toast
     * and hide it too.
     */
    private void queryRevokeStatus() {
        if (ValidationUtils.isAccountValid(accountName)) {
            ResultCallback<RevokeStatusModel> callback = new ResultCallback<RevokeStatusModel>() {
                public void onSuccess(RevokeStatusModel result) {
                    if (!isDestroyed()) {
                        if (result != null) {
                            // Items that could not be revoked; for example, two failed items turn
                            // status 3 into a failure text formatted with "2" that stays clickable
                            // and leads to the failure page.
                            boolean hasReadMail = result.mFailedItemList != null && !result.mFailedItemList.isEmpty();
                            revokeStatus = result.mStatus;
                            switch (result.mStatus) {
                                case 0:
                                case 4:
                                case 5:
                                    revokeView.setVisibility(View.VISIBLE);
                                    revokeText.setText(R.string.dt_cmail_revoke_mail);
                                    revokeText.setVisibility(View.VISIBLE);
                                    progressView.setVisibility(View.GONE);
                                    revokeText.setTextColor(getResources().getColor(R.color.ui_common_alert_bg_color));
                                    revokeView.setClickable(true);
                                    return;
                                case 1:
                                case 2:
                                    // still revoking, poll again later
                                    revokeView.setVisibility(View.VISIBLE);
                                    revokeText.setText(R.string.dt_cmail_revoking);
                                    revokeText.setVisibility(View.VISIBLE);
                                    revokeText.setTextColor(getResources().getColor(R.color.ui_common_alert_bg_color));
                                    progressView.setVisibility(View.VISIBLE);
                                    revokeView.setClickable(false);
                                    // Status 1 or 2 keeps polling every five seconds until another
                                    // status arrives or the activity is destroyed.
                                    scheduleRevokeStatusQuery(1000 * 5);
                                    return;
                                case 3:
                                    revokeView.setVisibility(View.VISIBLE);
                                    revokeText.setVisibility(View.VISIBLE);
                                    progressView.setVisibility(View.GONE);
                                    if (hasReadMail) {
                                        revokeText.setText(String.format(getString(R.string.dt_cmail_revoke_fail), String.valueOf(result.mFailedItemList.size())));
                                        revokeText.setTextColor(getResources().getColor(R.color.ui_common_alert_bg_color));
                                        revokeView.setClickable(true);
                                    } else {
                                        revokeText.setText(R.string.dt_cmail_revoke_success);
                                        revokeText.setTextColor(getResources().getColor(R.color.ui_common_safe_bg_color));
                                        revokeView.setClickable(false);
                                    }
                                    return;
                            }
                        }

                        ViewFinder.setVisible(revokeView, false);
                    }
                }

                @Override
                public void onException(AlimeiSdkException exception) {
                    if (!isDestroyed()) {
                        if (exception != null) {
                            if (exception.isNetworkError()) {
                                AppUtils.toast(R.string.network_no_connection);
                            } else {
                                AppUtils.toast(exception.getRpcBusinessError());
                            }
                        }
                        ViewFinder.setVisible(revokeView, false);
                    }
                }
            };

            MailAdditionalApi mailAdditionalApi = FolderDisplayerFactory.getMailAdditionalApi(accountName);
            if (mailAdditionalApi != null) {
                mailAdditionalApi.queryRevokeMailStatus(mailId, callback);
            } else {
                Logger2.log(TAG, "queryRevokeStatus fail for obtain mailAdditionalApi fail");
            }
        }
    }

    /**
     * Requests the revoke. On success it polls status at once, which shows the revoking state and
     * keeps polling. On failure it re-enables the row and shows the error message. No request is
     * made when the API cannot be obtained.
     */
    private void doRevoke() {
        ResultCallback<Void> callback = new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                if (!isDestroyed()) {
                    scheduleRevokeStatusQuery(0);
                }
            }

            @Override
            public void onException(AlimeiSdkException exception) {
                if (!isDestroyed()) {
                    revokeView.setClickable(true);
                    AppUtils.toast(exception.getErrorMsg());
                }
            }
        };

        MailAdditionalApi mailAdditionalApi = FolderDisplayerFactory.getMailAdditionalApi(accountName);
        if (mailAdditionalApi != null) {
            mailAdditionalApi.revokeMail(mailId, callback);
        } else {
            Logger2.log(TAG, "doRevoke fail for obtain mailAdditionalApi fail");
        }
    }

    /**
     * Action waiting for participant info, -1 when none; set and cleared only in performAction and
     * participantLoadCallback.
     */
    private int pendingAction = -1;
    /**
     * Participant info by address, null until the first query in performAction returns; once set,
     * later actions skip the query.
     */
    protected Map<String, ParticipantInfo> participantUserMap;
    /**
     * Map last passed to bindParticipants; performAction reads its "to", "cc" and "from" lists.
     */
    private Map<String, List<MailParticipantsModel>> participantsMap;
    /**
     * Receives the participant info query, dismisses the loading dialog, keeps the map, gives the
     * adapter the snippet and map, then runs the stored action and resets pendingAction to -1.
     */
    private ParticipantQueryService.ResultListener participantLoadCallback = new ParticipantQueryService.ResultListener() {
        @Override
        public void onResult(Map<String, ParticipantInfo> result) {
            if (!isDestroyed()) {
                dismissLoadingDialog();
                participantUserMap = result;
                participantAdapter.setSnippet(mailSnippet);
                participantAdapter.setUserMap(result);
                pickContactsForType(pendingAction);
                pendingAction = -1;
            }
        }
    };
}
