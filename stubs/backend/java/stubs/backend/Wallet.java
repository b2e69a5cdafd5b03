/*
 * Stand-in for the app's backend: the wallet area's paths (the balance journal, shopping gold and its
 * recharge tiers, red packets and their records, bank cards and their signing with an SMS code, the
 * pay password, fingerprint pay, my wealth with its finance products' applications, and the IOU
 * credit line with its transactions, interest subsidies and credit wishes). Each entry reads the
 * request's fields as the app sends them and answers with the field names of the app's bean named
 * beside it, from the seed's "wallets" (one per merchant), "banks" (the banks that sign cards, by
 * card-number prefix), "finances" (the merchant's finance products) and "credit" (the merchant's
 * credit line), changed in place. The pay password is kept as the app sends it (encrypted by the app).
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static stubs.backend.BackendServer.Fail;
import static stubs.backend.BackendServer.REFUSED;
import static stubs.backend.Routes.money;
import static stubs.backend.Routes.o;
import static stubs.backend.Routes.page;
import static stubs.backend.Store.num;
import static stubs.backend.Store.str;

final class Wallet {
    private Wallet() {
    }

    /** The merchant's wallet in the seed, an empty one when none is given. */
    static JsonObject wallet(Store st, String m) {
        JsonObject all = st.seed.getAsJsonObject("wallets");
        if (!all.has(m)) all.add(m, new JsonObject());
        JsonObject w = all.getAsJsonObject(m);
        for (String k : new String[]{"balanceLog", "virtualGold", "redPackets", "redPacketRecords", "cards", "rechargeStairs"}) {
            if (!w.has(k)) w.add(k, new JsonArray());
        }
        if (!w.has("pending")) w.add("pending", new JsonObject());
        return w;
    }

    static List<JsonObject> list(JsonObject w, String key, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : w.getAsJsonArray(key)) if (keep.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        out.sort(Comparator.comparingLong((JsonObject x) -> x.get("createTime").getAsLong()).reversed());
        return out;
    }

    static double sum(List<JsonObject> rows, String key) {
        return rows.stream().mapToDouble(x -> num(x, key)).sum();
    }

    /** The balance: what the claimed journal entries come to. */
    static String balance(Store st, String m) {
        return money(sum(list(wallet(st, m), "balanceLog", x -> x.get("claimed").getAsBoolean()), "balanceJournal"));
    }

    /** Shopping gold: recharges and refunds (changeType 2) less what was spent. */
    static String virtualGold(Store st, String m) {
        return money(list(wallet(st, m), "virtualGold", x -> true).stream()
                .mapToDouble(x -> x.get("changeType").getAsInt() == 2 ? num(x, "virtualGold") : -num(x, "virtualGold")).sum());
    }

    /** A red packet's state: 1 usable, 2 used up, 3 expired. */
    static int packetState(JsonObject p) {
        if (num(p, "canUseMoney") <= 0) return 2;
        return p.get("expireDate").getAsLong() < System.currentTimeMillis() ? 3 : 1;
    }

    static String redPacketBalance(Store st, String m) {
        return money(sum(list(wallet(st, m), "redPackets", p -> packetState(p) == 1), "canUseMoney"));
    }

    /** ShoppingGoldRechargeBean: the recharge tiers of the merchant's wallet. */
    static JsonObject rechargeDiscount(Store st, String m) {
        JsonObject w = wallet(st, m);
        return o("stairsList", w.get("rechargeStairs"), "topUpStr", str(w, "topUpStr"));
    }

    /** The amount of a shopping-gold recharge (1 to 100000 yuan, as the app's recharge dialog allows). */
    static double rechargeAmount(String amount) {
        try {
            double v = Double.parseDouble(amount);
            if (v >= 1 && v <= 100000) return v;
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Fail(REFUSED, "充值金额需在1元到100000元之间");
    }

    /** The bank whose card numbers start with one of its prefixes, or null. */
    static JsonObject bankOf(Store st, String cardNo) {
        for (JsonElement e : st.seed.getAsJsonArray("banks")) {
            for (JsonElement bin : e.getAsJsonObject().getAsJsonArray("bins")) {
                if (cardNo.startsWith(bin.getAsString())) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Whether the number passes the card-number check digit (Luhn). */
    static boolean luhn(String no) {
        int sum = 0;
        for (int i = 0; i < no.length(); i++) {
            int d = no.charAt(no.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** The bank of a card number the banks here sign, or a refusal that opens the app's bind-failure page. */
    static JsonObject signableBank(Store st, String cardNo) {
        JsonObject bank = cardNo.matches("\\d{16,19}") && luhn(cardNo) ? bankOf(st, cardNo) : null;
        if (bank != null) return bank;
        String msg = "暂不支持该银行卡，请核对卡号或更换其他银行卡";
        throw new Fail(REFUSED, msg).dialog("ybmpage://addbankcardfailresult?failMsg=" + URLEncoder.encode(msg, StandardCharsets.UTF_8), 80);
    }

    /** The first usable card type of the bank, with its agreements. */
    static JsonObject cardType(JsonObject bank) {
        for (JsonElement e : bank.getAsJsonArray("cardList")) if (e.getAsJsonObject().get("state").getAsInt() == 1) return e.getAsJsonObject();
        throw new Fail(REFUSED, "该银行暂无可绑定的卡种");
    }

    /** List of PayConfigCard: the merchant's bound cards as the cashier's bank card channel lists them, the one of cardId ticked, else the first. */
    static List<JsonObject> payCards(BackendServer s, Store st, String m, String cardId) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray cards = wallet(st, m).getAsJsonArray("cards");
        boolean asked = false;
        for (JsonElement e : cards) asked |= str(e.getAsJsonObject(), "cardId").equals(cardId);
        for (JsonElement e : cards) {
            JsonObject c = e.getAsJsonObject();
            String no = str(c, "cardNo");
            boolean picked = asked ? str(c, "cardId").equals(cardId) : out.isEmpty();
            out.add(o("cardId", str(c, "cardId"), "bankLogo", s.url(str(c, "bankLogo")), "isValidBankMobile", str(c, "mobile").isEmpty() ? 0 : 1,
                    "bankShowName", str(c, "bankShortName") + str(c, "cardType") + "(" + no.substring(no.length() - 4) + ")", "isSelected", picked ? 1 : 0));
        }
        return out;
    }

    /** The merchant's finance products (the seed's "finances", by itemType: 4 Ping An loan, 5 JD pay, 6 ABC loan, 7 small loan). */
    static JsonArray finances(Store st, String m) {
        JsonObject all = st.seed.getAsJsonObject("finances");
        return all.has(m) ? all.getAsJsonArray(m) : new JsonArray();
    }

    static JsonObject financeRow(Store st, String m, int itemType) {
        for (JsonElement e : finances(st, m)) if (e.getAsJsonObject().get("itemType").getAsInt() == itemType) return e.getAsJsonObject();
        throw new Fail(REFUSED, "您的店铺暂未开通该金融服务");
    }

    /**
     * The merchant's application to the finance product of itemType (its row), made once and kept under its
     * thirdApplyNo. The lender's own pages are not rebuilt: the application's page on this server (h5Url) stands for them.
     */
    static JsonObject apply(BackendServer s, Store st, String m, int itemType) {
        JsonObject row = financeRow(st, m, itemType);
        if (!row.has("thirdApplyNo")) {
            String no = "FA" + System.nanoTime();
            row.addProperty("thirdApplyNo", no);
            row.addProperty("platformToken", "PT" + System.nanoTime());
            row.addProperty("h5Url", s.url("/static/finance/" + no + ".html"));
            s.pages.put("static/finance/" + no + ".html", "<html><head><meta charset=\"utf-8\"><title>" + str(row, "title") + "</title></head><body><h1>"
                    + str(row, "title") + "</h1><p>" + str(st.merchants.get(m), "shopName") + " 申请编号 " + no + "</p></body></html>");
        }
        return row;
    }

    static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    /** The merchant's credit line (financeCode, applyStatus, creditLine, transactions, subsidies, wishes), or null. */
    static JsonObject credit(Store st, String m) {
        JsonObject all = st.seed.getAsJsonObject("credit");
        return all.has(m) ? all.getAsJsonObject(m) : null;
    }

    /** FinancesBean of a credit line: used is what its transactions not yet repaid come to. */
    static JsonObject finance(JsonObject c) {
        double used = 0;
        if (c.has("transactions")) {
            for (JsonElement e : c.getAsJsonArray("transactions")) {
                if (!e.getAsJsonObject().has("repaid")) used += num(e.getAsJsonObject(), "amount");
            }
        }
        double line = num(c, "creditLine");
        return o("id", c.get("id").getAsInt(), "financeCode", str(c, "financeCode"), "financeName", str(c, "financeName"),
                "applyStatus", c.get("applyStatus").getAsInt(), "applyNum", c.has("wishes") ? c.getAsJsonArray("wishes").size() : 0,
                "creditLine", line, "creditUsed", used, "creditAvailable", line - used, "createTime", c.get("createTime").getAsLong(),
                "updateTime", c.get("updateTime").getAsLong(), "realName", str(c, "realName"), "mobile", str(c, "mobile"));
    }

    static JsonObject creditOf(Store st, String m, String financeCode) {
        JsonObject c = credit(st, m);
        if (c == null || !str(c, "financeCode").equals(financeCode)) throw new Fail(REFUSED, "未找到该金融产品");
        return c;
    }

    /** List of TransactionDetailsBean: the rows grouped by day, newest first, with the day's count and total of key. */
    static List<JsonObject> byDay(JsonObject c, String rows, String key) {
        Map<String, List<JsonObject>> days = new LinkedHashMap<>();
        List<JsonObject> all = new ArrayList<>();
        if (c.has(rows)) for (JsonElement e : c.getAsJsonArray(rows)) all.add(e.getAsJsonObject());
        all.sort(Comparator.comparingLong((JsonObject x) -> x.get("createTime").getAsLong()).reversed());
        for (JsonObject x : all) {
            JsonObject d = x.deepCopy();
            d.addProperty("financeCode", str(c, "financeCode"));
            days.computeIfAbsent(day(x.get("createTime").getAsLong()), k -> new ArrayList<>()).add(d);
        }
        List<JsonObject> out = new ArrayList<>();
        days.forEach((date, list) -> out.add(o("date", date, "size", list.size(), "totalAmount", sum(list, key), "details", list)));
        return out;
    }

    static void install(BackendServer s) {
        Store st = s.store;
        for (JsonElement b : st.seed.getAsJsonArray("banks")) {
            for (JsonElement t : b.getAsJsonObject().getAsJsonArray("cardList")) {
                for (JsonElement a : t.getAsJsonObject().getAsJsonArray("agreementList")) {
                    String desc = str(a.getAsJsonObject(), "agreementDesc");
                    s.pages.put(str(a.getAsJsonObject(), "agreementUrl").substring(1), "<html><head><meta charset=\"utf-8\"><title>" + desc
                            + "</title></head><body><h1>" + desc + "</h1></body></html>");
                }
            }
        }

        // ---- balance ----
        // BalanceLogListBean: one page (offset = page index, limit rows) of the journal of balanceType (0 all, 1
        // income, 2 spending, 3 waiting to be claimed, 4 the income added up), with the balance, the income added
        // up (totalBalance) and what waits to be claimed
        s.on("getBalanceJournalInfo", r -> {
            JsonObject w = wallet(st, r.merchantId());
            int type = r.i("balanceType", 0);
            List<JsonObject> claimed = list(w, "balanceLog", x -> x.get("claimed").getAsBoolean());
            List<JsonObject> unclaimed = list(w, "balanceLog", x -> !x.get("claimed").getAsBoolean());
            List<JsonObject> income = list(w, "balanceLog", x -> x.get("claimed").getAsBoolean() && num(x, "balanceJournal") > 0);
            List<JsonObject> rows = type == 3 ? unclaimed : type == 1 || type == 4 ? income
                    : type == 2 ? list(w, "balanceLog", x -> x.get("claimed").getAsBoolean() && num(x, "balanceJournal") < 0) : claimed;
            int size = Math.max(1, r.i("limit", 10));
            return o("balance", money(sum(claimed, "balanceJournal")), "totalBalance", money(sum(income, "balanceJournal")),
                    "unclaimedBalance", money(sum(unclaimed, "balanceJournal")), "isShowCash", w.has("isShowCash") ? w.get("isShowCash").getAsInt() : 0,
                    "list", page(rows, Math.max(0, r.i("offset", 0)) + 1, size));
        });

        // ---- shopping gold ----
        // VirtualMoney: the shopping gold and whether a Ping An merchant account is open (accountState 1)
        s.on("virtualGold/query", r -> o("availableVirtualGold", virtualGold(st, r.merchantId()),
                "accountState", wallet(st, r.merchantId()).has("pingAnAccount") ? 1 : 0));
        // VirtualMoneyData: page offset (from 1) of the records of virtualGoldType (1 all, 2 income, 3 spending)
        s.on("virtualGold/list", r -> {
            String type = r.p("virtualGoldType");
            List<JsonObject> rows = list(wallet(st, r.merchantId()), "virtualGold",
                    x -> type.equals("2") ? x.get("changeType").getAsInt() == 2 : !type.equals("3") || x.get("changeType").getAsInt() != 2);
            int size = Math.max(1, r.i("limit", 10)), pageNo = Math.max(1, r.i("offset", 1));
            return o("currentPage", pageNo, "limit", size, "offset", pageNo, "pageCount", Math.max(1, (rows.size() + size - 1) / size),
                    "total", rows.size(), "rows", page(rows, pageNo, size));
        });

        // ---- red packets ----
        SimpleDateFormat dot = new SimpleDateFormat("yyyy.MM.dd");
        // RedEnvelopeData: page pageNum of the red packets of queryStatus (1 usable, 2 used up, 3 expired) and what
        // the usable ones hold
        s.on("redPacket/myRedPacketList", r -> {
            JsonObject w = wallet(st, r.merchantId());
            int status = r.i("queryStatus", 1);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : list(w, "redPackets", p -> packetState(p) == status)) {
                JsonObject x = p.deepCopy();
                x.addProperty("validDateStr", dot.format(new Date(p.get("validDate").getAsLong())));
                x.addProperty("expireDateStr", dot.format(new Date(p.get("expireDate").getAsLong())));
                rows.add(x);
            }
            int size = Math.max(1, r.i("pageSize", 10)), pageNo = Math.max(1, r.i("pageNum", 1));
            int pages = Math.max(1, (rows.size() + size - 1) / size);
            return o("result", o("list", page(rows, pageNo, size), "pageNum", pageNo, "pages", pages, "nextPage", Math.min(pages, pageNo + 1),
                    "balance", redPacketBalance(st, r.merchantId())));
        });
        // RedEnvelopeRecordData: page pageNum of the red packets' records of tradeType (0 all, 1 income, 2 spending)
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        s.on("redPacket/myRedPacketRecords", r -> {
            int type = r.i("tradeType", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject x : list(wallet(st, r.merchantId()), "redPacketRecords",
                    x -> type == 0 || (type == 1) == (num(x, "changeAmount") > 0))) {
                JsonObject c = x.deepCopy();
                c.addProperty("ctime", String.valueOf(x.get("createTime").getAsLong()));
                c.addProperty("ctimeStr", time.format(new Date(x.get("createTime").getAsLong())));
                rows.add(c);
            }
            int size = Math.max(1, r.i("pageSize", 10)), pageNo = Math.max(1, r.i("pageNum", 1));
            int pages = Math.max(1, (rows.size() + size - 1) / size);
            return o("result", o("list", page(rows, pageNo, size), "pageNum", pageNo, "pages", pages, "nextPage", Math.min(pages, pageNo + 1)));
        });

        // ---- bank cards ----
        // List of BankCardItem: the merchant's bound cards, the number masked but its last four
        s.on("card/getMyCards", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : wallet(st, r.merchantId()).getAsJsonArray("cards")) {
                JsonObject c = e.getAsJsonObject();
                String no = str(c, "cardNo");
                out.add(o("cardId", str(c, "cardId"), "reqNo", str(c, "reqNo"), "bankShortName", str(c, "bankShortName"),
                        "bankLogo", s.url(str(c, "bankLogo")), "cardType", str(c, "cardType"), "cardNo", "**** **** **** " + no.substring(no.length() - 4)));
            }
            return out;
        });
        // SignBankBean: the banks that sign cards (BankCardItemType with their card types), how many show at
        // first, and the real-name authorisation the app asks the user to agree to
        s.on("card/queryOneKeySignBanks", r -> {
            List<JsonObject> banks = new ArrayList<>();
            for (JsonElement e : st.seed.getAsJsonArray("banks")) {
                JsonObject b = e.getAsJsonObject();
                banks.add(o("bankCode", str(b, "bankCode"), "bankShortName", str(b, "bankShortName"), "bankLogo", s.url(str(b, "bankLogo")),
                        "cardList", b.get("cardList")));
            }
            return o("bankList", banks, "showBankCount", st.seed.get("bankShowCount").getAsInt(), "dialogTips", str(st.seed, "bankAuthTips"));
        });
        // BankCardInfo: the bank and card type of a card number, or the bind-failure page for one no bank here signs
        s.on("card/queryBankCardInfo", r -> {
            JsonObject bank = signableBank(st, r.p("cardNo"));
            JsonObject type = cardType(bank);
            JsonObject agreement = type.getAsJsonArray("agreementList").get(0).getAsJsonObject();
            return o("bankCode", str(bank, "bankCode"), "bankName", str(bank, "bankShortName"), "bankLogo", s.url(str(bank, "bankLogo")),
                    "cardType", str(type, "cardType"), "agreementDesc", str(agreement, "agreementDesc"), "agreementUrl", s.url(str(agreement, "agreementUrl")));
        });
        // OneKeySignApply: signing without a card number happens on the bank's own page, which the bank stand-in
        // doesn't give
        s.on("card/oneKeySignApply", r -> {
            throw new Fail(REFUSED, "银行签约页面暂不可用，请输入卡号添加");
        });
        // BindCardWithNumInfo: a signing of the card is started and the bank's SMS code sent to the reserved mobile
        s.on("card/contractSignApply", r -> {
            String m = r.merchantId(), cardNo = r.p("cardNo");
            JsonObject w = wallet(st, m);
            signableBank(st, cardNo);
            for (JsonElement e : w.getAsJsonArray("cards")) {
                if (str(e.getAsJsonObject(), "cardNo").equals(cardNo)) throw new Fail(REFUSED, "该银行卡已绑定");
            }
            if (!r.p("mobile").matches("1\\d{10}")) throw new Fail(REFUSED, "请输入正确的预留手机号");
            JsonObject id = Account.profile(st, m).getAsJsonObject("identity");
            if (!r.p("idNo").isEmpty() && id != null && !str(id, "certId").equals(r.p("idNo"))) throw new Fail(REFUSED, "持卡人身份信息与实名信息不一致");
            String contractNo = "C" + System.nanoTime();
            JsonObject pending = new JsonObject();
            for (String k : new String[]{"cardNo", "cardType", "bankCode", "bankName", "mobile"}) pending.addProperty(k, r.p(k));
            w.getAsJsonObject("pending").add(contractNo, pending);
            st.sendCode(r.p("mobile"));
            return o("contractNo", contractNo);
        });
        // Object: the signing is confirmed with the SMS code and the card is bound
        s.on("card/contractSignConfirm", r -> {
            JsonObject w = wallet(st, r.merchantId());
            JsonObject pending = w.getAsJsonObject("pending").getAsJsonObject(r.p("contractNo"));
            if (pending == null || !str(pending, "cardNo").equals(r.p("cardNo"))) throw new Fail(REFUSED, "签约申请不存在，请重新获取验证码");
            if (!st.checkCode(str(pending, "mobile"), r.p("verifyCode"))) throw new Fail(REFUSED, "验证码错误");
            JsonObject bank = signableBank(st, str(pending, "cardNo"));
            w.getAsJsonObject("pending").remove(r.p("contractNo"));
            w.getAsJsonArray("cards").add(o("cardId", String.valueOf(System.nanoTime()), "reqNo", r.p("contractNo"), "bankCode", str(bank, "bankCode"),
                    "bankShortName", str(bank, "bankShortName"), "bankLogo", str(bank, "bankLogo"), "cardType", str(pending, "cardType"),
                    "cardNo", str(pending, "cardNo"), "mobile", str(pending, "mobile")));
            return new JsonObject();
        });
        // Object: whether the code is the last one sent to the mobile
        s.on("card/checkVerifyCode", r -> {
            if (!st.checkCode(r.p("mobile"), r.p("verifyCode"))) throw new Fail(REFUSED, "验证码错误");
            return new JsonObject();
        });
        // Object: the card signed under reqNo is unbound
        s.on("card/cancelContract", r -> {
            JsonArray cards = wallet(st, r.merchantId()).getAsJsonArray("cards");
            for (JsonElement e : cards) {
                if (str(e.getAsJsonObject(), "reqNo").equals(r.p("reqNo"))) {
                    cards.remove(e);
                    return new JsonObject();
                }
            }
            throw new Fail(REFUSED, "该银行卡未绑定");
        });

        // ---- fingerprint pay ----
        // DeviceStatusOnPayBean: whether fingerprint pay is on for the merchant's device (deviceStatus 1) and open on
        // this platform (switchStatus 1, the seed's fingerprintPaySwitch)
        s.on("card/device/query", r -> {
            JsonObject device = wallet(st, r.merchantId()).getAsJsonObject("device");
            return o("deviceStatus", device == null ? 0 : device.get("deviceStatus").getAsInt(), "switchStatus", st.seed.get("fingerprintPaySwitch").getAsInt());
        });
        // Object: fingerprint pay switched on (deviceStatus 1) or off for the device of data (the app's JSON, AES under
        // its second key as the app sends it)
        s.on("card/device/addOrUpdate", r -> {
            JsonObject data = JsonParser.parseString(CartPay.decrypt(r.p("data"))).getAsJsonObject();
            if (str(data, "deviceId").isEmpty()) throw new Fail(REFUSED, "设备信息有误");
            wallet(st, r.merchantId()).add("device", o("deviceId", str(data, "deviceId"), "deviceStatus", data.get("deviceStatus").getAsInt()));
            return new JsonObject();
        });

        // ---- pay password ----
        // JDPWBean: state 1 once the merchant set a pay password
        s.on("payPwd/queryState", r -> o("state", wallet(st, r.merchantId()).has("payPwd") ? 1 : 0));
        // VerifyCodeBean: an SMS code sent to the mobile, valid for expireTime seconds
        s.on("sendVerifyCode", r -> {
            if (!r.p("mobile").matches("1\\d{10}")) throw new Fail(REFUSED, "手机号有误");
            st.sendCode(r.p("mobile"));
            return o("expireTime", 60, "scene", r.i("scence", 0));
        });
        // Object: sets (or changes) the pay password with the code sent to the account's phone
        s.on("setPayPwd", r -> {
            if (!r.p("mobile").equals(str(r.account(), "account"))) throw new Fail(REFUSED, "请使用登录手机号接收验证码");
            if (!st.checkCode(r.p("mobile"), r.p("verifyCode"))) throw new Fail(REFUSED, "验证码错误");
            if (r.p("pwd").isEmpty()) throw new Fail(REFUSED, "请输入支付密码");
            wallet(st, r.merchantId()).addProperty("payPwd", r.p("pwd"));
            return new JsonObject();
        });
        // CheckPayPasswordBean: status 1 with a pay token when pwd is the merchant's pay password
        s.on("checkPayPwd/V2", r -> {
            JsonObject w = wallet(st, r.merchantId());
            if (!w.has("payPwd")) throw new Fail(REFUSED, "请先设置支付密码");
            boolean ok = str(w, "payPwd").equals(r.p("pwd"));
            return o("status", ok ? 1 : 0, "msg", ok ? "" : "支付密码错误，请重新输入", "token", ok ? "PT" + System.nanoTime() : "");
        });

        // ---- my wealth ----
        // List of MyWealthItem: the bound cards, the shopping gold and the finance products of the merchant (the seed's
        // "finances", each in its state)
        s.on("queryMyWealths", r -> {
            String m = r.merchantId();
            List<JsonObject> rows = new ArrayList<>(List.of(o("itemType", 1, "title", "我的银行卡", "tips", wallet(st, m).getAsJsonArray("cards").size() + "张", "state", 0,
                            "accountState", 0, "pingAnCreditState", 0),
                    o("itemType", 2, "title", "购物金", "tips", "¥" + virtualGold(st, m), "state", 0, "accountState", 0, "pingAnCreditState", 0)));
            for (JsonElement e : finances(st, m)) {
                JsonObject f = e.getAsJsonObject();
                rows.add(o("itemType", f.get("itemType").getAsInt(), "title", str(f, "title"), "tips", str(f, "tips"), "state", f.get("state").getAsInt(),
                        "accountState", f.get("accountState").getAsInt(), "pingAnCreditState", f.get("pingAnCreditState").getAsInt(), "reqUrl", ""));
            }
            return rows;
        });
        // PingAnPrePay: the Ping An loan's application and the page its KYB SDK opens, with the token its page's calls carry
        s.on("pinganaccount/preApply", r -> {
            JsonObject a = apply(s, st, r.merchantId(), 4);
            return o("channelCode", "KYB", "thirdApplyNo", str(a, "thirdApplyNo"), "pinganLoginCheckUrl", str(a, "h5Url"), "platformToken", str(a, "platformToken"));
        });
        // JDPrePay: the JD pay application and its page
        s.on("finance/preApplay", r -> {
            JsonObject a = apply(s, st, r.merchantId(), 5);
            return o("preApplay", str(a, "thirdApplyNo"), "url", str(a, "h5Url"));
        });
        // String: the signed-in page (HTML) that opens url, the page of the merchant's JD pay application
        s.on("finance/jd/login", r -> {
            if (!r.p("url").equals(str(apply(s, st, r.merchantId(), 5), "h5Url"))) throw new Fail(REFUSED, "链接已失效，请重新进入");
            return "<html><head><meta charset=\"utf-8\"><title>京东支付</title></head><body><h1>京东支付</h1><p>"
                    + str(st.merchants.get(r.merchantId()), "shopName") + "</p><a href=\"" + r.p("url") + "\">进入申请</a></body></html>";
        });
        // PayNongData: the ABC loan's (abchinaLoan/preApply) or the small loan's (loan/preApply) application and its page
        s.on("abchinaLoan/preApply", r -> {
            JsonObject a = apply(s, st, r.merchantId(), 6);
            return o("h5Url", str(a, "h5Url"), "thirdApplyNo", str(a, "thirdApplyNo"));
        });
        s.on("loan/preApply", r -> {
            JsonObject a = apply(s, st, r.merchantId(), 7);
            return o("h5Url", str(a, "h5Url"), "thirdApplyNo", str(a, "thirdApplyNo"));
        });

        // ---- IOU credit ----
        // FinancesListBean: the merchant's credit line with its review state and the credit granted
        s.on("finance/gfbt/getIousApprovalProgress", r -> {
            JsonObject c = credit(st, r.merchantId());
            if (c == null) return o("finances", List.of(), "totalCreditLineStr", "");
            return o("finances", List.of(finance(c)), "totalCreditLineStr", "总授信额度(元) " + money(num(c, "creditLine")));
        });
        // MedicineIousBean: the credit line of financeCode
        s.on("finance/gfbt/getIousInfo", r -> {
            JsonObject c = creditOf(st, r.merchantId(), r.p("financeCode"));
            return o("merchantData", finance(c), "transMsg", str(c, "transMsg"), "interestMsg", str(c, "interestMsg"));
        });
        // List of TransactionDetailsBean: the credit line's purchases by day
        s.on("finance/gfbt/getIousTransactionDetails", r -> byDay(creditOf(st, r.merchantId(), r.p("financeCode")), "transactions", "amount"));
        // List of TransactionDetailsBean: the interest paid back by day
        s.on("finance/gfbt/getIousInterestSubsidy", r -> byDay(creditOf(st, r.merchantId(), r.p("financeCode")), "subsidies", "actualInterest"));
        // EmptyBean: a credit wish; a credit line not applied for (1) or refused (4) goes under review (2)
        s.on("loanwish/add", r -> {
            if (r.p("drugStore").isEmpty() || r.p("userName").isEmpty() || !r.p("mobile").matches("1\\d{10}")) throw new Fail(REFUSED, "请完善申请信息");
            double fund, wish;
            try {
                fund = Double.parseDouble(r.p("registerMoney"));
                wish = Double.parseDouble(r.p("wishMoney"));
            } catch (NumberFormatException e) {
                throw new Fail(REFUSED, "请输入正确的金额");
            }
            JsonObject c = credit(st, r.merchantId());
            if (c == null) throw new Fail(REFUSED, "您的店铺暂未开通金融服务");
            if (!c.has("wishes")) c.add("wishes", new JsonArray());
            long now = System.currentTimeMillis();
            c.getAsJsonArray("wishes").add(o("drugStore", r.p("drugStore"), "userName", r.p("userName"), "mobile", r.p("mobile"),
                    "registerMoney", fund, "wishMoney", wish, "remarks", r.p("remarks"), "createTime", now));
            int status = c.get("applyStatus").getAsInt();
            if (status == 1 || status == 4) {
                c.addProperty("applyStatus", 2);
                c.addProperty("createTime", now);
                c.addProperty("updateTime", now);
                c.addProperty("realName", r.p("userName"));
                c.addProperty("mobile", r.p("mobile"));
            }
            return new JsonObject();
        });
    }
}
