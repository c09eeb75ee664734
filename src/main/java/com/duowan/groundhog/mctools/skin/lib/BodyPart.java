/*
 * Base for skin body parts. Each subclass lists, in setupCoords, the pixel rectangles of its six
 * faces in the skin texture. preview cuts one of those faces out of a skin bitmap, optionally
 * mirrors it, overlays the same face of child parts, then scales and outlines it. Subclass
 * constructors attach children through addChild, and preview draws them only when asked to render
 * children.
 */
package com.duowan.groundhog.mctools.skin.lib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class BodyPart implements IBodyPart {
	public static final String LOG_TAG = "BodyPart";
	
	public boolean isArmor;
	public  BodyPartType type; 
	/**
	 * Filled by setupFace in call order; getFace returns the first face of the requested type, or
	 * null.
	 */
	List<Face> faces = new ArrayList<Face>();
	public boolean renderChildren = false;
	
	
	private List<BodyPart> children = new ArrayList<BodyPart>();
	
	/**
	 * setupCoords runs inside this constructor, so a subclass override executes before the
	 * subclass constructor body, and any child is added only afterwards.
	 */
	public BodyPart(BodyPartType type) {
		this.type = type;
		this.setupCoords();
	}
	/**
	 * @param type the face type this face is
	 * @param x starting X pixel to read in
	 * @param y starting Y pixel to read in
	 * @param w pixel width
	 * @param h pixel height
	 */
	public  void setupFace(FaceType type, int x, int y, int w, int h) {
		Face f = new Face(type,x,y,w,h);
		this.faces.add(f);

	}
	
	public  void addChild(BodyPart child) {
		if(child!=null) this.children.add(child);
	}

	public  List<BodyPart> getChildren() {
		return children;
	}
	
	public  Face getFace(FaceType type) {
		for(Face face : this.faces) 
			if(face.getType() == type)
				return face;		
		return null;
	}
	
	public  List<Face> getFaces() {
		return faces;
	}
	
	/**
	 * Counts faces only for HEAD, BODY and LEG_RIGHT parts; other parts give 0. Summed over those
	 * three parts for FRONT, this gives 8+12+12=32.
	 */
	public  int getMaxHeight(FaceType typeFace){
		int total = 0;
		for (Face face : this.faces) {
			if(face.getType() == typeFace) {
				if(this.type==BodyPartType.HEAD || this.type==BodyPartType.BODY || this.type==BodyPartType.LEG_RIGHT) {
					total += face.getH();
				}
			}
		}
		
		return total;
	}
	
	/**
	 * Counts only ARM_RIGHT and LEG_RIGHT, doubling FRONT and BACK widths, so a 4-wide right-arm
	 * front gives 8.
	 */
	public  int getMaxWidth(FaceType typeFace){
		int total = 0;
		for (Face face : this.faces) {			
			if(face.getType() == typeFace) {
				if(this.type==BodyPartType.ARM_RIGHT||this.type==BodyPartType.LEG_RIGHT) 
				{
					total += face.getW();					
					if(face.getType() == FaceType.FRONT || face.getType() == FaceType.BACK) total += face.getW();
					
				}
			}
		}
		return total;
	}
	
	public  BodyPartType getType() {
		return type;
	}
	
	public  boolean isArmor() {
		return isArmor;
	}	
	
	public  boolean isRenderChildren() {
		return renderChildren;
	}	
	
	@Override
	public  Bitmap preview(Bitmap skin, int expand, FaceType faceType, boolean flipX, boolean flipY) {
		return preview(skin, expand, faceType, flipX, flipY, false, false);
	}
	
	@Override
	public  Bitmap preview(Bitmap skin, int expand, FaceType faceType, boolean flipX, boolean flipY, boolean renderChildren, boolean renderBoundary) {
		// A height of 32 marks an unmigrated skin, so null is returned.
		if(skin.getHeight() == 32) // Skin not converted
		{
			Log.v("SkinStudio", "Warning!  The skin file attempted to preview() is still 32 tall!  Migration has not happened...");
			return null;
		}
		
		Face face = getFace(faceType);
		if(face==null)
		{
			Log.d(LOG_TAG,"no face for type="+faceType);
		}
		
		// A scale of -1 on a flipped axis mirrors the cut region; children are cut with the same
		// matrix.
		Matrix matrix = null;
		if(flipX||flipY)
		{
			//mirror the image
			int xv = flipX? -1:1;
			int yv = flipY?-1:1;
			matrix = new Matrix();
			matrix.setScale(xv, yv);
			matrix.postTranslate(skin.getWidth(), 0);
		}
		
		Bitmap previewBitmap = Bitmap.createBitmap(skin, face.x, face.y,face.w, face.h,matrix,false);
		Canvas canvas = new Canvas(previewBitmap);
		// Each child's matching face is drawn at (0,0) over the parent's copy, before scaling.
		if(renderChildren&&children!=null&&children.size()>=1){
			// Draw children onto this one... 
			for (BodyPart bp : children) {
				Face childFace = bp.getFace(faceType);
				
				Bitmap childFace_bm = Bitmap.createBitmap(skin, childFace.x, childFace.y, childFace.w, childFace.h,matrix,false);
				canvas.drawBitmap(childFace_bm, 0, 0, null);
			}
		}
		
		// The face is scaled by expand, so an 8x8 head front with expand 20 becomes 160x160; the
		// canvas is rebuilt for the new bitmap.
		if(expand!=1.0f)
		{
			
			previewBitmap = Bitmap.createScaledBitmap(previewBitmap, face.w*expand, face.h*expand,false);
			canvas = new Canvas(previewBitmap);
		}
		
		if(renderBoundary)
		{
			Paint paint = new Paint();
			paint.setColor(Color.parseColor("#cccccc"));
			paint.setStrokeWidth(2);
			paint.setStyle(Paint.Style.STROKE);
			// The outline follows the edges of the scaled bitmap, one pixel inside its size.
			Rect rect = new Rect(0,0,face.w*expand-1,face.h*expand-1);
			canvas.drawRect(rect, paint);
		}
		
		return previewBitmap;
	}

	public void setChildren(List<BodyPart> children) {
		this.children = children;
	}
	public void setFaces(List<Face> faces) {
		this.faces = faces;
	}
	public void setIsArmor(boolean isArmor) {
		this.isArmor = isArmor;
	}
	public void setRenderChildren(boolean renderChildren) {
		this.renderChildren = renderChildren;
	}
	public void setType(BodyPartType type) {
		this.type = type;
	}
	
	
}
