/*
 * Callback the model invokes after it has refilled a shared list.
 */
package com.ralridor.susuan.student.communication.presenter;

public interface OnSameSchoolListener {

    void notifyDataSetChanged();
}
