/*
 * Lets code on any thread show an alert dialog, a centred toast or a cancelable progress dialog
 * for one Activity. Each public method posts its work through runOnUiThread, so every dialog is
 * created and shown on the UI thread. The progressDialog and alertDialog fields hold the last
 * dialog shown and are shared between those posted runnables. showAlert and showProgress both post
 * dismissProgress first, so an earlier progress dialog is closed before the new dialog appears. If
 * showing a dialog throws, the exception is swallowed and the field is set back to null.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Toast;

import com.pnf.dex2jar9;

import java.util.ArrayList;

/**
 * Dialog / Toast 方便操作用对象
 *
 */
public final class ActivityDialogHelper {

    /**
     * contextActivity
     */
    Activity activity;

    /**
     * mProgressDialog
     */
    ProgressDialog progressDialog;

    /**
     * mAlertDialog
     */
    AlertDialog alertDialog;

    /**
     * mToasts
     */
    private ArrayList<Toast> toasts = new ArrayList<Toast>(10);

    /**
     * 构造函数
     *
     * @param paramActivity
     */
    public ActivityDialogHelper(Activity paramActivity) {
        // Each public method calls runOnUiThread on this activity directly, so a non-null activity
        // is a precondition for every call.
        activity = paramActivity;
    }

    /**
     * 显示默认的AlertDialog
     *
     * @param title                   AlertDialog标题, 如果为null则不设置.
     * @param text                    AlertDialog文本, 如果为null则不设置.
     * @param positiveButton          AlertDialog的PositiveButton按钮的文本. 如果为null则不设置PositiveButton.
     * @param positiveButtonOnClicker AlertDialog的PositiveButton按钮的点击监听.
     * @param negativeButton          AlertDialog的NegativeButton按钮文本. 如果为null则不设置NegativeButton.
     * @param negativeButtonOnClicker AlertDialog的NegativeButton按钮的点击监听.
     * @see AlertDialog#show()
     */
    public final void showAlert(final String title, final String text,
                                final String positiveButton,
                                final DialogInterface.OnClickListener positiveButtonOnClicker,
                                final String negativeButton,
                                final DialogInterface.OnClickListener negativeButtonOnClicker) {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        // This dismiss is posted before the alert runnable, so a tracked progress dialog is closed
        // on the UI thread ahead of the alert.
        dismissProgress();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dex2jar9.b(dex2jar9.a() ? 1 : 0);
                // A finishing activity gets no alert, and alertDialog keeps its previous value in
                // that case.
                if (activity != null && !activity.isFinishing()) {
                    // The light Holo theme is used, and each null argument leaves its part out, so
                    // null for both button texts gives a dialog with no buttons.
                    AlertDialog.Builder db = new AlertDialog.Builder(activity,
                            AlertDialog.THEME_HOLO_LIGHT);
                    if (null != title) {
                        db.setTitle(title);
                    }
                    if (null != text) {
                        db.setMessage(text);
                    }
                    if (null != positiveButton) {
                        db.setPositiveButton(positiveButton, positiveButtonOnClicker);
                    }
                    if (null != negativeButton) {
                        db.setNegativeButton(negativeButton, negativeButtonOnClicker);
                    }
                    alertDialog = db.create();
                    try {
                        alertDialog.show();
                        // Touch-outside and back cancelling are both turned off after show, so the
                        // dialog closes only through its buttons or through code.
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setCancelable(false);
                    } catch (Exception e) {
                        // Clearing the field when show throws keeps a dialog that was never shown
                        // from staying referenced.
                        alertDialog = null;
                    }
                }
            }
        });

    }

    /**
     * 显示Toast
     *
     * @param text     Toast文本
     * @param duration Toast显示时间
     */
    public final void showToast(final String text, final int duration) {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dex2jar9.b(dex2jar9.a() ? 1 : 0);
                // Unlike the dialogs, the toast is shown even while the activity is finishing.
                if (activity != null) {
                    Toast toast = Toast.makeText(activity, text, duration);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
    }

    /**
     * 显示可取消的ProgressDialog
     *
     * @param text
     */
    public final void showProgress(final String text) {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        this.dismissProgress();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dex2jar9.b(dex2jar9.a() ? 1 : 0);
                if (activity != null && !activity.isFinishing()) {
                    progressDialog = new ProgressDialog(activity);
                    progressDialog.setMessage(text);
                    // The back key can cancel this dialog, but the null cancel listener means
                    // nothing is notified when it does.
                    progressDialog.setCancelable(true);
                    progressDialog.setOnCancelListener(null);
                    progressDialog.setCanceledOnTouchOutside(false);
                    try {
                        progressDialog.show();
                    } catch (Exception e) {
                        progressDialog = null;
                    }
                }
            }
        });

    }

    /**
     * 隐藏ProgressDialog
     */
    public final void dismissProgress() {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dex2jar9.b(dex2jar9.a() ? 1 : 0);
                // Only a dialog that is still showing on a live activity is dismissed and cleared.
                // A dialog the user cancelled is no longer showing, so its field stays set until
                // showProgress replaces it.
                if (progressDialog != null && progressDialog.isShowing() && !activity.isFinishing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Throwable e) {

                    } finally {
                        // The finally block drops the reference even when dismiss throws.
                        progressDialog = null;
                    }
                }
            }
        });

    }
}
