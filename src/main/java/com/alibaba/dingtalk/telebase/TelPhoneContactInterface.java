/*
 * Declares the local phone-contact service as an abstract base fetched from the service locator.
 * Its three methods do nothing by default, and each boolean method returns false.
 */
package com.alibaba.dingtalk.telebase;

import android.content.Context;

import com.alibaba.dingtalk.telebase.models.TelLocalContactObject;

import java.util.List;

import unnamed.BaseInterface;
import unnamed.ServiceLocator;
import unnamed.TagGroup;

public abstract class TelPhoneContactInterface extends BaseInterface {
    public static TelPhoneContactInterface getInstance() {
        return ServiceLocator.getInstance().getService(TelPhoneContactInterface.class);
    }

    /**
     * A false result, which is also the default, means the contact was not added.
     */
    public boolean addContact(String contactName, byte[] photoData, String numberType, List<String> numbers, String email, String website, String remark) {
        return false;
    }

    public void importLocalContact(Context context, TelLocalContactObject contactObject) {
    }

    public boolean saveContact(TagGroup contactObject) {
        return false;
    }
}
