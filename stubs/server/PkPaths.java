/*
 * Stand-in server (see server.StubServer): the paths of PK duels.
 */
package server;

final class PkPaths {

    static void register() {
    }
}
