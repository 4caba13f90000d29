/*
 * Runs on the worker thread started by the SignUpWithPwdActivity$27 callback and adds the received
 * task to the shared TaskQueue instance; the owner reference is kept but never read.
 */
package com.alibaba.android.user.login;

import com.pnf.dex2jar1;

import unnamed.QueuedTask;
import unnamed.TaskQueue;

final class SignUpWithPwdActivity$27$1 implements Runnable {
    final SignUpWithPwdActivity$27 owner;
    final QueuedTask task;

    SignUpWithPwdActivity$27$1(SignUpWithPwdActivity$27 owner, QueuedTask task) {
        this.owner = owner;
        this.task = task;
    }


    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        TaskQueue.getInstance().add(task);
    }
}
