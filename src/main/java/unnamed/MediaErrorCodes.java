/*
 * Classifies media failures as numbers: getPlatformErrorCode pulls out a platform code and
 * toUnifiedErrorCode a unified code. Both unwrap one cause of a RuntimeException, then one cause
 * of a MediaPipelineException, before testing types.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Build;

import com.taobao.taopai.mediafw.MediaPipelineException;
import com.taobao.tixel.api.exception.PlatformIOException;
import com.taobao.tixel.api.tracking.UnifiedErrorCode;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class MediaErrorCodes {

	public static int getPlatformErrorCode( Throwable throwable )
	{
		if (throwable instanceof RuntimeException && null != throwable.getCause()) {
			throwable = throwable.getCause();
		}

		if (throwable instanceof MediaPipelineException) {
			// A MediaPipelineException without a cause leaves null here, which matches none of the
			// checks below.
			throwable = throwable.getCause();
		}

		if (throwable instanceof PlatformIOException) {
			return ((PlatformIOException)throwable).code;
		}

		// CodecException.getErrorCode needs API 23.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (throwable instanceof MediaCodec.CodecException) {
				return ((MediaCodec.CodecException)throwable).getErrorCode();
			}
		}

		return 0;
	}

	public static @UnifiedErrorCode int toUnifiedErrorCode( Throwable throwable )
	{
		if (throwable instanceof RuntimeException && null != throwable.getCause()) {
			throwable = throwable.getCause();
		}

		if (throwable instanceof MediaPipelineException) {
			throwable = throwable.getCause();
		}

		if (throwable instanceof IOException) {
			if (throwable instanceof FileNotFoundException) {
				return 50003;
			}

			if (throwable instanceof PlatformIOException) {
				int code = ((PlatformIOException)throwable).code;
				// The sign is dropped, so -28 and 28 map alike.
				if (code < 0) {
					code = -code;
				}

				switch (code)
				{
					// ENOSPC
					case 28:
						return 50001;

					// ENOENT
					case 2:
						return 50003;

					default:
						return 50000;
				}
			}

			String message = throwable.getMessage();
			// An IOException with no message skips to the codec check and ends at 50000.
			if (null == message) {
				// fall through;
			}
			else {
				Class<?> clazz = throwable.getClass();
				// The match is on the exact class, so subclasses of IOException with these
				// messages still get 50000.
				if (IOException.class == clazz) {
					if (message.contains("Failed to instantiate extractor") || message.contains("setDataSource failed:")) {
						return 50003;
					}
				}

				return 50000;
			}
		}

		// CodecException exists from API 21.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			if (throwable instanceof MediaCodec.CodecException) {
				return 20004;
			}
		}

		return 50000;
	}
}
