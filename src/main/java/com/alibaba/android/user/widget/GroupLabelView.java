/*
 * A vertical LinearLayout whose three TextViews are created in the constructor. They appear on
 * screen in the order the line calls add them. Each setter only replaces the text of its own line,
 * and the padding is 16dp at the sides with 8dp above and below.
 */
package com.alibaba.android.user.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A sub-manager role as a list row: its members, then its permissions, then its scope, a line each. */
public class GroupLabelView extends LinearLayout {

    private final TextView rolesView;
    private final TextView grantView;
    private final TextView scopeView;

    public GroupLabelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        // For example, at density 2.0 this gives 32 px at the sides and 16 px at the top and
        // bottom.
        setPadding(padding, padding / 2, padding, padding / 2);
        rolesView = line(context, 16);
        grantView = line(context, 13);
        scopeView = line(context, 13);
    }

    private TextView line(Context context, int textSizeSp) {
        TextView view = new TextView(context);
        // The single-argument setTextSize takes sp, so 16 and 13 scale with the user's font
        // setting.
        view.setTextSize(textSizeSp);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void setRoles(CharSequence roles) {
        rolesView.setText(roles);
    }

    public void setGrantResource(CharSequence grant) {
        grantView.setText(grant);
    }

    public void setScope(CharSequence scope) {
        scopeView.setText(scope);
    }
}
