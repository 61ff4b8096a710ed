/*
 * Process-material response with two independent parts under data: xxlc has only an image path,
 * while kslc adds a video URL.
 */
package com.yc.drvingtrain.ydj.mode.bean.home;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

/**
 * 学车流程资料（student/processInformation.do）：xxlc 学习流程图，kslc 考试流程图与视频
 */
public class ProcessInformationBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Either part can be null on its own, so check xxlc and kslc separately before reading their
     * paths.
     */
    public static class DataBean {
        private XxlcBean xxlc;
        private KslcBean kslc;

        public XxlcBean getXxlc() {
            return xxlc;
        }

        public KslcBean getKslc() {
            return kslc;
        }

        public static class XxlcBean {
            private String imagePath;

            public String getImagePath() {
                return imagePath;
            }
        }

        public static class KslcBean {
            private String imagePath;
            /**
             * videoUrl exists only on the exam part.
             */
            private String videoUrl;

            public String getImagePath() {
                return imagePath;
            }

            public String getVideoUrl() {
                return videoUrl;
            }
        }
    }
}
