package com.alibaba.android.user.login;

/** Loads the contact list once the screen is laid out. */
final class VerifyContactActivity$2 implements Runnable {
    final VerifyContactActivity this$0;

    VerifyContactActivity$2(VerifyContactActivity verifyContactActivity) {
        this.this$0 = verifyContactActivity;
    }

    @Override
    public final void run() {
        this.this$0.loadContactList();
    }
}
