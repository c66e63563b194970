/*
 * Stand-in server (see server.StubServer): the paths of homework.
 */
package server;

final class HomeworkPaths {

    static void register() {
    }
}
