/*
 * Reads files bundled in the app's assets, either as whole text or as one key from
 * banks.properties.
 */
package com.pelrimex.xlpay.sdk.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 在Assets目录中读取文件
 */
public final class AssetUtil {

    public static String readAssetText(Context context, String fileName) {
        StringBuffer sb = new StringBuffer();
        try {
            InputStream is = context.getAssets().open(fileName);
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String text = null;
            while ((text = br.readLine()) != null) {
                // Every line gets "\n" appended, the last one included, so a non-empty file always
                // yields text ending in a newline.
                sb.append(text + "\n");
            }
            br.close();
            is.close();
        } catch (IOException e) {
            // On an IOException the text read so far is returned, which is the empty string if the
            // open failed.
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * banks.properties is reopened and parsed on every call. Nothing is cached.
     */
    public static String getBankProperty(Context context, String key) {
        Properties pro = new Properties();
        try {
            InputStream is = context.getAssets().open("banks.properties");
            pro.load(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns null when the key is absent or when the file could not be loaded.
        return pro.getProperty(key);
    }
}
