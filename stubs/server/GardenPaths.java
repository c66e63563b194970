/*
 * Stand-in server (see server.StubServer): the paths of the flower garden.
 */
package server;

final class GardenPaths {

    static void register() {
    }
}
