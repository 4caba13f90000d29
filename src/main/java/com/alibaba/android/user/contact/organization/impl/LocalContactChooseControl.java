package com.alibaba.android.user.contact.organization.impl;

import com.alibaba.android.dingtalk.userbase.ChooseControlAdapter;

import java.io.Serializable;

import unnamed.SearchListener;

/** Picks one of the phone's contacts: the tapped contact goes straight to the screen. */
public class LocalContactChooseControl extends ChooseControlAdapter {
    private final SearchListener listener;

    public LocalContactChooseControl(SearchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onSingleChoose(Object object) {
        if (!(object instanceof Serializable)) {
            return false;
        }
        listener.onContactChosen((Serializable) object);
        return true;
    }
}
