/*
 * Plays a looping cave sound as soon as the screen opens, with a spinning disk image and a Lottie
 * view that is hidden while paused. One play/pause button is the single place that pauses or
 * resumes: it moves the MediaPlayer, the disk animator, the Lottie view and the shared playing
 * flag together. A seek bar reads and writes the device's music stream volume. A dialog picks a
 * sleep delay and passes it to timer(), whose background Timer hands back to a main-thread Handler
 * that presses that same button. onDestroy cancels any pending timer and releases the player.
 */
package com.MelviLor.RainSounds.RelaxBuddy;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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

public class Cave extends AppCompatActivity {
    private AudioManager audioManager;
    MediaPlayer mediaPlayer,mediaPlayer1,mediaPlayer2,mediaPlayer3;
    ImageView  button, imageViewtimer;
    int maxVolume;
    Toolbar toolbar;
    /**
     * True while the track should be sounding. It starts true because onCreate begins playback,
     * the button flips it, and the sleep handler reads it so it only ever pauses, never resumes.
     */
    Boolean playing=true;
    Boolean presonce=true;
    Boolean presoncefire=true;
    Handler handler;
    Timer sleepTimer;
    Animation rotation;
    SeekBar seekBar;
    LottieAnimationView lottieAnimationView;
    ImageView imageViewofplay,disk;
    private ObjectAnimator anim;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cave);
        imageViewtimer=findViewById(R.id.timer);
        disk=findViewById(R.id.imageView);
        // Turns the disk from 0 to 358 degrees every 9 s. 550 repeats give 551 cycles: 551 x 9 000
        // = 4 959 000 ms, about 83 minutes, before the spin ends by itself.
        anim = ObjectAnimator.ofFloat(disk, "rotation", 0, 358);
        anim.setDuration(9000);
        anim.setRepeatCount(550);
        anim.setRepeatMode(ValueAnimator.RESTART);
        anim.start();
        lottieAnimationView= findViewById(R.id.progressBar);
        seekBar=findViewById(R.id.seekbar);
        // SRC_IN swaps each drawable's own colour for the given one while keeping its alpha shape,
        // so the track and thumb stay as drawn but recoloured.
        seekBar.getProgressDrawable().setColorFilter(Color.parseColor("#41ACF0"), android.graphics.PorterDuff.Mode.SRC_IN);
        seekBar.getThumb().setColorFilter(Color.parseColor("#41ACF0"), android.graphics.PorterDuff.Mode.SRC_IN);
        TextView textViewtext=findViewById(R.id.textViews);
        imageViewtimer.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimerDialog() ;
            }
        });
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/ac.ttf");
        textViewtext.setTypeface(typeface);
        // MediaPlayer.create returns an already prepared player, so start can follow at once;
        // looping keeps the sound going until it is paused, stopped or released.
        this.mediaPlayer = MediaPlayer.create(this, R.raw.cave);
        imageViewofplay=findViewById(R.id.imageviewofplays);
        this.mediaPlayer.start();
        this.mediaPlayer.setLooping(true);
        imageViewofplay.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pause branch needs both the flag and the player to report playing. If the
                // flag is true but the player is idle, the click changes nothing.
                if(playing){
                    if (Cave.this.mediaPlayer.isPlaying()) {
                        lottieAnimationView.setVisibility(View.INVISIBLE);
                        imageViewofplay.setImageResource(R.drawable.play);
                        Cave.this.mediaPlayer.pause();
                        // cancel leaves the disk at its current angle. The later start begins
                        // again from 0, so the disk jumps back when play resumes.
                        anim.cancel();

                        playing=false;

                    }}
                else{
                    // The resume branch undoes each step of the pause branch and sets the flag
                    // back to true.
                    lottieAnimationView.setVisibility(View.VISIBLE);
                    Cave.this.mediaPlayer.start();
                    Cave.this.mediaPlayer.setLooping(true);
                    imageViewofplay.setImageResource(R.drawable.pause);
                    playing=true;
                    anim.start();

                    if(!Cave.this.mediaPlayer.isPlaying())

                    {

                    }

                }
            }

        });

        try {
            Cave.this.audioManager = (AudioManager) Cave.this.getSystemService(AUDIO_SERVICE);
            // The bar's range is the stream's volume steps, 0 to getStreamMaxVolume, so progress
            // is a volume index as is. setProgress runs before the listener is attached, so
            // loading the current level does not write it back.
            seekBar.setMax(Cave.this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            seekBar.setProgress(Cave.this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
           seekBar.setKeyProgressIncrement(1);
            Cave.this.maxVolume = Cave.this.seekBar.getMax();
            Cave.this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                   // Flags 0 change the volume without showing the system volume panel. Key
                   // presses move one step at a time, as set above, and land here as well as
                   // touches.
                   Cave.this. audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }
            });
        } catch (Exception e) {
        }

    }
    // Stops playback after the given delay in milliseconds
    public void timer(int milsec){
        // Made on the thread that calls timer, the main thread when the dialog calls it, so
        // messages are handled there. Each call replaces the field.
        this.handler = new Handler() {
            public void handleMessage(Message msg)
            {
                // Pauses as the pause button does, so a tap on play resumes the track.
                if (Cave.this.playing) {
                    Cave.this.imageViewofplay.callOnClick();
                }


            }
        };
        class MyTask
                extends TimerTask
        {
            public void run()
            {
                // run executes on the Timer's own thread, which must not touch views, so it only
                // posts a message for the handler to act on.
                Cave.this.handler.sendEmptyMessage(0);
            }
        }
        // A daemon timer thread does not keep the process alive. Each call makes a new Timer, and
        // the dialog cancels the one set before.
        sleepTimer = new Timer("timer", true);
        sleepTimer.schedule(new MyTask(), milsec);

    }

    public void onBackPressed() {
        // super finishes the activity; stopping here silences the sound at once, and onDestroy
        // later releases the player.
        super.onBackPressed();
        mediaPlayer.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sleepTimer != null) {
            // A sleep timer still pending is cancelled so it cannot fire after the activity is
            // gone.
            sleepTimer.cancel();
        }
        mediaPlayer.release();
    }

    private void showTimerDialog() {

        // Index 0, No timer, is preselected each time the dialog opens, so an earlier choice is
        // not shown.
        final int checkedItem = 0;
        final CharSequence[] managarContry = {"No timer","20 Minutes", "30 Minutes", "1 hour", "2 hour","3 hour","4 hour","5 hour","6 hour"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Sound Fade out Timer");

        // A choice takes effect on the tap itself, not on OK. OK and Cancel only close the dialog,
        // so Cancel does not undo a timer just set.
        builder.setSingleChoiceItems(managarContry, checkedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {

                // Item index maps to a delay in ms, e.g. 20 minutes x 60 000 = 1 200 000 and 6
                // hours x 3 600 000 = 21 600 000; "No timer" schedules nothing.
                // A new choice, "No timer" included, replaces the timer set before.
                if (sleepTimer != null) {
                    sleepTimer.cancel();
                }
                switch (which) {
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

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });

        builder.setNegativeButton("Cancel", null);


        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
