package com.norratia.android.server.model.sdk;

import com.norratia.android.NorratiaMetadata;

import java.util.List;

/** What UploadService needs to upload one recording; travels as JSON in the intent. */
public class UploadIntentModel {
    public String description;
    public String local_id;
    public String server_id;
    public String video_directory;
    public String video_hash;
    public String user_title;
    public boolean is_reshare;
    public boolean tampered;
    public boolean voice_enabled;
    public List<ShareModel> shares;
    public List<NorratiaMetadata> metadata;
}
