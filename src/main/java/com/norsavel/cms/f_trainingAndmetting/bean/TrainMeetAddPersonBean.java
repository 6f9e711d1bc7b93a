package com.norsavel.cms.f_trainingAndmetting.bean;

import java.util.Objects;

/**
 * A temporary (extra) participant typed in on the training screen: name, position and contractor.
 * checked is the row's tick. Two beans with the same name, position and contractor are equal, so
 * the HashSet the training screen builds removes repeated entries.
 */
public class TrainMeetAddPersonBean {

    private String name;
    private String positionName;
    private String contractorName;
    private boolean checked;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TrainMeetAddPersonBean that = (TrainMeetAddPersonBean) o;
        return Objects.equals(name, that.name)
                && Objects.equals(positionName, that.positionName)
                && Objects.equals(contractorName, that.contractorName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, positionName, contractorName);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getContractorName() {
        return contractorName;
    }

    public void setContractorName(String contractorName) {
        this.contractorName = contractorName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
