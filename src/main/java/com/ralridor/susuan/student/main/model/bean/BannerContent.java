package com.ralridor.susuan.student.main.model.bean;

/**
 * One banner of the home page, parsed with Gson from the data array: an article shown in a web
 * page, with its cover picture and read count. createTime is a time stamp.
 */
public class BannerContent {

    private int id;
    private String topic;
    private String coverPic;
    private String pageUrl;
    private long createTime;
    private int readNum;

    public int getId() {
        return id;
    }

    public String getTopic() {
        return topic;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getReadNum() {
        return readNum;
    }
}
