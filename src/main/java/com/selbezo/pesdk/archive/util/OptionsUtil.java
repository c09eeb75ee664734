package com.selbezo.pesdk.archive.util;

import android.os.Environment;

import com.selbezo.pesdk.archive.entity.Options;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Map;

/**
 * Reads and writes the game's options file, games/com.mojang/minecraftpe/options.txt.
 */
public class OptionsUtil {
    private static OptionsUtil instance;

    public static synchronized OptionsUtil getInstance() {
        if (instance == null) {
            instance = new OptionsUtil();
        }
        return instance;
    }

    public File getOptionsFile() {
        return new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/options.txt");
    }

    /** null when the game has written no options file yet or it cannot be read. */
    public Options getOptions() {
        File file = getOptionsFile();
        if (!file.exists()) {
            return null;
        }
        Options options = new Options();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                int i = line.indexOf(':');
                if (i > 0) {
                    options.set(line.substring(0, i), line.substring(i + 1));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return options;
    }

    public boolean writeOptions(Options options) {
        if (options == null) {
            return false;
        }
        File file = getOptionsFile();
        file.getParentFile().mkdirs();
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            for (Map.Entry<String, String> e : options.getValues().entrySet()) {
                writer.write(e.getKey() + ":" + e.getValue() + "\n");
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Sets the given keys, then writes; with no options read yet, the file holds only these. */
    public boolean writeOptions(Options options, Map<String, String> values) {
        if (options == null) {
            options = getOptions();
            if (options == null) {
                options = new Options();
            }
        }
        for (Map.Entry<String, String> e : values.entrySet()) {
            options.set(e.getKey(), e.getValue());
        }
        return writeOptions(options);
    }

    /** dev_autoloadlevel makes the game open the last world at start. */
    public boolean setAutoLoadLevel(boolean autoLoad) {
        Options options = getOptions();
        if (options == null) {
            return false;
        }
        options.setDev_autoloadlevel(autoLoad ? "1" : "0");
        return writeOptions(options);
    }
}
