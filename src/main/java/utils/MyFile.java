/*
 * Reads the bundled ad and cross-promotion JSON files from the app's assets as whole strings, both
 * through one private loader that returns null when the asset cannot be opened.
 */
package utils;

import android.content.Context;

import java.io.IOException;
import java.util.Scanner;

import server.adx.SheetServerAdx;

public class MyFile {
    public static final String NAME_ADX = "adx.json";

    public static String loadJSONAdxFromAsset(Context context) {
        return loadJSONFromAsset(context, NAME_ADX);
    }

    public static String loadJSONCrossFromAsset(Context context) {
        return loadJSONFromAsset(context, SheetServerAdx.NAME_CROSS);
    }

    /**
     * The whole text of a file in assets, or null when it can't be read.
     */
    private static String loadJSONFromAsset(Context context, String name) {
        try (Scanner scanner = new Scanner(context.getAssets().open(name), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the entire
            // file as one token.
            return scanner.useDelimiter("\\A").next();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
