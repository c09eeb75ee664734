/*
 * Maps the right leg armor faces: 4x12 sides at y 36, with the 4x4 top and bottom just above at y
 * 32, and flags the part as armor.
 */
package com.duowan.groundhog.mctools.skin.lib;

public class BodyPartArmorRightLeg extends BodyPart{
	public BodyPartArmorRightLeg()
	{
		super(BodyPartType.ARMOR_LEG_RIGHT);
	}
	@Override
	public void setupCoords() {
		setupFace(FaceType.FRONT, 4, 36, 4, 12);
		setupFace(FaceType.LEFT, 8, 36, 4, 12);
		setupFace(FaceType.RIGHT, 0, 36, 4, 12);
		setupFace(FaceType.BACK, 12, 36, 4, 12);
		setupFace(FaceType.TOP, 4, 32, 4, 4);
		setupFace(FaceType.BOTTOM, 8, 32, 4, 4);
		this.setIsArmor(true);
	}

}
