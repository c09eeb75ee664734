package com.duowan.groundhog.mctools.activity.skin.pre3d.core;

import com.duowan.groundhog.mctools.activity.skin.pre3d.vos.RenderGroup;
import com.duowan.groundhog.mctools.activity.skin.pre3d.vos.Vector3;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the scene tree. Its position, rotation (degrees) and scale are relative to its parent,
 * so moving a parent moves every child with it.
 */
public class Object3d {
    private String name;
    private Object3d parent;
    private final List<Object3d> children = new ArrayList<Object3d>();
    private final List<RenderGroup> textures = new ArrayList<RenderGroup>();
    private final Vector3 position = new Vector3(0, 0, 0);
    private final Vector3 rotation = new Vector3(0, 0, 0);
    private final Vector3 scale = new Vector3(1, 1, 1);
    private Vector3 offset = new Vector3(0, 0, 0);

    public Vector3 position() {
        return position;
    }

    public Vector3 rotation() {
        return rotation;
    }

    public Vector3 scale() {
        return scale;
    }

    /**
     * The point this node turns about.
     */
    public Vector3 offset() {
        return offset;
    }

    public void setOffset(Vector3 offset) {
        this.offset = offset;
    }

    public List<RenderGroup> textures() {
        return textures;
    }

    public void addChild(Object3d child) {
        children.add(child);
        child.parent = this;
    }

    public boolean removeChild(Object3d child) {
        child.parent = null;
        return children.remove(child);
    }

    public int numChildren() {
        return children.size();
    }

    public Object3d getChildAt(int index) {
        return children.get(index);
    }

    public Object3d parent() {
        return parent;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPartName() {
        return name;
    }
}
