// Stand-in for the phone vendor's push SDK dispatcher of a publish result: the context and the callback that hears it.
package com.vivo.push.c;

import android.content.Context;

import com.vivo.push.sdk.PushMessageCallback;

class y {
    Context a;
    PushMessageCallback b;
}
