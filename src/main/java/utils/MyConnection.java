package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.jsoup.Jsoup;

import java.io.IOException;

import server.adx.SheetServerAdx;

public class MyConnection {

    /**
     * The ad server's address; the system property "adx.server" points it elsewhere (e.g. a
     * loopback server in runs and tests).
     */
    public static final String SERVER_PROPERTY = "adx.server";

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Body of a GET of the ad server's address followed by path.
     */
    public static String getBodyByUrl(String path) throws IOException {
        return Jsoup.connect(System.getProperty(SERVER_PROPERTY, SheetServerAdx.API_SERVER) + path).ignoreContentType(true).execute().body();
    }
}
