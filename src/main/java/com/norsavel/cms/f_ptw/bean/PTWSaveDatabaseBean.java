/*
 * Holds a draft permit form: text fields, four date and time strings, location names, documents,
 * checklist items, photos and working hours. It is not Serializable, so it is kept as JSON text,
 * and every field type must be something the JSON mapper can write and read back.
 */
package com.norsavel.cms.f_ptw.bean;

import com.norsavel.cms.bean.AddPhotoBean;
import com.norsavel.cms.f_checklist.bean.RoutineInspectionListResultBean;
import com.norsavel.cms.interfaces.model.DocBean;
import java.util.ArrayList;
import java.util.List;

/**
 * The form of a permit application as kept in a local draft (as JSON inside PTWListDatabaseBean).
 */
public class PTWSaveDatabaseBean {
    /**
     * title and content are the text the user typed; nothing here limits their length or checks
     * that they are set.
     */
    private String title;
    private String content;
    /**
     * The type is kept as an id plus Chinese and English names, so a draft can show the type name
     * without looking the id up again.
     */
    private String type_id;
    private String type_name;
    private String type_name_en;
    /**
     * The start and end dates and times are stored as four separate strings in the form the picker
     * gave them, and are never parsed here.
     */
    private String start_time;
    private String end_time;
    private String start_date;
    private String end_date;
    /**
     * Work locations are kept as plain strings here, not as the PTWLockBean objects that
     * PTWDetailBean holds, so restoring a draft has to turn each string back into a location.
     */
    private List<String> work_location_list;
    /**
     * doc_files must be an ArrayList, while the other lists accept any List.
     */
    private ArrayList<DocBean> doc_files;
    /**
     * Checklist items reuse the routine inspection reply's ResultBean, so changing that class
     * changes what old drafts contain.
     */
    private List<RoutineInspectionListResultBean.ResultBean> checkList;
    /**
     * photo_list keeps AddPhotoBean entries, so what a photo entry stores is set by that class,
     * not here.
     */
    private List<AddPhotoBean> photo_list;
    /**
     * total_working_hours is text like the other fields, so "7.5" stays exactly "7.5" through a
     * save and a load.
     */
    private String total_working_hours;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getType_name_en() {
        return type_name_en;
    }

    public void setType_name_en(String type_name_en) {
        this.type_name_en = type_name_en;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public List<String> getWork_location_list() {
        return work_location_list;
    }

    public void setWork_location_list(List<String> work_location_list) {
        this.work_location_list = work_location_list;
    }

    public ArrayList<DocBean> getDoc_files() {
        return doc_files;
    }

    public void setDoc_files(ArrayList<DocBean> doc_files) {
        this.doc_files = doc_files;
    }

    public List<RoutineInspectionListResultBean.ResultBean> getCheckList() {
        return checkList;
    }

    public void setCheckList(List<RoutineInspectionListResultBean.ResultBean> checkList) {
        this.checkList = checkList;
    }

    public List<AddPhotoBean> getPhoto_list() {
        return photo_list;
    }

    public void setPhoto_list(List<AddPhotoBean> photo_list) {
        this.photo_list = photo_list;
    }

    public String getTotal_working_hours() {
        return total_working_hours;
    }

    public void setTotal_working_hours(String total_working_hours) {
        this.total_working_hours = total_working_hours;
    }
}
