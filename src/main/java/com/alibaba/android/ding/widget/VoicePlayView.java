/*
 * A text view that shows a play or stop label with the voice's length and toggles playback of url
 * through the shared audio player. playing is the only playback state. onClick sets it and starts
 * the player, while a second tap and the player's completion callback both go through onStopped,
 * which clears it, redraws and tells the listener. Only setMessage and setMessageAudio set url and
 * duration.
 */
package com.alibaba.android.ding.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import unnamed.AudioPlayerManager;
import unnamed.R;

/**
 * A voice to play: a chat message's voice, a ding's voice or a voice content; a tap plays it, or
 * stops it while it plays, and the listener hears both.
 */
public class VoicePlayView extends TextView implements View.OnClickListener {

    /** Where the voice comes from. */
    public enum SCHEME {
        MESSAGE,
        DING,
        AUDIO
    }

    public interface VoicePlayListener {
        void onPlay(VoicePlayView view);

        void onStop(VoicePlayView view);
    }

    private SCHEME scheme = SCHEME.AUDIO;
    private String messageId;
    private Message message;
    private String dingId;
    private String commentId;
    private String authCode;
    private String url;
    private long duration;
    private VoicePlayListener listener;
    private boolean playing;

    public VoicePlayView(Context context) {
        super(context);
        init();
    }

    public VoicePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnClickListener(this);
        refresh();
    }

    public void setScheme(SCHEME scheme) {
        this.scheme = scheme;
    }

    public SCHEME getScheme() {
        return scheme;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /** A chat message's voice. */
    public void setMessage(Message message) {
        this.message = message;
        // A message whose content isn't audio is stored, but url and duration stay as they were.
        if (message != null && message.messageContent() instanceof MessageContent.AudioContent) {
            setMessageAudio((MessageContent.AudioContent) message.messageContent());
        }
    }

    public void setDingAudio(String dingId, String commentId, String authCode) {
        this.dingId = dingId;
        this.commentId = commentId;
        this.authCode = authCode;
    }

    public void setMessageAudio(MessageContent.AudioContent audioContent) {
        // Null content keeps the earlier url and duration; the label is redrawn anyway.
        if (audioContent != null) {
            url = audioContent.url();
            duration = audioContent.duration();
        }
        refresh();
    }

    public void setVoicePlayListener(VoicePlayListener listener) {
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void onClick(View v) {
        // A tap while playing stops the player and resets the state at once.
        if (playing) {
            AudioPlayerManager.getInstance().stop();
            onStopped();
        } else if (url != null) {
            // The state and label flip, and the listener hears onPlay, before playback begins.
            playing = true;
            refresh();
            if (listener != null) {
                listener.onPlay(this);
            }
            AudioPlayerManager.getInstance().play(url, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    onStopped();
                }
            });
        }
    }

    void onStopped() {
        playing = false;
        refresh();
        if (listener != null) {
            listener.onStop(this);
        }
    }

    private void refresh() {
        // Duration divided by 1000 with truncation: 5400 shows as 5.
        setText(getContext().getString(playing ? R.string.dt_ding_voice_stop : R.string.dt_ding_voice_play,
                String.valueOf(duration / 1000)));
    }
}
