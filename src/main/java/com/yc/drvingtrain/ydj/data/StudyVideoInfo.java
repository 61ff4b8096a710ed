/*
 * Holds one pending video-study record as twenty strings, all set in the constructor and never
 * changed, since there are no setters. Being Serializable lets the whole object be stored and read
 * back as one value. Every field except remark has a getter, so remark is kept with the stored
 * object but this class offers no way to read it back.
 */
package com.yc.drvingtrain.ydj.data;

import java.io.Serializable;

/**
 * 待上传的视频学习记录：播放界面退出时本地保存（ReservoirUtils.setStudyVideoInfo_xm），
 * 下次进入首页/学习页时按 student/addStudyRecordNew.do 的参数补传。
 * videoId、isFinish、playPoint、chapterid、uploadurl、allUploadurltime 为逗号分隔的列表。
 */
public class StudyVideoInfo implements Serializable {

    /**
     * Each field is assigned once in the constructor and keeps that value for the life of the
     * object.
     */
    private String driveSchoolName;
    private String driveSchoolId;
    private String driverType;
    private String chapterid;
    private String beginTime;
    private String endTime;
    private String isFinish;
    private String playPoint;
    /**
     * DeviceUtils.setAllStudyVideoData 的第 9 个参数（调用处传 ""），不随学时上传
     */
    private String remark;
    private String studentId;
    private String userId;
    private String videoId;
    private String stuNum;
    private String studyTime;
    private String subjectId;
    private String uploadurl;
    private String url;
    private String cert_sn;
    private String allUploadurltime;
    private String inscode;

    /**
     * All twenty parameters are Strings taken by position, so swapping two of them still compiles;
     * callers must pass them in exactly this order, which matches the field order above.
     */
    public StudyVideoInfo(String driveSchoolName,
                          String driveSchoolId,
                          String driverType,
                          String chapterid,
                          String beginTime,
                          String endTime,
                          String isFinish,
                          String playPoint,
                          String remark,
                          String studentId,
                          String userId,
                          String videoId,
                          String stuNum,
                          String studyTime,
                          String subjectId,
                          String uploadurl,
                          String url,
                          String cert_sn,
                          String allUploadurltime,
                          String inscode) {
        this.driveSchoolName = driveSchoolName;
        this.driveSchoolId = driveSchoolId;
        this.driverType = driverType;
        this.chapterid = chapterid;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.isFinish = isFinish;
        this.playPoint = playPoint;
        this.remark = remark;
        this.studentId = studentId;
        this.userId = userId;
        this.videoId = videoId;
        this.stuNum = stuNum;
        this.studyTime = studyTime;
        this.subjectId = subjectId;
        this.uploadurl = uploadurl;
        this.url = url;
        this.cert_sn = cert_sn;
        this.allUploadurltime = allUploadurltime;
        this.inscode = inscode;
    }

    /**
     * The getters return the stored reference as is; a field built with null comes back as null,
     * so code that builds upload parameters from these must handle that case.
     */
    public String getUserId() {
        return userId;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getDriverType() {
        return driverType;
    }

    public String getPlayPoint() {
        return playPoint;
    }

    public String getStudyTime() {
        return studyTime;
    }

    public String getIsFinish() {
        return isFinish;
    }

    public String getChapterid() {
        return chapterid;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getDriveSchoolId() {
        return driveSchoolId;
    }

    public String getDriveSchoolName() {
        return driveSchoolName;
    }

    public String getStuNum() {
        return stuNum;
    }

    public String getUploadurl() {
        return uploadurl;
    }

    public String getUrl() {
        return url;
    }

    public String getCert_sn() {
        return cert_sn;
    }

    /**
     * Returned exactly as stored, still comma-separated; nothing here splits it, so a caller that
     * needs the separate entries splits on the comma itself.
     */
    public String getAllUploadurltime() {
        return allUploadurltime;
    }

    public String getInscode() {
        return inscode;
    }
}
