/*
 * Pairs a map path with a version string.
 */
package com.quamevo.zhaoyixia.bean;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the JVM derives one from the class shape; changing the fields
 * breaks reading older serialized copies.
 */
public class MapDownloadInfoBean implements Serializable{
    private String mapPath;
    private String mapVersion;

    public String getMapPath() {
        return mapPath;
    }

    public void setMapPath(String mapPath) {
        this.mapPath = mapPath;
    }

    public String getMapVersion() {
        return mapVersion;
    }

    public void setMapVersion(String mapVersion) {
        this.mapVersion = mapVersion;
    }
}
