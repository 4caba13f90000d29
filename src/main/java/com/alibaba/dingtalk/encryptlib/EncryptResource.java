/*
 * An empty class that declares no fields or methods.
 */
package com.alibaba.dingtalk.encryptlib;

public class EncryptResource {
}
