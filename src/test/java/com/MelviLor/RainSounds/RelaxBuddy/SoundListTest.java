/*
 * Checks the first-start flow from the list to the policy screen and back, with the stored flag in
 * between, then walks all sixteen rows to check each title and the screen its tap opens. Both
 * tests read the same MyPref preferences the app writes.
 */
package com.MelviLor.RainSounds.RelaxBuddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The policy gate in front of the sound list, and the list's rows.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundListTest {
    private static final String[] NAMES = {"Rain", "Custom Music", "Calm Sea Waves", "Rain with Thunderstorm",
            "Forest Creek", "Chimney Place", "Rain on Leaves", "Waterfall", "Birds Chirping", "Meditation", "Cave",
            "Fire", "Heavy Rain", "Forest Ambience", "River", "Nights"};
    /**
     * SCREENS[i] is the activity row i must start, in the same order as NAMES.
     */
    private static final Class<?>[] SCREENS = {Second.class, CustomMusic.class, CalmSeaWaves.class,
            rainwiththunderstorm.class, forestCreek.class, ChimneyPlace.class, Rainonleaves.class, Waterfall.class,
            third.class, Meditation.class, Cave.class, fire.class, HeavyRain.class, ForestAmbience.class, River.class,
            nights.class};

    private static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    @Test
    public void listOpensThePolicyUntilItIsAccepted() {
        // No flag is stored yet, so the list must start the policy screen and finish itself.
        Activity list = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent policy = shadowOf(list).getNextStartedActivity();
        assertEquals(Policy_Activity.class.getName(), policy.getComponent().getClassName());
        assertTrue(list.isFinishing());

        // Building the policy screen from the captured intent stands in for the system launching
        // it.
        Activity policyScreen = Robolectric.buildActivity(Policy_Activity.class, policy).setup().get();
        policyScreen.findViewById(R.id.layout_accept).performClick();
        assertFalse(preferences().getBoolean("open_policy", true));
        Intent accepted = shadowOf(policyScreen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), accepted.getComponent().getClassName());

        Activity shown = Robolectric.buildActivity(MainActivity.class, accepted).setup().get();
        // With the flag now stored as false the list starts nothing and keeps its sixteen rows.
        assertNull(shadowOf(shown).getNextStartedActivity());
        assertEquals(16, ((RecyclerView) shown.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void eachRowShowsItsNameAndOpensItsScreen() {
        // commit writes the flag synchronously, so the list built next already sees the policy as
        // accepted.
        preferences().edit().putBoolean("open_policy", false).commit();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        for (int position = 0; position < NAMES.length; position++) {
            // Rows off screen have no view holder, so scrolling and idling the main looper lays
            // out the row before it is looked up.
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.findViewHolderForAdapterPosition(position).itemView;
            assertEquals(NAMES[position], ((TextView) row.findViewById(R.id.text)).getText().toString());
            row.performClick();
            // getNextStartedActivity consumes the started intent, so each pass checks the one its
            // own tap started.
            assertEquals(NAMES[position], SCREENS[position].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
