package com.duowan.groundhog.mctools.skin.lib;

/*
 * Interface for defining a BodyPart of the player including
 * his head, body, arms and legs.
 */
public interface IBodyPart {
	/*
	 * Sets up the coords of the given body part, as Minecraft's skin
	 * has set points for each face.
	 */
	void setupCoords();
	android.graphics.Bitmap preview(android.graphics.Bitmap skin, int expand, FaceType faceType, boolean flipX, boolean flipY);
	android.graphics.Bitmap preview(android.graphics.Bitmap skin, int expand, FaceType faceType, boolean flipX, boolean flipY, boolean renderChildren, boolean renderBoundary);
}
