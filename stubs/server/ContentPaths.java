/* Replacement backend (stubs/server): notification, news and events, circular, conduct, blackboard and reward paths. */
package server;

import java.util.Map;

class ContentPaths {
    static void register(Map<String, SchoolServer.Handler> routes) {
    }
}
