/*
 * Stand-in server (see server.StubServer): the paths of the match (contest).
 */
package server;

final class MatchPaths {

    static void register() {
    }
}
