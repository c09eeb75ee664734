/*
 * Maps the body armor faces 16 pixels below the matching BodyPartBody faces, so the front is at
 * (20,36) against (20,20), and flags the part as armor.
 */
package com.duowan.groundhog.mctools.skin.lib;

public class BodyPartArmorBody extends BodyPart {
	public BodyPartArmorBody()
	{
		super(BodyPartType.ARMOR_BODY);
	}
	@Override
	public void setupCoords() {
		setupFace(FaceType.FRONT, 20, 36, 8, 12);
		setupFace(FaceType.LEFT, 16, 36, 4, 12);
		setupFace(FaceType.RIGHT, 28, 36, 4, 12);
		setupFace(FaceType.BACK, 32, 36, 8, 12);
		setupFace(FaceType.TOP, 20, 32, 8, 4);
		setupFace(FaceType.BOTTOM, 28, 32, 8, 4);
		setIsArmor(true);
	}
}
