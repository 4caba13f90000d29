package com.alibaba.android.teleconf.operation.health;

/** The helper of the call records: the page that tells a user how to fix a conference that went wrong. */
public final class ConfRecordHealthKeeper {
    /** The help page of the app's calls. */
    public String url = "https://tms.teleconf.example/markets/app/android/msg/help?";
}
