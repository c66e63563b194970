package com.ralridor.susuan.student.main.view;

/**
 * The discover tab as its presenter sees it.
 */
public interface DiscoverView {
    /** The shared list of activities has changed: redraw it. */
    void setNotifyDataSetChanged();

    /** Shows how many daily tasks are still to do. */
    void setFinishTaskCount(String count);
}
