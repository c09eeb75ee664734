/*
 * Installs itself as the process-wide uncaught exception handler when the stored channel name is
 * "dev2". On a crash it writes device and build details plus the stack trace to a new timestamped
 * file under mctools/log/, then ends the process. It also offers developer logging helpers: timing
 * lines added to a caller's StringBuffer, appending text to a log file, and turning a throwable
 * chain into a string. init must run first, because it sets the Context and channel name the other
 * methods read. The methods after the closing comment only forward to the ones above under other
 * names.
 */
package com.selbezo.core.log;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.selbezo.core.settings.PrefsStore;
import com.selbezo.util.AppLog;
import com.selbezo.util.DateUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PushManager implements Thread.UncaughtExceptionHandler {


    /**
     * Recorded by init, and handed the crash only when handleException returns false.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private static PushManager instance;
    Context context;

    /**
     * Filled by collectCrashInfo with "versionName", "versionCode" and one entry per Build field,
     * then written as key=value lines at the top of the crash file. The map is never cleared, so
     * later calls overwrite keys in place.
     */
    private Map<String, String> crashInfo = new HashMap<String, String>();

    private PushManager() {

    }

    /**
     * Created on the first call; the private constructor makes this the only way to get an
     * instance.
     */
    public static PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /**
     * Gives crash file names of the form crash-<time>-<millis>.log. The millisecond suffix keeps
     * two crashes within the same second apart.
     */
    private DateFormat fileNameFormat = new SimpleDateFormat(
            "yyyy-MM-dd-HH-mm-ss");

    /**
     * Returns false only for a null throwable, which lets uncaughtException pass it on to the
     * default handler. Otherwise it collects info, starts a PlayerHandler thread with this
     * instance, saves the log and returns true.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        collectCrashInfo(context);
        new PlayerHandler(PushManager.this).start();
        saveCrashLog(ex);
        return true;
    }

    private String saveCrashLog(Throwable ex) {
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : crashInfo.entrySet()) {
            String value = entry.getValue();
            sb.append(entry.getKey() + "=" + value + "\n");
        }
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        // Each cause is printed again in full after the outer trace, which already lists it under
        // "Caused by", so causes appear twice in the file.
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        sb.append(writer.toString());
        String fileName = null;
        try {
            long timestamp = System.currentTimeMillis();
            String time = fileNameFormat.format(new Date());
            fileName = "crash-" + time + "-" + timestamp + ".log";

            File dir = new File(Environment.getExternalStorageDirectory(),
                    "mctools/log/");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // No append flag, so each crash gets a fresh file.
            FileOutputStream fos = new FileOutputStream(dir.getAbsoluteFile()
                    + File.separator + fileName);
            fos.write(sb.toString().getBytes());
            fos.close();
        } catch (Exception e) {
            Log.e("CrashHandler",
                    "an error occured while writing file...", e);
            // Null signals a failed write; handleException ignores the returned name.
            fileName = null;
        }
        return fileName;
    }

    /**
     * Uses the same chain printing as saveCrashLog, but returns the text instead of saving it.
     */
    public String stackTraceToString(Throwable throwable) {
        Writer writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        throwable.printStackTrace(pw);
        Throwable cause = throwable.getCause();
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        pw.close();
        String result = writer.toString();
        try {
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    private String channelName = null;

    /**
     * Only channel "dev2" installs the handler; other channels leave the platform default
     * untouched. A second call would record this instance itself as defaultHandler.
     */
    public void init(Context ctx) {
        context = ctx;
        channelName = PrefsStore.getChannelName(context);
        if (channelName != null && channelName.equals("dev2")) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @SuppressLint("SdCardPath")
    public void writeLog(String content, String folderPath) {

        try {
            if (channelName == null) {
                channelName = PrefsStore.getChannelName(context);
            }
            // Returns silently without a Context or content, or on any channel other than "dev2".
            if (context == null || content == null || channelName == null
                    || (!channelName.equals("dev2"))) {
                return;
            }
            // folderPath is used as a file name inside mctools/log/, not as a folder. Null gets a
            // crash-style timestamped name.
            String fileName = folderPath;
            if (fileName == null) {
                long timestamp = System.currentTimeMillis();
                String time = fileNameFormat.format(new Date());
                fileName = "crash-" + time + "-" + timestamp + ".log";
            }
            File dir = new File(Environment.getExternalStorageDirectory(),
                    "mctools/log/");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Append mode, so repeated calls with the same name grow one file.
            FileOutputStream fos = new FileOutputStream(dir.getAbsoluteFile()
                    + File.separator + fileName, true);
            fos.write(content.getBytes());
            fos.close();
        } catch (Exception e) {
            Log.e("CrashHandler",
                    "an error occured while writing file...", e);
        }
    }

    /**
     * Leaves the buffer holding a single CRLF; a null buffer is ignored.
     */
    public void resetBuffer(StringBuffer sb) {
        if (sb != null) {
            sb.delete(0, sb.toString().length());
            sb.append("\r\n");
        }
    }

    public void appendTime(StringBuffer sb, String description) {
        try {
            if (channelName == null || (!channelName.equals("dev2"))) {
                return;
            }
            // Produces description + " time is" + formatted time + CRLF, with no space between
            // "is" and the time.
            sb.append(description + " time is" + DateUtil.fullSlash.format(new Date()) + "\r\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void collectCrashInfo(Context ctx) {

        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null"
                        : pi.versionName;
                // The int version code is stored as its decimal string.
                String versionCode = pi.versionCode + "";
                crashInfo.put("versionName", versionName);
                crashInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.error("CrashHandler",
                    "an error occured when collect package info:"
                            + e.getMessage());
        }
        // Reads every declared field of Build by reflection; get(null) works for static fields. A
        // field whose read or toString throws is logged and skipped alone, leaving the other
        // entries intact.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                crashInfo.put(field.getName(), field.get(null).toString());
                AppLog.info("CrashHandler", field.getName() + " : "
                        + field.get(null));
            } catch (Exception e) {
                AppLog.error("CrashHandler",
                        "an error occured when collect crash info:"
                                + e.getMessage());
            }
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        AppLog.debug("CrashHandler", "come into uncaughtException");
        // A null throwable goes to the saved default handler. If none was saved, control falls
        // into the else branch and the process is still killed.
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {

            try {

                // Leaves 3000 ms for the thread started in handleException before the process is
                // killed and exits with status 1.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

   

    // Callers name the methods above also as follows.
    public void register(Context ctx) {
        init(ctx);
    }

    public void startLog(StringBuffer sb) {
        resetBuffer(sb);
    }

    public void resetLog(StringBuffer sb) {
        resetBuffer(sb);
    }

    public void appendLog(StringBuffer sb, String description) {
        appendTime(sb, description);
    }

    public void saveLog(String content, String fileName) {
        writeLog(content, fileName);
    }

    public String getStackTraceString(Throwable throwable) {
        return stackTraceToString(throwable);
    }
}
