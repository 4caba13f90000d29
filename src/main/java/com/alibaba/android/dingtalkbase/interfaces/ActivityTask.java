package com.alibaba.android.dingtalkbase.interfaces;

import com.alibaba.wukong.Callback;

import java.io.Serializable;

/**
 * Work that the starter of a screen hands in with the intent ("intent_key_activity_task"); the
 * screen runs it and gets its result (for example a list of members) through the callback.
 */
public interface ActivityTask extends Serializable {
    void run(Callback<Object> callback);
}
