// Stand-in for the member SDK's OauthCallback: the outcome of a third-party authorisation.
package com.ali.user.open.oauth;

import java.util.Map;

public interface OauthCallback {

    void onSuccess(String platform, Map param);

    void onFail(String platform, int code, String message);
}
