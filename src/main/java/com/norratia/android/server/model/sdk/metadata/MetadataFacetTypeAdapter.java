/*
 * Converts MetadataFacet objects to and from JSON for Gson. write and read only cast and delegate
 * to writeFacet and parseFacet. writeFacet emits type, size and key and, when present, a values
 * array whose value field is written with the Java type chosen by facet.type. parseFacet parses
 * one whole JSON element, picks the generic type from its type field, and builds the values list
 * only from entries that carry both value and count. Input it cannot place yields null.
 */
package com.norratia.android.server.model.sdk.metadata;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class MetadataFacetTypeAdapter extends TypeAdapter {
    @Override
    public final void write(com.google.gson.stream.JsonWriter writer, Object metadataFacet) throws IOException {
        writeFacet(writer, (MetadataFacet) metadataFacet);
    }

    @Override
    public final Object read(com.google.gson.stream.JsonReader reader) {
        return parseFacet(reader);
    }

    /** Write a facet into JSON */
    public final void writeFacet(com.google.gson.stream.JsonWriter writer, MetadataFacet facet) throws IOException {
        // A null facet, or one with no type, is written as JSON null, because type decides how
        // each value is encoded.
        if (null == facet || null == facet.type) {
            writer.nullValue();
            return;
        }

        writer.beginObject();
        writer.name("type").value(facet.type.name());
        // size is written as stored, not derived from the values list, so it can differ from the
        // number of entries.
        writer.name("size").value(facet.size);
        writer.name("key").value(facet.key);

        // With no values list the values field is left out entirely, and parseFacet reads that
        // back as a null list rather than an empty one.
        if (facet.values == null) {
            writer.endObject();
            return;
        }
        writer.name("values");
        writer.beginArray();
        Iterator itr = facet.values.iterator();
        while (itr.hasNext()) {
            MetadataFacet.FacetValue value = (MetadataFacet.FacetValue) itr.next();
            writer.beginObject();
            // Each value is cast to the class matching facet.type; for an INTEGER facet holding
            // the pair (5, 3) this writes {"value":5,"count":3}.
            switch (facet.type) {
                case STRING:
                    writer.name("value").value((String)value.value);
                    break;
                case DOUBLE:
                    writer.name("value").value(((Double)value.value).doubleValue());
                    break;
                case INTEGER:
                    writer.name("value").value(((Integer)value.value).intValue());
                    break;
            }
            writer.name("count").value(value.count);
            writer.endObject();
        }
        writer.endArray();

        writer.endObject();
    }

    /** Read a facet from JSON */
    public final MetadataFacet parseFacet(com.google.gson.stream.JsonReader reader) {
        // parseReader consumes one complete JSON element from the stream, so a JSON null or a
        // primitive lands here and falls through to return null.
        JsonElement jsonElement = com.google.gson.JsonParser.parseReader(reader);

        MetadataFacet facet = null;
        if (jsonElement.isJsonObject()) {
            JsonObject jsonObject = (JsonObject) jsonElement;
            if (jsonObject.has("type")) {
                MetadataType type;
                try {
                    // An unrecognized type name makes valueOf throw, and null is returned instead
                    // of failing the whole read.
                    type = MetadataType.valueOf(jsonObject.get("type").getAsString());
                } catch (IllegalArgumentException e) {
                    return facet;
                }

                switch (type) {
                    case STRING:
                        facet = new MetadataFacet<String>();
                        facet.type = type;
                        break;
                    case DOUBLE:
                        facet = new MetadataFacet<Double>();
                        facet.type = type;
                        break;
                    case INTEGER:
                        facet = new MetadataFacet<Integer>();
                        facet.type = type;
                        break;
                }
                // Absent fields keep their defaults: size stays 0 and key stays null.
                if (jsonObject.has("size")) {
                    facet.size = jsonObject.get("size").getAsInt();
                }
                if (jsonObject.has("key")) {
                    facet.key = jsonObject.get("key").getAsString();
                }
                if (jsonObject.has("values")) {
                    // The list is created even for an empty array, so "values":[] reads back as an
                    // empty list.
                    JsonArray valuesArray = jsonObject.getAsJsonArray("values");
                    switch (type) {
                        case STRING:
                            facet.values = new ArrayList<MetadataFacet.FacetValue<String>>();
                            break;
                        case DOUBLE:
                            facet.values = new ArrayList<MetadataFacet.FacetValue<Double>>();
                            break;
                        case INTEGER:
                            facet.values = new ArrayList<MetadataFacet.FacetValue<Integer>>();
                            break;
                    }
                    for (int i = 0; i < valuesArray.size(); ++i) {
                        JsonObject valueObject = valuesArray.get(i).getAsJsonObject();
                        // Entries lacking value or count are skipped silently, so the list can be
                        // shorter than the array; for example
                        // [{"value":"a"},{"value":"b","count":2}] yields the single pair ("b", 2).
                        if (valueObject.has("value") && valueObject.has("count")) {
                            switch (type) {
                                case STRING:
                                    ((List<MetadataFacet.FacetValue<String>>)facet.values)
                                        .add(new MetadataFacet.FacetValue<String>(
                                            valueObject.getAsJsonPrimitive("value").getAsString(), valueObject.getAsJsonPrimitive("count").getAsInt()));
                                    break;
                                case DOUBLE:
                                    ((List<MetadataFacet.FacetValue<Double>>)facet.values)
                                        .add(new MetadataFacet.FacetValue<Double>(
                                            valueObject.getAsJsonPrimitive("value").getAsDouble(), valueObject.getAsJsonPrimitive("count").getAsInt()));
                                    break;
                                case INTEGER:
                                    ((List<MetadataFacet.FacetValue<Integer>>)facet.values)
                                        .add(new MetadataFacet.FacetValue<Integer>(
                                            valueObject.getAsJsonPrimitive("value").getAsInt(), valueObject.getAsJsonPrimitive("count").getAsInt()));
                                    break;
                            }
                        }
                    }
                }
            }
        }

        return facet;
    }
}
