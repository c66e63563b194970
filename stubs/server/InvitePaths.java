/*
 * Stand-in server (see server.StubServer): the paths of invites and shares.
 */
package server;

final class InvitePaths {

    static void register() {
    }
}
