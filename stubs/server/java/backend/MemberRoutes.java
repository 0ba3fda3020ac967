/* Part of the backend stand-in (see Backend): the paths for the member's own profile, conditions, greeting, likes, visitors, products and orders. */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/*
 * Kept in the signed-in account, under the names the profile pages read (ProfileRoutes): nickname,
 * birthday ("yyyy-MM-dd") and age, province and city, sign, phone, qq, hobby, personality,
 * graduate ... pos; "greet" (the custom greeting); "orders" (a List of orders: id, pid, paytype,
 * price, status "unpaid" / "paid"). A paid order grants its product: VIP sets has_vip to 1, red
 * beans add to bean_num, a letter package adds its months to "letter_months". Only a test's own
 * call of confirmPaymentForTest pays an order: nothing the app sends does.
 */
public final class MemberRoutes {
    /** The saved profile fields, as MeInfoActivity sends them. */
    private static final String[] FIELDS = {"nickname", "sign", "phone", "qq", "hobby", "personality", "graduate", "job",
            "income", "house", "car", "marry", "child", "distance", "lovetype", "livetog", "withparent", "pos"};

    /**
     * The choices of each profile field, as OptionBean names the lists. Hobby, personality, job and
     * income offer the sign-up screens' choices (AccountRoutes' topics, the complete_* arrays).
     */
    private static final String[][] OPTIONS = {
            {"hobbylist", "旅游", "电影", "音乐", "美食", "运动", "读书", "摄影", "游戏", "购物", "宠物", "健身", "汽车"},
            {"personalitylist", "温柔", "开朗", "幽默", "稳重", "可爱", "理智", "浪漫", "独立", "体贴"},
            {"graduatelist", "高中及以下", "大专", "本科", "硕士", "博士"},
            {"joblist", "学生", "IT/互联网", "金融", "教师", "医生", "公务员", "销售", "自由职业", "其他"},
            {"incomelist", "2000元以下", "2000-5000元", "5000-8000元", "8000-12000元", "12000-20000元", "20000元以上"},
            {"houselist", "已购房", "租房", "与父母同住"},
            {"carlist", "已购车", "未购车"},
            {"marrylist", "未婚", "离异", "丧偶"},
            {"childlist", "想要", "不想要", "视情况而定"},
            {"distancelist", "接受", "不接受", "视情况而定"},
            {"lovetypelist", "温柔型", "活泼型", "成熟型", "知性型"},
            {"livetoglist", "能", "不能", "看情况"},
            {"withparentlist", "愿意", "不愿意", "视情况而定"},
            {"poslist", "眼睛", "笑容", "头发", "嘴唇", "手", "腿"}};

    /**
     * The products: id, type ("1" letter package, "2" red beans, "3" VIP), name, price in fen, num
     * (months, beans, days), unit, info, and "1" for the discounted offers. The ids and prices are
     * the ones the app's own screens name (FeeActivity: 2, 9 and 5 at 9900; VIPActivity: 4 to 6).
     */
    private static final Object[][] PRODUCTS = {
            {1, 1, "畅聊包，1个月无限畅聊", 3000, 1, "个月", "", 0},
            {2, 1, "畅聊包，3个月无限畅聊", 9900, 3, "个月", "", 0},
            {3, 1, "畅聊包，6个月无限畅聊", 16800, 6, "个月", "", 0},
            {9, 2, "红豆，1000红豆", 9900, 1000, "红豆", "", 0},
            {10, 2, "红豆，500红豆", 5000, 500, "红豆", "", 0},
            {11, 2, "红豆，200红豆", 2000, 200, "红豆", "", 0},
            {7, 2, "红豆，500红豆（优惠）", 3000, 500, "红豆", "", 1},
            {8, 2, "红豆，1000红豆（优惠）", 6000, 1000, "红豆", "", 1},
            {4, 3, "VIP会员，1个月", 3000, 30, "天", "", 0},
            {5, 3, "VIP会员，3个月", 9900, 90, "天", "推荐", 0},
            {6, 3, "VIP会员，12个月", 29800, 365, "天", "", 0}};

