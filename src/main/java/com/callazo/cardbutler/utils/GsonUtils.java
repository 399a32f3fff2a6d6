package com.callazo.cardbutler.utils;

import android.content.Context;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Gson parsing of the JSON files bundled as assets.
 */
public class GsonUtils {

    /** Parses the asset NAME.json; null when it is missing or does not parse. */
    public static <T> T fromAssets(Context context, Class<T> clazz, String name) {
        try (InputStream in = context.getAssets().open(name + ".json");
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return JSONUtils.fromJson2(scanner.hasNext() ? scanner.next() : "", clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
