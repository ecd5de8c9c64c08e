package com.MelviLor.RainSounds.RelaxBuddy;

import static com.MelviLor.RainSounds.RelaxBuddy.Device.assertShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.lang.reflect.Field;

/**
 * The fifteen single-track screens: the track, play/pause, volume, back and the sleep timer.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundScreensTest {
    // Screen, its track, its play icon and its pause icon.
    private static final Object[][] SCREENS = {
            {Second.class, R.raw.rain, R.drawable.play, R.drawable.pause},
            {CalmSeaWaves.class, R.raw.calmsea, R.drawable.play, R.drawable.pause},
            {rainwiththunderstorm.class, R.raw.rainwiththunderstrm, R.drawable.purpleplay, R.drawable.purplepause},
            {forestCreek.class, R.raw.forestcreeknewone, R.drawable.playgreen, R.drawable.pausegreen},
            {ChimneyPlace.class, R.raw.chimney, R.drawable.playorange, R.drawable.pauseorange},
            {Rainonleaves.class, R.raw.rainonleaves, R.drawable.playgreen, R.drawable.pausegreen},
            {Waterfall.class, R.raw.waterfall, R.drawable.whiteplay, R.drawable.whitepause},
            {third.class, R.raw.birdschirping, R.drawable.whiteplay, R.drawable.whitepause},
            {Meditation.class, R.raw.meditation, R.drawable.play, R.drawable.pause},
            {Cave.class, R.raw.cave, R.drawable.play, R.drawable.pause},
            {fire.class, R.raw.fire, R.drawable.playorange, R.drawable.pauseorange},
            {HeavyRain.class, R.raw.heavyrain, R.drawable.play, R.drawable.pause},
            {ForestAmbience.class, R.raw.forestamb, R.drawable.playgreen, R.drawable.pausegreen},
            {River.class, R.raw.rivers, R.drawable.play, R.drawable.pause},
            {nights.class, R.raw.night, R.drawable.play, R.drawable.pause},
    };

    @Before
    public void prepareDevice() throws Exception {
        Device.prepare();
    }

    @Test
    public void eachScreenLoopsItsTrackPausesResumesSetsTheVolumeAndStopsOnBack() throws Exception {
        for (Object[] screen : SCREENS) {
            Activity activity = open(screen);
            String name = activity.getClass().getSimpleName();
            MediaPlayer player = player(activity);
            ImageView play = activity.findViewById(R.id.imageviewofplays);
            View playing = activity.findViewById(R.id.progressBar);
            assertEquals(name, Device.source((Integer) screen[1]), shadowOf(player).getDataSource());
            assertTrue(name, player.isPlaying());
            assertTrue(name, player.isLooping());

            play.performClick();
            assertEquals(name, State.PAUSED, shadowOf(player).getState());
            assertShows(name, play, (Integer) screen[2]);
            assertEquals(name, View.INVISIBLE, playing.getVisibility());

            play.performClick();
            assertTrue(name, player.isPlaying());
            assertShows(name, play, (Integer) screen[3]);
            assertEquals(name, View.VISIBLE, playing.getVisibility());

            SeekBar volume = activity.findViewById(R.id.seekbar);
            int level = (volume.getProgress() + 1) % (volume.getMax() + 1);
            volume.setProgress(level);
            AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            assertEquals(name, level, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

            activity.onBackPressed();
            assertEquals(name, State.STOPPED, shadowOf(player).getState());
        }
    }

    @Test
    public void sleepTimerOffersNineChoicesStopsTheTrackAndPlayThenChangesNothing() throws Exception {
        for (Object[] screen : SCREENS) {
            Activity activity = open(screen);
            String name = activity.getClass().getSimpleName();
            MediaPlayer player = player(activity);
            activity.findViewById(R.id.timer).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(name, 9, dialog.getListView().getAdapter().getCount());
            dialog.dismiss();

            activity.getClass().getMethod("timer", int.class).invoke(activity, 20);
            for (int waited = 0; waited < 5000 && shadowOf(player).getState() != State.STOPPED; waited += 10) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(name, State.STOPPED, shadowOf(player).getState());

            ImageView play = activity.findViewById(R.id.imageviewofplays);
            play.performClick();
            assertEquals(name, State.STOPPED, shadowOf(player).getState());
            assertShows(name, play, (Integer) screen[3]);
            assertEquals(name, View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        }
    }

    private static Activity open(Object[] screen) {
        return Robolectric.buildActivity(((Class<?>) screen[0]).asSubclass(Activity.class)).setup().get();
    }

    private static MediaPlayer player(Activity activity) throws Exception {
        Field field = activity.getClass().getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(activity);
    }
}
