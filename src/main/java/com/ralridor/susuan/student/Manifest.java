/*
 * Holds the app's custom JPush message permission name as a string constant.
 */
package com.ralridor.susuan.student;

public  final  class Manifest{

    public static final class permission{
        public static final String JPUSH_MESSAGE="com.ralridor.susuan.student.permission.JPUSH_MESSAGE";
    }
}
