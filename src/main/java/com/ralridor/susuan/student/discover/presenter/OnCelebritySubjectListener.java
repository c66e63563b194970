/*
 * Callback telling the subject presenter that the list data changed.
 */
package com.ralridor.susuan.student.discover.presenter;

public interface OnCelebritySubjectListener {
    void notifyDataSetChanged();
}
