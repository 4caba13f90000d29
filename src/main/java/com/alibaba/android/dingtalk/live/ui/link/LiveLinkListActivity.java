/*
 * Shows the group conversations linked to one live stream and lets the user link more or unlink
 * them. onCreate reads the "cid" and "liveUuid" extras, finishing at once if either is empty, then
 * asks LiveApi.queryUser for the linked and stopped ids and loads the linked conversations into
 * the adapter. Linking goes through the IM conversation chooser, whose result returns as a local
 * broadcast; the receiver turns it into ShareTarget objects, and shareInBatches sends them to
 * LiveApi.shareTo five at a time before reloading the list. Unlinking is a confirmed long press
 * that calls LiveApi.stopLive and records the cid in stoppedCids. Each load or removal broadcasts
 * the full linked-id list under "intent_action_link_live_cids_changed".
 */
package com.alibaba.android.dingtalk.live.ui.link;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.android.dingtalk.live.rpc.model.StopLiveReqObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkbase.widgets.views.RimetListEmptyView;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.base.model.MessageRecipientDataObject;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.GroupNickObject;
import com.alibaba.wukong.im.GroupNickService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.R;
import unnamed.ConversationAdapter;
import unnamed.QueryLiveSettingsRequest;
import unnamed.QueryUserRequest;
import unnamed.LiveSettingsResponse;
import unnamed.LiveApi;
import unnamed.LiveLogger;
import unnamed.UserAccountManager;
import unnamed.AppUtils;
import unnamed.CallbackProxyFactory;
import unnamed.IntentUtils;
import unnamed.AppStringUtils;
import unnamed.Logger;
import unnamed.IconFontDrawable;
import unnamed.ResourceUtils;
import unnamed.HashUtil;
import unnamed.ShareTarget;
import unnamed.UserQueryResponse;

public class LiveLinkListActivity extends DingtalkBaseActivity implements AdapterView.OnItemLongClickListener {
  private ListView listView;
  /**
   * adapter.getConversationIds() is the list of linked ids that the broadcasts, the chooser limit
   * and the batch merge all start from.
   */
  ConversationAdapter adapter;
  /**
   * Created and registered once in onCreate, and only when both extras are present; onDestroy
   * unregisters it and sets it back to null.
   */
  private BroadcastReceiver receiver;

