package com.studio.fragment;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.studio.adapter.WifiAdapter;
import com.studio.object.WifiInforObject;
import com.studio.wifitoolmaster.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved passwords screen. It lists the phone's saved Wi-Fi networks, filters them by the typed
 * name, and opens the full password dialog for a tapped row.
 */
public class ShowPassWifiFragment extends Fragment implements AdapterView.OnItemClickListener {

    View view;
    ListView lv_wifi;
    EditText ed_search;

    WifiManager wifiManager;
    WifiAdapter adapter;
    List<WifiInforObject> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_show_pass_wifi, container, false);
        init();
        getSavedWifi();
        return view;
    }

    private void init() {
        wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        lv_wifi = view.findViewById(R.id.lv_wifi);
        ed_search = view.findViewById(R.id.ed_search);
        adapter = new WifiAdapter(list, getContext());
        lv_wifi.setAdapter(adapter);
        lv_wifi.setOnItemClickListener(this);
        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Saved names come quoted ("Home"); the quotes are dropped so the filter matches the typed
     * name.
     */
    private void getSavedWifi() {
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                list.add(new WifiInforObject(config.SSID.replace("\"", ""), config.preSharedKey));
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The row is read from the adapter, so after filtering the tapped position still gives the
     * network shown in that row.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        WifiInforObject wifi = (WifiInforObject) adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("ssid", wifi.getName());
        bundle.putString("password", wifi.getPass());
        DialogFragment_ShowPassFull dialog = new DialogFragment_ShowPassFull();
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), "DialogFragment_ShowPassFull");
    }
}
