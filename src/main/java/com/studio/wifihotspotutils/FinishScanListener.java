/*
 * Callback that receives the client rows when an ARP scan ends.
 */
package com.studio.wifihotspotutils;

import com.studio.object.DevicesInforObject;

import java.util.ArrayList;

public interface FinishScanListener {

    void onFinishScan(ArrayList<DevicesInforObject> clients);
}
