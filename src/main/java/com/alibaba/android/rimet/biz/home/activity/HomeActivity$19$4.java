/*
 * Runnable that shows the ads dialog if it is still set when it runs.
 */
package com.alibaba.android.rimet.biz.home.activity;

final class HomeActivity$19$4 implements Runnable {
    final HomeActivity$19 parent;

    HomeActivity$19$4(HomeActivity$19 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        // A null adsDialog, as left by the button handlers, makes this a no-op.
        if(this.parent.this$0.adsDialog != null) {
            this.parent.this$0.adsDialog.show();
        }

    }
}
