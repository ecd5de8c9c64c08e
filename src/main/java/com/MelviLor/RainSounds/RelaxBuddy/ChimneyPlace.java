/*
 * Plays a looping chimney fire sound from the moment the screen opens and keeps three views in
 * step with it: a spinning disk, a Lottie view and a play/pause button with orange icons. That
 * button's click handler is the only code that pauses or resumes, updating the player, the
 * animator, the Lottie visibility and the shared playing flag at once. The seek bar works directly
 * on the device's music stream volume. Choosing a delay in the timer dialog calls timer(), whose
 * background Timer posts to a main-thread Handler that clicks the button. onDestroy cancels that
 * timer and releases the player.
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
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;

import java.util.Timer;
import java.util.TimerTask;

public class ChimneyPlace extends AppCompatActivity {

    private AudioManager audioManager;
    MediaPlayer mediaPlayer,mediaPlayer1,mediaPlayer2,mediaPlayer3;
    ImageView  button, imageViewtimer;
    int maxVolume;
    Toolbar toolbar;
    /**
     * Starts true since onCreate starts playback. The button toggles it, and the sleep handler
     * checks it so a track already paused is left alone.
     */
    Boolean playing=true;
    Boolean presonce=true;
    Boolean presoncefire=true;
    Handler handler;
    Timer sleepTimer;
    SeekBar seekBar;
    LottieAnimationView lottieAnimationView;
    ImageView imageViewofplay,disk;
    ObjectAnimator anim;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chimney_place);
        imageViewtimer=findViewById(R.id.timer);
        disk=findViewById(R.id.diskk);
        // One 0 to 358 degree turn every 9 000 ms, run 551 times (550 repeats), which ends the
        // spin after 4 959 000 ms, roughly 83 minutes.
        anim = ObjectAnimator.ofFloat(disk, "rotation", 0, 358);
        anim.setDuration(9000);
        anim.setRepeatCount(550);
        anim.setRepeatMode(ValueAnimator.RESTART);
        anim.start();
        lottieAnimationView= findViewById(R.id.progressBar);
        seekBar=findViewById(R.id.seekbar);
        // With SRC_IN the drawables keep their alpha outline but take the given colour in place of
        // their own.
        seekBar.getProgressDrawable().setColorFilter(Color.parseColor("#FF7500"), android.graphics.PorterDuff.Mode.SRC_IN);
        seekBar.getThumb().setColorFilter(Color.parseColor("#FF7500"), android.graphics.PorterDuff.Mode.SRC_IN);
        TextView textViewtext=findViewById(R.id.textViews);
        imageViewtimer.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimerDialog() ;
            }
        });
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/ac.ttf");
        textViewtext.setTypeface(typeface);
        // create hands back a prepared player, so start works straight away, and looping repeats
        // the sound until it is paused, stopped or released.
        this.mediaPlayer = MediaPlayer.create(this, R.raw.chimney);
        imageViewofplay=findViewById(R.id.imageviewofplays);
        this.mediaPlayer.start();
        this.mediaPlayer.setLooping(true);
        imageViewofplay.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing needs the flag and the player both to say playing. A true flag with an
                // idle player leaves everything as it was.
                if(playing){
                    if (ChimneyPlace.this.mediaPlayer.isPlaying()) {
                        lottieAnimationView.setVisibility(View.INVISIBLE);
                        imageViewofplay.setImageResource(R.drawable.playorange);
                        ChimneyPlace.this.mediaPlayer.pause();
                        // cancel freezes the disk at its current angle. The next start runs from 0
                        // again, so the disk snaps back on resume.
                        anim.cancel();
                        playing=false;

                    }}
                else{
                    // Resuming reverses every step of the pause branch: Lottie shown, sound
                    // started, pause icon set, flag true and disk spinning.
                    lottieAnimationView.setVisibility(View.VISIBLE);
                    ChimneyPlace.this.mediaPlayer.start();
                    ChimneyPlace.this.mediaPlayer.setLooping(true);
                    imageViewofplay.setImageResource(R.drawable.pauseorange);
                    playing=true;
                    anim.start();
                    if(!ChimneyPlace.this.mediaPlayer.isPlaying())

                    {

                    }

                }
            }

        });

        try {
            ChimneyPlace.this.audioManager = (AudioManager) ChimneyPlace.this.getSystemService(AUDIO_SERVICE);
            // The bar spans the stream's volume steps from 0 to the maximum, so its progress is a
            // volume index. It is set to the current level before the listener exists, so no
            // write-back happens.
            seekBar.setMax(ChimneyPlace.this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            seekBar.setProgress(ChimneyPlace.this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            seekBar.setKeyProgressIncrement(1);
            ChimneyPlace.this.maxVolume = ChimneyPlace.this.seekBar.getMax();
            ChimneyPlace.this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Flags 0 change the level without the system volume panel. With a key
                    // increment of 1, each key press moves exactly one step.
                    ChimneyPlace.this. audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }
            });
        } catch (Exception e) {
        }

    }
    // Stops playback after the given delay in milliseconds
    public void timer(int milsec){
        // The handler binds to the calling thread, the main thread when the dialog calls timer, so
        // its messages run there. Every call replaces the field.
        this.handler = new Handler() {
            public void handleMessage(Message msg)
            {
                // Pauses as the pause button does, so a tap on play resumes the track.
                if (ChimneyPlace.this.playing) {
                    ChimneyPlace.this.imageViewofplay.callOnClick();
                }


            }
        };
        class MyTask
                extends TimerTask
        {
            public void run()
            {
                // Runs on the Timer's thread, where views must not be touched, so it only sends
                // message 0 for the handler to act on.
                ChimneyPlace.this.handler.sendEmptyMessage(0);
            }
        }
        // The daemon thread does not keep the process alive. Each call adds a new Timer, and
        // the dialog cancels the one set before.
        sleepTimer = new Timer("timer", true);
        sleepTimer.schedule(new MyTask(), milsec);

    }

    public void onBackPressed() {
        // super finishes the activity; stop silences the sound right away, and onDestroy then
        // releases the player.
        super.onBackPressed();
        mediaPlayer.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sleepTimer != null) {
            // Cancelling a still pending timer keeps it from firing once the activity is
            // destroyed.
            sleepTimer.cancel();
        }
        mediaPlayer.release();
    }

    private void showTimerDialog() {

        // The list always opens with No timer checked, whatever was chosen the last time.
        final int checkedItem = 0;
        final CharSequence[] managarContry = {"No timer","20 Minutes", "30 Minutes", "1 hour", "2 hour","3 hour","4 hour","5 hour","6 hour"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Sound Fade out Timer");

        // Tapping a row applies the delay at once. OK and Cancel only dismiss the dialog, so
        // Cancel keeps a timer already chosen.
        builder.setSingleChoiceItems(managarContry, checkedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {

                // Index to delay in ms, e.g. 30 minutes x 60 000 = 1 800 000 and 5 hours x 3 600
                // 000 = 18 000 000; "No timer" schedules nothing.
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
