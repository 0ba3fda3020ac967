/* Part of the backend stand-in (see Backend): the paths for the main screen: the near and search lists, dynamics, letters and notices, push client id. */
package backend;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/*
 * The lists show the members of members.json of the other sex (rows and account under "sex",
 * "1" man / "2" woman; no filter when either lacks it) that the member has not blocked, with
 * "noticed" when the member greeted them (the "greeted" and "blocked" sets ProfileRoutes keeps).
 * Member keys read here: id, nickname, avatar, age, height, income, sex, province, city,
 * latitude, longitude, dynamics (newest first). The greet and seduce paths the lists call are
 * ProfileRoutes'. Kept in the account: "clientid" (the push client id).
 */
final class MainRoutes {

    static void register(final Backend b) {
        // The recommend tab shows groups of nine: a page with fewer is not sent.
        b.on("/sp-api/mobile/user/recommend", req -> {
            if (req.me == null) {
                return Backend.fail("请先登录");
            }
            List<Map<String, Object>> sameCity = new ArrayList<>();
            List<Map<String, Object>> others = new ArrayList<>();
            for (Map<String, Object> m : shown(b, req)) {
                (plain(req.param("city")).equals(plain(text(m.get("city")))) ? sameCity : others).add(m);
            }
            sameCity.addAll(others);
            List<Map<String, Object>> page = rows(req, Backend.page(sameCity, req.intParam("currentPage", 1), req.intParam("limit", 9)), false);
            return Backend.ok("recommendlist", page.size() >= 9 ? page : new ArrayList<>(), "aaData", new ArrayList<>());
        });

        b.on("/sp-api/mobile/user/search", req -> {
            if (req.me == null) {
                return Backend.fail("请先登录");
            }
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> m : shown(b, req)) {
                if ((req.param("province") == null || plain(req.param("province")).equals(plain(text(m.get("province")))))
                        && within(m.get("age"), req.param("minage"), req.param("maxage"))
                        && within(m.get("height"), req.param("minheight"), req.param("maxheight"))) {
                    found.add(m);
                }
            }
            return Backend.ok("recommendlist", new ArrayList<>(), "iTotalRecords", found.size(),
                    "aaData", rows(req, Backend.page(found, req.intParam("currentPage", 1), req.intParam("limit", 20)), false));
        });

        // Members with a known place, nearest first.
        b.on("/sp-api/mobile/user/nearby", req -> {
            if (req.me == null) {
                return Backend.fail("请先登录");
            }
            if (req.param("latitude") == null || req.param("longitude") == null) {
                return Backend.fail("无法获取您的位置");
            }
            List<Map<String, Object>> near = new ArrayList<>();
            for (Map<String, Object> m : shown(b, req)) {
                if (m.get("latitude") != null && m.get("longitude") != null) {
                    near.add(m);
                }
            }
            final double lat = Double.parseDouble(req.param("latitude"));
            final double lng = Double.parseDouble(req.param("longitude"));
            near.sort((x, y) -> Double.compare(km(x, lat, lng), km(y, lat, lng)));
            List<Map<String, Object>> members = Backend.page(near, req.intParam("currentPage", 1), req.intParam("limit", 40));
            List<Map<String, Object>> page = rows(req, members, true);
            for (int i = 0; i < page.size(); i++) {
                page.get(i).put("distanceKm", String.format(Locale.US, "%.1f", km(members.get(i), lat, lng)));
            }
            return Backend.ok("iTotalRecords", near.size(), "aaData", page);
        });

        b.on("/sp-api/mobile/user/clientid", req -> {
            if (req.me == null || req.param("clientid") == null) {
                return Backend.fail("请先登录");
            }
            req.me.put("clientid", req.param("clientid"));
            return Backend.ok();
        });

        b.on("/sp-api/mobile/user/center", req -> req.me == null ? Backend.fail("请先登录")
                : Backend.ok("nickname", req.me.get("nickname"), "has_vip", Backend.num(req.me.get("has_vip")),
                "bean_num", String.valueOf(Backend.num(req.me.get("bean_num")))));
    }

    /** The members the signed-in member may see: the other sex, not blocked. */
    private static List<Map<String, Object>> shown(Backend b, Backend.Req req) {
        String mySex = req.me.get("sex") == null ? null : text(req.me.get("sex"));
        List<Map<String, Object>> shown = new ArrayList<>();
        for (Map<String, Object> m : b.members) {
            boolean sameSex = mySex != null && m.get("sex") != null && mySex.equals(text(m.get("sex")));
            if (!sameSex && !set(req.me, "blocked").contains(text(m.get("id")))) {
                shown.add(m);
            }
        }
        return shown;
    }

    /** The list rows the app reads (near.NearBean / dynamics.DynamicsBean PersonModel). */
    private static List<Map<String, Object>> rows(Backend.Req req, List<Map<String, Object>> members, boolean withIncome) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : members) {
            Map<String, Object> row = new LinkedHashMap<>();
            String id = text(m.get("id"));
            row.put("id", id);
            row.put("nickname", m.get("nickname"));
            row.put("avatar", m.get("avatar") != null ? m.get("avatar") : "http://api.example:9090/img/" + id + ".png");
            row.put("age", m.get("age") != null ? text(m.get("age")) : "保密");
            row.put("height", m.get("height") != null ? text(m.get("height")) : "保密");
            if (withIncome) {
                row.put("income", m.get("income") != null ? text(m.get("income")) : "保密");
            }
            Object dynamics = m.get("dynamics");
            if (dynamics instanceof List && !((List<?>) dynamics).isEmpty()) {
                row.put("dynamicsId", text(((Map<?, ?>) ((List<?>) dynamics).get(0)).get("id")));
            }
            row.put("noticed", set(req.me, "greeted").contains(id));
            rows.add(row);
        }
        return rows;
    }

    /** Whether a number lies within the bounds given (either may be absent); not a number: only without bounds. */
    private static boolean within(Object value, String min, String max) {
        if (min == null && max == null) {
            return true;
        }
        try {
            int n = Backend.num(value);
            return (min == null || n >= Integer.parseInt(min.trim())) && (max == null || n <= Integer.parseInt(max.trim()));
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Great-circle distance in km from the given point to the member's place. */
    private static double km(Map<String, Object> m, double lat, double lng) {
        double lat2 = Math.toRadians(((Number) m.get("latitude")).doubleValue());
        double lng2 = Math.toRadians(((Number) m.get("longitude")).doubleValue());
        double lat1 = Math.toRadians(lat);
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - Math.toRadians(lng)) / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }

    @SuppressWarnings("unchecked")
    private static Collection<String> set(Map<String, Object> account, String key) {
        Object set = account.get(key);
        return set instanceof Collection ? (Collection<String>) set : Collections.<String>emptySet();
    }

    /** A place name without the 省/市 the location and the address list may add. */
    private static String plain(String name) {
        return name == null ? "" : name.replace("省", "").replace("市", "");
    }

    /** A value as the app reads it: numbers from the data file (Doubles) without ".0". */
    private static String text(Object value) {
        return value instanceof Number ? String.valueOf(Backend.num(value)) : String.valueOf(value);
    }
}
