package com.selbezo.pesdk.mcfloat.func;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.selbezo.pesdk.R;
import com.selbezo.pesdk.mcfloat.model.PotionItem;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Potion effects, read once from the potion_list xml resource:
 * {@code <potion id="1" key="speed" name="..." level="1" type="0" drw="potion_speed"/>}; type 0 is
 * a gain effect, 1 a negative one. enchantItems maps each effect id to its entry.
 */
public class DtPotion {
    public static Map<Integer, PotionItem> enchantItems = new LinkedHashMap<Integer, PotionItem>();
    public static List<PotionItem> gainList = new ArrayList<PotionItem>();
    public static List<PotionItem> negativeList = new ArrayList<PotionItem>();

    public static synchronized void loadDtPotionList(Context context) {
        if (!enchantItems.isEmpty()) {
            return;
        }
        XmlResourceParser parser = context.getResources().getXml(R.xml.potion_list);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "potion".equals(parser.getName())) {
                    PotionItem item = new PotionItem();
                    item.id = parser.getAttributeIntValue(null, "id", 0);
                    item.key = parser.getAttributeValue(null, "key");
                    item.name = parser.getAttributeValue(null, "name");
                    item.level = parser.getAttributeIntValue(null, "level", 1);
                    item.type = parser.getAttributeIntValue(null, "type", 0);
                    item.drwPath = parser.getAttributeValue(null, "drw");
                    enchantItems.put(item.id, item);
                    (item.type == 0 ? gainList : negativeList).add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            parser.close();
        }
    }
}
