/*
 * Holds one user's profile and account data as a plain serializable bean. Each private field has a
 * matching getter and setter that copy the value in or out with no checks, except the
 * courseware-platform getter, which substitutes an empty string. The signature list and its nested
 * SignatureBean entries are public fields read and written directly. Instances share no state and
 * need no call order; an int field that was never set reads as 0 and a String field as null.
 */
package com.yc.drvingtrain.ydj.mode.bean.user;

import com.yc.drvingtrain.ydj.utils.StringUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable lets Java serialization write an instance, but every non-transient
 * field's runtime type must be serializable too, which is why the nested SignatureBean also
 * implements it.
 */
public class UserInfo implements Serializable {
    /**
     * Like the other int fields, this defaults to 0 when never set, so a getter result of 0 cannot
     * tell an unset value from an explicit zero.
     */
    private int handle;
    private String customerServicePhone;
    private int contractSignStatus;
    private String busitype;
    private String h5Url;
    private String url;
    private String cert_sn;
    private String customstunum;
    /**
     * This public list has no accessor pair and is null until a caller assigns it. Its elements
     * must stay serializable or serializing the enclosing UserInfo fails.
     */
    public List<SignatureBean> signature;

    public int getHandle() {
        return handle;
    }

    public void setHandle(int handle) {
        this.handle = handle;
    }

    public String getCustomerServicePhone() {
        return customerServicePhone;
    }

    public void setCustomerServicePhone(String customerServicePhone) {
        this.customerServicePhone = customerServicePhone;
    }

    public int getContractSignStatus() {
        return contractSignStatus;
    }

    public void setContractSignStatus(int contractSignStatus) {
        this.contractSignStatus = contractSignStatus;
    }

    public String getBusitype() {
        return busitype;
    }

