// Stand-in for the mail SDK's contact API: the signed-in user's own contact card, kept on this device for the run
// (the mail server's directory can't be had, so "from server" reads the same card).
package com.alibaba.alimei.contact;

import com.alibaba.alimei.contact.model.UserSelfContactModel;
import com.alibaba.alimei.framework.api.AbsApiImpl;
import com.alibaba.alimei.framework.api.ApiResult;
import com.alibaba.alimei.framework.api.InnerRunnable;

import java.util.HashMap;
import java.util.Map;

import unnamed.EventCenter;
import unnamed.ResultCallback;
import unnamed.SyncEventMessage;

public class ContactSDK {

    private static final Map<String, UserSelfContactModel> SELF = new HashMap<>();

    public static ContactApi getContactApi(String accountName) {
        return new ContactApi(accountName);
    }

    public static class ContactApi extends AbsApiImpl {

        ContactApi(String accountName) {
            super(accountName);
        }

        private UserSelfContactModel self() {
            synchronized (SELF) {
                UserSelfContactModel m = SELF.get(accountName);
                if (m == null) return null;
                UserSelfContactModel copy = new UserSelfContactModel();
                copy.email = m.email;
                copy.name = m.name;
                return copy;
            }
        }

        /** The stored card, or null when none was saved. */
        public void getUserSelfContactFromLocal(ResultCallback<UserSelfContactModel> callback) {
            executeInAnAsyncTask(new InnerRunnable<UserSelfContactModel>() {
                @Override
                public void handleExecuteResult(ApiResult result) {
                    result.result = self();
                }
            }, callback);
        }

        /** The card as the directory knows it: the stored one, else one with the account's address and no name. */
        public void getUserSelfContactFromServer(ResultCallback<UserSelfContactModel> callback) {
            executeInAnAsyncTask(new InnerRunnable<UserSelfContactModel>() {
                @Override
                public void handleExecuteResult(ApiResult result) {
                    UserSelfContactModel m = self();
                    if (m == null) {
                        m = new UserSelfContactModel();
                        m.email = accountName;
                    }
                    result.result = m;
                }
            }, callback);
        }

        /** Saves the user's display name on the card. */
        public void updateUserSelf(String name) {
            synchronized (SELF) {
                UserSelfContactModel m = SELF.get(accountName);
                if (m == null) {
                    m = new UserSelfContactModel();
                    m.email = accountName;
                    SELF.put(accountName, m);
                }
                m.name = name;
            }
            // the update's outcome reaches the SDK's event listeners: 1, saved
            EventCenter.getInstance().post(new SyncEventMessage("basic_UpdateUserSelf", accountName, 1));
        }
    }
}
