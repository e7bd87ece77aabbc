/*
 * Screen that turns the Wi-Fi hotspot on and off with the SSID and password typed by the user, and
 * lists connected clients. onCreateView binds views, fills the fields from the current hotspot
 * configuration and shows the instruction steps if the hotspot is already on. It also registers a
 * receiver for hotspot state broadcasts and starts a client scan into a shared list. A tap on the
 * start button validates the password, checks airplane mode and turns Wi-Fi off. It then takes the
 * stop path when ApManager reports the hotspot on, or the start path otherwise. Credentials are
 * saved as "ssid/password" under "wifinaddress".
 */
package com.studio.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.studio.adapter.AdapterListView;
import com.studio.object.DevicesInforObject;
import com.studio.support.ApManager;
import com.studio.wifihotspotutils.FinishScanListener;
import com.studio.wifihotspotutils.WifiApManager;
import com.studio.wifitoolmaster.R;

import es.dmoral.prefs.Prefs;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import server.adx.SheetServerAdx;
import server.obj.OnShow;

public class HotPostFragment extends Fragment implements View.OnClickListener {


    /**
     * Both bound fields are filled by ButterKnife.bind in onCreateView and cleared by
     * unbinder.unbind in onDestroyView.
     */
    @BindView(R.id.im_start)
    ImageView imStart;
    @BindView(R.id.tip_hostpot)
    TextView tipHostpot;


    Unbinder unbinder;
    TextView tv_step1, tv_step2, tv_step3;

    View view;
    EditText ed_user, ed_pass;
    LinearLayout ln_text;

    WifiManager wifiManager;
    WifiApManager wifiApManager;
    WifiAPReceiver rcv;
    CountDownTimer timer;
    SharedPreferences pre;
    SharedPreferences.Editor editor;

    /**
     * Starts at 1 and rises by one each time the stop path runs; the new value is written to Prefs
     * under "ShowDialog".
     */
    private int count = 1;

