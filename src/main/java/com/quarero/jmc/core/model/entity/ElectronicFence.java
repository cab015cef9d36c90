/*
 * Describes a geofence: a shape type, a radius, a list of geo points, a title, an in-or-out
 * setting, an active period given by startTime and endTime, plus status, time and identifiers. It
 * is a Serializable bean with plain getters and setters, and toString prints every field; which of
 * radius and geos applies to a given shape is left to the code that reads it.
 */
package com.quarero.jmc.core.model.entity;

import java.io.Serializable;
import java.util.List;

public class ElectronicFence implements Serializable {
    /**
     * shapeType : CIRCLE
     * radius : 1.2
     * geos : [{"lat":121.2345345,"lng":59.234234},{"lat":121.2345325,"lng":59.234234}]
     * time : 1534930701403
     * status : 1
     * startTime : 1534904154402
     * title :  测试电子围栏1
     * endTime : 1534930681044
     * inOut : IN
     */

    private String shapeType;
    /**
     * Radius is a float; the sample value 1.2 gives no unit, and no check keeps it positive.
     */
    private float radius;
    private long time;
    /**
     * id and uniqueId are separate string fields; nothing here ties one to the other.
     */
    private String id;
    private String status;
    private long startTime;
    private String uniqueId;
    private String aid;
    private String title;
    private long endTime;
    private String inOut;
    /**
     * The setter stores the caller's list reference, so later changes to that list show through
     * getGeos.
     */
    private List<Geo> geos;

    public String getAid() {
        return aid;
    }

    public long getEndTime() {
        return endTime;
    }

    public List<Geo> getGeos() {
        return geos;
    }

    public String getId() {
        return id;
    }

    public String getInOut() {
        return inOut;
    }

    public float getRadius() {
        return radius;
    }

    public String getShapeType() {
        return shapeType;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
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

    public void setStartTime(long startTime) {
        this.startTime = startTime;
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

    /**
     * geos is joined by string conversion, so a null list prints as null, and a non-null list
     * prints through List.toString and each point's own toString.
     */
    @Override
    public String toString() {
        return "ElectronicFence{" +
                "shapeType='" + shapeType + '\'' +
                ", radius=" + radius +
                ", geos=" + geos +
                ", time=" + time +
                ", id='" + id + '\'' +
                ", status='" + status + '\'' +
                ", startTime=" + startTime +
                ", uniqueId='" + uniqueId + '\'' +
                ", aid='" + aid + '\'' +
                ", title='" + title + '\'' +
                ", endTime=" + endTime +
                ", inOut='" + inOut + '\'' +
                '}';
    }
}
