/*
 * Checks that PresentAd.show, given a plain activity, ends with CrossFullActivity being started
 * once pending main-looper work has run.
 */
package local.adx.cross;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.cross.CrossFullActivity;

@RunWith(RobolectricTestRunner.class)
public class PresentAdTest {
    @Test
    public void richLoadErrorShowsTheCrossFullAd() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        new PresentAd().show(act);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CrossFullActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }
}
