package unnamed;

import com.taobao.taopai.media.ImageDescription;
import com.taobao.taopai.media.TimedImage;

/** Hears a camera's still pictures: first the description of what it will deliver, then each picture. */
public interface PictureCaptureObserver {
    void onImageConfigured(ImageDescription desc, Object token);

    void onImageCaptured(TimedImage<?> image, Object token);
}
