/*
 * Declares a service whose sync calls for spaces and conversations do nothing unless a subclass
 * overrides them. Callers get the registered implementation through the companion lookup.
 */
package com.alibaba.android.rimet.realm

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo
import com.alibaba.wukong.Callback
import com.alibaba.wukong.im.Conversation
import unnamed.BaseInterface
import unnamed.ServiceLocator

/**
 * realm 访问业务API
 */
abstract class RealmInterface : BaseInterface() {

    companion object {
        /**
         * Looks up the service by this class. A null result fails the non-null cast with an
         * exception.
         */
        fun getInstance(): RealmInterface =
                ServiceLocator.getInstance().getService(RealmInterface::class.java) as RealmInterface
    }

    open fun syncSpace(space: SpaceDo?, callback: Callback<Boolean>?) {}

    open fun syncConversation(conversation: Conversation?, callback: Callback<Boolean>?) {}

    /**
     * The default does nothing and never invokes the callback.
     */
    open fun syncSpaceById(spaceOrgId: Long?, spaceType: String?, spaceCid: String?, callback: Callback<Boolean>?) {}
}
