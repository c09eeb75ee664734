/*
 * Value key for a pack made of its pack id and version, with packId read from the JSON field
 * "pack_id" by Gson.
 */
package com.duowan.groundhog.mctools.activity.addon;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PackKey implements Serializable{
    private static final long serialVersionUID = 1L;
    
    @SerializedName("pack_id")
    public String packId;
    public String version;

    public PackKey(String packId, String version) {
        super();
        this.packId = packId;
        this.version = version;
    }

    public boolean equals(Object aSource) {
        if (aSource == null || aSource.getClass() != getClass())
            return false;

        PackKey r = (PackKey) aSource;

        // Both fields must match, and this instance's fields are expected to be non-null.
        boolean equals = packId.equals(r.packId) && version.equals(r.version);
        return equals;
    }

    /**
     * Sums the two hashes, so equal keys always hash equally; a null field counts as 0.
     */
    public int hashCode() {
        return (((packId != null) ? packId.hashCode() : 0) + ((version != null) ? version.hashCode() : 0));
    }
    
    
}
