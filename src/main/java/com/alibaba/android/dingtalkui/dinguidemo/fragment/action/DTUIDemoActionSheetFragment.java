/*
 * Demonstrates bottom action sheets. Each of two buttons in the inflated layout, on every click,
 * builds a fresh list of DtActionSheetItemBuilder rows, hands it to a new BottomSheetBuilder with
 * one click listener for all rows, and shows the sheet. The first sheet mixes a non-clickable
 * caption, plain actions, a two-line action and a destructive action. The second pairs a two-line
 * caption with fifteen icon actions, a long list. Every row click raises a toast carrying its
 * position. No state survives between clicks, and buttons are wired in onViewCreated, after
 * onCreateView has inflated the layout.
 */
package com.alibaba.android.dingtalkui.dinguidemo.fragment.action;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder;
import com.alibaba.android.dingtalkui.dialog.DtBottomSheetDialogFragment;
import com.alibaba.android.dingtalkui.dinguidemo.manager.annotation.Group;
import com.alibaba.android.dingtalkui.dinguidemo.manager.annotation.Unit;
import com.alibaba.android.dingtalkui.widget.button.DtButton;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;

import java.util.ArrayList;
import java.util.List;

import unnamed.DestructiveActionStyle;
import unnamed.NormalActionStyle;
import unnamed.R;
import unnamed.ShareConfAction;

@Unit(group = Group.Widget, name = "动作菜单",
        subName = "Action Sheet", widgetClass = DTUIDemoActionSheetFragment.class)
