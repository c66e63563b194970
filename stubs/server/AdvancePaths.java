/*
 * Stand-in server (see server.StubServer): the paths of levels and training cards.
 */
package server;

final class AdvancePaths {

    static void register() {
    }
}
