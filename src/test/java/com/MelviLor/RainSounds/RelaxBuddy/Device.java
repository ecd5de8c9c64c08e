package com.MelviLor.RainSounds.RelaxBuddy;

import static org.junit.Assert.assertEquals;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

/**
 * The device's part in the tests: media info for each raw track, so that MediaPlayer.create opens it,
 * and animations off, as a device can set them, so that the screens' 82-minute disk spin does not
 * keep the main looper busy.
 */
final class Device {
    private Device() {
    }

    static DataSource source(int raw) {
        // This is the URI form the shadow records as a raw track's data source. Media info is
        // keyed by it.
        return DataSource.toDataSource("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + raw);
    }

    static void prepare() throws IllegalAccessException {
        // Scale 0 makes animators end at once.
        ValueAnimator.setDurationScale(0);
        for (Field raw : R.raw.class.getFields()) {
            // Each raw track gets a duration of 1000 ms and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(source(raw.getInt(null)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    static void assertShows(String screen, ImageView view, int drawable) {
        // Drawable objects differ on each load, so their constant states are compared.
        assertEquals(screen, view.getContext().getDrawable(drawable).getConstantState(), view.getDrawable().getConstantState());
    }
}
