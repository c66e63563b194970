package com.ralridor.susuan.student.config;

public class ExtraOptions {

    /**
     * The body is empty, so calling this has no effect.
     */
    public static void provide() {
        // add other extra options here
    }

}
