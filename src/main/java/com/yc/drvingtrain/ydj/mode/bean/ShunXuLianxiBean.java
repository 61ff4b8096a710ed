/*
 * Response carrying a list of question records, each with its metadata, statistics and nested
 * answer items. Every nested class implements Serializable so the whole list can go through Java
 * serialization; the Serializable repeated on the outer class adds nothing beyond what BaseBean
 * already gives.
 */
package com.yc.drvingtrain.ydj.mode.bean;

import java.io.Serializable;
import java.util.List;

public class ShunXuLianxiBean extends BaseBean implements Serializable {


    public List<DataBean> data;

    /**
     * Returns the list itself, null when it was never set.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean  implements Serializable {

        public int QuestionId;
        public int tiType;
        public int CurriculumId;
        public String QuesTypeName;
        public String Author;
        public int QuesType;
        public String QuesTitle;
        public String type;
        public String imgUrl;
        /**
         * counts, errorCount and percent are held as strings, so any arithmetic needs parsing
         * first; the int fields read 0 when never set.
         */
        public String counts;
        public String errorCount;
        public String percent;
        public String ImagePath;
        public String AddTime;
        public String isVipName;
        public int MockExamType;
        public String MockExamTypeName;
        public int score;
        public int rownumber;
        public int isSVip;
        public int isVip;
        public String isSVipName;
        public int FileType;
        public String sign;
        public String QuestionAnalysis;
        public String KnowledgeType;
        public String ownerAnswerPositionValueMap;
        public int isCollect;
        public String VideoPath;
        public String mSelectedQuestionId;
        public String mSelectedMaps;
        public int mPosition;
        /**
         * Items for this question; each item has a QuestionId of its own, and IsCorrect is an int
         * rather than a boolean.
         */
        public List<QuestionitemsBean> questionitems;
        public static class QuestionitemsBean  implements Serializable{

            public int id;
            public String QuestionItem;
            public int IsCorrect;
            public String questionNum;
            public int QuestionId;
        }
    }
}
