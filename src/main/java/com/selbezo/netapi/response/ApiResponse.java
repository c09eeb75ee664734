package com.selbezo.netapi.response;

import com.selbezo.model.entity.Page;
import com.selbezo.model.entity.cloud.BaseRespone;

/**
 * The server's envelope: {"code":200,"msg":"...","result":{...}}.
 */
public class ApiResponse<T> extends BaseRespone {

    public static final int sucessCode = 200;

    private T result;
    private Page page;

    public ApiResponse() {
    }

    public ApiResponse(int code, String msg) {
        super(code, msg);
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
        return getCode() == sucessCode;
    }
}
