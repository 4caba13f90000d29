/*
 * Shows the detail screen of one group red-packet cluster: a header that summarizes the cluster
 * and a list of its pick flows that grows page by page. onCreate reads the cluster, pick status,
 * sender and cluster id from the arguments and resolves the conversation. onActivityCreated then
 * calls loadData for the first page, which either reuses flows already held in the pick-status
 * detail or queries RedEnvelopQueryIService for 20 flows. Each response stores detail, cluster and
 * redpacketType, then runs setupHeader, showFooter and setFlows in that order. Pull-to-refresh
 * reloads the first page, scrolling to the list end loads the page after the last shown flow, and
 * the loading flag keeps at most one request in flight.
 */
package com.alibaba.android.dingtalk.redpackets.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aliaba.android.dingtalk.redpackets.base.RedPacketInterface;
import com.alibaba.android.dingtalk.redpackets.idl.service.RedEnvelopQueryIService;
import com.alibaba.android.dingtalk.redpackets.models.RedPacketsClusterDetailObject;
import com.alibaba.android.dingtalk.redpackets.models.RedPacketsClusterObject;
import com.alibaba.android.dingtalk.redpackets.models.RedPacketsClusterPickingStatus;
import com.alibaba.android.dingtalk.redpackets.models.RedPacketsFlowObject;
import com.alibaba.android.dingtalk.redpackets.views.RedPacketsDetailHeaderEnterpriseB2C;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.views.swiperefresh.SwipeRefreshLayout;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.UserAccountManager;
import unnamed.AppUtils;
import unnamed.AlipayAccountStore;
import unnamed.CallbackProxyFactory;
import unnamed.AsyncCallback;
import unnamed.DateFormatter;
import unnamed.EmployInfoResult;
import unnamed.EventCenter;
import unnamed.Logger;
import unnamed.R;
import unnamed.RedEnvelopService$24;
import unnamed.RedEnvelopService;
import unnamed.RedEnvelopUtils;
import unnamed.RedPacketFlowAdapter;
import unnamed.RedPacketReplyHelper;
import unnamed.RedPacketUtils;
import unnamed.ServiceLocator;
import unnamed.AppStringUtils;
import unnamed.Tracer;

