package com.alibaba.dingtalk.cspacebase.favorite;

import android.content.Context;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.wukong.im.Conversation;

import java.util.List;

import unnamed.BaseInterface;
import unnamed.ServiceLocator;

/**
 * The favorites module's entry points that other modules call. Every method here is a do-nothing
 * default; the module's implementation, registered with the service locator, overrides them.
 */
public class FavoriteInterface extends BaseInterface {

    public static FavoriteInterface getInstance() {
        return ServiceLocator.get(FavoriteInterface.class);
    }

    public static FavoriteInterface getInterfaceImpl() {
        return getInstance();
    }

    /** Opens the favorites list to pick items for the conversation. */
    public void openFavorites(Context context, Conversation conversation) {
    }

    /** Adds the photo to the favorites. */
    public void addPhoto(Context context, PhotoObject photo) {
    }

    /** Forwards the messages (picking the conversations to send them to). */
    public void forwardMessageObjects(Context context, List<IMInterface.SendMessageObject> messages) {
    }
}
