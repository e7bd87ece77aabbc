/*
 * Loads the cross-promotion list into the static CROSS_LOAD and draws random entries from it as
 * native or banner views inside a caller's LinearLayout. The constructor works on an AsyncTask.
 * When the cached version number matches the app's build versionCode, it reuses the cached JSON.
 * Otherwise it downloads "/cross.json" (falling back to the bundled asset), filters out this app's
 * own package and caches the result. onPostExecute then sends message 1 to the optional handler,
 * and the show methods retry by constructing a new loader whenever drawing fails. The cache keys
 * match SheetServerCross's, so each class reads what the other stored.
 */
package server.cross;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Random;

import local.myfabric.LogFabric;
import local.myfabric.R;

import server.obj.Cross;
import server.obj.OnShow;

import utils.MyCache;
import utils.MyConnection;
import utils.MyFile;
import utils.MyLog;

public class ServerCross {
    /**
     * Cache key for the build versionCode under which the stored list was saved. A mismatch after
     * an app update forces a new download.
     */
    private final static String VERSION_CODE_CROSS = "version_cross";
    private final static String CROSS_JSON = "cross_json";
    private int VERSION_CODE_BUILD = 0;
    private int version_code = 0;
    /**
     * Shared by every caller and replaced wholesale by each load; null until the first load
     * assigns it.
     */
    public static ArrayList<Cross> CROSS_LOAD;

    public ServerCross(final Context context, final Handler handler) {
        // Offline, nothing is scheduled and the handler is never messaged.
        if (!MyConnection.isOnline(context)) return;
        new AsyncTask<Void, Void, Void>() {
            @Override
            @TargetApi(Build.VERSION_CODES.O)
            protected Void doInBackground(final Void... voids) {
                try {
                    VERSION_CODE_BUILD = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                    version_code = MyCache.getIntValueByName(context, VERSION_CODE_CROSS);
                    // Example: a cached 12 and a build of 12 reuse the stored JSON as-is, without
                    // the appId filter. A build of 13 triggers a download.
                    if (version_code == VERSION_CODE_BUILD) {
                        MyLog.e(getClass(), "đã tồn tại nên khởi tạo = json");
                        Gson gson = new Gson();
                        CROSS_LOAD = gson.fromJson(MyCache.getStringValueByName(context, CROSS_JSON), new TypeToken<ArrayList<Cross>>() {
                        }.getType());
                        return null;
                    }
                    String jsonCross = MyConnection.getBodyByUrl("/cross.json");
                    loadCross(context, jsonCross);
                } catch (Exception e) {
                    MyLog.e(getClass(), e.getMessage());
                    // Any failure in the branch above, including a failed download or parse,
                    // reloads from the bundled asset JSON instead.
                    loadCross(context, MyFile.loadJSONCrossFromAsset(context));
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Runs on the main thread after doInBackground, so the handler may touch views.
                if (handler != null) {
                    handler.sendEmptyMessage(1);
                }
            }
        }.execute();
    }

    /**
     * Parses the JSON array and keeps every entry whose appId differs from this package. It then
     * records the current build versionCode and the filtered list, so the next construction with
     * the same build skips the network.
     */
    private void loadCross(Context context, final String jsonCross) {
        Gson gson = new Gson();
        ArrayList<Cross> allCross = gson.fromJson(jsonCross, new TypeToken<ArrayList<Cross>>() {
        }.getType());
        ArrayList<Cross> crossLoad = new ArrayList<>();
        for (Cross cross : allCross) {
            if (!cross.getAppId().equals(context.getPackageName())) crossLoad.add(cross);
        }
        // Published only when complete, so a reader on the main thread never sees it half filled.
        CROSS_LOAD = crossLoad;
        MyLog.e(getClass(), "chưa tồn tại nên khởi tạo = server");
        MyCache.putIntValueByName(context, VERSION_CODE_CROSS, VERSION_CODE_BUILD);
        MyCache.putStringValueByName(context, CROSS_JSON, new Gson().toJson(CROSS_LOAD));
    }

    public static void showNativeCross(final Context context, final LinearLayout layoutFrame, final OnShow onShow) {
        try {
            // A null list throws NullPointerException, and an empty one makes nextInt(0) throw.
            // Both fall to the catch, which reloads and redraws when there are entries.
            final Cross cross = CROSS_LOAD.get(new Random().nextInt(CROSS_LOAD.size()));
            MyLog.e(context.getClass(), "Load lai " + cross.toString());
            View view = View.inflate(context, R.layout.layout_cross_native, null);
            Glide.with(context).load(cross.getNativeAd()).into((ImageView) view.findViewById(R.id.img_adx));
            view.findViewById(R.id.img_adx).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new LogFabric().log("CROSS","NATIVE","Clicked");
                    Intent browseIntent = new Intent(Intent.ACTION_VIEW);
                    browseIntent.setData(Uri.parse(cross.getUrl()));
                    context.startActivity(browseIntent);
                }
            });
            view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Close redraws with a new random pick, which can be the same entry again;
                    // with a single entry it always is.
                    showNativeCross(context, layoutFrame, onShow);
                }
            });
            // Clearing first keeps at most one cross view in the frame; the addView that follows
            // requests the layout pass.
            layoutFrame.removeAllViewsInLayout();
            layoutFrame.addView(view);
            new LogFabric().log("CROSS","NATIVE","show");
            if (onShow != null) onShow.onShow();
        } catch (Exception e) {
            MyLog.e(context.getClass(), e.getMessage());
            // Builds a loader whose handler calls this method again once the reloaded list has
            // entries. Offline, the loader does nothing, so no retry happens.
            new ServerCross(context, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (CROSS_LOAD != null && !CROSS_LOAD.isEmpty()) showNativeCross(context,layoutFrame,onShow);
                }
            });
        }
    }

    public static void showBannerCross(final Context context, final LinearLayout layoutFrame, final OnShow onShow) {
        try {
            final Cross cross = CROSS_LOAD.get(new Random().nextInt(CROSS_LOAD.size()));
            MyLog.e(context.getClass(), "Load lai " + cross.toString());
            View view = View.inflate(context, R.layout.layout_cross_banner, null);
            Glide.with(context).load(cross.getBannerAd()).into((ImageView) view.findViewById(R.id.img_adx));
            view.findViewById(R.id.img_adx).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent browseIntent = new Intent(Intent.ACTION_VIEW);
                    browseIntent.setData(Uri.parse(cross.getUrl()));
                    new LogFabric().log("CROSS","BANNER","Clicked");
                    context.startActivity(browseIntent);
                }
            });
            layoutFrame.removeAllViewsInLayout();
            layoutFrame.addView(view);
            new LogFabric().log("CROSS","BANNER","show");
            if (onShow != null) onShow.onShow();
        } catch (Exception e) {
            // Same reload-and-redraw path as the native view, used when the list is null or empty.
            new ServerCross(context,new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    if (CROSS_LOAD != null && !CROSS_LOAD.isEmpty()) showBannerCross(context,layoutFrame,onShow);
                }
            });
            MyLog.e(context.getClass(), e.getMessage());
        }
    }

    /**
     * Opens CrossFullActivity, which draws from SheetServerCross's list, not this class's. onShow
     * is called right after the start request, before any image is drawn.
     */
    public static void showFullCross(final Context context, OnShow onShow) {
        CrossFullActivity.show(context);
        if (onShow != null) onShow.onShow();
    }


}
