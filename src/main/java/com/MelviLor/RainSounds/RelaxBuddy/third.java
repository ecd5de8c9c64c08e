/*
 * Plays a looping bird-chirping track as soon as the screen opens, with a spinning disk, a
 * play/pause button, a volume seek bar tied to the music stream and a sleep-timer dialog. The
 * playing flag is shared by the play/pause tap handler and the sleep timer. A timer follows this
 * path: dialog choice, then timer(delay), then a daemon Timer thread, then a Handler message on
 * the main thread, then a simulated tap on the play button. The single MediaPlayer is created in
 * onCreate and released in onDestroy.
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

public class third extends AppCompatActivity {
    MediaPlayer mediaPlayer,mediaPlayer1,mediaPlayer2,mediaPlayer3;
    LottieAnimationView lottieAnimationView;
    ImageView imageViewofplay ,imageViewtimer,disk,button;
    Toolbar toolbar;
    Boolean playing =true,presonce =true,presoncefire =true;
    ObjectAnimator anim;
    private AudioManager   audioManager;
    int   maxVolume = 1;
    SeekBar seekBar;
    Handler handler;
    Timer sleepTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third);
        imageViewtimer=findViewById(R.id.timer);
        disk=findViewById(R.id.disk);
        // Each cycle turns the disk from 0 to 358 degrees in 9000 ms, and 550 repeats give 551
        // cycles. That is 551 × 9 s = 4959 s, about 83 minutes, after which the disk stops even
        // while sound continues.
        anim = ObjectAnimator.ofFloat(disk, "rotation", 0, 358);
        anim.setDuration(9000);
        anim.setRepeatCount(550);
        anim.setRepeatMode(ValueAnimator.RESTART);
        anim.start();
        lottieAnimationView=findViewById(R.id.progressBar);
        seekBar=findViewById(R.id.seekbar);
        // SRC_IN replaces the drawable's colours with the given one while keeping its alpha, so
        // the track and thumb are drawn in that single tint.
        seekBar.getProgressDrawable().setColorFilter(
                Color.parseColor("#FDFBFB"), android.graphics.PorterDuff.Mode.SRC_IN);
        seekBar.getThumb().setColorFilter(Color.parseColor("#FDFBFB"), PorterDuff.Mode.SRC_IN);
        TextView textView=findViewById(R.id.textViews);
        imageViewtimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimerDialog();
            }
        });
        textView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/ac.ttf"));
        // create() returns an already prepared player, so start() can follow directly.
        mediaPlayer= MediaPlayer.create(this,R.raw.birdschirping);
        imageViewofplay=findViewById(R.id.imageviewofplays);
        mediaPlayer.start();
        mediaPlayer.setLooping(true);
        imageViewofplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is true while playing. When it is true but the player is no longer
                // playing, a tap does nothing.
                if(playing){
                    // cancel() leaves the disk at its current angle, but the later start()
                    // restarts from 0, so the disk jumps back to 0 on resume.
                    if (mediaPlayer.isPlaying()){


                        lottieAnimationView.setVisibility(View.INVISIBLE);
                        imageViewofplay.setImageResource(R.drawable.whiteplay);
                        mediaPlayer.pause();
                        anim.cancel();
                        playing=false;
                    }
                }
                else {


                    lottieAnimationView.setVisibility(View.VISIBLE);
                    mediaPlayer.start();
                    mediaPlayer.setLooping(true);

                    imageViewofplay.setImageResource(R.drawable.whitepause);
                    anim.start();
                    playing=true;
                    if(mediaPlayer.isPlaying()){
                    }

                }

            }
        });

        // The bar's range is set to 0..the music stream's maximum index, so a progress value can
        // be passed straight to setStreamVolume. Any exception here is swallowed, which leaves the
        // bar without a listener.
        try{
            audioManager = (AudioManager) getSystemService(this.AUDIO_SERVICE);

            seekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            // The initial progress is set before the listener is attached, so this call does not
            // write the volume back.
            seekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            seekBar.setKeyProgressIncrement(1);
            maxVolume=seekBar.getMax();

            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Flag 0 changes the volume without showing the system volume panel.
                    audioManager.setStreamVolume(audioManager.STREAM_MUSIC,progress,0);

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {


                }
            });
        }
        catch(Exception e){
        }}
// Stops playback after the given number of milliseconds
public void timer(int delay){
    // The no-argument Handler binds to the looper of the calling thread. timer() is called from
    // the dialog's click callback on the main thread, so handleMessage runs where views may be
    // touched.
    handler = new Handler(){
        public void handleMessage(Message msg){
            // Pauses as the pause button does, so a tap on play resumes the track.
            if (playing) {
                imageViewofplay.callOnClick();
            }
        }
    };


    class SleepTask extends TimerTask{

        @Override
        public void run() {
            // This runs on the Timer's own thread, so it only posts a message rather than touching
            // views directly.
            handler.sendEmptyMessage(0);
        }
    }

    // A daemon Timer does not keep the process alive; a new one is created on every call, and the
    // dialog cancels the one set before.
    sleepTimer = new Timer("timer", true);

    // This fires once after delay milliseconds; for example, 1200000 ms is 20 × 60 × 1000, which
    // is 20 minutes.
    sleepTimer.schedule(new SleepTask(), delay);
}
@Override
public void onBackPressed() {
    super.onBackPressed();
    // super.onBackPressed() finishes the activity, and stopping here silences the track before
    // onDestroy releases the player.
    mediaPlayer.stop();
}

@Override
protected void onDestroy() {
    super.onDestroy();
    // Cancelling the pending task keeps the handler from clicking a view after the screen is gone.
    if (sleepTimer != null) {
        sleepTimer.cancel();
    }
    mediaPlayer.release();
}


    private void showTimerDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Sound Fade out Timer");
        // The array index is what the switch below receives; index 0 schedules nothing, and
        // indexes 1 to 8 map to the durations in order.
        final String[] timerChoices = {"No timer", "20 Minutes", "30 Minutes", "1 hour", "2 hour", "3 hour","4 hour", "5 hour", "6 hour"};
        // A timer is scheduled as soon as an item is tapped, before OK is pressed, and Cancel
        // does not undo it.
        builder.setSingleChoiceItems(timerChoices, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int selectedIndex) {
                // A new choice, "No timer" included, replaces the timer set before.
                if (sleepTimer != null) {
                    sleepTimer.cancel();
                }
                // The durations are in milliseconds. For example, index 3, "1 hour", gives 60 × 60
                // × 1000 = 3600000.
                switch (selectedIndex) {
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
                        break;    case 6:
                        timer(14400000);
                        break;    case 7:
                        timer(18000000);
                        break;    case 8:
                        timer(21600000);
                        break;    case 0:
                        break;
                }



            }
        });

        // OK only closes the dialog, since the choice has already taken effect when it was tapped.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // A null listener simply dismisses the dialog.
        builder.setNegativeButton("Cancel", null);

        AlertDialog dialog = builder.create();
        dialog.show();
    }



}
