package com.alibaba.android.user.contact.organization.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A contact list with a letter index beside it: each item's sort key gives its letter (# for one
 * that starts with no letter); touching a letter shows it in the overlay and scrolls the list to
 * the first item with it.
 */
public abstract class BaseLetterFragment extends BaseContactFragment {

    /** The first list position (adapter rows, after the list's headers) of each letter. */
    private final Map<String, Integer> letterPositions = new LinkedHashMap<String, Integer>();
    private boolean letterListScrollable = true;

    public abstract String getSortKey(Object item);

    public abstract int getLetterListId();

    public abstract int getOverlayViewId();

    public abstract ListView getContentListView();

    /** The letter of an item's sort key: its first character, upper case, if a letter, else #. */
    static String letterOf(String sortKey) {
        if (sortKey == null || sortKey.isEmpty() || !Character.isLetter(sortKey.charAt(0))
                || sortKey.charAt(0) > 'z') {
            return "#";
        }
        return sortKey.substring(0, 1).toUpperCase(Locale.ROOT);
    }

    /** Rebuilds the index from the items, in the order they are listed. */
    protected void updateLetterIndex(List<?> items) {
        letterPositions.clear();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                String letter = letterOf(getSortKey(items.get(i)));
                if (!letterPositions.containsKey(letter)) {
                    letterPositions.put(letter, i);
                }
            }
        }
        ViewGroup letters = rootView == null ? null : (ViewGroup) rootView.findViewById(getLetterListId());
        if (letters == null) {
            return;
        }
        letters.removeAllViews();
        for (final String letter : new ArrayList<String>(letterPositions.keySet())) {
            TextView view = new TextView(letters.getContext());
            view.setText(letter);
            view.setGravity(Gravity.CENTER);
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        jumpTo(letter);
                    } else if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        showOverlay(null);
                    }
                    return true;
                }
            });
            letters.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        letters.setVisibility(letterPositions.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Scrolls the list to the letter's first item, showing the letter in the overlay. */
    protected void jumpTo(String letter) {
        Integer position = letterPositions.get(letter);
        ListView list = getContentListView();
        if (position == null || list == null || !letterListScrollable) {
            return;
        }
        showOverlay(letter);
        list.setSelection(list.getHeaderViewsCount() + position);
    }

    private void showOverlay(String letter) {
        TextView overlay = rootView == null ? null : (TextView) rootView.findViewById(getOverlayViewId());
        if (overlay != null) {
            overlay.setText(letter);
            overlay.setVisibility(letter == null ? View.GONE : View.VISIBLE);
        }
    }

    /** Whether touching the letters scrolls the list. */
    protected void setLetterListScrollable(boolean scrollable) {
        letterListScrollable = scrollable;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
