package com.duowan.groundhog.mctools.activity.skin.pre3d.core;

/**
 * A node with a mesh: vertices (position, uv, normal, colour) and the triangles that join them.
 */
public class ModelNode extends Object3d {
    private final Vertices vertices;
    private final Faces faces;

    public ModelNode(int maxVertices, int maxFaces, Boolean useUvs, Boolean useNormals, Boolean useColors) {
        vertices = new Vertices(maxVertices, useUvs, useNormals, useColors);
        faces = new Faces(maxFaces);
    }

    public Vertices getVertices() {
        return vertices;
    }

    public Faces getFaces() {
        return faces;
    }

    public static class Vertices {
        public final float[] points;
        public final float[] uvs;
        public final float[] normals;
        public final int[] colors;
        private short size;

        Vertices(int max, Boolean useUvs, Boolean useNormals, Boolean useColors) {
            points = new float[max * 3];
            uvs = useUvs ? new float[max * 2] : null;
            normals = useNormals ? new float[max * 3] : null;
            colors = useColors ? new int[max * 4] : null;
        }

        /**
         * Returns the index of the new vertex.
         */
        public short addVertex(float x, float y, float z, float u, float v, float nx, float ny, float nz,
                               int r, int g, int b, int a) {
            int i = size;
            points[i * 3] = x;
            points[i * 3 + 1] = y;
            points[i * 3 + 2] = z;
            if (uvs != null) {
                uvs[i * 2] = u;
                uvs[i * 2 + 1] = v;
            }
            if (normals != null) {
                normals[i * 3] = nx;
                normals[i * 3 + 1] = ny;
                normals[i * 3 + 2] = nz;
            }
            if (colors != null) {
                colors[i * 4] = r;
                colors[i * 4 + 1] = g;
                colors[i * 4 + 2] = b;
                colors[i * 4 + 3] = a;
            }
            return size++;
        }

        public int size() {
            return size;
        }
    }

    public static class Faces {
        public final short[] indices;
        private int size;

        Faces(int max) {
            indices = new short[max * 3];
        }

        public void add(short a, short b, short c) {
            indices[size * 3] = a;
            indices[size * 3 + 1] = b;
            indices[size * 3 + 2] = c;
            size++;
        }

        public int size() {
            return size;
        }
    }
}
