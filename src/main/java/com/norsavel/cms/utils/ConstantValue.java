/*
 * Holds three groups of constants that callers combine with other values: command fragments of the
 * form "?cmd=..." that are joined to the API base to form a request URL, int codes that match a
 * startActivityForResult call to its onActivityResult branch, and string keys under which values
 * are stored and read back. Nothing here holds state. Every field is static final with a literal
 * value, so the compiler inlines it into each caller, and a changed value takes effect only once
 * those callers are rebuilt.
 */
package com.norsavel.cms.utils;

/**
 * Shared constants: backend command endpoints, request/result codes and storage keys.
 */
public class ConstantValue {

    /*
     * Backend commands. Most are appended to "https://<host>/dbcms/dbapi" by the caller; the four
     * FULL URLs (QueryHealthStatusAccordingToLanguage, QueryLanguageLists, QueryTBMInfoList,
     * QueryUserInProjectList) are used as they are.
     */
    public static final String Login = "?cmd=CMSC0001";
    public static final String A_H_ChildItem = "?cmd=CMSC9104";
    public static final String A_H_Group = "?cmd=CMSC9103";
    public static final String AccidentApply = "?cmd=CMSC1001";
    public static final String AccidentApplyList = "?cmd=CMSC1002";
    public static final String AccidentApplyQueryAccicentEquipmment = "?cmd=CMSC1006";
    public static final String AccidentApplyQueryAccidentPersonnel = "?cmd=CMSC1005";
    public static final String AccidentApproval = "?cmd=CMSC1004";
    public static final String AccidentHandlingCreateForm = "?cmd=CMSC1021";
    public static final String AccidentHandlingDelListItem = "?cmd=CMSC1023";
    public static final String AccidentHandlingDetails = "?cmd=CMSC1025";
    public static final String AccidentHandlingList = "?cmd=CMSC1024";
    public static final String AccidentType = "?cmd=CMSC1011";
    public static final String AdmissionPerson = "?cmd=CMSC0207";
    public static final String AutographSubmit = "?cmd=CMSC2005";
    public static final String ChecklistListDelRecord = "?cmd=CMSC0913";
    public static final String ChecklistListList = "?cmd=CMSC0914";
    public static final String ChecklistSave = "?cmd=CMSC0912";
    public static final String ChecklistSubmit = "?cmd=CMSC0911";
    public static final String DeviceForceOut = "?cmd=CMSC0319";
    public static final String GetCompanyListByUid = "?cmd=CMSC0004";
    /**
     * Names mix leading lowercase (getEmailUrl, getVRURL, queryApprove) and uppercase. Java names
     * are case-sensitive, so the exact spelling picks the field.
     */
    public static final String getEmailUrl = "?cmd=CMSC0008";
    public static final String GetUserByCompany = "?cmd=CMSC0005";
    public static final String getVRURL = "?cmd=CMSC0109";
    public static final String PersonForcedOut = "?cmd=CMSC0219";
    public static final String PTWRevoke = "?cmd=CMSC0410";
    public static final String QA_A_WorkLocation = "?cmd=CMSC1207";
    public static final String QADelQAchecklistItem = "?cmd=CMSC1105";
    public static final String QAQCApplyEdit = "?cmd=CMSC1106";
    public static final String QAQCApplySubmit = "?cmd=CMSC1101";
    public static final String QAQCChecklistDetailsApproveData = "?cmd=CMSC1133";
    public static final String QAQCChecklistDetailsData = "?cmd=CMSC1112";
    public static final String QAQCChecklistDetailsInspectData = "?cmd=CMSC1131";
    public static final String QAQCChecklistDetailsReInspectData = "?cmd=CMSC1134";
    public static final String QAQCChecklistDetailsReSubmitData = "?cmd=CMSC1132";
    public static final String QAQCChecklistDetailsSubmitApproveData = "?cmd=CMSC1115";
    public static final String QAQCChecklistDetailsSubmitData = "?cmd=CMSC1113";
    public static final String QAQCchecklistDetailsTemp = "?cmd=CMSC1117";
    public static final String QAQCConditionList = "?cmd=CMSC1121";
    public static final String QAQCDetailsDelChecklistItem = "?cmd=CMSC1135";
    public static final String QAQCFormClosed = "?cmd=CMSC1104";
    public static final String QAQCFormDetails = "?cmd=CMSC1103";
    public static final String QAQCFormList = "?cmd=CMSC1102";
    public static final String QAQCSubmitChecklistForm = "?cmd=CMSC1111";
    public static final String QAQCTypeList = "?cmd=CMSC1122";
    public static final String QueryAdmissionMember = "?cmd=CMSC0223";
    public static final String QueryAdmissionRejectedDevice = "?cmd=CMSC0320";
    public static final String QueryAlreadyAdmisstionDeviceList1 = "?cmd=CMSC0318";
    public static final String QueryAlreadyAdmisstionPersonList = "?cmd=CMSC0104";
    public static final String QueryAppointmentDeclare = "?cmd=CMSC0224";
    /**
     * The trailing 1 does not make an alias: this sends CMSC0226 where QueryAppointmentDeclare
     * sends CMSC0224, so the two fields select different commands and one cannot replace the
     * other.
     */
    public static final String QueryAppointmentDeclare1 = "?cmd=CMSC0226";
    public static final String queryApprove = "?cmd=CMSC0411";
    /**
     * Sends CMSC0416, while queryApprove above sends CMSC0411; the two differ by more than the
     * case of their first letter.
     */
    public static final String QueryApprove1 = "?cmd=CMSC0416";
    public static final String queryBIMAXModel = "?cmd=CMSC0121";
    public static final String queryCompanyList = "?cmd=CMSC0112";
    public static final String QueryContractorCertificate = "?cmd=CMSC0316";
    public static final String QueryD_TypeActionList = "?cmd=CMSC0435";
    public static final String QueryD_TypePTWDeclaration = "?cmd=CMSC0430";
    public static final String QueryDiffrentChecklistType = "?cmd=CMSC0910";
    /**
     * Already a complete URL with host and path. Joining it to the API base would repeat the host,
     * so it must be passed to the HTTP client as it is. Moving the server means editing these full
     * URLs as well as the base the callers hold.
     */
    public static final String QueryHealthStatusAccordingToLanguage = "https://server.example/dbcms/dbapi?cmd=CMSC0507";
    public static final String QueryLanguageLists = "https://server.example/dbcms/dbapi?cmd=CMSC0508";
    public static final String queryMeetingPerson = "?cmd=CMSC0706";
    public static final String QueryMessageToRemind = "?cmd=CMSC0011";
    public static final String QueryPersonalInformation = "?cmd=CMSC0221";
    /**
     * Another numbered twin: CMSC0225 here against CMSC0221 for QueryPersonalInformation.
     */
    public static final String QueryPersonalInformation1 = "?cmd=CMSC0225";
    public static final String QueryProjectCertificate = "?cmd=CMSC0315";
    public static final String QueryProjectList = "?cmd=CMSC0101";
    public static final String QueryProjectRole = "?cmd=CMSC0113";
    public static final String QueryPTWBtn = "?cmd=CMSC0413";
    public static final String QueryPTWD_TypeList = "?cmd=CMSC0432";
    public static final String QueryPTWDeclaration = "?cmd=CMSC0417";
    public static final String QueryPTWDetails = "?cmd=CMSC0403";
    public static final String QueryPTWListNextStepPerson = "?cmd=CMSC0419";
    public static final String queryPTWLocation = "?cmd=CMSC0412";
    public static final String queryPTWType = "?cmd=CMSC0406";
    public static final String QueryPTWTypeRecordList = "?cmd=CMSC0418";
    public static final String QuerySafe = "?cmd=CMSC0409";
    public static final String querySubList = "?cmd=CMSC0106";
    public static final String QueryTBMInfoList = "https://server.example/dbcms/dbapi?cmd=CMSC0505";
    public static final String queryTrainType = "?cmd=CMSC0707";
    public static final String QueryUserInfo = "?cmd=CMSC0003";
    public static final String QueryUserInProjectList = "https://server.example/dbcms/dbapi?cmd=CMSC0115";
    public static final String RAApprove = "?cmd=CMSC0804";
    public static final String RAList = "?cmd=CMSC0802";
    public static final String RAQueryWorkType = "?cmd=CMSC0805";
    public static final String RoutineInspectionDeviceList = "?cmd=CMSC0902";
    public static final String RoutineInspectionRoutineCheckType = "?cmd=CMSC0906";
    public static final String RoutineInspectionSafeConditionList = "?cmd=CMSC0907";
    public static final String RoutineInspectionSubmit = "?cmd=CMSC0901";
    public static final String RoutineInspectionType = "?cmd=CMSC0909";
    public static final String RoutuneInspectionDeviceListOrNonDeviceListType = "?cmd=CMSC0905";
    public static final String SafeCheckApplyQueryTypeOfFindings = "?cmd=CMSC0611";
    public static final String SafeCheckApplyQueryTypeOfInspection = "?cmd=CMSC0610";
    public static final String SafecheckButtonOperate_Close = "?cmd=CMSC0615";
    public static final String SafecheckButtonOperate_Inspected = "?cmd=CMSC0613";
    public static final String SafecheckButtonOperate_Reply = "?cmd=CMSC0614";
    public static final String SafeCheckDetails = "?cmd=CMSC0603";
    public static final String SetLocationPermission = "?cmd=CMSC0111";
    public static final String StatisticFunctionDetails = "?cmd=CMSC9003";
    public static final String StatisticList = "?cmd=CMSC9002";
    public static final String SubmitAgree = "?cmd=CMSC0222";
    public static final String SubmitPtwList = "?cmd=CMSC0401";
    public static final String SubmitTemperature = "?cmd=CMSC0506";
    public static final String TBMApprove = "?cmd=CMSC0504";
    /**
     * The only command with text after its four digits. "CMSC0502V2" goes to the server unchanged,
     * so an edit must keep the suffix.
     */
    public static final String TBMList = "?cmd=CMSC0502V2";
    public static final String TMApprove = "?cmd=CMSC0704";
    public static final String TrainingSubmit = "?cmd=CMSC0708";
    public static final String TrainList = "?cmd=CMSC0712";

