/*
 * Lists the device's storage volumes as VolumeInfo objects. getVolumes calls StorageManager's
 * getVolumeList and getVolumeState, and each volume's getPath, isRemovable and isEmulated, through
 * reflection. It keeps only existing, writable, mounted directories and fills their sizes from
 * StatFs. When that yields nothing, it falls back to volumes built from Environment. The
 * writable-volume helpers scan that list for the first mounted removable entry, and the path
 * helpers read only primary external storage.
 */
package com.selbezo.app.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import com.selbezo.util.ToastUtil;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StorageUtils {

    /**
     * Passes a null context, so no toast is shown; returns null when external storage is not
     * mounted.
     */
    public static String getExternalStoragePath() {
        return getExternalStoragePathOrNull(null);
    }

    /**
     * Returns a raw List whose elements are VolumeInfo; the list itself is never null.
     */
    public static List getVolumes(Context context) {
        final ArrayList volumes = new ArrayList();
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            // The methods are looked up by name at runtime; if getVolumeList is missing,
            // NoSuchMethodException skips the loop and the Environment fallback below runs.
            Method methodGetVolumeList = StorageManager.class.getMethod("getVolumeList");
            methodGetVolumeList.setAccessible(true);
            final Object[] storageVolumes = (Object[]) methodGetVolumeList.invoke(storageManager);
            if (storageVolumes != null) {
                for (int i = 0; i < storageVolumes.length; i++) {
                    final Object storageVolumeElement = storageVolumes[i];
                    final String path = (String) storageVolumeElement.getClass().getMethod("getPath").invoke(storageVolumeElement);
                    VolumeInfo volume = new VolumeInfo(path);

                    File file = new File(volume.getPath());
                    // Paths that do not exist, are not directories or cannot be written by this
                    // process are dropped before any further reflective call.
                    if (!file.exists() || !file.isDirectory() || !file.canWrite())
                        continue;

                    // If the state query fails, state stays null, isMounted() returns false and
                    // the volume is skipped just below.
                    try {
                        Method getVolumeState = StorageManager.class.getMethod("getVolumeState", String.class);
                        volume.state = (String) getVolumeState.invoke(storageManager, volume.getPath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (!volume.isMounted())
                        continue;
                    // When isRemovable or isEmulated cannot be read, the field keeps its default
                    // of false.
                    try {
                        volume.removable = (Boolean) storageVolumeElement.getClass().getMethod("isRemovable").invoke(storageVolumeElement);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        volume.emulated = (Boolean) storageVolumeElement.getClass().getMethod("isEmulated").invoke(storageVolumeElement);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    StatFs statFs = new StatFs(path);
                    // blockSize is a long, so the int block counts are widened before multiplying;
                    // 1,000,000 available blocks of 4096 bytes give 4,096,000,000 bytes without
                    // overflow.
                    long blockSize = statFs.getBlockSize();
                    volume.totalSize = statFs.getBlockCount() * blockSize;
                    volume.freeSize = statFs.getAvailableBlocks() * blockSize;

                    volumes.add(volume);
                }
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        // When primary external storage is mounted and not removable, both fallbacks build a
        // volume for the same directory, so the list can hold that path twice.
        if (volumes.size() == 0) {
            VolumeInfo volume = getInternalOrExternalVolume(context);
            if (volume != null)
                volumes.add(volume);
            volume = getExternalStorageVolume(context);
            if (volume != null)
                volumes.add(volume);
        }

        volumes.trimToSize();
        return volumes;
    }

    /**
     * Despite the name, the test is mounted and removable; fallback volumes were never checked
     * with canWrite.
     */
    public static boolean hasWritableVolume(Context context) {
        List volumes = getVolumes(context);
        if (volumes != null && volumes.size() > 0) {
            for (Iterator it = volumes.iterator(); it.hasNext();) {
                VolumeInfo volume = (VolumeInfo) it.next();
                if (volume.isMounted() && volume.isRemovable())
                    return true;
            }
        }
        return false;
    }
    
    /**
     * Uses the same test as hasWritableVolume and returns the first match in list order, or null.
     */
    public static VolumeInfo getWritableVolume(Context context) {
        List volumes = getVolumes(context);
        if (volumes != null && volumes.size() > 0) {
            for (Iterator it = volumes.iterator(); it.hasNext();) {
                VolumeInfo volume = (VolumeInfo) it.next();
                if (volume.isMounted() && volume.isRemovable())
                    return volume;
            }
        }
        return null;
    }
    
    public static VolumeInfo getExternalStorageVolume(Context context) {
        VolumeInfo volume = null;
        // Returns null unless primary external storage is mounted; the state is then set to
        // mounted directly rather than queried.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String path = Environment.getExternalStorageDirectory().getPath();
            volume = new VolumeInfo(path);
            volume.state = Environment.MEDIA_MOUNTED;
            volume.removable = Environment.isExternalStorageRemovable();
            StatFs statFs = new StatFs(path);
            long blockSize = statFs.getBlockSize();
            volume.totalSize = statFs.getBlockCount() * blockSize;
            volume.freeSize = statFs.getAvailableBlocks() * blockSize;
        }
        return volume;
    }

    /**
     * Mounted, non-removable external storage is taken as the primary volume and marked emulated;
     * otherwise the data directory is used. Either way the result is reported as mounted and
     * non-removable.
     */
    public static VolumeInfo getInternalOrExternalVolume(Context context) {
        VolumeInfo volume = null;
        boolean emulated = false;
        String path = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                && !Environment.isExternalStorageRemovable()) {
            emulated = true;
            path = Environment.getExternalStorageDirectory().getPath();
        } else {
            path = Environment.getDataDirectory().getPath(); // Data
        }

        if (path != null) {
            volume = new VolumeInfo(path);
            volume.state = Environment.MEDIA_MOUNTED;
            volume.removable = false;
            volume.emulated = emulated;
            StatFs statFs = new StatFs(path);
            long blockSize = statFs.getBlockSize();
            volume.totalSize = statFs.getBlockCount() * blockSize;
            volume.freeSize = statFs.getAvailableBlocks() * blockSize;
        }
        return volume;
    }

    /**
     * Returns the external storage directory as a string only when it is mounted; otherwise
     * returns null, and a non-null context also gets a short toast.
     */
    public static String getExternalStoragePathOrNull(Context context) {
        String path = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().toString();
        } else {
            if (context != null)
                ToastUtil.showShortDirect(context, "");
        }

        return path;
    }

}
