package com.selbezo.pesdk.mcfloat.model;

/**
 * Plain field holder with no defaults beyond Java's own.
 */
public class PotionItem {
    public int id;
    public int level;
    public int type;
    public String name;
    public String key;
    public String drwPath;
}
