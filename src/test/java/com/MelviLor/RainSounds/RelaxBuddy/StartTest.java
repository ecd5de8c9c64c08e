/*
 * Resolves the launcher activity from the manifest, opens it with the same MAIN intent, gathers
 * every visible non-empty text on its window, and checks that screen and where its button leads.
 */
package com.MelviLor.RainSounds.RelaxBuddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as a launcher would: the manifest's MAIN/LAUNCHER activity, found through the
 * package manager. Prints what that screen shows, then taps its button. Run alone with
 * mvn test -Dtest=StartTest
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsTheIntroAndItsButtonOpensTheList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // resolveActivity returns null when nothing matches, so a manifest without a launcher
        // activity fails on the next line.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main)
                .setup().get();

        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        // Printed before the checks, so the output is there even when one of them fails.
        System.out.println("Started " + launcher.activityInfo.name + ", showing:");
        for (String text : texts) {
            System.out.println("  " + text);
        }
        assertEquals(Video.class.getName(), launcher.activityInfo.name);
        assertNull(((AppCompatActivity) activity).getSupportActionBar());
        // The text on the video must be among the visible texts collected, not only set on a
        // hidden view.
        assertTrue(texts.contains(((TextView) activity.findViewById(R.id.textonvideo)).getText().toString()));
        assertTrue(texts.contains("Start"));

        activity.findViewById(R.id.otherAccButton).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The button must open the list and finish the intro, so back does not return to it.
        assertTrue(activity.isFinishing());
    }

    private static void collectTexts(View view, List<String> texts) {
        // An invisible or gone view hides its whole subtree, so its children are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are dropped; the walk is depth-first, so texts come in layout order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
