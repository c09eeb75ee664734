/*
 * Maps the left arm armor faces 16 pixels right of the BodyPartLeftArm faces, so the front is at
 * (52,52) against (36,52), and flags the part as armor.
 */
package com.duowan.groundhog.mctools.skin.lib;

public class BodyPartArmorLeftArm extends BodyPart{
	public BodyPartArmorLeftArm()
	{
		super(BodyPartType.ARMOR_ARM_LEFT);
	}
	@Override
	public void setupCoords() {
		setupFace(FaceType.FRONT, 52, 52, 4, 12);
		setupFace(FaceType.LEFT, 56, 52, 4, 12);
		setupFace(FaceType.RIGHT, 48, 52, 4, 12);
		setupFace(FaceType.BACK, 60, 52, 4, 12);
		setupFace(FaceType.TOP, 52, 48, 4, 4);
		setupFace(FaceType.BOTTOM, 56, 48, 4, 4);
		this.setIsArmor(true);
	}

}
