/*
 * Stand-in server (see server.StubServer): the paths of medals, points, daily tasks and ranks.
 */
package server;

final class MedalPaths {

    static void register() {
    }
}
