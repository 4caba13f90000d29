// Stand-in for the member SDK's InitResultCallback: whether the SDK started.
package com.ali.user.open.core.callback;

public interface InitResultCallback {

    void onSuccess();

    void onFailure(int code, String message);
}
