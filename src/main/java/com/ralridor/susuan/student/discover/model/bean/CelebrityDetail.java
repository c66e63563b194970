/*
 * Holds the detail of one story subject as Gson parses it from the storySubjectDetail response:
 * counters, links, topic text and picture, the viewer's like state, and a list of comments, each
 * with its own list of replies. Gson fills the fields straight from JSON keys of the same names,
 * so a renamed field quietly keeps its default (0, false or null) instead of failing. The three
 * classes nest in that order and all implement Serializable, so the whole tree can be written with
 * Java serialization. Getters hand back the stored references, so lists returned here are the
 * bean's own lists.
 */
package com.ralridor.susuan.student.discover.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Gson needs no constructor here beyond the implicit no-argument one, and the accessors play no
 * part in parsing because Gson reads and writes the fields directly.
 */
public class CelebrityDetail implements Serializable {

    /**
     * Stays 0 if the key is absent from the JSON, and nothing here rejects that value.
     */
    private int storySubjectId;
    private int commentNum;
    private String topic;
    /**
     * Dates stay as the server's strings; nothing here parses them or checks their format.
     */
    private String createDate;
    /**
     * pageUrl and sharePageUrl are filled separately from the JSON, and nothing here builds one
     * from the other.
     */
    private String pageUrl;
    private int shareNum;
    private int readNum;
    /**
     * A count separate from commentNum; neither is worked out from commentDtos here.
     */
    private int commentAndReplyNum;
    private int likeNum;//点赞数目
    private String sharePageUrl;
    private String topicPic;
    /**
     * Null when the response lacks the key; otherwise it holds the comments that came back with
     * the detail for the pageNum and pageSize given to storySubjectDetail.
     */
    private List<CommentDtosBean> commentDtos;
    /**
     * Stays false when the key is missing.
     */
    private boolean liked;//是否点过赞


    /**
     * Gson ignores this is-style accessor, so it is the field name liked that must match the JSON
     * key.
     */
    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public int getStorySubjectId() {
        return storySubjectId;
    }

