package com.norratia.android.server.model.sdk;

import com.norratia.android.server.model.sdk.metadata.MetadataFacet;

import java.util.List;

public class SearchVideosResultModel {
    public List<VideoModel> videos;
    public String next_page;
    public List<MetadataFacet> metadata_facets;
}
