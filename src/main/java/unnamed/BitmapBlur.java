/*
 * Produces a blurred copy of a bitmap. On API 17 and above it uses RenderScript's intrinsic blur
 * with radius 10 at full size; below that it shrinks the image to 30% and runs FastBlur with
 * radius 10. A null input, or any failure (which is logged), yields null.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.RequiresApi;

public final class BitmapBlur {
    
    public static Bitmap blur(Bitmap input) {
        Bitmap result = null;

        try {
            if (input != null) {
                if (Build.VERSION.SDK_INT >= 17) {
                    result = blurWithRenderScript(input);
                } else {
                    // The lower-API path changes the output size: for example, 1000x500 becomes
                    // 300x150 before blurring.
                    float scale = 0.3F;
                    Bitmap scaled = Bitmap.createScaledBitmap(input, Math.round(input.getWidth() * scale), Math.round(input.getHeight() * scale), false);
                    AppContextHolder.getInstance().getContext();
                    result = FastBlur.blur(scaled, 10);
                }
            }
        } catch (Throwable e) {
            LiveLogger.log(AppStringUtils.join("blurBitmap failed, error=", e.getMessage()));
        }

        return result;
    }

    @RequiresApi(17)
    
    private static Bitmap blurWithRenderScript(Bitmap input) {
        // The output has the input's dimensions in ARGB_8888. The RenderScript context is
        // destroyed in finally even when a step throws, and the exception then reaches blur's
        // catch.
        RenderScript renderScript = null;

        Bitmap output;
        try {
            Context context = AppContextHolder.getInstance().getContext();
            output = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
            renderScript = RenderScript.create(context);
            ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            Allocation allocationIn = Allocation.createFromBitmap(renderScript, input);
            Allocation allocationOut = Allocation.createFromBitmap(renderScript, output);
            float radius = 10.0F;
            blurScript.setRadius(radius);
            blurScript.setInput(allocationIn);
            blurScript.forEach(allocationOut);
            allocationOut.copyTo(output);
        } finally {
            if (renderScript != null) {
                renderScript.destroy();
            }

        }

        return output;
    }
}
