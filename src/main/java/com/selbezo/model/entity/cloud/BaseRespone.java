package com.selbezo.model.entity.cloud;

import java.io.Serializable;

/**
 * 服务器返回的基本结构 {"code":200,"msg":"..."}
 */
public class BaseRespone implements Serializable {

    private int code;
    private String msg;

    public BaseRespone() {
    }

    public BaseRespone(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
