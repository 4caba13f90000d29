// Stand-in for the IM SDK's UserListener: told when users are added, removed or changed.
package com.alibaba.wukong.im;

import java.util.List;

public interface UserListener {
    void onAdded(List<User> users);

    void onRemoved(List<User> users);

    void onChanged(List<User> users);

    void onAliasChanged(List<User> users);
}
