/*
 * Stand-in for the station backend's account paths (UserApi: login, SMS codes, register, password reset, profile,
 * QQ/WeChat login and binding) and for WeChat's two OAuth endpoints that WXEntryActivity calls (api.weixin.qq.com,
 * pointed here by the System property weixin.api). Seed accounts come from stubs/server/data/account.json.
 */
package com.example.stub;

import com.google.gson.JsonElement;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AccountRoutes {

    public static class Account {
        public String mobile;
        public String password;
        public String name;
        public String sex;
        public String realname;
        public String head;
    }

    /** The last one made, for other routes and tests (the SMS outbox is its codes). */
    public static AccountRoutes instance;

    /** account key (the mobile, or "qq:"/"wx:" + openid for an account made by a third-party login) -> account */
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** mobile + "/" + type -> the SMS code last sent (type 1 register, 2 password reset, 3 login); it goes by SMS only, not in the answer */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    /** openid -> account key */
    final Map<String, String> qq = new ConcurrentHashMap<>();
    final Map<String, String> wx = new ConcurrentHashMap<>();
    /** WeChat access token -> openid */
    final Map<String, String> wxTokens = new ConcurrentHashMap<>();
    private final Backend backend;
    private final Random random = new Random();

    public AccountRoutes(Backend backend) {
        this.backend = backend;
        instance = this;
        for (JsonElement seed : backend.data("account").getAsJsonArray()) {
            Account account = backend.gson.fromJson(seed, Account.class);
            accounts.put(account.mobile, account);
        }
        System.setProperty("weixin.api", backend.url());
        backend.route("/api/user/yzm", this::sendCode);
        backend.route("/api/user/regist", req -> {
            String mobile = req.param("mobile");
            checkCode(req, 1);
            if (accounts.containsKey(mobile)) {
                throw new Backend.ApiError(1, "该手机号已注册");
            }
            Account account = new Account();
            account.mobile = mobile;
            account.password = req.param("password");
            account.name = req.param("name");
            account.sex = req.param("sex");
            account.realname = req.param("realname");
            account.head = "";
            accounts.put(mobile, account);
            return token(mobile);
        });
        backend.route("/api/user/login", req -> {
            Account account = accounts.get(String.valueOf(req.param("mobile")));
            if (account == null || !account.password.equals(req.param("password"))) {
                throw new Backend.ApiError(1, "手机号或密码错误");
            }
            return token(account.mobile);
        });
        backend.route("/api/user/loginbymobile", req -> {
            checkCode(req, 3);
            return token(req.param("mobile"));
        });
        backend.route("/api/user/setpwd", req -> {
            checkCode(req, 2);
            String password = String.valueOf(req.param("password"));
            if (password.length() < 6 || !password.equals(req.param("password2"))) {
                throw new Backend.ApiError(1, password.length() < 6 ? "密码至少6位" : "两次密码不一致");
            }
            accounts.get(req.param("mobile")).password = password;
            return "密码重置成功";
        });
        backend.route("/api/user/showbytoken", req -> profile(backend.account(req)));
        third("qq", qq);
        third("wx", wx);
        backend.route("/sns/oauth2/access_token", req -> {
            String code = req.param("code");
            // Any code that is not empty passes in this stub, and the same code can be used again;
            // WeChat takes each code only once and also checks the app's secret, which is ignored
            // here.
            if (code == null || code.isEmpty()) {
                return weixin("errcode", 40029, "errmsg", "invalid code");
            }
            // The openid here comes from the appid and the code, so each new code gives a new
            // openid; WeChat gives one user the same openid for an app whatever the code.
            String openid = "o" + md5(req.param("appid") + "/" + code).substring(0, 27);
            String accessToken = UUID.randomUUID().toString().replace("-", "");
            wxTokens.put(accessToken, openid);
            return weixin("access_token", accessToken, "expires_in", 7200, "refresh_token", md5(accessToken),
                    "openid", openid, "scope", "snsapi_userinfo");
        });
        backend.route("/sns/userinfo", req -> {
            String openid = req.param("openid");
            // Only the token's own openid passes, and tokens here never expire, unlike WeChat's,
            // which lapse after expires_in seconds.
            if (openid == null || !openid.equals(wxTokens.get(String.valueOf(req.param("access_token"))))) {
                return weixin("errcode", 40001, "errmsg", "invalid credential, access_token is invalid");
            }
            // The nickname is built from the openid's last four characters and headimgurl is
            // always empty in this stub, where WeChat returns the user's own profile with
            // province, city, country and privilege fields as well.
            return weixin("openid", openid, "nickname", "微信用户" + openid.substring(openid.length() - 4), "sex", 0,
                    "headimgurl", "", "unionid", "u" + openid.substring(1));
        });
    }

    /** Login, bind and unbind of QQ ("qq") or WeChat ("wx") openids. */
    private void third(String kind, Map<String, String> openids) {
        backend.route("/api/third/" + kind + "/login", req -> {
            String openid = req.param("openid");
            if (openid == null || openid.isEmpty()) {
                throw new Backend.ApiError(1, "openid不能为空");
            }
            String key = openids.get(openid);
            if (key == null) {
                Account account = new Account();
                account.mobile = "";
                account.password = "";
                account.name = ("qq".equals(kind) ? "QQ用户" : "微信用户") + openid.substring(openid.length() - 4);
                account.sex = "1";
                account.realname = "";
                account.head = "";
                key = kind + ":" + openid;
                accounts.put(key, account);
                openids.put(openid, key);
            }
            return token(key);
        });
        backend.route("/api/third/" + kind + "/bind", req -> {
            String key = backend.account(req);
            String openid = req.param("openid");
            if (openid == null || openid.isEmpty()) {
                throw new Backend.ApiError(1, "openid不能为空");
            }
            openids.put(openid, key);
            return "绑定成功";
        });
        backend.route("/api/third/" + kind + "/unbindbytoken", req -> {
            String key = backend.account(req);
            openids.values().removeIf(key::equals);
            return "解绑成功";
        });
    }

    private Object sendCode(Backend.Req req) {
        String mobile = String.valueOf(req.param("mobile"));
        String type = String.valueOf(req.param("type"));
        if (!mobile.matches("1\\d{10}")) {
            throw new Backend.ApiError(1, "手机号格式不正确");
        }
        if ("1".equals(type) == accounts.containsKey(mobile)) {
            throw new Backend.ApiError(1, "1".equals(type) ? "该手机号已注册" : "该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile + "/" + type, code);
        return new LinkedHashMap<String, Object>();
    }

    /** Checks the request's yzm against the code sent to its mobile for the type, and uses it up. */
    private void checkCode(Backend.Req req, int type) {
        String key = req.param("mobile") + "/" + type;
        String code = codes.get(key);
        if (code == null || !code.equals(req.param("yzm"))) {
            throw new Backend.ApiError(1, "验证码错误");
        }
        codes.remove(key);
    }

    private Map<String, Object> token(String key) {
        String token = UUID.randomUUID().toString().replace("-", "");
        backend.tokens.put(token, key);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", token);
        return data;
    }

    private Map<String, Object> profile(String key) {
        Account account = accounts.get(key);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("name", account.name);
        data.put("sex", account.sex);
        data.put("sexName", "2".equals(account.sex) ? "女" : "男");
        data.put("head", account.head);
        data.put("realname", account.realname);
        data.put("mobile", account.mobile);
        data.put("qqBind", qq.containsValue(key) ? 1 : 0);
        data.put("wxBind", wx.containsValue(key) ? 1 : 0);
        return data;
    }

    /** An answer in WeChat's own shape (plain JSON, no envelope). */
    private Backend.Raw weixin(Object... pairs) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            data.put((String) pairs[i], pairs[i + 1]);
        }
        return new Backend.Raw("application/json; charset=utf-8", backend.gson.toJson(data));
    }

    private static String md5(String input) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(input.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
