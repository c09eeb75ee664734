/*
 * Maps the left leg armor faces 16 pixels left of the BodyPartLeftLeg faces, so the front is at
 * (4,52) against (20,52), and flags the part as armor.
 */
package com.duowan.groundhog.mctools.skin.lib;

public class BodyPartArmorLeftLeg extends BodyPart{
	public BodyPartArmorLeftLeg()
	{
		super(BodyPartType.ARMOR_LEG_LEFT);
	}
	
	@Override
	public void setupCoords() {
		setupFace(FaceType.FRONT, 4, 52, 4, 12);
		setupFace(FaceType.LEFT, 8, 52, 4, 12);
		setupFace(FaceType.RIGHT, 0, 52, 4, 12);
		setupFace(FaceType.BACK, 12, 52, 4, 12);
		setupFace(FaceType.TOP, 4, 48, 4, 4);
		setupFace(FaceType.BOTTOM, 8, 48, 4, 4);
		this.setIsArmor(true);
	}
}
