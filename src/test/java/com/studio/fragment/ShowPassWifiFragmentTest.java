/*
 * Drives the saved-networks tab under Robolectric. setUp gives a fake hotspot manager four saved
 * networks, launches MainActivity, and attaches the pager adapter's second page as a fragment, so
 * each test reads that fragment's list and search box. The tests check the listed names and row
 * texts. They check that tapping a row opens the full-password dialog for that row's network and
 * that its back button dismisses it. They also check that the search box keeps names starting with
 * the typed text, ignoring case, and restores all four names when cleared.
 */
package com.studio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.net.wifi.WifiConfiguration;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.studio.Device;
import com.studio.MainActivity;
import com.studio.adapter.MainPagerAdapter;
import com.studio.object.WifiInforObject;
import com.studio.wifitoolmaster.R;

import device.HotspotWifiManager;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.adx.SheetServerAdx;

@RunWith(RobolectricTestRunner.class)
public class ShowPassWifiFragmentTest {

    private FragmentManager fm;
    private View tab;

    @Before
    public void setUp() {
        // The ad list is a static shared across test classes, so it gets a fresh empty list before
        // the activity starts.
        SheetServerAdx.ADX_LOADED = new ArrayList<>();
        // Networks are added to the manager before the activity is built, so they are in place
        // when the fragment first reads them.
        HotspotWifiManager wifi = Device.install();
        for (String name : new String[]{"Home", "Office", "HOSTEL", "My Home"}) {
            WifiConfiguration c = new WifiConfiguration();
            // SSIDs are stored wrapped in double quotes, as WifiConfiguration keeps them, while
            // the list and dialog show them bare, for example Office rather than "Office".
            c.SSID = "\"" + name + "\"";
            // Each password is the name plus -pass, so Office gives Office-pass, which is what the
            // row and dialog texts are checked against.
            c.preSharedKey = name + "-pass";
            wifi.addNetwork(c);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        fm = activity.getSupportFragmentManager();
        // Item 1 of a two-page adapter is this fragment, and commitNow attaches it synchronously,
        // so getView() below already returns its layout.
        ShowPassWifiFragment fragment = (ShowPassWifiFragment) new MainPagerAdapter(fm, 2).getItem(1);
        fm.beginTransaction().add(android.R.id.content, fragment).commitNow();
        tab = fragment.getView();
    }

    private ListView list() {
        return tab.findViewById(R.id.lv_wifi);
    }

    /**
     * Reads the adapter afresh on each call, so after a search it sees only the filtered items.
     * Every name is followed by a comma, giving Home,Office,HOSTEL,My Home, for the full list.
     */
    private String names() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list().getAdapter().getCount(); i++) {
            s.append(((WifiInforObject) list().getAdapter().getItem(i)).getName()).append(',');
        }
        return s.toString();
    }

    @Test
    public void listsSavedNetworksAndTapShowsFullPassword() {
        // The list keeps the order in which the networks were added.
        assertEquals("Home,Office,HOSTEL,My Home,", names());
        // Position 1 is Office, and a null convertView makes the adapter build a fresh row.
        View row = list().getAdapter().getView(1, null, list());
        assertEquals("Office", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Office-pass", ((TextView) row.findViewById(R.id.tv_pass)).getText().toString());

        // The click runs the list's item listener. Idling the main looper lets the dialog's
        // fragment transaction finish before it is looked up by tag.
        list().performItemClick(row, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment_ShowPassFull dialog = (DialogFragment_ShowPassFull) fm.findFragmentByTag("DialogFragment_ShowPassFull");
        View v = dialog.getView();
        assertEquals("Wi-Fi name: Office", ((TextView) v.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Password: Office-pass", ((TextView) v.findViewById(R.id.tv_pass)).getText().toString());

        // The back image dismisses the dialog once the looper runs, leaving the fragment no longer
        // added.
        v.findViewById(R.id.im_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }

    @Test
    public void searchKeepsNamesStartingWithTextIgnoringCase() {
        EditText search = tab.findViewById(R.id.ed_search);
        // "ho" matches Home and HOSTEL at their start regardless of case, but not My Home, where
        // the match is not at the start.
        search.setText("ho");
        assertEquals("Home,HOSTEL,", names());
        // A tap on a filtered row opens the network shown in it.
        list().performItemClick(null, 1, 1);
        // Position 1 is HOSTEL here, while in the unfiltered list it would have been Office.
        shadowOf(Looper.getMainLooper()).idle();
        View v = fm.findFragmentByTag("DialogFragment_ShowPassFull").getView();
        assertEquals("Wi-Fi name: HOSTEL", ((TextView) v.findViewById(R.id.tv_name)).getText().toString());

        // Empty text brings back all four networks in their original order.
        search.setText("");
        assertEquals("Home,Office,HOSTEL,My Home,", names());
    }
}
