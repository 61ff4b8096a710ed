/*
 * data is a list of entries, each pairing a file name with a PDF path; getData is null when it was
 * never set.
 */
package com.yc.drvingtrain.ydj.mode.bean.me;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

import java.util.List;

/**
 * 已签署文件列表（protocol/signFileList.do）
 */
public class SignFileListBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String fileName;
        private String pdfPath;

        public String getFileName() {
            return fileName;
        }

        public String getPdfPath() {
            return pdfPath;
        }
    }
}
