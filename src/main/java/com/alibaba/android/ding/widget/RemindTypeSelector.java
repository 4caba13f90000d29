/*
 * Builds its views in code: a header with the title and the receiver count, then a row of three
 * equal-width choices. TYPES, LABELS and choiceViews are parallel by index, so a choice's type,
 * label and view share one position. The selected type, the disabled flag and the count live in
 * fields. refresh() copies them onto the views, and only setRemindType, a choice tap and the
 * constructor call it themselves.
 */
package com.alibaba.android.ding.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.ding.base.objects.IRemindTypeSelector;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.android.rimet.R;

/**
 * A title, the receiver count and one choice a remind type (app, text message, phone call); a tap
 * on a choice selects it unless the picker is disabled.
 */
public class RemindTypeSelector extends IRemindTypeSelector {
    /**
     * This order fixes the left-to-right order of the choices; LABELS must line up with it entry
     * for entry.
     */
    private static final DingtalkBaseConsts.DING_REMIND_TYPE_ENUM[] TYPES = {
            DingtalkBaseConsts.DING_REMIND_TYPE_ENUM.APP,
            DingtalkBaseConsts.DING_REMIND_TYPE_ENUM.SMS,
            DingtalkBaseConsts.DING_REMIND_TYPE_ENUM.CALL};
    private static final int[] LABELS = {R.string.dt_ding_remind_app, R.string.dt_ding_remind_sms, R.string.dt_ding_remind_phone};

    private final TextView titleView;
    private final TextView countView;
    private final TextView[] choiceViews = new TextView[TYPES.length];
    private DingtalkBaseConsts.DING_REMIND_TYPE_ENUM remindType = DingtalkBaseConsts.DING_REMIND_TYPE_ENUM.APP;
    /**
     * Starts disabled, so taps are ignored until setIsDisable(false).
     */
    private boolean disabled = true;
    private int selectedNum;

    public RemindTypeSelector(Context context) {
        this(context, null);
    }

    public RemindTypeSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        titleView = new TextView(context);
        titleView.setText(R.string.dt_ding_remind_pick_title);
        // Weight 1 on a zero width lets the title take the leftover space, which pushes the count
        // to the right end.
        header.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        countView = new TextView(context);
        header.addView(countView);
        addView(header);
        LinearLayout choices = new LinearLayout(context);
        for (int i = 0; i < TYPES.length; i++) {
            // Captured on each pass of the loop, so each click sets its own type.
            final DingtalkBaseConsts.DING_REMIND_TYPE_ENUM type = TYPES[i];
            TextView choice = new TextView(context);
            choice.setText(LABELS[i]);
            choice.setGravity(Gravity.CENTER);
            choice.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!disabled) {
                        remindType = type;
                        refresh();
                    }
                }
            });
            choiceViews[i] = choice;
            // Equal weights split the row into three equal parts.
            choices.addView(choice, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(choices);
        // Draws the initial state: APP selected, all choices disabled, count 0.
        refresh();
    }

    public void setTitle(int titleResId) {
        titleView.setText(titleResId);
    }

    @Override
    public DingtalkBaseConsts.DING_REMIND_TYPE_ENUM getRemindType() {
        return remindType;
    }

    @Override
    public void setRemindType(DingtalkBaseConsts.DING_REMIND_TYPE_ENUM remindType) {
        this.remindType = remindType;
        refresh();
    }

    @Override
    public void setIsDisable(boolean disable) {
        // Only stored; the choices' enabled state changes at the next refresh().
        this.disabled = disable;
    }

    @Override
    public void setSelectedNum(int num) {
        // Shown at the next refresh().
        this.selectedNum = num;
    }

    @Override
    public void refresh() {
        countView.setText(String.valueOf(selectedNum));
        for (int i = 0; i < TYPES.length; i++) {
            // Reference comparison is enough for enum constants; a null type leaves every choice
            // unselected.
            boolean selected = TYPES[i] == remindType;
            choiceViews[i].setSelected(selected);
            choiceViews[i].setEnabled(!disabled);
            // The selected choice gets the highlight color, and the others get the default text
            // color.
            choiceViews[i].setTextColor(selected ? Color.parseColor("#FF3296FA") : Color.parseColor("#FF333333"));
        }
    }
}
