/*
 * Getter-only reply bean, filled from the reply by reflection. Each device row gives an id, a
 * name, a number and a contractor, and has no setters for editing.
 */
package com.norsavel.cms.f_checklist.bean;

import java.util.List;

/**
 * Reply of the device list of a checklist type (CMSC0905): errno (0 ok, 7 no data), errstr and the devices.
 */
public class RoutineInspectionOrNonDeviceListTypeResultBean {

    private int errno;
    private String errstr;
    private List<ResultBean> result;

    public int getErrno() {
        return errno;
    }

    public String getErrstr() {
        return errstr;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * device_id and device_no are separate text fields; both are kept exactly as received.
         */
        private String device_id;
        private String device_name;
        private String device_no;
        private String contractor_name;

        public String getDevice_id() {
            return device_id;
        }

        public String getDevice_name() {
            return device_name;
        }

        public String getDevice_no() {
            return device_no;
        }

        public String getContractor_name() {
            return contractor_name;
        }
    }
}
