package com.selbezo.model.entity;

import java.io.Serializable;

/**
 * 投稿时可选的资源类型
 */
public class MapTypeDataItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;
    private String typeName;
    /**
     * Local selection flag, not part of the server data.
     */
    private boolean checked;

    public Integer getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
