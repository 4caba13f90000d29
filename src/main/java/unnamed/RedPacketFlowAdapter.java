/*
 * Shows red packet pick-up records, one row per RedPacketsFlowObject, with avatar, name, time,
 * amount or status, and comment. getView fills each recycled row from flowList and picks the
 * right-side texts by mode. It also lets the current user comment on their own picked packet
 * through a dialog that updates the row and uploads the message. Names in an org conversation
 * resolve in stages: a cached org name, then a worker-thread NameResolveTask that queries locally
 * and then asks the server. Results are written only while the row's tag still matches the uid.
 * conversationId, set by setConversation, decides whether this lookup runs.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.dingtalk.redpackets.models.RedPacketsFlowObject;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.wukong.im.Conversation;

import java.util.List;

/**
 * 红包领取领取序列用的Adapter
 *
 */
public final class RedPacketFlowAdapter extends BaseAdapter {
    public Activity activity;
    /**
     * Rows to show, read by position in getView; getCount treats null as an empty list.
     */
    private List<RedPacketsFlowObject> flowList;
    /*用户信息服务*/
    ContactInterface contactInterface;
    private Conversation conversation;
    /**
     * Chooses the right-side layout in getView: 2 shows pick status, 4 shows amount plus status,
     * and any other value shows amount plus the best marker.
     */
    private int mode;
    /**
     * Org or group id used for name lookups. It stays 0 unless setConversation finds an id, and
     * any value not above 0 skips org names entirely.
     */
    private long conversationId = 0;
    /**
     * Created with the constructing thread's Looper; NameResolveTask posts its name update through
     * it.
     */
    private Handler handler = new Handler();

    /**
     * adapter 的构造方法
     * @param activity 当前activity
     * @param conversation 当前的会话
     * @param flowList 需要显示的领取记录
     * @param mode 模式 开红包页面还是非专属红包的查看页面
     */
    public RedPacketFlowAdapter(Activity activity, Conversation conversation, List flowList, int mode) {
        this.activity = activity;
        this.flowList = flowList;
        // Fetched once here. When it is null, no profile or org name is looked up and rows show
        // the raw receiver id.
        contactInterface = ContactInterface.getInstance();

        // Derives conversationId from the conversation's extensions.
        setConversation(conversation);
        this.mode = mode;
    }

