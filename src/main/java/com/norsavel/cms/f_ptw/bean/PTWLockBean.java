/*
 * Holds one lock entry: a lock name, a secondary_region and a list of block names, with plain
 * accessors that store and return the given references.
 */
package com.norsavel.cms.f_ptw.bean;

import java.io.Serializable;
import java.util.List;

public class PTWLockBean implements Serializable {
    String lockName;
    String secondary_region;
    List<String> blockNameList;

    public String getLockName() {
        return lockName;
    }

    public void setLockName(String lockName) {
        this.lockName = lockName;
    }

    public String getSecondary_region() {
        return secondary_region;
    }

    public void setSecondary_region(String secondary_region) {
        this.secondary_region = secondary_region;
    }

    public List<String> getBlockNameList() {
        return blockNameList;
    }

    public void setBlockNameList(List<String> blockNameList) {
        this.blockNameList = blockNameList;
    }

    /**
     * Prints all three fields; the list prints through its own toString, and null fields print as
     * "null".
     */
    @Override
    public String toString() {
        return "PTWLockBean [lockName=" + lockName + ", secondary_region="
                + secondary_region + ", blockNameList=" + blockNameList + "]";
    }

}
