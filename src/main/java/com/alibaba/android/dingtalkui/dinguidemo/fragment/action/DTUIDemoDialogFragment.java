/*
 * Demonstrates six dialog variants, one per button in the inflated layout: an alert with a title,
 * a message-only alert, an image dialog, an alert with positive and negative buttons, a list
 * dialog with three styled items, and an input dialog. Each click creates a fresh builder from the
 * context and this fragment's FragmentManager, chains its setters, then calls show. Callbacks only
 * raise short toasts echoing the button label, the chosen index or the entered text. Nothing is
 * kept between clicks, and buttons are wired in onViewCreated after onCreateView has inflated
 * them.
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
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.android.dingtalkui.dialog.DtAlertDialogFragment;
import com.alibaba.android.dingtalkui.dialog.DtDialogItemBuilder;
import com.alibaba.android.dingtalkui.dialog.DtImageDialogFragment;
import com.alibaba.android.dingtalkui.dialog.DtInputDialogFragment;
import com.alibaba.android.dingtalkui.dialog.DtListDialogFragment;
import com.alibaba.android.dingtalkui.dinguidemo.manager.annotation.Group;
import com.alibaba.android.dingtalkui.dinguidemo.manager.annotation.Unit;
import com.alibaba.android.dingtalkui.widget.button.DtButton;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;

import java.util.ArrayList;
import java.util.List;

import unnamed.BoldItemStyle;
import unnamed.Callback2;
import unnamed.DefaultItemStyle;
import unnamed.DrawableUtil;
import unnamed.ImageDecorator;
import unnamed.R;

@Unit(group = Group.Widget, name = "弹窗",
        subName = "Dialog", widgetClass = DTUIDemoDialogFragment.class)
public class DTUIDemoDialogFragment extends Fragment {


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_demo_dialog, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each cast below requires its id in fragment_demo_dialog to be a DtButton; a missing id
        // gives null and a NullPointerException at setOnClickListener.
        DtButton btn1 = (DtButton) view.findViewById(R.id.btn_1);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // A new builder per click, so no dialog configuration carries over from an earlier
                // tap.
                DtAlertDialogFragment.AlertDialogBuilder builder = new DtAlertDialogFragment.AlertDialogBuilder(getContext(), getFragmentManager());
                // Title, message and one positive button, with the dialog marked cancelable. The
                // cancel and dismiss listeners are attached with empty bodies, and each setter
                // returns the builder so the calls chain.
                builder.setTitle("标题").setMessage("告诉用户当前的状态，遇到的问题解决的办法，接下来的操作会发生什么")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                DtToastTool.show("确定", Toast.LENGTH_SHORT);
                            }
                        }).setCancelable(true)
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public final void onCancel(DialogInterface dialog) {

                            }
                        })
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public final void onDismiss(DialogInterface dialog) {

                            }
                        });
                // The builder was created in this same click, so the isShowing check runs against
                // a dialog this builder has not shown yet. When isShowing returns false, the
                // dialog is shown and the "!isShowing" toast confirms that branch ran.
                if (!builder.isShowing()) {
                    builder.show();
                    DtToastTool.show("!isShowing", Toast.LENGTH_SHORT);
                }
            }
        });

        DtButton btn2 = (DtButton) view.findViewById(R.id.btn_2);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                DtAlertDialogFragment.AlertDialogBuilder builder = new DtAlertDialogFragment.AlertDialogBuilder(getContext(), getFragmentManager());
                // Same alert without setTitle: only the message and one button.
                builder.setMessage("告诉用户当前的状态，遇到的问题解决的办法，接下来的操作会发生什么")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                DtToastTool.show("确定", Toast.LENGTH_SHORT);
                            }
                        });
                builder.show();
            }
        });

        DtButton btn3 = (DtButton) view.findViewById(R.id.btn_3);
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The image is not passed as a value. An ImageDecorator receives an ImageView and
                // sets the drawable on it, so the resource is loaded with getContext() at the
                // moment decorate runs.
                DtImageDialogFragment.ImageDialogBuilder builder = new DtImageDialogFragment.ImageDialogBuilder(getContext(), getFragmentManager());
                builder.setTitle("标题").setMessage("告诉用户当前的状态，遇到的问题解决的办法，接下来的操作会发生什么")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                DtToastTool.show("确定", Toast.LENGTH_SHORT);
                            }
                        }).setImageListener(new ImageDecorator() {
                    @Override
                    public final void decorate(ImageView imageView) {
                        imageView.setImageDrawable(DrawableUtil.getDrawable(getContext(), R.drawable.ic_dingsanduo_net_error));
                    }
                });
                builder.show();
            }
        });

        DtButton btn4 = (DtButton) view.findViewById(R.id.btn_4);
        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                DtAlertDialogFragment.AlertDialogBuilder builder = new DtAlertDialogFragment.AlertDialogBuilder(getContext(), getFragmentManager());
                // The positive 确定 ("OK") and a negative button labelled as a secondary action each
                // toast their own label, so the two callbacks can be told apart.
                builder.setMessage("告诉用户当前的状态，遇到的问题解决的办法，接下来的操作会发生什么")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                DtToastTool.show("确定", Toast.LENGTH_SHORT);
                            }
                        }).setNegativeButton("辅助操作", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        DtToastTool.show("辅助操作", Toast.LENGTH_SHORT);
                    }
                });
                builder.show();
            }
        });
        DtButton btn5 = (DtButton) view.findViewById(R.id.btn_5);
        btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Items here are set up by assigning the public style and title fields directly,
                // not through chained setters as the action-sheet demo does.
                List<DtDialogItemBuilder> list = new ArrayList<>();
                DtDialogItemBuilder darkItem = new DtDialogItemBuilder(getContext());
                // Only the first item gets BoldItemStyle; the other two use DefaultItemStyle, so
                // exactly one of the three options (dark, light, follow system) is emphasised.
                darkItem.style = new BoldItemStyle();
                darkItem.title = "深色";
                list.add(darkItem);
                DtDialogItemBuilder lightItem = new DtDialogItemBuilder(getContext());
                lightItem.style = new DefaultItemStyle();
                lightItem.title = "浅色";
                list.add(lightItem);
                DtDialogItemBuilder systemItem = new DtDialogItemBuilder(getContext());
                systemItem.style = new DefaultItemStyle();
                systemItem.title = "跟随系统";
                list.add(systemItem);

                DtListDialogFragment.ListDialogBuilder builder =
                        new DtListDialogFragment.ListDialogBuilder(getContext(), getFragmentManager());
                builder.setTitle("标题")
                        .setMessage("告诉用户当前的状态，遇到的问题解决的办法，接下来的操作会发生什么")
                        .setItems(list, new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                DtToastTool.show("选择了" + which, Toast.LENGTH_SHORT);
                            }
                        });
                builder.show();
            }
        });

        DtButton btn6 = (DtButton) view.findViewById(R.id.btn_6);
        btn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Prefilled with the text 测试 ("test") under a hint. setInputListener takes a
                // Callback2<String>, whose accept toasts whatever String it is handed after 输入了
                // ("entered"). setConfirmText labels the confirm action.
                DtInputDialogFragment.InputDialogBuilder builder = new DtInputDialogFragment.InputDialogBuilder(getContext(), getFragmentManager());
                builder.setTitle("标题")
                        .setMessage("告诉用户当前的状态，遇到的问题解决的办法，接下来的操作会发生什么")
                        .setInputHint("输入引导文案")
                        .setInputText("测试")
                        .setConfirmText("确定")
                        .setInputListener(new Callback2<String>() {
                    @Override
                    public final void accept(String o) {
                        DtToastTool.show("输入了" + o, Toast.LENGTH_SHORT);
                    }
                });
                builder.show();
            }
        });
    }
}
