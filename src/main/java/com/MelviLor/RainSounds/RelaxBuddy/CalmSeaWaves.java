/*
 * Plays a looping sea-wave track as soon as the screen opens, with a spinning image, a play/pause
 * button, a volume bar tied to the device music stream and an optional sleep timer. The shared
 * playing flag is changed by the button together with the player, the Lottie view and the
 * rotation. The sleep handler clicks that same button, so a timed stop takes the normal pause
 * path. Picking a timer row cancels any earlier Timer and schedules a new daemon Timer, whose task
 * messages a handler made on the main thread. onDestroy cancels the timer and releases the player.
 */
package com.MelviLor.RainSounds.RelaxBuddy;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;

import java.util.Timer;
import java.util.TimerTask;

public class CalmSeaWaves extends AppCompatActivity {
    ObjectAnimator anim;
    private AudioManager audioManager;
    ImageView button;
    Handler handler;
    Timer sleepTimer;
    ImageView imageView;
    ImageView imageViewofplay;
    ImageView imageViewtimer;
    LottieAnimationView lottieAnimationView;
    MediaPlayer mediaPlayer;
    MediaPlayer mediaPlayer1;
    MediaPlayer mediaPlayer2;
    MediaPlayer mediaPlayer3;
    Animation rotation;
    SeekBar seekBar;
    Toolbar toolbar;
    /**
     * Boxed flag that is true while the track should be sounding. Both the play button and the
     * sleep handler read it.
     */
    Boolean playing = true;
    Boolean presonce = true;
    Boolean presoncefire = true;
    /**
     * Starts at 1 and becomes the music stream's maximum once the audio setup in onCreate
     * succeeds.
     */
    int maxVolume = 1;

    class TimerChoiceListener implements DialogInterface.OnClickListener {
        TimerChoiceListener() {
        }

        /**
         * Each tap on a row cancels the timer set before, and every row but "No timer" schedules a
         * new one.
         */
        public void onClick(DialogInterface dialog, int which) {
            if (CalmSeaWaves.this.sleepTimer != null) {
                CalmSeaWaves.this.sleepTimer.cancel();
            }
            // The index follows the label order in showTimerDialog, and each case passes that
            // label's length in milliseconds. For example, 20 minutes is 20 × 60 × 1000 = 1200000,
            // and 6 hours is 6 × 3600000 = 21600000.
            switch (which) {
                // No timer: the old timer was already cancelled above, so nothing new is
                // scheduled.
                case 0:
                    return;
                case 1:
                    CalmSeaWaves.this.timer(1200000);
                    return;
                case 2:
                    CalmSeaWaves.this.timer(1800000);
                    return;
                case 3:
                    CalmSeaWaves.this.timer(3600000);
                    return;
                case 4:
                    CalmSeaWaves.this.timer(7200000);
                    return;
                case 5:
                    CalmSeaWaves.this.timer(10800000);
                    return;
                case 6:
                    CalmSeaWaves.this.timer(14400000);
                    return;
                case 7:
                    CalmSeaWaves.this.timer(18000000);
                    return;
                case 8:
                    CalmSeaWaves.this.timer(21600000);
                    return;
                default:
                    return;
            }
        }
    }

    class OkClickListener implements DialogInterface.OnClickListener {
        OkClickListener() {
        }

        /**
         * The choice takes effect when a row is tapped, so OK only closes the dialog.
         */
        public void onClick(DialogInterface dialog, int which) {
        }
    }

    class VolumeChangeListener implements SeekBar.OnSeekBarChangeListener {
        VolumeChangeListener() {
        }

        /**
         * Progress is written straight to the music stream volume, so the bar range
         * must match that stream's maximum set in onCreate.
         */
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // fromUser is ignored, so any progress change, including one made in code, sets the
            // volume. Flag 0 changes the level without showing the system volume panel.
            CalmSeaWaves.this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    // Fired by the sleep timer; the handler stops playback on the main thread.
    class SleepTask extends TimerTask {
        SleepTask() {
        }

