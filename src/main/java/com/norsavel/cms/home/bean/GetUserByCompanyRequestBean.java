package com.norsavel.cms.home.bean;

/**
 * Switch account: from the current user id to the user id of another company.
 */
public class GetUserByCompanyRequestBean {
    private String token;
    private String fromUserId;
    private String toUserId;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }
}
