package unnamed;

import android.graphics.Color;

/** Draws senders' avatars and nicknames into pictures of the chat. */
public class AvatarReplaceHelper {

    /** The nickname as the chat shows it: 12 dp, grey. */
    public static AvatarParams.NickParams createNickParams() {
        return new AvatarParams.NickParams(12f * AppContextHolder.getInstance().getContext().getResources().getDisplayMetrics().density, Color.GRAY);
    }
}
