/*
 * Runs the same checks over all fifteen single-track screens listed in SCREENS, reading each
 * screen's mediaPlayer and sleepTimer fields by reflection, so the checks work on any screen that
 * declares those fields itself. Each test opens a screen, checks its track, looping and icons,
 * then drives play and pause, the volume bar, back, the timer dialog, the timer method and a
 * recreate. Sleep timers run on a real Timer thread, so the timer tests wait in real time and then
 * idle the main looper to deliver the handler's pause.
 */
package com.MelviLor.RainSounds.RelaxBuddy;

import static com.MelviLor.RainSounds.RelaxBuddy.Device.assertShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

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
        // Needed before any screen is built, since each screen creates its player in onCreate.
        Device.prepare();
    }

    @Test
    public void eachScreenLoopsItsTrackPausesResumesSetsTheVolumeAndStopsOnBack() throws Exception {
        for (Object[] screen : SCREENS) {
            Activity activity = open(screen).get();
            String name = activity.getClass().getSimpleName();
            MediaPlayer player = player(activity);
            ImageView play = activity.findViewById(R.id.imageviewofplays);
            View playing = activity.findViewById(R.id.progressBar);
            // The player's data source must be the screen's own raw track, built the same way
            // Device registered it.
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
            // One step up from the current level, wrapping to 0 past the top, so the value always
            // differs and the bar's listener fires: with max 15, progress 15 becomes 16 % 16 = 0
            // and 7 becomes 8.
            int level = (volume.getProgress() + 1) % (volume.getMax() + 1);
            volume.setProgress(level);
            AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            assertEquals(name, level, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

            activity.onBackPressed();
            assertEquals(name, State.STOPPED, shadowOf(player).getState());
        }
    }

    @Test
    public void sleepTimerOffersNineChoicesPausesTheTrackAndPlayResumesIt() throws Exception {
        for (Object[] screen : SCREENS) {
            Activity activity = open(screen).get();
            String name = activity.getClass().getSimpleName();
            MediaPlayer player = player(activity);
            activity.findViewById(R.id.timer).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // Nine choices: No timer plus the eight delays.
            assertEquals(name, 9, dialog.getListView().getAdapter().getCount());
            dialog.dismiss();

            // Calling timer directly with 20 ms avoids the dialog's shortest choice of 20 minutes.
            activity.getClass().getMethod("timer", int.class).invoke(activity, 20);
            // Sleeps in 10 ms steps for up to 5000 ms, idling the main looper each time so the
            // handler message can run the pause; the loop ends as soon as the player stops
            // playing.
            for (int waited = 0; waited < 5000 && player.isPlaying(); waited += 10) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(name, State.PAUSED, shadowOf(player).getState());
            ImageView play = activity.findViewById(R.id.imageviewofplays);
            assertShows(name, play, (Integer) screen[2]);
            assertEquals(name, View.INVISIBLE, activity.findViewById(R.id.progressBar).getVisibility());

            // Play after a timed pause must resume, which shows the timed pause left playing
            // false.
            play.performClick();
            assertTrue(name, player.isPlaying());
            assertShows(name, play, (Integer) screen[3]);
            assertEquals(name, View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        }
    }

    @Test
    public void aNewTimerChoiceReplacesTheLastAndNoTimerSetsNone() throws Exception {
        for (Object[] screen : SCREENS) {
            Activity activity = open(screen).get();
            String name = activity.getClass().getSimpleName();
            activity.findViewById(R.id.timer).performClick();
            ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            // A 200 ms timer is set first; choosing item 1 must cancel it and set the 20-minute
            // one in its place.
            activity.getClass().getMethod("timer", int.class).invoke(activity, 200);
            shadowOf(choices).performItemClick(1);
            // Waiting 400 ms, twice the old delay, then idling shows that the replaced timer never
            // paused the track.
            Thread.sleep(400);
            ShadowLooper.idleMainLooper();
            assertTrue(name, player(activity).isPlaying());

            // Item 0 sets no new timer, so sleepTimer still holds the 20-minute one, which must
            // now be cancelled.
            shadowOf(choices).performItemClick(0);
            assertCancelled(name, activity);
        }
    }

    @Test
    public void rotationReleasesThePlayerAndCancelsItsTimer() throws Exception {
        for (Object[] screen : SCREENS) {
            ActivityController<? extends Activity> controller = open(screen);
            Activity before = controller.get();
            String name = before.getClass().getSimpleName();
            // A 20-minute timer is still pending at recreate, so only onDestroy can have cancelled
            // it.
            before.getClass().getMethod("timer", int.class).invoke(before, 1200000);
            controller.recreate();
            // player(before) reads the old screen, whose player must be released, while the new
            // screen starts its own.
            assertEquals(name, State.END, shadowOf(player(before)).getState());
            assertCancelled(name, before);
            assertTrue(name, player(controller.get()).isPlaying());
        }
    }

    private static ActivityController<? extends Activity> open(Object[] screen) {
        // asSubclass throws ClassCastException for a class that is not an Activity, so a wrong row
        // fails here.
        return Robolectric.buildActivity(((Class<?>) screen[0]).asSubclass(Activity.class)).setup();
    }

    private static MediaPlayer player(Activity activity) throws Exception {
        return (MediaPlayer) field(activity, "mediaPlayer");
    }

    // A cancelled Timer takes no more tasks.
    private static void assertCancelled(String name, Activity activity) throws Exception {
        // Reads the field at check time, so it tests the last Timer stored, not any replaced
        // earlier.
        Timer timer = (Timer) field(activity, "sleepTimer");
        assertThrows(name, IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }

    private static Object field(Activity activity, String name) throws Exception {
        // getDeclaredField looks only at fields declared on the screen's own class, not inherited
        // ones, and throws NoSuchFieldException when the name is absent; setAccessible allows
        // reading private fields.
        Field field = activity.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(activity);
    }
}
