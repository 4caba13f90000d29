/*
 * Shows a paged guide in a dialog whose views are built in code when the dialog is created. The
 * public text and listener fields must be set before that, because onCreate reads them once to
 * decide which buttons exist and what each one runs. showPage copies the page at currentPage into
 * the image, title, content and page-counter views. The confirm button moves currentPage through
 * the pages and, only on the last page, runs its listener or dismisses the dialog.
 */
package com.alibaba.android.dingtalkbase.widgets.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A guide dialog of one or more pages, each a picture ("resource"), a title and a text
 * ("content"), with the buttons its caller names: confirm (which first pages through the guide),
 * positive and negative, an extra option, and a close mark. Each button runs its listener; the
 * listeners close the dialog themselves.
 */
public class DDUpgradeDialog extends android.app.Dialog {
    /**
     * onCreate adds the close mark at the end of the top row only when this is non-null.
     */
    public View.OnClickListener closeClickListener;
    /**
     * Used for the last confirm tap only when confirmListener is null.
     */
    public View.OnClickListener confirmClickListener;
    /**
     * Preferred over confirmClickListener; with neither set, the last confirm tap dismisses the
     * dialog.
     */
    public View.OnClickListener confirmListener;
    /**
     * When this is empty or null there is no confirm button, and with it no way to page through
     * the guide.
     */
    public CharSequence confirmText;
    /** The page shown, from 0. */
    public int currentPage;
    public View.OnClickListener negativeClickListener;
    /**
     * Preferred over negativeClickListener when both are non-null.
     */
    public View.OnClickListener negativeListener;
    /**
     * The negative button appears only when this is non-empty, and it comes first in the button
     * row.
     */
    public CharSequence negativeText;
    /**
     * Set directly on the option line below the buttons, with no fallback listener.
     */
    public View.OnClickListener optionClickListener;
    public CharSequence optionText;
    public View.OnClickListener positiveClickListener;
    /**
     * Preferred over positiveClickListener when both are non-null.
     */
    public View.OnClickListener positiveListener;
    /**
     * Non-empty text adds the positive button between the negative and confirm buttons.
     */
    public CharSequence positiveText;

    /**
     * The dialog's own copy of the pages; showPage reads the keys resource, title and content from
     * each Bundle.
     */
    private final List<Bundle> pages = new ArrayList<>();
    /**
     * These views are null until onCreate builds them, which setPages checks before calling
     * showPage.
     */
    private ImageView imageView;
    private TextView titleView;
    private TextView contentView;
    private TextView pageView;

    public DDUpgradeDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Replaces the pages with the list's elements (a null list gives none) and starts again at the
     * first page. Before onCreate only the pages are stored, and onCreate's own showPage call
     * shows them.
     */
    public void setPages(List<Bundle> list) {
        pages.clear();
        if (list != null) {
            pages.addAll(list);
        }
        currentPage = 0;
        if (titleView != null) {
            showPage();
        }
    }

    public void setPages(ArrayList<Bundle> list) {
        // The cast sends the call to the List overload; without it, overload resolution would pick
        // this method again and it would recurse.
        setPages((List<Bundle>) list);
    }

    public void setContents(List<Bundle> list) {
        setPages(list);
    }

    public void setItems(List<Bundle> list) {
        setPages(list);
    }

    /**
     * The first listener wins whenever it is non-null.
     */
    private static View.OnClickListener either(View.OnClickListener first, View.OnClickListener second) {
        return first != null ? first : second;
    }

    private Button button(LinearLayout bar, CharSequence text, View.OnClickListener onClick) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(onClick);
        // Width 0 with weight 1 gives each button an equal share of the row, e.g. a third each
        // when there are three.
        bar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 16, 32, 32);
        // With null as the fallback this is simply closeClickListener, so there is no close mark
        // without one.
        final View.OnClickListener close = either(closeClickListener, null);
        if (close != null) {
            TextView closeView = new TextView(context);
            closeView.setText("\u00d7");
            closeView.setTextSize(22);
            closeView.setGravity(Gravity.END);
            closeView.setOnClickListener(close);
            root.addView(closeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        root.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);
        contentView = new TextView(context);
        contentView.setGravity(Gravity.CENTER);
        root.addView(contentView);
        pageView = new TextView(context);
        pageView.setGravity(Gravity.CENTER);
        root.addView(pageView);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        if (!TextUtils.isEmpty(negativeText)) {
            button(bar, negativeText, either(negativeListener, negativeClickListener));
        }
        if (!TextUtils.isEmpty(positiveText)) {
            button(bar, positiveText, either(positiveListener, positiveClickListener));
        }
        if (!TextUtils.isEmpty(confirmText)) {
            // Read once here, so a listener assigned after the dialog is created is never used by
            // this button.
            final View.OnClickListener confirm = either(confirmListener, confirmClickListener);
            button(bar, confirmText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With 3 pages, taps on pages 0 and 1 move to pages 1 and 2, and the tap on
                    // page 2 (size - 1) ends the guide. With no pages, 0 < -1 fails, so the first
                    // tap ends it.
                    if (currentPage < pages.size() - 1) {
                        currentPage++;
                        showPage();
                    } else if (confirm != null) {
                        confirm.onClick(v);
                    } else {
                        dismiss();
                    }
                }
            });
        }
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (!TextUtils.isEmpty(optionText)) {
            TextView option = new TextView(context);
            option.setText(optionText);
            option.setGravity(Gravity.CENTER);
            // A null optionClickListener still shows the line, but a tap on it does nothing.
            option.setOnClickListener(optionClickListener);
            root.addView(option, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(root);
        // Fills the views with the pages set so far, or blanks them if there are none.
        showPage();
    }

    private void showPage() {
        // Any currentPage outside the list, which includes every index into an empty list, counts
        // as no page: the title and content are blanked and the image is hidden.
        Bundle page = currentPage >= 0 && currentPage < pages.size() ? pages.get(currentPage) : null;
        // 0, the Bundle default, means the page has no picture.
        int resource = page != null ? page.getInt("resource", 0) : 0;
        if (resource != 0) {
            imageView.setImageResource(resource);
        }
        imageView.setVisibility(resource != 0 ? View.VISIBLE : View.GONE);
        titleView.setText(page != null ? page.getString("title") : null);
        contentView.setText(page != null ? page.getString("content") : null);
        // A 1-based counter, e.g. "2/3" on the second of three pages; with one page or none there
        // is no counter.
        pageView.setText(pages.size() > 1 ? (currentPage + 1) + "/" + pages.size() : null);
        pageView.setVisibility(pages.size() > 1 ? View.VISIBLE : View.GONE);
    }
}
