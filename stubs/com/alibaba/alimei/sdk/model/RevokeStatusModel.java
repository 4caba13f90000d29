// Stand-in for the mail SDK's RevokeStatusModel.
package com.alibaba.alimei.sdk.model;

public class RevokeStatusModel {
}
