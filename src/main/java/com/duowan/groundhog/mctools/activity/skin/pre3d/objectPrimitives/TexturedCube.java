/*
 * Builds an origin-centred box for a ModelNode as six quads whose corners take their texture
 * coordinates from a caller-supplied table. The constructors store the extents, colours and
 * coordinate table, then buildFaces adds four vertices per face, reading one table row and one
 * colour per face. It passes each group of four to BitmapLoader.addQuad. The +x and -x quads start
 * from their second vertex, while the other four keep the order in which their vertices were
 * added. The six-argument constructor also records a node name and a texture name, after the
 * geometry already exists.
 */
package com.duowan.groundhog.mctools.activity.skin.pre3d.objectPrimitives;

import com.duowan.groundhog.mctools.activity.skin.pre3d.BitmapLoader;
import com.duowan.groundhog.mctools.activity.skin.pre3d.core.ModelNode;
import com.duowan.groundhog.mctools.activity.skin.pre3d.vos.RgbaColor;

public class TexturedCube extends ModelNode{
	private float width;
	private float height;
	private float depth;
	/**
	 * Indexed by face, in the same order as the uvCoords rows: 0 is +z, 1 is +x, 2 is -z, 3 is -x,
	 * 4 is +y and 5 is -y.
	 */
	private RgbaColor[] faceColors;
	/**
	 * Holds six rows, one per face, each with at least eight numbers: four (u,v) pairs, where pair
	 * k goes to the k-th vertex added for that face. A null table or a short row throws during
	 * construction, because buildFaces reads it unconditionally.
	 */
	private float[][] uvCoords;
	/**
	 * Set only by the six-argument constructor; the other two constructors leave it null.
	 */
	public String textureName;
	
	/**
	 * All faces are generated here, so uvCoords and faceColors must be complete when this runs; a
	 * non-null faceColors needs six non-null entries.
	 */
	public TexturedCube(float width,float height,float depth,RgbaColor[] faceColors,Boolean buildTop,Boolean buildMid,Boolean buildBottom,float[][] uvCoords) {
		// 24 is the vertex count buildFaces adds (six faces of four), and 12 is two for each quad.
		super(24, 12, buildTop, buildMid, buildBottom);
		this.width = width;
		this.height = height;
		this.depth = depth;
		
		if(faceColors != null){
			this.faceColors = faceColors;
		}else{
			// Each default colour has alpha 0; only the RGB part differs between faces.
			this.faceColors = new RgbaColor[6];
			this.faceColors[0] = new RgbaColor(255,0,0,0);
			this.faceColors[1] = new RgbaColor(0,255,0,0);
			this.faceColors[2] = new RgbaColor(0,0,255,0);
			this.faceColors[3] = new RgbaColor(255,255,0,0);
			this.faceColors[4] = new RgbaColor(0,255,255,0);
			this.faceColors[5] = new RgbaColor(255,0,255,0);			
		}
		// Assigned before buildFaces, which reads it for every vertex.
		this.uvCoords = uvCoords;
		buildFaces();
	}
	
	public TexturedCube(float width,float height,float depth,float[][] coordsmap){
		this(width,height,depth,null,true,true,true,coordsmap);
	}
	
	
	public TexturedCube(float width,float height,float depth,float[][] coordsmap,String name, String textureName) {
		this(width,height,depth,null,true,true,true,coordsmap);
		// Naming happens after this(...) has already built the faces, so name and textureName are
		// not set while the geometry is generated.
		setName(name);
		this.textureName = textureName;
	}

