/*
 * An empty class with no fields or methods of its own.
 */
package com.alibaba.dingtalk.encryptlib.algorithm;

public class EncryptKey {
}
