/*
 * Two strings naming a block and the secondary region given with it, set and read through plain
 * accessors with no checks.
 */
package com.norsavel.cms.bean;

/**
 * 项目区域: a block and its secondary region (CMSC0606).
 */
public class ProgromBlockBean {
    private String blockName;
    private String secondaryRegion;

    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public String getSecondaryRegion() {
        return secondaryRegion;
    }

    public void setSecondaryRegion(String secondaryRegion) {
        this.secondaryRegion = secondaryRegion;
    }
}
