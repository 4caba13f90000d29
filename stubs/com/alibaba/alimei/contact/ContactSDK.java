// Stand-in for the mail SDK's ContactSDK.
package com.alibaba.alimei.contact;

public class ContactSDK {
}
