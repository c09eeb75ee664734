package com.duowan.groundhog.mctools.activity.mycontribute.imagechoose;

/**
 * One folder of pictures in the picker: the path of its newest picture, shown as the cover, the
 * folder name and how many pictures it holds. The "all images" row has all three null.
 */
public class ImageBucket {
    private String coverPath;
    private String name;
    private String imageCount;

    public ImageBucket(String coverPath, String name, String imageCount) {
        this.coverPath = coverPath;
        this.name = name;
        this.imageCount = imageCount;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getName() {
        return name;
    }

    public String getImageCount() {
        return imageCount;
    }
}
