package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

/** The medal next to a sender's nick: shown with the medal's picture, hidden when there is none. */
public class MedalView extends ImageView {
    public MedalView(Context context) {
        super(context);
    }

    public MedalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Null or empty media id: hidden. */
    public void showMedal(String mediaId, String size) {
        if (TextUtils.isEmpty(mediaId)) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        ImageMagician magician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        if (magician != null) {
            magician.setImageDrawable(this, mediaId, null);
        }
    }
}
