/*
 * Chooses the API base address by server environment: the test address when ServerConfig reports
 * the test server, otherwise the release address. The chat room address extends it.
 */
package com.ralridor.susuan.student.config;

public class DemoServers {
    private static final String API_SERVER_TEST = "https://apptest.netease.im/api/";
    private static final String API_SERVER = "https://app.netease.im/api/";

    public static final String apiServer() {
        return ServerConfig.testServer() ? API_SERVER_TEST : API_SERVER;
    }

    public static final String chatRoomAPIServer() {
        return apiServer() + "chatroom/";
    }
}
