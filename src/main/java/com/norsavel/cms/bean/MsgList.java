package com.norsavel.cms.bean;

/**
 * Badge count of one item of a type list: the item's id and its message number.
 */
public class MsgList {
    private String progromId;
    private String msgNum;

    public String getProgromId() {
        return progromId;
    }

    public void setProgromId(String progromId) {
        this.progromId = progromId;
    }

    public String getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(String msgNum) {
        this.msgNum = msgNum;
    }
}
