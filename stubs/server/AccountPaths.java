/* Replacement backend (stubs/server): account, leave, attendance, timetable and calendar paths. */
package server;

import java.util.Map;

class AccountPaths {
    static void register(Map<String, SchoolServer.Handler> routes) {
    }
}
