/*
 * Maps the torso's six faces: 8x12 front and back, 4x12 sides, and 8x4 top and bottom. The second
 * constructor attaches a child whose matching face preview can draw over the torso.
 */
package com.duowan.groundhog.mctools.skin.lib;

public class BodyPartBody extends BodyPart{
	public BodyPartBody()
	{
		super(BodyPartType.BODY);
	}
	public BodyPartBody(BodyPart child) {
		super(BodyPartType.BODY);
		addChild(child);
	}
	@Override
	public void setupCoords() {
		setupFace(FaceType.FRONT, 20, 20, 8, 12);
		setupFace(FaceType.LEFT, 16, 20, 4, 12);
		setupFace(FaceType.RIGHT, 28, 20, 4, 12);
		setupFace(FaceType.BACK, 32, 20, 8, 12);
		setupFace(FaceType.TOP, 20, 16, 8, 4);
		setupFace(FaceType.BOTTOM, 28, 16, 8, 4);
	}
}
