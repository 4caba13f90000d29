/*
 * Abstract service looked up by its class through ServiceLocator; init() does nothing unless a
 * subclass overrides it.
 */
package com.alibaba.dingtalk.cmailbase;

import unnamed.BaseInterface;
import unnamed.ServiceLocator;

public abstract class CCBaseInterface extends BaseInterface {
    public static CCBaseInterface getInstance() {
        return ServiceLocator.getInstance().getService(CCBaseInterface.class);
    }

    public void init() {

    }
}
