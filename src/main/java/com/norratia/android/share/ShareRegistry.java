package com.norratia.android.share;

/** The share targets the SDK knows, by type and by the ids the host app lists in NorratiaConfig. */
public final class ShareRegistry {
    public enum ShareType {
        NORRATIA
    }

    private static final NorratiaShare norratia = new NorratiaShare();

    private ShareRegistry() {
    }

    public static ShareTarget getTargetByType(ShareType type) {
        return norratia;
    }

    /** An id is a ShareType's ordinal; an unknown id gives null. */
    public static ShareTarget getTargetById(int id) {
        ShareType[] types = ShareType.values();
        return id >= 0 && id < types.length ? getTargetByType(types[id]) : null;
    }

    public static NorratiaShare getNorratiaTarget() {
        return norratia;
    }

    public static AccountShare getAccountTarget() {
        return norratia;
    }
}
