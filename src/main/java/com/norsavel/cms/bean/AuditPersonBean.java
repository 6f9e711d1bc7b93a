package com.norsavel.cms.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**点击提交审核弹出界面  personbean类
 */
public class AuditPersonBean implements Parcelable{

    /**
     * Rebuilds a bean with the no-argument constructor. Only the seven strings written by
     * writeToParcel are restored; every other field keeps its default, null for strings and false
     * for booleans.
     */
    public static final Creator<AuditPersonBean> CREATOR = new Creator<AuditPersonBean>() {
        @Override
        public AuditPersonBean createFromParcel(Parcel source) {
            AuditPersonBean bean = new AuditPersonBean();
            // Read order must match writeToParcel exactly: meetFlag, programRole, raRole, ptwRole,
            // wshMbrFlag, traningFlag, contractorId. Parcel strings carry no names, so swapping
            // two lines would silently put one value into the other field.
            bean.setMeetFlag(source.readString());
            bean.setProgramRole(source.readString());
            bean.setRaRole(source.readString());
            bean.setPtwRole(source.readString());
            bean.setWshMbrFlag(source.readString());
            bean.setTraningFlag(source.readString());
            // contractorId is the last value read. A new parcelled field needs a read here and a
            // write at the same position in writeToParcel.
            bean.setContractorId(source.readString());
            return bean;
        }

        @Override
        public AuditPersonBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, as Parcelable.Creator expects.
            return new AuditPersonBean[size];
        }
    };

    /**
     * @return the isCheck
     */
    public boolean isCheck() {
        // Reads isCheck, not isChecked; the two booleans are independent and neither setter
        // touches the other.
        return isCheck;
    }

    /**
     * @param isCheck the isCheck to set
     */
    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    /**
     * @return the role_desc
     */
    public String getRole_desc() {
        return role_desc;
    }

    /**
     * @param role_desc the role_desc to set
     */
    public void setRole_desc(String role_desc) {
        this.role_desc = role_desc;
    }

    /**
     * @return the role_desc_en
     */
    public String getRole_desc_en() {
        return role_desc_en;
    }

    /**
     * @param role_desc_en the role_desc_en to set
     */
    public void setRole_desc_en(String role_desc_en) {
        this.role_desc_en = role_desc_en;
    }

    public String getBca_photo() {
        return bca_photo;
    }

    public void setBca_photo(String bca_photo) {
        this.bca_photo = bca_photo;
    }

    public String getCsoc_photo() {
        return csoc_photo;
    }

    public void setCsoc_photo(String csoc_photo) {
        this.csoc_photo = csoc_photo;
    }

    /**
     * @return the deviceTypeCn
     */
    public String getDeviceTypeCn() {
        // deviceTypeCn and deviceTypeEn are set independently; neither is derived from typeNo.
        return deviceTypeCn;
    }

    /**
     * @param deviceTypeCn the deviceTypeCn to set
     */
    public void setDeviceTypeCn(String deviceTypeCn) {
        this.deviceTypeCn = deviceTypeCn;
    }

    /**
     * @return the deviceTypeEn
     */
    public String getDeviceTypeEn() {
        return deviceTypeEn;
    }

    /**
     * @param deviceTypeEn the deviceTypeEn to set
     */
    public void setDeviceTypeEn(String deviceTypeEn) {
        this.deviceTypeEn = deviceTypeEn;
    }

    /**
     * @return the contractorName
     */
    public String getContractorName() {
        return contractorName;
    }

    /**
     * @param contractorName the contractorName to set
     */
    public void setContractorName(String contractorName) {
        this.contractorName = contractorName;
    }

    /**
     * @return the permitEnddate
     */
    public String getPermitEnddate() {
        return permitEnddate;
    }

    /**
     * @param permitEnddate the permitEnddate to set
     */
    public void setPermitEnddate(String permitEnddate) {
        this.permitEnddate = permitEnddate;
    }

    /**
     * @return the typeNo
     */
    public String getTypeNo() {
        return typeNo;
    }

    /**
     * @param typeNo the typeNo to set
     */
    public void setTypeNo(String typeNo) {
        this.typeNo = typeNo;
    }

    /**
     * @return the contractor_type
     */
    public String getContractor_type() {
        return contractor_type;
    }

    /**
     * @param contractor_type the contractor_type to set
     */
    public void setContractor_type(String contractor_type) {
        this.contractor_type = contractor_type;
    }

    /**
     * @return the deviceContent
     */
    public String getDeviceContent() {
        return deviceContent;
    }

    /**
     * @param deviceContent the deviceContent to set
     */
    public void setDeviceContent(String deviceContent) {
        this.deviceContent = deviceContent;
    }

    /**
     * @return the permitStartdate
     */
    public String getPermitStartdate() {
        return permitStartdate;
    }

    /**
     * @param permitStartdate the permitStartdate to set
     */
    public void setPermitStartdate(String permitStartdate) {
        this.permitStartdate = permitStartdate;
    }

    /**
     * @return the raRoleId
     */
    public String getRaRoleId() {
        return raRoleId;
    }

    /**
     * @param raRoleId the raRoleId to set
     */
    public void setRaRoleId(String raRoleId) {
        this.raRoleId = raRoleId;
    }

    /**
     * fristRole and raRoleId are separate from raRole; only raRole travels in the Parcel.
     */
    public String getFristRole() {
        return fristRole;
    }

    public void setFristRole(String fristRole) {
        this.fristRole = fristRole;
    }

    /**
     * @return the isChecked
     */
    public boolean isChecked() {
        // Reads isChecked, the flag separate from isCheck; neither is written to a Parcel, so both
        // come back false after parcelling.
        return isChecked;
    }

    /**
     * @param isChecked the isChecked to set
     */
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * @return the insAdtExpireDate
     */
    public String getInsAdtExpireDate() {
        return insAdtExpireDate;
    }

    /**
     * @param insAdtExpireDate the insAdtExpireDate to set
     */
    public void setInsAdtExpireDate(String insAdtExpireDate) {
        this.insAdtExpireDate = insAdtExpireDate;
    }

    /**
     * @return the insMedExpireDate
     */
    public String getInsMedExpireDate() {
        return insMedExpireDate;
    }

    /**
     * @param insMedExpireDate the insMedExpireDate to set
     */
    public void setInsMedExpireDate(String insMedExpireDate) {
        this.insMedExpireDate = insMedExpireDate;
    }

    /**
     * @return the bcaExpireDate
     */
    public String getBcaExpireDate() {
        return bcaExpireDate;
    }

    /**
     * @param bcaExpireDate the bcaExpireDate to set
     */
    public void setBcaExpireDate(String bcaExpireDate) {
        this.bcaExpireDate = bcaExpireDate;
    }

    /**
     * @return the bcaPassType
     */
    public String getBcaPassType() {
        return bcaPassType;
    }

    /**
     * @param bcaPassType the bcaPassType to set
     */
    public void setBcaPassType(String bcaPassType) {
        this.bcaPassType = bcaPassType;
    }

    /**
     * @return the insScyNo
     */
    public String getInsScyNo() {
        return insScyNo;
    }

    /**
     * @param insScyNo the insScyNo to set
     */
    public void setInsScyNo(String insScyNo) {
        this.insScyNo = insScyNo;
    }

    /**
     * @return the insAdtNo
     */
    public String getInsAdtNo() {
        return insAdtNo;
    }

    /**
     * @param insAdtNo the insAdtNo to set
     */
    public void setInsAdtNo(String insAdtNo) {
        this.insAdtNo = insAdtNo;
    }

    /**
     * @return the insMedNo
     */
    public String getInsMedNo() {
        return insMedNo;
    }

    /**
     * @param insMedNo the insMedNo to set
     */
    public void setInsMedNo(String insMedNo) {
        this.insMedNo = insMedNo;
    }

    /**
     * @return the csocNo
     */
    public String getCsocNo() {
        return csocNo;
    }

    /**
     * @param csocNo the csocNo to set
     */
    public void setCsocNo(String csocNo) {
        this.csocNo = csocNo;
    }

    /**
     * @return the insScyIssueDate
     */
    public String getInsScyIssueDate() {
        return insScyIssueDate;
    }

    /**
     * @param insScyIssueDate the insScyIssueDate to set
     */
    public void setInsScyIssueDate(String insScyIssueDate) {
        this.insScyIssueDate = insScyIssueDate;
    }

    /**
     * @return the insAdtIssueDate
     */
    public String getInsAdtIssueDate() {
        return insAdtIssueDate;
    }

    /**
     * @param insAdtIssueDate the insAdtIssueDate to set
     */
    public void setInsAdtIssueDate(String insAdtIssueDate) {
        this.insAdtIssueDate = insAdtIssueDate;
    }

    /**
     * @return the bcaPassNo
     */
    public String getBcaPassNo() {
        return bcaPassNo;
    }

    /**
     * @param bcaPassNo the bcaPassNo to set
     */
    public void setBcaPassNo(String bcaPassNo) {
        this.bcaPassNo = bcaPassNo;
    }

    /**
     * @return the cscoExpireDate
     */
    public String getCscoExpireDate() {
        return cscoExpireDate;
    }

    /**
     * @param cscoExpireDate the cscoExpireDate to set
     */
    public void setCscoExpireDate(String cscoExpireDate) {
        this.cscoExpireDate = cscoExpireDate;
    }

    /**
     * @return the insMedIssueDate
     */
    public String getInsMedIssueDate() {
        return insMedIssueDate;
    }

    /**
     * @param insMedIssueDate the insMedIssueDate to set
     */
    public void setInsMedIssueDate(String insMedIssueDate) {
        this.insMedIssueDate = insMedIssueDate;
    }

    /**
     * @return the cscoIssueDate
     */
    public String getCscoIssueDate() {
        return cscoIssueDate;
    }

    /**
     * @param cscoIssueDate the cscoIssueDate to set
     */
    public void setCscoIssueDate(String cscoIssueDate) {
        this.cscoIssueDate = cscoIssueDate;
    }

    /**
     * @return the bcaIssueDate
     */
    public String getBcaIssueDate() {
        return bcaIssueDate;
    }

    /**
     * @param bcaIssueDate the bcaIssueDate to set
     */
    public void setBcaIssueDate(String bcaIssueDate) {
        this.bcaIssueDate = bcaIssueDate;
    }

    /**
     * @return the insScyExpireDate
     */
    public String getInsScyExpireDate() {
        return insScyExpireDate;
    }

    /**
     * @param insScyExpireDate the insScyExpireDate to set
     */
    public void setInsScyExpireDate(String insScyExpireDate) {
        this.insScyExpireDate = insScyExpireDate;
    }

    /**
     * @return the homeIdPhote
     */
    public String getHomeIdPhote() {
        return homeIdPhote;
    }

    /**
     * @param homeIdPhote the homeIdPhote to set
     */
    public void setHomeIdPhote(String homeIdPhote) {
        this.homeIdPhote = homeIdPhote;
    }

    /**
     * @return the faceImg
     */
    public String getFaceImg() {
        return faceImg;
    }

    /**
     * @param faceImg the faceImg to set
     */
    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    /**
     * @return the meetFlag
     */
    public String getMeetFlag() {
        return meetFlag;
    }

    /**
     * @param meetFlag the meetFlag to set
     */
    public void setMeetFlag(String meetFlag) {
        this.meetFlag = meetFlag;
    }

    /**
     * @return the programRole
     */
    public String getProgramRole() {
        return programRole;
    }

    /**
     * @param programRole the programRole to set
     */
    public void setProgramRole(String programRole) {
        this.programRole = programRole;
    }

    /**
     * @return the raRole
     */
    public String getRaRole() {
        return raRole;
    }

    /**
     * @param raRole the raRole to set
     */
    public void setRaRole(String raRole) {
        this.raRole = raRole;
    }

    /**
     * @return the ptwRole
     */
    public String getPtwRole() {
        return ptwRole;
    }

    /**
     * @param ptwRole the ptwRole to set
     */
    public void setPtwRole(String ptwRole) {
        this.ptwRole = ptwRole;
    }

    /**
     * @return the wshMbrFlag
     */
    public String getWshMbrFlag() {
        return wshMbrFlag;
    }

    /**
     * @param wshMbrFlag the wshMbrFlag to set
     */
    public void setWshMbrFlag(String wshMbrFlag) {
        this.wshMbrFlag = wshMbrFlag;
    }

    /**
     * @return the traningFlag
     */
    public String getTraningFlag() {
        return traningFlag;
    }

    /**
     * @param traningFlag the traningFlag to set
     */
    public void setTraningFlag(String traningFlag) {
        this.traningFlag = traningFlag;
    }

    /**
     * @return the phone
     */
    public String getPhone() {
        return phone;
    }

    /**
     * @param phone the phone to set
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * @return the birthDate
     */
    public String getBirthDate() {
        return birthDate;
    }

    /**
     * @param birthDate the birthDate to set
     */
    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    /**
     * @return the gender
     */
    public String getGender() {
        return gender;
    }

    /**
     * @param gender the gender to set
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * @return the nationality
     */
    public String getNationality() {
        return nationality;
    }

    /**
     * @param nationality the nationality to set
     */
    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    /**
     * @return the groupName
     */
    public String getGroupName() {
        return groupName;
    }

    /**
     * @param groupName the groupName to set
     */
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * @return the isGroupTitle
     */
    public boolean isGroupTitle() {
        // Neither isGroupTitle nor groupName survives parcelling; a rebuilt bean reports false
        // here.
        return isGroupTitle;
    }

    /**
     * @param isGroupTitle the isGroupTitle to set
     */
    public void setGroupTitle(boolean isGroupTitle) {
        this.isGroupTitle = isGroupTitle;
    }

    /**
     * @return the userName
     */
    public String getUserName() {
        // userName, like the identity and document fields, is not parcelled and is null in a bean
        // rebuilt by CREATOR.
        return userName;
    }

    /**
     * @param userName
     *            the userName to set
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * @return the roleName
     */
    public String getRoleName() {
        return roleName;
    }

    /**
     * @param roleName
     *            the roleName to set
     */
    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    /**
     * @return the teamName
     */
    public String getTeamName() {
        return teamName;
    }

    /**
     * @param teamName
     *            the teamName to set
     */
    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    /**
     * @return the userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * @param userId
     *            the userId to set
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * @return the roleNameEn
     */
    public String getRoleNameEn() {
        return roleNameEn;
    }

    /**
     * @param roleNameEn
     *            the roleNameEn to set
     */
    public void setRoleNameEn(String roleNameEn) {
        this.roleNameEn = roleNameEn;
    }

    /**
     * @return the checkStatus
     */
    public String getCheckStatus() {
        return checkStatus;
    }

    /**
     * @param checkStatus
     *            the checkStatus to set
     */
    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    /**
     * @return the teamNameEn
     */
    public String getTeamNameEn() {
        return teamNameEn;
    }

    /**
     * @param teamNameEn
     *            the teamNameEn to set
     */
    public void setTeamNameEn(String teamNameEn) {
        this.teamNameEn = teamNameEn;
    }

    /**
     * @return the contractorId
     */
    public String getContractorId() {
        return contractorId;
    }

    /**
     * @param contractorId the contractorId to set
     */
    public void setContractorId(String contractorId) {
        this.contractorId = contractorId;
    }

    /**
     * These fields are package-private, so classes in com.norsavel.cms.bean can read and write them
     * without the accessors. Only the first six and contractorId are parcelled.
     */
    String meetFlag;//人员会议
    String programRole;//编程
    String raRole;//风险评估
    String ptwRole;//许可证进入权
    String wshMbrFlag;//工作安全健康委员会
    String traningFlag;//培训
    /**
     * phone, birthDate, gender and nationality are free text with no format check.
     */
    String phone;
    String birthDate;
    String gender;
    String nationality;
    String groupName;
    boolean isGroupTitle;//是否是组名，主要是为了展示ListView过程中判断showindexView
    String userName;//名字
    String roleName;//职位 中文
    String teamName;//组名 中文
    String userId;//userID
    String roleNameEn;//职位 英文
    /**
     * checkStatus is a String kept apart from the boolean isCheck; nothing here keeps them in
     * step.
     */
    String checkStatus;//签到状态
    String teamNameEn;
    String contractorId;

    /**
     * Document numbers and their dates are kept as unparsed strings; no check ties an issue date
     * to its expire date.
     */
    String csocNo ;//csoc证件编号
    String bcaPassNo; //bca证件编号
    String insScyNo ;//工险
    String insMedNo ; //医疗险编号
    String insAdtNo;//第三方险
    String insScyIssueDate ;//工险签发日期
    String insAdtIssueDate ;//第三方签发期


    /**
     * Expire dates sit apart from the matching issue dates; each is set on its own, so a bean can
     * hold one without the other.
     */
    String insAdtExpireDate ;//第三方险过期时间
    String bcaExpireDate ;//bca证件过期时间
    String cscoExpireDate;//csoc证件过期时间
    String insMedExpireDate; //医疗险过期时间
    String insScyExpireDate; //工险过期时间

    String insMedIssueDate; //医疗险签发日期
    String cscoIssueDate; //csoc证件签发日期
    String bcaIssueDate; //bca证件签发日期
    String bcaPassType;  //bca证件类型

    String homeIdPhote;
    String faceImg;

    /**
     * Permit dates are text as supplied; no start-before-end rule is applied.
     */
    String permitEnddate;//法律文件过期时间
    String permitStartdate;//法律文件开始时间
    String typeNo;//设备对应的类型
    /**
     * contractor_type is a String, so the values it may take are not limited here.
     */
    String contractor_type;//是直接工人还是间接工人

    /**
     * Both photo fields hold names as supplied; this class does no file access with them.
     */
    String csoc_photo;//上传照片的名字
    String bca_photo;//上传照片的名字

    /**
     * role_desc and role_desc_en are independent; setting one language leaves the other as it was.
     */
    String role_desc,role_desc_en; //职位


    /**
     * Each of these four has its own getter and setter; none is parcelled.
     */
    String deviceContent,deviceTypeCn,deviceTypeEn,contractorName;

    /**
     * Primitive booleans: an unset bean reports false for both, never null.
     */
    boolean isCheck;//是否签到
    boolean isChecked;//是否选中签到

    String fristRole;
    String raRoleId;

    /**
     * Returns 0 because no file descriptors are written to the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only seven strings, and this order is the contract with createFromParcel, which reads
     * them back by position. flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(meetFlag);
        dest.writeString(programRole);
        dest.writeString(raRole);
        dest.writeString(ptwRole);
        dest.writeString(wshMbrFlag);
        dest.writeString(traningFlag);
        dest.writeString(contractorId);


    }

    /**
     * Shows only isChecked, userName and isCheck, so two beans with different ids can print the
     * same text.
     */
    @Override
    public String toString() {
        return "AuditPersonBean{" +
                "isChecked=" + isChecked +
                ", userName='" + userName + '\'' +
                ", isCheck=" + isCheck +
                '}';
    }
}
