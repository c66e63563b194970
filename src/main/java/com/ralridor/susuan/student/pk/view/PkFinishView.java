/*
 * Single redraw callback that the finished-PK presenter calls after a successful load.
 */
package com.ralridor.susuan.student.pk.view;

public interface PkFinishView {

    void notifyDataSetChanged();

}
