// Stand-in for the mail SDK's UserSelfContactModel.
package com.alibaba.alimei.contact.model;

public class UserSelfContactModel {
}
