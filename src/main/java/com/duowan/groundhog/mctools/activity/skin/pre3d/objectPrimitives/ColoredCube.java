/*
 * Builds a box centred on the origin as six separately coloured quads for a ModelNode. The
 * constructor stores the three extents and a six-entry colour array, falling back to a fixed
 * palette when none is given, then calls buildFaces once. buildFaces halves each extent, adds four
 * vertices per face carrying that face's colour, and hands each group of four to
 * BitmapLoader.addQuad. The geometry is generated only in the constructor, so the stored extents
 * and colours have no further effect once it returns.
 */
package com.duowan.groundhog.mctools.activity.skin.pre3d.objectPrimitives;

import com.duowan.groundhog.mctools.activity.skin.pre3d.BitmapLoader;
import com.duowan.groundhog.mctools.activity.skin.pre3d.core.ModelNode;
import com.duowan.groundhog.mctools.activity.skin.pre3d.vos.RgbaColor;

public class ColoredCube extends ModelNode{	
	private float width;
	private float height;
	private float depth;
	/**
	 * Indexed by face in the order buildFaces uses: 0 is +z, 1 is +x, 2 is -z, 3 is -x, 4 is +y
	 * and 5 is -y.
	 */
	private RgbaColor[] faceColors;
	
	/**
	 * A caller-supplied array must hold at least six non-null colours, since buildFaces reads
	 * indexes 0 to 5 and dereferences each; a shorter array throws ArrayIndexOutOfBoundsException
	 * during construction.
	 */
	public ColoredCube(float width,float height,float depth,RgbaColor[] faceColors,Boolean buildTop,Boolean buildMid,Boolean buildBottom) {
		// 24 equals the vertices buildFaces adds (six faces of four), and 12 is two for each of
		// the six quads.
		super(24, 12, buildTop, buildMid, buildBottom);
		this.width = width;
		this.height = height;
		this.depth = depth;
		
		if(faceColors != null){
			this.faceColors = faceColors;
		}else{
			// The default palette gives each face a distinct, fully opaque colour (alpha 255), so
			// faces can be told apart without a caller palette.
			this.faceColors = new RgbaColor[6];
			this.faceColors[0] = new RgbaColor(255,0,0,255);
			this.faceColors[1] = new RgbaColor(0,255,0,255);
			this.faceColors[2] = new RgbaColor(0,0,255,255);
			this.faceColors[3] = new RgbaColor(255,255,0,255);
			this.faceColors[4] = new RgbaColor(0,255,255,255);
			this.faceColors[5] = new RgbaColor(255,0,255,255);
		}
		// Must stay after the field assignments above, because buildFaces reads the extents and
		// faceColors.
		buildFaces();
	}
	
	/**
	 * Shorthand that uses the default palette and sets all three build flags to true.
	 */
	public ColoredCube(float width,float height,float depth){
		this(width,height,depth,null,true,true,true);
	}
	
