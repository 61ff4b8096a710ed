package com.yc.drvingtrain.ydj.utils;

/**
 * EventBus 字符串事件名。各值互不相同、不含逗号（部分事件以 “名,参数” 的形式发送），
 * 用 contains 判断的值不是其它任何事件的子串，也不与代码中直接写的事件（"home_fragment" 等）重复。
 */
public class EvantAction {

    /** 答题正确 */
    public static final String rightnum = "evant_rightnum";
    /** 答题错误 */
    public static final String errornum = "evant_errornum";
    /** 选中的答案位置，发送为 mSelectedPosition + "," + 位置 + "," + 值 */
    public static final String mSelectedPosition = "evant_mSelectedPosition";
    /** 选中的答案集合，发送为 mSelectedMap + "," + 位置 + "," + 值 */
    public static final String mSelectedMap = "evant_mSelectedMap";
    /** 练习进度刷新，发送为 home + "," + 科目 */
    public static final String home = "evant_home";
    /** 模拟考试进度刷新，发送为 shuxn + "," + 科目 */
    public static final String shuxn = "evant_shuxn";
    /** 带图片路径的消息，message + "," + 路径 */
    public static final String message = "evant_message";
    /** 驾校通知已读数变化 */
    public static final String changeNews = "evant_changeNews";
    /** 行业资讯点击数变化 */
    public static final String changeIndustry = "evant_changeIndustry";
    public static final String changeLearning = "evant_changeLearning";
    public static final String changeLearningMore = "evant_changeLearningMore";
    /** 意见反馈列表刷新 */
    public static final String adviceList = "evant_adviceList";
    /** 常见问题列表刷新 */
    public static final String problemMore = "evant_problemMore";
    /** 错题/收藏数刷新 */
    public static final String errorCollect = "evant_errorCollect";
    /** 视频评价已提交（粘性事件） */
    public static final String change_evaluate = "evant_change_evaluate";
    /** 绑定学员后切到首页 */
    public static final String userBind = "evant_userBind";
    /** 绑定完成后切到“我的” */
    public static final String userBindFinish = "evant_userBindFinish";
    /** 切到学习页，科目一 */
    public static final String study1 = "evant_study1";
    /** 切到学习页，科目四 */
    public static final String study4 = "evant_study4";
}
