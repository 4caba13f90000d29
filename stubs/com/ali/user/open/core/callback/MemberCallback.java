// Stand-in for the member SDK's MemberCallback: a value the SDK asked the app for.
package com.ali.user.open.core.callback;

public interface MemberCallback<T> {

    void onSuccess(T result);
}
