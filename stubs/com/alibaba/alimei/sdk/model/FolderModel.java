// Stand-in for the mail SDK's FolderModel.
package com.alibaba.alimei.sdk.model;

public class FolderModel {
}
