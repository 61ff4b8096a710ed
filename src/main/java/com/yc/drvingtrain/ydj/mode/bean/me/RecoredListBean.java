/*
 * Extends BaseBean with a list of records, each made of a long ExamTime, int Id, Score, Subject
 * and UserId, and a String TrainType. Two getters shield callers from null: getData and
 * getTrainType.
 */
package com.yc.drvingtrain.ydj.mode.bean.me;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class RecoredListBean extends BaseBean {

    private List<DataBean> data;

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * When data is null, this returns a new empty ArrayList so callers can loop without a null
     * check. That list is not stored, so adding to it leaves the bean unchanged, and each call on
     * a null field gives a fresh list.
     */
    public List<DataBean> getData() {
        if (data == null)
            return new ArrayList<>();
        return data;
    }

    public static class DataBean {

        /**
         * ExamTime is a long while the other numbers are ints; a record that never had a value set
         * reads back 0.
         */
        private long ExamTime;
        private int Id;
        private int Score;
        private int Subject;
        private String TrainType;
        private int UserId;

        public long getExamTime() {
            return ExamTime;
        }

        public void setExamTime(long examTime) {
            ExamTime = examTime;
        }

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public int getScore() {
            return Score;
        }

        public void setScore(int score) {
            Score = score;
        }

        public int getSubject() {
            return Subject;
        }

        public void setSubject(int subject) {
            Subject = subject;
        }

        public String getTrainType() {
            // Null becomes "", so a record without TrainType yields an empty string; the int and
            // long getters need no such guard because primitives default to 0.
            if (TrainType == null)
                return "";
            return TrainType;
        }

        public void setTrainType(String trainType) {
            TrainType = trainType;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int userId) {
            UserId = userId;
        }
    }
}
