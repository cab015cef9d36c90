/*
 * Describes a fence request: a list of Geo points, a radius, a shape type, an inOut setting, a
 * status, a title, two ids and a long time. It is layered on BaseRequest with plain getters and
 * setters, and nothing ties the shape type to the points or the radius.
 */
package com.quarero.jmc.core.model.entity.request;

import com.quarero.jmc.core.model.entity.Geo;

import java.util.List;

public class EFenceRequest extends BaseRequest {
    /**
     * The list is stored and returned by reference, so a caller that alters it after setGeos
     * changes what this object holds; it is null until set.
     */
    private List<Geo> geos;
    private String id;
    private String inOut;
    /**
     * A primitive float, so an unset radius reads 0.0.
     */
    private float radius;
    private String shapeType;
    private String status;
    private long time;
    private String title;
    private String uniqueId;

    public List<Geo> getGeos() {
        return this.geos;
    }

    public String getId() {
        return this.id;
    }

    public String getInOut() {
        return this.inOut;
    }

    public float getRadius() {
        return this.radius;
    }

    public String getShapeType() {
        return this.shapeType;
    }

    public String getStatus() {
        return this.status;
    }

    public long getTime() {
        return this.time;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUniqueId() {
        return this.uniqueId;
    }

    public void setGeos(List<Geo> geos) {
        this.geos = geos;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInOut(String inOut) {
        this.inOut = inOut;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setShapeType(String shapeType) {
        this.shapeType = shapeType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
