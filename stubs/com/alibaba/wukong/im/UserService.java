// Stand-in for the IM SDK's UserService: keeps the listeners told of user changes.
package com.alibaba.wukong.im;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UserService {
    private final List<UserListener> mListeners = new CopyOnWriteArrayList<>();

    public void addUserListener(UserListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeUserListener(UserListener listener) {
        mListeners.remove(listener);
    }
}
