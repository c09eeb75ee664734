package com.selbezo.pesdk.archive.io.xml;

import android.content.res.XmlResourceParser;

import com.selbezo.pesdk.archive.material.Material;
import com.selbezo.pesdk.archive.material.MaterialKey;
import com.selbezo.pesdk.archive.material.MaterialType;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads an item data file into Material's maps. The file holds
 * {@code <type id="1" name="..."/>} pages and
 * {@code <material id="1" damage="0" name="..." type="1" kind="0" subtypes="false"/>} entries, where
 * type is the page and kind the recipe kind (Material.TYPE_*).
 */
public class MaterialLoader implements Runnable {
    private final XmlResourceParser parser;

    public MaterialLoader(XmlResourceParser parser) {
        this.parser = parser;
    }

    public void run() {
        try {
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    if ("type".equals(parser.getName())) {
                        int id = parser.getAttributeIntValue(null, "id", 0);
                        Material.materialTypeMaps.put(id, new MaterialType(id, parser.getAttributeValue(null, "name")));
                    } else if ("material".equals(parser.getName())) {
                        int id = parser.getAttributeIntValue(null, "id", 0);
                        short damage = (short) parser.getAttributeIntValue(null, "damage", 0);
                        int page = parser.getAttributeIntValue(null, "type", 0);
                        Material m = new Material(id, damage, parser.getAttributeValue(null, "name"),
                                parser.getAttributeIntValue(null, "kind", Material.TYPE_NONE),
                                parser.getAttributeBooleanValue(null, "subtypes", false));
                        Material.materialMap.put(new MaterialKey((short) id, damage), m);
                        List<Material> list = Material.materialTypeDataMaps.get(page);
                        if (list == null) {
                            list = new ArrayList<Material>();
                            Material.materialTypeDataMaps.put(page, list);
                        }
                        list.add(m);
                    }
                }
                event = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            parser.close();
        }
    }
}
