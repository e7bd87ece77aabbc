/*
 * Loads a list of ad placement entries into the shared static ADX_LOADED and shows them into a
 * layout, falling back from one entry to the next. The constructor parses a cached JSON copy, or
 * the bundled asset JSON if there is none. It then signals its Handler and, on a separate thread,
 * refreshes the cache from a sheet page for the next load. showAdx makes sure the list is loaded,
 * then show picks an entry by screen and position and dispatches on its format. Each show*Adx
 * method dispatches on the network; on a load error it calls showAdx again with index + 1, so the
 * enabled entries of a screen form a fallback chain.
 */
package server.adx;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import local.adx.facebook.FacebookBanner;
import local.adx.facebook.FacebookInterstitial;
import local.adx.facebook.FacebookNativeAd;
import local.adx.inter.OnErrorLoadAd;
import local.adx.richadx.RichBannerAd;
import local.adx.richadx.RichInterstialAd;
import local.adx.richadx.RichNativeAd;
import local.myfabric.LogFabric;
import local.myfabric.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import server.cross.SheetServerCross;
import server.obj.Adx;
import server.obj.OnShow;

import utils.MyCache;
import utils.MyConnection;
import utils.MyFile;
import utils.MyLog;

public class SheetServerAdx {

    /**
     * Format values compared with Adx.getFormat() in show; any other format skips dispatch and
     * ends in onShow.
     */
    public static final String TYPE_BANNER = "banner";
    public static final String TYPE_FULL = "full";
    public static final String TYPE_NATIVE = "native";

    /**
     * Network values compared with Adx.getNetwork() in the show*Adx methods; an unmatched network
     * shows nothing.
     */
    public static final String CROSS = "cross";
    public static final String FACEBOOK = "facebook";
    public static final String RICH = "rich";

    public static final String API_SERVER = "http://203.0.113.10/adx/";

    public final static String VERSION_CODE_APP = "VERSION_ADX";
    /**
     * Cache key shared by the refresh thread, which writes the sheet JSON, and the constructor,
     * which reads it, so a refreshed copy only takes effect on a later construction.
     */
    private static final String ADX_JSON = "adx_json";
    public static final String NAME_CROSS = "cross.json";

    private int version_code = 1;
    private int VERSION_CODE_BUILD = 0;

    /**
     * Null until the first load; showAdx uses null to decide whether to construct a loader. It is
     * written on the background thread and read on the main thread.
     */
    public static ArrayList<Adx> ADX_LOADED;

