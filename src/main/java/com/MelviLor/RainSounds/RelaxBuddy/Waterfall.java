/*
 * Plays a looping waterfall track with a rotating disk, a Lottie animation, a white-tinted volume
 * bar and a sleep timer. Starting the sound and the rotation happens in onCreate. After that,
 * every pause or resume goes through the play button's listener, which keeps the player, the icon,
 * the animation and the playing flag in step. A chosen timer delay ends in a simulated tap on that
 * button: a TimerTask fires on a background thread and messages a Handler, which calls the
 * listener. Leaving the screen cancels the timer and releases the player.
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

public class Waterfall extends AppCompatActivity {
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
     * Tracks whether the track should be audible. The button listener flips it, and the timer's
     * handler checks it before pausing.
     */
    Boolean playing=true;
    Boolean presonce=true;
    ObjectAnimator anim;

    Boolean presoncefire=true;
    Handler handler;
    /**
     * Latest Timer from timer(). It is cancelled on every dialog choice and when the activity is
     * destroyed.
     */
    Timer sleepTimer;

    /**
     * Overwritten in onCreate with the maximum volume step of the music stream.
     */
    int maxVolume=1;

    private AudioManager audioManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waterfall);
        imageViewtimer=findViewById(R.id.timer);
        disk=findViewById(R.id.disk);
        // The rotation runs 0 to 358 degrees over 9000 ms, then restarts 550 times. That is 551
        // turns in total, about 4959 s or roughly 83 minutes, after which the disk stops.
        anim = ObjectAnimator.ofFloat(disk, "rotation",  0f, 358f);
        anim.setDuration(9000);
        anim.setRepeatCount(550);
        anim.setRepeatMode(ObjectAnimator.RESTART);
        anim.start();
        lottieAnimationView=findViewById(R.id.progressBar);
        seekBar=findViewById(R.id.seekbar);
        // SRC_IN keeps each drawable's shape but fills it with the given colour, tinting the track
        // and the thumb alike.
        seekBar.getProgressDrawable().setColorFilter(Color.parseColor("#FDFBFB"), PorterDuff.Mode.SRC_IN);
        seekBar.getThumb().setColorFilter(Color.parseColor("#FDFBFB"), PorterDuff.Mode.SRC_IN);
        TextView textView=findViewById(R.id.textViews);
        imageViewtimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimerDialog();
            }
        });

        Typeface typeface=Typeface.createFromAsset(getAssets(),"fonts/ac.ttf");
        textView.setTypeface(typeface);
        mediaPlayer=MediaPlayer.create(this,R.raw.waterfall);
        imageViewofplay = findViewById(R.id.imageviewofplays);
        // Starting playback here matches playing = true, so the first tap on the button is a
        // pause.
        mediaPlayer.start();
        mediaPlayer.setLooping(true);
        imageViewofplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing hides the Lottie view, swaps in the white play icon and cancels the
                // rotation. If the player has already stopped while the flag is still true, the
                // tap does nothing.
                if (playing) {
                    if (mediaPlayer.isPlaying()) {
                        lottieAnimationView.setVisibility(View.INVISIBLE);
                        imageViewofplay.setImageResource(R.drawable.whiteplay);
                        mediaPlayer.pause();
                        anim.cancel();
                        playing = false;
                    }

                } else {
                    // Resuming continues the track from where it paused, but anim.start() restarts
                    // the rotation at 0 degrees with its full repeat count.
                    lottieAnimationView.setVisibility(View.VISIBLE);
                    mediaPlayer.start();
                    mediaPlayer.setLooping(true);
                    imageViewofplay.setImageResource(R.drawable.whitepause);
                    playing = true;
                    anim.start();
                    if (mediaPlayer.isPlaying()) {

                    }
                }

            }
        });


        try{
            audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
            // The bar uses the stream's own volume steps, so progress is a volume level as it
            // stands. For example, with a maximum of 15, dragging to 10 sets volume 10.
            seekBar.setMax(audioManager.getStreamMaxVolume(audioManager.STREAM_MUSIC));
            seekBar.setProgress(audioManager.getStreamVolume(audioManager.STREAM_MUSIC));
            seekBar.setKeyProgressIncrement(1);
            maxVolume = seekBar.getMax();
            // Attached after setProgress, so the initial position is not written back as a volume
            // change.
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Flags 0 sets the level silently, with no system volume panel.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,progress,0);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }
        catch (Exception ex){

        }
    }

    // Stops playback once the given delay (in milliseconds) has passed.
    public void timer(int delay){
        // Created on the thread that calls timer(), which is the dialog's click thread, so
        // handleMessage runs there rather than on the timer thread.
        handler= new Handler(){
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

                // Only posts message 0 from the timer's thread; the handler does the pausing.
                handler.sendEmptyMessage(0);
            }
        }
        // A daemon thread, which never keeps the process alive. Each call builds a new Timer
        // holding one one-shot task.
        sleepTimer = new Timer("timer",true);
        sleepTimer.schedule(new SleepTask(),delay);
    }
    @Override
    public void onBackPressed()
    {
        // The base call finishes the activity; stop() silences the track now, and release()
        // follows in onDestroy.
        super.onBackPressed();
        mediaPlayer.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a task that has not yet fired, so no pause message comes after the player is
        // released below.
        if (sleepTimer != null) {
            sleepTimer.cancel();
        }
        mediaPlayer.release();
    }
    private void showTimerDialog() {
        final String[] timerChoices = {"No timer","20 Minutes","30 Minutes",
                "1 hour","2 hour","3 hour","4 hour","5 hour","6 hour"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Sound Fade out Timer");
        // The dialog always opens on "No timer", regardless of any timer already running.
        int checkedItem = 0;
        builder.setSingleChoiceItems(timerChoices, checkedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                // A new choice, "No timer" included, replaces the timer set before.
                if (sleepTimer != null) {
                    sleepTimer.cancel();
                }
                // Delay in ms is minutes times 60000: 30 minutes is 1800000, 2 hours is 7200000,
                // and 5 hours is 18000000. The tap takes effect at once and leaves the dialog
                // open.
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
                        break;}
            }
        });

        // OK only closes the dialog; the timer was already set when the item was tapped.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // Cancel closes the dialog without undoing a timer set by an earlier tap.
        builder.setNegativeButton("Cancel", null);

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
