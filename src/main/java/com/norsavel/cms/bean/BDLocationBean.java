/*
 * Holds one location fix as three strings that callers fill through setters, and toString prints
 * all three for logging.
 */
package com.norsavel.cms.bean;

/**
 * 定位结果: latitude, longitude and address of the last location fix.
 */
public class BDLocationBean {
    private String latitude;
    private String lontitude;
    private String address;

    /**
     * Output looks like BDLocationBean{latitude='1.3', lontitude='103.8', address='x'}; a field
     * that was never set prints as null inside its quotes.
     */
    @Override
    public String toString() {
        return "BDLocationBean{" +
                "latitude='" + latitude + '\'' +
                ", lontitude='" + lontitude + '\'' +
                ", address='" + address + '\'' +
                '}';
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLontitude(String lontitude) {
        this.lontitude = lontitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
