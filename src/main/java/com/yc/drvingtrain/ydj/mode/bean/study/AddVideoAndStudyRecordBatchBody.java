/*
 * Wraps a list of StudyVideoInfo entries as one batch body. The only constructor takes that list,
 * so there is no no-argument constructor.
 */
package com.yc.drvingtrain.ydj.mode.bean.study;

import com.yc.drvingtrain.ydj.data.StudyVideoInfo;

import java.io.Serializable;
import java.util.List;

public class AddVideoAndStudyRecordBatchBody implements Serializable {


    private List<StudyVideoInfo> studyRecordSaveVo;

    public List<StudyVideoInfo> getStudyRecordSaveVo() {
        return studyRecordSaveVo;
    }

    public void setStudyRecordSaveVo(List<StudyVideoInfo> studyRecordSaveVo) {
        this.studyRecordSaveVo = studyRecordSaveVo;
    }

    /**
     * The list reference is stored, not copied, so later changes to the caller's list show up in
     * this body.
     */
    public AddVideoAndStudyRecordBatchBody(List<StudyVideoInfo> studyRecordSaveVo) {
        this.studyRecordSaveVo = studyRecordSaveVo;
    }

}