	private void buildFaces() {
 		// Halving keeps the box centred: width 2, height 4 and depth 6 give corners from
 		// (-1,-2,-3) to (1,2,3).
 		float halfWidth = this.width / 2;
		float halfHeight = this.height / 2;
		float halfDepth = this.depth / 2;
		//z正
		short v1 = getVertices().addVertex(-halfWidth, halfHeight, halfDepth, 0,0,0,0, 1, faceColors[0].red,faceColors[0].green,faceColors[0].blue, faceColors[0].alpha);
		// Corners are not shared between faces: each face adds its own four copies, listed in turn
		// around the face, so every copy can carry that face's colour and outward direction (here
		// 0,0,1, after the 0/1 texture pair).
		short v2 = getVertices().addVertex(halfWidth, halfHeight, halfDepth, 1,0,0,0, 1, faceColors[0].red,faceColors[0].green,faceColors[0].blue, faceColors[0].alpha);
		short v3 = getVertices().addVertex(halfWidth, -halfHeight, halfDepth, 1,1,0,0, 1, faceColors[0].red,faceColors[0].green,faceColors[0].blue, faceColors[0].alpha);
		short v4 = getVertices().addVertex(-halfWidth, -halfHeight, halfDepth, 0,1,0,0, 1, faceColors[0].red,faceColors[0].green,faceColors[0].blue, faceColors[0].alpha);
		BitmapLoader.addQuad(this, v1, v2, v3, v4);
		
		//x正
		v1 = getVertices().addVertex(halfWidth, halfHeight, halfDepth, 0,0,1,0, 0, faceColors[1].red,faceColors[1].green,faceColors[1].blue, faceColors[1].alpha);
		// The second face uses faceColors[1] and direction (1,0,0). Its first corner has the same
		// position as the +z face's second corner but is added as a new vertex.
		v2 = getVertices().addVertex(halfWidth, halfHeight, -halfDepth, 1,0,1,0, 0, faceColors[1].red,faceColors[1].green,faceColors[1].blue, faceColors[1].alpha);
		v3 = getVertices().addVertex(halfWidth, -halfHeight, -halfDepth, 1,1,1,0, 0, faceColors[1].red,faceColors[1].green,faceColors[1].blue, faceColors[1].alpha);
		v4 = getVertices().addVertex(halfWidth, -halfHeight, halfDepth, 0,1,1,0, 0, faceColors[1].red,faceColors[1].green,faceColors[1].blue, faceColors[1].alpha);
		BitmapLoader.addQuad(this, v1, v2, v3, v4);
		
		//z负
		v1 = getVertices().addVertex(halfWidth, halfHeight, -halfDepth, 0,0,0,0, -1, faceColors[2].red,faceColors[2].green,faceColors[2].blue, faceColors[2].alpha);
		v2 = getVertices().addVertex(-halfWidth, halfHeight, -halfDepth, 1,0,0,0, -1, faceColors[2].red,faceColors[2].green,faceColors[2].blue, faceColors[2].alpha);
		v3 = getVertices().addVertex(-halfWidth, -halfHeight, -halfDepth, 1,1,0,0, -1, faceColors[2].red,faceColors[2].green,faceColors[2].blue, faceColors[2].alpha);
		v4 = getVertices().addVertex(halfWidth, -halfHeight, -halfDepth, 0,1,0,0, -1, faceColors[2].red,faceColors[2].green,faceColors[2].blue, faceColors[2].alpha);
		BitmapLoader.addQuad(this, v1, v2, v3, v4);
		
		//x负
		v1 = getVertices().addVertex(-halfWidth, halfHeight, -halfDepth, 0,0,-1,0, 0, faceColors[3].red,faceColors[3].green,faceColors[3].blue, faceColors[3].alpha);
		// The fourth face, -x, takes faceColors[3]. The 0/1 pairs follow the same 00, 10, 11, 01
		// pattern on every face.
		v2 = getVertices().addVertex(-halfWidth, halfHeight, halfDepth, 1,0,-1,0, 0, faceColors[3].red,faceColors[3].green,faceColors[3].blue, faceColors[3].alpha);
		v3 = getVertices().addVertex(-halfWidth, -halfHeight, halfDepth, 1,1,-1,0, 0, faceColors[3].red,faceColors[3].green,faceColors[3].blue, faceColors[3].alpha);
		v4 = getVertices().addVertex(-halfWidth, -halfHeight, -halfDepth, 0,1,-1,0, 0, faceColors[3].red,faceColors[3].green,faceColors[3].blue, faceColors[3].alpha);
		BitmapLoader.addQuad(this, v1, v2, v3, v4);
		
		//y正
		v1 = getVertices().addVertex(-halfWidth, halfHeight, -halfDepth, 0,0,0,1, 0, faceColors[4].red , faceColors[4].green ,faceColors[4].blue , faceColors[4].alpha);
		v2 = getVertices().addVertex(halfWidth, halfHeight, -halfDepth, 1,0,0,1, 0, faceColors[4].red , faceColors[4].green ,faceColors[4].blue , faceColors[4].alpha);
		v3 = getVertices().addVertex(halfWidth, halfHeight, halfDepth, 1,1,0,1, 0, faceColors[4].red , faceColors[4].green ,faceColors[4].blue , faceColors[4].alpha);
		v4 = getVertices().addVertex(-halfWidth, halfHeight, halfDepth, 0,1,0,1, 0, faceColors[4].red , faceColors[4].green ,faceColors[4].blue , faceColors[4].alpha);
		BitmapLoader.addQuad(this, v1, v2, v3, v4);
		
		//y负
		v1 = getVertices().addVertex(-halfWidth, -halfHeight, halfDepth, 0,0,0,-1, 0, faceColors[5].red,faceColors[5].green,faceColors[5].blue, faceColors[5].alpha);
		// The last face, -y, takes faceColors[5], the highest index this class reads.
		v2 = getVertices().addVertex(halfWidth, -halfHeight, halfDepth, 1,0,0,-1, 0, faceColors[5].red,faceColors[5].green,faceColors[5].blue, faceColors[5].alpha);
		v3 = getVertices().addVertex(halfWidth, -halfHeight, -halfDepth, 1,1,0,-1 , 0, faceColors[5].red,faceColors[5].green,faceColors[5].blue, faceColors[5].alpha);
		v4 = getVertices().addVertex(-halfWidth, -halfHeight, -halfDepth, 0,1,0,-1, 0, faceColors[5].red,faceColors[5].green,faceColors[5].blue, faceColors[5].alpha);
		BitmapLoader.addQuad(this, v1, v2, v3, v4);
		
	}

}
