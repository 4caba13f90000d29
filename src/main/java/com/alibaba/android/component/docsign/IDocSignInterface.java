/*
 * getInstance asks the service locator for the registered implementation, and callers invoke the
 * three operations on it. The base methods are empty and never call their callback.
 */
package com.alibaba.android.component.docsign;

import android.content.Context;

import com.alibaba.android.component.docsign.model.DocSignParamModel;
import com.alibaba.android.component.docsign.model.RealmSubscribeParamModel;
import com.alibaba.android.component.docsign.model.RealmUnsubscribeParamModel;

import unnamed.BaseInterface;
import unnamed.AsyncCallback;
import unnamed.DocSignBatchResult;
import unnamed.DocSignResult;
import unnamed.DocSignUnsubscribeResult;
import unnamed.ServiceLocator;

/**
 * The document-signing module's API: opens a signing session and subscribes to the sign area's
 * changes. Without a registered implementation every call does nothing.
 */
public abstract class IDocSignInterface extends BaseInterface {

    public static IDocSignInterface getInstance() {
        // Whatever the locator returns is passed through as it is.
        return ServiceLocator.getInstance().getService(IDocSignInterface.class);
    }

    /**
     * The base body does nothing, so a caller's callback is never called unless a registered
     * subclass overrides this.
     */
    public void openDocSign(Context context, DocSignParamModel paramModel, AsyncCallback<DocSignResult> callback) {
    }

    public void subscribeRealm(Context context, RealmSubscribeParamModel paramModel, AsyncCallback<DocSignBatchResult> callback) {
    }

    public void unsubscribeRealm(Context context, RealmUnsubscribeParamModel paramModel, AsyncCallback<DocSignUnsubscribeResult> callback) {
    }
}
