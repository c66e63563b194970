/*
 * What the subject list screen gives its presenter: a page size and a refresh hook.
 */
package com.ralridor.susuan.student.discover.view;

public interface CelebritySubjectView {

    /**
     * 每一页显示的数量
     *
     * @return
     */
    int pageSize();

    /**
     * 刷新数据
     */
    void notifyDataSetChanged();
}
