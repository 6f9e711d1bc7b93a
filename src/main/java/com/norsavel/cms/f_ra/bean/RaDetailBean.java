/*
 * Mutable data holder for the detail of one record: a list of StepBean entries, the ids and names
 * of the adding and approving users, program and type identifiers, times, status, remark and
 * several attachment path strings. Each value is stored as a String or list and handed back
 * unchanged by its accessor, with no validation or conversion. A nested member class carries one
 * user id and name pair for each entry of raDetailMemberBeanList. toString joins most of the
 * fields into one line for logging.
 */
package com.norsavel.cms.f_ra.bean;

import com.norsavel.cms.bean.StepBean;

import java.util.List;

public class RaDetailBean {
	
	/**
	 * Printed by toString through the list's own toString; null until setStepList is called.
	 */
	private List<StepBean> stepList;
    /**
     * One declaration covering many String fields, all null until set. Without a modifier they are
     * package-private, so other classes in this package can read and write them directly instead
     * of going through the accessors. The trailing extra semicolon is an empty member declaration
     * and has no effect.
     */
    String applyTime,
    pdfPath,
    approveUserId, 
    status, 
    typeName, 
    rootProname, 
    approveUserName, 
    programName, 
    addUserName, 
    typeId, 
    rootProid, 
    raSwpId, 
    typeNameEn, 
    programId, 
    validTime, 
    addUserId,
    pdfName,
    approve_flag,
    remark,
    raPath,//ra的id,
    swpPath,
    allPath;;//所有附件的id集合,
    
    
    private String ms_path;//MS文件
    private String fp_path;
    private String lp_path;
    /**
     * other_path and the camelCase otherPath declared further down are two independent fields with
     * separate accessors, so setting one leaves the other unchanged.
     */
    private String other_path;
    
  
    /**
     * Reads otherPath, not other_path.
     */
    public String getOtherPath() {
		return otherPath;
	}

	public void setOtherPath(String otherPath) {
		this.otherPath = otherPath;
	}

	String otherPath;//其他文件

	public String getLp_path() {
		return lp_path;
	}

	public void setLp_path(String lp_path) {
		this.lp_path = lp_path;
	}

	public String getMs_path() {
		return ms_path;
	}

	public void setMs_path(String ms_path) {
		this.ms_path = ms_path;
	}

	public String getFp_path() {
		return fp_path;
	}

	public void setFp_path(String fp_path) {
		this.fp_path = fp_path;
	}

	public String getOther_path() {
		return other_path;
	}

	public void setOther_path(String other_path) {
		this.other_path = other_path;
	}

	public String getApprove_flag() {
		return approve_flag;
	}

	public void setApprove_flag(String approve_flag) {
		this.approve_flag = approve_flag;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Returns the single String as stored; any splitting into separate ids is left to the caller.
	 */
	public String getAllPath() {
		return allPath;
	}

	public void setAllPath(String allPath) {
		this.allPath = allPath;
	}

	
	public String getRaPath() {
		return raPath;
	}

	public void setRaPath(String raPath) {
		this.raPath = raPath;
	}

	public String getSwpPath() {
		return swpPath;
	}

	public void setSwpPath(String swpPath) {
		this.swpPath = swpPath;
	}

	public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getPdfPath() {
        return pdfPath;
    }

    public void setPdfPath(String pdfPath) {
        this.pdfPath = pdfPath;
    }

    public String getApproveUserId() {
        return approveUserId;
    }

    public void setApproveUserId(String approveUserId) {
        this.approveUserId = approveUserId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getRootProname() {
        return rootProname;
    }

    public void setRootProname(String rootProname) {
        this.rootProname = rootProname;
    }

    public String getApproveUserName() {
        return approveUserName;
    }

    public void setApproveUserName(String approveUserName) {
        this.approveUserName = approveUserName;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getAddUserName() {
        return addUserName;
    }

    public void setAddUserName(String addUserName) {
        this.addUserName = addUserName;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getRootProid() {
        return rootProid;
    }

    public void setRootProid(String rootProid) {
        this.rootProid = rootProid;
    }

    public String getRaSwpId() {
        return raSwpId;
    }

    public void setRaSwpId(String raSwpId) {
        this.raSwpId = raSwpId;
    }

    public String getTypeNameEn() {
        return typeNameEn;
    }

    public void setTypeNameEn(String typeNameEn) {
        this.typeNameEn = typeNameEn;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    public String getAddUserId() {
        return addUserId;
    }

    public void setAddUserId(String addUserId) {
        this.addUserId = addUserId;
    }

    public List<RaDetailMemberBean> getRaDetailMemberBeanList() {
        return raDetailMemberBeanList;
    }

    public void setRaDetailMemberBeanList(List<RaDetailMemberBean> raDetailMemberBeanList) {
        this.raDetailMemberBeanList = raDetailMemberBeanList;
    }

    /**
     * Package-private like the fields above, and null until setRaDetailMemberBeanList runs, since
     * it has no initializer.
     */
    List<RaDetailMemberBean> raDetailMemberBeanList;

    /**
     * Non-static inner class, so each instance is bound to an enclosing RaDetailBean and must be
     * created through one, as in bean.new RaDetailMemberBean().
     */
    public class RaDetailMemberBean{
    	String userId;
    	String userName;
		public String getUserId() {
			return userId;
		}
		public void setUserId(String userId) {
			this.userId = userId;
		}
		public String getUserName() {
			return userName;
		}
		public void setUserName(String userName) {
			this.userName = userName;
		}

    }
    public String getPdfName() {
        return pdfName;
    }

    public void setPdfName(String pdfName) {
        this.pdfName = pdfName;
    }

    /**
     * Builds one bracketed line of name=value pairs, and null fields print as "null". ms_path,
     * fp_path, lp_path, other_path and otherPath are left out. Member list entries print in
     * Object's default form because RaDetailMemberBean does not override toString.
     */
    @Override
    public String toString() {
        return "RaDetailBean [applyTime=" + applyTime +
                ", pdfPath=" + pdfPath +
                ", approveUserId=" + approveUserId +
                ", status=" + status +
                ", typeName=" + typeName +
                ", rootProname=" + rootProname +
                ", approveUserName=" + approveUserName +
                ", programName=" + programName +
                ", addUserName=" + addUserName +
                ", typeId=" + typeId +
                ", rootProid=" + rootProid +
                ", raSwpId=" + raSwpId +
                ", typeNameEn=" + typeNameEn +
                ", programId=" + programId +
                ", validTime=" + validTime +
                ", addUserId=" + addUserId +
                ", raDetailMemberBeanList=" + raDetailMemberBeanList +
                ", pdfName=" + pdfName +
                ", raPath=" + raPath +
                ", swpPath=" + swpPath +
                ", allPath=" + allPath +
                ", remark=" + remark +
                ", approve_flag=" + approve_flag +
                ", stepList=" + stepList +
                "]";
    }

	public List<StepBean> getStepList() {
		return stepList;
	}

	public void setStepList(List<StepBean> stepList) {
		this.stepList = stepList;
	}

}
