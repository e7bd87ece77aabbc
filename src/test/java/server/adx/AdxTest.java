/*
 * Tests SheetServerAdx placement choice and the splash screen under Robolectric. setUp clears the
 * three static ad and cross lists, so each test starts from cache, network or bundled data. e()
 * builds lenient JSON entries that are stored under adx_json, and show() calls showAdx and waits
 * for its callback. One test checks that only the close button leaves the splash. Another checks
 * what each screen and index renders from the cache. The last serves sheet HTML from a loopback
 * server and checks that the cells get cached and used on the next load.
 */
package server.adx;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sun.net.httpserver.HttpServer;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import local.myfabric.R;
import server.cross.CrossFullActivity;
import server.cross.ServerCross;
import server.cross.SheetServerCross;
import server.cross.Wait;
import utils.MyCache;

@RunWith(RobolectricTestRunner.class)
public class AdxTest {
    Activity act;
    LinearLayout frame;
    int shown;

    @Before
    public void setUp() {
        SheetServerAdx.ADX_LOADED = null;
        SheetServerCross.CROSS_LOAD = null;
        ServerCross.CROSS_LOAD = null;
        act = Robolectric.buildActivity(Activity.class).setup().get();
        frame = new LinearLayout(act);
    }

    /**
     * Builds a single-quoted, bare-key JSON object with an empty id. For example, e("p", "s",
     * "banner", "cross", 7, true) gives
     * {id:'',pk:'p',screen:'s',format:'banner',network:'cross',index:7,enable:true}.
     */
    static String e(String pk, String screen, String format, String network, int index, boolean enable) {
        return String.format("{id:'',pk:'%s',screen:'%s',format:'%s',network:'%s',index:%d,enable:%b}", pk, screen, format, network, index, enable);
    }

    /**
     * Taking the count before the call makes the wait end on this call's callback, not an earlier
     * one. Wait.until fails the test if that callback never arrives.
     */
    void show(String screen, int index) throws Exception {
        int before = shown;
        SheetServerAdx.showAdx(act, screen, index, frame, () -> shown++);
        Wait.until(() -> shown > before);
    }

    @Test
    public void splashShowsTheBundledPlacementAndOnlyCloseLeaves() throws Exception {
        SplashServerAdxActivity.startAdSplash(act.getApplicationContext());
        assertEquals(SplashServerAdxActivity.class.getName(), shadowOf(act.getApplication()).getNextStartedActivity().getComponent().getClassName());
        CountDownLatch gate = new CountDownLatch(1);
        // A task parked on the latch holds the serial AsyncTask executor, so tasks queued after it
        // wait until countDown. The layout_adx check below is made while the executor is held.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> { try { gate.await(); } catch (InterruptedException e) { } });
        SplashServerAdxActivity splash = Robolectric.buildActivity(SplashServerAdxActivity.class).setup().get();
        assertEquals(View.GONE, splash.findViewById(R.id.layout_adx).getVisibility());
        gate.countDown();
        Wait.until(() -> splash.findViewById(R.id.layout_adx).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, splash.findViewById(R.id.layout_load_config).getVisibility());
        assertNotNull(((LinearLayout) splash.findViewById(R.id.frame_adx)).getChildAt(0).findViewById(R.id.close));
        // A back press does not finish the splash; the btn_close click below does.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        splash.findViewById(R.id.btn_close).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void showAdxUsesTheCacheAndFallsDownTheList() throws Exception {
        String pk = act.getPackageName();
        // Seven entries. For screen s there is an enabled cross banner at index 7, a rich native
        // at 3, a disabled cross banner at 0 and a cross native at 5. The last three are a banner
        // for another package, a video on screen u and a full on screen f.
        MyCache.putStringValueByName(act, "adx_json", "[" + e(pk, "s", "banner", "cross", 7, true) + ","
                + e(pk, "s", "native", "rich", 3, true) + "," + e(pk, "s", "banner", "cross", 0, false) + ","
                + e(pk, "s", "native", "cross", 5, true) + "," + e("other.app", "p", "banner", "cross", 1, true) + ","
                + e(pk, "u", "video", "cross", 1, true) + "," + e(pk, "f", "full", "cross", 1, true) + "]");
        // Screen s at index 0 ends in one view with a close button inside the frame.
        show("s", 0);
        assertEquals(1, frame.getChildCount());
        assertNotNull(frame.getChildAt(0).findViewById(R.id.close));
        frame.removeAllViews();
        // Screens p and u and screen s at index 3 each still call back, yet the frame, emptied
        // above, stays empty.
        show("p", 0);
        show("u", 0);
        show("s", 3);
        assertEquals(0, frame.getChildCount());
        // The full entry for screen f starts CrossFullActivity.
        show("f", 0);
        assertEquals(CrossFullActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refreshCachesTheSheetCellsForTheNextLoad() throws Exception {
        String pk = act.getPackageName();
        String adx = "[" + e(pk, "r", "banner", "cross", 1, true) + "]";
        String cross = "[{appId:'" + pk + "'},{appId:'sheet.app'}]";
        // Each path returns an HTML table whose single cell holds the JSON text.
        HttpServer server = Wait.serve(18089, Map.of("/sheet_adx", "<table><tr><td>" + adx + "</td></tr></table>",
                "/sheet_cross", "<table><tr><td>" + cross + "</td></tr></table>"));
        try {
            // This first show draws nothing, while the cache then fills with each cell's JSON
            // exactly as served.
            show("r", 0);
            assertEquals(0, frame.getChildCount());
            Wait.until(() -> MyCache.getStringValueByName(act, "adx_json").equals(adx)
                    && MyCache.getStringValueByName(act, "cross_json").equals(cross));
        } finally {
            server.stop(0);
        }
        // With the static list cleared, the next show reads the cached adx_json, now the served
        // banner, and draws an ImageView. The cross list it loads starts with sheet.app, not with
        // this app's own entry.
        SheetServerAdx.ADX_LOADED = null;
        show("r", 0);
        assertTrue(frame.getChildAt(0) instanceof ImageView);
        assertEquals("sheet.app", SheetServerCross.CROSS_LOAD.get(0).getAppId());
    }
}
