/*
 * Maps the left arm's faces: 4x12 sides at y 52 and 4x4 top and bottom at y 48. The front sits at
 * (36,52), whereas BodyPartRightArm uses (44,20). A child passed in is drawn over it when preview
 * renders children.
 */
package com.duowan.groundhog.mctools.skin.lib;

public class BodyPartLeftArm  extends BodyPart {

	
	public BodyPartLeftArm()
	{
		super(BodyPartType.ARM_LEFT);
	}
	public BodyPartLeftArm(BodyPart child) {
		super(BodyPartType.ARM_LEFT);
		addChild(child);
	}
	
	
	@Override
	public void setupCoords() {
		setupFace(FaceType.FRONT, 36, 52, 4, 12);
		setupFace(FaceType.LEFT, 40, 52, 4, 12);
		setupFace(FaceType.RIGHT, 32, 52, 4, 12);
		setupFace(FaceType.BACK, 44, 52, 4, 12);
		setupFace(FaceType.TOP, 36, 48, 4, 4);
		setupFace(FaceType.BOTTOM, 40, 48, 4, 4);
	}

}
