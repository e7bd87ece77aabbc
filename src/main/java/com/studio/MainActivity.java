/*
 * Main screen. It binds the share and settings icons, fills a ViewPager through MainPagerAdapter
 * and starts NotificationService when the "checked" preference is true. Back presses are held
 * behind a rate dialog until the user rates. The nested receiver toggles the Wi-Fi hotspot on
 * request.
 */
package com.studio;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.studio.adapter.MainPagerAdapter;
import com.studio.service.NotificationService;
import com.studio.wifihotspotutils.WifiApManager;
import com.studio.wifitoolmaster.R;

import es.dmoral.prefs.Prefs;

public class MainActivity extends AppCompatActivity {

    SharedPreferences pre;
    SharedPreferences.Editor editor;
    MainPagerAdapter adapter;
    ViewPager viewPager;

    WifiApManager wifiApManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        // This must follow setContentView, because the generated binding looks the icons up in the
        // inflated layout and routes their clicks to onViewClicked.
        ButterKnife.bind(this);
        wifiApManager = new WifiApManager(getApplicationContext());

        initfloatButton();
        initViewPager();

        // The file is named after app_name from local.myfabric.R. It is the same file
        // SettingActivity writes "checked" into.
        pre = getSharedPreferences(getResources().getString(local.myfabric.R.string.app_name), Context.MODE_PRIVATE);
        editor = pre.edit();


        // The default of true starts the service on first launch, before the user has touched the
        // settings switch.
        if (pre.getBoolean("checked", true)) {
            startService(new Intent(getBaseContext(), NotificationService.class));
        }
    }

    private void initViewPager() {
        viewPager = findViewById(R.id.viewpager);
        adapter = new MainPagerAdapter(getSupportFragmentManager(),1);
        viewPager.setAdapter(adapter);




    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    private void initfloatButton() {



    }

    public static class startWifiListener extends BroadcastReceiver {

        private static final String STATE = "state";

        /**
         * This field is overwritten on every broadcast, so nothing carries over between calls.
         */
        private boolean state;

        @Override
        public void onReceive(Context context, Intent intent) {



            WifiApManager wifiApManager = new WifiApManager(context);
            // The current hotspot state is read on every broadcast, but it is changed only when
            // the "state" extra is true.
            state = wifiApManager.isWifiApEnabled();

            boolean flag = intent.getBooleanExtra(STATE, false);
            if (flag) {
                state = !state;
                wifiApManager.setWifiApEnabled(null, state);

                Intent i = new Intent(context, MainActivity.class);
                // This flag is required when starting an activity from a receiver's context, which
                // is not an Activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        }
    }

    @OnClick({R.id.ic_share, R.id.ic_settting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_settting:
                startActivity(new Intent(getApplicationContext(), SettingActivity.class));
                break;
            case R.id.ic_share:

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // The shared text is the store link built from this app's package name.
                intent.putExtra(Intent.EXTRA_TEXT,  "https://play.google.com/store/apps/details?id=" + getPackageName());
                intent.setType("text/plain");
                startActivity(intent);

                break;
        }
    }


    /**
     * This starts at 0, so the first press is always more than 2000 ms after it and only records
     * the time.
     */
    private long backPressedTime =0;
    @Override
    public void onBackPressed() {
        // While "action" reads true, back presses do nothing at all.
        if(!Prefs.with(getApplicationContext()).readBoolean("action")) {
            // "rate" is set by the dialog's rate button. After that, back behaves normally.
            if (Prefs.with(MainActivity.this).readBoolean("rate", false)) {
                super.onBackPressed();
            } else {
                showDialogRateApp();
                long time = System.currentTimeMillis();
                // Every press shows the dialog, and a second press within 2000 ms also leaves. For
                // example, presses at 10000 and 11500 leave, while a press at 13000 after 10000
                // only stores the new time.
                if (time - backPressedTime > 2000) {
                    backPressedTime = time;
                } else {
                    super.onBackPressed();
                }
            }
        }
    }

    private void showDialogRateApp(){
        Dialog dialog = new Dialog(this);
        // The window background is made transparent so only the dialog layout itself is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit_app);
        // Cancelling with back or an outside tap only dismisses the dialog. Both buttons dismiss
        // it and finish the activity.
        dialog.setCancelable(true);
        Button btnRate = dialog.findViewById(R.id.btnRate);
        ImageView btnClose = dialog.findViewById(R.id.btnClose);
        TextView tvOutline = dialog.findViewById(R.id.tvOutline);
        LottieAnimationView iconrate = dialog.findViewById(R.id.iconrate);

        btnRate.setOnClickListener(view -> {
            // This is stored before leaving, so later back presses skip the dialog.
            Prefs.with(MainActivity.this).writeBoolean("rate", true);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName()));
            startActivity(intent);
            dialog.dismiss();
            MainActivity.this.finish();
        });
        btnClose.setOnClickListener(view -> {
            dialog.dismiss();
            MainActivity.this.finish();
        });
        dialog.show();
    }

}
