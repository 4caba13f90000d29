package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.dingtalk.livebase.LiveInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.R;
import unnamed.VideoPlayer;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityV2Test {

    @Test
    public void theLiveModulesPlayerPageOpensTheFullScreenPlayerOnTheVideo() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle video = new Bundle();
        video.putString("video_url", "https://media.example/v/1.mp4");
        LiveInterface.getInstance().openVideoPlayer(host, video);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoPlayerActivityV2.class.getName(), host.getPackageManager().resolveActivity(started, 0).activityInfo.name);

        VideoPlayerActivityV2 screen = Robolectric.buildActivity(VideoPlayerActivityV2.class, started).setup().get();
        VideoPlayer.Player player = (VideoPlayer.Player) screen.findViewById(R.id.video_player);
        assertEquals("https://media.example/v/1.mp4", player.getPlayingUrl());
        assertTrue(player.isPlaying());
        assertEquals(View.GONE, screen.findViewById(R.id.video_play_btn).getVisibility());

        // A tap on the video closes the player.
        player.getChildAt(player.getChildCount() - 1).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPlayerPageWithoutAVideoClosesAtOnce() {
        VideoPlayerActivityV2 screen = Robolectric.buildActivity(VideoPlayerActivityV2.class, new Intent()).setup().get();
        assertTrue(screen.isFinishing());
    }
}
