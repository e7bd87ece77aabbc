/*
 * Shows one randomly chosen cross-promotion entry from SheetServerCross.CROSS_LOAD as a
 * full-screen image in its own activity. onCreate wires the close button first. It then draws at
 * once, or, when the shared list has never been loaded, constructs SheetServerCross and draws when
 * that loader's handler message arrives. Clicking the image logs the click and opens the entry's
 * URL through an ACTION_VIEW intent, and any failure while drawing simply finishes the activity.
 */
package server.cross;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.Random;

import local.myfabric.LogFabric;
import local.myfabric.R;

import server.obj.Cross;

import utils.MyLog;

public class CrossFullActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_cross_full);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Null means no SheetServerCross load has run yet. The Handler is created here on the main
        // thread, so loadCross runs there after the background load. Offline, the constructor
        // returns early and no message arrives, so the progress view stays visible.
        if (SheetServerCross.CROSS_LOAD == null) {
            new SheetServerCross(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    loadCross();
                }
            });
        } else {
            loadCross();
        }
    }

    /**
     * Example: with three entries, nextInt(3) yields 0, 1 or 2. An empty list makes nextInt(0)
     * throw IllegalArgumentException, and the catch turns that into finish().
     */
    private void loadCross() {
        try {
            final Cross cross = SheetServerCross.CROSS_LOAD.get(new Random().nextInt(SheetServerCross.CROSS_LOAD.size()));
            MyLog.e(getClass(), "Load lai " + cross.toString());
            Glide.with(CrossFullActivity.this).load(cross.getFullAd()).into((ImageView) findViewById(R.id.img_adx));
            findViewById(R.id.img_adx).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new LogFabric().log("CROSS","Full","Clicked");
                    Intent browseIntent = new Intent(Intent.ACTION_VIEW);
                    browseIntent.setData(Uri.parse(cross.getUrl()));
                    startActivity(browseIntent);
                }
            });
            // The progress indicator is hidden only after an entry has been picked and its image
            // request issued.
            findViewById(R.id.prs_load_cross).setVisibility(View.GONE);
            new LogFabric().log("CROSS","Full","show");
        } catch (Exception e) {
            finish();
        }
    }

    public static void show(Context context) {
        context.startActivity(new Intent(context, CrossFullActivity.class));
    }
}
