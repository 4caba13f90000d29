package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.LongSparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Draws senders' avatars and nicknames into pictures of the chat. */
public class AvatarReplaceHelper {

    /** Each sender's tinted avatar stand-in, by uid, so one sender keeps one colour in a picture. */
    public final LongSparseArray<Drawable> drawableCache = new LongSparseArray<Drawable>();
    /** The colours still free for senders' stand-ins. */
    public final List<String> colors = new ArrayList<String>(Arrays.asList(
        "#FF3296FA", "#FF15BC83", "#FFFF943E", "#FFFF6A6A", "#FF9A7AF0", "#FF00B8D4"));

    /** The plain round-avatar stand-in, before its sender's tint. */
    public static Drawable getDefaultDrawable() {
        return new ColorDrawable(Color.LTGRAY);
    }

    /** The nick stand-in, as the chat shows nicks. */
    public static NickReplacement.NickParams getDefaultNickParams() {
        AvatarParams.NickParams nick = createNickParams();
        return new NickReplacement.NickParams(nick.textSize, nick.textColor);
    }

    /** The nickname as the chat shows it: 12 dp, grey. */
    public static AvatarParams.NickParams createNickParams() {
        return new AvatarParams.NickParams(12f * AppContextHolder.getInstance().getContext().getResources().getDisplayMetrics().density, Color.GRAY);
    }
}