        public void run() {
            CalmSeaWaves.this.handler.sendEmptyMessage(0);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_calm_sea_waves);
        this.imageViewtimer= findViewById(R.id.timer);
        this.imageView = findViewById(R.id.imageView);
        // Turns from 0 to 358 degrees every 9000 ms. A repeat count of 550 gives 551 runs, about
        // 551 × 9 s = 4959 s, or roughly 83 minutes, before the spin stops on its own.
        this.anim = ObjectAnimator.ofFloat(this.imageView, "rotation", 0f, 358f);
        this.anim.setDuration(9000);
        this.anim.setRepeatCount(550);
        this.anim.setRepeatMode(ObjectAnimator.RESTART);
        this.anim.start();
        this.lottieAnimationView = findViewById(R.id.progressBar);
        this.seekBar = findViewById(R.id.seekbar);
        // The track and the thumb get the same blue. SRC_IN keeps each drawable's shape and
        // replaces its color.
        this.seekBar.getProgressDrawable().setColorFilter(Color.parseColor("#41ACF0"), PorterDuff.Mode.SRC_IN);
        this.seekBar.getThumb().setColorFilter(Color.parseColor("#41ACF0"), PorterDuff.Mode.SRC_IN);
        TextView textView = findViewById(R.id.textViews);
        this.imageViewtimer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CalmSeaWaves.this.showTimerDialog();
            }
        });
        // The font file must exist under assets/fonts, or createFromAsset throws and onCreate
        // fails.
        textView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/ac.ttf"));
        // create() prepares the player, so start() can follow directly.
        this.mediaPlayer = MediaPlayer.create(this, R.raw.calmsea);
        this.imageViewofplay = findViewById(R.id.imageviewofplays);
        // Playback starts at once, which matches playing's initial value of true.
        this.mediaPlayer.start();
        this.mediaPlayer.setLooping(true);
        this.imageViewofplay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The flag is true while playing: the first branch pauses, the second resumes;
                // a tap while true but already stopped does nothing.
                if (CalmSeaWaves.this.playing) {
                    if (CalmSeaWaves.this.mediaPlayer.isPlaying()) {
                        CalmSeaWaves.this.lottieAnimationView.setVisibility(View.INVISIBLE);
                        CalmSeaWaves.this.imageViewofplay.setImageResource(R.drawable.play);
                        CalmSeaWaves.this.mediaPlayer.pause();
                        // cancel() leaves the image at its current angle. The later start() spins
                        // it again from 0 degrees.
                        CalmSeaWaves.this.anim.cancel();
                        CalmSeaWaves.this.playing = false;
                        return;
                    }
                    return;
                }
                CalmSeaWaves.this.lottieAnimationView.setVisibility(View.VISIBLE);
                CalmSeaWaves.this.mediaPlayer.start();
                CalmSeaWaves.this.mediaPlayer.setLooping(true);
                CalmSeaWaves.this.imageViewofplay.setImageResource(R.drawable.pause);
                CalmSeaWaves.this.playing = true;
                CalmSeaWaves.this.anim.start();
                CalmSeaWaves.this.mediaPlayer.isPlaying();
            }
        });
        try {
            this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // The bar takes the music stream's own range and current level. For example, a stream
            // maximum of 15 allows progress 0 to 15, one volume step per unit. Any exception here
            // skips the rest of this block.
            this.seekBar.setMax(this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            this.seekBar.setProgress(this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            this.seekBar.setKeyProgressIncrement(1);
            this.maxVolume = this.seekBar.getMax();
            // The listener is attached after setProgress, so showing the current level does not
            // write it back to the stream.
            this.seekBar.setOnSeekBarChangeListener(new VolumeChangeListener());
        } catch (Exception e) {
        }
    }

    /**
     * Replaces the handler each call; the dialog has cancelled the timer set before, so only the
     * newest task fires.
     */
    public void timer(int millis) {
        // new Handler() binds to the calling thread's looper. timer() runs from a dialog click on
        // the main thread, so handleMessage runs there too.
        this.handler = new Handler() {
            public void handleMessage(Message msg) {
                // Pauses as the pause button does, so a tap on play resumes the track.
                if (CalmSeaWaves.this.playing) {
                    CalmSeaWaves.this.imageViewofplay.callOnClick();
                }
            }
        };
        // The second argument makes the timer thread a daemon, so it does not keep the process
        // alive.
        this.sleepTimer = new Timer("timer", true);
        // The task runs once after millis milliseconds; for example, 1800000 ms for the 30 minute
        // choice.
        this.sleepTimer.schedule(new SleepTask(), millis);
    }

    /**
     * Playback is stopped before leaving; onDestroy then releases the player.
     */
    public void onBackPressed() {
        this.mediaPlayer.stop();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // sleepTimer stays null until a row with a time has been picked.
        if (this.sleepTimer != null) {
            this.sleepTimer.cancel();
        }
        // Frees the player. No code in this class uses it after onDestroy.
        this.mediaPlayer.release();
    }

    private void showTimerDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Sound Fade out Timer");
        // Row 0, No timer, is checked every time the dialog opens, whatever was picked before. The
        // label order fixes the indexes that TimerChoiceListener switches on.
        builder.setSingleChoiceItems(new String[]{"No timer", "20 Minutes", "30 Minutes", "1 hour", "2 hour", "3 hour", "4 hour", "5 hour", "6 hour"}, 0, new TimerChoiceListener());
        builder.setPositiveButton("OK", new OkClickListener());
        // A null listener lets Cancel just close the dialog. A timer picked before Cancel was
        // already scheduled by the row tap and stays set.
        builder.setNegativeButton("Cancel", null);
        builder.create().show();
    }
}
