package com.selbezo.model.result;

import java.io.Serializable;

/**
 * 应用墙列表；客户端只看响应码
 */
public class AppWallRelust implements Serializable {
}
