/*
 * Checks the fallback order when Facebook or rich placements fail under Robolectric. setUp fills
 * the static ad list with seven enabled entries for screens n, b and f, and the cross list with
 * one entry whose ad fields are empty. It then gives a plain activity a frame. Once the main
 * looper delivers the pending load errors, each screen ends on its cross placement. Screens n and
 * b show an image in the frame, screen f starts CrossFullActivity, and the callback counter rises
 * once per screen.
 */
package server.adx;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import local.myfabric.R;
import server.cross.CrossFullActivity;
import server.cross.SheetServerCross;
import server.obj.Adx;
import server.obj.Cross;

@RunWith(RobolectricTestRunner.class)
public class FacebookRichFallbackTest {
    Activity act;
    LinearLayout frame;
    int shown;

    @Before
    public void setUp() {
        SheetServerAdx.ADX_LOADED = new Gson().fromJson("[" + e("n", "native", "facebook", 0) + "," + e("n", "banner", "rich", 1)
                + "," + e("n", "banner", "cross", 2) + "," + e("b", "banner", "facebook", 0) + "," + e("b", "banner", "cross", 1)
                + "," + e("f", "full", "facebook", 0) + "," + e("f", "full", "cross", 1) + "]", new TypeToken<ArrayList<Adx>>() {
        }.getType());
        SheetServerCross.CROSS_LOAD = new Gson().fromJson("[{appId:'other.app',bannerAd:'',nativeAd:'',fullAd:''}]",
                new TypeToken<ArrayList<Cross>>() {
                }.getType());
        act = Robolectric.buildActivity(Activity.class).setup().get();
        frame = new LinearLayout(act);
        act.setContentView(frame);
    }

    /**
     * The id repeats the index, so index 2 gives ad2, and the package is fixed to the app's own.
     */
    static String e(String screen, String format, String network, int index) {
        return String.format("{id:'ad%d',pk:'com.studio.wifitoolmaster',screen:'%s',format:'%s',network:'%s',index:%d,enable:true}",
                index, screen, format, network, index);
    }

    /**
     * Does not wait. Each test idles the main looper itself when it wants pending load errors
     * delivered.
     */
    void show(String screen) {
        SheetServerAdx.showAdx(act, screen, 0, frame, () -> shown++);
    }

    @Test
    public void nativeFacebookThenRichBannerFallBackToCrossBanner() {
        show("n");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, frame.getChildCount());
        assertEquals(R.id.img_adx, frame.getChildAt(0).getId());
        // One callback for the whole chain, even though two placements came before the cross
        // banner.
        assertEquals(1, shown);
    }

    @Test
    public void facebookBannerAndFullMoveOnAfterTheLoadError() {
        show("b");
        LinearLayout banner = frame.getChildAt(0).findViewById(R.id.banner_ad);
        // Before idling, the Facebook AdView sits inside the banner layout and no callback has
        // fired. Idling delivers its error, and a cross ImageView takes its place.
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(0, shown);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(frame.getChildAt(0) instanceof ImageView);
        assertEquals(1, shown);

        show("f");
        // No activity has started yet. The full cross starts only after the looper handles the
        // Facebook error.
        assertNull(shadowOf(act).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CrossFullActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, shown);
    }
}
