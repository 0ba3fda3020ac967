/* Part of the backend stand-in (see Backend): the paths for other members' profiles and dynamics, greeting, contact look-ups, blocking, chat. */
package backend;

final class ProfileRoutes {
    static void register(Backend b) {
    }
}
