/*
 * Shows an action sheet that lists share targets, and shares to the one the user taps. The
 * constructor fixes the target list. Callers set the public fields, call show, and then call
 * afterShow so that a local broadcast can close the sheet. A tap logs the choice, shares the
 * single content or each item of the list, then tells the listener. When the sheet is dismissed,
 * its dismiss listener unregisters the broadcast receiver.
 */
package com.alibaba.dingtalk.share.share.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.alibaba.android.dingtalkui.actionsheet.DtActionSheet;
import com.alibaba.android.rimet.R;
import com.alibaba.laiwang.tide.share.business.BaseShareUnit;
import com.alibaba.laiwang.tide.share.business.ShareInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseShareUnitImpl;
import android.support.v4.content.LocalBroadcastManager;
import unnamed.Logger4;

/**
 * The share sheet: one row per share target; choosing one shares the content (each of the
 * contents, for a multiple share) there and tells the action listener. The page can close it with
 * the "dismiss share box" broadcast.
 */
public class ShareActionBox {
    /** Told which target the user chose. */
    public interface ActionListener {
        void onAction(BaseShareUnit unit, ShareInfo info);
    }

    /**
     * Action of the local broadcast that closes a showing sheet; it is only heard after afterShow
     * has registered the receiver.
     */
    static final String ACTION_DISMISS = "intent.action.jsapi.share_dismiss_share_box";

    private final Context context;
    /**
     * Targets in the caller's order, with nulls dropped; row i of the sheet is units.get(i).
     */
    private final List<BaseShareUnit> units = new ArrayList<>();
    public ShareInfo shareInfo;
    public List<ShareInfo> shareInfoList;
    public boolean multiShare;
    public String boxTitle;
    public String mainTitle;
    public String subTitle;
    public String statisticKey;
    public ActionListener actionListener;
    private AlertDialog dialog;
    /**
     * Non-null only between afterShow and the sheet's dismissal; a non-null value also blocks a
     * second registration.
     */
    private BroadcastReceiver dismissReceiver;

    public ShareActionBox(Context context, List<BaseShareUnit> shareUnits) {
        this.context = context;
        // A null list leaves the box empty, so show does nothing.
        if (shareUnits != null) {
            for (BaseShareUnit unit : shareUnits) {
                if (unit != null) {
                    units.add(unit);
                }
            }
        }
    }

    public int getUnitCount() {
        return units.size();
    }

    private static String titleOf(BaseShareUnit unit) {
        // Units that are not BaseShareUnitImpl, or that have a null title, are listed under their
        // class's simple name.
        String title = unit instanceof BaseShareUnitImpl ? ((BaseShareUnitImpl) unit).getTitle() : null;
        return title != null ? title : unit.getClass().getSimpleName();
    }

    public void show() {
        // With no context or no targets nothing is shown and dialog stays null, so afterShow,
        // isShowing and dismiss all treat the box as not shown.
        if (context == null || units.isEmpty()) {
            return;
        }
        String[] titles = new String[units.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = titleOf(units.get(i));
        }
        DtActionSheet.Builder builder = new DtActionSheet.Builder(context);
        // A non-empty mainTitle wins and brings subTitle as the message; otherwise boxTitle is
        // used, or the default share title when boxTitle is empty.
        if (!TextUtils.isEmpty(mainTitle)) {
            builder.setTitle(mainTitle);
            builder.setMessage(subTitle);
        } else {
            builder.setTitle(TextUtils.isEmpty(boxTitle) ? context.getString(R.string.share_box_title) : boxTitle);
        }
        builder.setItems(titles, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // which is the tapped row index; it matches units because titles were filled in
                // the same order.
                choose(units.get(which));
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // The receiver lives no longer than the sheet; clearing the field lets afterShow
                // register again after a later show.
                if (dismissReceiver != null) {
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(dismissReceiver);
                    dismissReceiver = null;
                }
            }
        });
        dialog = builder.create();
        dialog.show();
    }

    /** Shares to the unit: the one content, or each of them. */
    void choose(BaseShareUnit unit) {
        Logger4.log("share", null, "[ShareActionBox] " + statisticKey + " " + titleOf(unit));
        // Multi share also needs the list: with multiShare set but no list, the single shareInfo
        // is shared instead, and an empty list shares nothing.
        if (multiShare && shareInfoList != null) {
            for (ShareInfo info : shareInfoList) {
                unit.share(info);
            }
        } else {
            unit.share(shareInfo);
        }
        if (actionListener != null) {
            // The listener gets shareInfo, whichever branch ran.
            actionListener.onAction(unit, shareInfo);
        }
    }

    /** Lets the page close the sheet with the dismiss broadcast while it shows. */
    public void afterShow() {
        // Call this after show. It returns without registering when the sheet is not showing or a
        // receiver is already registered, so repeated calls register only once.
        if (dialog == null || !dialog.isShowing() || dismissReceiver != null) {
            return;
        }
        dismissReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // dismiss closes the dialog, whose dismiss listener then unregisters this
                // receiver.
                dismiss();
            }
        };
        LocalBroadcastManager.getInstance(context).registerReceiver(dismissReceiver, new IntentFilter(ACTION_DISMISS));
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        // Does nothing before show, or once the sheet is closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
