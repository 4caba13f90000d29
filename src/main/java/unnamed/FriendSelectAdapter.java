/*
 * Lists friends with an avatar, a name, a divider and a checkbox, and sends taps to a
 * ChooseControl, which holds the selection rules and state. The constructor replaces a null list
 * with an empty one and sets chooseModel to 0. Each bind asks chooseControl whether the friend is
 * locked, disabled or selected, then sets the checkbox's checked state, enabled state and
 * drawable. It also installs click listeners on the row and, for selectable friends in multi mode,
 * on the checkbox. These listeners call select, deselect or chooseSingle and set the checkbox to
 * match the boolean returned.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.FriendObject;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

import java.util.ArrayList;
import java.util.List;

public final class FriendSelectAdapter extends RecyclerView.Adapter
{

    /**
     * Never null once the constructor has run, because a null argument is replaced with an empty
     * list.
     */
    private List<FriendObject> friends;

    /**
     * 0 shows the checkbox and toggles selection on tap; 1 hides it and sends row taps to
     * chooseSingle.
     */
    int chooseModel;
    /**
     * Called without a null check when a non-null friend is bound, so it has to be set whenever
     * items are shown.
     */
    ChooseControl<FriendObject> chooseControl;

    @Override
    public final int getItemCount() {
        return CollectionUtils.isEmpty(friends) ? 0 : friends.size();
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder,  int i) {
        // The cast throws for any other holder type; onCreateViewHolder only creates
        // FriendViewHolder.
        final FriendViewHolder friendHolder = (FriendViewHolder) viewHolder;
        if (friendHolder != null) {
            final FriendObject object = friends.get(i);
            if (object != null && object.userProfileObject != null) {
                //设置人员名字
                friendHolder.nameText.setText(object.userProfileObject.nick);
                //设置头像
                friendHolder.avatar.loadAvatar(object.userProfileObject.nick, object.userProfileObject.avatarMediaId, (AbsListView) friendHolder.rootView.getParent());
            } else {
                // Clears name and avatar so a recycled holder does not show the previous friend.
                friendHolder.nameText.setText("");
                friendHolder.avatar.loadAvatar("", "", (AbsListView) friendHolder.rootView.getParent());
            }
            //多选时显示checkbox,否则隐藏
            if (chooseModel == 0) {
                friendHolder.checkBox.setVisibility(View.VISIBLE);
            } else {
                friendHolder.checkBox.setVisibility(View.GONE);
            }
            // 最后一个item不显示分割线
            if (i == (getItemCount()-1)) {
                friendHolder.divider.setVisibility(View.INVISIBLE);
            } else {
                friendHolder.divider.setVisibility(View.VISIBLE);
            }

            //为底层控件添加点击监听器
            if (friendHolder != null && object != null) {

                // Both flags are read once per bind and captured by the listeners below, so a
                // change inside chooseControl shows only after the row is bound again.
                final boolean isDisable = chooseControl.isDisabled(object);
                final boolean isLock = chooseControl.isLocked(object);

                if (chooseModel == 0) {
                    //锁住人
                    if (isLock) {
                        // A locked row is shown checked with the unable drawable and a disabled
                        // checkbox. The row itself stays enabled, but its click listener ignores
                        // taps because isLock is true.
                        friendHolder.rootView.setEnabled(true);
                        friendHolder.checkBox.setEnabled(false);
                        friendHolder.checkBox.setChecked(true);
                        friendHolder.checkBox.setButtonDrawable(R.drawable.checkbox_unable);

                        //禁用人
                    } else if (isDisable) {
                        // A disabled row is shown unchecked with the disable drawable, and both
                        // the checkbox and the row are disabled.
                        friendHolder.checkBox.setEnabled(false);
                        friendHolder.checkBox.setChecked(false);
                        friendHolder.checkBox.setButtonDrawable(R.drawable.checkbox_disable);
                        friendHolder.rootView.setEnabled(false);
                    } else {
                        friendHolder.rootView.setEnabled(true);
                        friendHolder.checkBox.setEnabled(true);
                        //设置已经选择的状态
                        if (chooseControl.isSelected(object)) {
                            friendHolder.checkBox.setChecked(true);
                            friendHolder.checkBox.setButtonDrawable(R.drawable.checkbox_pressed);
                        } else {
                            friendHolder.checkBox.setChecked(false);
                            friendHolder.checkBox.setButtonDrawable(R.drawable.checkbox_normal);
                        }
                        // A CheckBox toggles its own checked state before onClick runs, so
                        // isChecked true here means the user just checked it. If select returns
                        // false, the box is set back to unchecked. If deselect returns false, the
                        // box stays checked.
                        friendHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                if (chooseControl != null) {
                                    boolean result = true;
                                    if (friendHolder.checkBox.isChecked()) {
                                        //触发勾选
                                        result = chooseControl.select(object);
                                        if (result) {
                                            friendHolder.checkBox.setButtonDrawable(R.drawable.checkbox_pressed);
                                        }
                                        friendHolder.checkBox.setChecked(result);
                                    } else {
                                        //触发非勾选
                                        result = chooseControl.deselect(object, true);
                                        if (result) {
                                            friendHolder.checkBox.setButtonDrawable(R.drawable.checkbox_normal);
                                        }
                                        friendHolder.checkBox.setChecked(!result);
                                    }
                                }
                            }
                        });
                    }


                }

                // The row listener reads the checkbox before any toggle, so its branches run in
                // the opposite order from the checkbox listener. A checked box leads to deselect,
                // and an unchecked box leads to select.
                friendHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        if (!isDisable && !isLock) {
                            if (chooseModel == 1) {
                                //单选的话
                                chooseControl.chooseSingle(object);
                            } else {
                                //勾选
                                if (chooseControl != null) {
                                    boolean result = true;
                                    if (friendHolder.checkBox.isChecked()) {
                                        //触发非勾选
                                        result = chooseControl.deselect(object, true);
                                        if (result) {
                                            friendHolder.checkBox.setButtonDrawable(R.drawable.checkbox_normal);
                                        }
                                        friendHolder.checkBox.setChecked(!result);
                                    } else {
                                        //触发勾选
                                        result = chooseControl.select(object);
                                        if (result) {
                                            friendHolder.checkBox.setButtonDrawable(R.drawable.checkbox_pressed);
                                        }
                                        friendHolder.checkBox.setChecked(result);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,  int i) {
        // Inflated with the RecyclerView's own context and not attached, because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tower_select_list_item, viewGroup, false);
        return new FriendViewHolder(view);
    }

    public final class FriendViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public AvatarImageView avatar;
        public TextView nameText;
        public View rootView;
        public View divider;

        public FriendViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            this.avatar = (AvatarImageView) itemView.findViewById(R.id.tv_avatar);
            this.nameText = (TextView) itemView.findViewById(R.id.tv_contact_name);
            this.divider = itemView.findViewById(R.id.divider_line);
        }
    }

    public FriendSelectAdapter(List<FriendObject> models, ChooseControl<FriendObject> chooseControl, int chooseModel) {
        friends = models;
        if (friends == null) {
            friends = new ArrayList<>();
        }
        //固定为多选模式,忽略传入的chooseModel
        this.chooseModel = 0;
        this.chooseControl = chooseControl;
    }
}
