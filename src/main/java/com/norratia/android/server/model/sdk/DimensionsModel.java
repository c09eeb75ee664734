package com.norratia.android.server.model.sdk;

public class DimensionsModel {
    public int width;
    public int height;

    public DimensionsModel() {
    }

    public DimensionsModel(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
