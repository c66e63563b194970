/*
 * Holds a single static HashMap shared across the process for user values.
 */
package com.ralridor.susuan.student.bean;

import java.util.HashMap;
import java.util.Map;

public class MapUserInfo {
    public static Map<String, Object> map = new HashMap<>();
}
