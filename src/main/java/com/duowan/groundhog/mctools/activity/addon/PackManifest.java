/*
 * Holds a pack manifest parsed by Gson, with pack_id and packs_version mapped to packId and
 * packsVersion while the other fields keep their JSON names. Dependencies and modules stay untyped
 * lists of whatever Gson produced. Two manifests are equal when pack id and version match,
 * ignoring name, description, dependencies and modules.
 */
package com.duowan.groundhog.mctools.activity.addon;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * pack manifest 配置解析实体类
 */
public class PackManifest implements Serializable {
    private static final long serialVersionUID = 8937197990012718934L;
    private List<Object> dependencies;
    private String description;
    private List<Object> modules;
    private String name;
    @SerializedName("pack_id")
    private String packId;
    @SerializedName("packs_version")
    private String packsVersion;
    
    
    public boolean equals(Object aSource) {
        if (aSource == null || aSource.getClass() != getClass())
            return false;

        PackManifest r = (PackManifest) aSource;

        // Compares only the identity fields; packId and packsVersion must be non-null on this
        // instance, while null values on the other manifest just make the result false.
        boolean equals = packId.equals(r.getPackId()) && packsVersion.equals(r.packsVersion);
        return equals;
    }
    

    public List<Object> getDependencies() {
        return dependencies;
    }

    public String getDescription() {
        return description;
    }

    public List<Object> getModules() {
        return modules;
    }

    public String getName() {
        return name;
    }

    public String getPackId() {
        return packId;
    }

    public String getPacksVersion() {
        return packsVersion;
    }

    public void setDependencies(List<Object> dependencies) {
        this.dependencies = dependencies;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setModules(List<Object> modules) {
        this.modules = modules;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackId(String packId) {
        this.packId = packId;
    }

    public void setPacksVersion(String packsVersion) {
        this.packsVersion = packsVersion;
    }
}
