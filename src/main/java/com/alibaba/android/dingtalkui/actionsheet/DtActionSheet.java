package com.alibaba.android.dingtalkui.actionsheet;

import android.app.Activity;

/** A sheet of actions that slides up from the bottom, built with its Builder. */
public class DtActionSheet {

    public static class Builder {

        public Builder() {
        }

        public Builder(Activity activity) {
        }

        public Object create() {
            return null;
        }
    }
}
