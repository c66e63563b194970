/*
 * Stand-in server (see server.StubServer): the paths of the discover pages: articles, stories, comments.
 */
package server;

final class DiscoverPaths {

    static void register() {
    }
}
