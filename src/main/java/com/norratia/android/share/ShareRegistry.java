package com.norratia.android.share;

/** The share targets the SDK knows, by type and by the ids the host app lists in NorratiaConfig. */
public final class ShareRegistry {
    public enum ShareType {
        NORRATIA, FACEBOOK, TWITTER, YOUTUBE, EMAIL, LINE, NICO_NICO, KAKAOTALK
    }

    private static final NorratiaShare norratia = new NorratiaShare();
    private static final ShareTarget[] targets = {norratia, new FacebookShare(), new TwitterShare(), new YouTubeShare(),
            new EmailShare(), new LineShare(), new NicoNicoShare(), new KakaoTalkShare()};

    private ShareRegistry() {
    }

    public static ShareTarget getTargetByType(ShareType type) {
        return targets[type.ordinal()];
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