  /**
   * Value of the "cid" extra; it goes into queryUser and shareTo requests and into the chooser
   * control.
   */
  private String conversationCid;
  String liveUuid;
  /**
   * Cids whose link was stopped, filled from the queryUser response and from successful deletes,
   * and handed to the chooser control. Deletes add a cid only if absent, but ids from the server
   * are appended without a duplicate check.
   */
  List<String> stoppedCids = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_link_list);

    if (mActionBar != null) {
      mActionBar.setTitle(R.string.dt_lv_link_live_list);
    }

    adapter = new ConversationAdapter(this);
    listView = (ListView)findViewById(R.id.list_view);
    listView.setAdapter(adapter);

    listView.setOnItemLongClickListener(this);

    conversationCid = IntentUtils.getStringExtra(getIntent(), "cid");
    liveUuid = IntentUtils.getStringExtra(getIntent(), "liveUuid");

    // cid is checked first, so when both extras are missing only the cid message is logged.
    boolean forward = true;
    if (TextUtils.isEmpty(conversationCid)) {
      Logger.log("live", null, "Link live init failed, cid is empty");
      forward = false;
    } else if (TextUtils.isEmpty(liveUuid)) {
      Logger.log("live", null, "Link live init failed, uuid is empty");
      forward = false;
    }

    if (!forward) {
      // Goes through the overridden finish below, so the orientation extra is still honoured on
      // this early exit.
      finish();
    } else {

      QueryUserRequest request = new QueryUserRequest();
      request.cid = conversationCid;
      request.liveUuid = liveUuid;
      showLoadingDialog();
      Callback<UserQueryResponse> callback = CallbackProxyFactory.create(new Callback<UserQueryResponse>() {
        @Override
        public void onSuccess(UserQueryResponse value) {
          dismissLoadingDialog();
          // A null response shows the empty view directly, without the ids broadcast that
          // loadConversations would send.
          if (value != null) {

            loadConversations(value.conversationIds);

            // Filled after loadConversations starts, which is enough because stoppedCids is read
            // only later, when the chooser is opened.
            if (value.stoppedCids != null && !value.stoppedCids.isEmpty()) {
              stoppedCids.addAll(value.stoppedCids);
            }

          } else {
            showEmptyView();
          }
        }

        @Override
        public void onProgress(UserQueryResponse data, int progress) {

        }

        @Override
        public void onException(String code, String reason) {
          // On failure only a toast is shown; the empty view is not set, so the list stays blank.
          dismissLoadingDialog();
          AppUtils.showErrorToast(code, reason);
          Logger.log("live", null, AppStringUtils.join("loadData failed code=", code, ", reason=" + reason));
        }
      }, Callback.class, this);
      LiveApi.getInstance().queryUser(request, callback);

      if (receiver == null) {
        receiver = new BroadcastReceiver() {
          @Override
          public void onReceive(Context context, Intent intent) {
            // Both the action and the "link_live_list" identifier must match;
            // openConversationChooser puts that identifier in the chooser bundle, so selections
            // made for other screens are ignored.
            if ("choose_enterprise_group_conversation".equals(intent.getAction())) {
              String id = intent.getStringExtra("activity_identify");
              if ("link_live_list".equals(id)) {
                try {
                  // Unchecked cast; any exception in this block, including a ClassCastException,
                  // is swallowed by the outer catch and the whole selection is dropped.
                  ArrayList<MessageRecipientDataObject> list = (ArrayList<MessageRecipientDataObject>) intent.getSerializableExtra("conversation");
                  if (list != null && !list.isEmpty()) {

                    List<ShareTarget> shareTargets = new ArrayList<>(list.size());

                    for (MessageRecipientDataObject recipient : list) {
                      if (recipient != null && recipient.getData() instanceof DingtalkConversation) {
                        DingtalkConversation conversation = (DingtalkConversation) recipient.getData();
                        // A target is built from the IM conversation object when present,
                        // otherwise from the string map; a recipient with neither is skipped.
                        Conversation wukongConv = conversation.mConversation;
                        if (wukongConv != null) {

                          ShareTarget shareTarget = new ShareTarget();
                          shareTarget.cid = wukongConv.conversationId();
                          shareTarget.nickname = resolveNickname(shareTarget.cid);
                          shareTarget.conversationData = IMInterface.getInstance().getConversationData(wukongConv);
                          shareTargets.add(shareTarget);

                        } else if (conversation.mConversationMap != null) {

                          ShareTarget shareTarget = new ShareTarget();
                          shareTarget.cid = conversation.mConversationMap.get("cid");
                          shareTarget.nickname = resolveNickname(shareTarget.cid);
                          try {
                            // Stays 0 when the map has no "tag". A tag that is not an integer
                            // throws inside this try, leaving conversationData null while the
                            // target is still added below.
                            long conversationType = 0;
                            String tag = conversation.mConversationMap.get("tag");
                            if (tag != null) {
                              conversationType = HashUtil.hash(Integer.valueOf(tag));
                            }
                            shareTarget.conversationData = IMInterface.getInstance().buildConversationData(conversationType, (Map) conversation.mExtension);
                          } catch (Exception e) {
                            //ignore
                          }
                          shareTargets.add(shareTarget);
                        }

                      }
                    }

                    if (!shareTargets.isEmpty()) {
                      // Starts the batch chain at position 0 with an empty, mutable success list
                      // that each batch appends to.
                      shareInBatches(shareTargets, new ArrayList<String>(), 0);
                    }
                  }
                } catch (Exception e) {
                  //ignore
                }
              }
            }
          }
        };

        IntentFilter filter = new IntentFilter("choose_enterprise_group_conversation");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
      }
    }
  }

  @Override
  protected String getPageName() {
    return "Live_GroupList";
  }

  @Override
  protected String getPageSpmCnt() {
    return "a2q1a.12367226";
  }

  final void showEmptyView() {
    // The guard makes this a one-time setup, so the repeated calls after every load cost nothing;
    // the ListView itself shows the view only while the adapter is empty.
    if (listView.getEmptyView() == null) {
      RimetListEmptyView emptyView = (RimetListEmptyView) findViewById(R.id.empty_view);
      emptyView.setEmptyIconFontResource(R.string.icon_group_live);
      emptyView.setEmptyTextContent(R.string.dt_lv_link_live_empty_title);
      emptyView.setEmptyDescription(R.string.dt_lv_link_live_empty_description);
      emptyView.setEmptyActionText(R.string.dt_lv_link_live_choose_conv);
      emptyView.setEmptyActionBackgroundResource(R.drawable.ui_common_level1_button_bg);
      emptyView.setEmptyActionListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          openConversationChooser();

          // The tap is recorded with the "Add" tag, while the menu button records "Plus".
          CallbackProxyFactory.getInstance().uploadClickPropsWithSpmD("Add");
        }
      });
      listView.setEmptyView(emptyView);
    }
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    boolean consumed = false;
    if (parent != null && parent.getAdapter() != null) {
      Object item = parent.getAdapter().getItem(position);
      if (item instanceof Conversation) {
        final Conversation conversation = (Conversation)item;
        new DDAppCompatAlertDialog.Builder(this).setItems(new String[]{getString(R.string.and_chat_menu_delete)}, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            new DDAppCompatAlertDialog.Builder(LiveLinkListActivity.this).setMessage(getString(R.string.dt_lv_link_live_del_confirm_message, conversation.title())).setPositiveButton(R.string.dt_common_delete, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                if (conversation != null) {

                  showLoadingDialog();
                  StopLiveReqObject model = new StopLiveReqObject();
                  model.cid = conversation.conversationId();
                  model.liveUuid = liveUuid;
                  // The nickname is the user's group nick in that conversation, falling back to
                  // the account nickname.
                  model.nickname = resolveNickname(conversation.conversationId());

                  Callback<Void> callback = new Callback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                      dismissLoadingDialog();
                      // The row is removed only on server success; on failure it stays and a retry
                      // toast is shown.
                      adapter.removeConversation(conversation);

                      if (!stoppedCids.contains(conversation.conversationId())) {
                        stoppedCids.add(conversation.conversationId());
                      }
                      // Passing null adds nothing, so the broadcast carries the adapter's ids
                      // after the removal.
                      addCidsAndBroadcast(null);
                    }

                    @Override
                    public void onProgress(Void aVoid, int i) {

                    }

                    @Override
                    public void onException(String errorCode, String reason) {
                      dismissLoadingDialog();
                      Logger.log("live", null, AppStringUtils.join("handleStopLiveLink failed, errorCode=", errorCode, ", reason=" + reason));
                      AppUtils.showToast(R.string.dt_lv_stop_live_failed_retry);
                    }
                  };
                  LiveApi.getInstance().stopLive(model, callback);
                }
              }
            }).setNegativeButton(R.string.dt_common_cancel, null).show();
          }
        }).show();

        consumed = true;
      }
    }
    return consumed;
  }

  @Override
  public void finish() {
    super.finish();

    try {
      // After the base finish, on API 27 and above, a landscape value in
      // "intent_extra_orientation_when_finish" is requested; any other value is ignored, and any
      // Throwable here is swallowed.
      if (Build.VERSION.SDK_INT >= 27) {
        int requestOrientation = IntentUtils.getIntExtra(getIntent(), "intent_extra_orientation_when_finish", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        if (requestOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
          setRequestedOrientation(requestOrientation);
        }
      }
    } catch (Throwable e) {

    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();

    // Records "Close" after the base class has handled the back press.
    CallbackProxyFactory.getInstance().uploadClickPropsWithSpmD("Close");
  }

  @Override
  protected void onDestroy() {
    // The null check covers an early finish in onCreate, where no receiver was registered.
    if (receiver != null) {
      LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
      receiver = null;
    }
    super.onDestroy();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    String addIcon = getString(R.string.icon_add);
    int iconColor = ResourceUtils.getColor(R.color.ui_common_theme_icon_bg_color);
    IconFontDrawable drawable = new IconFontDrawable(addIcon, iconColor);
    // The add icon is sized to 24dp in both directions so it fits the action bar.
    int iconSize = AppUtils.dipToPx(this, 24.0f);
    drawable.intrinsicHeight = iconSize;
    drawable.intrinsicWidth = iconSize;
    // Item id 1 is the value matched in onOptionsItemSelected.
    MenuItem menuItem = menu.add(0, 1, 0, R.string.dt_lv_link_live_choose_conv);
    menuItem.setIcon(drawable);
    menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean result;
    switch (item.getItemId()) {
      case 1:
        openConversationChooser();
        CallbackProxyFactory.getInstance().uploadClickPropsWithSpmD("Plus");
        result = true;
        break;
      // Records "Close", then falls through to default so the base class still handles the up
      // button.
      case android.R.id.home:
        CallbackProxyFactory.getInstance().uploadClickPropsWithSpmD("Close");
      default:
        result = super.onOptionsItemSelected(item);
        break;
    }
    return result;
  }

  private void openConversationChooser() {
    ArrayList<String> totalCids = adapter.getConversationIds();

    Bundle data = new Bundle();
    data.putBoolean("search_mode_enabled", true);
    // Caps the selection at 45 linked in total, e.g. 12 already linked leaves 33 choices.
    int maxGroup = 45 - totalCids.size();
    data.putInt("count_limit", maxGroup);
    data.putInt("choose_mode", 0);
    data.putString("activity_identify", "link_live_list");
    data.putString("title", getString(R.string.dt_lv_link_live_choose_conv));
    data.putSerializable("confirm_fetcher", new LiveConfirmFetcher());

    // The control gets the owning cid, the linked ids and the stopped ids.
    data.putSerializable("intent_key_choose_control", new LiveConversationChooseControl(conversationCid, totalCids, stoppedCids));
    IMInterface.getInstance().startConversationChooser(this, data);
  }

  /**
   * Looks up the current user's group nick in cid synchronously; if none is found or it is empty,
   * the account nickname is returned.
   */
  private static String resolveNickname(String cid) {
    String nickname = null;
    GroupNickService groupNickService = IMEngine.getIMService(GroupNickService.class);
    GroupNickObject nickObject = groupNickService.getGroupNickSync(cid, UserAccountManager.getInstance().getUserId(), true);
    if (nickObject != null) {
      nickname = nickObject.getGroupNick();
    }
    if (TextUtils.isEmpty(nickname)) {
      nickname = UserAccountManager.getInstance().getNickname();
    }
    return nickname;
  }

  private void addCidsAndBroadcast(List<String> cids) {
    // Starts from the adapter's ids and appends each new cid not already present, e.g. adapter [a,
    // b] plus [b, c] broadcasts [a, b, c]; the adapter itself is not changed here.
    ArrayList<String> totalCids = adapter.getConversationIds();
    if (cids != null && !cids.isEmpty()) {
      for (String cid : cids) {
        if (!totalCids.contains(cid)) {
          totalCids.add(cid);
        }
      }
    }

    Intent intent = new Intent("intent_action_link_live_cids_changed").putStringArrayListExtra("conversation_ids", totalCids);
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
  }

  final void loadConversations(List<String> cids) {
    // The broadcast goes out before the fetch, so listeners get the ids even when the list is
    // empty or the fetch fails.
    addCidsAndBroadcast(cids);

    if (cids != null && !cids.isEmpty()) {
      showLoadingDialog();
      ConversationService service = IMEngine.getIMService(ConversationService.class);
      Callback<List<Conversation>> callback = new Callback<List<Conversation>>() {
        @Override
        public void onSuccess(List<Conversation> conversations) {
          dismissLoadingDialog();
          // Rows are shown only once ConversationService returns; on failure the empty view is set
          // up instead.
          adapter.setConversations(conversations);
          showEmptyView();
        }

        @Override
        public void onProgress(List<Conversation> conversations, int i) {

        }

        @Override
        public void onException(String code, String reason) {
          showEmptyView();
          dismissLoadingDialog();
          Logger.log("live", null, AppStringUtils.join("getConversations failed code=", code, ", reason=" + reason));
        }
      };
      callback = CallbackProxyFactory.create(callback, Callback.class, this);
      service.getConversations(callback, cids);


    } else {
      //show empty view
      showEmptyView();
    }

  }

  /**
   * Finds targets whose cid is not in successCids, where a null successCids counts every target as
   * failed, and fetches those conversations to show their titles in a dialog. Returns true when
   * any share failed, so the caller stays open for the dialog, e.g. targets [a, b, c] and
   * successes [b] give failed [a, c] and true.
   */
  private boolean reportFailedShares(List<ShareTarget> shareTargets, List<String> successCids) {

    if (shareTargets != null && !shareTargets.isEmpty()) {

      List<String> failCids = new ArrayList<>(shareTargets.size());
      for (ShareTarget shareTarget : shareTargets) {
        if (shareTarget != null && (successCids == null || !successCids.contains(shareTarget.cid))) {
          failCids.add(shareTarget.cid);
        }
      }

      if (!failCids.isEmpty()) {
        ConversationService service = IMEngine.getIMService(ConversationService.class);
        LiveLogger.log(AppStringUtils.join("notifySharePartFailed, failedCids=" + failCids.toString()));

        Callback<List<ConversationImpl>> callback = new Callback<List<ConversationImpl>>() {
          @Override
          public void onSuccess(List<ConversationImpl> conversations) {

            // The dialog is skipped when no conversations come back or the activity is no longer
            // valid; titles are joined with ", ".
            if (conversations != null && !conversations.isEmpty() && AppUtils.isActivityValid(LiveLinkListActivity.this)) {

              DDStringBuilder ddStringBuilder = DDStringBuilderProxy.getDDStringBuilder();
              Iterator<ConversationImpl> iterator = conversations.iterator();
              while (iterator.hasNext()) {
                ConversationImpl conversation = iterator.next();
                if (conversation != null) {
                  ddStringBuilder.append(conversation.title());

                  if (iterator.hasNext()) {
                    ddStringBuilder.append(", ");
                  }
                }
              }

              String message = getString(R.string.dt_lv_share_part_failed, ddStringBuilder.toString());
              new DDAppCompatAlertDialog.Builder(LiveLinkListActivity.this)
                      .setMessage(message)
                      .setPositiveButton(R.string.dt_common_i_know, null)
                      .show();
            }
          }

          @Override
          public void onProgress(List<ConversationImpl> conversations, int i) {
          }

          @Override
          public void onException(String code, String reason) {
            LiveLogger.log(AppStringUtils.join("Link getConversations failed, code=", code, ", reason=", reason));
          }
        };

        // The callback is wrapped only while the activity is valid; otherwise the bare callback
        // runs, and its onSuccess checks validity itself.
        if (AppUtils.isActivityValid(this)) {
          callback = CallbackProxyFactory.create(callback, Callback.class, this);
        }

        service.getConversations(callback, failCids);

        // Returns true even if the title lookup later fails, so the screen stays open without a
        // dialog.
        return true;
      }
    }

    return false;
  }

  /**
   * Sends shareTargets in batches of five, calling itself from each callback with the next start
   * index until the index reaches the size. For example, 12 targets go out as [0,5), [5,10) and
   * [10,12), then a call with 12 takes the final branch. The loading dialog is shown on every call
   * and dismissed only in that final branch.
   */
  final void shareInBatches(@NonNull List<ShareTarget> shareTargets, @NonNull List<String> successCids, int startPosition) {
    showLoadingDialog();
    if (startPosition >= shareTargets.size()) {
      dismissLoadingDialog();
      // Merges the successful cids after the existing ones without duplicates; loadConversations
      // then broadcasts and fetches the merged list.
      ArrayList<String> mergedCids = new ArrayList<>(adapter.getConversationIds());
      for (String cid : successCids) {
        if (!mergedCids.contains(cid)) {
          mergedCids.add(cid);
        }
      }
      loadConversations(mergedCids);

      if (successCids != null && !successCids.isEmpty()) {
        // Shared ids are broadcast only when at least one share succeeded.
        Intent intent = new Intent("intent_action_link_live_shared_cids").putStringArrayListExtra("conversation_ids", new ArrayList<String>(successCids));
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
      }

      boolean hasFailedShares = reportFailedShares(shareTargets, successCids);
      // The screen closes only when every target succeeded; otherwise it stays open for the
      // failure dialog.
      if (!hasFailedShares) {
        finish();
      }
    } else {

      final int pageSize = 5;
      final int endPosition = Math.min(startPosition + pageSize, shareTargets.size());

      QueryLiveSettingsRequest model = new QueryLiveSettingsRequest();
      model.cid = conversationCid;
      model.liveUuid = liveUuid;
      // subList is a view backed by shareTargets, so that list must not change structurally while
      // a batch is in flight.
      model.targets = shareTargets.subList(startPosition, endPosition);

      Callback<LiveSettingsResponse> callback = new Callback<LiveSettingsResponse>() {
        @Override
        public void onSuccess(LiveSettingsResponse rsp) {

          // A batch that returns no successCids adds nothing, so all its targets are reported as
          // failed at the end.
          if (rsp != null && rsp.successCids != null && !rsp.successCids.isEmpty()) {
            successCids.addAll(rsp.successCids);
          } else {
            Logger.log("live", null, "shareTo return success, but return ShareToRspModel or it's successCids is empty");
          }
          shareInBatches(shareTargets, successCids, endPosition);
        }

        @Override
        public void onProgress(LiveSettingsResponse liveSettingsResponse, int i) {
        }

        @Override
        public void onException(String code, String reason) {
          Logger.log("live", null, AppStringUtils.join("shareTo failed code=", code, ", reason=", reason, ", index=", String.valueOf(startPosition)));
          // A failed batch is logged and skipped, not retried; its targets end up in the failure
          // dialog.
          shareInBatches(shareTargets, successCids, endPosition);
        }
      };
      callback = CallbackProxyFactory.create(callback, Callback.class, this);
      LiveApi.getInstance().shareTo(model, callback);
    }
  }

}
