/*
 * On click, starts voice input on the host chat view, reached through the panel's public
 * chatMsgView field.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

public final class VoiceInputMenuListener implements OnClickListener {
    final ChatPlusPanel panel;

    public VoiceInputMenuListener(ChatPlusPanel chatPlusPanel) {
        this.panel = chatPlusPanel;
    }

    @Override
    public final void onClick(View v) {
        panel.chatMsgView.startVoiceInput();
    }
}
