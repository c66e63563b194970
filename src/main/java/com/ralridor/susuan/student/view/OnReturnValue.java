/*
 * Single-method callback that receives one String value through onValue.
 */
package com.ralridor.susuan.student.view;

/**
 * 获取值回调
 */
public interface OnReturnValue {
    void onValue(String value);
}
