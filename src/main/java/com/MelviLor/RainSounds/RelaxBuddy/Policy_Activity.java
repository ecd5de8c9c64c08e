/*
 * Shows the policy text with tappable links. When the accept area is tapped, it stores open_policy
 * = false in the private "MyPref" preferences and then starts MainActivity.
 */
package com.MelviLor.RainSounds.RelaxBuddy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Policy_Activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_);

        TextView tv_conditions = findViewById(R.id.tv_conditions);

        // The null check lets a layout without tv_conditions still open. LinkMovementMethod makes
        // the links inside the text respond to taps.
        if (tv_conditions != null) {
            tv_conditions.setMovementMethod(LinkMovementMethod.getInstance());
        }

        LinearLayout layout_accept = findViewById(R.id.layout_accept);

        layout_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Context context = getApplicationContext();
                // apply() writes in the background, so the value may not
                // be on disk yet when MainActivity starts.
                SharedPreferences sharedPreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Writing false under open_policy is the only state this screen changes, and
                // nothing here reads it back.
                editor.putBoolean("open_policy", false);
                editor.apply();

                startActivity(new Intent(Policy_Activity.this, MainActivity.class));

            }


        });

    }
}
