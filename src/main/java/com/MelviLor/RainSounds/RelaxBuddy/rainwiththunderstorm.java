/*
 * Runs a single looping track on a screen where a disk spins in time with playback, a slider sets
 * the device music volume, and a dialog arms a delayed pause. The play image's listener is the
 * only code that moves between playing and paused. The sleep timer reuses it by clicking it from a
 * main-thread Handler after a background Timer fires. The player is started in onCreate, stopped
 * on back press and released in onDestroy, after any pending timer has been cancelled.
 */
package com.MelviLor.RainSounds.RelaxBuddy;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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

public class rainwiththunderstorm extends AppCompatActivity {
    ImageView imageViewtimer;
    ImageView button;
    ImageView disk;
    Toolbar toolbar;
    Animation rotation;
    SeekBar seekBar;
    MediaPlayer mediaPlayer;
    MediaPlayer mediaPlayer1;
    MediaPlayer mediaPlayer2;
    MediaPlayer mediaPlayer3;
    ImageView imageViewofplay;
    /**
     * This stays true from the start because onCreate begins playback; the timer's handler reads
     * it to skip the pause when the user has already paused.
     */
    Boolean playing = true;
    ObjectAnimator anim;
    LottieAnimationView lottieAnimationView;
    Handler handler;
    Timer sleepTimer;
    Boolean presonce = true;
    Boolean presoncefire = true;
    private AudioManager audioManager;
    int maxVolume = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rainwiththunderstorm);
        imageViewtimer = findViewById(R.id.timer);
        // The rotating view is looked up inline and not kept in a field; only the animator holds
        // it.
        anim = ObjectAnimator.ofFloat(findViewById(R.id.dis), "rotation", 0f, 358f);
        anim.setDuration(9000);
        // 550 repeats give 551 runs of 9000 ms, 4959000 ms in total, roughly 83 minutes before the
        // disk stops turning on its own.
        anim.setRepeatCount(550);
        anim.setRepeatMode(ValueAnimator.RESTART);
        anim.start();
        lottieAnimationView = findViewById(R.id.progressBar);

        seekBar = findViewById(R.id.seekbar);
        // Both the progress track and the thumb are tinted with SRC_IN, which replaces their
        // colour while keeping their shape.
        seekBar.getProgressDrawable().setColorFilter(Color.parseColor("#800080"), PorterDuff.Mode.SRC_IN);
        seekBar.getThumb().setColorFilter(Color.parseColor("#800080"), PorterDuff.Mode.SRC_IN);
        TextView textViews = findViewById(R.id.textViews);
        imageViewtimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimerDialog();

            }
        });
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/ac.ttf");
        textViews.setTypeface(face);
        mediaPlayer = MediaPlayer.create(this, R.raw.rainwiththunderstrm);
        imageViewofplay = findViewById(R.id.imageviewofplays);
        // Playback starts as soon as the screen opens, so playing starts true to match.
        mediaPlayer.start();
        mediaPlayer.setLooping(true);
        imageViewofplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the flag is true a tap can only pause, and while it is false a tap can
                // only resume.
                if (playing) {

                    // The pause runs only if the player really is playing, so a tap with a stale
                    // true flag leaves everything as it was.
                    if (mediaPlayer.isPlaying()) {
                        lottieAnimationView.setVisibility(View.INVISIBLE);

                        imageViewofplay.setImageResource(R.drawable.purpleplay);
                        mediaPlayer.pause();
                        anim.cancel();
                        playing = false;


                    }
                } else {
                    lottieAnimationView.setVisibility(View.VISIBLE);
                    mediaPlayer.start();
                    mediaPlayer.setLooping(true);
                    imageViewofplay.setImageResource(R.drawable.purplepause);
                    playing = true;
                    // The animator restarts from 0 degrees with its full repeat count; cancel
                    // earlier did not keep the angle.
                    anim.start();
                    mediaPlayer.isPlaying();
                }
            }
        });

        // audio code -------------
        try {
            audioManager = (AudioManager)

                    getSystemService(Context.AUDIO_SERVICE);
            seekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            // The listener is attached after this line, so setting the starting progress does not
            // write the volume back to the system.
            seekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            seekBar.setKeyProgressIncrement(1);
            maxVolume = seekBar.getMax();
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                    // Moving the slider changes the device's music-stream volume, not just this
                    // player's, with no system volume panel shown.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);


                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });


        } catch (Exception exception) {

        }


    }

    /**
     * Stops playback after the given delay. Each call creates its own Timer, and the dialog cancels
     * the one set before.
     */
    public void timer(int milliseconds) {
        // Created on the calling UI thread, so handleMessage and the pause run on the main thread
        // rather than the timer thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Pauses as the pause button does, so a tap on play resumes the track.
                if (playing) {
                    imageViewofplay.callOnClick();
                }
            }
        };

        class SleepTask extends TimerTask {
            @Override
            public void run() {

                // Only a message is posted from this background thread; the handler does the
                // pause.
                handler.sendEmptyMessage(0);

            }
        }


        sleepTimer = new Timer("timer", true);
        // The task is scheduled once for the given delay, on a daemon thread that does not keep
        // the process running.
        sleepTimer.schedule(new SleepTask(), milliseconds);


    }

    /**
     * The player is stopped after super runs; release is left to onDestroy.
     */
    public void onBackPressed() {
        super.onBackPressed();
        mediaPlayer.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer before release keeps its thread from posting a new pause to a
        // released player.
        if (sleepTimer != null) {
            sleepTimer.cancel();
        }
        mediaPlayer.release();
    }


    private void showTimerDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Sound Fade out Timer");
        String[] timerChoices = {"No timer", "20 Minutes", "30 Minutes", "1 hour", "2 hour", "3 hour", "4 hour", "5 hour", "6 hour"};
        // The checked item is always index 0 when the dialog opens, and a tapped choice is applied
        // at once, without waiting for OK.
        builder.setSingleChoiceItems(timerChoices, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                // A new choice, "No timer" included, replaces the timer set before.
                if (sleepTimer != null) {
                    sleepTimer.cancel();
                }
                switch (which) {
                    case 0:

                        break;

                    case 1:
                        int minute20 = 1200000;
                        timer(minute20);


                        break;

                    case 2:
                        int min_30 = 1800000;
                        timer(min_30);

                        break;

                    case 3:
                        int hour_1 = 3600000;
                        timer(hour_1);

                        break;

                    case 4:
                        int hour_2 = 7200000;
                        timer(hour_2);
                        break;
                    case 5:
                        int hour_3 = 10800000;
                        timer(hour_3);
                        break;
                    case 6:
                        int hour_4 = 10800000 + 3600000;
                        timer(hour_4);
                        break;

                    case 7:
                        int hour_5 = 18000000;
                        timer(hour_5);
                        break;

                    case 8:
                        // Six hours is 6 × 3600000 = 21600000 ms, which still fits in an int.
                        int hour_6 = (21600000);
                        timer(hour_6);
                        break;


                }

            }
        });

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        // A null listener still lets Cancel close the dialog, but the timer set on tap stays
        // armed.
        builder.setNegativeButton("Cancel", null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }}
