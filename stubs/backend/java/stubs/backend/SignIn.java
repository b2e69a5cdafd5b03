/*
 * Stand-in for the app's backend: the paths of the sign-in family. The shop under review and the
 * shops an account may link to (the seed's "pois", found by name; no location is known here), the
 * link itself and the clerk's papers that ask for it, the SMS second step of a risky sign-in (an
 * account marked "risky" until the code sent to its phone is checked), registration, password
 * reset and change, WeChat binding (a WeChat code stands for the WeChat user "wx_<code>"), and a
 * new shop: areas, customer types, the licence picture and the shop itself, which waits for a
 * person's review here (no business registry or OCR can be asked: the licence picture's reading answers
 * the record of the account's shop). Accounts, links and shops are kept in the store.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubs.backend.BackendServer.Fail;
import static stubs.backend.BackendServer.REFUSED;
import static stubs.backend.Routes.o;
import static stubs.backend.Routes.page;
import static stubs.backend.Store.str;

final class SignIn {
    private SignIn() {
    }

    static void install(BackendServer s) {
        Store st = s.store;
        int[] pictures = {0};

        // ---- shops under review ----
        // AuthenticationProcessingInfo: the shop the account waits for
        s.on("getSimpleMerchantInfo", r -> {
            String m = r.merchantId();
            JsonObject mc = st.merchants.get(m);
            JsonObject addr = st.defaultAddress(m);
            return o("merchantId", m, "name", str(mc, "shopName"), "province", str(mc, "province"), "city", str(mc, "city"),
                    "district", str(mc, "district"), "street", str(mc, "street"),
                    "address", addr == null ? str(mc, "address") : str(addr, "address"),
                    "customerType", customerTypeName(st, str(mc, "customerType")), "businessLicenseNo", str(mc, "businessLicenseNo"));
        });

        // ---- linking a shop ----
        // RegisterShopWrapper of RegisterShopBean: the shops whose name holds shopName, offset counting pages from 0
        s.on("register/search", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : st.seed.getAsJsonArray("pois")) {
                JsonObject p = e.getAsJsonObject();
                if (!str(p, "name").contains(r.p("shopName"))) continue;
                found.add(o("poiId", str(p, "poiId"), "name", str(p, "name"), "merchantId", str(p, "merchantId"),
                        "address", poiAddress(p), "shopAddress", poiAddress(p), "distance", "",
                        "provinceCode", str(p, "provinceCode"), "cityCode", str(p, "cityCode"),
                        "regionCode", str(p, "regionCode"), "streetCode", str(p, "streetCode")));
            }
            int limit = Math.max(1, r.i("limit", 30)), offset = Math.max(0, r.i("offset", 0));
            return o("rows", page(found, offset + 1, limit), "currentPage", offset + 1, "pageCount", (found.size() + limit - 1) / limit);
        });
        // AssociatedShopBean: links the account to the shop of poiId. A shop on the platform already takes it as a
        // clerk (role 2) whose link waits for papers (status 1); a shop new here becomes the account's own (role 1)
        s.on("relShop", r -> {
            JsonObject a = r.account();
            JsonObject poi = null;
            for (JsonElement e : st.seed.getAsJsonArray("pois")) {
                if (str(e.getAsJsonObject(), "poiId").equals(r.p("poiId"))) poi = e.getAsJsonObject();
            }
            if (poi == null) throw new Fail(REFUSED, "店铺不存在");
            String m = str(poi, "merchantId");
            if (!m.isEmpty() && st.ownsMerchant(a, m)) throw new Fail(REFUSED, "您已关联该店铺");
            if (m.isEmpty()) {
                JsonObject mc = newMerchant(st, a, str(poi, "name"), 2);
                for (String k : new String[]{"province", "provinceCode", "city", "cityCode", "district", "street", "streetCode"}) {
                    mc.addProperty(k, str(poi, k));
                }
                mc.addProperty("areaCode", str(poi, "regionCode"));
                mc.addProperty("address", str(poi, "address"));
                m = str(mc, "merchantId");
                poi.addProperty("merchantId", m);
                return o("role", 1, "merchantId", m);
            }
            a.getAsJsonArray("merchants").add(m);
            own(a, "links").addProperty(m, 1);
            return o("role", 2, "merchantId", m);
        });
        // AptitudeAuthenticationLayoutData: the papers a clerk hands in (a letter of authority, the clerk's ID card)
        s.on("getUploadAuthorization", r -> {
            JsonObject sent = own(r.account(), "papers").getAsJsonObject(r.merchantId());
            JsonArray items = new JsonArray();
            String[][] kinds = {{"FRSQ", "授权委托书"}, {"WTRZ", "被委托人身份证复印件(正反两面)"}};
            for (String[] k : kinds) {
                JsonElement imgs = sent == null ? null : sent.get(k[0]);
                items.add(o("licenseCode", k[0], "name", k[1], "listImgUrls", imgs == null ? new JsonArray() : imgs));
            }
            return o("sqwtsSampleImageUrl", s.url("/ybm/license/sample_frsq.png"), "list", items);
        });
        // List of String: the stored picture's URL (a clerk's papers, a licence of the sign-up or of a change)
        s.on("licenseAudit/uploadImg", r -> List.of(s.url("/ybm/license/" + str(r.account(), "accountId") + "_" + ++pictures[0] + ".png")));
        // EmptyBean: the clerk's papers; the link then waits for review (status 4)
        s.on("uploadAuthorization", r -> {
            JsonObject a = r.account();
            String m = r.merchantId();
            JsonObject papers = new JsonObject();
            // LicenseUpload: licenseCode, licenseImgUrls (the pictures' URLs joined by commas)
            for (JsonElement e : com.google.gson.JsonParser.parseString(r.p("licenseAuditImgListStr")).getAsJsonArray()) {
                JsonObject l = e.getAsJsonObject();
                if (str(l, "licenseImgUrls").isEmpty()) throw new Fail(REFUSED, "请上传全部资质图片");
                papers.add(str(l, "licenseCode"), BackendServer.GSON.toJsonTree(str(l, "licenseImgUrls").split(",")));
            }
            own(a, "papers").add(m, papers);
            own(a, "links").addProperty(m, 4);
            return new JsonObject();
        });

        // ---- the SMS second step of a risky sign-in ----
        // EmptyBean
        s.on("crawler/sendCrawlerCode", r -> {
            st.sendCode(r.p("mobile"));
            return new JsonObject();
        });
        // EmptyBean: the right code clears this session of the check
        s.on("crawler/checkCrawlerCode", r -> {
            if (!st.checkCode(r.p("mobile"), r.p("code"))) throw new Fail(REFUSED, "验证码错误");
            st.verified.add(r.token());
            return new JsonObject();
        });

        // ---- registration ----
        // EmptyBean: style 1 (with msg) when the phone has an account already, else the code is sent
        s.open("registerSendMsmMsgCode", r -> {
            JsonObject e = new JsonObject();
            if (st.accounts.containsKey(r.p("mobileNumber"))) {
                e.addProperty("style", 1);
                e.addProperty("msg", "该手机号已注册，请直接登录");
                return e;
            }
            st.sendCode(r.p("mobileNumber"));
            e.addProperty("style", 0);
            return e;
        });
        // RegisterBeanV2: a new account for the phone whose code is right, signed in
        s.open("v2/register", r -> {
            String phone = r.p("mobile").trim();
            if (st.accounts.containsKey(phone)) throw new Fail(REFUSED, "该手机号已注册，请直接登录");
            if (!st.checkCode(phone, r.p("code"))) throw new Fail(REFUSED, "验证码错误");
            if (r.p("password").length() < 8) throw new Fail(REFUSED, "密码不能少于8位");
            st.codes.remove(phone);
            JsonObject a = o("accountId", nextId(st.accounts.values(), "accountId", "A"), "account", phone, "password", r.p("password"),
                    "realName", "", "needUpdatePassword", 0, "merchants", new JsonArray());
            st.accounts.put(phone, a);
            return o("token", st.signIn(a), "accountId", str(a, "accountId"));
        });
        // RegisterStatusBean: a new account registered from a WeChat sign-in takes that WeChat user
        s.on("account/wechat/register/bind", r -> bindWechat(st, r.account(), r.p("openid")));

        // ---- passwords ----
        // EmptyBean
        s.open("password/sendVerificationCode", r -> {
            account(st, r.p("mobileNumber"));
            st.sendCode(r.p("mobileNumber"));
            return new JsonObject();
        });
        // EmptyBean
        s.open("password/checkVerificationCode", r -> {
            if (!st.checkCode(r.p("mobileNumber"), r.p("verificationCode"))) throw new Fail(REFUSED, "验证码错误");
            return new JsonObject();
        });
        // EmptyBean: the new password of the phone whose code is right (and whose old password, when sent, is)
        s.open("password/updatePassword", r -> {
            JsonObject a = account(st, r.p("mobileNumber"));
            if (!st.checkCode(r.p("mobileNumber"), r.p("code"))) throw new Fail(REFUSED, "验证码错误");
            if (r.params.containsKey("oldPassword") && !str(a, "password").equals(r.p("oldPassword"))) {
                throw new Fail(REFUSED, "原密码错误");
            }
            st.codes.remove(r.p("mobileNumber"));
            a.addProperty("password", r.p("newPassword"));
            a.addProperty("needUpdatePassword", 0);
            return new JsonObject();
        });

        // ---- WeChat ----
        // WechatOauthInfo of a WeChat code
        s.open("wechat/accessToken", r -> {
            if (r.p("code").isEmpty()) throw new Fail(REFUSED, "微信授权失败");
            return o("access_token", "at_" + r.p("code"), "expires_in", 7200, "openid", "wx_" + r.p("code"),
                    "unionid", "wx_" + r.p("code"), "scope", "snsapi_userinfo");
        });
        // LoginInfo: the account the WeChat user is bound to, signed in; state 0 (no token) while it has none
        s.open("wechat/login", r -> {
            JsonObject a = boundTo(st, r.p("openid"));
            if (a == null) return o("state", 0, "status", 0, "shopCount", 0, "isAudit", false, "account", "", "msg", "");
            return Routes.loginInfo(st, a);
        });
        // RegisterStatusBean: status 1 (code sent) when the phone has an account, 0 when it has none
        s.open("account/wechat/sendBindValidCode", r -> {
            if (!st.accounts.containsKey(r.p("phone"))) return o("status", 0, "msg", "账号未注册");
            st.sendCode(r.p("phone"));
            return o("status", 1, "msg", "");
        });
        // LoginInfo: status 1 once the WeChat user is bound to the phone's account, 0 when the phone has none
        s.open("account/wechat/bind", r -> {
            if (!st.checkCode(r.p("phone"), r.p("code"))) throw new Fail(REFUSED, "验证码错误");
            JsonObject a = st.accounts.get(r.p("phone"));
            if (a == null) return o("status", 0, "state", 0, "shopCount", 0, "isAudit", false, "account", "", "msg", "");
            bindWechat(st, a, r.p("openid"));
            st.codes.remove(r.p("phone"));
            return o("status", 1, "state", 1, "shopCount", st.merchantIds(a).size(), "isAudit", false, "account", str(a, "account"), "msg", "");
        });
        // EmptyBean: binds the WeChat user of the code to the signed-in account
        s.on("account/wechat/customer/bind/v2", r -> {
            if (r.p("code").isEmpty()) throw new Fail(REFUSED, "微信授权失败");
            bindWechat(st, r.account(), "wx_" + r.p("code"));
            return new JsonObject();
        });
        // RegisterStatusBean: 1 when the signed-in account has a WeChat user bound
        s.on("account/wechat/bindStatus", r -> o("status", str(r.account(), "openid").isEmpty() ? 0 : 1, "msg", ""));
        // RegisterStatusBean: 0 when the WeChat user is free to sign in or bind, else 1 with why not
        s.open("account/wechat/bind/status", r -> boundTo(st, r.p("openid")) == null ? o("status", 0, "msg", "")
                : o("status", 1, "msg", "该微信已绑定其他账号"));

        // ---- adding a shop ----
        // List of Province: the areas under parentId (0 for provinces)
        s.open("area/findAreaByParentIdNew", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : st.seed.getAsJsonArray("areas")) {
                JsonObject area = e.getAsJsonObject();
                if (str(area, "parentId").equals(r.p("parentId").isEmpty() ? "0" : r.p("parentId"))) {
                    list.add(o("id", area.get("id").getAsInt(), "areaName", str(area, "areaName"), "areaCode", str(area, "id"),
                            "parentId", area.get("parentId").getAsInt(), "parentCode", str(area, "parentId"), "level", str(area, "level")));
                }
            }
            return list;
        });
        // List of CustomerTypeBean (remark: the type has a business licence, else a medical one)
        s.open("merchantCustomerType/getAll", r -> st.seed.get("customerTypes"));
        // List of String: the stored picture's URL
        s.on("licenseAudit/account/uploadImg", r -> List.of(s.url("/ybm/license/" + str(r.account(), "accountId") + "_" + ++pictures[0] + ".png")));
        // SubmitOcrBean: the key of a job that reads the licence picture (imgUrl). No OCR is asked here: the job reads the
        // record of the shop the account is in (the one chosen last), if it has one.
        Map<String, JsonObject> ocr = new HashMap<>();
        s.on("data/getBusinessAndGeneral", r -> {
            String key = "OCR" + (ocr.size() + 1);
            ocr.put(key, o("account", str(r.account(), "account"), "merchantId", st.currentMerchant(r.account())));
            return o("dataKey", key, "type", r.i("type", 0));
        });
        // CheckOcrStatusBean: the job's result (status 2) with the shop's name, licence number and address; status 4 when
        // the account has no shop to read
        s.on("data/getBusinessAndGeneralData", r -> {
            JsonObject job = ocr.get(r.p("dataKey"));
            if (job == null || !str(job, "account").equals(str(r.account(), "account"))) throw new Fail(REFUSED, "识别任务不存在");
            JsonObject mc = st.merchants.get(str(job, "merchantId"));
            if (mc == null) return o("status", 4, "title", "未识别到营业执照");
            return o("status", 2, "title", "营业执照", "companyName", str(mc, "shopName"), "creditCode", str(mc, "businessLicenseNo"),
                    "businessAddress", Store.fullAddress(st.defaultAddress(str(mc, "merchantId"))), "beginTime", "", "endTime", "");
        });
        // AddShopInfoBean: no business registry can be asked here, so nothing is found (successFlag 0)
        s.on("merchant/getBusinessInfo", r -> o("baseSuccessFlag", 0, "positionSuccessFlag", 0, "successFlag", 0, "baseRegStatus", 0));
        // RegisterAddShopBean: the new shop, the account's own, waiting for review (merchantStatus 1)
        s.on("merchant/add", r -> {
            JsonObject a = r.account();
            int others = st.merchantIds(a).size();
            JsonObject mc = newMerchant(st, a, r.p("name"), 1);
            for (String k : new String[]{"province", "provinceCode", "city", "cityCode", "district", "areaCode", "address", "customerType"}) {
                mc.addProperty(k, r.p(k));
            }
            mc.addProperty("businessLicenseNo", r.p("licenseNo"));
            mc.addProperty("licenseImageUrl", r.p("licenseImageUrl"));
            return o("accountId", str(a, "accountId"), "merchantId", str(mc, "merchantId"), "otherMerchantCount", others,
                    "realAutoProcess", false);
        });
        // CheckSubmitStatusBean: 2 once the shop passed review
        s.on("merchant/getMerchantStatus", r -> o("auditStatus", st.merchants.get(r.merchantId()).get("merchantStatus").getAsInt()));
    }

    /** Whether the session's account must pass the SMS check before it enters a shop. */
    static boolean crawler(Store st, BackendServer.Req r) {
        JsonElement risky = r.account().get("risky");
        return risky != null && risky.getAsBoolean() && !st.verified.contains(r.token());
    }

    private static JsonObject account(Store st, String phone) {
        JsonObject a = st.accounts.get(phone);
        if (a == null) throw new Fail(REFUSED, "该手机号未注册");
        return a;
    }

    /** An object of the account by merchant ("links": its link statuses, "papers": what it sent), made on first use. */
    private static JsonObject own(JsonObject account, String key) {
        if (!account.has(key)) account.add(key, new JsonObject());
        return account.getAsJsonObject(key);
    }

    private static JsonObject boundTo(Store st, String openid) {
        if (openid.isEmpty()) return null;
        for (JsonObject a : st.accounts.values()) if (openid.equals(str(a, "openid"))) return a;
        return null;
    }

    private static JsonObject bindWechat(Store st, JsonObject account, String openid) {
        JsonObject other = boundTo(st, openid);
        if (other != null && other != account) throw new Fail(REFUSED, "该微信已绑定其他账号");
        account.addProperty("openid", openid);
        return o("status", 0, "msg", "");
    }

    /** A new shop of the account (its owner), in the review state given, its licence not yet checked. */
    private static JsonObject newMerchant(Store st, JsonObject account, String name, int merchantStatus) {
        String id = nextId(st.merchants.values(), "merchantId", "M");
        JsonObject mc = o("merchantId", id, "shopName", name, "realName", str(account, "realName"), "mobile", str(account, "account"),
                "businessLicenseNo", "", "licenseStatus", 1, "merchantStatus", merchantStatus, "associateStatus", 2,
                "balance", "0.00", "createTime", System.currentTimeMillis());
        st.merchants.put(id, mc);
        account.getAsJsonArray("merchants").add(id);
        return mc;
    }

    private static String nextId(Iterable<JsonObject> all, String key, String prefix) {
        long max = 1000;
        for (JsonObject o : all) max = Math.max(max, Long.parseLong(str(o, key).substring(1)));
        return prefix + (max + 1);
    }

    private static String poiAddress(JsonObject p) {
        return str(p, "province") + str(p, "city") + str(p, "district") + str(p, "street") + str(p, "address");
    }

    private static String customerTypeName(Store st, String id) {
        for (JsonElement e : st.seed.getAsJsonArray("customerTypes")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) return str(e.getAsJsonObject(), "name");
        }
        return "";
    }
}
