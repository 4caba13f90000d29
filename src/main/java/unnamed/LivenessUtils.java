/*
 * Groups static helpers for hashing, device details, file reading, native library loading and rect
 * formatting, plus per-instance smoothing of face quality. The smoothing keeps the last five
 * quality values in a ring buffer. It stays off until resetQualities is called; after that,
 * updateQuality writes the minimum of the buffer into smoothQuality.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;

import com.megvii.livenessdetection.bean.FaceInfo;
import com.pnf.dex2jar9;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public final class LivenessUtils {
	private float[] qualities;
	private int qualityIndex;
	private boolean qualityReady;

	/**
	 * Uses SHA-1 through the "SHA" algorithm name and returns 40 uppercase hex digits, or null if
	 * that algorithm is unavailable.
	 */
	public static String sha1Hex(byte[] srcBytes) {
		String resultString = null;
		try {
			MessageDigest md = MessageDigest.getInstance("SHA");
			md.update(srcBytes);
			byte[] b = md.digest();
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < b.length; i++) {
				int byteValue = b[i] & 0xFF;
				String byteString = Integer.toHexString(byteValue);
				// Single-digit bytes are padded: 0x0A gives "a", which is written as "0a" and
				// becomes "0A" after upper-casing.
				if (byteString.length() == 2) {
					builder.append(byteString);
				} else {
					builder.append("0").append(byteString);
				}
			}
			resultString = builder.toString().toUpperCase();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return resultString;
	}

	public static JSONObject deviceInfo() {
		JSONObject deviceInfo = new JSONObject();
		try {
			deviceInfo.put("version", Build.VERSION.SDK_INT);
			deviceInfo.put("release", Build.VERSION.RELEASE);
			deviceInfo.put("model", Build.MODEL);
			deviceInfo.put("brand", Build.BRAND);
			deviceInfo.put("manufacturer", Build.MANUFACTURER);
			deviceInfo.put("arch", Build.CPU_ABI);
			deviceInfo.put("fingerprint", Build.FINGERPRINT);
		} catch (JSONException e) {
			// Callers get null rather than a partly filled object when any put fails.
			deviceInfo = null;
		}
		return deviceInfo;
	}

    private static void closeQuietly(InputStream input) {
        if (input != null) {
            try {
                input.close();
            } catch (IOException ioe) {
                // ignore
            }
        }
    }

    /**
     * Reads in 1024-byte chunks and returns null when the file cannot be opened or read.
     */
    public static byte[] readFileBytes(String path) {
        byte[] bytes = null;
        InputStream is = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int len = 0;
        byte buffer[] = new byte[1024];
        try {
        	is = new FileInputStream(path);
            while ((len = is.read(buffer)) != -1) {
            	baos.write(buffer, 0, len);
            }
            baos.close();
            bytes = baos.toByteArray();
        } catch (IOException e) {
            // 读取失败时返回 null
        } finally {
            closeQuietly(is);
        }
        return bytes;
    }
    
    
    /**
     * Returns false for a null path or when loading throws UnsatisfiedLinkError; System.load needs
     * an absolute file path.
     */
    public static boolean loadNativeLibrary(String path) {
    	if (path != null) {
			try {
				System.load(path);
				return true;
			} catch (UnsatisfiedLinkError e) {
				LivenessLogger.log("load dynamic library failed, please check library path");
			}
		}
        return false;
    }
    
	/**
	 * For example, a Rect with left 1, top 2, right 3 and bottom 4 gives "241 1,2,3,4".
	 */
	public static String rectToString(Rect r) {
		return "241 "+r.left + "," + r.top + "," + r.right + "," + r.bottom;
	}

    public LivenessUtils() {
    	qualities = new float[5];
    	qualityIndex = 0;
    	qualityReady = false;
    }

    /**
     * Turns smoothing on and zeroes the buffer. Until five frames have arrived, the remaining zero
     * slots keep the minimum at 0.
     */
    public final void resetQualities() {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        synchronized (this) {
            qualityReady = true;

            for (int i = 0; i < 5; ++i) {
                qualities[i] = 0;
            }

            qualityIndex = 0;
        }
    }

    public final synchronized void updateQuality(FaceInfo faceInfo) {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        // A missing face writes 0 into the next slot, which holds the smoothed value at 0 for the
        // next five frames.
        if (faceInfo == null) {
			if (qualityReady) {
				qualities[qualityIndex++ % 5] = 0;
			}
            return;
        }

        if (qualityReady) {
            qualities[qualityIndex++ % 5] = faceInfo.faceQuality;

            // Starting at 100 means the result never exceeds 100. For example, right after a
            // reset, qualities 80 and 90 give slots 80, 90, 0, 0, 0 and a minimum of 0.
            float lowest = 100;

            for (float q : qualities) {
                if (q < lowest) {
                    lowest = q;
                }
            }

            faceInfo.smoothQuality = lowest;
        } else {
            faceInfo.smoothQuality = faceInfo.faceQuality;
        }
    }
}
