/*
 * Defines the server environments and reports whether the one selected in ServerEnvs is the test
 * server.
 */
package com.ralridor.susuan.student.config;

final class ServerConfig {
    /**
     * 测试服务器--t，预发布服务器--p，线上服务器--r
     */
    public enum ServerEnv {
        TEST("t"),
        PRE_REL("p"),
        REL("r");

        String tag = null;

        ServerEnv(String tag) {
            this.tag = tag;
        }
    }

    public static boolean testServer() {
        return ServerEnvs.SERVER == ServerEnv.TEST;
    }

}
