// Stand-in for the payment provider's safe-keyboard SDK: where the random salt goes around an entered password.
package com.alipay.android.app.safepaybase;

public enum EncryptRandomType {
    randombefore, randomafter
}
