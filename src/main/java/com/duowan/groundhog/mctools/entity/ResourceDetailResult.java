/*
 * Outer wrapper that holds a ResourceDetailRespone under a single result field, with plain
 * accessors.
 */
package com.duowan.groundhog.mctools.entity;

import java.io.Serializable;

public class ResourceDetailResult implements Serializable {
    private ResourceDetailRespone result;

    public ResourceDetailRespone getResult() {
        return result;
    }

    public void setResult(ResourceDetailRespone result) {
        this.result = result;
    }
}
