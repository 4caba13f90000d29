/*
 * Turns a touch point on a view into a camera focus area and starts autofocus there through the
 * shared CameraUtils instance.
 */
package unnamed;

import android.graphics.Rect;
import android.hardware.Camera;
import android.util.Log;

import com.pnf.dex2jar8;

import java.util.ArrayList;

public final class TouchFocus {

    public final CameraUtils controller;

    public TouchFocus() {
        this.controller = CameraUtils.getInstance();
    }

    // Keeps the focus area's corner inside the camera's [-1000, 1000] coordinate range
    private static int toCameraCoordinate(int touchCoordinateInCameraReper, int focusAreaSize) {
        int result;
        // Returns the area's low corner: centered on the touch when it fits, otherwise pinned to
        // an edge. Example with size 300: 900 gives 700, -900 gives -1000, and 0 gives -150.
        if (Math.abs(touchCoordinateInCameraReper) + focusAreaSize / 2 > 1000) {
            if (touchCoordinateInCameraReper > 0) {
                result = 1000 - focusAreaSize;
            } else {
                result = -1000;
            }
        } else {
            result = touchCoordinateInCameraReper - focusAreaSize / 2;
        }
        return result;
    }

    public final void focusAt(int width, int height, float x, float y) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        // Does nothing unless the camera is open and supports focus areas.
        if (!controller.isOpened() || controller.getMaxFocusAreaCount() <= 0) {
            return;
        }

        // Maps view pixels to the camera's -1000..1000 range; for example, x 750 on a 1000-wide
        // view gives 500.
        int centerX = Float.valueOf((x / width) * 2000 - 1000).intValue();
        int centerY = Float.valueOf((y / height) * 2000 - 1000).intValue();
        int touchOrPressSize = 300;
        int centerXInCamera = toCameraCoordinate(centerX, touchOrPressSize);
        int centerYInCamera = toCameraCoordinate(centerY, touchOrPressSize);

        Rect posInCamera = new Rect(centerXInCamera, centerYInCamera, centerXInCamera + touchOrPressSize, centerYInCamera + touchOrPressSize);
        // Parameters are read, changed and written back under the CameraUtils class lock; a
        // failure is logged, and autofocus is still requested afterwards.
        synchronized (CameraUtils.class) {
            if (controller.camera != null) {
                try {
                    Camera.Parameters parameters = controller.camera.getParameters();
                    if (parameters.getMaxNumFocusAreas() > 0) {
                        ArrayList<Camera.Area> focusAreas = new ArrayList<>();
                        focusAreas.add(new Camera.Area(posInCamera, 1000));
                        parameters.setFocusMode("auto");
                        parameters.setFocusAreas(focusAreas);
                        controller.camera.setParameters(parameters);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    Logger2.log("facebox", "CameraUtils", AppStringUtils.concat(new String[]{"focus error:", Log.getStackTraceString(e)}));
                }
            }
        }
        controller.autoFocus(null);
    }
}
