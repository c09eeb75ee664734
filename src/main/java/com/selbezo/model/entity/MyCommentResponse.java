package com.selbezo.model.entity;

import java.io.Serializable;
import java.util.List;

public class MyCommentResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private int code;
    private String msg;
    private MyCommentResult result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public MyCommentResult getResult() {
        return result;
    }

    public static class MyCommentResult implements Serializable {

        private static final long serialVersionUID = 1L;

        private List<MyComment> comments;
        private Page page;

        public List<MyComment> getComments() {
            return comments;
        }

        public Page getPage() {
            return page;
        }
    }
}
