package com.selbezo.pesdk.mcfloat.func;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.selbezo.pesdk.R;
import com.selbezo.pesdk.mcfloat.model.EnchantItem;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Enchantment tables, read once from three xml resources:
 * enchant_data holds {@code <enchant id="0" name="protection" chName="..." level="4"/>} (level is
 * the highest normal level), enchant_list the enchantable items
 * {@code <item id="298" name="..." chName="..."/>}, and item_enchant_data which enchantments an
 * item takes, {@code <item id="298" enchants="0,1,2"/>}.
 */
public class DtEnchant {
    public static Map<Short, EnchantItem> enchantItems = new LinkedHashMap<Short, EnchantItem>();
    public static List<EnchantItem> enchantDataList = new ArrayList<EnchantItem>();
    public static List<EnchantItem> enchantList = new ArrayList<EnchantItem>();
    private static Map<Short, List<EnchantItem>> itemEnchants = new HashMap<Short, List<EnchantItem>>();

    public static synchronized void loadAll(Context context) {
        if (!enchantDataList.isEmpty()) {
            return;
        }
        for (EnchantItem item : readItems(context.getResources().getXml(R.xml.enchant_data), "enchant")) {
            enchantItems.put(item.id, item);
            enchantDataList.add(item);
        }
        enchantList.addAll(readItems(context.getResources().getXml(R.xml.enchant_list), "item"));
        XmlResourceParser parser = context.getResources().getXml(R.xml.item_enchant_data);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    List<EnchantItem> list = new ArrayList<EnchantItem>();
                    String ids = parser.getAttributeValue(null, "enchants");
                    for (String id : ids == null ? new String[0] : ids.split(",")) {
                        EnchantItem enchant = enchantItems.get(Short.valueOf(id.trim()));
                        if (enchant != null) {
                            list.add(enchant);
                        }
                    }
                    itemEnchants.put((short) parser.getAttributeIntValue(null, "id", -1), list);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            parser.close();
        }
    }

    private static List<EnchantItem> readItems(XmlResourceParser parser, String tag) {
        List<EnchantItem> list = new ArrayList<EnchantItem>();
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && tag.equals(parser.getName())) {
                    EnchantItem item = new EnchantItem();
                    item.id = (short) parser.getAttributeIntValue(null, "id", -1);
                    item.name = parser.getAttributeValue(null, "name");
                    item.chName = parser.getAttributeValue(null, "chName");
                    item.level = (short) parser.getAttributeIntValue(null, "level", 1);
                    list.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            parser.close();
        }
        return list;
    }

    /** The enchantments the item takes; an item not in the table gets an empty list. */
    public static List<EnchantItem> getEnchantDataByItemId(Short itemId) {
        List<EnchantItem> list = itemEnchants.get(itemId);
        return list == null ? new ArrayList<EnchantItem>() : list;
    }

    /**
     * Names a stored "id, level, id, level" list, e.g. "0, 3, 34, 2" gives "保护 3 耐久 2" (with the
     * enchantments' chName). Unknown ids are left out.
     */
    public static String getEnchantItemName(String enchants) {
        StringBuilder sb = new StringBuilder();
        String[] parts = enchants.split(",");
        for (int i = 0; i + 1 < parts.length; i += 2) {
            try {
                EnchantItem item = enchantItems.get(Short.valueOf(parts[i].trim()));
                if (item != null) {
                    if (sb.length() > 0) {
                        sb.append(' ');
                    }
                    sb.append(item.chName != null ? item.chName : item.name).append(' ').append(parts[i + 1].trim());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
