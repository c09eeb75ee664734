package com.norratia.android.server.model.sdk.metadata;

import com.a.a.p;
import com.a.a.r;
import com.a.a.u_2;

import java.io.IOException;

/**
 * Converts MetadataFilter to and from JSON. The JSON form of value follows the filter type.
 */
final class MetadataFilterTypeAdapter extends u_2 {
    @Override
    public final void a(com.a.a.d.c writer, Object metadataFilter) throws IOException {
        writeFilter(writer, (MetadataFilter) metadataFilter);
    }

    @Override
    public final Object a(com.a.a.d.a_2 reader) {
        return parseFilter(reader);
    }

    /** Write a filter into JSON */
    public final void writeFilter(com.a.a.d.c writer, MetadataFilter filter) throws IOException {
        // Without a type, no fields are written.
        if (null == filter || null == filter.type) {
            writer.f();
            return;
        }

        writer.d();
        writer.a("type").b(filter.type.name());
        // operator must not be null here, since name() is called on it.
        writer.a("operator").b(filter.operator.name());
        writer.a("key").b(filter.key);
        switch (filter.type) {
            case STRING:
                writer.a("value").b((String)filter.value);
                break;
            case DOUBLE:
                // For DOUBLE and INTEGER the value is cast to String and parsed, so "2.5" is
                // written as the number 2.5. A non-numeric string throws NumberFormatException.
                writer.a("value").a(Double.parseDouble((String)filter.value));
                break;
            case INTEGER:
                writer.a("value").a(Integer.parseInt((String)filter.value));
                break;
        }

        writer.e();
    }

    /** Read a filter from JSON */
    public final MetadataFilter parseFilter(com.a.a.d.a_2 reader) {
        p jsonElement = com.b.a.a_2.a(reader);

        MetadataFilter filter = null;
        if (jsonElement.i()) {
            r jsonObject = (r) jsonElement;
            if (jsonObject.a("type")) {
                MetadataType type;
                try {
                    // An unknown type name returns null.
                    type = MetadataType.valueOf(jsonObject.c("type").c());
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
                filter.type = type;

                if (jsonObject.a("operator")) {
                    // Unlike type, an unknown operator name is not caught here, so
                    // IllegalArgumentException propagates to the caller.
                    filter.operator = MetadataOperator.valueOf(jsonObject.c("operator").c());
                }
                if (jsonObject.a("key")) {
                    filter.key = jsonObject.c("key").c();
                }
                if (jsonObject.a("value")) {
                    switch (type) {
                        case STRING:
                            filter.value = jsonObject.c("value").c();
                            break;
                        case DOUBLE:
                            filter.value = jsonObject.c("value").d();
                            break;
                        case INTEGER:
                            filter.value = jsonObject.c("value").f();
                            break;
                    }
                }
            }
        }

        return filter;
    }
}
