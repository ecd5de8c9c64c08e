/*
 * Checks the intro's mute switch against a player handed in through the VideoView's prepared
 * listener, and the mute choice stored under checkmute in MyPref. A second start or a recreate is
 * checked after the main looper has idled for a second, since the switch turns back on only after
 * a delay.
 */
package com.MelviLor.RainSounds.RelaxBuddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.Switch;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The intro's mute switch, and the saved mute that the next start replays.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    // Plays the device's part: the video has been prepared, with this player at full volume.
    private static MediaPlayer prepare(Video video) {
        MediaPlayer player = new MediaPlayer();
        player.setVolume(1, 1);
        shadowOf((VideoView) video.findViewById(R.id.bgVideoView)).getOnPreparedListener().onPrepared(player);
        return player;
    }

    private static String savedMute() {
        // Null when nothing has been saved yet.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE)
                .getString("checkmute", null);
    }

    @Test
    public void muteSwitchSilencesTheVideoAndTheNextStartMutesAgain() {
        Video video = Robolectric.buildActivity(Video.class).setup().get();
        MediaPlayer player = prepare(video);
        // Looping is set on the player when preparation completes.
        assertTrue(player.isLooping());
        Switch mute = video.findViewById(R.id.toogle);

        mute.performClick();
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);
        assertEquals("muted", savedMute());
        mute.performClick();
        assertEquals(1f, shadowOf(player).getLeftVolume(), 0f);
        assertEquals("notmuted", savedMute());
        // A third tap leaves mute saved for the next start.
        mute.performClick();

        Video again = Robolectric.buildActivity(Video.class).setup().get();
        MediaPlayer next = prepare(again);
        Switch muteAgain = again.findViewById(R.id.toogle);
        // Right after setup the new switch is still off; it comes on only once the looper has
        // idled 1000 ms.
        assertFalse(muteAgain.isChecked());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(muteAgain.isChecked());
        assertEquals(0f, shadowOf(next).getRightVolume(), 0f);
    }

    @Test
    public void aMuteBeforeTheVideoIsPreparedHoldsAndARotationKeepsIt() {
        ActivityController<Video> controller = Robolectric.buildActivity(Video.class).setup();
        Switch mute = controller.get().findViewById(R.id.toogle);
        // Muting before preparation must still hold: the player prepared afterwards starts at
        // volume 0.
        mute.performClick();
        assertEquals("muted", savedMute());
        assertEquals(0f, shadowOf(prepare(controller.get())).getLeftVolume(), 0f);

        controller.recreate();
        MediaPlayer next = prepare(controller.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // After recreate the saved mute is replayed onto the new switch and the new player, and
        // the stored value stays muted.
        assertTrue(((Switch) controller.get().findViewById(R.id.toogle)).isChecked());
        assertEquals("muted", savedMute());
        assertEquals(0f, shadowOf(next).getLeftVolume(), 0f);
    }
}
