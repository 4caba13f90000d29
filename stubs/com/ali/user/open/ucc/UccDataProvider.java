// Stand-in for the member SDK's UccDataProvider: gives the SDK the app's user token.
package com.ali.user.open.ucc;

import com.ali.user.open.core.callback.MemberCallback;

public interface UccDataProvider {

    void getUserToken(String token, MemberCallback<String> callback);
}
