/*
 * Stand-in for the app's backend: an order's own paths (detail, cancel, receipt, delete, buy again, logistics,
 * shipping reminders, transaction snapshots, ratings and their pictures, stock-in price share, goods list, search tips,
 * the refund check, the balance claim, an offline transfer's account, documents mailed, the monthly purchase
 * statement, download records, the orders tab's notice config) and the agent ("sprout") orders and authorisations
 * that sales agents send the merchant. Orders are the store's, ids their place in it from 1; statuses as the app reads them:
 * 10 waiting for payment, 1 paid (to ship), 7 leaving the warehouse, 2 shipped, 3 received, 4 cancelled,
 * 90 refund under review, 91 refunded. Every answer carries the field names of the app's bean named beside it.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.backend.BackendServer.Fail;
import static stubs.backend.BackendServer.REFUSED;
import static stubs.backend.Routes.money;
import static stubs.backend.Routes.o;
import static stubs.backend.Routes.page;
import static stubs.backend.Routes.parseLong;
import static stubs.backend.Store.num;
import static stubs.backend.Store.str;

final class Orders {
    private Orders() {
    }

    static final Map<Integer, String> STATUS_NAMES = Map.of(10, "待支付", 1, "待配送", 7, "出库中", 2, "配送中", 3, "已完成",
            4, "已取消", 90, "退款审核中", 91, "已退款");

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static long at(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsLong() : 0;
    }

    static int status(JsonObject ord) {
        return ord.get("status").getAsInt();
    }

    /** The merchant's order of the id (its place in the store from 1) or, when no id is sent, of the order number. */
    static JsonObject order(Store st, String m, String id, String orderNo) {
        for (JsonObject ord : st.ordersOf(m)) {
            String own = String.valueOf(st.orders.indexOf(ord) + 1);
            if (!ord.has("deleted") && !ord.has("agentPending") && (id.isEmpty() ? str(ord, "orderNo").equals(orderNo) : own.equals(id))) return ord;
        }
        throw new Fail(REFUSED, "订单不存在");
    }

    static JsonObject byNo(Store st, BackendServer.Req r) {
        return order(st, r.merchantId(), "", r.p("orderNo"));
    }

    static JsonObject byId(Store st, BackendServer.Req r, String field) {
        return order(st, r.merchantId(), r.p(field), "");
    }

    /** CheckOrderDetailRowsBean (RefundProductListBean reads the same names) of each line of an order. */
    static List<JsonObject> lines(Store st, JsonObject ord) {
        List<JsonObject> rows = new ArrayList<>();
        boolean shipped = ord.has("shipTime");
        for (JsonElement e : ord.getAsJsonArray("items")) {
            JsonObject i = e.getAsJsonObject();
            JsonObject p = st.products.get(i.get("skuId").getAsLong());
            double price = num(i, "price");
            int amount = i.get("amount").getAsInt();
            rows.add(o("id", rows.size() + 1, "productId", p.get("id").getAsLong(), "skuId", str(p, "id"), "orderNo", str(ord, "orderNo"),
                    "productName", str(p, "showName"), "spec", str(p, "spec"), "manufacturer", str(p, "manufacturer"),
                    "imageUrl", str(p, "imageUrl"), "productUnit", str(p, "productUnit"), "productAmount", amount,
                    "productPrice", price, "purchasePrice", price, "fob", money(price), "costPrice", money(price),
                    "realPayAmount", Math.round(price * amount * 100) / 100.0, "subtotalPrice", money(price * amount),
                    "nearEffect", str(p, "nearEffect"), "tagList", List.of(), "tracingCodeDesc", shipped ? "已上传" : "未出库",
                    "outboundScanCodeDesc", shipped ? "已扫码" : "未出库", "productCredential", str(i, "productCredential")));
            // a line of a gift promotion: its main goods name the promotion (extraGiftId) and their gifts' kinds, a gift carries extraGift 1
            for (String k : new String[]{"extraGift", "extraGiftId", "extraGiftVariety"}) if (i.has(k)) rows.get(rows.size() - 1).add(k, i.get(k));
        }
        return rows;
    }

    /** CheckOrderDetailBean: the order's lines, address, amounts, times and which of its actions apply. */
    static JsonObject detail(Store st, JsonObject ord) {
        String m = str(ord, "merchantId");
        JsonObject row = Carts.orderRow(st, ord);
        JsonObject shop = st.shops.get(str(row, "shopCode"));
        JsonObject addr = st.defaultAddress(m);
        int status = status(ord);
        double money = Store.orderMoney(ord);
        long created = at(ord, "createTime"), payEnd = created + 3600_000L * st.seed.get("payWindowHours").getAsInt();
        return o("id", row.get("id"), "orderNo", str(ord, "orderNo"), "isParent", 0, "shopOrderList", List.of(),
                "mainShopCode", str(shop, "shopCode"), "status", status, "statusName", STATUS_NAMES.get(status),
                "payType", ord.get("payType").getAsInt(), "payTypeName", payTypeName(ord), "payEndTime", time(payEnd),
                "countDownNewTime", status == 10 ? Math.max(0, (payEnd - System.currentTimeMillis()) / 1000) : 0,
                "showExpireReminder", status == 10, "orgId", str(shop, "orgId"), "origName", str(shop, "shopName"),
                "companyName", str(shop, "companyName"), "isThirdCompany", shop.get("isThirdCompany").getAsInt(),
                "openAccount", pending(st, m, str(shop, "orgId")) ? 0 : 1, "showMailCertificate", shop.has("mailAddress") ? 1 : 0,
                "contactor", str(addr, "contactor"), "mobile", str(addr, "mobile"), "address", Store.fullAddress(addr),
                "remark", str(ord, "remark"), "createTime", created, "payTime", at(ord, "payTime"), "finishTime", at(ord, "finishTime"),
                "paymentTime", at(ord, "paymentTime"), "evidenceVerifyStatus", evidence(ord),
                "money", money, "totalAmount", money, "varietyNum", ord.getAsJsonArray("items").size(), "detailList", lines(st, ord),
                "snapshotShow", 1, "refundCount", status == 91 ? 1 : 0, "refundCashPayAmount", status == 91 ? money : 0,
                "canConfirmReceipt", status == 2 ? 1 : 0, "appraiseStatus", status != 3 ? 3 : ord.has("evaluation") ? 2 : 1,
                "reminderStatus", status == 1 || status == 7 ? (ord.has("reminding") ? 2 : 1) : 0, "balanceStatus", balanceStatus(ord),
                "transferInfo", o("transferInfoUrl", ""), "isNeedCredential", ord.toString().contains("Credential") ? 1 : 0,
                "corpCredential", str(ord, "corpCredential"),
                "showElectronicDeliveryForm", status == 2 || status == 3 ? 1 : 0, "branchCode", str(shop, "orgId"));
    }

    /** An order's balance to claim: 0 waiting, 1 claimed, 2 none held back (orders without one in the seed). */
    static int balanceStatus(JsonObject ord) {
        return ord.has("balanceStatus") ? ord.get("balanceStatus").getAsInt() : 2;
    }

    static String payTypeName(JsonObject ord) {
        return ord.get("payType").getAsInt() == 3 ? "线下转账" : "在线支付";
    }

    /** The transfer vouchers of an order paid by offline transfer (pay type 3): 1 sent, 0 none yet. */
    static int evidence(JsonObject ord) {
        return ord.has("evidence") && ord.getAsJsonArray("evidence").size() > 0 ? 1 : 0;
    }

    /** PayTran / ReceiveMoneyAccountInfo: the seller's account ("transferAccounts" by orgId) an offline transfer goes to. */
    static JsonObject transferAccount(Store st, JsonObject ord) {
        JsonObject shop = st.shops.get(str(Carts.orderRow(st, ord), "shopCode"));
        JsonObject a = st.seed.getAsJsonObject("transferAccounts").getAsJsonObject(str(shop, "orgId"));
        if (a == null) throw new Fail(REFUSED, "该店铺暂不支持线下转账");
        return o("companyInfo", str(shop, "companyName"), "bankInfo", str(a, "bankInfo"), "bankAccount", str(a, "bankAccount"));
    }

    /** Whether the merchant has yet to open an account with the seller (orgId). */
    static boolean pending(Store st, String m, String orgId) {
        JsonObject mer = st.merchants.get(m);
        return mer.has("pendingAccounts") && mer.getAsJsonArray("pendingAccounts").contains(new JsonPrimitive(orgId));
    }

    /** OrderDeliveryLogisticsDetailList of one track. */
    static JsonObject track(String waybill, long time, int sign, String text) {
        return o("waybillNo", waybill, "deliveryTime", time, "isSign", sign, "description", text);
    }

    /** Adds an event to the top of the order's reminder history. */
    static void remind(JsonObject ord, String event) {
        JsonArray h = new JsonArray();
        h.add(o("eventStatusStr", event, "historyCreateTime", time(System.currentTimeMillis())));
        if (ord.has("reminders")) h.addAll(ord.getAsJsonArray("reminders"));
        ord.add("reminders", h);
    }

    /**
     * Whether an order row (CheckOrderRowsBean) passes the orders tab's filter, the JSON of the search's quickSearch:
     * createTimeRange 1-4 the last 1, 3, 6 or 12 months, isThirdCompany 1 the platform's own shops, 2 the others, and
     * startTimeStr / endTimeStr (yyyy-MM-dd) the days it was placed between. An empty filter passes all.
     */
    static boolean quickHit(JsonObject row, String quickSearch) {
        if (!quickSearch.startsWith("{")) return true;
        JsonObject q = JsonParser.parseString(quickSearch).getAsJsonObject();
        long created = row.get("createTime").getAsLong();
        int range = q.has("createTimeRange") ? q.get("createTimeRange").getAsInt() : 0;
        if (range >= 1 && range <= 4) {
            Calendar from = Calendar.getInstance();
            from.add(Calendar.MONTH, -new int[]{1, 3, 6, 12}[range - 1]);
            if (created < from.getTimeInMillis()) return false;
        }
        int third = q.has("isThirdCompany") ? q.get("isThirdCompany").getAsInt() : 0;
        if (third == 1 && row.get("isThirdCompany").getAsInt() != 0 || third == 2 && row.get("isThirdCompany").getAsInt() != 1) return false;
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(created)), from = str(q, "startTimeStr"), to = str(q, "endTimeStr");
        return (from.isEmpty() || day.compareTo(from.substring(0, Math.min(10, from.length()))) >= 0)
                && (to.isEmpty() || day.compareTo(to.substring(0, Math.min(10, to.length()))) <= 0);
    }

    /** Whether the order was paid (not waiting for payment or an agent's confirmation, nor cancelled) in the month asked (year, MM). */
    static boolean paidIn(JsonObject ord, BackendServer.Req r) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(at(ord, "createTime"));
        return status(ord) != 0 && status(ord) != 10 && status(ord) != 4 && String.valueOf(c.get(Calendar.YEAR)).equals(r.p("year"))
                && String.format("%02d", c.get(Calendar.MONTH) + 1).equals(r.p("month"));
    }

    /** An order of the lines (skuId, amount, price) waiting for payment, kept in the store. */
    static JsonObject newOrder(Store st, String m, JsonArray items, String remark) {
        String orderNo = String.format("YBM%d%04d", System.currentTimeMillis(), st.orders.size() + 1);
        JsonObject ord = o("orderNo", orderNo, "merchantId", m, "status", 10, "appraised", false,
                "createTime", System.currentTimeMillis(), "payType", 1, "items", items, "remark", remark);
        st.orders.add(ord);
        return ord;
    }

    static List<JsonObject> agentOrders(Store st, String m) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonArray("agentOrders")) {
            if (str(e.getAsJsonObject(), "merchantId").equals(m)) list.add(e.getAsJsonObject());
        }
        return list;
    }

    static JsonObject agentOrder(Store st, String m, String id, String purchaseNo) {
        for (JsonObject a : agentOrders(st, m)) {
            if (id.isEmpty() ? str(a, "purchaseNo").equals(purchaseNo) : str(a, "id").equals(id)) return a;
        }
        throw new Fail(REFUSED, "订单不存在");
    }

    /**
     * A pending agent order's lines wait in the store as the merchant's order (status 0, agentPending, in no list) until
     * the merchant confirms it; the agent order names it (orderId).
     */
    static void place(Store st, JsonObject a) {
        JsonObject ord = newOrder(st, str(a, "merchantId"), a.getAsJsonArray("items").deepCopy(), "代下单 " + str(a, "purchaseNo"));
        ord.addProperty("status", 0);
        ord.addProperty("agentPending", true);
        a.addProperty("orderId", String.valueOf(st.orders.indexOf(ord) + 1));
    }

    /** Confirming a pending agent order makes its order one waiting for payment; the agent order is then done (4). */
    static JsonObject confirmAgentOrder(Store st, JsonObject a) {
        if (a.get("status").getAsInt() != 1) throw new Fail(REFUSED, "订单状态已变更，请刷新后重试");
        JsonObject ord = st.orders.get(Integer.parseInt(str(a, "orderId")) - 1);
        ord.remove("agentPending");
        ord.addProperty("status", 10);
        ord.addProperty("createTime", System.currentTimeMillis());
        a.addProperty("status", 4);
        return ord;
    }

    /** AgentOrderListRowBean of an agent order. */
    static JsonObject agentRow(Store st, JsonObject a) {
        JsonArray items = a.getAsJsonArray("items");
        double sum = 0;
        int count = 0;
        for (JsonElement e : items) {
            sum += num(e.getAsJsonObject(), "price") * e.getAsJsonObject().get("amount").getAsInt();
            count += e.getAsJsonObject().get("amount").getAsInt();
        }
        long created = at(a, "createTime"), hours = a.get("confirmExpireHour").getAsLong();
        JsonObject first = st.products.get(items.get(0).getAsJsonObject().get("skuId").getAsLong());
        return o("id", str(a, "id"), "purchaseNo", str(a, "purchaseNo"), "orderNo", str(a, "purchaseNo"), "status", a.get("status").getAsInt(),
                "createTime", created, "confirmExpireHour", hours, "confirmExpireTime", created + hours * 3600_000L,
                "payEndTime", created + hours * 3600_000L, "currentDate", System.currentTimeMillis(), "money", money(sum),
                "varietyNum", items.size(), "productNum", count, "imageUrl", str(first, "imageUrl"), "saleName", str(a, "saleName"),
                "saleMobile", str(a, "saleMobile"), "salesId", a.get("salesId").getAsInt(), "orderSource", 1,
                "refuseReason", str(a, "refuseReason"), "refuseExplan", str(a, "refuseExplan"), "orderId", str(a, "orderId"));
    }

    static List<JsonObject> authorizations(Store st, String m) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonArray("authorizations")) {
            if (str(e.getAsJsonObject(), "merchantId").equals(m)) list.add(e.getAsJsonObject());
        }
        return list;
    }

    static JsonObject authorization(Store st, BackendServer.Req r) {
        for (JsonObject a : authorizations(st, r.merchantId())) if (str(a, "id").equals(r.p("authorizeId"))) return a;
        throw new Fail(REFUSED, "授权申请不存在");
    }

    /** A page of rows with the paging fields of AgentOrderListBean / AuthorizationAreaBean; offset counts pages from 1. */
    static JsonObject pageBean(BackendServer.Req r, List<JsonObject> rows) {
        int limit = Math.max(1, r.i("limit", 10)), offset = Math.max(1, r.i("offset", 1));
        return o("currentPage", offset, "offset", offset, "limit", limit, "total", rows.size(),
                "pageCount", (rows.size() + limit - 1) / limit, "rows", page(rows, offset, limit));
    }

    static void install(BackendServer s) {
        Store st = s.store;
        for (JsonElement e : st.seed.getAsJsonArray("agentOrders")) {
            if (e.getAsJsonObject().get("status").getAsInt() == 1) place(st, e.getAsJsonObject());
        }

        // ---- order detail and its actions ----
        // an order with a purchase contract (contractNo) carries it (OrderDetailContractBean), a PDF on this server
        s.on("orders/detail", r -> {
            JsonObject ord = byId(st, r, "id"), d = detail(st, ord);
            if (ord.has("contractNo")) {
                String path = "static/contract/" + str(ord, "orderNo") + ".pdf";
                s.pages.put(path, Docs.pdf("Purchase contract " + str(ord, "contractNo"), "Order " + str(ord, "orderNo")));
                d.add("contract", o("showContract", true, "contractName", "购销合同", "contractUrl", s.url("/" + path),
                        "contractNo", str(ord, "contractNo")));
            }
            return d;
        });
        // EmptyBean: whether an order (orderId) can still be refunded as a whole: paid and not yet given back, and no
        // refund under way
        s.on("canRefund", r -> {
            JsonObject ord = byId(st, r, "orderId");
            if (status(ord) == 90 || status(ord) == 91) throw new Fail(REFUSED, "该订单已申请退款，请勿重复申请");
            if (!AfterSales.paid(ord)) throw new Fail(REFUSED, "当前订单状态不可申请退款");
            return new JsonObject();
        });
        // EmptyBean: a received order's balance waiting to be claimed (balanceStatus 0) goes into the merchant's wallet
        s.on("balanceJournal/addBalanceJournal", r -> {
            JsonObject ord = byId(st, r, "orderId");
            if (status(ord) != 3 || balanceStatus(ord) != 0) throw new Fail(REFUSED, "该订单没有可领取的余额");
            JsonArray log = Wallet.wallet(st, r.merchantId()).getAsJsonArray("balanceLog");
            log.add(o("id", 23100 + log.size() + 1, "createTime", System.currentTimeMillis(), "statusMemo", "订单余额",
                    "balanceJournal", money(num(ord, "balance")), "orderId", String.valueOf(st.orders.indexOf(ord) + 1), "claimed", true));
            ord.addProperty("balanceStatus", 1);
            return new JsonObject();
        });
        // ReceiveMoneyAccountInfo: where an order waiting for an offline transfer (pay type 3) is paid to, and how much
        s.on("order/queryAccountInfo", r -> {
            JsonObject ord = byNo(st, r);
            if (status(ord) != 10 || ord.get("payType").getAsInt() != 3) throw new Fail(REFUSED, "该订单无需线下转账");
            JsonObject a = transferAccount(st, ord);
            a.addProperty("orderPayAmount", money(Store.orderMoney(ord)));
            return a;
        });
        // no data: an order's document (infoType 1 its purchase contract) is sent to the email, which is checked as the app
        // checks it; the sending is listed with the order's download records
        s.on("file/sendMail", r -> {
            if (!r.p("email").matches("^([a-zA-Z0-9_\\-.]+)@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$")) throw new Fail(REFUSED, "邮箱格式不正确");
            JsonObject ord = byNo(st, r);
            if (r.p("infoType").equals("1") && !ord.has("contractNo")) throw new Fail(REFUSED, "该订单暂无购销合同");
            st.seed.getAsJsonArray("downloadRecords").add(o("merchantId", r.merchantId(), "orderNo", str(ord, "orderNo"),
                    "qualificationTypeStr", r.p("infoType").equals("1") ? "购销合同" : "订单资料", "email", r.p("email"),
                    "createTime", System.currentTimeMillis(), "downloadStatus", 2, "failReason", ""));
            return new JsonObject();
        });
        // PushNoticeConfigBean: the days between the orders tab's push prompts (strongRemind) and bottom tips (weakRemind)
        s.on("getSysNoticeConfig", r -> st.seed.get("pushNotice"));
        // EmptyBean: an order waiting for payment, or paid and not yet shipped, is cancelled with the reason
        s.on("orders/cancel", r -> {
            JsonObject ord = byId(st, r, "id");
            if (status(ord) != 10 && status(ord) != 1) throw new Fail(REFUSED, "当前订单状态不可取消");
            ord.addProperty("status", 4);
            ord.addProperty("cancelReason", r.p("cancelReason"));
            ord.addProperty("cancelTime", System.currentTimeMillis());
            return new JsonObject();
        });
        // EmptyBean: a shipped order is received
        s.on("orders/finish", r -> {
            JsonObject ord = byId(st, r, "orderId");
            if (status(ord) != 2) throw new Fail(REFUSED, "订单状态已变更，请刷新后重试");
            ord.addProperty("status", 3);
            ord.addProperty("finishTime", System.currentTimeMillis());
            return new JsonObject();
        });
        // EmptyBean: a finished order (received, cancelled or refunded) leaves the lists
        s.on("orders/delete", r -> {
            JsonObject ord = byId(st, r, "id");
            if (status(ord) != 3 && status(ord) != 4 && status(ord) != 91) throw new Fail(REFUSED, "该订单状态不能删除");
            ord.addProperty("deleted", true);
            return new JsonObject();
        });
        // ReasonListBean: the seed's reasons to cancel (orderStatus 4) or to ask a refund (any other)
        s.on("findRefundReason", r -> {
            JsonArray texts = st.seed.getAsJsonObject("orderReasons").getAsJsonArray(r.p("orderStatus").equals("4") ? "cancel" : "refund");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement t : texts) list.add(o("id", String.valueOf(list.size() + 1), "showText", t.getAsString(), "isSelected", false));
            return o("reasonList", list);
        });
        // OrderStockState of buying an order (or its line skuId) again: stockCode 1 all lines can be bought, 2 some, 3 none;
        // OrderBuyAgainProduct of each
        s.on("orders/getOrderStockState", r -> {
            JsonObject ord = byNo(st, r);
            List<JsonObject> ok = new ArrayList<>(), out = new ArrayList<>();
            for (JsonElement e : ord.getAsJsonArray("items")) {
                JsonObject i = e.getAsJsonObject();
                if (!r.p("skuId").isEmpty() && !r.p("skuId").equals(str(i, "skuId"))) continue;
                JsonObject p = st.products.get(i.get("skuId").getAsLong());
                int qty = r.p("productQuantity").isEmpty() ? i.get("amount").getAsInt() : r.i("productQuantity", 1);
                (p.get("stock").getAsInt() > 0 ? ok : out).add(o("skuId", str(p, "id"), "imageUrl", str(p, "imageUrl"), "productQuantity", qty));
            }
            String code = out.isEmpty() ? "1" : ok.isEmpty() ? "3" : "2";
            return o("stockCode", code, "message", code.equals("1") ? "" : out.size() + "种商品暂时无法购买", "availableWareList", ok,
                    "noAvailableWareList", out);
        });
        // EmptyBean: the wares of availableWareList (JSON of OrderBuyAgainProduct) are added to the cart
        s.on("orders/cartAdd", r -> {
            String m = r.merchantId();
            for (JsonElement e : JsonParser.parseString(r.p("availableWareList")).getAsJsonArray()) {
                JsonObject w = e.getAsJsonObject();
                long sku = parseLong(str(w, "skuId"));
                Store.Line l = st.cart(m).get(sku);
                st.setAmount(m, sku, (l == null ? 0 : l.amount) + w.get("productQuantity").getAsInt());
            }
            return new JsonObject();
        });
        // LogisticsBean: the waybill of a shipped or received order, its tracks newest first
        s.on("orderDelivery/getOrderDeliveryByOrderNo", r -> {
            JsonObject ord = byNo(st, r);
            if (!ord.has("shipTime")) return o("orderDeliveryMessageList", List.of());
            String waybill = "SF" + str(ord, "orderNo").substring(str(ord, "orderNo").length() - 8);
            List<JsonObject> tracks = new ArrayList<>();
            if (status(ord) == 3) tracks.add(track(waybill, at(ord, "finishTime"), 1,
                    "已签收，签收人：" + str(st.defaultAddress(str(ord, "merchantId")), "contactor")));
            tracks.add(track(waybill, at(ord, "shipTime"), 0, "已发货，运单号" + waybill));
            return o("orderDeliveryMessageList", List.of(o("waybillNo", waybill, "isSign", status(ord) == 3 ? 1 : 0,
                    "arrivalTime", at(ord, "finishTime"), "orderDeliveryLogisticsDetailList", tracks)));
        });
        // OrderShare: the stock-in price page of an order
        s.on("orders/share", r -> {
            JsonObject ord = byId(st, r, "orderId");
            return o("title", "订单" + str(ord, "orderNo") + "入库价", "descrip", "共" + ord.getAsJsonArray("items").size() + "种商品",
                    "imgUrl", "", "url", "");
        });
        // OrderDetailProductListData: the order's lines (RefundProductListBean)
        s.on("order/queryProductDetailList", r -> o("detailList", lines(st, byNo(st, r)), "packageList", List.of()));

        // ---- shipping reminders ----
        // RemindSubmitBean: a paid order not yet shipped gets a reminder to the seller, one at a time; the order keeps
        // its reminders' history (ReminderHistoryList)
        s.on("reminder/submit", r -> {
            JsonObject ord = byNo(st, r);
            if (status(ord) != 1 && status(ord) != 7) throw new Fail(REFUSED, "当前订单状态不可提醒发货");
            if (ord.has("reminding")) throw new Fail(REFUSED, "已提醒商家发货，请耐心等待");
            remind(ord, "您已提醒商家尽快发货");
            ord.addProperty("reminding", true);
            return o("msg", "已提醒商家尽快发货，商家将在24小时内处理");
        });
        // RemindProgressDetailData: the reminders' history, newest first; the active one may be withdrawn
        s.on("reminder/progress", r -> {
            JsonObject ord = byNo(st, r);
            if (!ord.has("reminders")) throw new Fail(REFUSED, "该订单没有提醒记录");
            return o("cancelExpedite", ord.has("reminding") ? 1 : 0, "expireTimeRemain", 0, "remainingTimeFrozen", false,
                    "shippingReminderHistory", ord.get("reminders"));
        });
        // String: the active reminder is withdrawn
        s.on("reminder/cancel", r -> {
            JsonObject ord = byNo(st, r);
            if (ord.remove("reminding") == null) throw new Fail(REFUSED, "没有进行中的提醒");
            remind(ord, "您已取消提醒发货");
            return "已取消提醒";
        });

        // ---- transaction snapshots ----
        // TradingSnapshotListBean: each line as it was bought (Detail), the snapshot id being order id * 1000 + line
        s.on("orderTransactionSnapshot/getOrderSnapshotListByOrderNo", r -> {
            JsonObject ord = byNo(st, r);
            int orderId = st.orders.indexOf(ord) + 1;
            List<JsonObject> details = new ArrayList<>();
            for (JsonObject l : lines(st, ord)) {
                JsonObject p = st.products.get(l.get("productId").getAsLong());
                details.add(o("id", orderId * 1000 + l.get("id").getAsInt(), "orderNo", str(ord, "orderNo"), "skuId", p.get("id").getAsInt(),
                        "productName", str(l, "productName"), "spec", str(l, "spec"), "imageUrl", str(l, "imageUrl"),
                        "productPrice", num(l, "productPrice"), "productAmount", l.get("productAmount").getAsInt(),
                        "subTotal", num(l, "realPayAmount"), "branchCode", "", "tagJsonStr", "", "tagList", List.of(),
                        "isThirdCompany", st.shopOf(p).get("isThirdCompany").getAsInt(), "nearEffect", str(p, "nearEffect"),
                        "farEffect", str(p, "farEffect")));
            }
            return o("orderNo", str(ord, "orderNo"), "num", details.size(), "detailList", details, "packageList", List.of(),
                    "title", "交易快照说明", "contentOne", "交易快照记录下单时的商品信息", "contentTwo", "快照内容为下单时商品信息，仅供参考",
                    "showStatement", "0");
        });
        // TradingSnapshotDetail of one snapshot id
        s.on("orderTransactionSnapshot/getOrderSnapshotById", r -> {
            long id = parseLong(r.p("id"));
            int orderIdx = (int) (id / 1000) - 1, line = (int) (id % 1000) - 1;
            if (orderIdx < 0 || orderIdx >= st.orders.size()) throw new Fail(REFUSED, "快照不存在");
            JsonObject ord = st.orders.get(orderIdx);
            if (!str(ord, "merchantId").equals(r.merchantId()) || line < 0 || line >= ord.getAsJsonArray("items").size()) {
                throw new Fail(REFUSED, "快照不存在");
            }
            JsonObject l = lines(st, ord).get(line), p = st.products.get(l.get("productId").getAsLong());
            return o("id", String.valueOf(id), "orderNo", str(ord, "orderNo"), "skuId", str(p, "id"), "showName", str(p, "showName"),
                    "productName", str(p, "showName"), "spec", str(p, "spec"), "manufacturer", str(p, "manufacturer"),
                    "productUnit", str(p, "productUnit"), "mediumPackageNum", str(p, "mediumPackageNum"), "isSplit", str(p, "isSplit"),
                    "isThirdCompany", str(st.shopOf(p), "isThirdCompany"), "nearEffect", str(p, "nearEffect"), "farEffect", str(p, "farEffect"),
                    "productPrice", num(l, "productPrice"), "productAmount", str(l, "productAmount"), "subTotal", num(l, "realPayAmount"),
                    "createTime", at(ord, "createTime"), "imageUrl", str(p, "imageUrl"),
                    "imagesVideosList", List.of(o("type", "1", "imageUrl", str(p, "imageUrl"))),
                    "categoryFirstId", String.valueOf(st.topCategory(p.get("categoryId").getAsInt())), "cxTagList", List.of());
        });

        // ---- ratings ----
        // List of CommentLabelBean: the seed's rating labels (category 11 sales, 12 service, 13 delivery; property 21-23 stars)
        s.on("evaluate/lable", r -> st.seed.get("evaluateLabels"));
        // EmptyBean: a received order not yet rated keeps its rating, with its pictures (PhotoUrlStr, comma-joined URLs)
        s.on("evaluate/save", r -> {
            JsonObject ord = byNo(st, r);
            if (status(ord) != 3) throw new Fail(REFUSED, "订单完成后才可评价");
            if (ord.has("evaluation")) throw new Fail(REFUSED, "该订单已评价");
            JsonObject ev = new JsonObject();
            for (String k : new String[]{"saleService", "clientService", "transportService"}) {
                ev.addProperty(k + "LabelProperty", r.i(k + "LabelProperty", 0));
                ev.addProperty(k + "LabelIds", r.p(k + "LabelIds"));
                ev.addProperty(k + "Text", r.p(k + "Text"));
                JsonArray photos = new JsonArray();
                for (String url : r.p(k + "PhotoUrlStr").split(",")) if (!url.isBlank()) photos.add(url);
                ev.add(k + "PhotoUrl", photos);
            }
            ev.addProperty("needContact", r.i("needContact", 0));
            ev.addProperty("sex", r.i("sex", 0));
            ev.addProperty("appellation", r.p("appellation"));
            ev.addProperty("contactNo", r.p("contactNo"));
            ord.add("evaluation", ev);
            ord.addProperty("appraised", true);
            return new JsonObject();
        });
        // CommentDetailBean: the order's rating with its labels' names
        s.on("evaluate/detail", r -> {
            JsonObject ord = byNo(st, r);
            if (!ord.has("evaluation")) throw new Fail(REFUSED, "该订单还没有评价");
            JsonObject d = ord.getAsJsonObject("evaluation").deepCopy();
            for (String k : new String[]{"saleService", "clientService", "transportService"}) {
                List<String> names = new ArrayList<>();
                for (String id : str(d, k + "LabelIds").split(",")) {
                    for (JsonElement e : st.seed.getAsJsonArray("evaluateLabels")) {
                        if (str(e.getAsJsonObject(), "id").equals(id)) names.add(str(e.getAsJsonObject(), "evaluateLabelName"));
                    }
                }
                d.add(k + "LabelList", BackendServer.GSON.toJsonTree(names));
                d.addProperty(k + "Label", String.join(",", names));
                if (!d.has(k + "PhotoUrl")) d.add(k + "PhotoUrl", new JsonArray());
            }
            d.addProperty("orderNo", str(ord, "orderNo"));
            d.addProperty("merchantName", str(st.merchants.get(str(ord, "merchantId")), "shopName"));
            return d;
        });

        // CommentUploadPicBean: a picture (field file) of a rating or of papers mailed, kept on this server
        s.on("evaluate/uploadPicture", r -> o("fileUrl", s.keep(r, "file")));

        // ---- order search ----
        // OrderSearchTipBean: the products the merchant bought (field name) and the shops it bought from (field orgId)
        s.on("quickSearch/index", r -> {
            Map<String, JsonObject> names = new LinkedHashMap<>(), shops = new LinkedHashMap<>();
            for (JsonObject ord : st.ordersOf(r.merchantId())) {
                for (JsonElement e : ord.getAsJsonArray("items")) {
                    JsonObject p = st.products.get(e.getAsJsonObject().get("skuId").getAsLong());
                    JsonObject shop = st.shopOf(p);
                    names.putIfAbsent(str(p, "showName"), o("itemName", str(p, "showName"), "field", "name", "param", str(p, "showName")));
                    shops.putIfAbsent(str(shop, "orgId"), o("itemName", str(shop, "shopName"), "field", "orgId", "param", str(shop, "orgId")));
                }
            }
            return o("itemList", new ArrayList<>(names.values()), "aggregationItemList",
                    List.of(o("title", "按店铺查找", "tips", "您在以下店铺下过单", "items", new ArrayList<>(shops.values()))));
        });

        // ---- monthly purchase statement ----
        // PurchaseAmountBean: what the merchant's paid orders of the month (year, MM) came to, less the refunded ones
        s.on("purchaseOrder/query", r -> {
            double total = 0, refund = 0;
            for (JsonObject ord : st.ordersOf(r.merchantId())) {
                if (!paidIn(ord, r)) continue;
                total += Store.orderMoney(ord);
                if (status(ord) == 91) refund += Store.orderMoney(ord);
            }
            return o("totalAmount", money(total), "actualTotalAmount", money(total - refund), "actualRefundAmount", money(refund),
                    "totalDiscountAmount", "0.00");
        });
        // PurchaseBean of PurchaseRowsBean (under "list"): the month's paid orders by shop, pageNum from 1
        s.on("purchaseOrder/shopList", r -> {
            Map<String, Double> byShop = new LinkedHashMap<>();
            for (JsonObject ord : st.ordersOf(r.merchantId())) {
                if (!paidIn(ord, r)) continue;
                String shop = str(Carts.orderRow(st, ord), "shopCode");
                byShop.merge(shop, Store.orderMoney(ord), Double::sum);
            }
            List<JsonObject> rows = new ArrayList<>();
            byShop.forEach((code, sum) -> rows.add(o("shopName", str(st.shops.get(code), "shopName"),
                    "orgName", str(st.shops.get(code), "companyName"), "shopLogo", s.url("/img/shop_" + code + ".png"), "orderTotalAmount", money(sum))));
            int size = Math.max(1, r.i("pageSize", 7)), pageNum = Math.max(1, r.i("pageNum", 1));
            return o("pageNum", pageNum, "pageSize", size, "total", rows.size(), "list", page(rows, pageNum, size));
        });
        // no data: the month's statement is sent to the email; the store keeps what was sent where
        s.on("purchaseOrder/sendEmail", r -> {
            if (!r.p("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(REFUSED, "邮箱格式不正确");
            st.statements.add(r.merchantId() + " " + r.p("email") + " " + r.p("year") + "-" + r.p("month"));
            return new JsonObject();
        });
        // List of DownloadRecordBean: the seed's document downloads of an order, newest first
        s.on("order/downQualificationRecord/getList", r -> {
            String m = r.merchantId();
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : st.seed.getAsJsonArray("downloadRecords")) {
                JsonObject d = e.getAsJsonObject();
                if (str(d, "merchantId").equals(m) && str(d, "orderNo").equals(r.p("orderNo"))) list.add(0, d);
            }
            return list;
        });

        // ---- agent orders ----
        // AgentOrderListBean of AgentOrderListRowBean: status -1 all (pending 1, cancelled 2, refused 3), else that status;
        // keyword matches the purchase number, the agent or a product's name
        s.on("sprout/order/list", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : agentOrders(st, r.merchantId())) {
                int status = a.get("status").getAsInt();
                if (status == 4 || !r.p("status").equals("-1") && !r.p("status").isEmpty() && !r.p("status").equals(String.valueOf(status))) continue;
                StringBuilder text = new StringBuilder(str(a, "purchaseNo") + str(a, "saleName"));
                for (JsonElement e : a.getAsJsonArray("items")) {
                    text.append(str(st.products.get(e.getAsJsonObject().get("skuId").getAsLong()), "showName"));
                }
                if (text.toString().contains(r.p("keyword"))) rows.add(agentRow(st, a));
            }
            rows.sort((x, y) -> Long.compare(y.get("createTime").getAsLong(), x.get("createTime").getAsLong()));
            return pageBean(r, rows);
        });
        // AgentOrderDetailBean: the agent order with its lines (OrderDetailDto)
        s.on("sprout/order/detail", r -> {
            JsonObject a = agentOrder(st, r.merchantId(), r.p("id"), "");
            JsonObject d = agentRow(st, a);
            d.addProperty("id", a.get("id").getAsInt());
            d.addProperty("merchantName", str(st.merchants.get(r.merchantId()), "shopName"));
            List<JsonObject> lines = new ArrayList<>();
            for (JsonElement e : a.getAsJsonArray("items")) {
                JsonObject i = e.getAsJsonObject(), p = st.products.get(i.get("skuId").getAsLong());
                lines.add(o("skuId", str(p, "id"), "productName", str(p, "showName"), "spec", str(p, "spec"), "imageUrl", str(p, "imageUrl"),
                        "productAmount", str(i, "amount"), "productPrice", money(num(i, "price")), "guidePrice", str(p, "retailPrice"),
                        "subTotal", money(num(i, "price") * i.get("amount").getAsInt()), "orderNo", str(a, "purchaseNo"),
                        "createTime", time(at(a, "createTime")), "status", a.get("status").getAsInt()));
            }
            d.add("orderSproutDetailBusinessDtoList", BackendServer.GSON.toJsonTree(lines));
            return d;
        });
        // no data: the merchant confirms a pending agent order, whose order then waits for payment
        s.on("sprout/order/orderConfirm", r -> {
            confirmAgentOrder(st, agentOrder(st, r.merchantId(), r.p("id"), ""));
            return new JsonObject();
        });
        // AgentOrderRejectBean: the merchant refuses a pending agent order with a reason
        s.on("sprout/order/orderRefuse", r -> {
            JsonObject a = agentOrder(st, r.merchantId(), r.p("id"), r.p("purchaseNo"));
            if (a.get("status").getAsInt() != 1) return o("errorCode", "failure", "errorMessage", "订单状态已变更，无法驳回");
            a.addProperty("status", 3);
            st.orders.get(Integer.parseInt(str(a, "orderId")) - 1).addProperty("deleted", true);
            a.addProperty("refuseReason", r.p("refuseReason"));
            a.addProperty("refuseExplan", r.p("refuseExplan"));
            return o("errorCode", "success", "errorMessage", "");
        });
        // SettleBean: a pending agent order is held under a new tranNo for the confirmation screen
        Map<String, JsonObject> held = new LinkedHashMap<>();
        s.on("order/sprout/v2/preSettle", r -> {
            JsonObject a = agentOrder(st, r.merchantId(), "", r.p("purchaseNo"));
            if (a.get("status").getAsInt() != 1) return o("errorCode", "failure", "errorMessage", "订单状态已变更，请刷新后重试");
            String tranNo = "S" + System.currentTimeMillis() + held.size();
            held.put(tranNo, a);
            return o("errorCode", "success", "tranNo", tranNo, "isShowDialog", 0);
        });
        // PaymentNewsBean of the held agent order: its lines by shop (PaymentCompanyBean, PaymentShopBean, groups of
        // CartItemBean), the default address, online payment and the totals; isShowOrderSprout 1 offers refusing it
        s.on("order/sprout/v2/settle", r -> {
            JsonObject a = held.get(r.p("tranNo"));
            if (a == null) throw new Fail(REFUSED, "结算信息已失效，请返回重新确认");
            String m = r.merchantId();
            Map<String, List<Store.Line>> byShop = new LinkedHashMap<>();
            for (JsonElement e : a.getAsJsonArray("items")) {
                JsonObject i = e.getAsJsonObject();
                long sku = i.get("skuId").getAsLong();
                byShop.computeIfAbsent(str(st.products.get(sku), "shopCode"), k -> new ArrayList<>()).add(new Store.Line(sku, i.get("amount").getAsInt(), true));
            }
            double[] sums = new double[2];
            List<JsonObject> companys = Routes.companys(s, st, byShop, sums);
            double total = sums[0];
            int kinds = (int) sums[1];
            JsonObject ad = st.defaultAddress(m);
            return o("base", o("tranNo", r.p("tranNo"), "isShowOrderSprout", 1, "btnText", "提交订单"),
                    "address", o("id", ad.get("id").getAsInt(), "contactor", str(ad, "contactor"), "mobile", str(ad, "mobile"),
                            "fullAddress", Store.fullAddress(ad), "isdefault", ad.get("isDefault").getAsBoolean()),
                    "cart", o("companys", companys), "payType", o("isShow", 1, "payWayList",
                            List.of(o("payway", "在线支付", "payType", 1, "checked", true, "isSelected", 1, "tips", ""))),
                    "settle", o("totalAmount", total, "payAmount", total, "payablePrice", total, "varietyNum", kinds, "money", 0));
        });
        // PaymentBean: the held agent order is confirmed into an order waiting for payment
        s.on("order/sprout/v2/orderConfirm", r -> {
            JsonObject a = held.remove(r.p("tranNo"));
            if (a == null) throw new Fail(REFUSED, "结算信息已失效，请返回重新确认");
            JsonObject ord = confirmAgentOrder(st, a);
            return o("status", 0, "callType", 1, "retryTimes", 3, "retryInterval", 1, "order", Routes.paymentOrder(st, ord));
        });

        // ---- agents' authorisations ----
        // AuthorizationAreaBean of AuthorizationAreaRowBean: status -1 all, 0 not yet granted, 1 granted
        s.on("authorize/list", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : authorizations(st, r.merchantId())) {
                if (r.p("status").equals("-1") || r.p("status").isEmpty() || r.p("status").equals(str(a, "status"))) {
                    JsonObject row = a.deepCopy();
                    row.remove("skuIds");
                    rows.add(row);
                }
            }
            return pageBean(r, rows);
        });
        // AuthorizationDotCount: unread authorisation requests and pending agent orders
        s.on("authorize/red/count", r -> {
            int unread = 0, pending = 0;
            for (JsonObject a : authorizations(st, r.merchantId())) if (a.get("readFlag").getAsInt() == 0) unread++;
            for (JsonObject a : agentOrders(st, r.merchantId())) if (a.get("status").getAsInt() == 1) pending++;
            return o("authorizeCount", unread, "orderCount", pending, "count", unread + pending);
        });
        // AuthorizationDetailBean: the request with the products it covers; reading it marks it read
        s.on("authorize/detail", r -> {
            JsonObject a = authorization(st, r);
            a.addProperty("readFlag", 1);
            JsonObject d = a.deepCopy();
            d.remove("merchantId");
            d.addProperty("id", a.get("id").getAsInt());
            List<JsonObject> products = new ArrayList<>();
            for (JsonElement id : a.getAsJsonArray("skuIds")) {
                JsonObject p = st.products.get(id.getAsLong());
                products.add(o("productId", p.get("id").getAsInt(), "productName", str(p, "showName"), "spec", str(p, "spec"),
                        "manufacturer", str(p, "manufacturer"), "photo", str(p, "imageUrl")));
            }
            d.add("productDetail", BackendServer.GSON.toJsonTree(products));
            return d;
        });
        // no data: the merchant grants the agent's request
        s.on("authorize/apply", r -> {
            JsonObject a = authorization(st, r);
            if (a.get("status").getAsInt() == 1) throw new Fail(REFUSED, "已同意该授权");
            a.addProperty("status", 1);
            a.addProperty("readFlag", 1);
            return new JsonObject();
        });
    }
}
