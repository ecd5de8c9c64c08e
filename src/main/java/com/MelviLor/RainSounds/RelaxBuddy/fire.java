/*
 * Plays a looping fire track with a spinning disk, a Lottie animation, an orange-tinted volume bar
 * and a sleep timer. onCreate starts the sound and the disk rotation. From then on, the play
 * button listener is what pauses or resumes everything, keeping the player, the icon, the rotation
 * and the playing flag in agreement. The sleep timer does not touch the player itself. Its
 * TimerTask sends a message to a Handler, which triggers that same listener. onDestroy cancels any
 * outstanding timer, then releases the player.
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
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;

import java.util.Timer;
import java.util.TimerTask;

public class fire extends AppCompatActivity {
    ImageView button;
    MediaPlayer mediaPlayer;
    MediaPlayer mediaPlayer1;
    MediaPlayer mediaPlayer2;
    MediaPlayer mediaPlayer3;

    Toolbar toolbar;
    SeekBar seekBar;
    ImageView disk;
    LottieAnimationView lottieAnimationView;
    ImageView imageViewtimer;
    ImageView imageViewofplay;

    /**
     * Says whether the track should be playing. The button listener toggles it, and the timer
     * handler reads it.
     */
    Boolean playing = true;
    Boolean presonce = true;
    ObjectAnimator anim;
    Boolean presoncefire = true;
    Handler handler;
    /**
     * Timer from the latest timer() call. It is cancelled on each dialog choice and in onDestroy.
     */
    Timer sleepTimer;

    /**
     * Set in onCreate to the music stream's maximum volume step.
     */
    int maxVolume = 1;
    private AudioManager audioManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fire);
        imageViewtimer = findViewById(R.id.timer);
        disk = findViewById(R.id.diskk);
        // Each pass rotates 0 to 358 degrees in 9000 ms and restarts 550 times. That gives 551
        // passes, about 4959 s or roughly 83 minutes, before the rotation ends by itself.
        anim = ObjectAnimator.ofFloat(disk, "rotation", 0f, 358f);
        anim.setDuration(9000);
        anim.setRepeatCount(550);
        anim.setRepeatMode(ObjectAnimator.RESTART);
        anim.start();
        lottieAnimationView = findViewById(R.id.progressBar);
        seekBar = findViewById(R.id.seekbar);
        // SRC_IN fills the drawable's shape with the given colour, so the track and the thumb
        // share the same orange tint.
        seekBar.getProgressDrawable().setColorFilter(Color.parseColor("#FF7500"), PorterDuff.Mode.SRC_IN);
        seekBar.getThumb().setColorFilter(Color.parseColor("#FF7500"), PorterDuff.Mode.SRC_IN);
        TextView textView = findViewById(R.id.textViews);
        imageViewtimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimerDialog();
            }
        });

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/ac.ttf");
        textView.setTypeface(typeface);
        mediaPlayer = MediaPlayer.create(this, R.raw.fire);
        imageViewofplay = findViewById(R.id.imageviewofplays);
        // Starting at once agrees with playing = true, so the first button tap pauses.
        mediaPlayer.start();
        mediaPlayer.setLooping(true);
        imageViewofplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing hides the Lottie view, shows the orange play icon and cancels the
                // rotation. If the player stopped on its own while the flag stayed true, nothing
                // happens.
                if (playing) {
                    if (mediaPlayer.isPlaying()) {
                        lottieAnimationView.setVisibility(View.INVISIBLE);
                        imageViewofplay.setImageResource(R.drawable.playorange);
                        mediaPlayer.pause();
                        anim.cancel();
                        playing = false;
                    }

                } else {
                    // Resuming picks the track up at its paused position, while the rotation
                    // restarts from 0 degrees with its repeat count reset.
                    lottieAnimationView.setVisibility(View.VISIBLE);
                    mediaPlayer.start();
                    mediaPlayer.setLooping(true);
                    imageViewofplay.setImageResource(R.drawable.pauseorange);
                    playing = true;
                    anim.start();
                    if (mediaPlayer.isPlaying()) {

                    }
                }

            }
        });


        try {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // The range equals the stream's volume steps, so progress maps one to one onto the
            // volume. For example, with a maximum of 15, progress 3 sets volume 3.
            seekBar.setMax(audioManager.getStreamMaxVolume(audioManager.STREAM_MUSIC));
            seekBar.setProgress(audioManager.getStreamVolume(audioManager.STREAM_MUSIC));
            seekBar.setKeyProgressIncrement(1);
            maxVolume = seekBar.getMax();
            // Set after setProgress, so the starting position is not written back to the stream.
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Flags 0 changes the volume with no system volume panel shown.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        } catch (Exception ex) {

        }
    }

    // Stops playback once the given delay (in milliseconds) has passed.
    public void timer(int delay) {
        // Built on the thread that calls timer(), the dialog click thread, so handleMessage runs
        // there instead of on the timer thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Pauses as the pause button does, so a tap on play resumes the track.
                if (playing) {
                    // The playing check stops the simulated tap from resuming a track the user has
                    // already paused.
                    imageViewofplay.callOnClick();
                }
            }
        };
        class SleepTask extends TimerTask {

            @Override
            public void run() {

                // Runs on the timer thread and only sends message 0 to the handler.
                handler.sendEmptyMessage(0);
            }
        }
        // A daemon timer thread never keeps the process alive. Each call schedules one new
        // one-shot task.
        sleepTimer = new Timer("timer", true);
        sleepTimer.schedule(new SleepTask(), delay);
    }

    @Override
    public void onBackPressed() {
        // Finishing comes from the base call; stop() ends the sound now, and release() comes later
        // in onDestroy.
        super.onBackPressed();
        mediaPlayer.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a task that has not fired yet, so its message cannot reach the player after the
        // release below.
        if (sleepTimer != null) {
            sleepTimer.cancel();
        }
        mediaPlayer.release();
    }

    private void showTimerDialog() {
        final String[] timerChoices = {"No timer", "20 Minutes", "30 Minutes",
                "1 hour", "2 hour", "3 hour", "4 hour", "5 hour", "6 hour"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Sound Fade out Timer");
        // "No timer" is always marked on opening, even while a timer is running.
        int checkedItem = 0;
        builder.setSingleChoiceItems(timerChoices, checkedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                // A new choice, "No timer" included, replaces the timer set before.
                if (sleepTimer != null) {
                    sleepTimer.cancel();
                }
                // The delay is minutes times 60000 ms: 20 minutes is 1200000, 3 hours is 10800000,
                // and 4 hours is 14400000. The tap applies at once and the dialog stays open.
                switch (position) {
                    case 0:
                        break;
                    case 1:
                        timer(1200000);
                        break;
                    case 2:
                        timer(1800000);
                        break;
                    case 3:
                        timer(3600000);
                        break;
                    case 4:
                        timer(7200000);
                        break;
                    case 5:
                        timer(10800000);
                        break;
                    case 6:
                        timer(14400000);
                        break;
                    case 7:
                        timer(18000000);
                        break;
                    case 8:
                        timer(21600000);
                        break;
                }
            }
        });

        // OK simply closes the dialog; the choice was already applied on tap.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // Cancel closes the dialog but leaves any timer set by a tap in place.
        builder.setNegativeButton("Cancel", null);

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
