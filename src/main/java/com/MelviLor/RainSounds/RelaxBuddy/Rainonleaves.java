/*
 * Plays a looping audio track with a spinning disc, a play/pause toggle, a music-volume slider and
 * a sleep timer. onCreate starts the track and the rotation immediately. The playing flag records
 * the toggle state and is shared with the timer's handler. Choosing a timer cancels any earlier
 * Timer and schedules one task, which posts to a UI-thread Handler; that Handler pauses by
 * triggering the toggle's listener. onBackPressed stops playback, and onDestroy cancels the
 * pending timer before releasing the player.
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
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;

import java.util.Timer;
import java.util.TimerTask;

public class Rainonleaves extends AppCompatActivity {
    MediaPlayer mediaPlayer;
    MediaPlayer mediaPlayer1;
    MediaPlayer mediaPlayer2;
    MediaPlayer mediaPlayer3;
    Handler handler;
    /**
     * Holds the newest Timer from timer(). It is null until a timer is first chosen, hence the
     * null checks in showTimerDialog and onDestroy.
     */
    Timer sleepTimer;
    /**
     * True while the toggle shows its pause icon. The click listener changes it and the timer's
     * handler reads it to decide whether to pause.
     */
    Boolean playing= true;
    Boolean presonce=true;
    Boolean presoncefire=true;
    ImageView imageViewofplay;
    ImageView button;
    LottieAnimationView lottieAnimationView;
    ImageView imageViewtimer;
    ImageView disk;
    Toolbar toolbar;
    android.animation.ObjectAnimator anim;
    SeekBar seekBar;
    private AudioManager audioManager;
    int maxVolume = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rainonleaves);
        imageViewtimer=findViewById(R.id.timer);
        disk=findViewById(R.id.diss);
        // Rotates the disc from 0 to 358 degrees in 9000 ms per cycle. With 550 repeats it runs
        // 551 cycles, 551 × 9 s = 4959 s, before stopping by itself.
        anim = android.animation.ObjectAnimator.ofFloat(disk, "rotation", 0f, 358f);
        anim.setDuration(9000);
        anim.setRepeatCount(550);
        anim.setRepeatMode(ValueAnimator.RESTART);
        anim.start();
        lottieAnimationView=findViewById(R.id.progressBar);
        seekBar=findViewById(R.id.seekbar);
        // With SRC_IN, the bar and thumb keep their shapes and take on the single given colour.
        seekBar.getProgressDrawable().setColorFilter(Color.parseColor("#30FF00"), PorterDuff.Mode.SRC_IN);
        seekBar.getThumb().setColorFilter(Color.parseColor("#30FF00"), PorterDuff.Mode.SRC_IN);
        TextView textViews =findViewById(R.id.textViews);
        imageViewtimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimerDialog();
            }
        });
        // The typeface comes from the app's assets and is set only on the textViews view.
        Typeface typeface = Typeface.createFromAsset(getAssets(),"fonts/ac.ttf");
        textViews.setTypeface(typeface);
        // create() hands back a prepared player, so start() can be called straight away.
        mediaPlayer = MediaPlayer.create( this,R.raw.rainonleaves);
        imageViewofplay=findViewById(R.id.imageviewofplays);
        // Playback starts as soon as the screen opens, so playing starts true.
        mediaPlayer.start();
        mediaPlayer.setLooping(true);
        imageViewofplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While playing is true, the next tap pauses. The pause only happens if the player
                // really is playing, so the flag flips only after a real pause.
                if (playing)
                {
                    if (mediaPlayer.isPlaying()) {
                        lottieAnimationView.setVisibility(View.INVISIBLE);
                        imageViewofplay.setImageResource(R.drawable.playgreen);
                        mediaPlayer.pause();
                        // cancel() leaves the disc at its current angle.
                        anim.cancel();
                        playing = false;
                    }
                }
                else {
                    lottieAnimationView.setVisibility(View.VISIBLE);
                    mediaPlayer.start();
                    mediaPlayer.setLooping(true);
                    imageViewofplay.setImageResource(R.drawable.pausegreen);
                    playing = true;
                    // start() replays the rotation from 0 degrees with a new repeat count, so the
                    // disc does not continue from where it stopped.
                    anim.start();
                    if(mediaPlayer.isPlaying()){
                    }

                }
            }
        });
        try {
            // The volume set here belongs to the system music stream, so it also affects other
            // audio and remains after this screen closes.
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // The slider runs from 0 to the stream's maximum index, so each step is one volume
            // index.
            seekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            seekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            seekBar.setKeyProgressIncrement(1);
            maxVolume = seekBar.getMax();
            // The listener is added after setProgress, so the starting position is not written
            // back as a volume change.
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // Flag 0 applies the volume with no system volume panel. The fromUser value is
                    // not checked, so any progress change, by touch, key or code, sets the volume.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, i, 0);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

        }catch (Exception e){}
    }
    /**
     * The argument is a delay in milliseconds, passed straight to Timer.schedule. Every call adds
     * its own Timer; the dialog cancels the one set before.
     */
    public void timer(int delay) {
            // The Handler is made on the UI thread, so the pause runs there and not on the Timer
            // thread. A task that fires reads the handler field at that moment, so it uses the
            // most recent Handler.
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
                    // Called on the Timer thread, so it only sends message 0 and the handler does
                    // the UI work.
                    handler.sendEmptyMessage(0);
                }
            }
            // Every call creates another daemon Timer thread. Only the most recent one is kept in
            // the field, and it is the one the dialog or onDestroy cancels.
            sleepTimer = new Timer("timer", true);
            // A one-shot schedule after delay ms. If playback was already paused by hand, the
            // handler skips the pause.
            sleepTimer.schedule(new SleepTask(), delay);
        }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops playback when leaving; onDestroy then releases the player.
        mediaPlayer.stop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sleepTimer != null) {
            // Cancelled before release so a pending task cannot post a pause for a released
            // player.
            sleepTimer.cancel();
        }
        mediaPlayer.release();
    }
    private void showTimerDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Sound Fade out Timer");
        final String[] timerChoices = new String[]{"No timer", "20 Minutes", "30 Minutes", "1 hour","2 hour", "3 hour", "4 hour", "5 hour","6 hour"};
        // Index 0 is checked every time the dialog opens, whatever timer is running. A tapped
        // choice applies immediately rather than on OK.
        builder.setSingleChoiceItems(timerChoices,0,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Each index matches a label in timerChoices. For example, index 2 is 30 × 60 ×
                // 1000 = 1,800,000 ms.
                // A new choice, "No timer" included, replaces the timer set before.
                if (sleepTimer != null) {
                    sleepTimer.cancel();
                }
                switch (which) {
                    case 0:
                         // Nothing is scheduled, so the cancel above leaves the screen with no
                         // timer.
                         break;
                    case 1:
                        timer(20 * 60 * 1000);
                        break;
                    case 2:
                        timer(30 * 60 * 1000);
                        break;
                    case 3:
                        timer(60 * 60 * 1000);
                        break;

                    case 4:
                        timer(2* 60 * 60 * 1000);
                        break;
                    case 5:
                        timer(3 * 60 * 60 * 1000);
                        break;
                    case 6:
                        timer(4 * 60 * 60 * 1000);
                        break;
                    case 7:
                        timer(5 * 60 * 60 * 1000);
                        break;
                    case 8:
                        // The longest delay is 6 × 60 × 60 × 1000 = 21,600,000 ms, far below the
                        // int limit, so these int multiplications stay exact.
                        timer(6 * 60 * 60 * 1000);
                        break;
                }
            }
        });
        // OK and Cancel both simply dismiss the dialog. A choice already tapped stays in effect
        // after Cancel.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.setNegativeButton("Cancel", null);
        AlertDialog dialog = builder.create();
        dialog.show();

    }
}