    public void setBusitype(String busitype) {
        this.busitype = busitype;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCert_sn() {
        return cert_sn;
    }

    public void setCert_sn(String cert_sn) {
        this.cert_sn = cert_sn;
    }

    public String getCustomstunum() {
        return customstunum;
    }

    public void setCustomstunum(String customstunum) {
        this.customstunum = customstunum;
    }

    /**
     * Fields from here on that start with a capital letter are set without "this.". Their setter
     * parameters differ only in the case of the first letter, so the parameter does not shadow the
     * field.
     */
    private String AuthorizationCode;
    private String platformIcon;
    private String abbreviation;
    private String icon;
    private String addressName;
    private int firstLogin;
    private String Account;
    private String BName;
    private int BranchSchoolId;
    private int ClassInfoId;
    private String CoursewarePlatform;
    private int DriveSchoolId;
    private String DriveTypeName;
    private String FamilyAddress;
    private String IDCardNo;
    private int TeacherId;
    private int UploadStatus;
    private String driveSchoolName;
    private int drivetype;
    private String gid;
    private String inscode;
    private String mobilephone;
    private String realName;
    private String stuNum;
    private String studenName;
    private int studentId;
    private String studentMobilephone;
    private String studentPic;
    private String userAddress;
    private String userDriveTypeName;
    private int userId;
    private String userName;
    private String userPic;
    private int userSex;

    public String getAuthorizationCode() {
        return AuthorizationCode;
    }

    public void setAuthorizationCode(String authorizationCode) {
        // This assigns the field because the parameter name's lower-case first letter makes it a
        // different identifier. Renaming the parameter to match the field would turn this line
        // into a self-assignment that never stores anything.
        AuthorizationCode = authorizationCode;
    }

    public String getPlatformIcon() {
        return platformIcon;
    }

    public void setPlatformIcon(String platformIcon) {
        this.platformIcon = platformIcon;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public int getFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(int firstLogin) {
        this.firstLogin = firstLogin;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public String getBName() {
        return BName;
    }

    /**
     * Here the parameter has exactly the field's name and shadows it, so the "this." qualifier is
     * required; dropping it would leave BName unchanged.
     */
    public void setBName(String BName) {
        this.BName = BName;
    }

    public int getBranchSchoolId() {
        return BranchSchoolId;
    }

    public void setBranchSchoolId(int branchSchoolId) {
        BranchSchoolId = branchSchoolId;
    }

    public int getClassInfoId() {
        return ClassInfoId;
    }

    public void setClassInfoId(int classInfoId) {
        ClassInfoId = classInfoId;
    }

    /**
     * This is the only getter in the class that alters what it returns. Callers get an empty
     * string instead of the stored value whenever StringUtil.isEmpty reports that value empty, so
     * they do not need their own empty check.
     */
    public String getCoursewarePlatform() {
        // Example: after setCoursewarePlatform("abc") the stored value is returned unchanged as
        // "abc". After a value that StringUtil.isEmpty treats as empty, the early return below
        // yields "" instead.
        if (StringUtil.isEmpty(CoursewarePlatform)) {
            return "";
        }
        return CoursewarePlatform;
    }

    public void setCoursewarePlatform(String coursewarePlatform) {
        CoursewarePlatform = coursewarePlatform;
    }

    public int getDriveSchoolId() {
        return DriveSchoolId;
    }

    public void setDriveSchoolId(int driveSchoolId) {
        DriveSchoolId = driveSchoolId;
    }

    public String getDriveTypeName() {
        return DriveTypeName;
    }

    public void setDriveTypeName(String driveTypeName) {
        DriveTypeName = driveTypeName;
    }

    public String getFamilyAddress() {
        return FamilyAddress;
    }

    public void setFamilyAddress(String familyAddress) {
        FamilyAddress = familyAddress;
    }

    public String getIDCardNo() {
        return IDCardNo;
    }

    /**
     * As with BName, the parameter shadows the field, so the explicit "this." is what makes the
     * assignment reach the field.
     */
    public void setIDCardNo(String IDCardNo) {
        this.IDCardNo = IDCardNo;
    }

    public int getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(int teacherId) {
        TeacherId = teacherId;
    }

    public int getUploadStatus() {
        return UploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        UploadStatus = uploadStatus;
    }

    public String getDriveSchoolName() {
        return driveSchoolName;
    }

    public void setDriveSchoolName(String driveSchoolName) {
        this.driveSchoolName = driveSchoolName;
    }

    public int getDrivetype() {
        return drivetype;
    }

    public void setDrivetype(int drivetype) {
        this.drivetype = drivetype;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getInscode() {
        return inscode;
    }

    public void setInscode(String inscode) {
        this.inscode = inscode;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getStuNum() {
        return stuNum;
    }

    public void setStuNum(String stuNum) {
        this.stuNum = stuNum;
    }

    /**
     * This name is stored apart from realName and userName; setting one of them never changes the
     * others, so callers must set each one they rely on.
     */
    public String getStudenName() {
        return studenName;
    }

    public void setStudenName(String studenName) {
        this.studenName = studenName;
    }

    /**
     * studentId and userId are independent ints with no link kept between them, and either reads 0
     * until it is set.
     */
    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public String getStudentMobilephone() {
        return studentMobilephone;
    }

    public void setStudentMobilephone(String studentMobilephone) {
        this.studentMobilephone = studentMobilephone;
    }

    public String getStudentPic() {
        return studentPic;
    }

    public void setStudentPic(String studentPic) {
        this.studentPic = studentPic;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getUserDriveTypeName() {
        return userDriveTypeName;
    }

    public void setUserDriveTypeName(String userDriveTypeName) {
        this.userDriveTypeName = userDriveTypeName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public int getUserSex() {
        return userSex;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    /**
     * Because the nested class is static, each entry holds no hidden reference to a UserInfo and
     * can be created on its own. Its three public String fields have no accessors and start as
     * null.
     */
    public static class SignatureBean implements Serializable {
        public String signature;
        public String type;
        public String url;
    }
}
