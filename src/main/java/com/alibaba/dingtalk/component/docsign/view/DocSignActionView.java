/*
 * Builds a bar of action buttons plus a row of four pen width circles, inflated from
 * sign_action_view. Every size comes from a pad or phone dimension provider chosen once in
 * initView, so that provider exists before any size getter runs. Callers add actions with
 * addAction or addCheckableAction. Clicks then flow through onClick, which updates selection or
 * checked state and forwards the pen width or action id to the single ActionListener. Later
 * lookups find items by actionMode, and every item with a matching id is affected.
 */
package com.alibaba.dingtalk.component.docsign.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.DocSignActionItem;
import unnamed.DocSignCheckItem;
import unnamed.PadSignDimens;
import unnamed.PenWidthStore;
import unnamed.PhoneSignDimens;
import com.alibaba.android.rimet.R;
import unnamed.ThemeResolver;
import unnamed.WifiUtils;

public class DocSignActionView extends LinearLayout implements View.OnClickListener {

    /**
     * Set in initView by device type. The action row height, item padding and text sizes are all
     * read from it.
     */
    private ThemeResolver mSizeProvider;
    private ViewGroup mPenWidthContainer;
    private ViewGroup mActionContainer;

    private ActionListener mActionListener;

    /**
     * Pen width circles in creation order, kept so onClick can deselect every circle except the
     * tapped one.
     */
    private List<PenWidthRoundView> mPenWidthViews = new ArrayList<>();

    /**
     * Every added action item, whether checkable or not. setActionEnabled and resetCheckedActions
     * scan it by actionMode.
     */
    private List<DocSignActionItem> mActionItems = new ArrayList<>();

    public DocSignActionView(Context context) {
        super(context);
        initView(context);
    }

