/*
 * Binds the shortcut card's views with ButterKnife, turns on the hotspot through WifiApManager
 * with the saved configuration, then loads an ad placement into the content layout. onCreate must
 * call setContentView before ButterKnife.bind, since the bound fields are looked up in that
 * layout. onViewClicked routes taps by view id: the closing ids finish the card, and the app icon
 * opens MainActivity.
 */
package com.studio.shortcuts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.studio.MainActivity;
import com.studio.wifihotspotutils.WifiApManager;
import com.studio.wifitoolmaster.R;

import server.adx.SheetServerAdx;
import server.obj.OnShow;

/**
 * Opened from the launcher shortcut: turns the hotspot on, says so in the title and shows an ad
 * under the AD ribbon. Taps outside the card or on the close icon finish it.
 */
public class TurnOnHostPorstShortCut extends AppCompatActivity {

    @BindView(R.id.imvCloseShortCutView)
    ImageView imvCloseShortCutView;
    @BindView(R.id.animation_view)
    LottieAnimationView animationView;
    @BindView(R.id.layout_shortcut_turn_on_parent)
    LinearLayout layoutShortcutTurnOnParent;
    @BindView(R.id.layout_content_load)
    LinearLayout layoutContentLoad;
    @BindView(R.id.imgIconApp)
    ImageView iconApp;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvOut1)
    TextView tvOut1;
    @BindView(R.id.tvOut2)
    TextView tvOut2;
    @BindView(R.id.AD)
    ImageView imAdRibbon;

    WifiApManager wifiApManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turn_on_hotspot_shortcut);
        // Binding has to follow setContentView, because before it the required view ids are not in
        // the window and ButterKnife cannot find them.
        ButterKnife.bind(this);
        getSupportActionBar().hide();

        wifiApManager = new WifiApManager(getApplicationContext());
        // The hotspot is only switched when it is off; the null configuration keeps the saved name
        // and password, and the boolean result of the call is not used here.
        if (!wifiApManager.isWifiApEnabled()) {
            wifiApManager.setWifiApEnabled(null, true);
        }
        tvTitle.setText(getString(R.string.shortcut_hotspot_on));

        // The placement is looked up under this class's simple name, and the OnShow callback is
        // empty, so nothing on this screen waits for the ad.
        SheetServerAdx.showAdx(this, "TurnOnHostPorstShortCut", 0, layoutContentLoad, new OnShow() {
            @Override
            public void onShow() {
            }
        });
    }

    /**
     * The animation is bound here but has no case, so tapping it does nothing.
     */
    public void onViewClicked(View view) {
        // The first four cases share one finish() by falling through; ids with no case are
        // ignored.
        switch (view.getId()) {
            case R.id.imvCloseShortCutView:
            case R.id.layout_shortcut_turn_on_parent:
            case R.id.tvOut1:
            case R.id.tvOut2:
                finish();
                break;
            case R.id.imgIconApp:
                // MainActivity is started without finishing this card.
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                break;
        }
    }
}
