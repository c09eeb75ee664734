/*
 * Static helpers that turn objects to and from JSON with Gson and read or write a whole file as
 * text. Failures are logged or printed and come back as null or false instead of being thrown.
 */
package com.duowan.groundhog.mctools.activity.codemao;

import android.util.Log;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

public class CodemaoJsonFiles {
    static Gson gson = new Gson();

    public static String toJson(Object data) {
        String json = null;
        try {
            // Uses the shared Gson instance; if Gson throws, null is returned.
            json = gson.toJson(data);
        } catch (Exception e) {
            Log.e("CODEMAO", "gson toJson met an error object:" + data);
        }
        return json;
    }

    public static Object fromJson2(String data, Type type) {
        Object result = null;
        try {
            // Builds a fresh Gson on each call; any parse error is logged and gives null.
            result = new Gson().fromJson(data, type);
        } catch (Exception e) {
            Log.e("CODEMAO", "gson fromJson met an error json:" + e);
        }
        return result;

    }

    public static boolean writeFileText(File file, String txt) {
        boolean s = false;
        try {
            // An existing file is deleted first, so the file holds only the new text, encoded with
            // the platform default charset.
            if (file.exists())
                file.delete();
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(txt.getBytes());
                // Set before close, so true means the write call itself finished.
                s = true;
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    public static String readFileText(File file) {
        InputStream in = null;
        String txt = null;
        try {
            in = new FileInputStream(file);
            if (in != null) {
                InputStreamReader inputreader = new InputStreamReader(in);
                BufferedReader buffreader = new BufferedReader(inputreader);
                StringBuilder builder = new StringBuilder();
                String line;
                // readLine strips line breaks and none are added back, so a file holding "a",
                // newline, "b" comes back as "ab".
                while ((line = buffreader.readLine()) != null)
                    builder.append(line);
                in.close();
                txt = builder.toString();
            }
        } catch (FileNotFoundException e) {
            // A missing or unreadable file gives null.
            Log.e("CODEMAO", "File not found: " + e.toString());
        } catch (IOException e) {
            Log.e("CODEMAO", "Can not read file: " + e.toString());
        } finally {
            // Closes the stream here if reading stopped before the close inside the try.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {

                }
            }
        }
        return txt;
    }
}
