/*
 * Stand-in server (see server.StubServer): the paths of the wrong-question book.
 */
package server;

final class WrongPaths {

    static void register() {
    }
}
