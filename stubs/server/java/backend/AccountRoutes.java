/* Part of the backend stand-in (see Backend): the paths for sign-up, sign-in, splash, password, phone, ID verification, daily recommendations. */
package backend;

final class AccountRoutes {
    static void register(Backend b) {
    }
}