	private void buildFaces(){
		// Halving centres the box: width 8, height 12 and depth 4 span x from -4 to 4, y from -6
		// to 6 and z from -2 to 2.
		float halfWidth = this.width / 2;
		float halfHeight = this.height / 2;
		float halfDepth = this.depth / 2;

		//z正
		short v1 = getVertices().addVertex(-halfWidth, halfHeight, halfDepth, uvCoords[0][0], uvCoords[0][1],0,0, 1, faceColors[0].red,faceColors[0].green,faceColors[0].blue, faceColors[0].alpha);
		// uvCoords[0] supplies this face's pairs in order: vertex one takes [0] and [1], vertex
		// two takes [2] and [3], and so on up to [6] and [7]. The three values after each pair
		// point out of the face.
		short v2 = getVertices().addVertex(halfWidth, halfHeight, halfDepth, uvCoords[0][2], uvCoords[0][3],0,0, 1, faceColors[0].red,faceColors[0].green,faceColors[0].blue, faceColors[0].alpha);
		short v3 = getVertices().addVertex(halfWidth, -halfHeight, halfDepth, uvCoords[0][4], uvCoords[0][5],0,0, 1, faceColors[0].red,faceColors[0].green,faceColors[0].blue, faceColors[0].alpha);
		short v4 = getVertices().addVertex(-halfWidth, -halfHeight, halfDepth, uvCoords[0][6], uvCoords[0][7],0,0, 1, faceColors[0].red,faceColors[0].green,faceColors[0].blue, faceColors[0].alpha);
		BitmapLoader.addQuad(this,v1,v2,v3,v4);
		
		//x正
		v1 = getVertices().addVertex(halfWidth, halfHeight, halfDepth, uvCoords[1][0], uvCoords[1][1],1,0, 0, faceColors[1].red,faceColors[1].green,faceColors[1].blue, faceColors[1].alpha);
		// The +x face reads row 1 and direction (1,0,0), so its quad begins at the corner that
		// carries uvCoords[1][2] and [3].
		v2 = getVertices().addVertex(halfWidth, halfHeight, -halfDepth, uvCoords[1][2], uvCoords[1][3],1,0, 0, faceColors[1].red,faceColors[1].green,faceColors[1].blue, faceColors[1].alpha);
		v3 = getVertices().addVertex(halfWidth, -halfHeight, -halfDepth, uvCoords[1][4], uvCoords[1][5],1,0, 0, faceColors[1].red,faceColors[1].green,faceColors[1].blue, faceColors[1].alpha);
		v4 = getVertices().addVertex(halfWidth, -halfHeight, halfDepth, uvCoords[1][6], uvCoords[1][7],1,0, 0, faceColors[1].red,faceColors[1].green,faceColors[1].blue, faceColors[1].alpha);
		
		// this face starts the quad at its second vertex
		BitmapLoader.addQuad(this,v2,v3,v4,v1);
		
		//z负
		v1 = getVertices().addVertex(halfWidth, halfHeight, -halfDepth, uvCoords[2][0], uvCoords[2][1],0,0, -1, faceColors[2].red,faceColors[2].green,faceColors[2].blue, faceColors[2].alpha);
		v2 = getVertices().addVertex(-halfWidth, halfHeight, -halfDepth, uvCoords[2][2], uvCoords[2][3],0,0, -1, faceColors[2].red,faceColors[2].green,faceColors[2].blue, faceColors[2].alpha);
		v3 = getVertices().addVertex(-halfWidth, -halfHeight, -halfDepth, uvCoords[2][4], uvCoords[2][5],0,0, -1, faceColors[2].red,faceColors[2].green,faceColors[2].blue, faceColors[2].alpha);
		v4 = getVertices().addVertex(halfWidth, -halfHeight, -halfDepth, uvCoords[2][6], uvCoords[2][7],0,0, -1, faceColors[2].red,faceColors[2].green,faceColors[2].blue, faceColors[2].alpha);
		
		BitmapLoader.addQuad(this,v1,v2,v3,v4);
		
		//x负
		v1 = getVertices().addVertex(-halfWidth, halfHeight, -halfDepth, uvCoords[3][0], uvCoords[3][1],-1,0, 0, faceColors[3].red,faceColors[3].green,faceColors[3].blue, faceColors[3].alpha);
		// Row 3 with direction (-1,0,0). As with +x, the quad begins at the corner whose pair is
		// uvCoords[3][2] and [3].
		v2 = getVertices().addVertex(-halfWidth, halfHeight, halfDepth, uvCoords[3][2], uvCoords[3][3],-1,0, 0, faceColors[3].red,faceColors[3].green,faceColors[3].blue, faceColors[3].alpha);
		v3 = getVertices().addVertex(-halfWidth, -halfHeight, halfDepth, uvCoords[3][4], uvCoords[3][5],-1,0, 0, faceColors[3].red,faceColors[3].green,faceColors[3].blue, faceColors[3].alpha);
		v4 = getVertices().addVertex(-halfWidth, -halfHeight, -halfDepth, uvCoords[3][6], uvCoords[3][7],-1,0, 0, faceColors[3].red,faceColors[3].green,faceColors[3].blue, faceColors[3].alpha);
		
		// this face starts the quad at its second vertex
		BitmapLoader.addQuad(this,v2,v3,v4,v1);
		
		//y正
		v1 = getVertices().addVertex(-halfWidth, halfHeight, -halfDepth, uvCoords[4][0], uvCoords[4][1],0,1, 0, faceColors[4].red,faceColors[4].green,faceColors[4].blue, faceColors[4].alpha);
		v2 = getVertices().addVertex(halfWidth, halfHeight, -halfDepth, uvCoords[4][2], uvCoords[4][3],0,1, 0, faceColors[4].red,faceColors[4].green,faceColors[4].blue, faceColors[4].alpha);
		v3 = getVertices().addVertex(halfWidth, halfHeight, halfDepth, uvCoords[4][4], uvCoords[4][5],0,1, 0, faceColors[4].red,faceColors[4].green,faceColors[4].blue, faceColors[4].alpha);
		v4 = getVertices().addVertex(-halfWidth, halfHeight, halfDepth, uvCoords[4][6], uvCoords[4][7],0,1, 0, faceColors[4].red,faceColors[4].green,faceColors[4].blue, faceColors[4].alpha);
		
		BitmapLoader.addQuad(this,v1,v2,v3,v4);
		
		//y负
		v1 = getVertices().addVertex(-halfWidth, -halfHeight, halfDepth, uvCoords[5][0], uvCoords[5][1],0,-1, 0, faceColors[5].red,faceColors[5].green,faceColors[5].blue, faceColors[5].alpha);
		// Row 5 for -y is the last row buildFaces reads, so any rows beyond index 5 are ignored.
		v2 = getVertices().addVertex(halfWidth, -halfHeight, halfDepth, uvCoords[5][2], uvCoords[5][3],0,-1, 0, faceColors[5].red,faceColors[5].green,faceColors[5].blue, faceColors[5].alpha);
		v3 = getVertices().addVertex(halfWidth, -halfHeight, -halfDepth, uvCoords[5][4], uvCoords[5][5],0,-1, 0, faceColors[5].red,faceColors[5].green,faceColors[5].blue, faceColors[5].alpha);
		v4 = getVertices().addVertex(-halfWidth, -halfHeight, -halfDepth, uvCoords[5][6], uvCoords[5][7],0,-1, 0, faceColors[5].red,faceColors[5].green,faceColors[5].blue, faceColors[5].alpha);
		
		BitmapLoader.addQuad(this,v1,v2,v3,v4);

	}
}
