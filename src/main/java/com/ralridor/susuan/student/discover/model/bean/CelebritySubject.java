package com.ralridor.susuan.student.discover.model.bean;

/**
 * One story of the celebrity hall list, parsed with Gson from the data array. id is the
 * storySubjectId of its detail.
 */
public class CelebritySubject {

    private int id;
    private String topicPic;
    private String pageUrl;
    private int readNum;
    private int likeNum;
    private int commentNum;

    public int getId() {
        return id;
    }

    public String getTopicPic() {
        return topicPic;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public int getReadNum() {
        return readNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public int getCommentNum() {
        return commentNum;
    }
}
