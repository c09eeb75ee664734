package com.duowan.groundhog.mctools.activity.item;

import java.io.Serializable;

/**
 * One row of a version/filter list: its shown name and whether it is the checked row.
 */
public class VersionItem implements Serializable {
    public String name;
    public boolean checked;

    public VersionItem(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }
}
