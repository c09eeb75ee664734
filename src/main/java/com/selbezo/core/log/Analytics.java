/*
 * Buffers log text per file name in memory and appends it to text files under mctools/log/ on
 * external storage, but only when the stored channel name equals devChannel. writeLog adds a
 * timestamped entry to the buffer for a name. flush appends every buffered name to "<name>.txt"
 * and then empties the buffer. Both methods fetch the channel name from PrefsStore on their first
 * use, so init must supply a Context before that first call. Any exception is printed and then
 * swallowed.
 */
package com.selbezo.core.log;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import com.selbezo.core.settings.PrefsStore;
import com.selbezo.util.DateUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class Analytics {
    private static Analytics instance;
    private Context context;
    private String channelName = null;
    /**
     * map<filename,filecontent>
     */
    private HashMap<String, String> records = new LinkedHashMap<String, String>();
    /**
     * Only this channel value enables logging; with any other channel, writeLog and flush return
     * early.
     */
    private String devChannel = "dev2";
    private String logDir = null;

    /**
     * Created on the first call and reused afterwards.
     */
    public static Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public void init(Context ctx) {
        context = ctx;
    }

    /**
     * @param fileName 文件名称
     * @param content  文件内容
     * 写入缓存，调用 flush() 时写入文件
     */
    public void writeLog(String fileName, String content) {

        try {
            if (channelName == null && context != null) {
                channelName = PrefsStore.getChannelName(context);
            }
            // Entries for another channel, or with a null name or content, are dropped rather than
            // buffered.
            if (!channelName.equals(devChannel) || content == null || fileName == null) {

                return;
            }

            String buffer = records.get(fileName);
            if (buffer == null) {
                buffer = "";
            }
            // Each entry starts with CRLF and ends with " time :" plus the current time in
            // DateUtil.fullSlash format. Two calls for "savemap" therefore leave one string
            // holding two CRLF-separated lines.
            buffer = buffer + "\r\n" + content + " time :" + DateUtil.fullSlash.format(new Date());
            records.put(fileName, buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SdCardPath")
    public void flush() {
        try {
            if (channelName == null && context != null) {
                channelName = PrefsStore.getChannelName(context);
            }
            if (logDir == null) {
                // Computed once. The trailing separator lets a file name be appended directly.
                logDir = (new File(Environment.getExternalStorageDirectory(), "mctools/log/")).getAbsolutePath() + File.separator;
            }
            // Returning here skips the clear below, so buffered entries wait for a later flush
            // while storage is unmounted.
            if (!channelName.equals(devChannel) || !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return;
            }
            if (records.size() > 0) {
                for (String fileName : records.keySet()) {
                    String datas = records.get(fileName);
                    String filePath = logDir + fileName + ".txt";
                    File dirPath = new File(logDir);
                    if (!dirPath.exists()) {
                        dirPath.mkdirs();
                    }
                    if (datas != null) {
                        // Opened in append mode, so repeated flushes add to the same file instead
                        // of replacing it.
                        FileOutputStream oFile = new FileOutputStream(filePath, true);
                        oFile.write(datas.getBytes());
                        oFile.close();
                    }
                }
            }
            // Reached only after every file is written. If a write throws, the entries stay
            // buffered and the next flush writes all of them again, including those already
            // appended.
            records.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