    public DocSignActionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DocSignActionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.sign_action_view, this);
        mActionContainer = (ViewGroup) view.findViewById(R.id.view_action);
        mPenWidthContainer = (ViewGroup) view.findViewById(R.id.view_pen_width);

        // The provider must be assigned here, before getActionViewHeight is called a few lines
        // below.
        if (WifiUtils.isPad(context)) {
            //pad
            mSizeProvider = new PadSignDimens();
        } else {
            //phone
            mSizeProvider = new PhoneSignDimens();
        }
        // Replaces the inflated height of the action row with the provider's icon size. This is
        // skipped if the container has no layout params.
        ViewGroup.LayoutParams lp = mActionContainer.getLayoutParams();
        if (lp != null) {
            lp.height = getActionViewHeight();
            mActionContainer.setLayoutParams(lp);
        }

        // 添加 4 个笔宽按钮
        addPenWidthItem(context, 1);
        addPenWidthItem(context, 2);
        addPenWidthItem(context, 3);
        addPenWidthItem(context, 4);
    }

    public int getActionViewHeight() {
        return mSizeProvider.getIconSize(getContext());
    }

    public void setOnActionListener(ActionListener listener) {
        mActionListener = listener;
    }

    /**
     * The width value, 1 to 4, is stored on the circle and also converted by PenWidthStore into
     * the circle radius in pixels. Every circle shares the square size pen_item_view_size.
     */
    private void addPenWidthItem(Context context, int width) {
        int size = context.getResources().getDimensionPixelSize(R.dimen.pen_item_view_size);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(size, size);
        PenWidthRoundView widthItem = new PenWidthRoundView(context);
        widthItem.penWidth = width;
        widthItem.radius = PenWidthStore.getPenWidthPixels(width);
        widthItem.setLayoutParams(params);
        widthItem.setOnClickListener(this);
        mPenWidthContainer.addView(widthItem);

        // Preselects the circle matching the currently stored pen width. If the stored width is
        // not 1 to 4, no circle starts selected.
        widthItem.setSelected(width == PenWidthStore.getPenWidth());
        mPenWidthViews.add(widthItem);
    }

    /**
     * Adds an action
     */
    public final void addAction(int actionId, String fontIcon, String label) {
        addCheckableAction(actionId, fontIcon, label, false);
    }

    /**
     * Adds an action, checkable if enableCheck is set
     */
    public final void addCheckableAction(int actionId, String fontIcon, String label, boolean enableCheck) {
        // A DocSignCheckItem is created only when enableCheck is true. Both kinds go into
        // mActionItems and are handled alike in onClick.
        DocSignActionItem item = null;
        if (enableCheck) {
            item = new DocSignCheckItem(getContext());
        } else {
            item = new DocSignActionItem(getContext());
        }
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getActionViewHeight());

        // Horizontal padding is taken from the provider's getTextSize and vertical padding from
        // getPaddingSize, both in pixels.
        int hPadding = mSizeProvider.getTextSize(getContext());
        int vPadding = mSizeProvider.getPaddingSize(getContext());
        item.setPadding(hPadding, vPadding, hPadding, vPadding);

        item.actionMode = actionId;
        item.iconView.setText(fontIcon);
        item.textView.setText(label);
        item.setLayoutParams(params);
        item.setOnClickListener(this);

        // The icon glyph size comes from getMarginSize and the label size from getSpacingSize.
        // COMPLEX_UNIT_PX makes setTextSize use these pixel values unscaled.
        int iconSize = mSizeProvider.getMarginSize(getContext());
        item.iconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSize);
        int textSize = mSizeProvider.getSpacingSize(getContext());
        item.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mActionContainer.addView(item);
        mActionItems.add(item);
    }

    /**
     * Toggles the pen width panel and positions it relative to the given view
     *
     * @param relativeTo Position the pen width panel relative to this view
     */
    public final void togglePenWidthPanel(View relativeTo) {
        if (mPenWidthContainer != null) {
            // Visibility flips on every call. The width and padding below are reapplied whether
            // the panel is being shown or hidden.
            boolean isVisible = mPenWidthContainer.getVisibility() == View.VISIBLE;
            mPenWidthContainer.setVisibility(isVisible ? GONE : VISIBLE);
            // Assumes the container's layout params from the inflated layout are margin params.
            final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mPenWidthContainer.getLayoutParams();
            if (relativeTo != null && lp != null) {
                // Copies the action row's measured width, which is 0 until the row has been laid
                // out. The left padding starts the circles one item size to the left of
                // relativeTo; for example, a left of 300 px with a 40 px item gives 260 px of
                // padding.
                lp.width = mActionContainer.getMeasuredWidth();
                mPenWidthContainer.setPadding(relativeTo.getLeft() - getContext().getResources().getDimensionPixelSize(R.dimen.pen_item_view_size), 0, 0, 0);
                mPenWidthContainer.setLayoutParams(lp);
            }
        }
    }

    /**
     * Hide the pen width panel
     */
    public final void hidePenWidthPanel() {
        if (mPenWidthContainer != null) {
            mPenWidthContainer.setVisibility(GONE);
        }
    }

    /**
     * Set the {@link android.view.View#setEnabled(boolean)} with the specified actionMode
     */
    public final void setActionEnabled(int actionMode, boolean enabled) {
        for (DocSignActionItem item : mActionItems) {
            if (item != null && item.actionMode == actionMode) {
                item.setEnabled(enabled);
            }
        }
    }

    /**
     * Unchecks every item whose actionMode matches.
     */
    public final void resetCheckedActions(int actionMode, boolean clearChecked) {
        for (DocSignActionItem item : mActionItems) {
            if (item != null
                    && item.actionMode == actionMode) {
                item.setChecked(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A pen width tap selects that circle, deselects the others, hides the panel and reports
        // the width.
        if (v instanceof PenWidthRoundView) {
            PenWidthRoundView widthItemView = (PenWidthRoundView) v;
            widthItemView.setSelected(true);
            for (PenWidthRoundView item : mPenWidthViews) {
                if (item != null && item != v) {
                    item.setSelected(false);
                }
            }
            mPenWidthContainer.setVisibility(GONE);

            if (mActionListener != null) {
                mActionListener.onPenWidthSelected(widthItemView.penWidth);
            }

        } else if (v instanceof DocSignActionItem) {
            // Flips the checked state before notifying, so the listener sees the new state. Plain
            // action items are toggled here too.
            DocSignActionItem itemView = (DocSignActionItem) v;
            itemView.setChecked(!itemView.isChecked());

            if (mActionListener != null) {
                mActionListener.onActionSelected(v, itemView.actionMode);
            }
        }
    }

    /**
     * Only one receiver is held; setting another replaces it, and with none set, clicks only
     * change view state.
     */
    public interface ActionListener {
        void onPenWidthSelected(int width);
        void onActionSelected(View actionView, int actionMode);
    }
}
