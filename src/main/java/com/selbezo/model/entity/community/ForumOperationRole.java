package com.selbezo.model.entity.community;

import java.io.Serializable;

/**
 * 当前用户在大Vfans中可做的一项管理操作，如 delete_tie、lock_tie
 */
public class ForumOperationRole implements Serializable {

    public String operationCode;
}
