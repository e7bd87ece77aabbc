/*
 * Settings screen. Its switch stores "checked" in the preferences file named after app_name and
 * starts or stops NotificationService to match. It also shows an ad slot through SheetServerAdx,
 * and its back icon closes the screen.
 */
package com.studio;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.studio.service.NotificationService;
import com.studio.wifihotspotutils.WifiApManager;
import com.studio.wifitoolmaster.R;

import server.adx.SheetServerAdx;
import server.obj.OnShow;

public class SettingActivity extends AppCompatActivity {

    private static final String TAG = "com.studio.SettingActivity";
    @BindView(R.id.ic_back_main)
    ImageView icBackMain;
    @BindView(R.id.title_app)
    TextView titleApp;
    @BindView(R.id.ic_settting)
    ImageView icSettting;

    WifiApManager wifiApManager;
    SharedPreferences pre;
    SharedPreferences.Editor editor;
    @BindView(R.id.check)
    Switch check;

    Switch checkbox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        wifiApManager = new WifiApManager(getApplicationContext());
        pre   = getSharedPreferences(getResources().getString(local.myfabric.R.string.app_name), Context.MODE_PRIVATE);
        editor = pre.edit();

        // This finds the same view ButterKnife already put into check, because both use
        // R.id.check.
        checkbox =  findViewById(R.id.check);

        checkwifiStatus();
        // This needs pre and checkbox to be set already, so it must stay after both assignments.
        checkShowNoti();
        getSupportActionBar().hide();

        // A click listener fires only on user taps, so setChecked in checkShowNoti does not write
        // the preference or touch the service.
        checkbox.setOnClickListener(view -> {
            if (((Switch) view).isChecked()){
                editor.putBoolean("checked", true);
                // commit writes synchronously, so MainActivity reads the new value on its next
                // start.
                editor.commit();
                startService(new Intent(getBaseContext(), NotificationService.class));
            }else{
                editor.putBoolean("checked", false);
                editor.commit();
                stopService(new Intent(getBaseContext(), NotificationService.class));
            }
        });

        // The onShow callback does nothing here.
        SheetServerAdx.showAdx(this,"SettingActivity", 0, findViewById(R.id.adx_settings), new OnShow() {
            @Override
            public void onShow() {
            }
        });


    }



    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void checkShowNoti() {
        checkbox.setChecked(pre.getBoolean("checked", true));
    }

    private void checkwifiStatus() {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @OnClick({R.id.ic_back_main,  R.id.ic_settting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back_main:
                finish();
                break;
        }
    }

}
