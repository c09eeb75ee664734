package com.norratia.android.server.model.sdk;

import com.norratia.android.server.model.sdk.metadata.MetadataFilter;

import java.util.List;

public class VideoMetadataFilterListModel {
    public List<MetadataFilter> api_metadata_model;
}
