/*
 * Wraps the latest-version response: the BaseBean fields plus a data object with a sequence
 * number, version string, download address, force flag and update notes.
 */
package com.yc.drvingtrain.ydj.mode.bean;

import java.io.Serializable;

/**
 * 最新版本信息（appVersion/getTheLatestVersion.do）
 */
public class UpdateApp extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * DataBean implements Serializable itself, so it can be passed whole as an Intent extra apart
     * from the outer response.
     */
    public static class DataBean implements Serializable {
        /**
         * 版本序号，大于当前序号时提示升级
         */
        private int sequenceNumber;
        private String versionNumber;
        private String downloadAddress;
        /**
         * 是否强制升级
         */
        private boolean forceUpdates;
        private String updateContent;

        public int getSequenceNumber() {
            return sequenceNumber;
        }

        public String getVersionNumber() {
            return versionNumber;
        }

        public String getDownloadAddress() {
            return downloadAddress;
        }

        public boolean isForceUpdates() {
            return forceUpdates;
        }

        public String getUpdateContent() {
            return updateContent;
        }
    }
}
