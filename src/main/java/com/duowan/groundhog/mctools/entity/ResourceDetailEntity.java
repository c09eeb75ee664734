/*
 * Extends the McResources in the persistence.model package, not the one in this package. It adds
 * the image list and download statistics that come with a detail response, and the extra fields
 * have only plain accessors.
 */
package com.duowan.groundhog.mctools.entity;

import java.io.Serializable;
import java.util.List;

public class ResourceDetailEntity extends com.duowan.groundhog.mctools.persistence.model.McResources
        implements Serializable {
    private List<ResourcesImages> resourcesImages;
    private ResourceStatModel statDl;

    public List<ResourcesImages> getResourcesImages() {
        return resourcesImages;
    }

    public ResourceStatModel getStatDl() {
        return statDl;
    }

    public void setResourcesImages(List<ResourcesImages> resourcesImages) {
        this.resourcesImages = resourcesImages;
    }

    public void setStatDl(ResourceStatModel statDl) {
        this.statDl = statDl;
    }
}