public class DTUIDemoActionSheetFragment extends Fragment {


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework adds the returned view
        // to container itself; attaching here as well would give the view a parent twice.
        View rootView = inflater.inflate(R.layout.fragment_demo_action_sheet, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // The cast requires R.id.btn_1 in fragment_demo_action_sheet to be a DtButton: another
        // view type there throws ClassCastException, and a missing id yields null and a
        // NullPointerException on the next line.
        DtButton btn1 = (DtButton) view.findViewById(R.id.btn_1);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Rebuilt on every click, so each sheet gets new item builders bound to the
                // current context; the order of add calls is the row order passed to setItems.
                List<DtActionSheetItemBuilder> list = new ArrayList<>();

                // Marked non-clickable and titled as explanatory text, so this ShareConfAction row
                // heads the sheet instead of acting as an action.
                list.add(new DtActionSheetItemBuilder(getContext())
                        .setStyle(new ShareConfAction()).setTitle("说明文字").setClickable(false));
                list.add(new DtActionSheetItemBuilder(getContext())
                        .setStyle(new NormalActionStyle()).setTitle("行动点普通").setClickable(true));
                list.add(new DtActionSheetItemBuilder(getContext())
                        .setStyle(new NormalActionStyle()).setTitle("行动点普通").setClickable(true));
                // Only this row adds a subtitle, giving one two-line action among the single-line
                // ones.
                list.add(new DtActionSheetItemBuilder(getContext())
                        .setStyle(new NormalActionStyle()).setTitle("行动点两行").setSubtitle("辅助说明文字").setClickable(true));
                list.add(new DtActionSheetItemBuilder(getContext())
                        .setStyle(new NormalActionStyle()).setTitle("行动点普通").setClickable(true));
                // This destructive row never calls setClickable, so its clickability is whatever
                // DtActionSheetItemBuilder uses when none is set.
                list.add(new DtActionSheetItemBuilder(getContext())
                        .setStyle(new DestructiveActionStyle()).setTitle("破坏行动点"));

                // A new builder per click, given both the context and this fragment's
                // FragmentManager.
                DtBottomSheetDialogFragment.BottomSheetBuilder builder =
                        new DtBottomSheetDialogFragment.BottomSheetBuilder(getContext(), getFragmentManager());

                // One listener serves every row and receives the row's position as i. The sheet is
                // marked cancelable, and its cancel callback has an empty body.
                builder.setItems(list, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        // A duration of 0 has the same value as Toast.LENGTH_SHORT, which the
                        // dialog demo passes by name. For a row reported at position 3, the toast
                        // reads 点击了第3项 ("clicked item 3").
                        DtToastTool.show("点击了第" + i + "项", 0);
                    }
                }).setCancelable(true).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public final void onCancel(DialogInterface dialogInterface) {

                    }
                });
                // Called last, after the items and listeners are set on the builder.
                builder.show();
            }
        });

        // Same flow as btn_1 but with a much longer item list; the lookup and cast carry the same
        // requirements as btn_1.
        DtButton btn2 = (DtButton) view.findViewById(R.id.btn_2);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                List<DtActionSheetItemBuilder> list = new ArrayList<>();

                // A caption with title plus subtitle, again non-clickable so it reads as a header.
                list.add(new DtActionSheetItemBuilder(getContext())
                        .setStyle(new ShareConfAction()).setTitle("解释说明文字")
                        .setSubtitle("两行").setClickable(false));
                // setIcon receives a string resource, R.string.icon_dingtalk_line, rather than a
                // drawable id. This first icon row also carries a subtitle.
                list.add(new DtActionSheetItemBuilder(getContext())
                        .setStyle(new NormalActionStyle()).setIcon(R.string.icon_dingtalk_line)
                        .setTitle("图标行动点双行").setSubtitle("辅助说明文字"));
                // Fourteen identical single-line icon rows start here. Together with the caption
                // and the two-line row, the sheet has sixteen items.
                list.add(new DtActionSheetItemBuilder(getContext())
                        .setStyle(new NormalActionStyle()).setIcon(R.string.icon_dingtalk_line)
                        .setTitle("图标行动点"));
                list.add(new DtActionSheetItemBuilder(getContext())
                        .setStyle(new NormalActionStyle()).setIcon(R.string.icon_dingtalk_line)
                        .setTitle("图标行动点"));
                list.add(new DtActionSheetItemBuilder(getContext())
                        .setStyle(new NormalActionStyle()).setIcon(R.string.icon_dingtalk_line)
                        .setTitle("图标行动点"));
                list.add(new DtActionSheetItemBuilder(getContext())
                        .setStyle(new NormalActionStyle()).setIcon(R.string.icon_dingtalk_line)
                        .setTitle("图标行动点"));
                list.add(new DtActionSheetItemBuilder(getContext())
                        .setStyle(new NormalActionStyle()).setIcon(R.string.icon_dingtalk_line)
                        .setTitle("图标行动点"));
                list.add(new DtActionSheetItemBuilder(getContext())
                        .setStyle(new NormalActionStyle()).setIcon(R.string.icon_dingtalk_line)
                        .setTitle("图标行动点"));
                list.add(new DtActionSheetItemBuilder(getContext())
                        .setStyle(new NormalActionStyle()).setIcon(R.string.icon_dingtalk_line)
                        .setTitle("图标行动点"));
                list.add(new DtActionSheetItemBuilder(getContext())
                        .setStyle(new NormalActionStyle()).setIcon(R.string.icon_dingtalk_line)
                        .setTitle("图标行动点"));
                list.add(new DtActionSheetItemBuilder(getContext())
                        .setStyle(new NormalActionStyle()).setIcon(R.string.icon_dingtalk_line)
                        .setTitle("图标行动点"));
                list.add(new DtActionSheetItemBuilder(getContext())
                        .setStyle(new NormalActionStyle()).setIcon(R.string.icon_dingtalk_line)
                        .setTitle("图标行动点"));
                list.add(new DtActionSheetItemBuilder(getContext())
                        .setStyle(new NormalActionStyle()).setIcon(R.string.icon_dingtalk_line)
                        .setTitle("图标行动点"));
                list.add(new DtActionSheetItemBuilder(getContext())
                        .setStyle(new NormalActionStyle()).setIcon(R.string.icon_dingtalk_line)
                        .setTitle("图标行动点"));
                list.add(new DtActionSheetItemBuilder(getContext())
                        .setStyle(new NormalActionStyle()).setIcon(R.string.icon_dingtalk_line)
                        .setTitle("图标行动点"));
                // The last icon row. Adding or removing rows shifts the positions that the click
                // toast reports.
                list.add(new DtActionSheetItemBuilder(getContext())
                        .setStyle(new NormalActionStyle()).setIcon(R.string.icon_dingtalk_line)
                        .setTitle("图标行动点"));

                // The builder, the listener and show repeat btn_1's setup exactly, so a change to
                // one sheet's behaviour has to be made in both places.
                DtBottomSheetDialogFragment.BottomSheetBuilder builder =
                        new DtBottomSheetDialogFragment.BottomSheetBuilder(getContext(), getFragmentManager());

                builder.setItems(list, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        DtToastTool.show("点击了第" + i + "项", 0);
                    }
                }).setCancelable(true).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public final void onCancel(DialogInterface dialogInterface) {

                    }
                });
                builder.show();
            }
        });
    }

}
