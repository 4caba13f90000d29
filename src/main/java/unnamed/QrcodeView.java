/*
 * Renders the presenter's join code as a QR bitmap in an alert dialog and reports the user closing
 * that dialog back to the presenter. Only the dialog held in the field counts: dismiss clears the
 * field before closing, so closes started by code never call onQrcodeClosed.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.rimet.R;
import com.google.zxing.WriterException;

/** The join code of a team being created, shown as a QR code in a dialog; closing it adds who asked to join. */
public class QrcodeView implements QrcodeContract.View {

    private final Activity activity;
    private QrcodeContract.Presenter presenter;
    private DDAppCompatAlertDialog dialog;

    public QrcodeView(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // A presenter of any other type fails this cast with a ClassCastException.
        this.presenter = (QrcodeContract.Presenter) presenter;
    }

    @Override
    public void showQrcode(String orgName, String qrcode) {
        // Any earlier dialog is closed first. Because dismiss clears the field, that old dialog's
        // close does not trigger onQrcodeClosed.
        dismiss();
        // The code is half the screen width: on a 1080-pixel-wide screen it is drawn about 540
        // pixels square.
        int size = activity.getResources().getDisplayMetrics().widthPixels / 2;
        Bitmap bitmap;
        try {
            bitmap = QrCodeEncoder.encode(qrcode, size, null, 0);
        } catch (WriterException e) {
            showError(null, e.getMessage());
            return;
        }
        ImageView image = new ImageView(activity);
        image.setImageBitmap(bitmap);
        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(activity);
        builder.setTitle(orgName).setMessage(R.string.join_team_by_qrcode).setView(image)
                .setPositiveButton(R.string.sure, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        // Only a user-driven close of the current dialog reaches here with d equal
                        // to the field.
                        if (d == dialog) {
                            dialog = null;
                            presenter.onQrcodeClosed();
                        }
                    }
                });
        dialog = builder.show();
    }

    @Override
    public void dismiss() {
        DDAppCompatAlertDialog shown = dialog;
        dialog = null;
        if (shown != null && shown.isShowing()) {
            shown.dismiss();
        }
    }
}
