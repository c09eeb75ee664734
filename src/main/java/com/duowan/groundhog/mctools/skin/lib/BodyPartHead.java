/*
 * Maps the head's six 8x8 faces in the texture's top rows. The renderChildren assignment runs from
 * the base constructor, and a child is drawn only when preview is passed renderChildren true.
 */
package com.duowan.groundhog.mctools.skin.lib;

public class BodyPartHead extends BodyPart{
	public BodyPartHead()
	{
		super(BodyPartType.HEAD);
	}
	public BodyPartHead(BodyPart child) {
		super(BodyPartType.HEAD);
		addChild(child);
	}
	@Override
	public void setupCoords()
	{
		setupFace(FaceType.FRONT, 8, 8, 8, 8);
		setupFace(FaceType.RIGHT, 0, 8, 8, 8);
		setupFace(FaceType.LEFT, 16, 8, 8, 8);
		setupFace(FaceType.BACK, 24, 8, 8, 8);
		setupFace(FaceType.TOP, 8, 0, 8, 8);
		setupFace(FaceType.BOTTOM, 16, 0, 8, 8);
		renderChildren = false;
	}
}
