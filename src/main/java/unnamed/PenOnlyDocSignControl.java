/*
 * Signs on a standalone handwriting view with no PDF document. complete() exports the drawn area
 * as a bitmap, saves it as a PNG on a worker thread, and uploads that file through the inherited
 * upload flow. saveHandwriting always returns false, so the base class's save-then-upload path is
 * not used. The saved path is kept in localFilePath so closeAndSave can delete it in mode 1.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.alibaba.android.component.docsign.model.DocSignParamModel;
import com.almetix.iapppdf.ui.viewer.PDFHandWriteView;

public final class PenOnlyDocSignControl extends HandwriteDocSignControl {


    public PenOnlyDocSignControl(Activity activity, PDFHandWriteView handWriteView, DocSignParamModel paramModel,
                                 DocSignResult resultModel, boolean isEbenDevice) {
        // Passing a null PDF view makes the inherited methods that check pdfView do nothing,
        // including navigation and loadAllSigns beyond a null result.
        super(activity, null, handWriteView, paramModel, resultModel, null);
        if (isEbenDevice && handWriteView != null) {
            // The device-specific mode is enabled only when isEbenDevice is true and the view
            // exists.
            handWriteView.setSupportEbenT7Mode(true);
        }
    }


    @Override
    public boolean saveHandwriting(Runnable action) {
        return false;
    }


    /**
     * 完成签字
     */
    @Override
    public void complete() {

        if (handWriteView == null) {
            return;
        }

        // An empty drawing shows an input prompt and stops before anything is exported.
        if (!handWriteView.canSave()) {
            AppUtils.showToast(R.string.dt_docsign_input_alert);
            return;
        }

        // The export is limited to the rectangle returned here, at scale 1.0.
        RectF pos = handWriteView.getAdjustiveCoordinatesRect(1.0f);

        final Bitmap bitmap = handWriteView.exportToBitmapArea(pos);

        showLoading();
        com.alibaba.doraemon.threadpool.Thread t = AppUtils.newThread("formSign");
        t.start(new Runnable() {
            @Override
            public void run() {
                final String filePath = DocSignUtils.saveBitmap(bitmap,
                        "formSign.png");

                // The path is recorded so closeAndSave can delete the image once the result has
                // been delivered.
                localFilePath = filePath;

                // The bitmap is no longer needed once it has been written to disk, so it is freed
                // here on the worker thread.
                if (!bitmap.isRecycled())
                    bitmap.recycle();

                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // hideLoading is followed at once by upload, which shows the loading
                        // dialog again for the upload itself. None of this runs if the activity
                        // has died.
                        if (AppUtils.isActivityAlive(activity)) {
                            hideLoading();
                            upload(filePath);
                        }
                    }
                });
            }
        });
    }
}
