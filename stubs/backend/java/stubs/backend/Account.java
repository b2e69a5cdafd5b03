/*
 * Stand-in for the app's backend: the account area's paths (settings, WeChat link, real-name
 * identity, clerks and consultant, account deletion, phone change, shop links, invitations and the
 * message centre). Each entry reads the request's fields as the app sends them
 * and answers with the field names of the app's bean named beside it, from the seed's
 * merchantProfiles, invitation, invitees and messages, and the accounts' WeChat openid, changed in place.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static stubs.backend.BackendServer.Fail;
import static stubs.backend.BackendServer.REFUSED;
import static stubs.backend.Routes.o;
import static stubs.backend.Routes.page;
import static stubs.backend.Store.num;
import static stubs.backend.Store.str;

final class Account {
    private Account() {
    }

    /** The seed's profile of a merchant (identity, consultant, clerks, ...); an empty one when none is given. */
    static JsonObject profile(Store st, String merchantId) {
        JsonObject all = st.seed.getAsJsonObject("merchantProfiles");
        if (!all.has(merchantId)) all.add(merchantId, new JsonObject());
        return all.getAsJsonObject(merchantId);
    }

    static void install(BackendServer s) {
        Store st = s.store;

        // ---- settings ----
        // Boolean: false when the account's password is simple (shorter than 8, or not both letters and digits)
        s.on("password/checkPassword", r -> {
            String pw = str(r.account(), "password");
            return pw.length() >= 8 && pw.matches(".*[A-Za-z].*") && pw.matches(".*\\d.*");
        });
        // IdentityInfo: the real-name identity of the merchant's entrusted person, none once cleared
        s.on("queryIdentityInfo", r -> {
            JsonObject id = profile(st, r.merchantId()).getAsJsonObject("identity");
            return id == null ? new JsonObject() : id;
        });
        // InfoByMerchantIdBean: whether account certification is on, and its review status
        s.on("merchantAuthentication/getInfoByMerchantId", r -> {
            JsonObject p = profile(st, r.merchantId());
            return o("authSwitch", p.has("authSwitch") ? p.get("authSwitch").getAsInt() : 0,
                    "status", p.has("authStatus") ? p.get("authStatus").getAsInt() : 0);
        });

        // ---- WeChat link of the account (the WeChat user's openid on the account, as SignIn binds it) ----
        // LoginInfo: unbinds the account's WeChat user
        s.on("account/wechat/unbind", r -> {
            if (r.account().remove("openid") == null) throw new Fail(REFUSED, "该账号未绑定微信");
            return new JsonObject();
        });

        // ---- real-name identity ----
        // PhoneMobileResponse: the account's phone
        s.on("account/info", r -> o("mobile", str(r.account(), "account")));
        // EmptyBean: sends a code to the account's phone for clearing the identity
        s.on("account/sendClearIdentityVerifyCode", r -> {
            st.sendCode(str(r.account(), "account"));
            return new JsonObject();
        });
        // EmptyBean: clears the merchant's real-name identity when the code is the one sent
        s.on("account/clearAccountIdentity", r -> {
            if (!st.checkCode(str(r.account(), "account"), r.p("code"))) throw new Fail(REFUSED, "验证码错误");
            profile(st, r.merchantId()).remove("identity");
            return new JsonObject();
        });

        // ---- clerks and consultant ----
        // ClerkInfoWithPage of ClerkInfoBean: the shop's clerks, pageSize a page
        s.on("merchant/clerk", r -> {
            List<JsonObject> clerks = new ArrayList<>();
            JsonArray all = profile(st, r.merchantId()).getAsJsonArray("clerks");
            if (all != null) for (JsonElement e : all) clerks.add(e.getAsJsonObject());
            int size = Math.max(1, r.i("pageSize", 20)), pageNo = Math.max(1, r.i("pageNo", 1));
            return o("pages", (clerks.size() + size - 1) / size, "pageNo", pageNo, "list", page(clerks, pageNo, size));
        });
        // ConsultantBean: the merchant's purchasing consultant, none when not assigned
        s.on("getSalesInfo", r -> {
            JsonObject c = profile(st, r.merchantId()).getAsJsonObject("consultant");
            return c == null ? new JsonObject() : c;
        });

        // ---- account deletion ----
        // Boolean: whether a deletion request of the merchant is under review
        s.on("findCancelAnAccountStatus", r -> profile(st, r.merchantId()).has("cancelRequested"));
        // EmptyBean: applies for the merchant's deletion
        s.on("cancelAnAccount", r -> {
            JsonObject p = profile(st, r.merchantId());
            if (p.has("cancelRequested")) throw new Fail(REFUSED, "注销申请审核中，请勿重复提交");
            p.addProperty("cancelRequested", System.currentTimeMillis());
            return new JsonObject();
        });
        // EmptyBean: withdraws the deletion request
        s.on("cancelDropAccount", r -> {
            if (profile(st, r.merchantId()).remove("cancelRequested") == null) throw new Fail(REFUSED, "没有待撤销的注销申请");
            return new JsonObject();
        });

        // ---- authenticated phone ----
        // The account's password and a phone that no other account uses, or a refusal
        java.util.function.BiFunction<BackendServer.Req, String, JsonObject> checkNewPhone = (r, phone) -> {
            JsonObject a = r.account();
            if (!str(a, "password").equals(r.p("password"))) throw new Fail(REFUSED, "密码错误");
            if (st.accounts.containsKey(phone)) throw new Fail(REFUSED, "该手机号已被使用");
            return a;
        };
        // Object: sends a code to the new phone
        s.on("merchantAuthentication/sendAuthenticationVerificationCode", r -> {
            checkNewPhone.apply(r, r.p("mobile"));
            st.sendCode(r.p("mobile"));
            r.msg = "验证码已发送";
            return new JsonObject();
        });
        // Object: the account signs in with the new phone from now on
        s.on("merchantAuthentication/changeAuthMobile", r -> {
            JsonObject a = checkNewPhone.apply(r, r.p("authMobile"));
            if (!st.checkCode(r.p("authMobile"), r.p("verificationCode"))) throw new Fail(REFUSED, "验证码错误");
            for (String m : st.merchantIds(a)) st.merchants.get(m).addProperty("mobile", r.p("authMobile"));
            st.changePhone(a, r.p("authMobile"));
            return new JsonObject();
        });

        // ---- shops of the account ----
        // CancelAssociatedPositionBean: the account leaves a shop it is linked to
        s.on("delRelShop", r -> {
            JsonArray mine = r.account().getAsJsonArray("merchants");
            if (!mine.remove(new com.google.gson.JsonPrimitive(r.p("merchantId")))) throw new Fail(REFUSED, "未关联该店铺");
            return o("position", 0);
        });

        // ---- invitations ----
        JsonObject inv = st.seed.getAsJsonObject("invitation");
        java.util.function.Function<String, List<JsonObject>> inviteesOf = m -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : st.seed.getAsJsonArray("invitees")) {
                if (str(e.getAsJsonObject(), "inviter").equals(m)) list.add(e.getAsJsonObject());
            }
            return list;
        };
        // TheInvitationBean: friends registered and ordering, and the coupons earned (one a friend's first order)
        s.on("invite/getMyAwardsView", r -> {
            List<JsonObject> list = inviteesOf.apply(r.merchantId());
            long ordered = list.stream().filter(i -> i.get("state").getAsInt() == 2).count();
            return o("inviteCount", list.size(), "orderCount", ordered, "incomeAmount", ordered * num(inv, "inviterVoucher"),
                    "moneyVoucherInviter", num(inv, "inviterVoucher"), "moneyVoucherInvitee", num(inv, "inviteeVoucher"));
        });
        // SelectInvitationInfoBean: the poster's name, the friend's coupon and the shop's approval time
        s.on("invite/selectInvitationInfo", r -> {
            JsonObject mc = st.merchants.get(r.merchantId());
            return o("userName", str(mc, "shopName"), "moneyOrder", num(inv, "minMoneyToEnable"),
                    "moneyVoucher", num(inv, "inviteeVoucher"), "auditTime", mc.get("createTime").getAsLong());
        });
        // ImgCodeBean: a new picture code for the merchant (kept as its last "sent" code, under its id)
        s.on("invite/getVerifCode", r -> {
            st.codes.put(r.merchantId(), String.format("%04d", new java.util.Random().nextInt(10_000)));
            return o("code", UUID.randomUUID().toString(), "codeImg", "/img/captcha/" + UUID.randomUUID() + ".png");
        });
        // EmptyBean: texts the invitation to a phone not yet registered, when the picture code is the merchant's last
        s.on("invite/sendMessage", r -> {
            String m = r.merchantId();
            if (!st.checkCode(m, r.p("photoCode"))) throw new Fail(REFUSED, "图形验证码错误");
            if (st.accounts.containsKey(r.p("mobileNumber"))) throw new Fail(REFUSED, "该手机号已注册");
            st.codes.remove(m);
            st.seed.getAsJsonArray("invitesSent").add(o("inviter", m, "mobile", r.p("mobileNumber"), "time", System.currentTimeMillis()));
            r.msg = "邀请短信已发送";
            return new JsonObject();
        });
        // BonusPoolsBean of BonusPoolsListBean: the friends invited (state 1 registered, 2 ordered); pageNum counts from 0
        s.on("invite/getInviteeUserLs", r -> {
            int size = Math.max(1, r.i("pageSize", 10));
            return o("data", page(inviteesOf.apply(r.merchantId()), Math.max(0, r.i("pageNum", 0)) + 1, size));
        });
        // VoucherPage2Bean of VoucherListBean: the coupons earned, one for each friend who ordered
        s.on("invite/selectInviteUserVoucher", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject i : inviteesOf.apply(r.merchantId())) {
                if (i.get("state").getAsInt() != 2) continue;
                long from = i.get("time").getAsLong();
                rows.add(o("id", rows.size() + 1, "templateId", 0, "voucherTitle", "邀请好友奖励（" + str(i, "realName") + "）",
                        "voucherTypeDesc", "邀请券", "moneyInVoucher", num(inv, "inviterVoucher"), "state", 2, "voucherState", 0,
                        "minMoneyToEnableDesc", "满" + (int) num(inv, "minMoneyToEnable") + "元可用", "voucherUsageWay", "0",
                        "discount", "", "isUse", 0, "validDate", from, "expireDate", from + 86_400_000L * inv.get("validDays").getAsInt()));
            }
            int size = Math.max(1, r.i("pageSize", 10));
            return o("data", page(rows, Math.max(0, r.i("pageNum", 0)) + 1, size), "total", rows.size(), "limit", size,
                    "offset", r.i("pageNum", 0), "unsueNum", rows.size(), "usedNum", 0, "expiredNum", 0);
        });

        // ---- message centre ----
        java.util.function.Function<String, List<JsonObject>> messagesOf = m -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : st.seed.getAsJsonArray("messages")) {
                if (str(e.getAsJsonObject(), "merchantId").equals(m)) list.add(e.getAsJsonObject());
            }
            return list;
        };
        // MsgList of MsgBean (state 1 unread, 2 read): the merchant's messages, newest first; offset counts pages from 0
        s.on("getMessagerList", r -> {
            List<JsonObject> list = messagesOf.apply(r.merchantId());
            list.sort((a, b) -> str(b, "sendTime").compareTo(str(a, "sendTime")));
            int limit = Math.max(1, r.i("limit", 20)), offset = Math.max(0, r.i("offset", 0));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject msg : page(list, offset + 1, limit)) {
                rows.add(o("id", msg.get("id").getAsInt(), "sendTime", str(msg, "sendTime"), "state", msg.get("read").getAsBoolean() ? 2 : 1,
                        "title", str(msg, "title"), "content", str(msg, "content"), "action", str(msg, "action"), "imgUrl", ""));
            }
            long unread = list.stream().filter(x -> !x.get("read").getAsBoolean()).count();
            return o("unReadCount", unread, "limit", limit, "offset", offset, "rows", rows);
        });
        // EmptyBean: marks one of the merchant's messages read (state 2) or unread (1)
        s.on("updateMessagerStatus", r -> {
            for (JsonObject msg : messagesOf.apply(r.merchantId())) {
                if (str(msg, "id").equals(r.p("id"))) {
                    msg.addProperty("read", !r.p("state").equals("1"));
                    return new JsonObject();
                }
            }
            throw new Fail(REFUSED, "消息不存在");
        });
    }
}
