// Stand-in for the mail SDK's AddressModel.
package com.alibaba.alimei.sdk.model;

public class AddressModel {
}
