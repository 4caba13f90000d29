// Stand-in for the member SDK's UccCallback: the outcome of binding, unbinding or signing in with another account.
package com.ali.user.open.ucc;

import java.util.Map;

public interface UccCallback {

    void onSuccess(String platform, Map data);

    void onFail(String platform, int code, String message);
}
