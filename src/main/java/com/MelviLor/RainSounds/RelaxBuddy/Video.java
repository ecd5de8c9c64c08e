/*
 * Shows a full-screen looping background video, with a button that goes on to MainActivity and a
 * switch that mutes the video. The mute choice is saved in the "MyPref" preferences under
 * "checkmute" as "muted" or "notmuted". On the next launch it is replayed by checking the switch
 * after a delay. The volume can only be set once the video's MediaPlayer exists, so onPrepared and
 * the switch listener both apply it, whichever runs later. On API 23 and below the video and the
 * switch are hidden.
 */
package com.MelviLor.RainSounds.RelaxBuddy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

public class Video extends AppCompatActivity {

    private VideoView mVideoView;
    Button startButton;
    Button mute;
    Switch audioToggle;
    MediaPlayer videoPlayer;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    String check;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title request has to come before setContentView, or the window throws. The
        // fullscreen flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_video);
        TextView textView = findViewById(R.id.textonvideo);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/chunk.otf");
        textView.setTypeface(typeface);
        startButton = findViewById(R.id.otherAccButton);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() takes this screen off the back stack, so Back from MainActivity does
                // not return here.
                Intent intent = new Intent(Video.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        mVideoView = findViewById(R.id.bgVideoView);
        audioToggle = findViewById(R.id.toogle);

        // The check is strictly greater than M, so only API 24 and up load and play the video.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            // The android.resource URI points at the raw resource by its numeric id inside this
            // package.
            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video);
            //set the uri of the video to be played
            mVideoView.setVideoURI(uri);
            // start() may be called before preparation; VideoView begins playback once the video
            // is ready.
            mVideoView.start();

            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setLooping(true);
                    // Kept so the switch can change the volume. It stays null until the video has
                    // been prepared, so a mute switched on before that is applied here.
                    videoPlayer = mp;
                    if (audioToggle.isChecked()) {
                        mp.setVolume(0, 0);
                    }
                }
            });
        } else {
            mVideoView.setVisibility(View.GONE);
            audioToggle.setVisibility(View.GONE);
        }

        // Application-level preferences, read and written here through the one editor kept in a
        // field.
        sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Defaults to "notmuted" when nothing has been saved. matches() takes a regex, but these
        // literal words behave as plain equality.
        check = sharedPreferences.getString("checkmute", "notmuted");
        if (check.matches("muted")){
            // A saved mute is replayed after 1000 ms by checking the switch. That runs the listener
            // below, unless the switch is already checked, as it is when restored after a rotation.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    audioToggle.setChecked(true);
                }
            }, 1000);
        }else if (check.matches("notmuted")){
        }
        audioToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Before the video is prepared there is no player yet; onPrepared applies the mute.
                if (isChecked) {
                    if (videoPlayer != null) {
                        videoPlayer.setVolume(0, 0);
                    }
                    // apply() saves in the background, so the UI thread does not wait for the
                    // write.
                    editor.putString("checkmute","muted");
                    editor.apply();
                } else {
                    if (videoPlayer != null) {
                        videoPlayer.setVolume(1, 1);
                    }
                    editor.putString("checkmute","notmuted");
                    editor.apply();
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        // Starts the video again when the activity comes back after being stopped.
        mVideoView.start();
        super.onRestart();
    }
}
