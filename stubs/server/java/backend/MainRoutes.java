/* Part of the backend stand-in (see Backend): the paths for the main screen: the near and search lists, dynamics, letters and notices, push client id. */
package backend;

final class MainRoutes {
    static void register(Backend b) {
    }
}
