package com.norratia.android.server.model.sdk.metadata;

public enum MetadataType {
    STRING, DOUBLE, INTEGER
}
