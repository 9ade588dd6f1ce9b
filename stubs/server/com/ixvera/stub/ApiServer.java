/*
 * Stand-in for the shop's API server, which can't be had here: a small HTTP server on loopback that
 * answers every path the app calls with the {code, msg, data} envelope (code 1 = success), keeps its
 * state in memory starting from seed.json beside this file, and does the real work (checks, sums,
 * filters, state changes). What a real server would send elsewhere (the SMS code) is printed.
 */
package com.ixvera.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;
import java.util.function.Predicate;

public class ApiServer {
    private final Map<String, Function<Map<String, String>, Object[]>> api = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();
    private final HttpServer http;
    public final JsonObject db;

    public ApiServer(int port) throws Exception {
        db = JsonParser.parseReader(new InputStreamReader(ApiServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        routes();
    }

    public static void main(String[] args) throws Exception {
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090).start();
        System.out.println("API stand-in server on " + server.host());
    }

    public ApiServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public String host() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public JsonObject user() {
        return db.getAsJsonObject("user");
    }

    public JsonObject find(String table, String key, String value) {
        List<JsonObject> found = where(table, o -> value != null && value.equals(str(o, key)));
        return found.isEmpty() ? null : found.get(0);
    }

    private List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(table)) {
            if (test.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static Object[] ok(String msg, Object data) {
        return new Object[]{1, msg, data};
    }

    private static Object[] err(int code, String msg) {
        return new Object[]{code, msg, null};
    }

    private static String now(long offset) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + offset));
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static Object[] unpaid(JsonObject order) {
        return order == null ? err(0, "订单不存在") : order.get("paid").getAsBoolean() ? err(0, "订单已支付") : null;
    }

