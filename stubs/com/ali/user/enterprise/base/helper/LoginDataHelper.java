// Stand-in for the enterprise sign-in SDK's LoginDataHelper: a session as the model that is stored.
package com.ali.user.enterprise.base.helper;

import com.ali.user.enterprise.base.data.SessionModel;
import com.ali.user.enterprise.base.session.ISession;

public final class LoginDataHelper {

    private LoginDataHelper() {
    }

    public static SessionModel sessionToModel(ISession session) {
        SessionModel model = new SessionModel();
        model.sid = session.getSid();
        model.userId = session.getUserId();
        model.nick = session.getNick();
        model.corpId = session.getCorpId();
        model.loginToken = session.getLoginToken();
        return model;
    }
}
