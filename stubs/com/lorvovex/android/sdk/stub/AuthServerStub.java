/*
 * STAND-IN for the auth platform's HTTP API (which cannot be had here), for the tests and the
 * example: a plain server on 127.0.0.1 that answers each path the SDK calls from its own state: the
 * app tokens it issued, its users, the SMS codes it sent (printed as an SMS gateway would, and
 * readable with codeFor) and the latest app version it was given. Answers are {code, message, data}.
 */
package com.lorvovex.android.sdk.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.*;
import java.util.function.Predicate;

public final class AuthServerStub {
    /** Serialized as the SDK's UserResponse; phone and pwd stay on the server. */
    static class User {
        String userId, token;
        Map<String, Object> myInfo = map("age", 0, "realnameVerified", false, "phoneBound", false);
        transient String phone, pwd;

        User setPhone(String phone) {
            this.phone = phone;
            myInfo.put("phoneBound", phone != null);
            return this;
        }
    }

    static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Set<String> appTokens = new HashSet<>();
    private final List<User> users = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();
    private int latestVersion;
    private String versionContent, versionUrl;
    // While set, every request is refused with 503 and this message (maintenance).
    public volatile String refusal;

    public AuthServerStub() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized void publishVersion(int versionCode, String content, String url) {
        latestVersion = versionCode;
        versionContent = content;
        versionUrl = url;
    }

    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, Object> answer = map("code", 200, "message", "OK");
        try {
            Map<?, ?> in = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), Map.class);
            answer.put("data", answer(exchange.getRequestURI().getPath(), in,
                    exchange.getRequestHeaders().getFirst("token"), exchange.getRequestHeaders().getFirst("userToken")));
        } catch (Refusal r) {
            answer = map("code", r.code, "message", r.getMessage());
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized Object answer(String path, Map<?, ?> in, String appToken, String userToken) {
        if (refusal != null) throw new Refusal(503, refusal);
        if (path.equals("/apollo/v1/config/query")) {
            String token = "app-" + UUID.randomUUID();
            appTokens.add(token);
            return map("token", token);
        }
        if (!appTokens.contains(appToken)) throw new Refusal(401, "应用令牌无效");
        User me = find(u -> u.token.equals(userToken));
        String phone = (String) in.get("phone");
        switch (path) {
            case "/apollo/v1/version/check":
                return ((Number) in.get("versionCode")).intValue() < latestVersion
                        ? map("content", versionContent, "url", versionUrl) : null;
            case "/auth/v1/visitor/login":
                return newUser(null);
            case "/auth/v1/sms/phone/login":
                if (phone == null || !phone.matches("\\d{11}")) throw new Refusal(400, "手机号格式错误");
                if (in.get("code") == null) {
                    String code = String.format("%06d", random.nextInt(1000000));
                    codes.put(phone, code);
                    System.out.println("[SMS to " + phone + "] 验证码 " + code);
                    return null;
                }
                takeCode(phone, in.get("code"));
                return userWithPhone(phone);
            case "/auth/v1/phone/login":
                need(in, "token");
                return userWithPhone(need(in, "phone"));
            case "/auth/v1/account/login": {
                User user = find(u -> u.userId.equals(in.get("account")) && u.pwd != null && u.pwd.equals(in.get("pwd")));
                if (user == null) throw new Refusal(400, "账号或密码错误");
                return user;
            }
            case "/auth/v1/account/pwd/set/new": {
                User user = loggedIn(find(u -> u.token.equals(in.get("token"))));
                user.pwd = need(in, "pwd");
                return map("userId", user.userId);
            }
            case "/auth/v1/sms/phone/bind":
                loggedIn(me);
                takeCode(phone, in.get("code"));
                // A phone that another user has stays with that user: the answer shows no binding.
                return find(u -> phone.equals(u.phone)) == null ? me.setPhone(phone) : me;
            case "/auth/v1/phone/bind/info":
                return map("phone", loggedIn(me).phone);
            case "/auth/v1/account/bind/info":
                return map("pwdSet", loggedIn(me).pwd != null);
            case "/user/v1/myinfo":
                return loggedIn(me).myInfo;
            case "/auth/v1/pwd/forget/phone/check/new":
                need(in, "captchaToken");
                return Objects.equals(codes.get(phone), in.get("code"));
            default:
                throw new Refusal(404, "未知接口 " + path);
        }
    }

    private static String need(Map<?, ?> in, String key) {
        Object value = in.get(key);
        if (value == null || value.toString().isEmpty()) throw new Refusal(400, "缺少参数 " + key);
        return value.toString();
    }

    private static User loggedIn(User user) {
        if (user == null) throw new Refusal(401, "未登录");
        return user;
    }

    private void takeCode(String phone, Object code) {
        if (code == null || !code.equals(codes.get(phone))) throw new Refusal(400, "验证码错误");
        codes.remove(phone);
    }

    private User find(Predicate<User> test) {
        return users.stream().filter(test).findFirst().orElse(null);
    }

    private User userWithPhone(String phone) {
        User user = find(u -> phone.equals(u.phone));
        return user != null ? user : newUser(phone);
    }

    private User newUser(String phone) {
        User user = new User();
        user.userId = String.valueOf(10000 + users.size());
        user.token = "user-" + UUID.randomUUID();
        users.add(user);
        return user.setPhone(phone);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