    public void setStorySubjectId(int storySubjectId) {
        this.storySubjectId = storySubjectId;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public int getCommentAndReplyNum() {
        return commentAndReplyNum;
    }

    public void setCommentAndReplyNum(int commentAndReplyNum) {
        this.commentAndReplyNum = commentAndReplyNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public String getSharePageUrl() {
        return sharePageUrl;
    }

    public void setSharePageUrl(String sharePageUrl) {
        this.sharePageUrl = sharePageUrl;
    }

    public String getTopicPic() {
        return topicPic;
    }

    public void setTopicPic(String topicPic) {
        this.topicPic = topicPic;
    }

    /**
     * Returns the stored list itself, so adding or removing items through it changes this bean.
     */
    public List<CommentDtosBean> getCommentDtos() {
        return commentDtos;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show through here.
     */
    public void setCommentDtos(List<CommentDtosBean> commentDtos) {
        this.commentDtos = commentDtos;
    }

    /**
     * Static so Gson can create it without an enclosing CelebrityDetail instance, and Serializable
     * because serializing the outer bean also writes every element of commentDtos.
     */
    public static class CommentDtosBean implements Serializable {

        private int commentId;
        private String replyUserUuid;//评论者（回复拥有者）
        private String replyUserName;
        private String userHeaderAUrl;
        private String levelName;
        private String levelPMedalAPath;
        private String schoolName;
        /**
         * Kept as the raw string from the server.
         */
        private String commentDate;
        private String commentConent;
        private int commentLikeNum;
        /**
         * Filled on its own from the JSON, and nothing here ties it to the size of replyies.
         */
        private int replyNum;
        private boolean authUser;//是否可以删除当前评论
        /**
         * Null when the key is absent; each entry is a string copied as sent.
         */
        private List<String> commentPicUrls;
        /**
         * Replies under this comment; may be null, and its size can differ from replyNum.
         */
        private List<ReplyiesBean> replyies;

        public int getCommentId() {
            return commentId;
        }

        public void setCommentId(int commentId) {
            this.commentId = commentId;
        }

        public String getReplyUserUuid() {
            return replyUserUuid;
        }

        public void setReplyUserUuid(String replyUserUuid) {
            this.replyUserUuid = replyUserUuid;
        }

        public String getReplyUserName() {
            return replyUserName;
        }

        public void setReplyUserName(String replyUserName) {
            this.replyUserName = replyUserName;
        }

        public String getUserHeaderAUrl() {
            return userHeaderAUrl;
        }

        public void setUserHeaderAUrl(String userHeaderAUrl) {
            this.userHeaderAUrl = userHeaderAUrl;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public String getLevelPMedalAPath() {
            return levelPMedalAPath;
        }

        public void setLevelPMedalAPath(String levelPMedalAPath) {
            this.levelPMedalAPath = levelPMedalAPath;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public String getCommentDate() {
            return commentDate;
        }

        public void setCommentDate(String commentDate) {
            this.commentDate = commentDate;
        }

        public String getCommentConent() {
            return commentConent;
        }

        public void setCommentConent(String commentConent) {
            this.commentConent = commentConent;
        }

        public int getCommentLikeNum() {
            return commentLikeNum;
        }

        public void setCommentLikeNum(int commentLikeNum) {
            this.commentLikeNum = commentLikeNum;
        }

        public int getReplyNum() {
            return replyNum;
        }

        public void setReplyNum(int replyNum) {
            this.replyNum = replyNum;
        }

        public boolean isAuthUser() {
            return authUser;
        }

        public void setAuthUser(boolean authUser) {
            this.authUser = authUser;
        }

        public List<String> getCommentPicUrls() {
            return commentPicUrls;
        }

        public void setCommentPicUrls(List<String> commentPicUrls) {
            this.commentPicUrls = commentPicUrls;
        }

        public List<ReplyiesBean> getReplyies() {
            return replyies;
        }

        public void setReplyies(List<ReplyiesBean> replyies) {
            this.replyies = replyies;
        }

        /**
         * Static and Serializable for the same reasons as CommentDtosBean, since its instances sit
         * inside replyies.
         */
        public static class ReplyiesBean implements Serializable {

            private int replyId;//回复ID
            /**
             * Same name and type as CommentDtosBean.commentId and as the commentId parameter of
             * addReply.
             */
            private int commentId;
            private String userHeaderAUrl;
            private String levelName;
            private String levelPMedalAPath;
            private String schoolName;
            /**
             * Kept as the raw string, like commentDate.
             */
            private String replyDate;
            /**
             * Defaults to false when the key is missing.
             */
            private boolean authUser;
            private String reReplyUserUuid;//回复的回复者

            private String reReplyUserName;
            /**
             * reReplyUserUuid and replyUserUuid match the two user id parameters of addReply; both
             * are plain strings with no check here.
             */
            private String replyUserUuid;
            private String replyUserName;
            /**
             * addReply caps outgoing text at 140 characters, but nothing here checks the text that
             * comes back.
             */
            private String textContent;
            /**
             * Parsed from the JSON key of exactly this name; addReply takes a boolean of the same
             * name when posting.
             */
            private boolean commentReplyFlag;

            public int getReplyId() {
                return replyId;
            }

            public void setReplyId(int replyId) {
                this.replyId = replyId;
            }

            public int getCommentId() {
                return commentId;
            }

            public void setCommentId(int commentId) {
                this.commentId = commentId;
            }

            public String getUserHeaderAUrl() {
                return userHeaderAUrl;
            }

            public void setUserHeaderAUrl(String userHeaderAUrl) {
                this.userHeaderAUrl = userHeaderAUrl;
            }

            public String getLevelName() {
                return levelName;
            }

            public void setLevelName(String levelName) {
                this.levelName = levelName;
            }

            public String getLevelPMedalAPath() {
                return levelPMedalAPath;
            }

            public void setLevelPMedalAPath(String levelPMedalAPath) {
                this.levelPMedalAPath = levelPMedalAPath;
            }

            public String getSchoolName() {
                return schoolName;
            }

            public void setSchoolName(String schoolName) {
                this.schoolName = schoolName;
            }

            public String getReplyDate() {
                return replyDate;
            }

            public void setReplyDate(String replyDate) {
                this.replyDate = replyDate;
            }

            public boolean isAuthUser() {
                return authUser;
            }

            public void setAuthUser(boolean authUser) {
                this.authUser = authUser;
            }

            public String getReReplyUserUuid() {
                return reReplyUserUuid;
            }

            public void setReReplyUserUuid(String reReplyUserUuid) {
                this.reReplyUserUuid = reReplyUserUuid;
            }

            public String getReReplyUserName() {
                return reReplyUserName;
            }

            public void setReReplyUserName(String reReplyUserName) {
                this.reReplyUserName = reReplyUserName;
            }

            public String getReplyUserUuid() {
                return replyUserUuid;
            }

            public void setReplyUserUuid(String replyUserUuid) {
                this.replyUserUuid = replyUserUuid;
            }

            public String getReplyUserName() {
                return replyUserName;
            }

            public void setReplyUserName(String replyUserName) {
                this.replyUserName = replyUserName;
            }

            public String getTextContent() {
                return textContent;
            }

            public void setTextContent(String textContent) {
                this.textContent = textContent;
            }

            public boolean isCommentReplyFlag() {
                return commentReplyFlag;
            }

            public void setCommentReplyFlag(boolean commentReplyFlag) {
                this.commentReplyFlag = commentReplyFlag;
            }
        }
    }

}
