/*
 * One static, unsynchronized map shared by any code in the process.
 */
package com.ralridor.susuan.student.bean;

import java.util.HashMap;
import java.util.Map;


public class UserInfo {

    public static Map<String, Object> map = new HashMap<>();

}
