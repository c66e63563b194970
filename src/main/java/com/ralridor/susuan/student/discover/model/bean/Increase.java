/*
 * Counter kinds; increase sends SUBJECT_LIKE's name() string in its request.
 */
package com.ralridor.susuan.student.discover.model.bean;

public enum Increase {
    READING_NUM,
    SUBJECT_LIKE,//明星堂主题
    COMMENT_LIKE,
    SHARE_NUM
}
