/*
 * Response holding a list of integer question ids under the field qustionId, spelled as shown.
 */
package com.yc.drvingtrain.ydj.mode.bean.home;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

import java.util.List;


public class CollectedListBean extends BaseBean {


    /**
     * Boxed Integers: unboxing a null element into an int throws NullPointerException.
     */
    private List<Integer> qustionId;

    public List<Integer> getQustionId() {
        return qustionId;
    }

    public void setQustionId(List<Integer> qustionId) {
        this.qustionId = qustionId;
    }

}
