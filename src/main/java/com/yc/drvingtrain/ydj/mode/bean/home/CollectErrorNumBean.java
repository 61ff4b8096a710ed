/*
 * Response with two counts under data, wrong questions and collected questions; getData returns
 * null when data was never set, so check it before reading.
 */
package com.yc.drvingtrain.ydj.mode.bean.home;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

/**
 * 错题、收藏数量（questionlist/getQuestionsErrors.do）
 */
public class CollectErrorNumBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Both counts are ints, so a missing value reads as 0 rather than null.
     */
    public static class DataBean {
        /**
         * 错题数
         */
        private int wrongQuestion;
        /**
         * 收藏题数
         */
        private int collectionTopic;

        public int getWrongQuestion() {
            return wrongQuestion;
        }

        public int getCollectionTopic() {
            return collectionTopic;
        }
    }
}
