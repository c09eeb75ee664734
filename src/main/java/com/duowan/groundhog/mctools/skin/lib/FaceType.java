/*
 * Names the six faces of a body part and lets a caller step around the four side faces in either
 * direction.
 */
package com.duowan.groundhog.mctools.skin.lib;

public enum FaceType {
   FRONT(0),
   LEFT(1),
   RIGHT(2),
   TOP(3),
   BOTTOM(4),
   BACK(5);
   
   private Integer code = 0;

   private FaceType(Integer code) {
	  this.code = code;
   }
   
   /**
    * Clockwise goes FRONT, RIGHT, BACK, LEFT and back to FRONT; counter-clockwise runs the other
    * way. TOP, BOTTOM and null match no branch and yield FRONT.
    */
   public static FaceType next(FaceType type, boolean clockwise) {
	  if (clockwise) {
		  if (type == FaceType.FRONT) { return FaceType.RIGHT; }
		  if (type == FaceType.RIGHT) { return FaceType.BACK; }
		  if (type == FaceType.BACK) { return FaceType.LEFT; }
		  if (type == FaceType.LEFT) { return FaceType.FRONT; }
	  } else {
		  if (type == FaceType.FRONT) { return FaceType.LEFT; }
		  if (type == FaceType.LEFT) { return FaceType.BACK; }
		  if (type == FaceType.BACK) { return FaceType.RIGHT; }
		  if (type == FaceType.RIGHT) { return FaceType.FRONT; }
	  }
	  return FaceType.FRONT;
   }
}
