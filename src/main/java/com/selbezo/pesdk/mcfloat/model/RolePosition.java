package com.selbezo.pesdk.mcfloat.model;

/**
 * Holds a destination and a current coordinate triple; updateFlag is not read or written in this
 * class.
 */
public class RolePosition {
    public boolean updateFlag;
    public float dest_x;
    public float dest_y;
    public float dest_z;
    public float cur_x;
    public float cur_y;
    public float cur_z;
}
