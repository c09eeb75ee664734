/*
 * Serializable holder pairing the player's mcId with an integer cancellation status.
 */
package com.selbezo.model.entity;

import java.io.Serializable;

public class AccountCancellationResponse implements Serializable {

    // 玩家mcboxid
    public long mcId;

    // 注销状态
    public int iStatus;
}
