package com.norsavel.cms.f_trainingAndmetting.bean;

/**
 * Reply of the training/meeting submit (ConstantValue.TrainingSubmit).
 */
public class TrainingSubmitResultBean {

    private int errno;

    public int getErrno() {
        return errno;
    }
}