public class GroupRedPacketsDetailFragment extends DingtalkBaseFragment {
    private SwipeRefreshLayout swipeRefreshLayout;
    private View                footerView;
    private View                loadingView;
    private TextView            descView;
    private ListView            listView;
    /**
     * Scroll position as last reported by onScroll; onScrollStateChanged reads these three values
     * to decide whether the list end has been reached.
     */
    private int                 firstVisibleItem;
    private int                 visibleItemCount;
    private int                 totalItemCount;
    private long                senderId;
    /**
     * Header type code read by setupHeader: 2, 0, 1 and 4 each have a header, and any other value
     * gets none. It starts from the argument and is replaced by the cluster type of each full
     * (non-load-more) response.
     */
    private int                 redpacketType  = 0;
    private String              clusterId;
    /**
     * Replaced on each full response, so setupHeader, the bind methods and setFlows read the
     * cluster from the latest server detail once it has arrived.
     */
    RedPacketsClusterObject     cluster;
    Conversation                conversation;
    RedPacketFlowAdapter        adapter;
    /**
     * Bound to the looper of the thread that constructs the fragment; used to move UI updates out
     * of worker threads and event callbacks.
     */
    Handler                     handler        = new Handler();
    /**
     * Set when a request starts and cleared by both callback paths and by the local-data path;
     * loadData returns at once while it is set.
     */
    private boolean             loading        = false;
    private EventCenter.EventListener accountListener;
    /**
     * The same list instance is handed to the adapter, so setFlows clears and refills it in place
     * instead of replacing it.
     */
    private List<RedPacketsFlowObject> flows;
    /**
     * List end position that last triggered a load-more; each response resets it to -1 so the same
     * position can trigger again after a failure or after new rows arrive.
     */
    public int                  lastRequestIndex = -1;
    /**
     * Cleared when a page comes back short or when all flows are loaded; onScrollStateChanged
     * stops requesting more while it is false.
     */
    public boolean              hasMore        = true;
    private RedPacketsClusterPickingStatus pickStatus;
    private RedPacketsClusterDetailObject detail;
    private String packageName;
    /**
     * Message that the quick reply answers; a value of 0 or below keeps the quick-reply row
     * hidden.
     */
    private long messageId = 0;
    /**
     * Layout inflated by the base fragment; it must contain the list and the swipe layout that
     * onCreateView looks up.
     */
    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_group_redpackets;
    }

    final String TAG = GroupRedPacketsDetailFragment.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here; missing keys fall back to 0, null or the given
        // default.
        redpacketType = getArguments().getInt("type");
        this.cluster = (RedPacketsClusterObject) getArguments().getSerializable("cluster");
        pickStatus = (RedPacketsClusterPickingStatus) getArguments().getSerializable("pick_status");
        packageName = getArguments().getString("package_name");
        messageId = getArguments().getLong("message_id",0L);

        // A pick status carries its own cluster, which is used when no cluster argument was given.
        if (this.cluster == null && pickStatus != null) {
            this.cluster = pickStatus.redEnvelopCluster;
        }

        // The conversation argument is reused only when its id equals the cluster cid; otherwise
        // the conversation is fetched by cid and set asynchronously.
        final RedPacketsClusterObject temCluster = cluster;
        Conversation tmpConv = (Conversation) getArguments().getSerializable("conversation");
        if (temCluster != null) {
            final String cid = temCluster.cid;
            if (tmpConv != null && TextUtils.equals(tmpConv.conversationId(), cid)) {
                conversation = tmpConv;
            } else {
                ConversationService conversationService = IMEngine.getIMService(ConversationService.class);
                conversationService
                    .getConversation(
                        CallbackProxyFactory.createProxy(new Callback<Conversation>() {
                            @Override
                            public void onSuccess(final Conversation result) {
                                // The adapter may already exist when the fetch returns, so it gets
                                // the conversation and redraws; if it does not exist yet, setFlows
                                // later builds it from this field.
                                GroupRedPacketsDetailFragment.this.conversation = result;
                                if (GroupRedPacketsDetailFragment.this.adapter != null) {
                                    RedPacketFlowAdapter redPacketFlowAdapter = GroupRedPacketsDetailFragment.this.adapter;
                                    redPacketFlowAdapter.setConversation(GroupRedPacketsDetailFragment.this.conversation);
                                    redPacketFlowAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onException(final String code, final String msg) {
                                Tracer.logError(TAG, AppStringUtils.join("initConversation exception code ", code, " reason ", msg), "im");
                            }

                            @Override
                            public void onProgress(final Conversation result, final int progress) {
                            }
                        }, Callback.class, getActivity()), cid);
            }
        } else {
            // Without a cluster there is no cid to check against, so the argument conversation is
            // taken as is, possibly null.
            conversation = tmpConv;
        }

        if (this.pickStatus != null) {
            this.detail = this.pickStatus.detail;
        }

        // senderId and clusterId are the query keys for every page; they come from the cluster
        // when one is present, else from the sender_id and cluster_id arguments.
        if (this.cluster != null) {
            this.senderId = cluster.sender;
            this.clusterId = cluster.clusterId;
        } else {
            this.senderId = getArguments().getLong("sender_id");
            this.clusterId = getArguments().getString("cluster_id");
        }

        // Both keys must be valid. Example: senderId 0 with clusterId "c1" logs the base text plus
        // "sendId <= 0" and an empty part, shows a toast and finishes the activity.
        if (senderId <= 0 || TextUtils.isEmpty(clusterId)) {
            AppUtils.showToast(R.string.wrong_arguments);
            Logger.log("red_packets", TAG, AppStringUtils
                .join("GroupRedPacketsDetailFragment param invalid", senderId <= 0 ? "sendId <= 0" : "",
                    TextUtils.isEmpty(clusterId) ? "clusterId is empty" : ""));
            // Finishing is skipped when the activity is no longer alive.
            if (AppUtils.isActivityAlive(getActivity())) {
                getActivity().finish();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates getLayoutId(); the list and the swipe layout must be found in
        // that root before any listener is set.
        mRootView = super.onCreateView(inflater, container, savedInstanceState);

        listView = (ListView) mRootView.findViewById(R.id.redpackets_list);
        swipeRefreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.swipe_layout);
        swipeRefreshLayout.setColorScheme(R.color.swipe_refresh_color1, R.color.swipe_refresh_color2, R.color.swipe_refresh_color1, R.color.swipe_refresh_color2);
        // A swipe calls loadData with manual true, which ignores the current last flow and asks
        // for the first page again.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true, false, false);
            }
        });

        AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only an idle scroll can trigger a page load. Example: first visible 15 and
                // visible 5 with total 20 give lastPosition 20, equal to the total; if
                // lastRequestIndex is not 20 it becomes 20 and a load-more starts, so repeated
                // idle events at the same end send no duplicate request until a response resets
                // the index.
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (hasMore) {
                        int lastPosition = firstVisibleItem + visibleItemCount;
                        // A visible count of 0 never triggers a load.
                        if (GroupRedPacketsDetailFragment.this.visibleItemCount > 0 && lastPosition == totalItemCount && lastPosition != lastRequestIndex) {
                            lastRequestIndex = lastPosition;
                            loadData(false, false, true);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only records the position; every paging decision is made in
                // onScrollStateChanged.
                GroupRedPacketsDetailFragment.this.visibleItemCount = visibleItemCount;
                GroupRedPacketsDetailFragment.this.firstVisibleItem = firstVisibleItem;
                GroupRedPacketsDetailFragment.this.totalItemCount = totalItemCount;
            }
        };
        listView.setOnScrollListener(scrollListener);

        return mRootView;
    }

    private View headerView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listener whose events post an adapter redraw so rows pick up changed user data. It is
        // registered with ContactInterface only after data has been bound in loadData, and it is
        // unregistered in onDestroy.
        accountListener = ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(
                new EventCenter.EventListener() {
                    @Override
                    public void onEvent(EventCenter.EventMessage eventMessage) {
                        // Events are posted to the handler so the redraw runs on the handler's
                        // thread, and it only happens once an adapter exists.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }, EventCenter.EventListener.class, getActivity());

        // First load: alwaysNew lets loadData show flows already in the pick-status detail instead
        // of querying.
        loadData(false, true, false);
    }

    /**
     * Inflates and adds the header for the type only on the first call; later calls rebind the
     * same view with refresh true, which skips the one-time parts. For type 4 later calls do
     * nothing, and other types never add a header.
     */
    private void setupHeader(int type) {
        if (type == 2) {
            if (headerView == null) {
                headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_packets_oriented, null);
                listView.addHeaderView(headerView);
                bindOrientedHeader(headerView, false);
            } else {
                bindOrientedHeader(headerView, true);
            }
        } else if (type == 0) {
            if (headerView == null) {
                headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_packets_random, null);
                listView.addHeaderView(headerView);
                bindRandomHeader(headerView, false);
            } else {
                bindRandomHeader(headerView, true);
            }
        } else if (type == 1) {
            if (headerView == null) {
                headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_packest_normal, null);
                listView.addHeaderView(headerView);
                bindNormalHeader(headerView, false);
            } else {
                bindNormalHeader(headerView, true);
            }
        } else if (type == 4) {
            // The type 4 header is a view class built in code rather than inflated, and it is
            // filled only once.
            if (headerView == null) {
                RedPacketsDetailHeaderEnterpriseB2C header = new RedPacketsDetailHeaderEnterpriseB2C(getContext());
                // Copied into locals; the header is filled from the cluster only when one is set,
                // else it is added empty.
                RedPacketsClusterObject cluster = this.cluster;
                RedPacketsClusterDetailObject detail = this.detail;
                String packageName = this.packageName;
                if (cluster != null) {
                    header.enterprise.setText(RedPacketUtils.getOrgName(cluster.oid));
                    header.time.setText(DateFormatter.formatTime(cluster.createTime));
                    String amountRange = null;
                    // When the user has a picked flow, the balance row and a received tip with the
                    // current user name are shown, and the amount is the picked amount.
                    if (detail != null && detail.pickedFlow != null) {
                        header.formatMyBalance();
                        String currentUserName = UserAccountManager.getInstance().getCurrentUserName();
                        header.tips.setText(header.getContext().getString(R.string.dt_redenvelop_enterprise_b2c_received_AT, currentUserName));
                        amountRange = detail.pickedFlow.amount;
                    } else {
                        // Not picked: the divider and balance hide, the tip is packageName or the
                        // default enterprise text, and the amount falls back from the cluster
                        // range to the range in the enterprise B2C extension.
                        header.divider.setVisibility(View.GONE);
                        header.balance.setVisibility(View.GONE);
                        if (TextUtils.isEmpty(packageName)) {
                            header.tips.setText(R.string.dt_redenvelop_enterprise);
                        } else {
                            header.tips.setText(packageName);
                        }
                        amountRange = cluster.amountRange;
                        if (TextUtils.isEmpty(amountRange) && cluster.ext != null && cluster.ext.enterpriseB2CRedPacket != null) {
                            amountRange = cluster.ext.enterpriseB2CRedPacket.amountRange;
                        }
                    }
                    // An empty amount from either branch hides the whole amount row.
                    if (TextUtils.isEmpty(amountRange)) {
                        header.layoutAmount.setVisibility(View.GONE);
                    } else {
                        header.layoutAmount.setVisibility(View.VISIBLE);
                        header.amount.setText(amountRange);
                    }

                    // The receiver count line is set only for a positive cluster size in the
                    // detail.
                    if (detail != null && detail.redEnvelopCluster != null && detail.redEnvelopCluster.size > 0) {
                        header.receiverList.setText(header.getContext().getString(R.string.dt_redenvelop_receiver_size_title_AT, detail.redEnvelopCluster.size));
                    }
                }
                // The header is stored and added to the list only on this first call.
                headerView = header;
                listView.addHeaderView(headerView);
            }
        }
    }

    // type = 2
    private void bindOrientedHeader(View headerView, boolean refresh) {
        // Binds the type 2 header. All text, the sender lookup and the click listener are set only
        // when refresh is false; a refresh only rebinds the quick reply and parses the amount.
        // Reads cluster and detail, so both must be set.
        TextView senderName = (TextView) headerView.findViewById(R.id.sender_name);
        TextView myself = (TextView) headerView.findViewById(R.id.redpackets_myself);
        TextView redPacketsDesc = (TextView) headerView.findViewById(R.id.redpackets_comment);
        TextView redPacketsMoney = (TextView) headerView.findViewById(R.id.redpackets_money);
        TextView redPacketsBalance = (TextView) headerView.findViewById(R.id.redpackets_balance);
        TextView redPacketsBalanceTips = (TextView) headerView.findViewById(R.id.tv_redpacket_balance_tips);
        TextView redPacketsYuan = (TextView) headerView.findViewById(R.id.redpackets_money_yuan);
        final TextView redPacketsList = (TextView) headerView.findViewById(R.id.receiver_list);
        final TextView redPacketsListTips = (TextView) headerView.findViewById(R.id.receiver_list_tips);
        View viewBalance = headerView.findViewById(R.id.ll_banlance);
        ImageView enterpriseSign = (ImageView) headerView.findViewById(R.id.enterprise_sign);
        View ll_quick_rely = headerView.findViewById(R.id.ll_quick_rely);
        bindQuickReply(ll_quick_rely);

        // cluster.amount must be a decimal string; parseDouble throws otherwise.
        double amount = Double.parseDouble(cluster.amount);

        // Sender name resolution: the profile is fetched, then a worker thread picks an
        // organization name, an employee name or the profile display name, in that order.
        if (!refresh) {
            ContactInterface.getInstance().fetchUserProfile(cluster.sender, ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new AsyncCallback<UserProfileObject>() {
                @Override
                public void onDataReceived(final UserProfileObject userProfile) {
                    AppUtils.createWorker(getClass().getName()).start(new Runnable() {
                        @Override
                        public void run() {
                            // A positive oid means the cluster belongs to an organization, so the
                            // organization-specific name is tried first.
                            if (cluster.oid > 0) {
                                final String orgUserName = ContactInterface.getInstance().getOrgUserName(cluster.oid, cluster.sender);
                                if (!TextUtils.isEmpty(orgUserName)) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The post may run after the fragment is detached;
                                            // isAdded guards getString, which needs an attached
                                            // fragment.
                                            if (!isAdded()) {
                                                return;
                                            }
                                            if (senderName != null) {
                                                senderName.setText(getString(R.string.redpackets_sender_tips, orgUserName));
                                            }
                                        }
                                    });
                                } else {
                                    // No organization name: the employee record is requested and
                                    // its non-empty name wins; a missing name or an exception
                                    // falls back to the profile display name.
                                    final AsyncCallback<EmployInfoResult> apiEventListener = ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new AsyncCallback<EmployInfoResult>() {
                                        @Override
                                        public void onProgress(EmployInfoResult object, int progress) {
                                        }

                                        @Override
                                        public void onDataReceived(final EmployInfoResult result) {
                                            // The employee name is used only when the result, its
                                            // employee and the name are all present.
                                            if (result != null && result.employee != null && !TextUtils.isEmpty(result.employee.name)) {
                                                // the results of these calls are not used
                                                ContactInterface.getInstance();
                                                result.employee.uid.longValue();
                                                if (senderName != null) {
                                                    senderName.setText(getString(R.string.redpackets_sender_tips, result.employee.name));
                                                }
                                                AppUtils.createWorker(getClass().getName()).start(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // the results of these calls are not used
                                                        ContactInterface.getInstance();
                                                        result.employee.uid.longValue();
                                                    }
                                                });
                                            } else {
                                                if (senderName != null) {
                                                    senderName.setText(getString(R.string.redpackets_sender_tips,
                                                            getDisplayName(userProfile)));
                                                }
                                            }
                                        }

                                        @Override
                                        public void onException(String code, String reason) {
                                            if (senderName != null) {
                                                senderName.setText(getString(R.string.redpackets_sender_tips,
                                                        getDisplayName(userProfile)));
                                            }
                                        }
                                    }, AsyncCallback.class, getActivity());
                                    // Asks for the employee record of the profile uid in the
                                    // cluster's organization.
                                    ContactInterface.getInstance().getOrgEmployeeInfo(userProfile.uid, cluster.oid, apiEventListener);
                                }
                            } else {
                                // No organization: the profile display name is posted to the
                                // handler directly.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isAdded()) {
                                            return;
                                        }
                                        if (senderName != null) {
                                            senderName.setText(getString(R.string.redpackets_sender_tips,
                                                    getDisplayName(userProfile)));
                                        }
                                    }
                                });
                            }
                        }
                    });
                }

                @Override
                public void onProgress(UserProfileObject object, int progress) {
                }

                @Override
                public void onException(String code, String reason) {
                }
            }, AsyncCallback.class, getActivity()));

            // The receiver list title shows the cluster size from the detail.
            redPacketsList.setText(getString(R.string.redpackets_receiver_list, String.valueOf(detail.redEnvelopCluster.size)));

            // If the current user is among the detail receivers, a received line with the user
            // name and the enterprise sign are shown; otherwise up to three receiver names are
            // fetched for a tips line.
            if (detail.redEnvelopCluster.receivers != null && detail.redEnvelopCluster.receivers.length > 0 && Arrays.asList(detail.redEnvelopCluster.receivers).contains(UserAccountManager.getInstance().getCurrentUserId())) {
                myself.setVisibility(View.VISIBLE);
                myself.setText(getString(R.string.dt_redenvelop_enterprise_received_AT, UserAccountManager.getInstance().getCurrentUserName()));
                enterpriseSign.setVisibility(View.VISIBLE);
            } else {
                // Every receiver id is visited but only the first three are kept. Example: 5
                // receivers give a list of 3.
                ArrayList<Long> userIds = new ArrayList<Long>();
                if (cluster.receivers != null) {
                    for (Long id : cluster.receivers) {
                        if (userIds.size() < 3) {
                            userIds.add(id);
                        }
                    }
                }
                // No profiles are fetched when the cluster has no receivers.
                if (userIds.size() > 0) {
                    ContactInterface.getInstance().fetchUserProfiles(userIds, ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new AsyncCallback<List<UserProfileObject>>() {
                        @Override
                        public void onProgress(List<UserProfileObject> object, int progress) {
                        }

                        @Override
                        public void onDataReceived(final List<UserProfileObject> users) {
                            // Names are joined with "、" between them and no trailing separator.
                            // Example: users A, B and C with cluster size 5 give "A、B、C" and "5"
                            // as the format arguments.
                            if (users != null) {
                                redPacketsListTips.setVisibility(View.VISIBLE);
                                DDStringBuilder sb = new DDStringBuilder();
                                for (int i = 0, len = users.size(); i < len; i++) {
                                    sb.append(getDisplayName(users.get(i)));
                                    if (i < len - 1) {
                                        sb.append("、");
                                    }
                                }
                                redPacketsListTips.setText(getString(R.string.redpackets_receiver_list_tips, sb.toString(), String.valueOf(cluster
                                        .size)));
                            }
                        }

                        @Override
                        public void onException(String code, String reason) {
                        }
                    }, AsyncCallback.class, getActivity()));
                }
            }

            // Both branches set the same tips text; only the balance text depends on whether a
            // bound account is stored.
            if (TextUtils.isEmpty(AlipayAccountStore.getBoundAlipay())) {
                redPacketsBalanceTips.setText(R.string.dt_redenvelop_money_have_saved_to);
                redPacketsBalance.setText(R.string.dt_pay_my_wallet);
            } else {
                redPacketsBalanceTips.setText(R.string.dt_redenvelop_money_have_saved_to);
                redPacketsBalance.setText(R.string.redpackets_picked_tips_binded);
            }

            // The balance row and its click target exist only for a user with a picked flow; the
            // click opens the wallet when it is enabled, else the account page.
            if (detail.pickedFlow != null) {
                redPacketsBalance.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (RedPacketInterface.getInstance().isWalletEnabled()) {
                            RedPacketInterface.getInstance().openWallet(getActivity());
                        } else {
                            RedPacketInterface.getInstance().openMyAccount(getActivity());
                        }
                    }
                });
                viewBalance.setVisibility(View.VISIBLE);
            } else {
                viewBalance.setVisibility(View.GONE);
            }

            // The congratulation text is derived from the cluster message and the cluster type.
            redPacketsDesc.setText(RedPacketInterface.getInstance().getCongratulationText(cluster.congratulations,
                    cluster.type));
            // Shows the per-person amount. Example: amount "10" and size 4 give "2.50"; size 1
            // switches the unit label to the single form.
            redPacketsMoney.setText(String.format("%.2f", (amount / cluster.size)));
            if (cluster.size == 1) {
                redPacketsYuan.setText(R.string.redpackets_yuan);
            } else {
                redPacketsYuan.setText(R.string.redpackets_yuan_per_one);
            }
        }
    }

    // type = 0
    private void bindRandomHeader(View headerView, boolean refresh) {
        // Binds the type 0 header. The name tip, sender lookup, congratulation text and balance
        // texts are set only when refresh is false. The picked amount, balance visibility and
        // picked-progress text are set on every call, so a refresh updates them.
        AvatarImageView imgIcon = (AvatarImageView) headerView.findViewById(R.id.sender_icon);
        final TextView tvSenderName = (TextView) headerView.findViewById(R.id.sender_name);
        TextView redPacketsDesc = (TextView) headerView.findViewById(R.id.redpackets_comment);
        View mViewMoney = headerView.findViewById(R.id.ll_money);
        TextView redPacketsMoney = (TextView) headerView.findViewById(R.id.redpackets_money);
        TextView redPacketsBalance = (TextView) headerView.findViewById(R.id.redpackets_balance);
        TextView redPacketsBalanceTips = (TextView) headerView.findViewById(R.id.tv_redpacket_balance_tips);
        TextView redPacketsPicked = (TextView) headerView.findViewById(R.id.redpackets_picked_detail);
        View viewBalance = headerView.findViewById(R.id.ll_banlance);
        View ll_quick_rely = headerView.findViewById(R.id.ll_quick_rely);
        bindQuickReply(ll_quick_rely);

        // packageName is derived only when no argument gave one, and the result is kept in the
        // field for later binds. The festival extension name is used first; a festival packet
        // without a name gets the entry text; a positive pickPlanTime gets the good-time text;
        // otherwise it stays empty.
        if (TextUtils.isEmpty(packageName)) {
            if (this.cluster.ext != null && this.cluster.ext.festivalRedPacket != null) {
                if (!TextUtils.isEmpty(this.cluster.ext.festivalRedPacket.packageName)) {
                    packageName = this.cluster.ext.festivalRedPacket.packageName;
                } else {
                    packageName = getString(R.string.dt_redenvelop_entry);
                }
            } else if (this.cluster.pickPlanTime > 0) {
                packageName = getString(R.string.dt_redenvelop_goodtime);
            }
        }

        // An empty packageName gives the generic random tip, else the tip that includes the name.
        String redpacketTip = TextUtils.isEmpty(packageName) ? getString(R.string.redpackets_tips_random) :
          getString(R.string.dt_redpacket_tips_name, packageName);

        // A packet counts as a bomb when its extension bomb type equals "selfHappy"; isAllHappy
        // also marks it as a bomb but with the shared tip.
        boolean isBombRedPacket = cluster == null ? false
                                                                        : (cluster.ext == null ? false : (cluster.ext.redPacketBomb == null ? false : "selfHappy".equals(cluster.ext.redPacketBomb.type)));
        if (isBombRedPacket) {
            redpacketTip = getString(R.string.dt_bomb_from_user_alone_tips);
        } else if (RedEnvelopUtils.isAllHappy(cluster)) {
            isBombRedPacket = true;
            redpacketTip = getString(R.string.dt_bomb_from_user_share_tips);
        }

        // Copied so callbacks can read it; it also selects the bomb source for the congratulation
        // text.
        final boolean finalBomb = isBombRedPacket;
        if (!refresh) {
            // The tip is shown alone until the profile arrives; then the nickname is prefixed and
            // the avatar loads.
            tvSenderName.setText(redpacketTip);
            final String finalRedpacketTip = redpacketTip;

            ContactInterface.getInstance().fetchUserProfile(cluster.sender, ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new AsyncCallback<UserProfileObject>() {
                @Override
                public void onProgress(UserProfileObject object, int progress) {
                }

                @Override
                public void onDataReceived(UserProfileObject object) {
                    // A null profile leaves the tip without a name.
                    if (object != null) {
                        tvSenderName.setText(object.nick + " " + finalRedpacketTip);
                        imgIcon.loadAvatar(object.nick, object.avatarMediaId, null);
                    }
                }

                @Override
                public void onException(String code, String reason) {
                }
            }, AsyncCallback.class, getActivity()));

            // Only a bomb packet passes a source to the festival congratulation text; otherwise
            // the source is null.
            String from = null;
            if (finalBomb) {
                from = "red_packet_bomb";
            }
            redPacketsDesc.setText(RedPacketInterface.getInstance().getFestivalCongratulationText(cluster.congratulations, cluster.type,from));

            // For a bomb packet the balance tips hide and the balance text becomes a link-coloured
            // message that opens a web page on click; the wallet listener below is not set.
            if (isBombRedPacket) {
                redPacketsBalanceTips.setVisibility(View.GONE);
                String benefitsListText = getString(R.string.dt_bomb_benifits_list);

                // Only the benefits-list text inside the formatted message is coloured. Example:
                // benefitsListText at index 10 with length 4 gives a span over [10, 14). If the formatted text
                // does not contain benefitsListText, the balance text is not set here. Any exception is caught
                // so the rest of the header still binds.
                try {
                    String origin = getString(R.string.dt_bomb_get_money_tips_AT, benefitsListText);
                    int start = origin.indexOf(benefitsListText);
                    if (start >= 0) {
                        int end = start + benefitsListText.length();
                        if (end <= origin.length()) {
                            int color = this.getResources().getColor(R.color.ui_common_link_color);
                            ForegroundColorSpan span  = new ForegroundColorSpan(color);
                            SpannableStringBuilder
                                sb = new SpannableStringBuilder();
                            sb.append(origin);
                            sb.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            redPacketsBalance.setText(sb);
                            redPacketsBalance.setTextColor(this.getResources().getColor(R.color.ui_common_level2_base_color));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                redPacketsBalance.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle params = new Bundle();
                        params.putString("url", "https://h5.example/market/bombredpack2018/index.html");
                        MainModuleInterface.getInstance().openUrl(getActivity(), params);
                    }
                });
            } else {
                // Non-bomb: the tips show again, and the balance text depends on whether a bound
                // account is stored.
                redPacketsBalanceTips.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(AlipayAccountStore.getBoundAlipay())) {
                    redPacketsBalanceTips.setText(R.string.dt_redenvelop_money_have_saved_to);
                    redPacketsBalance.setText(R.string.dt_pay_my_wallet);
                } else {
                    redPacketsBalanceTips.setText(R.string.dt_redenvelop_money_have_saved_to);
                    redPacketsBalance.setText(R.string.redpackets_picked_tips_binded);
                }
            }
        }
        // pickedFlow.amount must parse as a number; it is shown with two decimals, so "3.1"
        // becomes "3.10". Without a picked flow both the balance row and the money row hide.
        if (detail.pickedFlow != null) {
            double amount = Double.valueOf(detail.pickedFlow.amount);
            redPacketsMoney.setText(String.format("%.2f", amount));
            // Bomb packets keep the web-page listener set above instead of the wallet listener.
            if (!isBombRedPacket) {
                redPacketsBalance.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (RedPacketInterface.getInstance().isWalletEnabled()) {
                            RedPacketInterface.getInstance().openWallet(getActivity());
                        } else {
                            RedPacketInterface.getInstance().openMyAccount(getActivity());
                        }
                    }
                });
            }
            viewBalance.setVisibility(View.VISIBLE);
        } else {
            viewBalance.setVisibility(View.GONE);
            mViewMoney.setVisibility(View.GONE);
        }
        // Status 4 shows how long it took to pick everything; other statuses show progress, and
        // status 3 adds the expired suffix.
        if (this.cluster.status == 4) {
            // The duration is shown in the largest whole unit, with at least 1 second. Example: 0
            // becomes 1 second, 125 gives 2 minutes, 7200 gives 2 hours, and 90000 gives 1 day
            // because 90000 / 3600 is 25 and 25 / 24 is 1.
            int secs = detail.pickDoneTimeInSecond <= 0 ? 1 : detail.pickDoneTimeInSecond;
            String timeTips;
            if (secs < 60) {
                timeTips = getString(R.string.and_red_packet_time_second_AT, String.valueOf(secs));
            } else if (secs < 60 * 60) {
                timeTips = getString(R.string.and_red_packet_time_minute_AT, String.valueOf(secs / 60));
            } else if (secs < 60 * 60 * 24) {
                timeTips = getString(R.string.and_red_packet_time_hour_AT, String.valueOf(secs / 3600));
            } else {
                timeTips = getString(R.string.and_red_packet_time_day_AT, String.valueOf(secs / 3600 / 24));
            }
            // The sender sees the variant that also shows the total amount.
            if (this.cluster.sender == UserAccountManager.getInstance().getCurrentUserId()) {
                redPacketsPicked.setText(getString(R.string.redpacktes_random_self_picked_done_detail, String.valueOf(this.cluster.size),
                        this.cluster.amount, timeTips));
            } else {
                redPacketsPicked.setText(getString(R.string.redpacktes_random_picked_done_detail, String.valueOf(this.cluster.size), timeTips));
            }
        } else {
            // Not finished: the sender variant passes count, size and amount; other users get size
            // and count.
            if (this.cluster.sender == UserAccountManager.getInstance().getCurrentUserId()) {
                redPacketsPicked.setText(getString(R.string.redpacktes_random_self_picked_detail, String.valueOf(this.cluster.count),
                        String.valueOf(this.cluster.size), this.cluster.amount));
            } else {
                redPacketsPicked.setText(getString(R.string.redpacktes_random_picked_detail, String.valueOf(this.cluster.size), String.valueOf(this
                        .cluster.count)));
            }
            if (this.cluster.status == 3) {
                redPacketsPicked.setText(redPacketsPicked.getText().toString() + getString(R.string.redpacktes_expired_suffix));
            }
        }
    }

    //    type = 1
    private void bindNormalHeader(View headerView, boolean refresh) {
        // Binds the type 1 header. Balance texts, sender name, description and money rows are set
        // only when refresh is false; the picked-progress text and the balance click listener are
        // set on every call.
        AvatarImageView imgIcon = (AvatarImageView) headerView.findViewById(R.id.sender_icon);
        final TextView tvSenderName = (TextView) headerView.findViewById(R.id.sender_name);
        final TextView redPacketsDesc = (TextView) headerView.findViewById(R.id.redpackets_desc);
        final TextView redPacketsMoney = (TextView) headerView.findViewById(R.id.redpackets_money);
        final View viewMoney = headerView.findViewById(R.id.ll_money);
        final View viewBalance = headerView.findViewById(R.id.ll_banlance);
        final TextView redPacketsPicked = (TextView) headerView.findViewById(R.id.redpackets_picked_detail);
        final TextView tvRedPacketsBalance = (TextView) headerView.findViewById(R.id.redpackets_balance);
        final TextView tvRedPacketsBalanceTips = (TextView) headerView.findViewById(R.id.tv_redpacket_balance_tips);
        View ll_quick_rely = headerView.findViewById(R.id.ll_quick_rely);
        bindQuickReply(ll_quick_rely);
        if (!refresh) {
            if (TextUtils.isEmpty(AlipayAccountStore.getBoundAlipay())) {
                tvRedPacketsBalanceTips.setText(R.string.dt_redenvelop_money_have_saved_to);
                tvRedPacketsBalance.setText(R.string.dt_pay_my_wallet);
            } else {
                tvRedPacketsBalanceTips.setText(R.string.dt_redenvelop_money_have_saved_to);
                tvRedPacketsBalance.setText(R.string.redpackets_picked_tips_binded);
            }
            // Placeholder until the profile arrives; it is then replaced with the nickname plus
            // the same text, and the avatar loads.
            tvSenderName.setText(getString(R.string.redpackets_tips_normal));
            ContactInterface.getInstance().fetchUserProfile(cluster.sender, ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new AsyncCallback<UserProfileObject>() {
                @Override
                public void onProgress(UserProfileObject object, int progress) {
                }

                @Override
                public void onDataReceived(UserProfileObject object) {
                    tvSenderName.setText(object.nick + " " + getString(R.string.redpackets_tips_normal));
                    imgIcon.loadAvatar(object.nick, object.avatarMediaId, null);
                }

                @Override
                public void onException(String code, String reason) {
                }
            }, AsyncCallback.class, getActivity()));
            // The congratulation text is derived from the cluster message and the cluster type.
            redPacketsDesc.setText(RedPacketInterface.getInstance().getCongratulationText(cluster.congratulations,
                    cluster.type));
            // pickedFlow.amount must parse as a number and is shown with two decimals; without a
            // picked flow both rows hide.
            if (detail.pickedFlow != null) {
                viewBalance.setVisibility(View.VISIBLE);
                viewMoney.setVisibility(View.VISIBLE);
                double amount = Double.valueOf(detail.pickedFlow.amount);
                redPacketsMoney.setText(String.format("%.2f", amount));
            } else {
                viewBalance.setVisibility(View.GONE);
                viewMoney.setVisibility(View.GONE);
            }
        }
        // Status 4 uses the done text; otherwise the progress text is used, with the expired
        // suffix appended for status 3.
        if (cluster.status == 4) {
            redPacketsPicked.setText(getString(R.string.redpacktes_normal_picked_done_detail, String.valueOf(cluster.size), cluster.amount));
        } else {
            redPacketsPicked.setText(getString(R.string.redpacktes_normal_picked_detail, String.valueOf(cluster.size), cluster.amount));
            if (cluster.status == 3) {
                redPacketsPicked.setText(redPacketsPicked.getText().toString() + getString(R.string.redpacktes_expired_suffix));
            }
        }
        // Set on every bind, replacing the previous listener.
        tvRedPacketsBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RedPacketInterface.getInstance().isWalletEnabled()) {
                    RedPacketInterface.getInstance().openWallet(getActivity());
                } else {
                    RedPacketInterface.getInstance().openMyAccount(getActivity());
                }
            }
        });
    }

    /**
     * Shows the quick-reply row only when the helper reports it visible; it stays hidden without a
     * detail cluster or a positive messageId. The helper receives the detail cluster and whether
     * the current user grabbed the packet.
     */
    private void bindQuickReply(@NonNull final View container) {
        // Hidden first, so a rebind that fails a check below leaves no stale row.
        container.setVisibility(View.GONE);
        if (this.detail == null || this.detail.redEnvelopCluster == null) {
            return;
        }
        if (messageId <= 0) {
            return;
        }
        // Grabbed means the picked flow has status 2 and its receiver is the current user.
        final boolean grabbed = (detail != null && detail.pickedFlow != null) &&
          (detail.pickedFlow.status == 2)
          && (detail.pickedFlow.receiver == UserAccountManager.getInstance().getCurrentUserId());

        // Captured at bind time, so a later response that replaces detail does not change the flow
        // a reply is attached to.
        final RedPacketsFlowObject flowObject = this.detail.pickedFlow;
        RedPacketReplyHelper.bindQuickReplyViews(container, this.detail.redEnvelopCluster, grabbed,
          new RedPacketReplyHelper.QuickReplyListener() {
              @Override
              public void onItemViewBound(@NonNull final View parentView) {

              }

              @Override
              public void onTitleViewBound(@NonNull final TextView textView) {

              }

              @Override
              public void onReplyViewBound(@NonNull final TextView textView) {

              }

              @Override
              public void onReplyVisibilityChanged(final boolean visible) {
                  // The row is shown and the exposure is logged only when visible is true; false
                  // leaves the row as it is.
                  if (visible) {
                      container.setVisibility(View.VISIBLE);
                      RedPacketReplyHelper.exposeThanksWord(getPageName(), detail.redEnvelopCluster.type, grabbed);
                  }
              }

              @Override
              public void onReplyClicked(final String reply) {
                  // An empty reply does nothing. Otherwise the click is logged, the reply is
                  // stored as the flow message only if the flow has none yet, the text is sent to
                  // the conversation as a reply to messageId, and the activity finishes.
                  if (!TextUtils.isEmpty(reply)) {
                      RedPacketReplyHelper.uploadThanksWordClick(detail.redEnvelopCluster.type, grabbed, reply);
                      if (flowObject != null && TextUtils.isEmpty(flowObject.leaveMessage)) {
                          RedEnvelopService.getInstance().leaveMessageToRedEnvelopFlow(flowObject.sender, flowObject.clusterId, flowObject.flowId, reply, null);
                      }
                      RedPacketReplyHelper.sendReplyText(conversation, messageId, reply);
                      // finish current
                      getActivity().finish();
                  }
              }
          });
    }

    /**
     * user must be non-null; a non-empty alias wins over the nickname.
     */
    public static String getDisplayName(UserProfileObject user) {
        return TextUtils.isEmpty(user.alias) ? user.nick : user.alias;
    }

    /**
     * Loads flows. manual true restarts from the first page; alwaysNew true reuses flows already
     * in the detail when there are any; loadMore true appends a page and shows the footer spinner
     * instead of the swipe spinner. Nothing happens while a request is running or when the
     * activity is gone.
     */
    public final void loadData(final boolean manual, boolean alwaysNew, final boolean loadMore) {
        if (loading || !AppUtils.isActivityAlive(getActivity())) {
            return;
        }
        // Set before any request path, so a second call returns early until a callback or the
        // local path clears it.
        loading = true;
        // loadingView and descView exist only after showFooter has run once, hence the null
        // checks.
        if (loadMore) {
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
            if (descView != null) {
                descView.setVisibility(View.GONE);
            }
        } else {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }

        // Cursor values of 0 ask the service for the first page.
        int preFlowId = 0;
        long currentStartTime = 0L;
        // flowSize is 0 until setFlows has run once.
        int flowSize = flows != null ? flows.size() : 0;

        // 分页查询从当前最后一条流水开始
        if (!manual && flows != null && flowSize > 0) {
            // Example: a last shown flow with flowId 57 and modifyTime 1000 gives a request for 20
            // flows after flow 57, starting at 1000.
            RedPacketsFlowObject flowObject = flows.get(flowSize-1);
            if (flowObject != null) {
                currentStartTime = flowObject.modifyTime;
                preFlowId = flowObject.flowId;
            }
        }
        // 首次进入页面，并且已有红包流水时，直接使用本地数据
        if(alwaysNew && this.detail != null && this.detail.redPacketsFlows != null && this.detail.redPacketsFlows.size() > 0) {
            // The header, footer and flows are bound from the held detail and the account listener
            // is registered, with no query sent.
            this.setupHeader(this.redpacketType);
            showFooter();
            setFlows(this.detail.redPacketsFlows);
            ContactInterface.getInstance().registerUserListener(accountListener);
            loading = false;
            return;
        }
        AsyncCallback<RedPacketsClusterDetailObject> callback = new AsyncCallback<RedPacketsClusterDetailObject>() {
            @Override
            public void onProgress(RedPacketsClusterDetailObject object, int progress) {
            }

            // Both response paths first clear the spinner, the loading flag and lastRequestIndex,
            // so the next scroll or swipe can request again.
            @Override
            public void onDataReceived(final RedPacketsClusterDetailObject detailObject) {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                loading = false;
                lastRequestIndex = -1;
                // A load-more page is merged into the held detail, while a full response replaces
                // the detail.
                if (loadMore) {
                    // New flows are merged into detail.redPacketsFlows, skipping any already
                    // contained as judged by the flow equals method; detail must already be set by
                    // an earlier full load.
                    if ( detailObject != null && detailObject.redPacketsFlows != null) {
                        for (RedPacketsFlowObject flow : detailObject.redPacketsFlows) {
                            if(!detail.redPacketsFlows.contains(flow)) {
                                detail.redPacketsFlows.add(flow);
                            }
                        }
                        // A page shorter than 20 ends paging, as does a shown count at or above
                        // the cluster count; flows still holds the list from before this page.
                        // Example: 20 shown, a full page of 20 and a count of 50 keep hasMore
                        // true.
                        if (detailObject.redPacketsFlows.size() < 20 || (detail!= null && detail.redEnvelopCluster!= null && flows.size() >= detail.redEnvelopCluster.count)) {
                            hasMore = false;
                        } else {
                            hasMore = true;
                        }
                        setFlows(detail.redPacketsFlows);
                    } else {
                        // A null page or a null flow list ends paging.
                        hasMore = false;
                    }
                    showFooter();
                } else {
                    // A full response replaces detail, cluster and the header type, so the header,
                    // footer and list are rebuilt from it; detailObject and its cluster must be
                    // non-null.
                    detail = detailObject;
                    cluster = detailObject.redEnvelopCluster;
                    hasMore = true;
                    // The header type follows the server cluster, which may differ from the type
                    // argument.
                    redpacketType = detailObject.redEnvelopCluster.type;
                    setupHeader(redpacketType);
                    showFooter();
                    setFlows(detail.redPacketsFlows);
                    // Registered on every full load, after the data is shown.
                    ContactInterface.getInstance().registerUserListener(accountListener);
                }
            }

            @Override
            public void onException(String code, String reason) {
                // On error the flags are reset so the user can retry, and a load-more restores the
                // footer text that was hidden for the spinner.
                loading = false;
                lastRequestIndex = -1;
                AppUtils.showError(code, reason);
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (loadMore) {
                    showFooter();
                }
            }
        };
        // The callback is wrapped through the event butler together with the activity before it is
        // handed on.
        callback = ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(callback, AsyncCallback.class, getActivity());
        // RedEnvelopService$24 takes the service instance and the wrapped callback and is passed
        // to the query as its listener.
        RedEnvelopService$24 listener = new RedEnvelopService$24(RedEnvelopService.getInstance(), callback);
        RedEnvelopQueryIService redEnvelopQueryIService = ServiceLocator.getService(RedEnvelopQueryIService.class);
        if (redEnvelopQueryIService != null) {
            // The page size of 20 matches the short-page test in onDataReceived.
            redEnvelopQueryIService.queryRedEnvelopClusterByPage(senderId, clusterId, currentStartTime, 20, preFlowId, listener);
        }
    }

    /**
     * Inflates and adds the footer only once. Every call hides the spinner and shows the
     * description, which is hidden again when a detail exists without a picked flow.
     */
    private void showFooter() {
        if (footerView == null) {
            footerView = LayoutInflater.from(getActivity()).inflate(R.layout.redpackets_footer_view, null);
            loadingView = footerView.findViewById(R.id.rl_loading);
            descView = (TextView) footerView.findViewById(R.id.tv_desc);
            // A click on the description records a tracking event and opens the account page.
            descView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CallbackProxyFactory.getTracker().ctrlClicked("redenvelope_my_account_click");
                    RedPacketInterface.getInstance().openMyAccount(getActivity());
                }
            });
            listView.addFooterView(footerView);
        }
        // The spinner hides after every load, whether it succeeded or failed.
        loadingView.setVisibility(View.GONE);
        descView.setVisibility(View.VISIBLE);
        // 未领取时不显示
        if (detail != null && detail.pickedFlow == null) {
            descView.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the shown list from flows; the adapter is created once with the current cluster
     * type and is only notified afterwards.
     */
    private void setFlows(List<RedPacketsFlowObject> flows) {
        List<RedPacketsFlowObject> fullFlows = new ArrayList<RedPacketsFlowObject>();
        fullFlows.addAll(flows);
        // For type 2, once at least cluster.count flows are held, each listed receiver without a
        // matching flow gets a placeholder flow with status 0. Example: count 3, 3 flows and 5
        // receivers, of which 3 already match, add 2 placeholders. Matching uses the flow equals
        // method.
        if (cluster.type == 2
                && cluster.receivers != null && fullFlows.size() >= cluster.count) {
            for (Long id : cluster.receivers) {
                RedPacketsFlowObject f = new RedPacketsFlowObject();
                f.sender = cluster.sender;
                f.clusterId = cluster.clusterId;
                f.status = 0;
                f.receiver = id;
                if (!flows.contains(f)) {
                    fullFlows.add(f);
                }
            }
        }
        // Refilled in place because the adapter keeps this instance.
        if (this.flows == null) {
            this.flows = new ArrayList<RedPacketsFlowObject>();
        }
        this.flows.clear();
        this.flows.addAll(fullFlows);
        // The adapter keeps the type and conversation it was built with; a conversation that
        // arrives later is passed in through setConversation in onCreate's callback.
        if (adapter == null) {
            adapter = new RedPacketFlowAdapter(getActivity(), conversation, this.flows, cluster.type);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Unregisters the account listener so it no longer posts redraws; nulling it makes a second
     * call a no-op.
     */
    @Override
    public void onDestroy() {
        if (accountListener != null) {
            ContactInterface.getInstance().unregisterUserListener(accountListener);
            accountListener = null;
        }
        super.onDestroy();
    }

    /**
     * Fixed page identifier returned to the base fragment.
     */
    @Override
    protected final String getPageSpmCnt() {
        return "a2o5v.13091917";
    }

    /**
     * The page name is also passed to the quick-reply exposure log.
     */
    @Override
    protected final String getPageName() {
        return "Redenvelope_Detal";
    }
}
