/*
 * Plain data holder with public fields for a share card's title, picture, source, description,
 * links and a list of nested content entries.
 */
package com.telneria.im.sharecomponent.bean;

import java.util.List;

public class BodyVo {

    public String title;
    public String pic;
    public String source;
    public int sourceNum;
    public String desc;
    public String businessExt;
    public String outerUrl;
    public List<ContentsBean> contents;

    public static class ContentsBean {
        public String 开始时间;
        public String 结束时间;
    }


}