    /*
     * Request/result codes for startActivityForResult and setResult. Each is distinct, fits in the
     * 16 bits a Fragment allows, and avoids 0 (RESULT_CANCELED), -1 (RESULT_OK) and the literal
     * codes 0x1001, 0x1002 and 4099 that the same onActivityResult chains also test.
     */
    public static final int A_H_AccInfoRequestCode = 0x2001;
    public static final int A_H_Add_CustomCode = 0x2002;
    public static final int AccidentHandlingATypeResultCode = 0x2003;
    public static final int AccidentHandlingDTypeResultCode = 0x2004;
    public static final int AccidentHandlingGTypeAddItemCoode = 0x2005;
    public static final int AccidentHandlingGTypeResultCode = 0x2006;
    public static final int AccidentHandlingMSTypeResultCode = 0x2007;
    public static final int AccidentHandlingPTypeResultCode = 0x2008;
    public static final int AccidentHandlingSTypeResultCode = 0x2009;
    public static final int AccidentHandlingTTypeResultCode = 0x200A;
    public static final int AccidentHandlingTypeCode = 0x200B;
    /**
     * AllFilter, PTWFilterListData and TBMFilterListData are separate values. A result returns
     * with the code its screen was started with, so only the branch testing that same code handles
     * it.
     */
    public static final int AllFilter = 0x200C;
    public static final int AppointmentSignCode = 0x200D;
    public static final int BIMAXModeSelected = 0x200E;
    public static final int ChecklistDeviceCode = 0x200F;
    public static final int chooseNetPDFPhotoImg = 0x2010;
    public static final int choosePDFFromFile = 0x2011;
    public static final int choosePDFPhotoImg = 0x2012;
    public static final int CopyWeChatImageSelector = 0x2013;
    public static final int ElectronicSignatureNecessaryCode = 0x2014;
    public static final int GPSLocationServiceCode = 0x2015;
    public static final int ImageEditorCode = 0x2016;
    public static final int ImagePdfEditorCode = 0x2017;
    public static final int PTWApplyChecklist = 0x2018;
    public static final int PTWApplyCode = 0x2019;
    public static final int PTWFilterListData = 0x201A;
    public static final int PTWSelectedApproveCode = 0x201B;
    public static final int QAQCAddChecklist = 0x201C;
    public static final int QAQCAddChecklistForm = 0x201D;
    public static final int QAQCChecklistApprovedCode = 0x201E;
    public static final int QAQCSubmitChecklistFormCode = 0x201F;
    public static final int SafeCheckQA_Equipment = 0x2020;
    public static final int SafeCheckQA_Person = 0x2021;
    public static final int SelectedFiles = 0x2022;
    public static final int selectPhotoFromAlbum = 0x2023;
    public static final int takePhotoCode = 0x2024;
    public static final int TBMAccidentInfoCode = 0x2025;
    public static final int TBMFilterListData = 0x2026;
    public static final int TrainingAddChecklist = 0x2027;

    /*
     * Keys: Preference / PreferenceUtils entries, and the project-id value that marks the offline
     * project list rows in the local database.
     */
    public static final String AccidentApplyBean = "AccidentApplyBean";
    public static final String AccidentApplyEditorInformation = "AccidentApplyEditorInformation";
    public static final String PTWTYPEBEN = "PTWTYPEBEN";
    public static final String all_ptw_List_Page = "all_ptw_List_Page";
    public static final String all_ptw_listPos = "all_ptw_listPos";
    /**
     * listPos and all_ptw_listPos are different strings, so the two positions are stored
     * separately and do not overwrite each other.
     */
    public static final String listPos = "listPos";
    public static final String ptw_flag = "ptw_flag";
    /**
     * tbm_flag and ptw_flag are distinct keys, so setting one never changes the value stored under
     * the other.
     */
    public static final String tbm_flag = "tbm_flag";
    public static final String TBM_List_Page = "TBM_List_Page";
    /**
     * Its value differs from its name. Rows already written on devices carry the text
     * "project_and_permissions" as their project id, and they match only while this string stays
     * exactly the same.
     */
    public static final String ProjectAndPermissionsDatabaseIndex = "project_and_permissions";
}
