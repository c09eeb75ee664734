package com.norratia.android.server.model.intents;

/** What ReplayActivity plays, sent as JSON in its "serialized" extra. */
public class ReplayVideoPlayerIntentModel {
    public String video_uri;
    public String voice_uri;
}
