/*
 * Maps first-level resource category codes, such as 754 for map and 340 for texture, to labels.
 */
package com.selbezo.model.enums;

/**
 * 常量：资源一级分类，754-地图，739-地图种子，817-地图种子->地貌，844=地图种子->特色，340-材质，586-材质清晰度，361：插件，
 */
public enum McResourceParentTypeEnums {

	Map(754, "地图"), Texture(340, "材质"), TextureClarity(586, "材质清晰度"), Script(361, "插件"), Seed(739, "地图种子"), SeedLandscape(817, "种子地貌"), SeedFeatures(844, "种子特色");

	private McResourceParentTypeEnums(int code, String name) {
		this.name = name;
		this.code = code;
	}

	private String name;
	private int code;

	/**
	 * Matches on code across the seven constants. getName(817) returns the SeedLandscape label,
	 * and a code such as 0 returns null.
	 */
	public static String getName(int code) {
		for (McResourceParentTypeEnums temp : McResourceParentTypeEnums.values())
		{
			if (temp.getCode() == code)
			{
				return temp.getName();
			}
		}
		return null;
	}

	public int getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
}
