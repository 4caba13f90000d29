package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.rimet.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The name-card share screen's work: the QR picture of the card's code, and the picture of the card
 * (its snapshot) that is saved or shared.
 */
public class NameCardSharePresenter {
    final NameCardShareContract.ShareView view;

    public NameCardSharePresenter(NameCardShareContract.ShareView view) {
        this.view = view;
    }

    /**
     * Shows the QR picture of the code (with the logo in its middle, when one is given) and hides
     * the progress; without a code the picture is left empty. A code that can't be encoded throws.
     */
    public void setQrBitmap(ImageView image, View progress, String qrCode, Bitmap logo) {
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
        if (qrCode == null || qrCode.length() == 0) {
            image.setImageDrawable(null);
            return;
        }
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, image.getResources().getDisplayMetrics());
        try {
            image.setImageBitmap(QrCodeEncoder.encode(qrCode, size, logo, size / 5));
        } catch (com.google.zxing.WriterException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The view drawn into a picture of its size; null while it has no size yet. */
    public static Bitmap createSnapshot(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Saves the snapshot as a PNG in the app's pictures folder and tells the user; returns the file, null on failure. */
    public File saveSnapshot(Activity activity, View snapshotView) {
        Bitmap bitmap = createSnapshot(snapshotView);
        if (bitmap == null) {
            return null;
        }
        view.showProgress();
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = new File(dir != null ? dir : activity.getFilesDir(), "name_card_" + System.currentTimeMillis() + ".png");
        try {
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            AppUtils.showToast(R.string.dt_save_success);
            return file;
        } catch (IOException e) {
            AppUtils.showToast(R.string.dt_im_video_save_fail);
            return null;
        } finally {
            view.hideProgress();
        }
    }
}
