/*
 * Maps between a definition type index from 0 to 3, four display labels and four request codes.
 * geDefinitionName gives the label for an index, and getCurrentDefinition(int) gives the code.
 * getCurrentDefinition(String) maps a label to a code. getDefinitionType accepts either a label or
 * a code and returns the index, while putExtraDefinition accepts only codes. Blank or unknown
 * input falls back to the type-0 value in every method.
 */
package com.duowan.groundhog.mctools.activity.web.service;

import com.selbezo.model.entity.StringUtil;

public class Utils {
	public static String geDefinitionName(int definitionType) {
		// Any index outside 0–3, such as -1 or 4, returns the type-0 label.
		String definition = "流畅";
		switch (definitionType) {
			case 0:
				definition = "流畅";
				break;
			case 1:
				definition = "标清";
				break;
			case 2:
				definition = "高清";
				break;
			case 3:
				definition = "原画";
				break;
		}
		return definition;
	}

	public static String getCurrentDefinition(int definitionType) {
		String definition = "350";
		switch (definitionType) {
			case 0:
				definition = "350";
				break;
			case 1:
				definition = "1000";
				break;
			case 2:
				definition = "1300";
				break;
			case 3:
				definition = "yuanhua";
				break;
		}
		return definition;
	}

	/**
	 * Blank input or an unknown label returns "350", the type-0 code.
	 */
	public static String getCurrentDefinition(String definition) {
		String currentDefinition = "350";
		if (!StringUtil.isBlank(definition)) {
			if (definition.equals("流畅")) {
				currentDefinition = "350";
			} else if (definition.equals("标清")) {
				currentDefinition = "1000";
			} else if (definition.equals("高清")) {
				currentDefinition = "1300";
			} else if (definition.equals("原画")) {
				currentDefinition = "yuanhua";
			}
		}

		return currentDefinition;
	}

	public static int getDefinitionType(String definition) {
		int currentDefinition = 0;
		// Blank text, "350", the type-0 label and unrecognised text all give 0. For example,
		// "1300" gives 2.
		if (!StringUtil.isBlank(definition) && !definition.equals("350") && !definition.equals("流畅")) {
			if (definition.equals("1000") || definition.equals("标清")) {
				currentDefinition = 1;
			} else if (definition.equals("1300") || definition.equals("高清")) {
				currentDefinition = 2;
			} else if (definition.equals("yuanhua") || definition.equals("原画")) {
				currentDefinition = 3;
			}
		}

		return currentDefinition;
	}

	/**
	 * Unlike getDefinitionType, labels are not recognised here, so the type-2 label gives 0.
	 */
	public static int putExtraDefinition(String definition) {
		int currentDefinition = 0;
		if (!StringUtil.isBlank(definition) && !definition.equals("350")) {
			if (definition.equals("1000")) {
				currentDefinition = 1;
			} else if (definition.equals("1300")) {
				currentDefinition = 2;
			} else if (definition.equals("yuanhua")) {
				currentDefinition = 3;
			}
		}

		return currentDefinition;
	}
}
