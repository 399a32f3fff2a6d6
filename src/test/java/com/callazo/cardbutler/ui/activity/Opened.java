package com.callazo.cardbutler.ui.activity;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Screens a card test starts, all closed after it (closeAll) so that no timer, poll or event
 * subscription of theirs runs on into a later test.
 */
final class Opened {
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    private Opened() {
    }

    /** Starts this screen with this intent, as Android would. */
    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Starts the screen that the given one started last, which must be of this class. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return start(cls, next);
    }

    static void closeAll() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
        screens.clear();
    }
}
