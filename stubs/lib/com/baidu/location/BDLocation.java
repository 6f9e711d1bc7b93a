// Stand-in for the unserved Baidu location SDK: one location fix as LocationClient reports it.
// Getters return what the client set; address fields are empty strings when unknown.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private int locType;
    private String locTypeDescription = "";
    private String time = "";
    private final String locationID = "";
    private double latitude;
    private double longitude;
    private double altitude;
    private boolean hasAltitude;
    private float radius;
    private float speed;
    private float direction;
    private int satelliteNumber;
    private int gpsAccuracyStatus;
    private int userIndoorState;
    private String operators = "";
    /**
     * These address fields and the list of points of interest below are fixed empty values that no
     * setter fills, unlike the Baidu SDK, which fills them when the options ask for them.
     */
    private final String country = "";
    private final String countryCode = "";
    private final String city = "";
    private final String cityCode = "";
    private final String district = "";
    private final String street = "";
    private final String streetNumber = "";
    private final String addrStr = "";
    private final String locationDescribe = "";
    private final String buildingID = "";
    private final String buildingName = "";
    private final String floor = "";
    private final List<Poi> poiList = new ArrayList<>();

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public String getLocTypeDescription() {
        return locTypeDescription;
    }

    public void setLocTypeDescription(String locTypeDescription) {
        this.locTypeDescription = locTypeDescription;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLocationID() {
        return locationID;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
        this.hasAltitude = true;
    }

    public boolean hasAltitude() {
        return hasAltitude;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getDirection() {
        return direction;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public int getSatelliteNumber() {
        // Always 0 here, since nothing sets it, unlike the Baidu SDK, which counts the satellites
        // used for GPS fixes.
        return satelliteNumber;
    }

    public int getGpsAccuracyStatus() {
        return gpsAccuracyStatus;
    }

    public int getUserIndoorState() {
        return userIndoorState;
    }

    public String getOperators() {
        return operators;
    }

    public void setOperators(String operators) {
        this.operators = operators;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    public String getBuildingID() {
        return buildingID;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getFloor() {
        return floor;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }
}