    private void routes() {
        api.put("/api/v1/5cc45274d6be9", p -> ok("成功", obj("user_money", str(user(), "user_money"))));
        api.put("/api/v1/5cc45274d6bf0", p -> {
            String set = str(user(), "pay_password");
            String pwd = p.get("pay_password");
            boolean yes = pwd == null ? !set.isEmpty() : !set.isEmpty() && set.equals(pwd);
            return pwd != null && !yes ? err(0, "支付密码错误") : ok("成功", obj("falg", yes ? 1 : 0));
        });
        api.put("/api/v1/5cc45274d6bf1", p -> {
            String pwd = p.getOrDefault("pay_password", "");
            if (!pwd.matches("\\d{6}")) {
                return err(0, "支付密码须为6位数字");
            }
            user().addProperty("pay_password", pwd);
            return ok("设置成功", null);
        });
        api.put("/api/v1/5e489f45a051d", p -> {
            JsonObject order = find("orders", "order_sn", p.get("order_sn"));
            if (unpaid(order) != null) {
                return unpaid(order);
            }
            String set = str(user(), "pay_password");
            if (set.isEmpty() || !set.equals(p.get("pay_password"))) {
                return err(0, "支付密码错误");
            }
            double money = user().get("user_money").getAsDouble();
            double amount = order.get("amount").getAsDouble();
            if (money < amount) {
                return err(0, "余额不足");
            }
            user().addProperty("user_money", String.format("%.2f", money - amount));
            order.addProperty("paid", true);
            return ok("支付成功", null);
        });
        api.put("/api/v1/5d7a088403825", p -> {
            JsonObject order = find("orders", "order_sn", p.get("order_sn"));
            return unpaid(order) != null ? unpaid(order) : ok("成功", "out_trade_no=" + str(order, "order_sn") + "&total_amount=" + str(order, "amount"));
        });
        api.put("/api/v1/63418276bbe76", p -> {
            JsonObject order = find("orders", "order_sn", p.get("order_sn"));
            return unpaid(order) != null ? unpaid(order) : ok("成功", obj("pay_info", host() + "/quickpay?order_sn=" + str(order, "order_sn")));
        });
        api.put("/api/v1/6337c22d38b3d", p -> {
            String keyword = p.getOrDefault("keyword", "").trim();
            return ok("成功", where("banks", b -> str(b, "name").contains(keyword)));
        });
        api.put("/api/v1/5d7b7d4007530", p -> {
            if (user().get("frozen").getAsBoolean()) {
                return err(998, "钱包已冻结，请联系客服");
            }
            return ok("成功", db.getAsJsonObject("bindings").get(p.getOrDefault("account_type", "")));
        });
        api.put("/api/v1/5b5bdc44796e8", p -> {
            String mobile = p.getOrDefault("mobile", "");
            if (!mobile.matches("1\\d{10}")) {
                return err(0, "手机号格式不正确");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(mobile, code);
            System.out.println("SMS to " + mobile + ": 验证码 " + code);
            return ok("验证码已发送", null);
        });
        api.put("/api/v1/5c63ab48a9dd1", p -> {
            byte[] bytes = Base64.getDecoder().decode(p.getOrDefault("image", ""));
            if (bytes.length == 0) {
                return err(0, "图片为空");
            }
            String path = "/uploads/" + (files.size() + 1) + "_" + p.getOrDefault("name", "image.jpg");
            files.put(path, bytes);
            return ok("上传成功", new Object[]{obj("thumb", host() + path)});
        });
        api.put("/api/v1/5d7b7d4007529", p -> {
            String mobile = p.getOrDefault("moblie", "");
            if (!p.getOrDefault("code", "").equals(smsCodes.get(mobile))) {
                return err(0, "验证码错误");
            }
            smsCodes.remove(mobile);
            JsonObject bank = find("banks", "code", p.get("bank_code"));
            String bankName = bank == null ? "" : str(bank, "name");
            JsonObject b = obj("cardname", bankName, "bank_name", bankName, "mobile", mobile);
            for (String key : new String[]{"true_name", "idcard", "account_id", "bank_code", "idcard_front", "idcard_back"}) {
                b.addProperty(key, p.get(key));
            }
            db.getAsJsonObject("bindings").add(p.getOrDefault("account_type", ""), b);
            return ok("绑定成功", null);
        });
        api.put("/api/v1/5dd890cc4f3c6", p -> {
            JsonObject s = null;
            for (String key : new String[]{"order_sn", "server_no", "express_no"}) {
                s = s != null ? s : find("shipments", key, p.get(key));
            }
            if (s == null) {
                return ok("暂无物流信息", null);
            }
            JsonObject out = s.deepCopy();
            List<JsonElement> traces = new ArrayList<>();
            s.getAsJsonArray("Traces").forEach(traces::add);
            traces.sort(Comparator.comparing((JsonElement t) -> str(t.getAsJsonObject(), "AcceptTime")).reversed());
            out.add("Traces", new Gson().toJsonTree(traces));
            return ok("成功", out);
        });
        refundRoutes();
        goodsRoutes();
    }

    private void refundRoutes() {
        api.put("/api/v1/5e3a1c2d4b001", p -> {
            JsonObject r = find("refunds", "server_no", p.get("server_no"));
            if (r == null) {
                return err(0, "售后单不存在");
            }
            JsonObject out = r.deepCopy();
            out.addProperty("service_phone", str(user(), "service_phone"));
            out.add("address", user().get("return_address"));
            return ok("成功", out);
        });
        api.put("/api/v1/5e3a1c2d4b002", p -> refundStep(p, new int[]{0, 1}, r -> r.addProperty("status", 5)));
        api.put("/api/v1/5e3a1c2d4b003", p -> {
            String company = p.getOrDefault("express_name", "").trim();
            String no = p.getOrDefault("express_no", "").trim();
            if (company.isEmpty() || no.isEmpty()) {
                return err(0, "请填写物流公司和物流单号");
            }
            return refundStep(p, new int[]{1}, r -> {
                r.addProperty("status", 2);
                r.add("express", obj("company", company, "no", no));
                db.getAsJsonArray("shipments").add(obj("order_sn", "", "server_no", str(r, "server_no"), "express_no", no, "name", company,
                        "LogisticCode", no, "Traces", new Object[]{obj("AcceptTime", now(0), "AcceptStation", "【" + company + "】已揽收")}));
            });
        });
        api.put("/api/v1/5e3a1c2d4b004", p -> {
            String reason = p.getOrDefault("reason", "").trim();
            if (reason.isEmpty()) {
                return err(0, "请填写退款原因");
            }
            return refundStep(p, new int[]{4}, r -> {
                r.addProperty("status", 0);
                r.addProperty("reason", reason);
                r.addProperty("handle", "");
            });
        });
        api.put("/api/v1/5e3a1c2d4b005", p -> refundStep(p, new int[]{3, 5}, r -> db.getAsJsonArray("refunds").remove(r)));
    }

    private Object[] refundStep(Map<String, String> p, int[] states, java.util.function.Consumer<JsonObject> change) {
        JsonObject r = find("refunds", "server_no", p.get("server_no"));
        if (r == null) {
            return err(0, "售后单不存在");
        }
        for (int s : states) {
            if (r.get("status").getAsInt() == s) {
                change.accept(r);
                return ok("操作成功", null);
            }
        }
        return err(0, "当前状态不可操作");
    }

    private void goodsRoutes() {
        api.put("/api/v1/5d5b9f1a3c201", p -> {
            List<JsonObject> list = where("goods", g -> str(g, "goods_type").equals(p.get("goods_type")) && str(g, "cid").equals(p.get("cid")));
            String sort = p.getOrDefault("sort", "0");
            if (sort.equals("1")) {
                list.sort(Comparator.comparingInt((JsonObject g) -> g.get("sales").getAsInt()).reversed());
            } else if (sort.equals("2") || sort.equals("3")) {
                Comparator<JsonObject> byPrice = Comparator.comparingDouble(g -> g.get("price").getAsDouble());
                list.sort(sort.equals("2") ? byPrice : byPrice.reversed());
            }
            JsonObject data = obj("remain_amount", str(user(), "remain_amount"));
            data.add("list", new Gson().toJsonTree(list));
            return ok("成功", data);
        });
        api.put("/api/v1/5d5b9f1a3c202", p -> {
            JsonObject g = find("goods", "id", p.get("id"));
            if (g == null) {
                return err(0, "商品不存在");
            }
            JsonObject out = g.deepCopy();
            List<JsonObject> comments = where("comments", c -> str(c, "goods_id").equals(str(g, "id")));
            out.add("comments", new Gson().toJsonTree(comments.subList(0, Math.min(2, comments.size()))));
            out.addProperty("comment_num", comments.size());
            out.addProperty("service_phone", str(user(), "service_phone"));
            out.addProperty("share_link", host() + "/goods?id=" + str(g, "id"));
            out.addProperty("address", str(db.getAsJsonArray("addresses").get(0).getAsJsonObject(), "address"));
            return ok("成功", out);
        });
        api.put("/api/v1/5d5b9f1a3c203", p -> {
            JsonObject g = find("goods", "id", p.get("id"));
            if (g == null) {
                return err(0, "商品不存在");
            }
            int collect = 1 - g.get("collect").getAsInt();
            g.addProperty("collect", collect);
            return ok(collect == 1 ? "收藏成功" : "已取消收藏", obj("collect", collect));
        });
        api.put("/api/v1/5d5b9f1a3c204", p -> ok("成功", db.getAsJsonArray("addresses")));
        api.put("/api/v1/5d5b9f1a3c205", p -> ok("成功", where("comments", c -> str(c, "goods_id").equals(p.get("id")))));
        api.put("/api/v1/5d5b9f1a3c206", p -> {
            JsonObject spec = spec(p);
            if (spec == null) {
                return err(0, "请选择规格");
            }
            db.getAsJsonArray("cart").add(obj("name", str(find("goods", "id", p.get("id")), "name"), "spec", str(spec, "name"),
                    "price", str(spec, "price"), "num", Integer.parseInt(p.getOrDefault("num", "1"))));
            return ok("已加入购物车", null);
        });
        api.put("/api/v1/5d5b9f1a3c207", p -> ok("成功", db.getAsJsonArray("cart")));
        api.put("/api/v1/5d5b9f1a3c208", p -> {
            JsonObject spec = spec(p);
            if (spec == null) {
                return err(0, "请选择规格");
            }
            JsonObject order = obj("order_sn", "2026" + (100000000 + random.nextInt(900000000)), "amount", str(spec, "price"),
                    "paid", false, "address", p.get("address"), "create_time", now(0), "cancel_time", now(15 * 60 * 1000));
            db.getAsJsonArray("orders").add(order);
            return ok("下单成功", order);
        });
    }

    private JsonObject spec(Map<String, String> p) {
        JsonObject g = find("goods", "id", p.get("id"));
        if (g != null) {
            for (JsonElement e : g.getAsJsonArray("specs")) {
                if (str(e.getAsJsonObject(), "id").equals(p.get("spec_id"))) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], new Gson().toJsonTree(kv[i + 1]));
        }
        return o;
    }

    private void handle(HttpExchange ex) throws java.io.IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        String type = "application/json; charset=utf-8";
        synchronized (this) {
            Function<Map<String, String>, Object[]> handler = api.get(path);
            if (handler != null) {
                Map<String, String> params = new HashMap<>();
                String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                for (String pair : form.split("&")) {
                    int i = pair.indexOf('=');
                    if (i > 0) {
                        params.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                    }
                }
                Object[] r = handler.apply(params);
                body = new Gson().toJson(obj("code", r[0], "msg", r[1], "data", r[2])).getBytes(StandardCharsets.UTF_8);
            } else if (files.containsKey(path)) {
                body = files.get(path);
                type = "image/jpeg";
            } else if (path.equals("/quickpay")) {
                // the bank's quick-pay page: always unpaid
                body = ("<p>快捷支付 " + ex.getRequestURI().getQuery() + "：未支付</p>").getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
