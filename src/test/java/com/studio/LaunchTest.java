/*
 * Checks that the package's launch intent resolves to MainActivity, and that starting it shows
 * HotPostFragment as the first fragment with the start button present.
 */
package com.studio;

import android.content.Intent;
import android.os.Looper;

import com.studio.fragment.HotPostFragment;
import com.studio.wifitoolmaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherStartsMainActivityWithTheHotspotScreen() {
        // The Wi-Fi service is replaced before setup, since the hotspot screen reads it while
        // starting.
        Device.install();
        // The intent comes from the manifest's launcher entry, so this fails if another activity
        // becomes the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Idling the main looper runs posted work, such as pending fragment transactions, before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(activity.getSupportActionBar());
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof HotPostFragment);
        assertNotNull(activity.findViewById(R.id.im_start));
    }
}
