package com.yc.drvingtrain.ydj.wedget.wholeview;

/**
 * 答题页面共用的全局答题状态
 */
public class GlobalUtil {

    /**
     * 每道题的作答结果，下标为题目位置："0" 答对，"1" 答错，null 未作答。
     * 练习页面按题目总数创建，退出时置为 null；答题卡 TopicAdapter 据此着色。
     */
    public static String[] str;

    /**
     * 答题页 fragment 各自新建的 10 个位置的临时数组
     */
    public static String[] strMore;
}
