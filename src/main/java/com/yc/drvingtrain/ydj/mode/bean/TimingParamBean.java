/*
 * Response whose data groups integer settings: remaining hours, minimum and maximum study time, a
 * threshold, photography flags and times, and a wait time. Every field is a primitive int, so a
 * value that was never set reads 0 rather than null.
 */
package com.yc.drvingtrain.ydj.mode.bean;

public class TimingParamBean extends BaseBean {

    private DataBean data;


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {


        /**
         * Fields beginning with a capital letter have accessors named with the usual lower-case
         * property name, so field name and bean property name differ in case: a mapper working on
         * fields sees RemainingHours, one working on accessors sees remainingHours.
         */
        private int RemainingHours;

        private int MinStudyTimeOneFour;
        private int MaxStudyTimeOneFour;
        private int threshold;
        private int IsProcessPhotography;
        private int halfwayPhotography;
        private int halfwayPhotographyTime;
        private int validWaitTime;


        public int getHalfwayPhotography() {
            return halfwayPhotography;
        }

        public void setHalfwayPhotography(int halfwayPhotography) {
            this.halfwayPhotography = halfwayPhotography;
        }


        public int getHalfwayPhotographyTime() {
            return halfwayPhotographyTime;
        }

        public void setHalfwayPhotographyTime(int halfwayPhotographyTime) {
            this.halfwayPhotographyTime = halfwayPhotographyTime;
        }

        public int getValidWaitTime() {
            return validWaitTime;
        }

        public void setValidWaitTime(int validWaitTime) {
            this.validWaitTime = validWaitTime;
        }


        public int getIsProcessPhotography() {
            return IsProcessPhotography;
        }

        public void setIsProcessPhotography(int isProcessPhotography) {
            // No "this." is needed here: the parameter starts lower-case and Java names are
            // case-sensitive, so the assignment reaches the field.
            IsProcessPhotography = isProcessPhotography;
        }

        public int getMaxStudyTimeOneFour() {
            return MaxStudyTimeOneFour;
        }

        public void setMaxStudyTimeOneFour(int maxStudyTimeOneFour) {
            MaxStudyTimeOneFour = maxStudyTimeOneFour;
        }


        public int getMinStudyTimeOneFour() {
            return MinStudyTimeOneFour;
        }

        public void setMinStudyTimeOneFour(int minStudyTimeOneFour) {
            MinStudyTimeOneFour = minStudyTimeOneFour;
        }


        public int getRemainingHours() {
            return RemainingHours;
        }

        public void setRemainingHours(int remainingHours) {
            RemainingHours = remainingHours;
        }


        public int getThreshold() {
            return threshold;
        }

        public void setThreshold(int threshold) {
            this.threshold = threshold;
        }

    }

}
