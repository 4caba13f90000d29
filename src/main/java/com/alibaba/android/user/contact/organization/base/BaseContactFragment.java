package com.alibaba.android.user.contact.organization.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.rimet.R;

/**
 * A list of contacts in a contact screen: its arguments (never null), its view made from
 * getLayoutResId(), the part of it that holds the list (content_view, else the whole view), and a
 * main-thread handler.
 */
public abstract class BaseContactFragment extends Fragment {

    protected Bundle arguments;
    protected View rootView;
    protected View contentView;
    protected final Handler handler = new Handler(Looper.getMainLooper());

    protected abstract int getLayoutResId();

    /** Shows the contacts that match the keyword (empty: all); a list that can't be searched ignores it. */
    public void search(String keyword) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getArguments() != null ? getArguments() : new Bundle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResId(), container, false);
        View content = rootView.findViewById(R.id.content_view);
        contentView = content != null ? content : rootView;
        return rootView;
    }
}
