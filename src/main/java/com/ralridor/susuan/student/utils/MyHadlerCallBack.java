/*
 * Default JS bridge handler: shows data from JavaScript as a toast when a callback function
 * accompanies it, without calling that callback.
 */
package com.ralridor.susuan.student.utils;

import android.content.Context;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;

public class MyHadlerCallBack extends DefaultHandler{

    private Context context;

    public MyHadlerCallBack(Context context){
        this.context = context;
    }

//   接收js回执数据
   @Override
   public void handler(String data, CallBackFunction function) {
       if (function!=null)
           AndroidUtils.Toast(context, data);
   }
}
