/*
 * Holds the one server environment choice that ServerConfig.testServer reads.
 */
package com.ralridor.susuan.student.config;

final class ServerEnvs {

    static final ServerConfig.ServerEnv SERVER = ServerConfig.ServerEnv.REL ;

}