    /**
     * 设置Adapter正在使用的conversation
     * @param conversation
     */
    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
        // The id extension wins over orgId. If the conversation is null or has neither extension,
        // the previous conversationId is kept rather than reset to 0.
        if (this.conversation != null) {
            if (this.conversation.extension("id") != null) {
                // Long.valueOf throws NumberFormatException if the extension value is not numeric.
                this.conversationId = Long.valueOf(this.conversation.extension("id"));
            } else if (this.conversation.extension("orgId") != null){
                this.conversationId = Long.valueOf(this.conversation.extension("orgId"));
            }
        }
    }

    /**
     * 返回需要显示的总共的数量
     * @return
     */
    @Override
    public final int getCount() {
        return flowList == null ? 0 : flowList.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns null for every position; getView reads rows straight from flowList instead.
        return null;
    }

    /**
     * 返回条目的id
     * @param position
     * @return
     */
    @Override
    public final long getItemId(int position) {
        // Every row reports id 0.
        return 0L;
    }

    /**
     * 返回View的同时完成数据的够组装
     * @param position 所在的位置
     * @param convertView View
     * @param parent viewgroup
     * @return
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Views are inflated once, and their children are cached in a FlowViewHolder kept as the
        // view's tag. A recycled view reuses that holder, so every field set below has to be set
        // again for each row.
        FlowViewHolder holder;
        // 优化显示，当滚动时，只有当convertView为空时才新建，否则用缓存
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_redpackets_picked, null);
            // 将这几个textView缓存
            holder = new FlowViewHolder();
            holder.icon = (AvatarImageView) convertView.findViewById(R.id.picker_icon);
            // 领取时间
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_receiver_ts);
            // 留言
            holder.commentText = (TextView) convertView.findViewById(R.id.tv_receiver_comment);
            // 领取人姓名
            holder.nameText = ((TextView) convertView.findViewById(R.id.tv_receiver_name));
            // 领取金额
            holder.rightTopText = (TextView) convertView.findViewById(R.id.tv_right_top);
            //最佳标记
            holder.rightBottomText = (TextView) convertView.findViewById(R.id.tv_right_bottom);
            // 分割线(这个分割线属于我抢到的红包)
            holder.divider = convertView.findViewById(R.id.left_divider);
            convertView.setTag(holder);// 保存起来，再次读取
        } else {
            holder = (FlowViewHolder) convertView.getTag();
        }
        // 先设置为不显示
        holder.divider.setVisibility(View.INVISIBLE);
        // 取到每一条流水
        final RedPacketsFlowObject flow = flowList.get(position);
        // 如果当前是自己的红包流水,则显示上面的那根竖线
        if (flow.receiver == UserAccountManager.getInstance().getCurrentUid()) {
            // Only the current user's own pick shows the divider. It is first reset to INVISIBLE
            // for every row because a recycled view may still show it.
            holder.divider.setVisibility(View.VISIBLE);
        }
        // 为了防止复用view 导致产生混乱，设置一个tag
        holder.nameText.setTag(flow.receiver);
        /**
         * 到此的view 还未组装完成
         */
        // 获取领取人的用户资料
        UserProfileObject userProfileObject = null;
        // The name view has just been tagged with flow.receiver, and the async name updates check
        // that tag later. A null contact service leaves the profile null, which sends the row to
        // the raw-id branch.
        if (contactInterface != null) {
            userProfileObject = contactInterface.getUserProfile(flow.receiver);
        }
        // 如果能拿到，则先套头像等
        if (userProfileObject != null) {
            holder.icon.loadAvatar(getDisplayName(userProfileObject), userProfileObject.avatarMediaId, (AbsListView) parent);
            String orgUserName = null;
            // With conversationId above 0, a cached org name displays as orgName(displayName).
            // Without one, the plain name shows first and NameResolveTask may replace it later
            // from a worker thread.
            if (this.conversationId > 0 && contactInterface != null) {
                // 获取到当前人在当前群组中的备注名
                orgUserName = contactInterface.getOrgUserName(this.conversationId, userProfileObject.uid);
            }
            /**
             * 获取名字到名字的view中ing
             */
            if (this.conversationId > 0) {
                if (orgUserName != null) {
                    //设置显示userName（备注名）和（userName）
                    holder.nameText.setText(AppStringUtils.concat(new String[]{orgUserName, "(", getDisplayName(userProfileObject) + ")"}));
                } else {
                    // 去远端拿用户的信息
                    holder.nameText.setText(getDisplayName(userProfileObject));
                    AppUtils.createWorker("redpackets_user_name").start(new NameResolveTask(userProfileObject, holder.nameText));// 此处有异步任务去获取用户名
                }

            } else {
                // 先设置好名字
                holder.nameText.setText(getDisplayName(userProfileObject));
            }

        } else {
            // 获取不到，显示uid先..
            holder.icon.loadAvatar(String.valueOf(flow.receiver), null, (AbsListView) parent);
            // With no profile, the receiver id stands in for both the avatar seed and the name.
            holder.nameText.setText(String.valueOf(flow.receiver));// 先显示
        }
        // 显示领取时间
        if (flow.modifyTime == 0) {
            holder.timeText.setVisibility(View.GONE);
        } else {
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText(RedPacketUtils.formatDateTime(flow.modifyTime));
        }
        // 显示领取为题
        if (mode == 2) {
            // Status 2 counts as picked in every mode.
            if (flow.status == 2) {// 已领取
                holder.rightTopText.setText(R.string.redpackets_picked);
                holder.rightTopText.setTextColor(activity.getResources().getColor(R.color.ui_common_level1_base_color));
            } else {
                holder.rightTopText.setText(R.string.redpackets_unpicked);
                holder.rightTopText.setTextColor(activity.getResources().getColor(R.color.ui_common_level2_base_color));
            }
        } else if (mode == 4) {// 不显示最佳 显示领取金额
            // The amount text is the amount's string form followed by the redpackets_yuan string;
            // for example, 1.5 becomes "1.5" plus that unit.
            holder.rightTopText.setText(AppStringUtils.concat(new String[]{String.valueOf(flow.amount), AppContextHolder.getInstance().getContext().getString(R.string.redpackets_yuan)}));
            if (flow.status == 2) {
                holder.rightBottomText.setText(R.string.redpackets_picked);
            } else {
                holder.rightBottomText.setText(R.string.redpackets_unpicked);
            }
        } else {
            // The best marker is a 10 dp icon left of the text with 2 dp padding, in yellow.
            // Otherwise the bottom text is hidden but keeps its space.
            if (flow.isLuck) {// 显示为最佳
                holder.rightBottomText.setText(R.string.redpackets_best);
                // 第一个图形原点的位置，可设定，这里是左上方的点是原点。第二个，第三个点是正方形的右下顶点坐标
                Drawable drawable = AppContextHolder.getInstance().getContext().getResources().getDrawable(R.drawable.redpackets_best_icon);
                drawable.setBounds(0, 0, AppUtils.dp2px(AppContextHolder.getInstance().getContext(), 10.0F), AppUtils.dp2px(AppContextHolder.getInstance().getContext(), 10.0F));
                holder.rightBottomText.setCompoundDrawables(drawable, null, null, null);
                holder.rightBottomText.setCompoundDrawablePadding(AppUtils.dp2px(AppContextHolder.getInstance().getContext(), 2.0F));
                holder.rightBottomText.setTextColor(AppContextHolder.getInstance().getContext().getResources().getColor(R.color.ui_common_yellow1_color));
                holder.rightBottomText.setVisibility(View.VISIBLE);
            } else {
                holder.rightBottomText.setVisibility(View.INVISIBLE);
            }
            holder.rightTopText.setText(AppStringUtils.concat(new String[]{String.valueOf(flow.amount), AppContextHolder.getInstance().getContext().getString(R.string.redpackets_yuan)}));
        }

        // Clears any listener carried by a recycled row, so only a row set up below can open the
        // dialog.
        holder.commentText.setOnClickListener(null);
        // Only an empty message on the current user's picked flow becomes a link that opens the
        // comment dialog; other rows with no message hide the comment.
        if (TextUtils.isEmpty(flow.leaveMessage)) {
            // 领取且是自己的红包，再设置
            if (flow.status == 2 && flow.receiver == UserAccountManager.getInstance().getCurrentUid()) {
                holder.commentText.setText(R.string.redpackets_comment);
                holder.commentText.setVisibility(View.VISIBLE);
                holder.commentText.setTextColor(activity.getResources().getColor(R.color.ui_common_link_color));
                holder.commentText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 开始弹出对话框进行留言操作
                        View dialogView = LayoutInflater.from(activity).inflate(R.layout.redpackets_comment_dialog, null);
                         final EditText text = (EditText) dialogView.findViewById(R.id.edt_comment);
                        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(activity);
                        builder.setTitle(R.string.redpackets_comment_edt);
                        text.setHint(R.string.redpackets_comment_edt_hint);
                        builder.setView(dialogView);
                        builder.setNegativeButton(activity.getString(R.string.cancel), null);
                        builder.setPositiveButton(activity.getString(R.string.sure), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Blank or whitespace-only input does nothing. Otherwise the
                                // trimmed text is stored on the flow first, so
                                // notifyDataSetChanged redraws the row with the message instead of
                                // the link. It is then uploaded with the flow's sender, clusterId
                                // and flowId.
                                String cong = text.getText().toString();
                                if (!TextUtils.isEmpty(cong.trim())) {
                                    flow.leaveMessage = cong.trim();
                                    if (text != null) {
                                        // 点了确定之后顺便关闭拉起的键盘
                                        AppUtils.hideSoftInput(activity, text);
                                    }
                                    RedPacketFlowAdapter.this.notifyDataSetChanged();
                                    // 调用接口将结果上传
                                    RedEnvelopService.getInstance().leaveMessageToRedEnvelopFlow(Long.valueOf(flow.sender), flow.clusterId, Integer.valueOf(flow.flowId), cong.trim(), null);

                                }
                            }
                        });
                        // Back presses are ignored, so the dialog closes through its buttons.
                        builder.setCancelable(false);
                        final AlertDialog dialog = builder.create();
                        dialog.show();
                        // 重要，输入有文字了，才能点击确定
                        Button btn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        // Dialog buttons exist only after show(), so the confirm button is
                        // disabled here. The watcher below enables it once the trimmed input is
                        // non-empty and disables it again if the input goes blank.
                        if (btn != null) {
                            btn.setEnabled(false);
                        }
                        text.addTextChangedListener(new TextWatcher() {

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                if (dialog != null) {

                                    Button btn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                                    if (btn != null) {
                                        if (!TextUtils.isEmpty(text.getText().toString().trim())) {
                                            btn.setEnabled(true);
                                        } else {
                                            btn.setEnabled(false);
                                        }
                                    }
                                }
                            }
                        });
                    }
                });
            } else {
                holder.commentText.setVisibility(View.GONE);
            }
        } else {
            // An existing message shows as plain secondary-colour text with no click action.
            holder.commentText.setVisibility(View.VISIBLE);
            holder.commentText.setTextColor(activity.getResources().getColor(R.color.ui_common_level2_base_color));
            holder.commentText.setText(flow.leaveMessage);
        }

        return convertView;

    }

    /**
     * 获取用户姓名
     * @param userProfileObject
     * @return
     */
    public static String getDisplayName(UserProfileObject userProfileObject) {
        // Returns the alias when it is non-empty, otherwise nick. The profile must not be null;
        // callers in this adapter check it first.
        return TextUtils.isEmpty(userProfileObject.alias) ? userProfileObject.nick : userProfileObject.alias;
    }

    /**
     * 缓存列表条目中的各个View
     */
    static final class FlowViewHolder {

        public AvatarImageView icon;
        public TextView nameText;// 用来获取名字的textview
        public TextView commentText;
        public TextView timeText;// 领取红包的时间
        public TextView rightTopText;// 领取多少钱
        public TextView rightBottomText;// 显示“最佳”或领取状态
        public View divider;// 分割线

        private FlowViewHolder() {
        }
    }

    /**
     * 获取人员名字的异步任务
     */
    final class NameResolveTask implements Runnable {
        /**
         * Both are fixed at construction. nameView is a row's name view, which may show another
         * receiver by the time the task runs.
         */
        UserProfileObject profile;
        TextView nameView;

        // 构造方法
        public NameResolveTask(UserProfileObject userProfile, TextView tvName) {
            this.profile = userProfile;
            this.nameView = tvName;
        }

        @Override
        public final void run() {
            // Runs on a worker thread and tries two sources in turn: a query for the org name,
            // then, if that is empty, a server fetch.
            String orgUserName = null;
            // 再次尝试获取userName
            if (contactInterface != null) {
                orgUserName = contactInterface.queryOrgUserName(conversationId, profile.uid);
            }

            if (!TextUtils.isEmpty(orgUserName)) {
                final String foundOrgUserName = orgUserName;
                // The text is set on the handler's thread, and only if the view's tag still equals
                // this profile's uid.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 设置名字
                        if (nameView != null && nameView.getTag() != null && nameView.getTag().equals(profile.uid)) {
                            nameView.setText(AppStringUtils.concat(new String[]{foundOrgUserName, "(", RedPacketFlowAdapter.getDisplayName(profile) + ")"}));
                        }
                    }
                });
            } else {
                // 远端请求userName
                final AsyncCallback callbackListener = ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new AsyncCallback() {
                    @Override
                    public void onDataReceived(Object result) {
                        final EmployInfoResult employResult = (EmployInfoResult) result;
                        // A non-empty orgUserName gives orgUserName(displayName); any other reply
                        // falls back to the display name alone. Both cases are guarded by the same
                        // tag check.
                        if (employResult != null && employResult.employee != null && !TextUtils.isEmpty(employResult.employee.orgUserName) && contactInterface != null) {
                            employResult.employee.orgId.longValue();
                            if (nameView != null && nameView.getTag() != null && nameView.getTag().equals(profile.uid)) {
                                nameView.setText(AppStringUtils.concat(new String[]{employResult.employee.orgUserName, "(", getDisplayName(profile) + ")"}));
                            }
                            AppUtils.createWorker(getClass().getName()).start(new Runnable() {
                                @Override
                                public void run() {
                                    employResult.employee.orgId.longValue();
                                }
                            });
                        } else {
                            if (nameView != null && nameView.getTag() != null && nameView.getTag().equals(profile.uid)) {
                                nameView.setText(RedPacketFlowAdapter.getDisplayName(profile));
                            }
                        }
                    }

                    @Override
                    public void onException(String code, String reason) {
                        // Failures also fall back to the display name, still guarded by the tag
                        // check.
                        if (nameView != null && nameView.getTag() != null && nameView.getTag().equals(profile.uid)) {
                            nameView.setText(RedPacketFlowAdapter.getDisplayName(profile));
                        }
                    }

                    @Override
                    public void onProgress(Object id, int progress) {

                    }
                }, AsyncCallback.class, activity);

                // The callback was wrapped by EventButler together with the activity before this
                // fetch receives it.
                if (contactInterface != null) {
                    contactInterface.fetchOrgEmployeeInfo(profile.uid, conversationId, callbackListener);
                }

            }
        }
    }

}
