/*
 * A mutable holder for a training or meeting record, built by setters and read through getters,
 * with no logic of its own. Setters store what they are given, lists included, without copying, so
 * later edits to a list passed in show through this object. Unlike the Serializable detail records
 * it does not implement Serializable, so it cannot be put into a Bundle or Intent as a
 * Serializable extra.
 */
package com.norsavel.cms.f_tbm.bean;

import com.norsavel.cms.bean.StepBean;
import com.norsavel.cms.f_ptw.bean.PTWMemberBean;
import com.norsavel.cms.f_qa.bean.QAAddSelectedChecklistBean;
import com.norsavel.cms.f_trainingAndmetting.bean.TrainMeetAddPersonBean;
import com.norsavel.cms.interfaces.model.DocBean;
import java.util.List;

/**
 * One training or meeting record as read from CMSC0713, handed to the training screen through
 * EventBus.
 */
public class TrainDetailBean {
    /**
     * The type is kept as an id plus two labels, typeName and typeNameEn, each set separately, so
     * setting typeId does not update either label.
     */
    private String typeId;
    private String typeName;
    private String typeNameEn;
    /**
     * result, current_step, apply_user_id, program_id, user_name and ptwMemberList have setters
     * but no getters, so outside code can store them but can read them back only by reflection.
     */
    private String result;
    /**
     * Field names mix snake_case and camelCase, and if the object is serialized reflectively the
     * keys follow these spellings exactly.
     */
    private String meeting_flag;
    private String current_step;
    private String apply_user_id;
    /**
     * status and meeting_flag are free-form strings, and no allowed values are checked when they
     * are set.
     */
    private String status;
    private String venue;
    /**
     * evacuationTime, start_time and end_time are plain strings, and nothing here parses them or
     * checks that start_time comes before end_time.
     */
    private String evacuationTime;
    /**
     * pic is a single string field beside the separate docBeanList, and this class neither splits
     * it nor links the two.
     */
    private String pic;
    private String remark;
    /**
     * stepList keeps the order it was set in, and no step is looked up by current_step here.
     */
    private List<StepBean> stepList;
    private String program_id;
    private String root_proid;
    private String user_name;
    private String start_time;
    private String content;
    private String title;
    private String end_time;
    private List<DocBean> docBeanList;
    /**
     * The checklist and participant lists may be null until their setters run, since nothing here
     * initializes them.
     */
    private List<QAAddSelectedChecklistBean> checklist_list;
    private List<TrainMeetAddPersonBean> trainMeetAddPersonBeanList;
    private List<PTWMemberBean> ptwMemberList;
    /**
     * training_id and program_name have both getters and setters, while program_id is write-only,
     * so the id cannot be read back beside the name.
     */
    private String training_id;
    private String program_name;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeNameEn() {
        return typeNameEn;
    }

    public void setTypeNameEn(String typeNameEn) {
        this.typeNameEn = typeNameEn;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMeeting_flag() {
        return meeting_flag;
    }

    public void setMeeting_flag(String meeting_flag) {
        this.meeting_flag = meeting_flag;
    }

    public void setCurrent_step(String current_step) {
        this.current_step = current_step;
    }

    public void setApply_user_id(String apply_user_id) {
        this.apply_user_id = apply_user_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getEvacuationTime() {
        return evacuationTime;
    }

    public void setEvacuationTime(String evacuationTime) {
        this.evacuationTime = evacuationTime;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<StepBean> getStepList() {
        return stepList;
    }

    public void setStepList(List<StepBean> stepList) {
        this.stepList = stepList;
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

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public List<DocBean> getDocBeanList() {
        return docBeanList;
    }

    public void setDocBeanList(List<DocBean> docBeanList) {
        this.docBeanList = docBeanList;
    }

    public List<QAAddSelectedChecklistBean> getChecklist_list() {
        return checklist_list;
    }

    public void setChecklist_list(List<QAAddSelectedChecklistBean> checklist_list) {
        this.checklist_list = checklist_list;
    }

    public List<TrainMeetAddPersonBean> getTrainMeetAddPersonBeanList() {
        return trainMeetAddPersonBeanList;
    }

    public void setTrainMeetAddPersonBeanList(List<TrainMeetAddPersonBean> trainMeetAddPersonBeanList) {
        this.trainMeetAddPersonBeanList = trainMeetAddPersonBeanList;
    }

    public void setPtwMemberList(List<PTWMemberBean> ptwMemberList) {
        this.ptwMemberList = ptwMemberList;
    }

    public String getTraining_id() {
        return training_id;
    }

    public void setTraining_id(String training_id) {
        this.training_id = training_id;
    }

    public String getProgram_name() {
        return program_name;
    }

    public void setProgram_name(String program_name) {
        this.program_name = program_name;
    }
}
