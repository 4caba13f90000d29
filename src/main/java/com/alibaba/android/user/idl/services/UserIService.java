package com.alibaba.android.user.idl.services;

import unnamed.IdentifyItemList;
import unnamed.LoadListener;

/** Calls of the back end's user service; the RPC layer implements it and answers through the callback. */
public interface UserIService {

    void applyNewDingtalkId(String dingtalkId, LoadListener<Void> listener);

    /** The reasons a new user may give for using the app, offered when the profile is set up. */
    void listUseReasons(LoadListener<IdentifyItemList> listener);
}
