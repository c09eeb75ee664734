/*
 * Converts MetadataFilter objects to and from JSON for Gson, with write and read casting and
 * delegating to writeFilter and parseFilter. The type field decides both how value is written and
 * which Java type parseFilter reads it back as. parseFilter consumes one JSON element and returns
 * null when it is not an object, has no type, or names an unknown type.
 */
package com.norratia.android.server.model.sdk.metadata;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;

import java.io.IOException;

final class MetadataFilterTypeAdapter extends TypeAdapter {
    @Override
    public final void write(com.google.gson.stream.JsonWriter writer, Object metadataFilter) throws IOException {
        writeFilter(writer, (MetadataFilter) metadataFilter);
    }

    @Override
    public final Object read(com.google.gson.stream.JsonReader reader) {
        return parseFilter(reader);
    }

    /** Write a filter into JSON */
    public final void writeFilter(com.google.gson.stream.JsonWriter writer, MetadataFilter filter) throws IOException {
        // Without a type the value encoding is unknown, so such a filter is written as JSON null.
        if (null == filter || null == filter.type) {
            writer.nullValue();
            return;
        }

        writer.beginObject();
        writer.name("type").value(filter.type.name());
        // operator.name() needs a non-null operator; the field starts as EQ.
        writer.name("operator").value(filter.operator.name());
        writer.name("key").value(filter.key);
        switch (filter.type) {
            case STRING:
                // For STRING the value is cast, so it must be a String or null.
                writer.name("value").value((String)filter.value);
                break;
            case DOUBLE:
                // For DOUBLE and INTEGER the value is converted to its string form and parsed, so "2.5"
                // or 2.5 is written as the number 2.5. A non-numeric string throws NumberFormatException.
                writer.name("value").value(Double.parseDouble(String.valueOf(filter.value)));
                break;
            case INTEGER:
                writer.name("value").value(Integer.parseInt(String.valueOf(filter.value)));
                break;
        }

        writer.endObject();
    }

    /** Read a filter from JSON */
    public final MetadataFilter parseFilter(com.google.gson.stream.JsonReader reader) {
        JsonElement jsonElement = com.google.gson.JsonParser.parseReader(reader);

        MetadataFilter filter = null;
        if (jsonElement.isJsonObject()) {
            JsonObject jsonObject = (JsonObject) jsonElement;
            if (jsonObject.has("type")) {
                MetadataType type;
                try {
                    type = MetadataType.valueOf(jsonObject.get("type").getAsString());
                } catch (IllegalArgumentException e) {
                    return filter;
                }

                switch (type) {
                    case STRING:
                        filter = new MetadataFilter<String>();
                        break;
                    case DOUBLE:
                        filter = new MetadataFilter<Double>();
                        break;
                    case INTEGER:
                        filter = new MetadataFilter<Integer>();
                        break;
                }
                // Set once after the switch, since every branch needs the same type recorded.
                filter.type = type;

                if (jsonObject.has("operator")) {
                    // An absent operator keeps EQ; unlike type, an unrecognized operator name is
                    // not caught, so the IllegalArgumentException from valueOf leaves parseFilter.
                    filter.operator = MetadataOperator.valueOf(jsonObject.get("operator").getAsString());
                }
                if (jsonObject.has("key")) {
                    filter.key = jsonObject.get("key").getAsString();
                }
                if (jsonObject.has("value")) {
                    // The JSON value is converted with the getter for the declared type, so
                    // {"type":"INTEGER","value":"7"} still yields Integer 7, because getAsInt
                    // parses string primitives.
                    switch (type) {
                        case STRING:
                            filter.value = jsonObject.get("value").getAsString();
                            break;
                        case DOUBLE:
                            filter.value = jsonObject.get("value").getAsDouble();
                            break;
                        case INTEGER:
                            filter.value = jsonObject.get("value").getAsInt();
                            break;
                    }
                }
            }
        }

        return filter;
    }
}
