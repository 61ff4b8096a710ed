/*
 * Response whose data holds sixteen strings, four each for freight train, motorcycle, passenger
 * car and trolley: a value with suffix 1, one with suffix 4, a file size and a change marker. All
 * of them, file sizes included, are strings, so callers parse them before comparing numbers.
 */
package com.yc.drvingtrain.ydj.mode.bean.home;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;


public class QuestionsIsChangeBean extends BaseBean{


    private DataBean data;


    /**
     * Null until set, so callers check it before reading any of the sixteen values.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Each group follows the pattern name1, name4, nameFileSize, nameQuestionsIsChange; a
         * getter returns null for any value never set, with no empty-string default like
         * ReBean.getData.
         */
        private String freightTrain1;
        private String freightTrain4;
        private String freightTrainFileSize;
        private String freightTrainQuestionsIsChange;
        private String motorcycle1;
        private String motorcycle4;
        private String motorcycleFileSize;
        private String motorcycleQuestionsIsChange;
        private String passengerCar1;
        private String passengerCar4;
        private String passengerCarFileSize;
        /**
         * Unlike the other three groups, this name has no "Is"; its getter and setter follow the
         * field, so any key matched by name must use this exact spelling.
         */
        private String passengerCarQuestionsChange;
        private String trolley1;
        private String trolley4;
        private String trolleyFileSize;
        private String trolleyQuestionsIsChange;

        /**
         * The getters and setters below are plain pass-throughs, one pair per field, in the same
         * order as the fields.
         */
        public String getFreightTrain1() {
            return freightTrain1;
        }

        public void setFreightTrain1(String freightTrain1) {
            this.freightTrain1 = freightTrain1;
        }

        public String getFreightTrain4() {
            return freightTrain4;
        }

        public void setFreightTrain4(String freightTrain4) {
            this.freightTrain4 = freightTrain4;
        }

        /**
         * The size arrives as a string; parsing it, for example with Long.parseLong, throws
         * NumberFormatException on null or non-numeric text.
         */
        public String getFreightTrainFileSize() {
            return freightTrainFileSize;
        }

        public void setFreightTrainFileSize(String freightTrainFileSize) {
            this.freightTrainFileSize = freightTrainFileSize;
        }

        public String getFreightTrainQuestionsIsChange() {
            return freightTrainQuestionsIsChange;
        }

        public void setFreightTrainQuestionsIsChange(String freightTrainQuestionsIsChange) {
            this.freightTrainQuestionsIsChange = freightTrainQuestionsIsChange;
        }

        public String getMotorcycle1() {
            return motorcycle1;
        }

        public void setMotorcycle1(String motorcycle1) {
            this.motorcycle1 = motorcycle1;
        }

        public String getMotorcycle4() {
            return motorcycle4;
        }

        public void setMotorcycle4(String motorcycle4) {
            this.motorcycle4 = motorcycle4;
        }

        public String getMotorcycleFileSize() {
            return motorcycleFileSize;
        }

        public void setMotorcycleFileSize(String motorcycleFileSize) {
            this.motorcycleFileSize = motorcycleFileSize;
        }

        public String getMotorcycleQuestionsIsChange() {
            return motorcycleQuestionsIsChange;
        }

        public void setMotorcycleQuestionsIsChange(String motorcycleQuestionsIsChange) {
            this.motorcycleQuestionsIsChange = motorcycleQuestionsIsChange;
        }

        public String getPassengerCar1() {
            return passengerCar1;
        }

        public void setPassengerCar1(String passengerCar1) {
            this.passengerCar1 = passengerCar1;
        }

        public String getPassengerCar4() {
            return passengerCar4;
        }

        public void setPassengerCar4(String passengerCar4) {
            this.passengerCar4 = passengerCar4;
        }

        public String getPassengerCarFileSize() {
            return passengerCarFileSize;
        }

        public void setPassengerCarFileSize(String passengerCarFileSize) {
            this.passengerCarFileSize = passengerCarFileSize;
        }

        /**
         * Accessor names keep the field's spelling without "Is".
         */
        public String getPassengerCarQuestionsChange() {
            return passengerCarQuestionsChange;
        }

        public void setPassengerCarQuestionsChange(String passengerCarQuestionsChange) {
            this.passengerCarQuestionsChange = passengerCarQuestionsChange;
        }

        public String getTrolley1() {
            return trolley1;
        }

        public void setTrolley1(String trolley1) {
            this.trolley1 = trolley1;
        }

        public String getTrolley4() {
            return trolley4;
        }

        public void setTrolley4(String trolley4) {
            this.trolley4 = trolley4;
        }

        public String getTrolleyFileSize() {
            return trolleyFileSize;
        }

        public void setTrolleyFileSize(String trolleyFileSize) {
            this.trolleyFileSize = trolleyFileSize;
        }

        public String getTrolleyQuestionsIsChange() {
            return trolleyQuestionsIsChange;
        }

        public void setTrolleyQuestionsIsChange(String trolleyQuestionsIsChange) {
            this.trolleyQuestionsIsChange = trolleyQuestionsIsChange;
        }
    }
}
