/*
 * Plays one looping forest track from the moment the screen opens, with a rotating disk and a
 * Lottie view as visual cues while it plays. The play image toggles pause and resume through the
 * shared playing flag, which also drives the disk animation and the Lottie visibility. The slider
 * sets the device's music stream volume rather than the player's own. A sleep-timer dialog
 * schedules a one-shot Timer whose task sends a message from a background thread to a Handler on
 * the UI thread, which pauses by clicking the play image. onDestroy cancels any pending timer
 * before releasing the player.
 */
package com.MelviLor.RainSounds.RelaxBuddy;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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

public class ForestAmbience extends AppCompatActivity {
    MediaPlayer mediaPlayer;
    MediaPlayer mediaPlayer1;
    MediaPlayer mediaPlayer2;
    MediaPlayer mediaPlayer3;
    /**
     * Shared by the play image and the sleep handler: true means the track should be playing.
     */
    Boolean playing = true;
    Boolean presonce = true;
    Boolean presoncefire = true;
    SeekBar seekBar;
    private AudioManager audioManager;
    ImageView imageViewofplay;
    ImageView imageViewtimer;
    LottieAnimationView lottieAnimationView;
    Handler handler;
    /**
     * Holds only the latest scheduled timer; the earlier one is cancelled before this field is
     * replaced.
     */
    Timer sleepTimer;
    int maxVolume = 1;
    Toolbar toolbar;
    ObjectAnimator anim; 
    ImageView disk; 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forest_ambience);
        imageViewtimer = findViewById(R.id.timer);
        disk= findViewById(R.id.diskk);
        // Turns 0 to 358 degrees every 9 s. 550 repeats after the first run give 551 × 9 s = 4 959
        // s, about 83 minutes of spinning.
        anim = ObjectAnimator.ofFloat(disk, "rotation", 0, 358);
        anim.setDuration(9000);
        anim.setRepeatCount(550);
        anim.setRepeatMode(ObjectAnimator.RESTART);
        anim.start();

        lottieAnimationView = findViewById(R.id.progressBar);
        seekBar = findViewById(R.id.seekbar);
     Drawable   progressDrawable = seekBar.getProgressDrawable();
        // SRC_IN keeps each drawable's shape and fills it with the given colour, which tints both
        // the bar and its thumb.
        progressDrawable.setColorFilter(Color.parseColor("#7CFC00"),PorterDuff.Mode.SRC_IN);
        Drawable thumb = seekBar.getThumb();
        thumb.setColorFilter(Color.parseColor("#7CFC00"), PorterDuff.Mode.SRC_IN);
        TextView textView = findViewById(R.id.textViews);
        imageViewtimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimerDialog();
            }
        });
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/ac.ttf");
        textView.setTypeface(typeface);
        mediaPlayer = MediaPlayer.create(this, R.raw.forestamb);
        imageViewofplay = findViewById(R.id.imageviewofplays);
        // Playback starts as soon as the screen opens, so playing starts out true.
        mediaPlayer.start();
        mediaPlayer.setLooping(true);
        imageViewofplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the flag is true but the player is not playing, this tap does nothing.
                if (playing) {
                    if (mediaPlayer.isPlaying()) {
                        lottieAnimationView.setVisibility(View.INVISIBLE);
                        imageViewofplay.setImageResource(R.drawable.playgreen);
                        mediaPlayer.pause();
                        // cancel() stops the disk where it is. The later start() plays from 0
                        // degrees again with a fresh repeat count.
                        anim.cancel();
                        playing = false;
                    }
                } else {
                    // Runs whenever the flag is false, whether the pause came from a tap or from
                    // the sleep timer.
                    lottieAnimationView.setVisibility(View.VISIBLE);
                    mediaPlayer.start();
                    mediaPlayer.setLooping(true);
                    imageViewofplay.setImageResource(R.drawable.pausegreen);
                    playing = true;
                    anim.start();
                    mediaPlayer.isPlaying();
                }
            }
        });
        try {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

            // The slider's range and start value come from the device's music stream, so one
            // slider step is one system volume step.
            seekBar.setMax(audioManager
                    .getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            // The progress is set before the listener is attached, so opening the screen does not
            // write the volume back.
            seekBar.setProgress(audioManager
                    .getStreamVolume(AudioManager.STREAM_MUSIC));
            seekBar.setKeyProgressIncrement(1);
            maxVolume = seekBar.getMax();
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // Flag 0 changes the volume without showing the system volume UI, and every
                    // change, from touch or key, applies at once. This sets the volume of all
                    // music-stream audio on the device, not only this track.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, i, 0);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * delay is in milliseconds and goes unchanged to Timer.schedule.
     */
    public void timer(int delay) {
        // A Handler made this way binds to the calling thread's looper, here the UI thread. That
        // lets the pause run on the main thread even though it is triggered from the Timer's
        // background thread.
        handler = new Handler() {

            public void handleMessage(Message msg) {
                // Pauses as the pause button does, so a tap on play resumes the track.
                if (playing) {
                    // callOnClick runs the play image's listener, so a fired timer pauses with the
                    // same image, animation and flag changes as a tap. If the track is already
                    // paused, nothing happens.
                    imageViewofplay.callOnClick();
                }
            }
        };
        class SleepTask extends TimerTask {

            public void run() {
                // The message code 0 is never read; any message means the timer fired.
                handler.sendEmptyMessage(0);
            }
        }
        // A daemon timer does not keep the process alive. Each selection creates a new timer, and
        // the dialog cancels the one set before.
        sleepTimer = new Timer("timer", true);
        // One-shot: the task runs once after delay, and the timer schedules nothing more.
        sleepTimer.schedule(new SleepTask(), delay);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed runs first; stop() follows, and onDestroy then releases the player.
        mediaPlayer.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps a pending timer from firing after the player is released.
        if (sleepTimer != null) {
            sleepTimer.cancel();
        }
        mediaPlayer.release();
    }

    /**
     * Picking an item applies it at once, without waiting for OK. OK and Cancel only close the
     * dialog, and neither undoes the pick.
     */
    private void showTimerDialog() {
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Sound Fade out Timer");

        String[] timerChoices = {"No timer", "20 Minutes", "30 Minutes", "1 hour", "2 hour", "3 hour", "4 hour", "5 hour", "6 hour"};
        // The list always opens with "No timer" checked, even if a timer set earlier is still
        // running.
        int checkedValue = 0;
        alert.setSingleChoiceItems(timerChoices, checkedValue, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // Delays are in milliseconds. For example, 1 200 000 ms = 20 min and 21 600 000 ms
                // = 6 h.
                // A new choice, "No timer" included, replaces the timer set before.
                if (sleepTimer != null) {
                    sleepTimer.cancel();
                }
                // Index i follows the order of timerChoices; for example, i = 3 is 1 hour, 3 600
                // 000 ms.
                switch (i) {
                    case 0:
                        // "No timer" schedules nothing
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


        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        alert.setNegativeButton("Cancel", null);
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

}
