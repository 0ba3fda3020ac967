/* Part of the backend stand-in (see Backend): the paths for sign-up, sign-in, splash, password, phone, ID verification, daily recommendations. */
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/*
 * Account-map keys added here: id (= account), rongim_token (= account: the IM stand-in takes the token as
 * the user id), birthday, height, job, income, hobby, personality, channel, get_msg (int, 1 = has messages),
 * login_day (yyyy-MM-dd of the last sign-in, for day_first), sms_phone/sms_code (the last code made and
 * "sent" for the app), daily_page (the last batch of daily recommendations), actions (uploaded user actions), device.
 */
final class AccountRoutes {
    private static final Random RANDOM = new SecureRandom();
    private static final String[] NICK_A = {"快乐的", "安静的", "阳光的", "爱笑的", "温柔的", "勇敢的", "自由的", "认真的"};
    private static final String[] NICK_B = {"小鱼", "星星", "大树", "云朵", "旅人", "小熊", "海风", "橙子"};
    private static final String[] TOPICS = {"旅游", "电影", "音乐", "美食", "运动", "读书", "摄影", "游戏", "购物", "宠物", "健身", "汽车"};

    static void register(Backend b) {
        b.on("/sp-api/mobile/nickname", req -> Backend.ok("nickname", NICK_A[RANDOM.nextInt(NICK_A.length)] + NICK_B[RANDOM.nextInt(NICK_B.length)]));
        b.on("/sp-api/mobile/hobbylist", req -> {
            List<String> topics = new ArrayList<>(Arrays.asList(TOPICS));
            Collections.shuffle(topics, RANDOM);
            return Backend.ok("list", topics.subList(0, 9));
        });
        // the heads beside the men's sign-up questions: five women
        b.on("/sp-api/mobile/avatarlist", req -> {
            List<Object> avatars = new ArrayList<>();
            for (Map<String, Object> m : b.members) {
                if ("2".equals(m.get("sex"))) {
                    avatars.add(m.get("avatar"));
                }
            }
            Collections.shuffle(avatars, RANDOM);
            return Backend.ok("list", avatars.subList(0, Math.min(5, avatars.size())));
        });
        b.on("/sp-api/mobile/register", req -> {
            int n = 20001 + b.accounts.size();
            while (b.accounts.containsKey(String.valueOf(n))) {
                n++;
            }
            String account = String.valueOf(n);
            Map<String, Object> a = new HashMap<>();
            a.put("account", account);
            a.put("id", account);
            a.put("password", String.valueOf(100000 + RANDOM.nextInt(900000)));
            a.put("rongim_token", account);
            String nickname = req.param("nickname");
            a.put("nickname", nickname == null || nickname.isEmpty() ? NICK_A[RANDOM.nextInt(NICK_A.length)] + NICK_B[RANDOM.nextInt(NICK_B.length)] : nickname);
            a.put("sex", "0".equals(req.param("gender")) ? "2" : "1");
            a.put("age", req.intParam("age", 0));
            a.put("height", req.intParam("height", 0));
            String[] address = String.valueOf(req.param("address")).split("-", 2);
            a.put("province", address[0]);
            a.put("city", address.length > 1 ? address[1] : "");
            for (String key : new String[]{"birthday", "job", "income", "hobby", "personality", "channel"}) {
                a.put(key, req.param(key));
            }
            a.put("avatar", "http://api.example:9090/img/" + account + ".png");
            a.put("has_vip", 0);
            a.put("bean_num", 0);
            a.put("get_msg", 0);
            a.put("greeted", new HashSet<String>());
            a.put("login_day", today());
            b.accounts.put(account, a);
            b.signIn(req, account);
            Map<String, Object> answer = answer(a, "1");
            answer.put("password", a.get("password"));
            return answer;
        });
        b.on("/sp-api/mobile/login", req -> {
            Map<String, Object> a = b.accounts.get(String.valueOf(req.param("account")));
            if (a == null || !a.get("password").equals(req.param("password"))) {
                return Backend.fail("账号或密码错误");
            }
            String dayFirst = today().equals(a.get("login_day")) ? "0" : "1";
            a.put("login_day", today());
            b.signIn(req, (String) a.get("account"));
            return answer(a, dayFirst);
        });
        // user actions recorded on the device, each row naming its account
        b.on("/sp-api/mobile/user/action", req -> {
            List<Map<String, String>> rows = new Gson().fromJson(req.param("actions"), new TypeToken<List<Map<String, String>>>() {
            }.getType());
            for (Map<String, String> row : rows) {
                Map<String, Object> a = b.accounts.get(String.valueOf(row.get("account")));
                if (a != null) {
                    actions(a).add(row);
                }
            }
            return Backend.ok("count", rows.size());
        });
        b.on("/sp-api/mobile/phonelog", req -> {
            if (req.me != null) {
                req.me.put("device", new HashMap<>(req.params));
            }
            return Backend.ok();
        });
        b.on("/sp-api/mobile/user/modifypassword", req -> {
            String name = req.param("loginname");
            String password = req.param("password");
            if (req.me == null || (name != null && !name.isEmpty() && !name.equals(req.me.get("account")))) {
                return Backend.fail("请先登录");
            }
            if (password == null || password.isEmpty()) {
                return Backend.fail("密码不能为空");
            }
            req.me.put("password", password);
            return Backend.ok();
        });
        // no SMS can be sent here: the code is kept (and printed) so that it can be checked and read
        b.on("/sp-api/mobile/sms/send", req -> {
            if (req.me == null) {
                return Backend.fail("请先登录");
            }
            String code = String.valueOf(100000 + RANDOM.nextInt(900000));
            req.me.put("sms_phone", req.param("phone"));
            req.me.put("sms_code", code);
            System.out.println("backend: SMS code for " + req.param("phone") + ": " + code);
            return Backend.ok();
        });
        b.on("/sp-api/mobile/user/telbind", req -> {
            if (req.me == null || req.me.get("sms_code") == null || !req.me.get("sms_code").equals(req.param("code"))
                    || !String.valueOf(req.me.get("sms_phone")).equals(req.param("phone"))) {
                return Backend.fail("验证码错误");
            }
            req.me.put("phone", req.param("phone"));
            req.me.remove("sms_code");
            return Backend.ok();
        });
        b.on("/sp-api/mobile/user/costbean", req -> {
            int num = req.intParam("num", 0);
            if (req.me == null || num <= 0) {
                return Backend.fail("请先登录");
            }
            int balance = Backend.num(req.me.get("bean_num"));
            if (balance < num) {
                return Backend.fail("红豆不足");
            }
            req.me.put("bean_num", balance - num);
            return Backend.ok("bean_num", String.valueOf(balance - num));
        });
        // members of the other gender, a new batch on each call (from the start again after the last)
        b.on("/sp-api/mobile/user/daily", req -> {
            if (req.me == null) {
                return Backend.fail("请先登录");
            }
            List<Map<String, Object>> others = new ArrayList<>();
            for (Map<String, Object> m : b.members) {
                if (!m.get("sex").equals(req.me.get("sex"))) {
                    others.add(m);
                }
            }
            int limit = req.intParam("limit", 12);
            int page = Backend.num(req.me.get("daily_page")) + 1;
            if (Backend.page(others, page, limit).isEmpty()) {
                page = 1;
            }
            req.me.put("daily_page", page);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : Backend.page(others, page, limit)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", Backend.num(m.get("id")));
                row.put("nickname", m.get("nickname"));
                row.put("avatar", m.get("avatar"));
                rows.add(row);
            }
            return Backend.ok("aaData", rows);
        });
        // greet all: touid "id1,id2,..."; greetings go to the account's "greeted" set
        b.on("/sp-api/mobile/user/greetall", req -> {
            if (req.me == null) {
                return Backend.fail("请先登录");
            }
            @SuppressWarnings("unchecked")
            Set<String> greeted = (Set<String>) req.me.computeIfAbsent("greeted", k -> new HashSet<String>());
            int count = 0;
            for (String id : String.valueOf(req.param("touid")).split(",")) {
                if (b.member(id.trim()) != null && greeted.add(id.trim())) {
                    count++;
                }
            }
            return Backend.ok("count", count);
        });
    }

    /** What the app stores after a sign-in or sign-up. */
    private static Map<String, Object> answer(Map<String, Object> a, String dayFirst) {
        return Backend.ok("account", a.get("account"), "rongim_token", a.get("rongim_token"), "nickname", a.get("nickname"),
                "gender", "2".equals(a.get("sex")) ? 0 : 1, "has_vip", Backend.num(a.get("has_vip")),
                "bean_num", String.valueOf(Backend.num(a.get("bean_num"))), "is_bind_phone", a.get("phone") != null,
                "get_msg", Backend.num(a.get("get_msg")), "day_first", dayFirst);
    }

    @SuppressWarnings("unchecked")
    private static List<Object> actions(Map<String, Object> a) {
        return (List<Object>) a.computeIfAbsent("actions", k -> new ArrayList<>());
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
