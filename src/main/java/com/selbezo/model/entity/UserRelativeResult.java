package com.selbezo.model.entity;

import java.io.Serializable;

public class UserRelativeResult implements Serializable {

    private static final long serialVersionUID = 1L;

    public UserRelaWrap userRelaWrap;

    public static class UserRelaWrap implements Serializable {

        private static final long serialVersionUID = 1L;

        public UserRelative userRela;
    }
}
