package com.norratia.android.server.model.sdk.metadata;

import com.a.a.n;
import com.a.a.p;
import com.a.a.r;
import com.a.a.u_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Converts MetadataFacet to and from JSON. The facet's type field decides whether each value is
 * written and read as a string, double or integer.
 */
final class MetadataFacetTypeAdapter extends u_2 {
    @Override
    public final void a(com.a.a.d.c writer, Object metadataFacet) throws IOException {
        writeFacet(writer, (MetadataFacet) metadataFacet);
    }

    @Override
    public final Object a(com.a.a.d.a_2 reader) {
        return parseFacet(reader);
    }

    /** Write a facet into JSON */
    public final void writeFacet(com.a.a.d.c writer, MetadataFacet facet) throws IOException {
        // A facet with no type cannot choose how to write its values, so neither a null facet nor
        // a typeless one gets any fields.
        if (null == facet || null == facet.type) {
            writer.f();
            return;
        }

        writer.d();
        writer.a("type").b(facet.type.name());
        writer.a("size").a(facet.size);
        writer.a("key").b(facet.key);

        // With no value list the object is closed at once, so the values key is left out rather
        // than written as an empty array.
        if (facet.values == null) {
            writer.e();
            return;
        }
        writer.a("values");
        writer.b();
        Iterator itr = facet.values.iterator();
        while (itr.hasNext()) {
            MetadataFacet.FacetValue value = (MetadataFacet.FacetValue) itr.next();
            writer.d();
            // Each value is cast by the facet type, so every value must be of that class or the
            // cast throws ClassCastException partway through the write.
            switch (facet.type) {
                case STRING:
                    writer.a("value").b((String)value.value);
                    break;
                case DOUBLE:
                    writer.a("value").a(((Double)value.value).doubleValue());
                    break;
                case INTEGER:
                    writer.a("value").a(((Integer)value.value).intValue());
                    break;
            }
            writer.a("count").a(value.count);
            writer.e();
        }
        writer.c();

        writer.e();
    }

    /** Read a facet from JSON */
    public final MetadataFacet parseFacet(com.a.a.d.a_2 reader) {
        p jsonElement = com.b.a.a_2.a(reader);

        MetadataFacet facet = null;
        // Input that is not a JSON object, or an object without type, yields null.
        if (jsonElement.i()) {
            r jsonObject = (r) jsonElement;
            if (jsonObject.a("type")) {
                MetadataType type;
                // An unknown type name returns null instead of passing the exception on.
                try {
                    type = MetadataType.valueOf(jsonObject.c("type").c());
                } catch (IllegalArgumentException e) {
                    return facet;
                }

                // Each switch below must list every type this adapter reads; otherwise facet or
                // its list stays null.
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
                // Absent size, key or values keep the defaults 0, null and null.
                if (jsonObject.a("size")) {
                    facet.size = jsonObject.c("size").f();
                }
                if (jsonObject.a("key")) {
                    facet.key = jsonObject.c("key").c();
                }
                if (jsonObject.a("values")) {
                    n valuesArray = jsonObject.d("values");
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
                    for (int i = 0; i < valuesArray.a(); ++i) {
                        r valueObject = valuesArray.a(i).l();
                        // Entries missing value or count are skipped, so values can be shorter
                        // than the JSON array.
                        if (valueObject.a("value") && valueObject.a("count")) {
                            switch (type) {
                                case STRING:
                                    ((List<MetadataFacet.FacetValue<String>>)facet.values)
                                        .add(new MetadataFacet.FacetValue<String>(
                                            valueObject.b("value").c(), valueObject.b("count").f()));
                                    break;
                                case DOUBLE:
                                    ((List<MetadataFacet.FacetValue<Double>>)facet.values)
                                        .add(new MetadataFacet.FacetValue<Double>(
                                            valueObject.b("value").d(), valueObject.b("count").f()));
                                    break;
                                case INTEGER:
                                    ((List<MetadataFacet.FacetValue<Integer>>)facet.values)
                                        .add(new MetadataFacet.FacetValue<Integer>(
                                            valueObject.b("value").f(), valueObject.b("count").f()));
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
