/*
 * loadCommands fills a static, insertion-ordered map from group name to command entries, then
 * copies its keys into commandGroupNames. An empty "自定义" group is always inserted first. Groups
 * are read from XML only when McInstallInfoUtil.isNewerThan1104() returns true; otherwise that
 * empty group is the only one. Within the XML, each items element opens a group, and each later
 * item element is appended to it.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.command.CommandEntity;
import com.selbezo.pesdk.util.McInstallInfoUtil;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandLoader {
	public static Map<String, List<CommandEntity>> commandGroups = new LinkedHashMap<String, List<CommandEntity>>();
	public static String[] commandGroupNames;

	public static void loadCommands(Context context) {
		XmlResourceParser xmlParser = null;
		try {
			// After a first call the map holds at least "自定义", so every later call returns here
			// without reparsing.
			if (!commandGroups.isEmpty()) {
				return;
			}

			commandGroups.put("自定义", new ArrayList<CommandEntity>());

			if (McInstallInfoUtil.isNewerThan1104()) {
				xmlParser = context.getResources().getXml(R.xml.command_110);
			}
			if (xmlParser != null) {
				List<CommandEntity> commandList = null;
				do {
					// The name is read after advancing, so it belongs to the event just reached.
					int eventType = xmlParser.next();
					String eventName = xmlParser.getName();
					if (eventType == XmlPullParser.END_DOCUMENT) {
						break;
					} else if (xmlParser.getEventType() == XmlPullParser.START_TAG && eventName != null && eventName.equals("items")) {
						String groupName = xmlParser.getAttributeValue(null, "name");
						commandList = new ArrayList<CommandEntity>();
						// A repeated group name replaces the earlier list but keeps that key's
						// original place in the LinkedHashMap order.
						commandGroups.put(groupName, commandList);
					} else if (xmlParser.getEventType() == XmlPullParser.START_TAG && eventName != null && eventName.equals("item")) {
						String commandName = xmlParser.getAttributeValue(null, "name");
						String desc = xmlParser.getAttributeValue(null, "desc");
						String command = xmlParser.getAttributeValue(null, "commend");
						String type = xmlParser.getAttributeValue(null, "type");
						String defaultValue = xmlParser.getAttributeValue(null, "defalutValue");
						// getAttributeValue returns null for an absent attribute, so missing
						// fields reach CommandEntity as null.
						CommandEntity cmd = new CommandEntity(commandName, command, desc, type, "", defaultValue);
						commandList.add(cmd);
					}

				} while (true);
			}
			// The array follows the map's insertion order, with "自定义" at index 0.
			commandGroupNames = commandGroups.keySet().toArray(new String[commandGroups.size()]);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing in finally releases the parser after normal completion, the early return, or
			// a caught exception.
			if (xmlParser != null) {
				xmlParser.close();
			}
		}
	}
}
