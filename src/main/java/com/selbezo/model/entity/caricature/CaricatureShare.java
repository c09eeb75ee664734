package com.selbezo.model.entity.caricature;

import java.io.Serializable;

/**
 * 漫画分享信息
 */
public class CaricatureShare implements Serializable {

    public String shareUrl;
    public String coverImage;
    public String introduction;
}