    /**
     * Shared with the AdapterListView built in onCreateView. The scan callback appends to it, and
     * nothing here clears it.
     */
    List<DevicesInforObject> list = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hotpost, container, false);
        // Binding must come before init, because init sets the click listener on imStart.
        unbinder = ButterKnife.bind(this, view);
        init();
        // init must run first, because this method uses editor, ed_user and ed_pass. It must also
        // run before checkHotspotEnable, which copies the field texts into the step lines.
        getUserPassWorkHotPostDefault();
        checkHotspotEnable();
        // The receiver created in init is registered here, and onDestroyView unregisters it; the
        // two must stay paired.
        listenHotspotChange();

        wifiApManager = new WifiApManager(getActivity());
        final AdapterListView adapterListView = new AdapterListView(getActivity(), list);
        ((ListView) view.findViewById(R.id.lv_devices)).setAdapter(adapterListView);
        wifiApManager.getClientList(false, new FinishScanListener() {
            @Override
            public void onFinishScan(ArrayList<DevicesInforObject> clients) {
                for (DevicesInforObject client : clients) {
                    // Clients whose flag is exactly "0x0" are skipped. Each callback appends to
                    // the list without clearing it.
                    if (!client.getFlag().equals("0x0")) {
                        list.add(client);
                    }
                }
                adapterListView.notifyDataSetChanged();
            }
        });

        SheetServerAdx.showAdx(getContext(), "MainActivity", 0, view.findViewById(R.id.adx_main), new OnShow() {
            @Override
            public void onShow() {}
        });

        return view;
    }

    private void init() {
        rcv = new WifiAPReceiver();
        ln_text = view.findViewById(R.id.ln_text);
        // The preferences file is named after the app_name string from local.myfabric.R, not this
        // module's R.
        pre = getActivity().getSharedPreferences(getResources().getString(local.myfabric.R.string.app_name), Activity.MODE_PRIVATE);
        editor = pre.edit();
        wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        ed_user = view.findViewById(R.id.ed_user);
        ed_pass = view.findViewById(R.id.ed_pass);
        tv_step1 = view.findViewById(R.id.tv_step1);
        tv_step2 = view.findViewById(R.id.tv_step2);
        tv_step3 = view.findViewById(R.id.tv_step3);
        imStart.setOnClickListener(this);
    }

    /**
     * Handles only the case where the hotspot is on. When it is off, the views keep their layout
     * state.
     */
    private void checkHotspotEnable() {
        if (ApManager.isApOn(getActivity())) {
            tv_step1.setVisibility(View.VISIBLE);
            tv_step2.setVisibility(View.VISIBLE);
            tv_step3.setVisibility(View.VISIBLE);
            imStart.setBackgroundResource(R.drawable.custom_button_red);
            // This call replaces the background set on the line before, so the button ends up
            // showing ic_wifi_off.
            imStart.setBackgroundResource(R.drawable.ic_wifi_off);
            tipHostpot.setText(getString(R.string.tip_off));
            tv_step1.setText(getResources().getString(R.string.step1));
            // The SSID is wrapped in bold HTML: SSID "MyNet" gives step2 + " <b>MyNet</b> " +
            // step2_3, which Html.fromHtml then renders.
            String step2Text = getResources().getString(R.string.step2) + " <b>" + ed_user.getText().toString() +
                    "</b> " + getResources().getString(R.string.step2_3);
            tv_step2.setText(Html.fromHtml(step2Text));
            String step3Text = getResources().getString(R.string.step3) + " <b>" + ed_pass.getText().toString() +
                    "</b> " + getResources().getString(R.string.pass_word);
            tv_step3.setText(Html.fromHtml(step3Text));
        }
    }

    /**
     * An unset value defaults to 0, which is read as airplane mode off.
     */
    private static boolean isAirplaneModeOn(Context context) {

        return Settings.System.getInt(context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    private void getUserPassWorkHotPostDefault() {
        WifiManager manager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // The hotspot configuration getter is hidden, so it is looked up by reflection
        Method[] methods = manager.getClass().getDeclaredMethods();
        for (Method method : methods) {
            if (method.getName().equals("getWifiApConfiguration")) {
                WifiConfiguration apConfig = null;
                try {
                    // Without a configuration the fields keep their layout text.
                    apConfig = (WifiConfiguration) method.invoke(manager);
                    // A null configuration skips to the next declared method and leaves the fields
                    // unchanged.
                    if (apConfig == null) continue;
                    String user = apConfig.SSID;
                    String pass = apConfig.preSharedKey;
                    ed_user.setText(user);
                    ed_pass.setText(pass);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs even when no configuration was read, so the layout text may be what gets saved. For
        // example, "MyNet" and "secret12" are stored as "MyNet/secret12".
        editor.putString("wifinaddress", ed_user.getText().toString() + "/" + ed_pass.getText().toString());
        editor.commit();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.im_start:

                // A password shorter than 8 characters stops here, and its toast comes from
                // validatePassword.
                if (validatePassword()) {
                    if (isAirplaneModeOn(getActivity())) {
                        Toast.makeText(getContext().getApplicationContext(), getResources().getString(R.string.warning_airplane), Toast.LENGTH_SHORT).show();
                    } else {
                        // Wi-Fi is turned off before either path, whichever way the hotspot is
                        // going.
                        disableWifi();
                        // When ApManager reports the hotspot on, this tap is the stop path. It
                        // re-applies the typed name and password, calls configApState, switches
                        // the UI to the off look and bumps count.
                        if (ApManager.isApOn(getContext())) {

                            ApManager.setHotspotName(ed_user.getText().toString(), ed_pass.getText().toString(), getContext());
                            ApManager.configApState(getContext());
                            hotspotDisEnable();

                            count++;
                            Prefs.with(getActivity()).writeInt("ShowDialog", count);
                        } else {
                            // From API 23 on, the hotspot is started only if this app may write
                            // system settings. Otherwise the permission dialog is shown instead,
                            // and the user must tap again afterwards.
                            if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.M) {
                                if (!Settings.System.canWrite(getContext())) {
                                    ApManager.isApOn(getContext());
                                    showDialogPermission();
                                } else {
                                    wifiHotPostOK();

                                }
                            }else{
                                wifiHotPostOK();
                            }
                        }
                    }
                }
                break;
        }
    }


    /**
     * Start path. It shows the "on" look at once, calls configApState, and then runs the countdown
     * only if setHotspotName returns true. When the countdown finishes, the button flips to the
     * stop look, the step lines appear and the credentials are saved. If setHotspotName returns
     * false, the button keeps the "on" look and nothing is saved.
     */
    private void wifiHotPostOK() {
        imStart.setBackgroundResource(R.drawable.custom_button_blue);
        imStart.setBackground(getResources().getDrawable(R.drawable.ic_wifi));
        tipHostpot.setText(getString(R.string.tip_on));
        ApManager.isApOn(getContext());
        ApManager.configApState(getContext());
        if (ApManager.setHotspotName(ed_user.getText().toString(), ed_pass.getText().toString(), getContext())) {
            // A total of 1000 ms with a 1000 ms interval gives about one tick at the start and
            // then onFinish one second later.
            timer = new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                    imStart.setBackgroundResource(R.drawable.custom_button_blue);
                    imStart.setBackgroundResource(R.drawable.ic_wifi);
                    // The button stays unclickable until onFinish, so a second tap cannot start
                    // another toggle while the timer runs.
                    imStart.setClickable(false);
                    tipHostpot.setText(getString(R.string.tip_on));
                }

                @Override
                public void onFinish() {
                    imStart.setClickable(true);
                    tv_step1.setVisibility(View.VISIBLE);
                    tv_step2.setVisibility(View.VISIBLE);
                    tv_step3.setVisibility(View.VISIBLE);
                    tv_step1.setText(getResources().getString(R.string.step1));
                    String step2Text = getResources().getString(R.string.step2) + " <b>" + ed_user.getText().toString() +
                            "</b> " + getResources().getString(R.string.step2_3);
                    tv_step2.setText(Html.fromHtml(step2Text));
                    String step3Text = getResources().getString(R.string.step3) + " <b>" + ed_pass.getText().toString() +
                            "</b> " + getResources().getString(R.string.pass_word);
                    tv_step3.setText(Html.fromHtml(step3Text));

                    imStart.setBackgroundResource(R.drawable.custom_button_red);
                    imStart.setBackgroundResource(R.drawable.ic_wifi_off);
                    tipHostpot.setText(getString(R.string.tip_off));
                    // Same "ssid/password" format and key as getUserPassWorkHotPostDefault.
                    editor.putString("wifinaddress", ed_user.getText().toString() + "/" + ed_pass.getText().toString());
                    editor.commit();

                }
            }.start();
        }
    }

    private void showDialogRateApp() {
        Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit_app);
        dialog.setCancelable(true);
        Button btRate = dialog.findViewById(R.id.btnRate);
        ImageView btnClose = dialog.findViewById(R.id.btnClose);
        btRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records under "rate" that the user chose to rate, then opens the store listing
                // for this package.
                Prefs.with(getActivity()).writeBoolean("rate", true);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName()));
                startActivity(intent);
                dialog.dismiss();
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });
        TextView tvOutline = dialog.findViewById(R.id.tvOutline);
        tvOutline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        LottieAnimationView iconrate = dialog.findViewById(R.id.iconrate);
        iconrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        dialog.show();
    }

    public void openWebURL(String link) {
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        startActivity(browse);
    }

    private void disableWifi() {
        ConnectivityManager networkManager = (ConnectivityManager) getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = networkManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Wi-Fi is switched off only when the Wi-Fi network is reported available.
        if (wifi.isAvailable()) {
            wifiManager.setWifiEnabled(false);
        }
    }

    private void showDialogPermission() {
        Dialog dialog = new Dialog(getContext());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_show_permission);
        dialog.setCancelable(true);

        Button btnOk = dialog.findViewById(R.id.btn_ok);
        Button btnCance = dialog.findViewById(R.id.btn_cancle);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M &&
                        !Settings.System.canWrite(getContext())) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                            Uri.parse("package:" + getContext().getPackageName()));
                    // Sends the user to the system screen where this package's write-settings
                    // permission is granted, using request code 200.
                    startActivityForResult(intent, 200);
                }
                dialog.dismiss();
            }
        });
        btnCance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });
        dialog.show();
    }


    private boolean validatePassword() {


        String pas = ed_pass.getText().toString();
        // The length check covers the empty case too: "abc1234" (7 characters) is rejected and
        // "abc12345" (8) is accepted.
        if (pas.length() < 8) {
            Toast.makeText(getContext(), "Password must be more than 8 characters", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(pas)) {

            Toast.makeText(getContext(), "Invalid password!", Toast.LENGTH_SHORT).show();
            return false;
        } else {

            return true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // timer is null unless the start path has run. Cancelling it keeps onFinish from touching
        // views after the fragment is destroyed.
        if (timer != null) {
            timer.cancel();
        }

    }

    private void listenHotspotChange() {
        IntentFilter intentFilter = new IntentFilter();
        // The hotspot state action is matched by its string name.
        intentFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
        getActivity().registerReceiver(rcv, intentFilter);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both calls are needed: the unregister matches the register in onCreateView, and the
        // unbind nulls imStart and tipHostpot.
        getActivity().unregisterReceiver(rcv);
        unbinder.unbind();
    }

    /**
     * Receiver's "on" handler. It matches checkHotspotEnable, except that step 3 puts the
     * pass_word label before the bold password rather than after it.
     */
    private void hotspotEnable() {
        tv_step1.setVisibility(View.VISIBLE);
        tv_step2.setVisibility(View.VISIBLE);
        tv_step3.setVisibility(View.VISIBLE);
        imStart.setBackgroundResource(R.drawable.custom_button_red);
        imStart.setBackgroundResource(R.drawable.ic_wifi_off);
        tipHostpot.setText(getString(R.string.tip_off));
        tv_step1.setText(getResources().getString(R.string.step1));
        String step2Text = getResources().getString(R.string.step2) + " <b>" + ed_user.getText().toString() +
                "</b> " + getResources().getString(R.string.step2_3);
        tv_step2.setText(Html.fromHtml(step2Text));
        String step3Text = getResources().getString(R.string.step3) + " " + getResources().getString(R.string.pass_word) + " <b>" +
                ed_pass.getText().toString() + "</b> ";
        tv_step3.setText(Html.fromHtml(step3Text));

    }

    /**
     * Receiver's "off" handler, also used by the stop path. It hides the step lines and gives the
     * button its start look.
     */
    private void hotspotDisEnable() {
        tv_step1.setVisibility(View.INVISIBLE);
        tv_step2.setVisibility(View.INVISIBLE);
        tv_step3.setVisibility(View.INVISIBLE);
        imStart.setBackgroundResource(R.drawable.custom_button_blue);
        imStart.setBackgroundResource(local.myfabric.R.color.colorWhite);
        tipHostpot.setText(getString(R.string.tip_on));
        // This last background call replaces the two set above, so ic_wifi is what the button
        // shows.
        imStart.setBackground(getResources().getDrawable(R.drawable.ic_wifi));
    }

    public class WifiAPReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.net.wifi.WIFI_AP_STATE_CHANGED")) {
                int stateExtra = intent.getIntExtra("wifi_state", 0);
                // 13 is the hidden hotspot "enabled" state
                if (stateExtra == 13) {
                    hotspotEnable();
                } else {
                    hotspotDisEnable();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
