/*
 * Holds a PTWMemberBean list that is set only through the constructor and then read through its
 * getter, since there is no setter.
 */
package com.norsavel.cms.f_trainingAndmetting.bean;

import com.norsavel.cms.f_ptw.bean.PTWMemberBean;

import java.util.List;

public class MsgTrainMemberBean {
    List<PTWMemberBean> trainMemberBeanList;

    public MsgTrainMemberBean(List<PTWMemberBean> trainMemberBeanList) {
        this.trainMemberBeanList = trainMemberBeanList;
    }

    public List<PTWMemberBean> getTrainMemberBeanList() {
        return trainMemberBeanList;
    }
}
