/*
 * Maps the right arm's faces: 4x12 sides at y 20 and 4x4 top and bottom at y 16, with the front at
 * (44,20). A child passed in is drawn over it when preview renders children.
 */
package com.duowan.groundhog.mctools.skin.lib;

public class BodyPartRightArm extends BodyPart{
	public BodyPartRightArm()
	{
		super(BodyPartType.ARM_RIGHT);
	}
	public BodyPartRightArm(BodyPart child) {
		super(BodyPartType.ARM_RIGHT);
		addChild(child);
	}
	
	
	@Override
	public void setupCoords() {
		setupFace(FaceType.FRONT, 44, 20, 4, 12);
		setupFace(FaceType.LEFT, 48, 20, 4, 12);
		setupFace(FaceType.RIGHT, 40, 20, 4, 12);
		setupFace(FaceType.BACK, 52, 20, 4, 12);
		setupFace(FaceType.TOP, 44, 16, 4, 4);
		setupFace(FaceType.BOTTOM, 48, 16, 4, 4);
	}

}
