/*
 * Response whose data wraps a path object holding two URL strings, allurl and uploadurl, reached
 * as getData().getPath().
 */
package com.yc.drvingtrain.ydj.mode.bean;

import java.io.Serializable;

public class UpLoadPhotoBean extends BaseBean implements Serializable {


    /**
     * Java serialization of this object works only while data is null, since DataBean and PathBean
     * do not implement Serializable.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private PathBean path;

        /**
         * Each level can be null, so a caller chaining getData().getPath().getAllurl() checks both
         * steps first.
         */
        public PathBean getPath() {
            return path;
        }

        public void setPath(PathBean path) {
            this.path = path;
        }

        public static class PathBean {

            private String allurl;
            private String uploadurl;

            public String getAllurl() {
                return allurl;
            }

            public void setAllurl(String allurl) {
                this.allurl = allurl;
            }

            public String getUploadurl() {
                return uploadurl;
            }

            public void setUploadurl(String uploadurl) {
                this.uploadurl = uploadurl;
            }
        }
    }
}