    /**
     * The handler receives message 1 once loading ends, whether it succeeded or not, so a waiting
     * caller always proceeds.
     */
    public SheetServerAdx(Context context, Handler handler) {
        new SheetServerCross(context, null);

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // When offline nothing is parsed and ADX_LOADED keeps its value, null on a first
                // run. show then gets an empty list from getAdxByScreen, get(index) throws, and
                // onShow is called.
                if (MyConnection.isOnline(context)) {
                    try {
                        String cacheJson = MyCache.getStringValueByName(context, ADX_JSON);
                        // The cached sheet copy takes priority over the bundled assets; the assets
                        // are read only when nothing was cached yet.
                        if (!cacheJson.equals("")) {
                            ADX_LOADED = new Gson().fromJson(cacheJson, new TypeToken<ArrayList<Adx>>() {
                            }.getType());
                            MyLog.e(context.getClass(), "cacheJson = lấy từ cache để dùng");
                        } else {
                            loadADX(MyFile.loadJSONAdxFromAsset(context));
                            MyLog.e(context.getClass(), "cacheJson =  lấy từ assets để dùng ");
                        }

                    } catch (Exception e) {
                        MyLog.e(getClass(), e.getMessage());
                        e.printStackTrace();
                    }

                    // toString throws if ADX_LOADED is still null, for example after the cache
                    // parse failed. The catch then parses the assets, so this block acts as a null
                    // check as well as a log.
                    try {
                        MyLog.e(getClass(), ADX_LOADED.toString());
                        new LogFabric().log("LOAD_ADX", "JSON", "SUCCEC");
                    } catch (Exception e) {
                        loadADX(MyFile.loadJSONAdxFromAsset(context));
                        new LogFabric().log("LOAD_ADX", "JSON", "FAIL");
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // onPostExecute runs on the main thread, so the handler message reaches showAdx's
                // waiting show call there.
                if (handler != null) {
                    handler.sendEmptyMessage(1);
                }
                // Jsoup's blocking fetch runs on its own thread because onPostExecute is on the
                // main thread. It only updates the cache, never ADX_LOADED. Any failure is ignored
                // and the previous cache stays.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            Document document = Jsoup.connect(context.getString(R.string.vn_sheet_adx)).get();
                            // The JSON is taken as the text of the first td cell inside the page's
                            // tr rows.
                            String json = document.select("tr").select("td").get(0).text();
                            MyCache.putStringValueByName(context, ADX_JSON, json);
                            MyLog.e(context.getClass(), "put json từ server vào cache");
                        } catch (Exception e) {
                        }
                    }
                }.start();
            }
        }.execute();
    }

    /**
     * Replaces the whole shared list with the parsed array.
     */
    private void loadADX(String json) {
        ADX_LOADED = new Gson().fromJson(json, new TypeToken<ArrayList<Adx>>() {
        }.getType());
    }

    /**
     * The Handler is created on the calling thread, so this must be called from a thread with a
     * Looper, normally the main thread. On a first call show is deferred until loading signals.
     */
    public static void showAdx(final Context context, final String screen, final int index, final LinearLayout layoutAdx, final OnShow onShow) {
        if (ADX_LOADED == null) {
            new SheetServerAdx(context, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    show(context, screen, index, layoutAdx, onShow);
                }
            });
        } else {
            show(context, screen, index, layoutAdx, onShow);
        }
    }

    /**
     * Every path that does not dispatch ends by calling onShow: an index past the end, a package
     * mismatch, an unknown format or any exception. This is how the end of a fallback chain is
     * reported. Example: with two enabled "splash" entries, index 2 makes get(2) throw, the catch
     * falls through and onShow fires.
     */
    private static void show(Context context, String screen, int index, LinearLayout layoutAdx, OnShow onShow) {
        try {
            Adx adx = getAdxByScreen(screen).get(index);
            // An entry applies only when its pk equals the running app's package name, so one
            // shared list can hold entries for several apps.
            if (adx.getPk().equals(context.getPackageName())) {
                switch (adx.getFormat()) {
                    case TYPE_NATIVE: {
                        MyLog.e(context.getClass(), "show() native");
                        showNativeAdx(context, screen, index, adx, layoutAdx, onShow);
                        return;
                    }
                    case TYPE_BANNER: {
                        MyLog.e(context.getClass(), "show() banner");
                        showBannerAdx(context, screen, index, adx, layoutAdx, onShow);
                        return;
                    }
                    case TYPE_FULL: {
                        MyLog.e(context.getClass(), "show() full");
                        showFullAdx(context, screen, index, adx, layoutAdx, onShow);
                        return;
                    }
                }

            } else {
                MyLog.e(context.getClass(), "show() Not equals package.......................");
            }
        } catch (Exception e) {
        }

        if (onShow != null) {
            onShow.onShow();
        }
    }

    /* Lấy danh sách adx đang bật của màn hình, sắp xếp theo index */
    public static ArrayList<Adx> getAdxByScreen(String screen) {
        ArrayList<Adx> list = new ArrayList<>();
        try {
            for (Adx adx : ADX_LOADED) {
                if (adx.getScreen().equals(screen) && adx.getEnable() == true) {
                    list.add(adx);
                }
            }
            // The sort is ascending by the entries' index field. The index parameter of show is a
            // position in this sorted list, not that field: entries with index values 3 and 7 sit
            // at positions 0 and 1.
            Collections.sort(list, new Comparator<Adx>() {
                @Override
                public int compare(Adx o1, Adx o2) {
                    return o1.getIndex().compareTo(o2.getIndex());

                }
            });
        } catch (Exception e) {

        }
        return list;
    }

    /**
     * Facebook and rich entries get an error listener that retries the next position. A cross
     * entry shows the cross native view directly. Any exception also falls back to the cross
     * native view.
     */
    public static void showNativeAdx(final Context context, final String screen, final int index, final Adx adx, final LinearLayout layoutAdx, final OnShow onShow) {
        if (adx != null) {
            try {
                if (adx.getEnable() == false) {
                    showAdx(context, screen, index + 1, layoutAdx, onShow);
                }

                switch (adx.getNetwork()) {
                    case SheetServerAdx.FACEBOOK: {
                        MyLog.e(context.getClass(), "showNativeAdx() facebook");
                        FacebookNativeAd facebookNativeAd = new FacebookNativeAd(context, layoutAdx, adx.getId(), onShow);
                        // The listener is attached before show() so an error reported during
                        // loading already advances the chain.
                        facebookNativeAd.setOnErrorLoadAd(new OnErrorLoadAd() {
                            @Override
                            public void onMyError() {
                                MyLog.e(context.getClass(), "onMyError() facebook");
                                showAdx(context, screen, index + 1, layoutAdx, onShow);
                            }
                        });
                        facebookNativeAd.show();
                        break;
                    }
                    case SheetServerAdx.RICH: {
                        MyLog.e(context.getClass(), "showNativeAdx() rich");
                        RichNativeAd richNativeAd = new RichNativeAd(context, layoutAdx, adx.getId(), onShow);
                        richNativeAd.setOnErrorLoadAd(new OnErrorLoadAd() {
                            @Override
                            public void onMyError() {
                                MyLog.e(context.getClass(), "onMyError() rich");
                                showAdx(context, screen, index + 1, layoutAdx, onShow);
                            }
                        });
                        richNativeAd.show();
                        break;
                    }
                    case SheetServerAdx.CROSS: {
                        MyLog.e(context.getClass(), "showNativeAdx() cross");
                        SheetServerCross.showNativeCross(context, layoutAdx, onShow);
                        break;
                    }
                }

            } catch (Exception e) {
                SheetServerCross.showNativeCross(context, layoutAdx, onShow);
                MyLog.e(context.getClass(), "showNativeAdx() Exception " + e.getMessage());
            }
        }
    }

    /**
     * Same chain as showNativeAdx, for banners: a facebook or rich error moves to position index +
     * 1. A cross entry or any exception shows the cross banner in layoutAdx.
     */
    public static void showBannerAdx(final Context context, final String screen, final int index, final Adx adx, final LinearLayout layoutAdx, final OnShow onShow) {
        if (adx != null) {
            try {
                if (adx.getEnable() == false) {
                    showAdx(context, screen, index + 1, layoutAdx, onShow);
                }

                switch (adx.getNetwork()) {
                    case SheetServerAdx.FACEBOOK: {
                        MyLog.e(context.getClass(), "showBannerAdx() facebook");
                        FacebookBanner facebookBanner = new FacebookBanner(context, layoutAdx, adx.getId(), onShow);
                        facebookBanner.setOnErrorLoadAd(new OnErrorLoadAd() {
                            @Override
                            public void onMyError() {
                                MyLog.e(context.getClass(), "onMyError() facebook");
                                showAdx(context, screen, index + 1, layoutAdx, onShow);
                            }
                        });
                        facebookBanner.show();
                        break;
                    }
                    case SheetServerAdx.RICH: {
                        MyLog.e(context.getClass(), "showBannerAdx() rich");
                        RichBannerAd richBannerAd = new RichBannerAd(context, layoutAdx, adx.getId(), onShow);
                        richBannerAd.setOnErrorLoadAd(new OnErrorLoadAd() {
                            @Override
                            public void onMyError() {
                                MyLog.e(context.getClass(), "onMyError() rich");
                                showAdx(context, screen, index + 1, layoutAdx, onShow);
                            }
                        });
                        richBannerAd.show();
                        break;
                    }
                    case SheetServerAdx.CROSS: {
                        MyLog.e(context.getClass(), "showBannerAdx() cross");
                        SheetServerCross.showBannerCross(context, layoutAdx, onShow);
                        break;
                    }
                }
            } catch (Exception e) {
                MyLog.e(context.getClass(), "Exception " + e.getMessage());
                SheetServerCross.showBannerCross(context, layoutAdx, onShow);
            }
        }
    }

    /**
     * Interstitials take no layout; layoutAdx is only passed on so that retries at index + 1 can
     * use it. Unlike the native and banner methods, an exception here has no cross fallback; it is
     * logged and onShow is called so the caller can go on.
     */
    public static void showFullAdx(final Context context, final String screen, final int index, final Adx adx, final LinearLayout layoutAdx, final OnShow onShow) {
        if (adx != null) {
            try {
                if (adx.getEnable() == false) {
                    showAdx(context, screen, index + 1, layoutAdx, onShow);
                }
                switch (adx.getNetwork()) {
                    case SheetServerAdx.FACEBOOK: {
                        MyLog.e(context.getClass(), "showFullAdx() facebook");
                        FacebookInterstitial facebookInterstitial = new FacebookInterstitial(context, adx.getId(), onShow);
                        facebookInterstitial.setOnErrorLoadAd(new OnErrorLoadAd() {
                            @Override
                            public void onMyError() {
                                MyLog.e(context.getClass(), "onMyError() facebook");
                                showAdx(context, screen, index + 1, layoutAdx, onShow);
                            }
                        });
                        facebookInterstitial.show();
                        break;
                    }
                    case SheetServerAdx.RICH: {
                        MyLog.e(context.getClass(), "showFullAdx() rich");
                        RichInterstialAd richInterstialAd = new RichInterstialAd(context, adx.getId(), onShow);
                        richInterstialAd.setOnErrorLoadAd(new OnErrorLoadAd() {
                            @Override
                            public void onMyError() {
                                MyLog.e(context.getClass(), "onMyError() rich");
                                showAdx(context, screen, index + 1, layoutAdx, onShow);
                            }
                        });
                        richInterstialAd.show();
                        break;
                    }
                    case SheetServerAdx.CROSS: {
                        MyLog.e(context.getClass(), "showFullAdx() cross");
                        // The cross interstitial takes only the context and callback.
                        SheetServerCross.showFullCross(context, onShow);
                        break;
                    }
                }
            } catch (Exception e) {
                MyLog.e(context.getClass(), e.getMessage());
                MyLog.e(context.getClass(), "showFullAdx() Exception " + e.getMessage());
                if (onShow != null) onShow.onShow();
            }
        }
    }
}
