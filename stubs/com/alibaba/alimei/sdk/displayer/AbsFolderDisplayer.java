// Stand-in for the mail SDK's AbsFolderDisplayer.
package com.alibaba.alimei.sdk.displayer;

public class AbsFolderDisplayer {
}
