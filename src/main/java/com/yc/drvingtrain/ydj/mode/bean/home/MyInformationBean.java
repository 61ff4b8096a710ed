/*
 * Flat profile record: school, class and branch ids, personal and contact details, account codes,
 * student fields and a list of signature entries. Its values sit directly on the bean rather than
 * under a data field, unlike the beans that wrap their payload in data.
 */
package com.yc.drvingtrain.ydj.mode.bean.home;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class MyInformationBean extends BaseBean implements Serializable {


    public String userDriveTypeName;
    public String driveSchoolName;
    public String BName;
    public int ClassInfoId;
    public int BranchSchoolId;
    public String FamilyAddress;
    public String icon;

    public int userId;
    public int userSex;
    public String IDCardNo;
    public int drivetype;
    public String userPic;
    public String userAddress;
    public String userName;
    public String mobilephone;
    public String stuNum;

    public String realName;
    public int UploadStatus;
    public String CoursewarePlatform;
    public String abbreviation;

    public int TeacherId;
    public String DriveTypeName;
    public int DriveSchoolId;
    public String Account;
    public String inscode;
    public String gid;

    public String studenName;
    public int studentId;
    public String studentMobilephone;
    public String studentPic;


    /**
     * Null when absent; each entry is a Serializable trio of url, signature and type strings, so
     * the list serializes along with the bean.
     */
    public List<SignatureBean> signature;

    public static class SignatureBean implements Serializable {

        public String url;
        public String signature;
        public String type;
    }
}
