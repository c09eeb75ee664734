package com.selbezo.netapi.response;

import com.selbezo.model.entity.Page;

import java.io.Serializable;

/**
 * The server's envelope: {"code":200,"msg":"...","result":{...}}.
 */
public class ApiResponse<T> implements Serializable {

    public static final int sucessCode = 200;

    private int code;
    private String msg;
    private T result;
    private Page page;

    public ApiResponse() {
    }

    public ApiResponse(int code, String msg) {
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

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public Page getPage() {
        return page;
    }

    public boolean isSuccess() {
        return code == sucessCode;
    }
}
