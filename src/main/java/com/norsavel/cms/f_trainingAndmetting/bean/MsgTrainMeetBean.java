/*
 * Wraps a list of TrainMeetTypeBean in one holder object; the list reference is stored as given,
 * either through the constructor or through the setter.
 */
package com.norsavel.cms.f_trainingAndmetting.bean;

import java.util.List;

public class MsgTrainMeetBean {
   List<TrainMeetTypeBean> trainMeetTypeBean;

    public MsgTrainMeetBean(List<TrainMeetTypeBean> trainMeetTypeBean) {
        this.trainMeetTypeBean = trainMeetTypeBean;
    }

    public List<TrainMeetTypeBean> getTrainMeetTypeBean() {
        return trainMeetTypeBean;
    }

    public void setTrainMeetTypeBean(List<TrainMeetTypeBean> trainMeetTypeBean) {
        this.trainMeetTypeBean = trainMeetTypeBean;
    }
}
