/*
 * Maps the left leg's faces: 4x12 sides at y 52 and 4x4 top and bottom at y 48, with the front at
 * (20,52). A child passed in is drawn over it when preview renders children.
 */
package com.duowan.groundhog.mctools.skin.lib;

public class BodyPartLeftLeg extends BodyPart {
	
	public BodyPartLeftLeg()
	{
		super(BodyPartType.LEG_LEFT);
	}
	public BodyPartLeftLeg(BodyPart child) {
		super(BodyPartType.LEG_LEFT);
		addChild(child);
	}


	@Override
	public void setupCoords() {
		setupFace(FaceType.FRONT, 20, 52, 4, 12);
		setupFace(FaceType.LEFT, 24, 52, 4, 12);
		setupFace(FaceType.RIGHT, 16, 52, 4, 12);
		setupFace(FaceType.BACK, 28, 52, 4, 12);
		setupFace(FaceType.TOP, 20, 48, 4, 4);
		setupFace(FaceType.BOTTOM, 24, 48, 4, 4);
	}

}
