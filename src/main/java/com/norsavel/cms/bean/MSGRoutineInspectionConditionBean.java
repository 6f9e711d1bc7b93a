/*
 * Wraps a single list reference that is set once in the constructor and read back through one
 * getter; the class has no other state.
 */
package com.norsavel.cms.bean;

import com.norsavel.cms.f_checklist.bean.RoutineInspectionConditionBean;
import java.util.List;

/**
 * EventBus message carrying the loaded safety-condition rows of a checklist.
 */
public class MSGRoutineInspectionConditionBean {

    /**
     * final fixes the reference, but the list is stored exactly as passed and is not copied, so
     * changes to its contents by either the sender or the receiver are seen by both.
     */
    private final List<RoutineInspectionConditionBean> routineInspectionConditionBeanList;

    public MSGRoutineInspectionConditionBean(List<RoutineInspectionConditionBean> routineInspectionConditionBeanList) {
        this.routineInspectionConditionBeanList = routineInspectionConditionBeanList;
    }

    public List<RoutineInspectionConditionBean> getRoutineInspectionConditionBeanList() {
        return routineInspectionConditionBeanList;
    }
}
