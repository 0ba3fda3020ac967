/* Part of the backend stand-in (see Backend): the paths for the member's own profile, conditions, greeting, likes, visitors, products and orders. */
package backend;

final class MemberRoutes {
    static void register(Backend b) {
    }
}
