/*
 * Reads an asset file into a single string.
 */
package com.renrilio.fb.module.mine.widget;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Get json data in assets file
 */
public class GetJsonDataUtil {
    public String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    // readLine strips line breaks, so the lines are joined with nothing between
                    // them.
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            // On an IOException the method still returns whatever was read so far, and the string
            // is empty if the file could not be opened.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
