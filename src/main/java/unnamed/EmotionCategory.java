package unnamed;

import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab of the emotion board: its type (1 the emojis, 2 the user's favourite stickers, 3 another
 * package), its title and the cells it shows.
 */
public class EmotionCategory {
    public static final int TYPE_EMOJI = 1;
    public static final int TYPE_COLLECTION = 2;
    public static final int TYPE_OTHER = 3;

    public int type;
    public int titleRes;
    public final List<EmotionGridView.EmotionItem> items = new ArrayList<>();

    public EmotionCategory(int type, int titleRes) {
        this.type = type;
        this.titleRes = titleRes;
    }
}
