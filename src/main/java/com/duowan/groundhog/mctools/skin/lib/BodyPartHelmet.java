/*
 * Maps the helmet's six 8x8 faces 32 pixels right of the BodyPartHead faces, so the front is at
 * (40,8) against (8,8), and flags the part as armor.
 */
package com.duowan.groundhog.mctools.skin.lib;

public class BodyPartHelmet extends BodyPart {
	public BodyPartHelmet()
	{
		super(BodyPartType.HELMET);
	}
	
	@Override
	public void setupCoords() {
		setupFace(FaceType.FRONT, 40, 8, 8, 8);
		setupFace(FaceType.RIGHT, 32, 8, 8, 8);
		setupFace(FaceType.LEFT, 48, 8, 8, 8);
		setupFace(FaceType.BACK, 56, 8, 8, 8);
		setupFace(FaceType.TOP, 40, 0, 8, 8);
		setupFace(FaceType.BOTTOM, 48, 0, 8, 8);
		this.setIsArmor(true);
	}

}
