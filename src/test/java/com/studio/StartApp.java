/*
 * Runs as a JUnit test whose only output is printed text, with no assertions: it starts
 * MainActivity from the launch intent, then writes the title followed by one line per hotspot
 * field and step.
 */
package com.studio;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.studio.wifitoolmaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (see README): launches the app in Robolectric as the launcher would, with the phone's
 * hotspot stand-in installed, and prints what the hotspot screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Device.install();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Idling lets the hotspot screen finish its posted updates, so the printed steps show the
        // settled state.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("== " + activity.getTitle() + " ==");
        for (int id : new int[]{R.id.ed_user, R.id.ed_pass, R.id.tip_hostpot, R.id.tv_step1, R.id.tv_step2, R.id.tv_step3}) {
            TextView view = activity.findViewById(id);
            // Each line is the id's resource entry name and its text, tagged (hidden) when the
            // view is not VISIBLE, which covers both INVISIBLE and GONE.
            System.out.println(activity.getResources().getResourceEntryName(id) + ": " + view.getText()
                    + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        }
    }
}
