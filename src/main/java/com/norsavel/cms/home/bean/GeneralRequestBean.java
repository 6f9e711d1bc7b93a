/*
 * Holds one flat set of request fields that different commands fill in part. These cover session
 * uid and token, paging, project and contractor ids, record ids, a deal result with remark and
 * picture, and a position with an address. All fields are strings and start as null. Every field
 * except uname has a getter.
 */
package com.norsavel.cms.home.bean;

/**
 * Request body shared by several commands; only the fields a caller sets are sent.
 */
public class GeneralRequestBean {
    private String uid;
    private String token;
    /**
     * page and pagesize are strings, so numbers are passed as text.
     */
    private String page;
    private String pagesize;
    private String program_id;
    private String root_proid;
    private String contractor_id;
    private String uname;
    private String ra_swp_id;
    /**
     * Each id field is independent of the others. Setting one does not clear the rest, so a reused
     * instance keeps the values from earlier calls.
     */
    private String apply_id;
    private String meeting_id;
    private String training_id;
    /**
     * deal_result, remark and pic are plain strings, and nothing in this class checks or limits
     * their content.
     */
    private String deal_result;
    private String remark;
    private String pic;
    /**
     * longitude and latitude are strings, so coordinates are passed already formatted, and no
     * range is checked here.
     */
    private String longitude;
    private String latitude;
    /**
     * address is set separately from the coordinates, and nothing here keeps the two consistent.
     */
    private String address;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPagesize() {
        return pagesize;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    public String getProgram_id() {
        return program_id;
    }

    public void setProgram_id(String program_id) {
        this.program_id = program_id;
    }

    public String getRoot_proid() {
        return root_proid;
    }

    public void setRoot_proid(String root_proid) {
        this.root_proid = root_proid;
    }

    public String getContractor_id() {
        return contractor_id;
    }

    public void setContractor_id(String contractor_id) {
        this.contractor_id = contractor_id;
    }

    /**
     * uname is write-only: there is no getter, so within this class it can only be set.
     */
    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getRa_swp_id() {
        return ra_swp_id;
    }

    public void setRa_swp_id(String ra_swp_id) {
        this.ra_swp_id = ra_swp_id;
    }

    public String getApply_id() {
        return apply_id;
    }

    public void setApply_id(String apply_id) {
        this.apply_id = apply_id;
    }

    public String getMeeting_id() {
        return meeting_id;
    }

    public void setMeeting_id(String meeting_id) {
        this.meeting_id = meeting_id;
    }

    public String getTraining_id() {
        return training_id;
    }

    public void setTraining_id(String training_id) {
        this.training_id = training_id;
    }

    public String getDeal_result() {
        return deal_result;
    }

    public void setDeal_result(String deal_result) {
        this.deal_result = deal_result;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
