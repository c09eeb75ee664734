package com.norratia.android.server.model.sdk.metadata;

public enum MetadataOperator {
    EQ, NE, LT, LE, GT, GE
}
