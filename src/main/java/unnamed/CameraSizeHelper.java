/*
 * Picks camera preview sizes and finds the front camera. choosePreviewSize sorts the given list by
 * width through SizeComparator and returns the first entry at least 600 wide whose width/height
 * ratio lies within 0.03 of the requested one; if none matches, it returns the widest entry.
 * findFrontCameraId scans Camera.getCameraInfo for the first front-facing id. The single instance
 * is created lazily under the class lock.
 */
package unnamed;

import android.hardware.Camera;
import android.os.Build;

import com.pnf.dex2jar9;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class CameraSizeHelper {
    private static CameraSizeHelper instance = null;
    public SizeComparator sizeComparator = new SizeComparator();

    private CameraSizeHelper() {
    }

    public static synchronized CameraSizeHelper getInstance() {
        CameraSizeHelper result;
        if (instance == null) {
            instance = new CameraSizeHelper();
        }
        result = instance;
        return result;
    }

    /**
     * 选取一个预览尺寸
     *
     * @param sizes       可用尺寸
     * @param expectRatio 期望的尺寸比例（长宽比）
     * @param epsilon     未使用
     * @return 最终选取的尺寸
     */
    public final Camera.Size choosePreviewSize(List<Camera.Size> sizes, float expectRatio, int epsilon) {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        Camera.Size size = null;

        if (sizes != null) {
            int defaultSize;

            // The caller's list is sorted in place. Afterwards the last entry is the widest, which
            // the fallback relies on.
            Collections.sort(sizes, sizeComparator);

            Iterator<Camera.Size> iterator = sizes.iterator();
            int i = 0;
            boolean ok = false;
            while (iterator.hasNext()) {
                Camera.Size candidate = iterator.next();

                if (candidate.width >= 600) {
                    // Example: against 1.777, 1280x720 differs by about 0.001 and is chosen, while
                    // 800x600 gives 1.333 and is skipped.
                    float rate = Math.abs((float) candidate.width / (float) candidate.height - expectRatio);

                    if ((double) rate <= 0.03) {
                        ok = true;
                        Logger7.logDebug(
                                (new StringBuilder()).append("PreviewSize:").append("w = ").append(candidate.width)
                                        .append("h = ").append(candidate.height).toString());
                        break;
                    }
                }
                // i advances only when the loop continues, so after a break it is the index of the
                // matched size.
                i++;
            }

            // no matching size: fall back to the largest one
            if (ok) {
                defaultSize = i;
            } else {
                defaultSize = sizes.size() - 1;
            }

            size = sizes.get(defaultSize);
        }

        return size;
    }

    private static int findFrontCameraId() {
        int ret = -1;
        int defaultCount = 0;
        try {
            // Cameras are counted only above API level 8. A failure is logged under tag HD_face
            // and leaves zero cameras, giving -1.
            if (Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.FROYO) {
                defaultCount = Camera.getNumberOfCameras();
            }
        } catch (Throwable e) {
            Logger7.logErrorWithTag("face", e.toString());
        }

        for (int i = 0; i < defaultCount; ++i) {
            try {

                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(i, cameraInfo);
                // 1 is CAMERA_FACING_FRONT. An exception for one id is ignored and the scan goes
                // on.
                if (cameraInfo.facing == 1) {
                    ret = i;
                    break;
                }

            } catch (Throwable e) {

            }
        }

        return ret;
    }

    public static int getFrontCameraId() {
        return findFrontCameraId();
    }

    public final class SizeComparator implements Comparator {
        @Override
        public final int compare(Object obj1, Object obj2) {
            dex2jar9.b(dex2jar9.a() ? 1 : 0);
            Camera.Size size1 = (Camera.Size) obj1;
            Camera.Size size2 = (Camera.Size) obj2;
            boolean flag;
            // Only widths are compared, so equal widths tie and the stable sort keeps their order.
            if (size1.width == size2.width) {
                return 0;
            } else if (size1.width > size2.width) {
                flag = true;
            } else {
                flag = false;
            }
            return flag ? 1 : -1;
        }
    }
}
