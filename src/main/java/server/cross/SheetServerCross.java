/*
 * Loads the cross-promotion list into its own static CROSS_LOAD and draws random entries as
 * native, banner or full-screen ads; CrossFullActivity reads this list. The constructor's
 * AsyncTask parses the cached JSON when present, otherwise the bundled asset, and parses the asset
 * once more if the list is still null. After notifying the optional handler, onPostExecute starts
 * a thread that stores the text of the first table cell of the sheet page named by
 * R.string.vn_sheet_cross in the cache. A fresh download therefore only takes effect at the next
 * construction. Unlike ServerCross, drawing failures just call onShow without reloading.
 */
package server.cross;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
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

import org.jsoup.Jsoup;

import server.obj.Cross;
import server.obj.OnShow;

import utils.MyCache;
import utils.MyConnection;
import utils.MyFile;
import utils.MyLog;

public class SheetServerCross {
    private static final String VERSION_CODE_CROSS = "version_cross";
    private static final String CROSS_JSON = "cross_json";
    private int VERSION_CODE_BUILD = 0;
    private int version_code = 0;
    /**
     * Null until the first load; an empty list when the parsed JSON does not mention this app's
     * package.
     */
    public static ArrayList<Cross> CROSS_LOAD;

    public SheetServerCross(final Context context, final Handler handler) {
        // Offline, no load or sheet refresh is scheduled and the handler is never messaged.
        if (!MyConnection.isOnline(context)) return;
        new AsyncTask<Void, Void, Void>() {
            @Override
            @TargetApi(Build.VERSION_CODES.O)
            protected Void doInBackground(final Void... voids) {
                try {
                    String cacheJsonCross = MyCache.getStringValueByName(context, CROSS_JSON);
                    // An empty string means nothing is cached yet. The same key also holds
                    // whatever ServerCross stored there.
                    if (!cacheJsonCross.equals("")) {
                        loadCross(cacheJsonCross, context);
                        MyLog.e(context.getClass(), "cacheJsonCross = lấy từ cache để dùng");
                        MyLog.e(context.getClass(), cacheJsonCross);
                    } else {
                        loadCross(MyFile.loadJSONCrossFromAsset(context), context);
                        MyLog.e(context.getClass(), "cacheJsonCross =  lấy từ assets để dùng ");
                    }
                } catch (Exception e) {
                    MyLog.e(getClass(), e.getMessage());
                    e.printStackTrace();
                }
                // toString throws only while CROSS_LOAD is still null, meaning no load in this
                // process has assigned it. In that case the asset is parsed as a second attempt
                // and a failure is logged.
                try {
                    MyLog.e(getClass(), CROSS_LOAD.toString());
                    new LogFabric().log("LOAD_ADX", "JSON", "SUCCEC");
                } catch (Exception e) {
                    loadCross(MyFile.loadJSONCrossFromAsset(context), context);
                    new LogFabric().log("LOAD_ADX", "JSON", "FAIL");
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (handler != null) {
                    handler.sendEmptyMessage(1);
                }
                // Refresh the cached list from the sheet for the next launch
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            // The cell text is cached unparsed. If it is not a valid list, the
                            // next construction's parse fails and the fallbacks above load the
                            // asset.
                            String jsonContent = Jsoup.connect(context.getString(R.string.vn_sheet_cross)).get().select("tr").select("td").get(0).text();
                            MyCache.putStringValueByName(context, CROSS_JSON, jsonContent);
                            MyLog.e(context.getClass(), "put jsonCross từ server vào cache");
                        } catch (Exception e) {
                            // keep the previously cached list
                        }
                    }
                }.start();
            }
        }.execute();
    }

    /**
     * Entries are kept only when this app's own package appears somewhere in the list, which acts
     * as an on/off switch. Example: appIds A, B, C while running as B give [A, C]; running as D
     * gives an empty list.
     */
    private void loadCross(String jsonCross, Context context) {
        Gson gson = new Gson();
        ArrayList<Cross> allCross = gson.fromJson(jsonCross, new TypeToken<ArrayList<Cross>>() {
        }.getType());
        ArrayList<Cross> crossLoad = new ArrayList<>();
        boolean listsThisApp = false;
        // The first pass only decides the switch; filtering happens in the second pass.
        for (Cross cross : allCross) {
            if (cross.getAppId().equals(context.getPackageName())) {
                listsThisApp = true;
            }
        }
        if (listsThisApp) {
            MyLog.e(context.getClass(), "Cross is True.........");
            for (Cross cross : allCross) {
                if (!cross.getAppId().equals(context.getPackageName())) {
                    crossLoad.add(cross);
                }
            }
        } else {
            MyLog.e(context.getClass(), "Cross is False.........");
        }
        // Published only when complete, so a reader on the main thread never sees it half filled.
        CROSS_LOAD = crossLoad;
    }

    public static void showNativeCross(final Context context, final LinearLayout layoutFrame, final OnShow onShow) {
        try {
            // A null or empty list throws here, and the catch still calls onShow so the caller can
            // go on.
            final Cross cross = CROSS_LOAD.get(new Random().nextInt(CROSS_LOAD.size()));
            MyLog.e(context.getClass(), "Load lai " + cross.toString());
            View view = View.inflate(context, R.layout.layout_cross_native, null);
            Glide.with(context).load(cross.getNativeAd()).into((ImageView) view.findViewById(R.id.img_adx));
            view.findViewById(R.id.img_adx).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new LogFabric().log("CROSS", "NATIVE", "Clicked");
                    Intent browseIntent = new Intent(Intent.ACTION_VIEW);
                    browseIntent.setData(Uri.parse(cross.getUrl()));
                    context.startActivity(browseIntent);
                }
            });
            // Close replaces the view with another random pick, possibly the same entry.
            view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showNativeCross(context, layoutFrame, onShow);
                }
            });
            layoutFrame.removeAllViewsInLayout();
            layoutFrame.addView(view);
            new LogFabric().log("CROSS", "NATIVE", "show");
            if (onShow != null) onShow.onShow();
        } catch (Exception e) {
            MyLog.e(context.getClass(), e.getMessage());
            if (onShow != null) onShow.onShow();
        }
    }

    /**
     * Same flow as the native view but with the banner layout and image, and without a close
     * button.
     */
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
                    new LogFabric().log("CROSS", "BANNER", "Clicked");
                    context.startActivity(browseIntent);
                }
            });
            layoutFrame.removeAllViewsInLayout();
            layoutFrame.addView(view);
            new LogFabric().log("CROSS", "BANNER", "show");
            if (onShow != null) onShow.onShow();
        } catch (Exception e) {
            MyLog.e(context.getClass(), e.getMessage());
            if (onShow != null) onShow.onShow();
        }
    }

    /**
     * onShow fires immediately after the start request, before the activity has loaded its image.
     */
    public static void showFullCross(final Context context, OnShow onShow) {
        CrossFullActivity.show(context);
        if (onShow != null) onShow.onShow();
    }


}
