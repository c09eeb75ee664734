/*
 * Filter condition of key, operator and typed value, defaulting to STRING and EQ, with a factory
 * for its Gson adapter.
 */
package com.norratia.android.server.model.sdk.metadata;

import com.google.gson.TypeAdapter;

public class MetadataFilter<T> {
    public MetadataType type = MetadataType.STRING;
    public MetadataOperator operator = MetadataOperator.EQ;
    public String key;
    public T value;

    public static TypeAdapter<MetadataFilter> newTypeAdapter() {
        return new MetadataFilterTypeAdapter();
    }
}
