/*
 * Serializable record of one resource entry; the no-argument constructor sets second_type to -1
 * and item_id to "-100", and is_local starts true.
 */
package com.selbezo.model.wangyi;

import java.io.Serializable;

public class WyResourceRecordJsonItem implements Serializable {
    public int second_type;
    public String name;
    public String path;
    public boolean is_local = true;
    public boolean is_copy = false;
    public int version = 0;
    public String item_id;
    public String level_id;

    public WyResourceRecordJsonItem() {
        second_type = -1;
        item_id = "-100";
    }
}
