/*
 * Holds two lists of question ids on top of BaseBean: wrongLists and rightLists, each entry
 * wrapping a single int questionId. Both lists are read and written only through plain accessors,
 * and nothing links the two lists or checks for an id that appears in both.
 */
package com.yc.drvingtrain.ydj.mode.bean.home;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

import java.util.List;

/**
 * 题目答题记录
 */

public class WrongRightListBean extends BaseBean {


    /**
     * Stays null until setWrongLists runs, and the getter returns it unchanged, so callers must
     * handle null; rightLists below behaves the same way.
     */
    private List<WrongListsBean> wrongLists;
    private List<RightListsBean> rightLists;

    public List<WrongListsBean> getWrongLists() {
        return wrongLists;
    }

    public void setWrongLists(List<WrongListsBean> wrongLists) {
        this.wrongLists = wrongLists;
    }

    public List<RightListsBean> getRightLists() {
        return rightLists;
    }

    public void setRightLists(List<RightListsBean> rightLists) {
        this.rightLists = rightLists;
    }

    /**
     * WrongListsBean and RightListsBean have the same shape; questionId is public, so it can be
     * read directly or through the accessors.
     */
    public static class WrongListsBean {
        public int questionId;

        public int getQuestionId() {
            return questionId;
        }

        public void setQuestionId(int questionId) {
            this.questionId = questionId;
        }
    }

    public static class RightListsBean {
        public int questionId;

        public int getQuestionId() {
            return questionId;
        }

        public void setQuestionId(int questionId) {
            this.questionId = questionId;
        }
    }
}
