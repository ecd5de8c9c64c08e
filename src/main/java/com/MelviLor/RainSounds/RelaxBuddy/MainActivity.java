/*
 * Decides on each creation whether to show the sound list or hand off to the policy screen, then
 * binds sixteen thumbnail and title pairs to a vertical RecyclerView through Adapter.
 */
package com.MelviLor.RainSounds.RelaxBuddy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The list of sounds. Until the policy has been accepted it opens Policy_Activity instead.
 */
public class MainActivity extends AppCompatActivity {
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Policy_Activity stores open_policy = false once the policy is accepted.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // A missing key reads as true, so a first start, before any choice is stored, goes to the
        // policy screen.
        if (sharedPreferences.getBoolean("open_policy", true)) {
            startActivity(new Intent(MainActivity.this, Policy_Activity.class));
            // finish drops this screen from the back stack and the return skips setContentView, so
            // none of the list is built behind the policy.
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        // Both lists follow the positions that Adapter opens.
        ArrayList<Integer> images = new ArrayList<>(Arrays.asList(R.drawable.thumb0, R.drawable.thumb1,
                R.drawable.thumb2, R.drawable.thumb3, R.drawable.thumb4, R.drawable.thumb5, R.drawable.thumb6,
                R.drawable.thumb7, R.drawable.thumb8, R.drawable.thumb9, R.drawable.thumb10, R.drawable.thumb11,
                R.drawable.thumb12, R.drawable.thumb13, R.drawable.thumb14, R.drawable.thumb15));
        ArrayList<String> name = new ArrayList<>(Arrays.asList("Rain", "Custom Music", "Calm Sea Waves",
                "Rain with Thunderstorm", "Forest Creek", "Chimney Place", "Rain on Leaves", "Waterfall",
                "Birds Chirping", "Meditation", "Cave", "Fire", "Heavy Rain", "Forest Ambience", "River", "Nights"));
        recyclerView = findViewById(R.id.recyclerView);
        // LinearLayoutManager with default arguments stacks the rows vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new Adapter(this, images, name));
    }
}
