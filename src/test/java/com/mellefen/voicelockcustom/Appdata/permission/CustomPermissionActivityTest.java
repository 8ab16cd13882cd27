/*
 * Tests the auto-start permission tutorial. On a device whose Build.MANUFACTURER is OPPO,
 * FirstActivity starts the tutorial until the user taps Got it. Got it opens a vendor auto-start
 * screen and sets "HasAutoStartPermission" in PreferenceHelper. The maker is changed through
 * reflection on the static Build field, and the real value is put back after each test.
 */
package com.mellefen.voicelockcustom.Appdata.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

import com.mellefen.voicelockcustom.Appdata.utils.PreferenceHelper;
import com.mellefen.voicelockcustom.R;
import com.mellefen.voicelockcustom.activity.FirstActivity;
import com.mellefen.voicelockcustom.activity.MyApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CustomPermissionActivityTest {

    /**
     * Read when each test instance is built, before any test changes it, so tearDown can restore
     * the real maker.
     */
    private final String manufacturer = Build.MANUFACTURER;

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
        // The static reference is cleared so each test starts with a null
        // MyApplication.firstActivity.
        MyApplication.firstActivity = null;
    }

    private static PreferenceHelper prefs() {
        return PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Starts the tutorial with the intent, taps Got it and returns the screen it opened. */
    private static Intent gotIt(Intent intent) {
        // Builds the tutorial from the given intent, taps Got it, checks that the tutorial closes
        // and returns the intent it started, or null if it started none.
        CustomPermissionActivity tutorial = Robolectric.buildActivity(CustomPermissionActivity.class, intent).setup().get();
        tutorial.findViewById(R.id.btnGotIt).performClick();
        assertTrue(tutorial.isFinishing());
        return shadowOf(tutorial).getNextStartedActivity();
    }

    @Test
    public void homeStartsTutorialOnOppoUntilGotIt() {
        // Set before FirstActivity is created, so the maker check made during its setup sees
        // "OPPO".
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "OPPO");
        FirstActivity home = Robolectric.setupActivity(FirstActivity.class);
        Intent tutorial = shadowOf(home).getNextStartedActivity();
        assertEquals(CustomPermissionActivity.class.getName(), tutorial.getComponent().getClassName());
        assertEquals("OPPO", tutorial.getStringExtra("ManuFacture"));
        assertFalse(prefs().getBoolean("HasAutoStartPermission", false));

        // On OPPO, Got it tries the vendor's auto-start screens, the first one first.
        Intent opened = gotIt(tutorial);
        // On OPPO the first candidate opened is the startup app list class named here, and tapping
        // Got it stores the flag.
        assertEquals("com.color.safecenter.permission.startup.StartupAppListActivity", opened.getComponent().getClassName());
        assertTrue(prefs().getBoolean("HasAutoStartPermission", false));
        // With the flag set, a new home screen starts nothing, so the tutorial stops appearing.
        assertNull(shadowOf(Robolectric.setupActivity(FirstActivity.class)).getNextStartedActivity());
    }

    @Test
    public void gotItOpensGivenComponentOnOtherMakers() {
        // For a maker other than OPPO, such as "vivo", the ComponentName passed in the "PACKAGE"
        // extra is opened unchanged.
        ComponentName component = new ComponentName("com.vendor.safe", "com.vendor.safe.AutoStartActivity");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomPermissionActivity.class)
                .putExtra("PACKAGE", component).putExtra("ManuFacture", "vivo");
        assertEquals(component, gotIt(intent).getComponent());
        assertTrue(prefs().getBoolean("HasAutoStartPermission", false));
    }
}
