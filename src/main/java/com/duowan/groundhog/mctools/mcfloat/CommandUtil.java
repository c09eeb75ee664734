/*
 * Builds a static command catalogue grouped by category and loads it once from an XML resource.
 * The "自定义" group with an empty list is inserted first. Each items element then opens a new group,
 * and the item elements after it are added to that group. keyList copies the map's keys in
 * insertion order for index-based lookup.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.command.CommandEntity;
import com.selbezo.pesdk.util.McInstallInfoUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandUtil {

    public static Map<String, List<CommandEntity>> commandEntityMap=new LinkedHashMap<>();
    public static String[] keyList;

    public static void parserCommandXml(Context context) {
        // Loading runs only while the map is empty. Later calls return at once and leave both the
        // map and keyList as they are.
        if (commandEntityMap.isEmpty()) {
            XmlResourceParser xmlParser =null;

            commandEntityMap.put("自定义",new ArrayList());

            try {
                // If this check is false, xmlParser stays null and the catalogue keeps only the
                // first group.
                if(McInstallInfoUtil.isNewerThan1104()){
                    xmlParser= context.getResources().getXml(R.xml.command_110);
                }

                if (xmlParser != null) {
                    List<CommandEntity> cmdList = null;
                    while (xmlParser.next() != XmlResourceParser.END_DOCUMENT) {
                        String xmlElemtName = xmlParser.getName();
                        if (xmlParser.getEventType() == XmlResourceParser.START_TAG && xmlElemtName != null && xmlElemtName.equals("items")) {
                            String typeName = xmlParser.getAttributeValue(null, "name");
                            cmdList = new ArrayList<CommandEntity>();
                            commandEntityMap.put(typeName, cmdList);
                        } else if (xmlParser.getEventType() == XmlResourceParser.START_TAG && xmlElemtName != null && xmlElemtName.equals("item")) {
                            String name = xmlParser.getAttributeValue(null, "name");
                            String desc = xmlParser.getAttributeValue(null, "desc");
                            String command = xmlParser.getAttributeValue(null, "commend");
                            String type = xmlParser.getAttributeValue(null, "type");
                            String defalutValue = xmlParser.getAttributeValue(null, "defalutValue");
                            CommandEntity entity = new CommandEntity(name, command, desc, type, "", defalutValue);
                            // cmdList refers to the list of the most recent items element. An item
                            // that comes before any items element throws here, and the catch below
                            // handles it.
                            cmdList.add(entity);
                        }

                    }
                }

                // Reached only if parsing finishes without an exception. Keys follow insertion
                // order: "自定义" first, then the items names in document order.
                keyList=commandEntityMap.keySet().toArray(new String[commandEntityMap.size()]);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (xmlParser != null) {
                    // Sits in finally so the parser is also released when parsing fails.
                    xmlParser.close();
                }
            }
        }
    }
}
