// Stand-in for the live SDK's message receiver of a weak handler.
package com.taobao.taolive.sdk.utils;

import android.os.Message;

public interface IHandler {
    void handleMessage(Message msg);
}
