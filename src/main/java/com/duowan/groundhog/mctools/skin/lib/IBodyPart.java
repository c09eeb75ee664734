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
}
