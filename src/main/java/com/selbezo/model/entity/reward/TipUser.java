package com.selbezo.model.entity.reward;

import java.io.Serializable;

/**
 * 用户的打赏设置与收款账户
 */
public class TipUser implements Serializable {

    /** 1表示开启打赏 */
    public int tipSwitch;
    /** 打赏前显示的提示 */
    public String tipText;
    /** 打赏结束后显示的提示 */
    public String rewardText;
    /** 留言 */
    public String msgText;
    /** 收款账户 */
    public String accountInfo;
    public String realName;
    public String tel;
    /** 账户验证结果说明 */
    public String verifyAccountResult;
    public String buttonText;
    /** 1表示可以提交账户 */
    public int canSubmit;
    /** 1表示可以提交手机号 */
    public int canSubmitTel;
}
