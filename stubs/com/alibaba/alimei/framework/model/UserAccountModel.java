// Stand-in for the mail SDK's UserAccountModel.
package com.alibaba.alimei.framework.model;

public class UserAccountModel {
}
