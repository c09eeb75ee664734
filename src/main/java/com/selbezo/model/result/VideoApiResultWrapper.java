package com.selbezo.model.result;

import java.io.Serializable;

/**
 * 视频接口的结果，数据在items中
 */
public class VideoApiResultWrapper<T> implements Serializable {

    public T items;
}
