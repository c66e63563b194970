/*
 * Callback that receives a finished request's response value.
 */
package com.ralridor.susuan.student.utils;

public interface OwinResposeListening<T> {
    void onResponse(T response);
}
