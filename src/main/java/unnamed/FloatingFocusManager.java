/*
 * Shows and removes one movable floating controller view, with a single instance held by Holder.
 * show, dismiss and showWarningDialog each re-post themselves to the main looper when called from
 * another thread, so the view and the showing flag change only on the main thread. show stores the
 * share URL, builds the view and a push listener if needed, registers the listener with
 * HandlerRegistry and marks the view as showing. dismiss undoes all of that and drops the view and
 * the listener, so the next show builds fresh ones. Clicking the view opens the share URL in a web
 * page and then dismisses it, and a "leaveConf" push also dismisses it.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.projection.widget.ControllerFloatView;
import com.alibaba.dingtalk.projection.FocusInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;

/**
 * 悬浮窗管理类
 */
public final class FloatingFocusManager {
    private ControllerFloatView floatView;
    private boolean showing;
    private FocusInterface.PushListener focusListener;
    /**
     * Set on every show call, even while already showing, so a repeat show replaces the URL that a
     * click opens.
     */
    String shareUrl;
    /**
     * Bound to the main looper; used both to move calls onto the main thread and to defer
     * dismissal after a click.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            // With a null or empty URL a click does nothing and the view stays up.
            if (!TextUtils.isEmpty(FloatingFocusManager.this.shareUrl)) {
                ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(AppContextHolder.getInstance().getContext()).to("https://qr.app.example/common_webview.html", new IntentRewriter() {
                    @Override
                    public final Intent onIntentRewrite(Intent intent) {
                        // The target is passed as the "url" extra of the fixed web page intent. It
                        // is read from the field when the rewrite runs, so the latest shareUrl is
                        // used.
                        intent.putExtra("url", FloatingFocusManager.this.shareUrl);
                        return intent;
                    }
                });
                // Posted, so dismissal runs after this click handler returns instead of clearing
                // the view's click listener from inside its own onClick.
                FloatingFocusManager.this.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        FloatingFocusManager.this.dismiss();
                    }
                });
            }
        }
    };

    private FloatingFocusManager() {
    }

    /**
     * The instance is created when Holder is first loaded, and JVM class initialization runs that
     * only once.
     */
    public static final class Holder {
        public static FloatingFocusManager instance = new FloatingFocusManager();
        private Holder() {
        }
    }

    public void show(final String url) {
        // Off the main thread the same call is re-posted to the main looper with the same url, and
        // this call returns at once.
        if (!FloatingFocusManager.isMainThread()) {
            this.handler.post(new Runnable() {
                @Override
                public final void run() {
                    FloatingFocusManager.this.show(url);
                }
            });
        } else {
            shareUrl = url;
            // A second show while showing only updates shareUrl, so show does not re-show the view
            // or register the listener twice.
            if (this.showing) {
                LogHelper.logWithTag("ControllerFloatViewManager", "showFloatingView has showing");
            } else {
                Context context = AppContextHolder.getInstance().getContext();
                // An existing view and listener are reused; dismiss nulls both, so they are
                // rebuilt here after every dismiss.
                if (this.floatView == null) {
                    this.floatView = new ControllerFloatView(context);
                    this.floatView.setOnClickListener(this.clickListener);
                }
                if (this.focusListener == null) {
                    this.focusListener = new FocusInterface.PushListener() {
                        @Override
                        public final void handlePush(String method, String paramsJson) {
                            // Only the "leaveConf" method dismisses the view; other pushes are
                            // ignored. dismiss re-posts itself if this runs off the main thread.
                            if ("leaveConf".equals(method)) {
                                LogHelper.logWithTag("ControllerFloatViewManager", "receive leave push");
                                FloatingFocusManager.this.dismiss();
                            }
                        }
                    };
                }
                this.floatView.setMovable(true);
                this.floatView.show();
                HandlerRegistry.Holder.instance.addHandler(this.focusListener);
                this.showing = true;
                LogHelper.logWithTag("ControllerFloatViewManager", "showFloatingView");
            }
        }
    }

    /**
     * On the main thread this reverses show: it hides the view, clears its click listener and
     * unregisters the push listener, then drops both references. A call when nothing is showing
     * only logs.
     */
    public final void dismiss() {
        if (!FloatingFocusManager.isMainThread()) {
            this.handler.post(new Runnable() {
                @Override
                public final void run() {
                    FloatingFocusManager.this.dismiss();
                }
            });
        } else if (this.showing) {
            LogHelper.logWithTag("ControllerFloatViewManager", "dimissFloatView");
            this.floatView.dismiss();
            this.floatView.setOnClickListener(null);
            HandlerRegistry.Holder.instance.removeHandler(this.focusListener);
            this.focusListener = null;
            this.floatView = null;
            this.showing = false;
        } else {
            LogHelper.logWithTag("ControllerFloatViewManager", "dimissFloatView repeat");
        }
    }

    /**
     * Compares the current thread with the main looper's thread; each public entry point uses this
     * to decide whether to post.
     */
    private static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * Builds a two-button alert on the main thread. The positive button closes it and opens
     * settings through SettingsNavigator, and the negative button only closes it. When called off
     * the main thread, context is captured and used once the posted call runs.
     */
    public void showWarningDialog(final Context context) {
        if (!FloatingFocusManager.isMainThread()) {
            this.handler.post(new Runnable() {
                @Override
                public final void run() {
                    FloatingFocusManager.this.showWarningDialog(context);
                }
            });
        } else {
            final DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(context);
            builder.setMessage(R.string.dt_focus_floating_window_warn);
            builder.setPositiveButton(R.string.dt_conference_nav_to_settings, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    builder.dismiss();
                    SettingsNavigator.openSettings();
                }
            });
            builder.setNegativeButton(R.string.dt_common_cancel, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    builder.dismiss();
                }
            });
            builder.showDialog(false);
        }
    }
}
