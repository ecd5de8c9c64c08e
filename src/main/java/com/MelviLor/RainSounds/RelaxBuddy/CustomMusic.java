/*
 * Builds a mixer screen of six looping tracks, where mediaPlayerN, imgN, presonceN and the Nth
 * slider all work on the same track. Tapping an image toggles its player between playing and
 * paused and swaps the image between an on and an off drawable, and the presonce flag records
 * which of the two the image shows. Each slider maps its 0..100 position through a logarithmic
 * curve to that player's own left and right volume, and leaves the device stream volume alone.
 * onCreate creates all players before any listener can fire; back stops every player and onDestroy
 * releases them.
 */
package com.MelviLor.RainSounds.RelaxBuddy;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen that mixes six looping ambient tracks, each toggled by its own image and given its own
 * volume slider.
 */
public class CustomMusic extends AppCompatActivity {
    /**
     * Each player is created once in onCreate from its own raw resource and kept until onDestroy
     * releases it.
     */
    MediaPlayer mediaPlayer1;
    MediaPlayer mediaPlayer2;
    MediaPlayer mediaPlayer3;
    MediaPlayer mediaPlayer4;
    MediaPlayer mediaPlayer5;
    MediaPlayer mediaPlayer6;
    /**
     * True while the track's image shows its off drawable, so the next tap should turn the track
     * on; false once a tap has started it. The six flags are independent, so any mix of tracks can
     * play together.
     */
    Boolean presonce = true;
    Boolean presonce2 = true;
    Boolean presonce3 = true;
    Boolean presonce4 = true;
    Boolean presonce5 = true;
    Boolean presonce6 = true;
    /**
     * Each slider is found here and found again in its try block below; both lookups use the same
     * id, so they return the same view.
     */
    SeekBar seekBarOne;
    SeekBar seekBartwo;
    SeekBar seekbarfire;
    SeekBar seekbarriver;
    SeekBar seekbarthunder;
    SeekBar seekmon;
    private AudioManager audioManager = null;
    private int curVOlume;
    private int maxVolume;
    ImageView img1;
    ImageView img2;
    ImageView img3;
    ImageView img4;
    ImageView img5;
    ImageView img6;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_music);
        // View ids do not follow track names (imageView6 gets the river drawables), so the pairing
        // with players comes only from the listeners below.
        img1= findViewById(R.id.imageView2);
        img2=findViewById(R.id.secondimage);
        img3=findViewById(R.id.fire);
        img4=findViewById(R.id.imageView6);
        img5=findViewById(R.id.imageView7);
        img6=findViewById(R.id.imageView8);
        seekBarOne= findViewById(R.id.seekBar1);
        seekBartwo = findViewById(R.id.seekBar3);
        seekbarfire=findViewById(R.id.seekbarfire);
        seekbarriver=findViewById(R.id.seekBar5);
        seekbarthunder=findViewById(R.id.seekBar6);
        seekmon=findViewById(R.id.seekBar7);
        // Every image starts on its off drawable, which matches flags that start true and players
        // that are created but not yet started.
        img1.setImageResource(R.drawable.customrainicon);
        img2.setImageResource(R.drawable.sparrowoff);
        img3.setImageResource(R.drawable.fireoff);
        img4.setImageResource(R.drawable.riveroff);
        img5.setImageResource(R.drawable.thunderoff);
        img6.setImageResource(R.drawable.moonoff);
        // MediaPlayer.create returns a prepared player, so start() can be called straight away.
        mediaPlayer1=MediaPlayer.create(this,R.raw.rain);
        // Looping makes each track repeat without end, so a track only stops through a tap, back
        // or destroy.
        mediaPlayer1.setLooping(true);
        mediaPlayer2=MediaPlayer.create(this,R.raw.birdschirping);
        mediaPlayer2.setLooping(true);
        mediaPlayer3=MediaPlayer.create(this,R.raw.chimney);
        mediaPlayer3.setLooping(true);
        mediaPlayer4=MediaPlayer.create(this,R.raw.rivers);
        mediaPlayer4.setLooping(true);
        mediaPlayer5=MediaPlayer.create(this,R.raw.rainwiththunderstrm);
        mediaPlayer5.setLooping(true);
        mediaPlayer6=MediaPlayer.create(this,R.raw.night);
        mediaPlayer6.setLooping(true);
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // start() runs on every tap, before the flag is checked. On an off-to-on tap this
                // is what starts the track. On an on-to-off tap the player is already playing, and
                // the else branch pauses it straight after.
                mediaPlayer1.start();
                if (presonce){
                    // The flag and image change only if the player reports that it is playing, so
                    // if start() has not taken effect the image stays off and the next tap tries
                    // again.
                    if (mediaPlayer1.isPlaying()){
                        img1.setImageResource(R.drawable.rainturnon);
                        mediaPlayer1.start();
                        presonce=false;
                    }
                }else {
                    // Pausing keeps the position, so the next on-tap resumes the loop where it
                    // stopped and not from the start.
                    mediaPlayer1.pause();
                    mediaPlayer1.setLooping(true);
                    img1.setImageResource(R.drawable.customrainicon);
                    presonce=true;
                    mediaPlayer1.isPlaying();
                }
            }
        });
        // The remaining five listeners differ only in player, flag and drawable pair: sparrow for
        // player 2, then fire, river, thunder and moon for players 3 to 6.
        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle as the rain image, on this track's own flag.
                mediaPlayer2.start();
                if (presonce2){
                    if (mediaPlayer2.isPlaying()){
                        img2.setImageResource(R.drawable.sparrowon);
                        mediaPlayer2.start();
                        presonce2=false;
                    }
                }else {
                    mediaPlayer2.pause();
                    mediaPlayer2.setLooping(true);
                    img2.setImageResource(R.drawable.sparrowoff);
                    presonce2=true;
                    mediaPlayer2.isPlaying();
                }
            }
        });
        img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle pattern, on this track's own flag.
                mediaPlayer3.start();
                if (presonce3){
                    if (mediaPlayer3.isPlaying()){
                        img3.setImageResource(R.drawable.fireon);
                        mediaPlayer3.start();
                        presonce3=false;
                    }
                }else {
                    mediaPlayer3.pause();
                    mediaPlayer3.setLooping(true);
                    img3.setImageResource(R.drawable.fireoff);
                    presonce3=true;
                    mediaPlayer3.isPlaying();
                }
            }
        });
        img4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle pattern, on this track's own flag.
                mediaPlayer4.start();
                if (presonce4){
                    if (mediaPlayer4.isPlaying()){
                        img4.setImageResource(R.drawable.riveron);
                        mediaPlayer4.start();
                        presonce4=false;
                    }
                }else {
                    mediaPlayer4.pause();
                    mediaPlayer4.setLooping(true);
                    img4.setImageResource(R.drawable.riveroff);
                    presonce4=true;
                    mediaPlayer4.isPlaying();
                }
            }
        });
        img5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle pattern, on this track's own flag.
                mediaPlayer5.start();
                if (presonce5){
                    if (mediaPlayer5.isPlaying()){
                        img5.setImageResource(R.drawable.thunderon);
                        mediaPlayer5.start();
                        presonce5=false;
                    }
                }else {
                    mediaPlayer5.pause();
                    mediaPlayer5.setLooping(true);
                    img5.setImageResource(R.drawable.thunderoff);
                    presonce5=true;
                    mediaPlayer5.isPlaying();
                }
            }
        });
        img6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle pattern, on this track's own flag.
                mediaPlayer6.start();
                if (presonce6){
                    if (mediaPlayer6.isPlaying()){
                        img6.setImageResource(R.drawable.moonon);
                        mediaPlayer6.start();
                        presonce6=false;
                    }
                }else {
                    mediaPlayer6.pause();
                    mediaPlayer6.setLooping(true);
                    img6.setImageResource(R.drawable.moonoff);
                    presonce6=true;
                    mediaPlayer6.isPlaying();
                }
            }
        });
        try {
            // We have used the max volume of 100 and we have
            // 50 as a volume seek bar
            seekBarOne = findViewById(R.id.seekBar1);
            // Slider range 0..100. setProgress(50) comes after the listener is attached, so the
            // player starts at the volume that the half-way slider shows.
            seekBarOne.setMax(100);
            seekBarOne.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {

                    // max is the slider's top value, and the curve below is volume = 1 - ln(100 -
                    // p) / ln(100).
                    float max = 100;
                    if (progress > 0) {

                        // Worked values: p = 50 gives ln 50 / ln 100 ≈ 0.85, so volume ≈ 0.15; p =
                        // 90 gives ln 10 / ln 100 = 0.5, so volume 0.5; p = 99 gives ln 1 = 0, so
                        // volume 1.0. The volume stays low over most of the slider and rises
                        // steeply near the top.
                        float log = (float) (Math.log(max - progress) / Math
                                .log(max));
                        // Using the same value for left and right keeps the track centred. This is
                        // the player's own 0..1 volume, scaled within the device's music volume.
                        mediaPlayer1.setVolume(1 - log, 1 - log);

                    } else {
                        // Zero gets its own branch, though the formula would also give 1 - ln 100
                        // / ln 100 = 0 here.
                        mediaPlayer1.setVolume(0, 0);
                    }
                }
            });
            // This call runs onProgressChanged, so the rain track is already set to about 0.15
            // volume before it is first played.
            seekBarOne.setProgress(50);

        } catch (Exception e) {
            // Each slider sits in its own try block, so a failure here is logged and the other
            // sliders are still set up.
            Log.e("Exception", e.getMessage());
        }
        try {
            // We have used the max volume of 100 and we have
            // 50 as a volume seek bar
            seekBartwo = findViewById(R.id.seekBar3);
            seekBartwo.setMax(100);
            seekBartwo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {

                    float max = 100;
                    if (progress > 0) {

                        // Same curve as the rain slider, applied to the birds player.
                        float log = (float) (Math.log(max - progress) / Math
                                .log(max));
                        mediaPlayer2.setVolume(1 - log, 1 - log);

                    } else {
                        mediaPlayer2.setVolume(0, 0);
                    }
                }
            });
            // Starts the birds track at the same volume of about 0.15 as the rain track.
            seekBartwo.setProgress(50);

        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
        try {
            // We have used the max volume of 100 and we have
            // 50 as a volume seek bar
            seekbarfire = findViewById(R.id.seekbarfire);
            seekbarfire.setMax(100);
            seekbarfire.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {

                    float max = 100;
                    if (progress > 0) {

                        float log = (float) (Math.log(max - progress) / Math
                                .log(max));
                        mediaPlayer3.setVolume(1 - log, 1 - log);

                    } else {
                        mediaPlayer3.setVolume(0, 0);
                    }
                }
            });
            // Fire, river, thunder and moon repeat this setup for their own players, so all six
            // tracks start at the same half-way level.
            seekbarfire.setProgress(50);

        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
        try {
            // We have used the max volume of 100 and we have
            // 50 as a volume seek bar
            seekbarriver = findViewById(R.id.seekBar5);
            seekbarriver.setMax(100);
            seekbarriver.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {

                    float max = 100;
                    if (progress > 0) {

                        float log = (float) (Math.log(max - progress) / Math
                                .log(max));
                        mediaPlayer4.setVolume(1 - log, 1 - log);

                    } else {
                        mediaPlayer4.setVolume(0, 0);
                    }
                }
            });
            seekbarriver.setProgress(50);

        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
        try {
            // We have used the max volume of 100 and we have
            // 50 as a volume seek bar
            seekbarthunder = findViewById(R.id.seekBar6);
            seekbarthunder.setMax(100);
            seekbarthunder.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {

                    float max = 100;
                    if (progress > 0) {

                        float log = (float) (Math.log(max - progress) / Math
                                .log(max));
                        mediaPlayer5.setVolume(1 - log, 1 - log);

                    } else {
                        mediaPlayer5.setVolume(0, 0);
                    }
                }
            });
            // Thunder starts at volume of about 0.15 as well, so the six tracks begin evenly
            // mixed.
            seekbarthunder.setProgress(50);

        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
        try {
            // We have used the max volume of 100 and we have
            // 50 as a volume seek bar
            seekmon = findViewById(R.id.seekBar7);
            seekmon.setMax(100);
            seekmon.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {

                    float max = 100;
                    if (progress > 0) {

                        float log = (float) (Math.log(max - progress) / Math
                                .log(max));
                        mediaPlayer6.setVolume(1 - log, 1 - log);

                    } else {
                        mediaPlayer6.setVolume(0, 0);
                    }
                }
            });
            // This last slider set-up runs after all image listeners exist, but nothing plays
            // until an image is tapped.
            seekmon.setProgress(50);

        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }


    }

    @Override
    public void onBackPressed() {
        // Stops all six players before leaving the screen so no track keeps sounding after the
        // activity closes. onDestroy then releases them.
        mediaPlayer1.stop();
        mediaPlayer2.stop();
        mediaPlayer3.stop();
        mediaPlayer4.stop();
        mediaPlayer5.stop();
        mediaPlayer6.stop();
        super.onBackPressed();
    }

    /**
     * Runs on every destroy, whether or not back was pressed. release frees each player's
     * resources, and after it none of the players may be used again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaPlayer1.release();
        mediaPlayer2.release();
        mediaPlayer3.release();
        mediaPlayer4.release();
        mediaPlayer5.release();
        mediaPlayer6.release();
    }
}
