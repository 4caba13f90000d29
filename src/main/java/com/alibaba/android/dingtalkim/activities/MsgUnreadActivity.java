package com.alibaba.android.dingtalkim.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.ding.base.interfaces.DingInterface;
import com.alibaba.android.ding.base.objects.DingCreateInfo;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.widgets.views.WrapGridView;
import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.MessageReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppContextHolder;
import unnamed.AppUtils;
import unnamed.CallbackProxyFactory;
import unnamed.ConversationUtils;
import unnamed.AsyncCallback;
import unnamed.MemberAdapter;
import unnamed.MemberEntry;
import unnamed.MemberItem;
import unnamed.MemberListResult;
import unnamed.MessageUtils;
import unnamed.PreferenceStore;
import com.alibaba.android.rimet.R;
import unnamed.ServiceLocator;

public class MsgUnreadActivity extends IMBaseActivity {
	static final String TAG = MsgUnreadActivity.class.getSimpleName();
	private final int guideMenuId = 2;
	ScrollView scrollView;
	LinearLayout loadingLayout;
	MemberAdapter unreadAdapter;
	MemberAdapter readAdapter;
	private WrapGridView unconfirmedGrid;
	private WrapGridView receivedGrid;
	private TextView unreadCountView;
	private TextView readCountView;
	View emptyView;
	Message message = null;
	List<UserProfileObject> unreadMembers = new ArrayList<UserProfileObject>();
	List<UserProfileObject> readMembers = new ArrayList<UserProfileObject>();

	/**
	 * Both member callbacks are created through EventButler with this activity. Every list result
	 * reaches the UI through these two fields.
	 */
	AsyncCallback unreadCallback = ((EventButler) Doraemon.getArtifact("EVENTBUTLER"))
			.newCallback(new UnreadMembersCallback(), AsyncCallback.class, this);
    AsyncCallback readCallback = ((EventButler) Doraemon.getArtifact("EVENTBUTLER"))
                                         .newCallback(new ReadMembersCallback(), AsyncCallback.class, this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unread_members);

		// Ends the phase timed before this activity opened and starts timing onCreate, which is
		// ended after the load request is issued.
		Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
		statistics.endOffLineSubDurationStatistics("unread_message", "to_msg_unread_activity");
		statistics.startOffLineSubDurationStatistics("unread_message", "msg_unread_activity_onCreate");

