/* Part of the backend stand-in (see Backend): the paths for other members' profiles and dynamics, greeting, contact look-ups, blocking, chat. */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
 * A member's row (members.json or an account) is read under the names the app shows
 * (ta.PersonBean): nickname, avatar, age, height, ... ta_graduate (members.json: "monologue" for sign,
 * "education" for graduate); besides "photos" (image URLs),
 * "qq" and "phone" (the contact look-ups) and "dynamics" (newest first, each with id, textcontent,
 * statetype "1" image / "2" video, mediaaddress, createtime). Kept in the signed-in account:
 * "greeted" and "blocked" (Sets of member ids); in a visited account: "visitors" (visitor
 * accounts, the latest last).
 */
final class ProfileRoutes {
    private static final String[] PROFILE = {"nickname", "avatar", "age", "height", "graduate", "sign", "job", "income",
            "blood", "weight", "astro", "marry", "house", "car", "pos", "lovetype", "distance", "child", "livetog",
            "withparent", "hobby", "personality", "ta_address", "ta_age", "ta_income", "ta_height", "ta_graduate"};

    static void register(final Backend b) {
        b.on("/sp-api/mobile/user/detail", req -> {
            String uid = req.param("uid");
            Map<String, Object> m = b.member(uid);
            if (req.me == null || m == null) {
                return Backend.fail(req.me == null ? "请先登录" : "该用户不存在");
            }
            if (m == b.accounts.get(uid) && m != req.me) {
                @SuppressWarnings("unchecked")
                List<String> visitors = (List<String>) m.computeIfAbsent("visitors", k -> new ArrayList<String>());
                String me = String.valueOf(req.me.get("account"));
                visitors.remove(me);
                visitors.add(me);
            }
            Map<String, Object> user = new LinkedHashMap<>();
            for (String key : PROFILE) {
                if (m.get(key) != null) {
                    user.put(key, text(m.get(key)));
                }
            }
            // members.json names these two otherwise
            user.putIfAbsent("sign", m.get("monologue"));
            user.putIfAbsent("graduate", m.get("education"));
            user.put("noticed", set(req.me, "greeted").contains(uid));
            if (!dynamics(m).isEmpty()) {
                user.put("dynamicId", text(dynamics(m).get(0).get("id")));
            }
            return Backend.ok("user", user, "photos", m.get("photos") != null ? m.get("photos") : new ArrayList<>());
        });

        b.on("/sp-api/mobile/dynamic/detail", req -> {
            Map<String, Object> m = b.member(req.param("uid"));
            if (req.me != null && m != null) {
                for (Map<String, Object> d : dynamics(m)) {
                    if (text(d.get("id")).equals(req.param("dynamicId"))) {
                        return Backend.ok("textcontent", d.get("textcontent"), "statetype", text(d.get("statetype")),
                                "mediaaddress", d.get("mediaaddress"));
                    }
                }
            }
            return Backend.fail("动态不存在");
        });

        b.on("/sp-api/mobile/dynamic/list", req -> {
            Map<String, Object> m = b.member(req.param("uid"));
            if (req.me == null || m == null) {
                return Backend.fail("动态不存在");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> d : dynamics(m)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("avatar", m.get("avatar"));
                row.put("userName", m.get("nickname"));
                row.put("textcontent", d.get("textcontent"));
                row.put("mediaaddress", d.get("mediaaddress"));
                row.put("statetype", text(d.get("statetype")));
                row.put("createtime", d.get("createtime"));
                rows.add(row);
            }
            return Backend.ok("iTotalRecords", rows.size(), "aaData",
                    Backend.page(rows, req.intParam("currentPage", 1), req.intParam("limit", 10)));
        });

        // touid: one member id, or several joined by commas
        b.on("/sp-api/mobile/user/greet", req -> {
            if (req.me == null) {
                return Backend.fail("请先登录");
            }
            Set<String> greeted = set(req.me, "greeted");
            boolean any = false;
            for (String id : String.valueOf(req.param("touid")).split(",")) {
                if (b.member(id.trim()) != null && greeted.add(id.trim())) {
                    any = true;
                }
            }
            return any ? Backend.ok("statusDes", "打招呼成功") : Backend.fail("已经打过招呼了");
        });

        b.on("/sp-api/mobile/user/seduce", req -> req.me == null || b.member(req.param("touid")) == null
                ? Backend.fail("该用户不存在") : Backend.ok());

        b.on("/sp-api/mobile/user/black", req -> {
            if (req.me == null || b.member(req.param("touid")) == null) {
                return Backend.fail("拉黑失败");
            }
            set(req.me, "blocked").add(req.param("touid"));
            return Backend.ok("statusDes", "已拉黑");
        });

        // type "1" QQ, "2" phone; VIPs only. The answer is the text the app shows.
        b.on("/sp-api/mobile/user/vipphone", req -> {
            Map<String, Object> m = b.member(req.param("touid"));
            if (req.me == null || Backend.num(req.me.get("has_vip")) != 1) {
                return Backend.fail("开通VIP后才能查看联系方式");
            }
            if (m == null) {
                return Backend.fail("该用户不存在");
            }
            boolean qq = "1".equals(req.param("type"));
            Object value = m.get(qq ? "qq" : "phone");
            return Backend.ok("vipphone", value == null ? null : (qq ? "对方的QQ号是" : "对方的手机号是") + text(value));
        });
    }

    @SuppressWarnings("unchecked")
    private static Set<String> set(Map<String, Object> account, String key) {
        return (Set<String>) account.computeIfAbsent(key, k -> new LinkedHashSet<String>());
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> dynamics(Map<String, Object> m) {
        Object d = m.get("dynamics");
        return d instanceof List ? (List<Map<String, Object>>) d : Collections.<Map<String, Object>>emptyList();
    }

    /** A value as the app reads it: numbers from the data file (Doubles) without ".0". */
    private static String text(Object value) {
        return value instanceof Number ? String.valueOf(Backend.num(value)) : String.valueOf(value);
    }
}