    static void register(final Backend b) {
        b.on("/sp-api/mobile/user/options", req -> {
            Map<String, Object> answer = Backend.ok();
            for (String[] list : OPTIONS) {
                List<Map<String, String>> options = new ArrayList<>();
                for (String name : Arrays.asList(list).subList(1, list.length)) {
                    options.add(Collections.singletonMap("name", name));
                }
                answer.put(list[0], options);
            }
            return answer;
        });

        // uid "0": the signed-in member
        b.on("/sp-api/mobile/user/info", req -> {
            Map<String, Object> me = req.me;
            if (me == null) {
                return Backend.fail("请先登录");
            }
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("id", Backend.num(me.get("account")));
            for (String key : FIELDS) {
                if (me.get(key) != null) {
                    user.put(key, String.valueOf(me.get(key)));
                }
            }
            user.put("birth", birth(me));
            if (me.get("province") != null && me.get("city") != null) {
                user.put("address", me.get("province") + "-" + me.get("city"));
            }
            return Backend.ok("user", user);
        });

        b.on("/sp-api/mobile/user/edit", req -> {
            if (req.me == null) {
                return Backend.fail("请先登录");
            }
            for (String key : FIELDS) {
                if (req.param(key) != null) {
                    req.me.put(key, req.param(key));
                }
            }
            String birthday = req.param("birthday");
            if (birthday != null) {
                Calendar born = Calendar.getInstance();
                born.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(birthday));
                Calendar now = Calendar.getInstance();
                int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
                if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
                    age--;
                }
                req.me.put("birthday", birthday);
                req.me.put("age", age);
            }
            String[] address = String.valueOf(req.param("address")).split("-");
            if (address.length == 2) {
                req.me.put("province", address[0]);
                req.me.put("city", address[1]);
            }
            return Backend.ok();
        });

        b.on("/sp-api/mobile/user/querygreet", req -> req.me == null ? Backend.fail("请先登录")
                : Backend.ok("content", req.me.get("greet") == null ? "" : req.me.get("greet")));

        // Setting a custom greeting is for VIP members.
        b.on("/sp-api/mobile/user/checkgreet", req -> {
            if (req.me == null || Backend.num(req.me.get("has_vip")) != 1) {
                return Backend.fail("您还不是VIP会员");
            }
            if (req.param("content") == null || req.param("content").trim().isEmpty()) {
                return Backend.fail("请输入自定义招呼内容");
            }
            req.me.put("greet", req.param("content"));
            return Backend.ok();
        });

        // type "0": the accounts that greeted me; "1": the members I greeted
        b.on("/sp-api/mobile/user/likelist", req -> {
            if (req.me == null) {
                return Backend.fail("请先登录");
            }
            List<String> ids = new ArrayList<>();
            if ("0".equals(req.param("type"))) {
                String account = String.valueOf(req.me.get("account"));
                for (Map<String, Object> other : b.accounts.values()) {
                    if (other != req.me && ids((Collection<?>) other.get("greeted")).contains(account)) {
                        ids.add(String.valueOf(other.get("account")));
                    }
                }
            } else {
                ids.addAll(ids((Collection<?>) req.me.get("greeted")));
            }
            return rows(b, req, ids);
        });

        // Who opened my profile (ProfileRoutes records them, the latest last): the latest first.
        b.on("/sp-api/mobile/user/visitlist", req -> {
            if (req.me == null) {
                return Backend.fail("请先登录");
            }
            List<String> ids = ids((Collection<?>) req.me.get("visitors"));
            Collections.reverse(ids);
            return rows(b, req, ids);
        });

        b.on("/sp-api/mobile/goods/list", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Object[] p : PRODUCTS) {
                if (String.valueOf(p[1]).equals(req.param("type")) && String.valueOf(p[7]).equals(req.param("discount") == null ? "0" : req.param("discount"))) {
                    rows.add(product(p));
                }
            }
            List<String> winners = new ArrayList<>();
            for (Map<String, Object> account : b.accounts.values()) {
                if (Backend.num(account.get("has_vip")) == 1 && account.get("nickname") != null) {
                    winners.add(account.get("nickname") + "开通了VIP");
                }
            }
            return Backend.ok("aaData", rows, "winners", winners);
        });

        // The pay module settings: WeChat pays in the app (type 1).
        b.on("/sp-api/mobile/type", req -> Backend.ok("type", "1", "appid", "YOUR_WX_APP_ID", "h5appid", ""));

        // An order for a product, paid by WeChat (paytype 1) or Alipay (2). It stays unpaid.
        b.on("/sp-api/mobile/newpay", req -> {
            Object[] p = null;
            for (Object[] row : PRODUCTS) {
                if (String.valueOf(row[0]).equals(req.param("pid"))) {
                    p = row;
                }
            }
            int payType = req.intParam("paytype", 0);
            if (req.me == null || p == null || (payType != 1 && payType != 2)) {
                return Backend.fail(req.me == null ? "请先登录" : p == null ? "商品不存在" : "不支持的支付方式");
            }
            List<Map<String, Object>> orders = orders(req.me);
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("id", req.me.get("account") + "-" + (orders.size() + 1));
            order.put("pid", p[0]);
            order.put("paytype", payType);
            order.put("price", p[3]);
            order.put("status", "unpaid");
            orders.add(order);
            if (payType == 1) {
                Map<String, String> map = new LinkedHashMap<>();
                map.put("appid", "YOUR_WX_APP_ID");
                map.put("prepayid", String.valueOf(order.get("id")));
                map.put("package", "Sign=WXPay");
                map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                return Backend.ok("map", map);
            }
            return Backend.ok("signStr", "out_trade_no=" + order.get("id") + "&subject=" + p[2] + "&total_fee=" + p[3]);
        });

        // The app's notice that a PayEco payment ended: it pays nothing, it tells the latest order's state.
        b.on("/sp-api/payEco/callback", req -> {
            List<Map<String, Object>> orders = req.me == null ? new ArrayList<Map<String, Object>>() : orders(req.me);
            if (orders.isEmpty()) {
                return Backend.fail("订单不存在");
            }
            Map<String, Object> last = orders.get(orders.size() - 1);
            return "paid".equals(last.get("status")) ? Backend.ok("order", last) : Backend.fail("订单未支付");
        });
    }

    /**
     * Test only: the billing service confirms that an order was paid, and its product is granted.
     * Orders are in each account's "orders". Returns false for an unknown or already paid order.
     */
    public static synchronized boolean confirmPaymentForTest(Backend b, String orderId) {
        for (Map<String, Object> account : b.accounts.values()) {
            for (Map<String, Object> order : orders(account)) {
                if (order.get("id").equals(orderId) && "unpaid".equals(order.get("status"))) {
                    order.put("status", "paid");
                    for (Object[] p : PRODUCTS) {
                        if (p[0].equals(order.get("pid"))) {
                            int type = (Integer) p[1];
                            int num = (Integer) p[4];
                            if (type == 3) {
                                account.put("has_vip", 1);
                            } else {
                                String key = type == 2 ? "bean_num" : "letter_months";
                                account.put(key, Backend.num(account.get(key)) + num);
                                if (type == 1) {
                                    account.put("get_msg", 1);
                                }
                            }
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> orders(Map<String, Object> account) {
        return (List<Map<String, Object>>) account.computeIfAbsent("orders", k -> new ArrayList<Map<String, Object>>());
    }

    private static List<String> ids(Collection<?> values) {
        List<String> ids = new ArrayList<>();
        if (values != null) {
            for (Object v : values) {
                ids.add(String.valueOf(v));
            }
        }
        return ids;
    }

    /** One page of members as MeLoverBean's rows: id, nickname, avatar, and whether I greeted them. */
    private static Map<String, Object> rows(Backend b, Backend.Req req, List<String> ids) {
        List<String> greeted = ids((Collection<?>) req.me.get("greeted"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String id : ids) {
            Map<String, Object> m = b.member(id);
            if (m != null) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", id);
                row.put("nickname", m.get("nickname"));
                row.put("avatar", m.get("avatar"));
                row.put("noticed", greeted.contains(id));
                rows.add(row);
            }
        }
        return Backend.ok("iTotalRecords", rows.size(), "aaData",
                Backend.page(rows, req.intParam("currentPage", 1), req.intParam("limit", 28)));
    }

    private static Map<String, Object> product(Object[] p) {
        Map<String, Object> row = new LinkedHashMap<>();
        String[] names = {"id", "type", "name", "price", "num", "unit", "info"};
        for (int i = 0; i < names.length; i++) {
            row.put(names[i], p[i]);
        }
        return row;
    }

    /** Birthday in epoch ms: the saved one, else January 1st of the year the age gives (at least 18). */
    private static long birth(Map<String, Object> me) throws Exception {
        if (me.get("birthday") != null && !String.valueOf(me.get("birthday")).isEmpty()) {
            return new SimpleDateFormat("yyyy-MM-dd").parse(String.valueOf(me.get("birthday"))).getTime();
        }
        Calendar c = Calendar.getInstance();
        c.set(c.get(Calendar.YEAR) - Math.max(18, Backend.num(me.get("age"))), Calendar.JANUARY, 1);
        return c.getTimeInMillis();
    }
}
