/*
 * Serializable answer on whether the user may submit, with a status code, a message and the user
 * token.
 */
package com.selbezo.model.entity.community;

import java.io.Serializable;

public class PostCanComment implements Serializable {

    /**用户令牌*/
    public String selbezoToken;
    /**提交状态码 */
    public int canSubmitCode;
    /**提交状态消息*/
    public String canSubmitMsg;

    public int isTiePrevious;
}
