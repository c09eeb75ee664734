/*
 * Maps the right arm armor faces 16 pixels below the BodyPartRightArm faces, so the front is at
 * (44,36) against (44,20), and flags the part as armor.
 */
package com.duowan.groundhog.mctools.skin.lib;

public class BodyPartArmorRightArm extends BodyPart{
	public BodyPartArmorRightArm()
	{
		super(BodyPartType.ARMOR_ARM_RIGHT);
	}
	
	@Override
	public void setupCoords() {
		setupFace(FaceType.FRONT, 44, 36, 4, 12);
		setupFace(FaceType.LEFT, 48, 36, 4, 12);
		setupFace(FaceType.RIGHT, 40, 36, 4, 12);
		setupFace(FaceType.BACK, 52, 36, 4, 12);
		setupFace(FaceType.TOP, 44, 32, 4, 4);
		setupFace(FaceType.BOTTOM, 48, 32, 4, 4);
		this.setIsArmor(true);
	}

}