		emptyView = findViewById(R.id.tv_empty);
		emptyView.setVisibility(View.GONE);
		emptyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMessageReceivers();
			}
		});
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		loadingLayout = (LinearLayout) findViewById(R.id.ll_unread_loading);
		unconfirmedGrid = (WrapGridView) findViewById(R.id.grid_unconfirmed);
		receivedGrid = (WrapGridView) findViewById(R.id.grid_received);
		readCountView = (TextView) findViewById(R.id.tv_read_count);
		unreadCountView = (TextView) findViewById(R.id.tv_unread_count);

		final Intent intent = getIntent();
		if (intent != null) {
			// With no "message" extra this stays null, and both adapters are built with null.
			this.message = (Message) intent.getSerializableExtra("message");
		}
		unreadAdapter = new MemberAdapter(MsgUnreadActivity.this, message);
		readAdapter = new MemberAdapter(MsgUnreadActivity.this, message);

		unconfirmedGrid.setAdapter(unreadAdapter);
		receivedGrid.setAdapter(readAdapter);

		unconfirmedGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				UserProfileObject userVO;
				// Position is range-checked against the adapter before getItem is called.
				if (position >= 0 && position < unreadAdapter.getCount()) {
					MemberItem item = (MemberItem) unreadAdapter.getItem(position);
					userVO = item.profile;
					if (userVO != null) {
						ContactInterface.getInstance().showUserProfile(MsgUnreadActivity.this, userVO.uid);
					}
				}
			}
		});
		receivedGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				UserProfileObject userVO = null;
				if (position >= 0 && position < readAdapter.getCount()) {
					MemberItem item = (MemberItem) readAdapter.getItem(position);
					userVO = item.profile;
					if (userVO != null) {
						ContactInterface.getInstance().showUserProfile(MsgUnreadActivity.this, userVO.uid);
					}
				}
			}
		});
		loadMessageReceivers();

		statistics.endOffLineSubDurationStatistics("unread_message", "msg_unread_activity_onCreate");

		IntentFilter nickChangeFilter = new IntentFilter();
		nickChangeFilter.addAction("com.workapp.alias_change");

		((EventButler) Doraemon.getArtifact("EVENTBUTLER")).registerLocalReceiver(new UnreadActivityNickChangeReceiver(),
				this, nickChangeFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void loadMessageReceivers() {
		// These resets let a retry from the empty view start from the loading state.
		loadingLayout.setVisibility(View.VISIBLE);
		scrollView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);

		// A request is made only for a message with a non-zero id. With a null message or id 0,
		// the loading layout stays shown and nothing is fetched.
		if (message != null && 0 != message.messageId()) {
			final Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
			statistics.startOffLineSubDurationStatistics("unread_message", "message_receivers");

			message.messageReceivers(((EventButler) Doraemon.getArtifact("EVENTBUTLER"))
					.newCallback(new Callback() {

						@Override
						public void onProgress(Object data, int progress) {

						}

						@Override
						public void onSuccess(Object data) {
							final List<MessageReceiver> receivers = (List<MessageReceiver>) data;

							statistics.endOffLineSubDurationStatistics("unread_message", "message_receivers");

							if (receivers != null && receivers.size() > 0) {

								final MemberListResult unreadResult = new MemberListResult();
								final MemberListResult readResult = new MemberListResult();

								final ArrayList<MemberEntry> unreadList = new ArrayList<MemberEntry>();
								final ArrayList<MemberEntry> readList = new ArrayList<MemberEntry>();

								unreadResult.members = unreadList;
								readResult.members = readList;
								// Keyed by the receiver's openId, while profiles are matched back
								// by uid at the lookup below, so both must be the same id. A
								// receiver listed twice keeps only its last entry in the map,
								// though its id is queued twice.
								final Map<Long, MemberEntry> userMap = new HashMap<Long, MemberEntry>();

								final List<Long> userIds = new ArrayList<Long>();
								for (MessageReceiver r : receivers) {
									final MemberEntry entry = new MemberEntry();
									entry.readStatus = r.readStatus().typeValue();

									userIds.add(r.user().openId());

									userMap.put(r.user().openId(), entry);
								}

								statistics.startOffLineSubDurationStatistics("unread_message", "get_user_profile_list");

								ContactInterface.getInstance().getUserProfileList(userIds,
										((EventButler) Doraemon.getArtifact("EVENTBUTLER"))
												.newCallback(new AsyncCallback() {

													@Override
													public void onDataReceived(Object data) {
														final List<UserProfileObject> userProfiles = (List<UserProfileObject>) data;
														if (userProfiles != null) {
															for (UserProfileObject user : userProfiles) {

																// A receiver whose profile does not come back is
																// left out of both lists.
																MemberEntry entry = userMap.get(user.uid);
																if (entry != null) {
																	entry.profile = user;
																	// Any read status other than READ counts as unread.
																	if (entry.readStatus == Message.ReadStatus.READ
																			.typeValue()) {

																		// 已读列表不包含当前用户自己
																		if (entry.profile.uid != AppContextHolder
																				.get().userContext
																				.getCurrentUid()) {
																			readList.add(entry);
																		}
																	} else {

																		unreadList.add(entry);
																	}
																}
															}
														}
														// Both results are dispatched only after every
														// returned profile has been sorted, so each list is
														// complete when its callback runs.
														unreadCallback.onDataReceived(unreadResult);
														readCallback.onDataReceived(readResult);

														statistics.endOffLineSubDurationStatistics("unread_message",
																"get_user_profile_list");
														statistics.endOffLineDurationStatistics("unread_message");
														statistics.endDurationStatistics("DD","unread_message","totalTime");
													}

													@Override
													public void onProgress(Object data, int progress) {

													}

													@Override
													public void onException(String code, String reason) {
														// A profile lookup failure is reported only through
														// the unread callback, which hides the loading
														// layout and shows the error toast. The read list is
														// not notified.
														unreadCallback.onException(code, reason);
														// On failure the pending timing is removed rather
														// than ended.
														statistics.removeOffLineDurationStatistics("unread_message");
													}
												}, AsyncCallback.class, MsgUnreadActivity.this));
							} else if (receivers == null || receivers.size() == 0) {

								// With no receivers, only the empty view is shown. Tapping it
								// calls loadMessageReceivers() again.
								loadingLayout.setVisibility(View.GONE);
								scrollView.setVisibility(View.GONE);
								emptyView.setVisibility(View.VISIBLE);

							}
						}

						@Override
						public void onException(String code, String reason) {
							unreadCallback.onException(code, reason);
							statistics.removeOffLineDurationStatistics("unread_message");
						}
					}, Callback.class, MsgUnreadActivity.this));
		}
	}

	final class UnreadMembersCallback implements AsyncCallback {
		@Override
		public void onDataReceived(Object data) {

			MemberListResult result = (MemberListResult) data;
			if (result != null) {
				if (result.members != null) {
					loadingLayout.setVisibility(View.GONE);

					if (result.members != null) {
						// Members are de-duplicated by uid. Because the list is rebuilt from
						// HashMap values, the display order is not the order the entries arrived
						// in.
						Map<Long, UserProfileObject> userMap = new HashMap<Long, UserProfileObject>();
						for (MemberEntry entry : result.members) {
							if (entry != null && entry.profile != null) {
								userMap.put(entry.profile.uid, entry.profile);
							}
						}
						// A result without any profiles leaves the previous unreadMembers, adapter
						// contents and count text unchanged.
						if (userMap.size() > 0) {
							// unreadMembers is also the receiver list used when sending a DING
							// from the action bar button.
							unreadMembers = new ArrayList<UserProfileObject>(userMap.values());
						}
					}
					if (unreadMembers != null && unreadMembers.size() > 0) {
					    List<MemberItem> item = new ArrayList<MemberItem>();
					   for(UserProfileObject u : unreadMembers){
						    MemberItem it = new MemberItem();
						    it.profile = u;
						    item.add(it);
					    }
						unreadAdapter.setMembers(item);// 刷新数据源

						// 消息读取情况，刷新成员头像显示布局

						unreadAdapter.notifyDataSetChanged();

						// 刷新未确认阅读消息数量文字
						unreadCountView.setText(getString(R.string.msg_unread_count,
								unreadMembers.size()));

					}
				}
				new Handler().post(new Runnable() {

					@Override
					public void run() {
					}
				});

			}
		}

		@Override
		public void onProgress(Object data, int progress) {
		}

		@Override
		public void onException(final String code, final String reason) {
			loadingLayout.setVisibility(View.GONE);
			AppUtils.showToast(R.string.load_error);

		}
	}

	final class ReadMembersCallback implements AsyncCallback {
		@Override
		public void onDataReceived(Object data) {

			MemberListResult result = (MemberListResult) data;
			if (result != null) {
				if (result.members != null) {
					loadingLayout.setVisibility(View.GONE);

					if (result.members != null) {
						// Same de-duplication by uid as the unread list, with the same loss of
						// arrival order.
						Map<Long, UserProfileObject> userMap = new HashMap<Long, UserProfileObject>();
						for (MemberEntry entry : result.members) {
							if (entry != null && entry.profile != null) {
								userMap.put(entry.profile.uid, entry.profile);
							}
						}
						// A result without any profiles leaves the previous readMembers, adapter
						// contents and count text unchanged.
						if (userMap.size() > 0) {
							readMembers = new ArrayList<UserProfileObject>(userMap.values());
						}
					}
					if (readMembers != null && readMembers.size() > 0) {
						List<MemberItem> item = new ArrayList<MemberItem>();
						for(UserProfileObject u : readMembers){
						    MemberItem it = new MemberItem();
						    it.profile = u;
						    item.add(it);
					    }
						 readAdapter.setMembers(item);// 刷新数据源

						// 消息读取情况，刷新成员头像显示布局

						readAdapter.notifyDataSetChanged();

						// 刷新已确认阅读消息数量文字
						readCountView.setText(getString(R.string.msg_read_count,
								readMembers.size()));

					}
				}
				new Handler().post(new Runnable() {

					@Override
					public void run() {
					}
				});

			}
		}

		@Override
		public void onProgress(Object data, int progress) {
		}

		@Override
		public void onException(final String code, final String reason) {
			loadingLayout.setVisibility(View.GONE);
			AppUtils.showToast(R.string.load_error);

		}
	}

	/**
	 * 昵称变更后刷新两个成员列表的显示
	 */
	final class UnreadActivityNickChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the existing rows are redrawn. Profiles are not fetched again.
			unreadAdapter.notifyDataSetChanged();
			readAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// The guide item is always added. Its click is handled in onOptionsItemSelected by
		// guideMenuId.
		MenuItem item = menu.add(0, guideMenuId, 0, R.string.experience);
		item.setIcon(R.drawable.ic_actbar_guide);
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		if (message != null) {

			MessageContent content = message.messageContent();

			// The DING button is shown only when the message has content and
			// MessageUtils.canCancelRemind allows it.
			if (content != null && MessageUtils.canCancelRemind(message)) {
				MenuItem textItem = menu.add(0, Menu.FIRST, 0, getString(R.string.ding_txt_cancel_remind));
				View view = getLayoutInflater().inflate(R.layout.actbar_button, null);
				Button btn = (Button) view.findViewById(R.id.btn_ok);
				btn.setText(R.string.ding_do_a_ding);
				// This item uses a custom action view, so taps reach this button listener, not
				// onOptionsItemSelected.
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Clears the "firs_chat_ding_guide" preference as soon as the button is
						// tapped, before the conversation is fetched.
						PreferenceStore.putBoolean(AppContextHolder.get().userContext(), "firs_chat_ding_guide", false);

						ConversationDingCallback event = new ConversationDingCallback();
						if (message != null) {
							// The conversation is looked up by id before the DING is built. A
							// lookup failure shows the load error toast, and no DING is created.
							String conversationId = message.conversation().conversationId();
							IMEngine
									.getIMService(ConversationService.class)
									.getConversation(
											((EventButler) Doraemon.getArtifact("EVENTBUTLER"))
													.newCallback(
															new Callback() {

																@Override
																public void onSuccess(Object data) {
																	event.onDataReceived(data);
																}

																@Override
																public void onProgress(Object data, int progress) {

																}

																@Override
																public void onException(String code, String reason) {
																	AppUtils.showToast(R.string.load_error);

																}
															}, Callback.class, MsgUnreadActivity.this),
											conversationId);
						}

					}
				});
				textItem.setActionView(view);
				textItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == guideMenuId) {
			LightAppRuntimeReverseInterface lightAppRuntimeReverseInterface = ServiceLocator.get().get(
					LightAppRuntimeReverseInterface.class);
			Bundle bundle = new Bundle();
			bundle.putString(
					"url",
					"https://tms.example/markets/app/miniappding?lwfrom=20150826204224736&type=" + "ding"
					);
			lightAppRuntimeReverseInterface.navToCommonWebView(this, bundle);
			// Returning false does not mark the event as consumed, even though the web view has
			// already been opened.
			return false;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 获取会话后对未读成员再发一个DING
	 */
	final class ConversationDingCallback implements AsyncCallback {
		private boolean dispatched = false;

		@Override
		public void onDataReceived(Object data) {
			dingConversation((Conversation) data);
		}

		@Override
		public void onProgress(Object data, int progress) {

		}

		@Override
		public void onException(String code, String reason) {

		}

		/**
		 * Sends a DING to the current unreadMembers. With no unread members the receiver list is
		 * empty.
		 */
		public void dingConversation(Conversation conversation) {
			if (conversation != null) {
				CallbackProxyFactory.get().ctrlClicked("chat_unread_user_ding");

				List<Long> toIds = new ArrayList<Long>();
				if (unreadMembers != null && unreadMembers.size() > 0) {
					for (UserProfileObject member : unreadMembers) {
						if (member != null) {
							toIds.add(member.uid);
						}
					}
				}
				Message sourceMessage = message;

				DingCreateInfo.Builder builder = new DingCreateInfo.Builder();
				builder.setCreateType(0).setReceiverIds(toIds).setRemindType(1).setFrom("im");

				// The conversation id and DING source are set only when the id is non-empty.
				if (conversation != null && !TextUtils.isEmpty(conversation.conversationId())) {
					builder.setConversationId(conversation.conversationId());
					builder.setDingSource(ConversationUtils.toDingSource(conversation));
				}

				// Attaches the originating message and its id when one was passed in.
				if (sourceMessage != null) {
					builder.setMessage(sourceMessage);
					builder.setMessageId(sourceMessage.messageId());
				}

				DingCreateInfo dingCreateInfo = builder.info;

				DingInterface.getInstance().createDing(MsgUnreadActivity.this, dingCreateInfo);
				// The activity closes right after handing off to createDing.
				finish();
			}
		}
	}
}
