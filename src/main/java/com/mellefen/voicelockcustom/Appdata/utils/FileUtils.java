/*
 * Places every folder and cache file under the app's internal files folder. writeData and readData
 * cache a category's theme list as UTF-8 text in a file named after that category. parseThemeList
 * turns that text into ThemeItem objects whose local paths point into the themes folder.
 */
package com.mellefen.voicelockcustom.Appdata.utils;

import android.content.Context;

import com.mellefen.voicelockcustom.Appdata.model.ThemeItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The app's folders (themes, temp copies) and the cached theme list, one file per category.
 */
public class FileUtils {

    public static File getAppDir(Context context) {
        return context.getFilesDir();
    }

    public static String getThemeDirectory(Context context) {
        return makeDir(context, "themes").getAbsolutePath();
    }

    public static File getTempDirectory(Context context) {
        return makeDir(context, "temp");
    }

    private static File makeDir(Context context, String name) {
        File dir = new File(getAppDir(context), name);
        // The result of mkdirs is ignored, since it is false for a folder that already exists as
        // well; the File is returned either way.
        dir.mkdirs();
        return dir;
    }

    /**
     * The cached text of the category, or null when nothing was cached yet.
     */
    public static String readData(Context context, String category) {
        File file = new File(getAppDir(context), category);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The array is sized to the file's length, and the loop repeats because a single read
            // call may return fewer bytes than were asked for.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                read += in.read(data, read, data.length - read);
            }
            return new String(data, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void writeData(Context context, String data, String category) {
        // FileOutputStream replaces any earlier cache for this category; a failed write is only
        // logged.
        try (FileOutputStream out = new FileOutputStream(new File(getAppDir(context), category))) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The cached entries as themes, each of which downloads to "<theme folder>/<name>.jpg".
     */
    public static ArrayList<ThemeItem> parseThemeList(String json, Context context) {
        ArrayList<ThemeItem> themes = new ArrayList<>();
        try {
            // A malformed entry or a missing key ends the loop, but the themes parsed before it
            // are still returned; text that is not a JSON array gives an empty list.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                ThemeItem theme = new ThemeItem();
                theme.setName(object.getString("Img_name"));
                theme.setUrl(object.getString("Img_full_url"));
                theme.setThumbnail(object.getString("thumbnail_img"));
                // The path is built from the name, so two entries with the same name share one
                // file.
                theme.setPath(new File(getThemeDirectory(context), theme.getName() + ".jpg").getAbsolutePath());
                themes.add(theme);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return themes;
    }
}
