/*
 * Drives the six-track mixer screen through Robolectric, indexing four parallel arrays by track
 * number: tap target, volume slider, on icon and off icon. The players are read from the screen's
 * fields once per test, after Device.prepare has registered media info so that each
 * MediaPlayer.create can open its raw track.
 */
package com.MelviLor.RainSounds.RelaxBuddy;

import static com.MelviLor.RainSounds.RelaxBuddy.Device.assertShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer.State;

/**
 * The six-track mixer: each image toggles its own track, each slider sets that track's volume.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomMusicTest {
    /**
     * Entry i of IMAGES, SLIDERS, ON and OFF all belong to the same track, in the order of the
     * players array below.
     */
    private static final int[] IMAGES = {R.id.imageView2, R.id.secondimage, R.id.fire, R.id.imageView6,
            R.id.imageView7, R.id.imageView8};
    private static final int[] SLIDERS = {R.id.seekBar1, R.id.seekBar3, R.id.seekbarfire, R.id.seekBar5,
            R.id.seekBar6, R.id.seekBar7};
    private static final int[] ON = {R.drawable.rainturnon, R.drawable.sparrowon, R.drawable.fireon,
            R.drawable.riveron, R.drawable.thunderon, R.drawable.moonon};
    private static final int[] OFF = {R.drawable.customrainicon, R.drawable.sparrowoff, R.drawable.fireoff,
            R.drawable.riveroff, R.drawable.thunderoff, R.drawable.moonoff};

    private ActivityController<CustomMusic> controller;
    private CustomMusic mixer;
    private MediaPlayer[] players;

    @Before
    public void openMixer() throws Exception {
        Device.prepare();
        controller = Robolectric.buildActivity(CustomMusic.class).setup();
        mixer = controller.get();
        // Captured before any recreate, so later checks still see this first screen's players.
        players = new MediaPlayer[]{mixer.mediaPlayer1, mixer.mediaPlayer2, mixer.mediaPlayer3, mixer.mediaPlayer4,
                mixer.mediaPlayer5, mixer.mediaPlayer6};
    }

    private ImageView image(int track) {
        return mixer.findViewById(IMAGES[track]);
    }

    @Test
    public void eachImageStartsItsTrackAndEachSliderSetsItsVolumeOnTheCurve() {
        for (int track = 0; track < 6; track++) {
            image(track).performClick();
            assertTrue("track " + track, players[track].isPlaying());
            assertShows("track " + track, image(track), ON[track]);

            SeekBar slider = mixer.findViewById(SLIDERS[track]);
            slider.setProgress(0);
            // Progress 0 must give silence and 50 must give 0.15 on both channels, within 0.005,
            // which pins the shape of the slider's volume mapping.
            assertEquals(0f, shadowOf(players[track]).getLeftVolume(), 0f);
            slider.setProgress(50);
            assertEquals(0.15f, shadowOf(players[track]).getLeftVolume(), 0.005f);
            assertEquals(0.15f, shadowOf(players[track]).getRightVolume(), 0.005f);
        }
        // Back must stop all six players, each of which was started in the loop above.
        mixer.onBackPressed();
        for (MediaPlayer player : players) {
            assertEquals(State.STOPPED, shadowOf(player).getState());
        }
    }

    @Test
    public void tracksToggleOnTheirOwnAndLoopFromTheStart() {
        image(0).performClick();
        assertTrue(players[0].isLooping());
        image(1).performClick();
        assertTrue(players[0].isPlaying());
        assertTrue(players[1].isPlaying());
        assertShows("rain", image(0), ON[0]);
        assertShows("birds", image(1), ON[1]);

        // A second tap pauses only its own track, leaving it PAUSED rather than STOPPED, while the
        // other keeps playing.
        image(0).performClick();
        assertEquals(State.PAUSED, shadowOf(players[0]).getState());
        assertShows("rain", image(0), OFF[0]);
        assertTrue(players[1].isPlaying());
        assertShows("birds", image(1), ON[1]);
    }

    @Test
    public void rotationReleasesAllSixPlayers() {
        image(0).performClick();
        // recreate destroys the first screen; all six of its players, including the five never
        // started, must reach END, the state after release.
        controller.recreate();
        for (MediaPlayer player : players) {
            assertEquals(State.END, shadowOf(player).getState());
        }
    }
}
