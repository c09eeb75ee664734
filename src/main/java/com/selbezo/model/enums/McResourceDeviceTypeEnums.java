/*
 * Maps the device type codes 1, 2, 4, 9 and 100 to display labels.
 */
package com.selbezo.model.enums;

/**
 * 常量：设备类型，1：安卓，2：苹果，9：PE通用，4：PC，100：全平台
 */
public enum McResourceDeviceTypeEnums {

	android(1, "安卓"), iphone(2, "苹果"), pc(4, "PC"), pe(9, "PE通用"), all(100, "全平台");

	private McResourceDeviceTypeEnums(int code, String name) {
		this.name = name;
		this.code = code;
	}

	private String name;
	private int code;

	/**
	 * Codes have gaps, so getName(9) returns the pe label while getName(3), which has no constant,
	 * returns null.
	 */
	public static String getName(int code) {
		for (McResourceDeviceTypeEnums temp : McResourceDeviceTypeEnums.values())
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
