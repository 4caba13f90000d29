/*
 * Realm models with a first-login flag and ext string, each nullable.
 */
package com.alibaba.android.dingtalk.userbase.idl.domain;

import java.util.List;

public class EntRealmModelsResult {
    public String ext;
    public Boolean firstLogin;
    public List<EntRealmModel> entRealmModels;
}
