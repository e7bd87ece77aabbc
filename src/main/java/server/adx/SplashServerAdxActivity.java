/*
 * Splash screen that shows the first "splash" ad entry for this app. It shows a loading view until
 * the OnShow callback fires, then reveals the ad area. The close button finishes the activity and
 * the back key is ignored. Facebook test devices are registered before any ad request starts.
 */
package server.adx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSettings;

import local.myfabric.R;

import server.obj.OnShow;

public class SplashServerAdxActivity extends AppCompatActivity {
    RelativeLayout frameSplash;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Đăng ký thiết bị test cho Facebook Ads
        AdSettings.addTestDevice("80c71f68-6448-4b9b-9558-91d82c106b11");
        // These registrations precede the showAdx call below, so Facebook ads requested from this
        // screen are served as test ads on the listed devices.
        AdSettings.addTestDevice("e4598fd6-d6af-4d31-8157-d860ab64b003");
        AdSettings.addTestDevice("c5f524e3-b9f6-44a4-ba07-513235abc928");
        AdSettings.addTestDevice("6a676a8e-73d1-45ed-b9d8-45653cc69f21");
        AdSettings.addTestDevice("99965655-96a3-4615-a5e3-28c0f04ca9af");
        AdSettings.addTestDevice("4b137bf9-fa65-41f6-97cf-99874ba2458d");

        setContentView(R.layout.splash_server);
        frameSplash = findViewById(R.id.frame_splash);
        // getSupportActionBar returns null when the theme has no action bar; the resulting
        // exception is caught so setup continues.
        try {
            getSupportActionBar().hide();
        } catch (NullPointerException e) {
        }

        // The loading view stays until hideLoad swaps it for the ad area.
        showLoad();

        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goMain();
            }
        });

        // Starts the chain at position 0 of the "splash" screen. The callback is also called by
        // show when no entry can be dispatched, so the loading view is hidden either way.
        SheetServerAdx.showAdx(this, "splash", 0, findViewById(R.id.frame_adx), new OnShow() {
            @Override
            public void onShow() {
                hideLoad();
            }
        });
    }

    /**
     * Only finishes this activity, returning to whatever is below it in the task.
     */
    private void goMain() {
        finish();
    }

    private void showLoad() {
        findViewById(R.id.layout_load_config).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_adx).setVisibility(View.GONE);
    }

    private void hideLoad() {
        findViewById(R.id.layout_load_config).setVisibility(View.GONE);
        findViewById(R.id.layout_adx).setVisibility(View.VISIBLE);
        frameSplash.setBackgroundColor(getResources().getColor(R.color.colorWhile));
    }

    /**
     * Left empty so the back key does nothing; the close button is the only way out.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context. CLEAR_TOP removes
     * activities above an existing instance.
     */
    public static void startAdSplash(Context context) {
        Intent intent = new Intent(context, SplashServerAdxActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
