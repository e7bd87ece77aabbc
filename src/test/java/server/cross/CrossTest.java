/*
 * Tests the two cross-promotion loaders and the full-screen cross activity. SheetServerCross reads
 * cross_json from MyCache; with [a, b] cached nothing is drawn, and with an empty cache it ends up
 * with two entries that are drawn. ServerCross uses the cache while version_cross is 1. Otherwise
 * it fetches cross.json from the server named by a system property, drops this app's own entry and
 * caches the rest; with the server stopped it ends with two entries. done() and await() count
 * Handler messages so a test can wait for each load, and tearDown clears the server property.
 */
package server.cross;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import local.myfabric.R;
import server.adx.SheetServerAdx;
import server.obj.Cross;
import utils.MyCache;
import utils.MyConnection;

@RunWith(RobolectricTestRunner.class)
public class CrossTest {
    Activity act;
    LinearLayout frame;
    int shown, loaded;

    @Before
    public void setUp() {
        SheetServerAdx.ADX_LOADED = null;
        SheetServerCross.CROSS_LOAD = null;
        ServerCross.CROSS_LOAD = null;
        act = Robolectric.buildActivity(Activity.class).setup().get();
        frame = new LinearLayout(act);
        frame.setOrientation(LinearLayout.VERTICAL);
        act.setContentView(frame);
    }

    @After
    public void tearDown() {
        System.clearProperty(MyConnection.SERVER_PROPERTY);
    }

    Handler done() {
        // ++loaded > 0 both counts the message and returns true, marking it handled.
        return new Handler(msg -> ++loaded > 0);
    }

    /**
     * loaded counts every finished load in this test, so n is a running total: await(2) waits for
     * the second load.
     */
    void await(int n) throws Exception {
        Wait.until(() -> loaded >= n);
    }

    /**
     * The image is filled in asynchronously, so the wait is on its drawable, not on the view.
     */
    static void awaitImage(View view) throws Exception {
        ImageView image = view.findViewById(R.id.img_adx);
        Wait.until(() -> image.getDrawable() != null);
    }

    @Test
    public void sheetServerCrossDrawsOnlyWhenThisAppIsListed() throws Exception {
        // With [a, b] cached, the load finishes and showNativeCross then adds no view.
        MyCache.putStringValueByName(act, "cross_json", "[{appId:'a'},{appId:'b'}]");
        new SheetServerCross(act, done());
        await(1);
        SheetServerCross.showNativeCross(act, frame, () -> shown++);
        assertEquals(0, frame.getChildCount());
        // An empty cached string makes the next load produce a two-entry list, and that list does
        // draw.
        MyCache.putStringValueByName(act, "cross_json", "");
        new SheetServerCross(act, done());
        await(2);
        assertEquals(2, SheetServerCross.CROSS_LOAD.size());
        SheetServerCross.showNativeCross(act, frame, () -> shown++);
        View nativeView = frame.getChildAt(0);
        awaitImage(nativeView);
        // Closing the native view leaves exactly one child, a different view from the one closed.
        nativeView.findViewById(R.id.close).performClick();
        assertEquals(1, frame.getChildCount());
        assertNotSame(nativeView, frame.getChildAt(0));
        SheetServerCross.showBannerCross(act, frame, () -> shown++);
        assertTrue(frame.getChildAt(0) instanceof ImageView);
        awaitImage(frame.getChildAt(0));
        SheetServerCross.showFullCross(act, () -> shown++);
        assertEquals(CrossFullActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertEquals(5, shown);
    }

    @Test
    public void serverCrossReusesTheBuildsCacheElseGetsTheServerListElseTheBundle() throws Exception {
        // version_cross 1 with a cache of this app plus c: the banner draws from the cache and the
        // list keeps both entries.
        MyCache.putIntValueByName(act, "version_cross", 1);
        MyCache.putStringValueByName(act, "cross_json", "[{appId:'" + act.getPackageName() + "'},{appId:'c'}]");
        ServerCross.showBannerCross(act, frame, () -> shown++);
        Wait.until(() -> shown == 1);
        assertEquals(2, ServerCross.CROSS_LOAD.size());
        assertTrue(frame.getChildAt(0) instanceof ImageView);

        MyCache.putIntValueByName(act, "version_cross", 0);
        // Port 0 lets the system pick a free port, which is read back from getAddress to form the
        // server property.
        HttpServer server = Wait.serve(0, Map.of("/cross.json", "[{\"appId\":\"" + act.getPackageName() + "\"},{\"appId\":\"g\"}]"));
        System.setProperty(MyConnection.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            new ServerCross(act, done());
            await(1);
        } finally {
            server.stop(0);
        }
        // This app's own entry is gone, leaving g alone. That list is cached and version_cross set
        // to 1.
        assertEquals("g", ServerCross.CROSS_LOAD.get(0).getAppId());
        assertEquals(1, ServerCross.CROSS_LOAD.size());
        assertEquals(1, MyCache.getIntValueByName(act, "version_cross"));
        assertEquals("[{\"appId\":\"g\"}]", MyCache.getStringValueByName(act, "cross_json"));

        // With the server stopped and version_cross back at 0, the load ends with two entries.
        MyCache.putIntValueByName(act, "version_cross", 0);
        new ServerCross(act, done());
        await(2);
        assertEquals(2, ServerCross.CROSS_LOAD.size());

        // An empty cached list at version 1: the list loaded here stays the same instance through
        // 30 rounds of sleeping and idling, so nothing replaces it afterwards.
        MyCache.putIntValueByName(act, "version_cross", 1);
        MyCache.putStringValueByName(act, "cross_json", "[]");
        ServerCross.CROSS_LOAD = null;
        ServerCross.showNativeCross(act, frame, () -> shown++);
        Wait.until(() -> ServerCross.CROSS_LOAD != null);
        ArrayList<Cross> empty = ServerCross.CROSS_LOAD;
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertSame(empty, ServerCross.CROSS_LOAD);
    }

    @Test
    public void crossFullOpensAnEntryAndFinishes() throws Exception {
        CrossFullActivity full = Robolectric.buildActivity(CrossFullActivity.class).setup().get();
        // With the static lists cleared in setUp, the activity fills itself: its progress bar
        // hides and an image appears.
        Wait.until(() -> full.findViewById(R.id.prs_load_cross).getVisibility() == View.GONE);
        awaitImage(full.getWindow().getDecorView());
        Cross cross = new Cross();
        cross.setUrl("market://details?id=x");
        // A one-entry list with a market URL. Tapping the image starts ACTION_VIEW on that URL
        // without finishing, and only close finishes the activity.
        SheetServerCross.CROSS_LOAD = new ArrayList<>(java.util.List.of(cross));
        CrossFullActivity one = Robolectric.buildActivity(CrossFullActivity.class).setup().get();
        one.findViewById(R.id.img_adx).performClick();
        Intent intent = shadowOf(one).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=x", intent.getDataString());
        assertFalse(one.isFinishing());
        one.findViewById(R.id.close).performClick();
        assertTrue(one.isFinishing());
        SheetServerCross.CROSS_LOAD.clear();
        // With the list emptied, the activity finishes already during setup.
        assertTrue(Robolectric.buildActivity(CrossFullActivity.class).setup().get().isFinishing());
    }
}
