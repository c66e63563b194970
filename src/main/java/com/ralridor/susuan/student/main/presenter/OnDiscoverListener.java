/*
 * Callbacks a discover model uses to deliver the finish count and ask for a redraw.
 */
package com.ralridor.susuan.student.main.presenter;

public interface OnDiscoverListener {
    void setFinishCount(String finishCount);

    void notifyDataSetChanged();
}
