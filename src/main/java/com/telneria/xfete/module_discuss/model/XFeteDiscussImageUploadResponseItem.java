/*
 * Models the reply to an image upload: a list of Data entries, each holding one stored file path.
 */
package com.telneria.xfete.module_discuss.model;

import com.telneria.lib_common.models.jsondata.BaseJsonData;
import java.util.List;

/**
 * 上传评价图片的返回，每张图片一个路径
 */
public class XFeteDiscussImageUploadResponseItem extends BaseJsonData {

    /**
     * Null until set. Each entry carries a single filePath.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {

        private String filePath;

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }
    }
}
