package com.alibaba.dingtalk.encryptkey.request.dk;

/**
 * One entry of a key server's dk reply: whether that key was decrypted ("true"/"false") and its dk.
 */
public class DkResObject {
    public String success;
    public String dk;
}
