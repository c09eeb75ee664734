/*
 * Data holder for one facet: a key, a value type, a size and a list of value/count pairs, with
 * newTypeAdapter supplying the Gson adapter that reads and writes it as JSON.
 */
package com.norratia.android.server.model.sdk.metadata;

import com.google.gson.TypeAdapter;

import java.util.List;

public class MetadataFacet<T> {
    public static class FacetValue<T> {
        public T value;
        public int count;
        public FacetValue(T value, int count) {
            this.value = value;
            this.count = count;
        }
    }

    public String key;
    public List<FacetValue<T>> values;
    public MetadataType type = MetadataType.STRING;
    public int size = 0;
    public static TypeAdapter<MetadataFacet> newTypeAdapter() {
        return new MetadataFacetTypeAdapter();
    }
}
