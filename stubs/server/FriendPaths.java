/*
 * Stand-in server (see server.StubServer): the paths of friends, class groups and chat.
 */
package server;

final class FriendPaths {

    static void register() {
    }
}
