package com.norratia.android;

import com.norratia.android.ui.fragments.UploadFragment;

/** The upload screen that started the running upload; UploadService tells it how the upload goes. */
public final class UploadManager {
    private static UploadFragment current;

    private UploadManager() {
    }

    public static synchronized void startUpload(UploadFragment fragment) {
        current = fragment;
    }

    public static synchronized void finishUpload(UploadFragment fragment) {
        if (current == fragment) {
            current = null;
        }
    }

    static synchronized void uploadStarted() {
        if (current != null) {
            current.onUploadStarted();
        }
    }

    static synchronized void uploadFinished(boolean success) {
        if (current != null) {
            current.onUploadFinished(success);
        }
    }
}
