package com.selbezo.model.persistence;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 用户添加的服务器
 */
@DatabaseTable(tableName = "tb_mcpe_server")
public class McPeServer implements Serializable {

    @DatabaseField(generatedId = true)
    public Integer id;
    @DatabaseField
    public String name;
    /** 地址，形如 host:port */
    @DatabaseField
    public String address;
}
