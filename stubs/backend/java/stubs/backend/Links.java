/*
 * Stand-in for the app's backend: the paths of the app's other ways in (issue 17). WeChat sign-in:
 * the codes that WeChat issues for its users come from the seed's "wechat" section (WeChat's own
 * server can't be had); wechat/accessToken trades a code, once, for an access token of that
 * WeChat user, and wechat/login signs in the account the WeChat user is bound to, as v2/login does.
 * The update package of the seed's newest version (appVersion.apkUrl) is served as an archive that
 * names that version: no signed release of the app can be had here.
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static stubs.backend.BackendServer.Fail;
import static stubs.backend.BackendServer.REFUSED;
import static stubs.backend.Routes.o;
import static stubs.backend.Store.str;

final class Links {
    private Links() {
    }

    static void install(BackendServer s) {
        Store st = s.store;
        JsonObject version = st.seed.getAsJsonObject("appVersion");
        s.files.put(str(version, "apkUrl").replaceFirst("^/", ""), packageOf(version.get("latestVersion").getAsInt()));
        JsonObject wechat = st.seed.getAsJsonObject("wechat");
        Set<String> usedCodes = new HashSet<>();
        // access token -> openid of the WeChat user it was given for
        Map<String, String> accessTokens = new HashMap<>();

        // WechatOauthInfo: the WeChat user whose code it is; a code serves once
        s.open("wechat/accessToken", r -> {
            String code = r.p("code");
            JsonObject user = wechatUser(wechat, "code", code);
            if (user == null || !usedCodes.add(code)) throw new Fail(REFUSED, "微信授权已失效，请重新授权");
            String token = UUID.randomUUID().toString().replace("-", "");
            accessTokens.put(token, str(user, "openid"));
            return o("access_token", token, "expires_in", 7200, "refresh_token", "", "openid", str(user, "openid"),
                    "unionid", str(user, "unionid"), "scope", "snsapi_userinfo");
        });
        // LoginInfo: the account bound to the WeChat user signs in (state 1); state 0 when none is bound yet
        s.open("wechat/login", r -> {
            String openid = accessTokens.get(r.p("accessToken"));
            if (openid == null || !openid.equals(r.p("openid"))) throw new Fail(REFUSED, "微信授权已失效，请重新授权");
            JsonObject a = st.accounts.get(str(wechatUser(wechat, "openid", openid), "account"));
            if (a == null) return o("state", 0, "status", 0, "msg", "");
            String token = st.signIn(a);
            String m = st.currentMerchant(a);
            JsonObject merchant = m == null ? null : st.merchants.get(m);
            return o("token", token, "accountId", str(a, "accountId"), "merchantId", m == null ? "" : m,
                    "shopCount", st.merchantIds(a).size(), "isAudit", merchant != null && Store.audited(merchant),
                    "mobileNo", str(a, "account"), "account", str(a, "account"), "isCrawler", false,
                    "state", 1, "status", 1, "needUpdatePassword", a.get("needUpdatePassword").getAsInt(), "msg", "");
        });
    }

    /** A zip archive holding the version's number, as the stand-in for its release package. */
    private static byte[] packageOf(int version) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(("versionCode=" + version + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** The seed's WeChat user whose key (code, openid) is value, or null. */
    private static JsonObject wechatUser(JsonObject wechat, String key, String value) {
        for (JsonElement e : wechat.getAsJsonArray("users")) {
            if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }
}
