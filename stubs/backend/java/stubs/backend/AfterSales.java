/*
 * Stand-in for the app's backend: after-sales. Refunds: the reasons ("refundReasons"), the amount of
 * the order or of the lines picked, the application (a whole-order refund puts the order under
 * refund review, 90), the refunds listed with the other after-sales requests, a refund's detail and
 * steps, its cancelling, the return's express (goods that reached the shop go back to the
 * "refundReturnAddress") and the bank account of an order paid offline (pay type 3); the seed's
 * "refunds" are refunds applied before. Licence requests: the seller's documents ("platformDocs")
 * and the order's goods whose papers the merchant asks to have sent again, with a note and pictures;
 * a request waits for the seller (state 1) and shows its detail, steps and history. Invoice requests: an invoice to
 * send, a wrong one (what is wrong, "incorrectInvoiceTypes") or a special one (the merchant's invoice title); the
 * seed's "afterSalesRequests" were made before; an open one may be withdrawn, and where the seller wants the invoice
 * back (state 6) the merchant gives its express. The platform's intervention in a refund or request that allows it
 * ("canPlatformIn") is a page of this server. The gifts given back with a refund follow the main goods' count.
 * Price protection ("escort"): the merchant's paid orders and their lines (a line's id is the order's id times 100
 * plus its place), the applications for one line with the supplier, the contact and the evidence pictures, kept in the store; the search of the paid
 * orders by their goods' names. A refund's goods, and the small compensation (refund mode 4) a seller offers
 * instead ("indemnityMoney"), which the merchant agrees to or turns down. The express of the papers mailed to
 * open an account with a seller ("mailAddress" of its shop, "logisticsWays"), kept on the order; the documents
 * asked for at checkout, kept on the order.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.backend.BackendServer.Fail;
import static stubs.backend.BackendServer.REFUSED;
import static stubs.backend.Routes.o;
import static stubs.backend.Routes.page;
import static stubs.backend.Store.num;
import static stubs.backend.Store.str;

final class AfterSales {
    private AfterSales() {
    }

    /** Orders whose goods were paid for and not given back: status waiting, on its way, done, leaving, delivered. */
    static boolean paid(JsonObject ord) {
        int s = ord.get("status").getAsInt();
        return s == 1 || s == 2 || s == 3 || s == 7 || s == 20;
    }

    static void install(BackendServer s) {
        Store st = s.store;
        List<JsonObject> escorts = new ArrayList<>();
        List<JsonObject> refunds = new ArrayList<>();
        List<JsonObject> requests = st.requests;
        if (st.seed.has("refunds")) for (JsonElement e : st.seed.getAsJsonArray("refunds")) refunds.add(e.getAsJsonObject());
        if (st.seed.has("afterSalesRequests")) for (JsonElement e : st.seed.getAsJsonArray("afterSalesRequests")) requests.add(e.getAsJsonObject());

        // ---- refunds ----
        // List<RefundReason>
        s.on("refund/queryRefundReasonV2", r -> st.seed.getAsJsonArray("refundReasons"));
        // RefundMoneyBean: what goes back for the whole order or the lines picked
        s.on("refundMoney", r -> {
            double money = refundMoney(st, Docs.order(st, r), r);
            return o("refundOrder", o("cashPayAmount", Routes.money(money), "refundBalance", "0.00", "virtualGold", "0",
                    "refundFee", "0.00"), "data", Routes.money(money));
        });
        // EmptyBean: a refund of a paid order with a reason
        s.on("applyOrderRefund", r -> {
            JsonObject ord = Docs.order(st, r);
            if (r.p("refundReason").trim().isEmpty()) throw new Fail(REFUSED, "请选择退款原因");
            if (!paid(ord)) throw new Fail(REFUSED, "订单当前状态不可退款");
            for (JsonObject f : refunds) {
                if (str(f, "orderNo").equals(str(ord, "orderNo")) && f.get("auditState").getAsInt() == 0) {
                    throw new Fail(REFUSED, "该订单已有退款申请在处理中");
                }
            }
            int id = 25000 + 100 + refunds.size() + 1;
            JsonObject f = o("id", id, "refundOrderNo", "TK" + id, "merchantId", str(ord, "merchantId"), "orderNo", str(ord, "orderNo"),
                    "refundType", r.p("refundType"), "money", refundMoney(st, ord, r), "refundReason", r.p("refundReason").trim(),
                    "refundExplain", r.p("refundExplain"), "imgList", JsonParser.parseString(r.p("imgList").isEmpty() ? "[]" : r.p("imgList")),
                    "orderStatus", ord.get("status").getAsInt(), "auditState", 0, "createTime", System.currentTimeMillis());
            if (!r.p("refundType").equals("1")) ord.addProperty("status", 90);
            else f.add("lines", JsonParser.parseString(r.p("refundOrderDetailList")));
            if (!r.p("bankCard").isEmpty()) {
                f.add("bank", o("bankName", r.p("bankName"), "bankCard", r.p("bankCard"), "owner", r.p("owner"), "cellphone", r.p("cellphone")));
            }
            refunds.add(0, f);
            return o();
        });
        // RefundOrAfterSalesCountBean: the merchant's requests waiting for it, in progress, done, all
        s.on("afterSales/tabCountNums", r -> {
            int[] n = new int[4];
            for (JsonObject f : afterSales(st, refunds, requests, r)) {
                n[tab(st, f)]++;
                n[3]++;
            }
            return o("needHandle", n[0], "processing", n[1], "completed", n[2], "allRecords", n[3]);
        });
        // RefundOrAfterSalesBean: one page of them, status 6 waiting for the merchant, 0 in progress, 1 done, none all
        s.on("afterSales/list", r -> {
            int want = r.p("status").isEmpty() ? -1 : List.of("6", "0", "1").indexOf(r.p("status"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : afterSales(st, refunds, requests, r)) if (want < 0 || tab(st, f) == want) rows.add(item(st, f));
            int size = Math.max(1, r.i("pageSize", 10)), pageNo = Math.max(1, r.i("pageNo", 1));
            return o("rows", page(rows, pageNo, size), "currentPage", pageNo, "limit", size, "offset", (pageNo - 1) * size,
                    "total", rows.size(), "pageCount", (rows.size() + size - 1) / size);
        });
        // RefundDetailBean: one of the merchant's refunds by its id
        s.on("refundOrders/detail", r -> o("refundOrder", detail(st, refund(refunds, r, "id"))));
        // List<RefundDetailCurrentBean>: the refund's steps
        s.on("refundStatusDetail", r -> {
            JsonObject f = refund(refunds, r, "refundId");
            List<JsonObject> steps = new ArrayList<>();
            steps.add(step(f, 1, 1, "提交申请", time(f.get("createTime").getAsLong())));
            if (f.has("express")) steps.add(step(f, 2, 2, "已寄回", ""));
            if (f.has("reject")) steps.add(step(f, steps.size() + 1, 2, "拒绝退款：" + str(f.getAsJsonObject("reject"), "rejectReason"), str(f.getAsJsonObject("reject"), "time")));
            int state = f.get("auditState").getAsInt();
            steps.add(step(f, steps.size() + 1, state == 0 ? 0 : 3, state == 0 ? "审核中" : statusName(f), str(f, "closeTime")));
            if (small(f) && state == 0 && !f.has("reject")) {
                steps.add(1, step(f, 2, 2, "商家提出小额赔偿", ""));
                JsonObject offer = step(f, 4, 13, "", "");
                offer.addProperty("prompt", "商家提出小额赔偿¥" + str(f, "indemnityMoney") + "，请确认是否同意");
                steps.add(offer);
            }
            return steps;
        });
        // RefundOrderListBean: the refunds of one of the merchant's orders (its id), the last first
        s.on("findRefundOrders", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : afterSales(st, refunds, List.of(), r)) {
                if (String.valueOf(st.orders.indexOf(order(st, f)) + 1).equals(r.p("orderId"))) rows.add(row(st, f));
            }
            return o("refundOrderList", listPage(r, rows));
        });
        // RejectRefundReason: why the merchant may turn down what the seller offers
        s.on("listAuditRejectReasons", r -> o("list", st.seed.getAsJsonArray("auditRejectReasons")));
        // the merchant turns down the seller's offer (auditResult 2) with a reason, pictures and a note; the refund keeps it
        s.on("auditOrderRefund", r -> {
            JsonObject f = refund(refunds, r, "refundId");
            if (f.get("auditState").getAsInt() != 0) throw new Fail(REFUSED, "退款单当前状态不可操作");
            if (r.p("auditResult").equals("2") && r.p("rejectReason").trim().isEmpty()) throw new Fail(REFUSED, "请选择拒绝原因");
            if (r.p("auditResult").equals("1")) {
                f.addProperty("auditState", 1);
                f.addProperty("closeTime", Docs.now());
                return o();
            }
            f.add("reject", o("rejectReason", r.p("rejectReason").trim(), "images", r.p("images"), "remarks", r.p("remarks"), "time", Docs.now()));
            return o();
        });
        // RefundOrderStatusBean: what the merchant may still do with the refund
        s.on("findRefundOrderStatus", r -> state(st, refundByNo(refunds, r)));
        // EmptyBean: the merchant withdraws a refund under review; a whole-order refund gives the order its status back
        s.on("cancelRefundOrder", r -> {
            JsonObject f = refundByNo(refunds, r);
            if (f.get("auditState").getAsInt() != 0) throw new Fail(REFUSED, "退款单当前状态不可取消");
            f.addProperty("auditState", -1);
            f.addProperty("closeReason", "用户取消退款");
            f.addProperty("closeTime", Docs.now());
            if (!str(f, "refundType").equals("1")) order(st, f).addProperty("status", f.get("orderStatus").getAsInt());
            r.msg = "取消成功";
            return o();
        });
        // RefundProduct: the goods of one of the merchant's refunds, the lines picked or, for the whole order, all
        s.on("findRefundOrderDetails", r -> {
            JsonObject f = refund(refunds, r, "refundOrderId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject l : Orders.lines(st, order(st, f))) {
                if (f.has("lines")) {
                    String amount = null;
                    for (JsonElement e : f.getAsJsonArray("lines")) {
                        if (str(e.getAsJsonObject(), "productId").equals(str(l, "id"))) amount = str(e.getAsJsonObject(), "productAmount");
                    }
                    if (amount == null) continue;
                    l.addProperty("productAmount", amount);
                }
                l.addProperty("itemType", 4);
                rows.add(l);
            }
            return o("refundOrderDetailList", o("rows", rows), "activityPackageList", List.of());
        });
        // List<RefundProductListBean>: the gift lines (extraGift 1) going back with the main lines of their promotion
        // (extraGiftId) as picked (giftRefundDetailStr: orderDetailId, productAmount, isMainSelected): their count in
        // proportion to the main goods' count picked, rounded down
        s.on("refund/queryGiftRefundNum", r -> {
            JsonObject ord = Docs.orderByNo(st, r.merchantId(), r.p("orderNo"));
            List<JsonObject> lines = Orders.lines(st, ord);
            Map<String, int[]> picked = new LinkedHashMap<>();
            for (JsonElement e : JsonParser.parseString(r.p("giftRefundDetailStr")).getAsJsonArray()) {
                JsonObject d = e.getAsJsonObject();
                int i = Integer.parseInt(str(d, "orderDetailId")) - 1;
                if (!d.has("isMainSelected") || i < 0 || i >= lines.size()) continue;
                int[] n = picked.computeIfAbsent(str(lines.get(i), "extraGiftId"), k -> new int[2]);
                if (d.get("isMainSelected").getAsBoolean()) n[0] += Integer.parseInt(str(d, "productAmount"));
                n[1] += lines.get(i).get("productAmount").getAsInt();
            }
            List<JsonObject> gifts = new ArrayList<>();
            for (JsonObject l : lines) {
                int[] n = picked.get(str(l, "extraGiftId"));
                if (!str(l, "extraGift").equals("1") || n == null || n[1] == 0) continue;
                l.addProperty("curSelectedCount", l.get("productAmount").getAsInt() * n[0] / n[1]);
                gifts.add(l);
            }
            return gifts;
        });
        // RefundOrderStatusBean: the express the goods go back with
        s.on("saveOrUpdateOrderRefundExpress", r -> {
            JsonObject f = refund(refunds, r, "orderRefundId");
            if (state(st, f).get("checkExpressState").getAsInt() == 0) return state(st, f);
            if (r.p("expressName").trim().isEmpty() || r.p("expressNo").trim().isEmpty()) throw new Fail(REFUSED, "请填写快递名称和单号");
            String evidence = r.p("expressEvidence").equals("null") ? "" : r.p("expressEvidence");
            f.add("express", o("expressName", r.p("expressName").trim(), "expressNo", r.p("expressNo").trim(), "expressEvidence", evidence));
            r.msg = "提交成功";
            return state(st, f);
        });
        // RefundOrderStatusBean: the bank account an offline payment goes back to
        s.on("saveOrUpdateOrderRefundBank", r -> {
            JsonObject f = refund(refunds, r, "orderRefundId");
            if (state(st, f).get("checkBankState").getAsInt() == 0) return state(st, f);
            if (!r.p("bankCard").trim().matches("\\d{15,19}")) throw new Fail(REFUSED, "请输入正确的银行卡号");
            f.add("bank", o("bankName", r.p("bankName").trim(), "bankCard", r.p("bankCard").trim(), "owner", r.p("owner").trim(),
                    "cellphone", r.p("cellphone").trim()));
            return state(st, f);
        });

        // ---- what a paid order may ask for ----
        // List<ServiceType>: goods back or money back, an invoice, the documents; a request already made opens itself
        s.on("refund/queryRefundAfterSales", r -> {
            JsonObject ord = Docs.orderByNo(st, r.merchantId(), r.p("orderNo"));
            if (!paid(ord)) throw new Fail(REFUSED, "订单当前状态不可申请售后");
            JsonObject row = Carts.orderRow(st, ord);
            List<JsonObject> types = new ArrayList<>();
            String[][] kinds = {{"0", "退款/退货", "选择要退的商品，申请退款"}, {"1", "发票售后", "补开发票、发票有误、换开专票"}, {"2", "资质售后", "补发企业资质、商品首营资料和药检报告"}};
            for (String[] k : kinds) {
                JsonObject open = null;
                for (JsonObject q : requests) {
                    if (str(q, "orderNo").equals(str(ord, "orderNo")) && str(q, "afterSalesType").equals(k[0].equals("1") ? "1" : "2")
                            && !k[0].equals("0") && q.get("auditState").getAsInt() == 0) open = q;
                }
                types.add(o("id", k[0].equals("0") ? 2 : 0, "title", k[1], "desc", k[2], "orderNo", str(ord, "orderNo"),
                        "orderId", String.valueOf(st.orders.indexOf(ord) + 1), "orgId", str(row, "orgId"), "afterType", Integer.parseInt(k[0]),
                        "afterSalesNo", open == null ? "" : str(open, "afterSalesNo"), "afterSalesStatus", open == null ? 0 : 1));
            }
            return types;
        });
        // String: a seller's own after-sales guide; the sellers here have none
        s.on("afterSales/guide", r -> "");

        // ---- licence requests ----
        // CompanyLicenseBean: the seller's documents the merchant may ask for
        s.on("afterSales/queryCredentialType", r -> {
            JsonArray items = new JsonArray();
            for (JsonElement e : st.seed.getAsJsonArray("platformDocs")) {
                items.add(o("itemName", str(e.getAsJsonObject(), "name"), "itemType", str(e.getAsJsonObject(), "id")));
            }
            return o("labelTitle", "企业相关资质", "items", items, "tips", "");
        });
        // List<AfterSalesLicenseGoodsTemp>: the goods of one of the merchant's orders
        s.on("order/queryOrderDetailList", r -> {
            JsonObject ord = Docs.orderByNo(st, r.merchantId(), r.p("orderNo"));
            List<JsonObject> goods = new ArrayList<>();
            for (int i = 0; i < ord.getAsJsonArray("items").size(); i++) {
                JsonObject l = line(st, ord, i);
                goods.add(o("skuId", str(l, "skuId"), "productName", str(l, "productName"), "spec", str(l, "spec"),
                        "imageUrl", str(l, "imageUrl"), "varietyNum", l.get("productAmount").getAsInt()));
            }
            return goods;
        });
        // AfterSalesNoBean: a request for the seller's documents and the goods' papers of a paid order
        s.on("afterSales/credentialApply", r -> {
            JsonObject ord = Docs.orderByNo(st, r.merchantId(), r.p("orderNo"));
            if (!paid(ord)) throw new Fail(REFUSED, "订单当前状态不可申请售后");
            List<String> corp = new ArrayList<>();
            for (String type : r.p("corpCredential").split(",")) {
                for (JsonElement e : st.seed.getAsJsonArray("platformDocs")) {
                    if (str(e.getAsJsonObject(), "id").equals(type.trim())) corp.add(str(e.getAsJsonObject(), "name"));
                }
            }
            JsonArray goods = new JsonArray();
            if (!r.p("productCredential").isEmpty()) {
                for (JsonElement e : JsonParser.parseString(r.p("productCredential")).getAsJsonArray()) {
                    JsonObject c = e.getAsJsonObject();
                    for (int i = 0; i < ord.getAsJsonArray("items").size(); i++) {
                        JsonObject l = line(st, ord, i);
                        if (!str(l, "skuId").equals(str(c, "skuId"))) continue;
                        goods.add(o("skuId", str(l, "skuId"), "productName", str(l, "productName"), "spec", str(l, "spec"),
                                "imageUrl", str(l, "imageUrl"), "credentialType", str(c, "credentialType")));
                    }
                }
            }
            if (corp.isEmpty() && goods.size() == 0) throw new Fail(REFUSED, "请选择需要补发的资质");
            int id = 25000 + 500 + requests.size() + 1;
            JsonObject q = o("afterSalesNo", "SH" + id, "merchantId", str(ord, "merchantId"), "orderNo", str(ord, "orderNo"),
                    "afterSalesType", 2, "corpCredential", String.join(",", corp), "productCredentialList", goods,
                    "remarks", r.p("remarks"), "evidences", JsonParser.parseString(r.p("evidences").isEmpty() ? "[]" : r.p("evidences")),
                    "auditState", 0, "createTime", System.currentTimeMillis());
            requests.add(0, q);
            return o("afterSalesNo", str(q, "afterSalesNo"));
        });
        // AfterSalesNoBean: an invoice request of a paid order (subType 1 an invoice to send, 2 a wrong one, 3 a special one)
        s.on("afterSales/invoiceApply", r -> {
            JsonObject ord = Docs.orderByNo(st, r.merchantId(), r.p("orderNo"));
            if (!paid(ord)) throw new Fail(REFUSED, "订单当前状态不可申请售后");
            int sub = r.i("subType", 0);
            if (sub < 1 || sub > 3) throw new Fail(REFUSED, "请选择售后类型");
            List<String> wrong = new ArrayList<>();
            JsonArray kinds = st.seed.getAsJsonArray("incorrectInvoiceTypes");
            for (String t : r.p("incorrectInvoiceType").split(",")) {
                if (t.trim().matches("\\d+") && Integer.parseInt(t.trim()) <= kinds.size()) wrong.add(kinds.get(Integer.parseInt(t.trim()) - 1).getAsString());
            }
            int id = 25000 + 500 + requests.size() + 1;
            JsonObject q = o("afterSalesNo", "SH" + id, "merchantId", str(ord, "merchantId"), "orderNo", str(ord, "orderNo"),
                    "afterSalesType", 1, "subType", sub, "incorrectInvoiceInfo", String.join("、", wrong), "corpCredential", "",
                    "productCredentialList", new JsonArray(), "remarks", r.p("remarks"),
                    "evidences", JsonParser.parseString(r.p("evidences").isEmpty() ? "[]" : r.p("evidences")),
                    "auditState", 0, "createTime", System.currentTimeMillis());
            if (sub == 3) {
                q.add("specialInvoiceInfo", o("isElectronicInvoice", r.i("isElectronicInvoice", 0), "companyName", r.p("companyName"),
                        "enterpriseRegistrationNo", r.p("enterpriseRegistrationNo"), "registerAddress", r.p("registerAddress"),
                        "phone", r.p("phone"), "bankName", r.p("bankName"), "acct", r.p("acct")));
            }
            requests.add(0, q);
            return o("afterSalesNo", str(q, "afterSalesNo"));
        });
        // List<AfterSalesErrorInvoiceItem>: what may be wrong with a paid order's invoice ("incorrectInvoiceTypes"), none picked
        s.on("afterSales/queryIncorrectInvoiceType", r -> {
            if (!paid(Docs.orderByNo(st, r.merchantId(), r.p("orderNo")))) throw new Fail(REFUSED, "订单当前状态不可申请售后");
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : st.seed.getAsJsonArray("incorrectInvoiceTypes")) {
                items.add(o("itemType", items.size() + 1, "itemName", e.getAsString(), "isSelected", false));
            }
            return items;
        });
        // AfterSalesSpecialInvoice: what a special invoice of one of the merchant's orders would carry, from its invoice title
        s.on("afterSales/querySpecialInvoice", r -> {
            Docs.orderByNo(st, r.merchantId(), r.p("orderNo"));
            JsonObject info = Docs.info(st, r.merchantId());
            return o("companyName", str(info, "billingCompanyName"), "enterpriseRegistrationNo", str(info, "taxRegistryNumber"),
                    "registerAddress", str(info, "businessLicenseAddress"), "phone", str(info, "billingPhone"),
                    "bankName", str(info, "billingOpeningBank"), "acct", str(info, "billingBankAccount"));
        });
        // ApplyInvoiceCheckStatusBean: the open invoice requests of one of the merchant's orders, the last one's number
        // (its detail is the app's own page)
        s.on("afterSales/queryInvoiceAfterSalesCount", r -> {
            List<JsonObject> open = openInvoiceRequests(st, Docs.orderByNo(st, r.merchantId(), r.p("orderNo")));
            return o("count", open.size(), "afterSalesNo", open.isEmpty() ? "" : str(open.get(0), "afterSalesNo"), "afterSaleDetailHtmlUrl", "");
        });
        // EmptyBean: the merchant withdraws an open invoice request (operateType 2) or gives the express of the invoice
        // the seller asked back (7: expressName, expressNo, expressEvidence), which goes back to the seller; both are
        // kept in the request's history
        s.on("afterSales/saveOperate", r -> {
            JsonObject q = request(requests, r);
            if (q.get("auditState").getAsInt() != 0 || q.get("afterSalesType").getAsInt() != 1) throw new Fail(REFUSED, "售后单当前状态不可操作");
            JsonObject record = o("chatter", str(r.account(), "realName"), "createTime", Docs.now());
            if (r.p("operateType").equals("2")) {
                q.addProperty("auditState", -1);
                record.addProperty("auditProcessStateName", "撤销申请");
            } else if (r.p("operateType").equals("7") && processState(q) == 6) {
                if (r.p("expressName").trim().isEmpty() || r.p("expressNo").trim().isEmpty()) throw new Fail(REFUSED, "请填写物流公司和快递单号");
                q.addProperty("state", 1);
                record.addProperty("auditProcessStateName", "寄回发票");
                record.addProperty("expressName", r.p("expressName").trim());
                record.addProperty("expressNo", r.p("expressNo").trim());
                record.add("evidences", JsonParser.parseString(r.p("expressEvidence").isEmpty() ? "[]" : r.p("expressEvidence")));
            } else {
                throw new Fail(REFUSED, "售后单当前状态不可操作");
            }
            if (!q.has("records")) q.add("records", new JsonArray());
            q.getAsJsonArray("records").add(record);
            return o();
        });
        // String: the page of the platform's intervention in one of the merchant's refunds or requests that allows it
        s.on("intervention/check", r -> {
            String no = r.p("refundOrderNo");
            JsonObject f = null;
            for (JsonObject q : afterSales(st, refunds, requests, r)) {
                if (no.equals(str(q, "refundOrderNo")) || no.equals(str(q, "afterSalesNo"))) f = q;
            }
            if (f == null) throw new Fail(REFUSED, "售后单不存在");
            if (!platformIn(f)) throw new Fail(REFUSED, "当前售后单不可申请平台介入");
            String page = "static/intervention/" + no + ".html";
            s.pages.put(page, "<html><head><meta charset=\"utf-8\"><title>平台介入</title></head><body><h1>申请平台介入</h1><p>订单"
                    + str(f, "orderNo") + "，售后单" + no + "：" + (f.has("refundOrderNo") ? statusName(f) : processName(f))
                    + "</p><p>平台客服将在1个工作日内介入处理，客服电话" + str(st.seed, "servicePhone") + "</p></body></html>");
            return s.url("/" + page);
        });
        // AfterSalesDetailBean: one of the merchant's requests with its history
        s.on("afterSales/detail", r -> {
            JsonObject q = request(requests, r);
            JsonObject ord = order(st, q), row = Carts.orderRow(st, ord);
            JsonArray goods = q.getAsJsonArray("productCredentialList");
            List<String> papers = new ArrayList<>();
            for (JsonElement e : goods) papers.add(str(e.getAsJsonObject(), "productName"));
            List<JsonElement> history = new ArrayList<>();
            history.add(o("chatter", str(r.account(), "realName"), "createTime", time(q.get("createTime").getAsLong()),
                    "auditProcessStateName", "提交申请", "afterSalesTypeName", typeName(q), "remarks", str(q, "remarks"),
                    "evidences", q.get("evidences"), "reissueCredential", o("corpCredential", str(q, "corpCredential"),
                            "productCredential", String.join("、", papers)), "incorrectInvoiceInfo", str(q, "incorrectInvoiceInfo"),
                    "specialInvoiceInfo", q.get("specialInvoiceInfo")));
            if (q.has("records")) for (JsonElement e : q.getAsJsonArray("records")) history.add(e);
            boolean open = q.get("auditState").getAsInt() == 0;
            return o("afterSalesNo", str(q, "afterSalesNo"), "orderNo", str(q, "orderNo"), "orderId", String.valueOf(st.orders.indexOf(ord) + 1),
                    "origName", str(row, "origName"), "orgId", str(row, "orgId"), "isThirdCompany", row.get("isThirdCompany").getAsInt(),
                    "afterSalesType", q.get("afterSalesType").getAsInt(), "afterSalesTypeName", typeName(q),
                    "auditProcessState", processState(q), "auditProcessStateName", processName(q), "isShowApplyBtn", open ? 0 : 1,
                    "isShowCancelBtn", open && q.get("afterSalesType").getAsInt() == 1 ? 1 : 0,
                    "canPlatformIn", platformIn(q), "createTime", q.get("createTime").getAsLong(), "remarks", str(q, "remarks"),
                    "evidences", q.get("evidences"), "corpCredential", str(q, "corpCredential"), "productCredentialList", goods,
                    "merchantPhone", str(st.seed, "servicePhone"), "incorrectInvoiceInfo", str(q, "incorrectInvoiceInfo"),
                    "specialInvoiceInfo", q.get("specialInvoiceInfo"), "sellerAddressInfo", processState(q) == 6 ? q.get("sellerAddressInfo") : null,
                    "auditRecords", history);
        });
        // AfterSalesDetailStatusBean: where the request stands
        s.on("afterSales/queryProcessState", r -> {
            JsonObject q = request(requests, r);
            int state = processState(q);
            return o("auditProcessState", state, "auditProcessStateName", processName(q), "countDownTime", 0,
                    "tips", state == 100 ? "售后申请已撤销" : state == 6 ? "请将发票寄回商家，并填写物流信息" : "商家将在3个工作日内处理",
                    "auditProcessList", List.of(o("labelTitle", "提交申请", "isHighlight", 1), o("labelTitle", "商家处理", "isHighlight", 1),
                            o("labelTitle", state == 100 ? "已撤销" : "完成", "isHighlight", state == 100 ? 1 : 0)));
        });

        // ---- papers mailed to open an account with an order's seller ----
        // MailCertificateBean: where the seller wants the stamped papers ("mailAddress" of its shop) and the express given
        s.on("getPostMailInfo", r -> {
            JsonObject ord = Docs.orderByNo(st, r.merchantId(), r.p("orderNO"));
            JsonObject shop = st.shops.get(str(Carts.orderRow(st, ord), "shopCode"));
            if (!shop.has("mailAddress")) throw new Fail(REFUSED, "该商家无需邮寄资料");
            JsonObject to = shop.getAsJsonObject("mailAddress");
            JsonObject sent = ord.has("mail") ? ord.getAsJsonObject("mail") : o();
            return o("corporationName", str(shop, "companyName"), "contactUser", str(to, "contactUser"), "mobile", str(to, "mobile"),
                    "address", str(to, "address"), "remark", str(to, "remark"), "icon", "", "areaOrgId", str(shop, "orgId"),
                    "merchantCode", r.merchantId(), "merchantId", r.merchantId(), "type", "1", "postName", str(sent, "postName"),
                    "postType", str(sent, "postType"), "orderno", str(sent, "orderno"), "imageUrl", str(sent, "imageUrl"));
        });
        // List<LogisticsWayBean>: the express companies the papers may go with
        s.on("getLogisticsInfo", r -> st.seed.getAsJsonArray("logisticsWays"));
        // EmptyBean: the express the papers went with, kept on the order
        s.on("addPostMailInfo", r -> {
            JsonObject ord = Docs.orderByNo(st, r.merchantId(), r.p("orderNo"));
            if (r.p("postName").isEmpty() || r.p("orderno").trim().isEmpty()) throw new Fail(REFUSED, "请填写物流方式和运单号");
            ord.add("mail", o("postName", r.p("postName"), "postType", r.p("postType"), "orderno", r.p("orderno").trim(), "imageUrl", r.p("imageUrl")));
            return o();
        });

        // ---- price protection ----
        // CheckOrderListBean: the merchant's paid orders, offset counting pages from 0
        s.on("findOrdersEscort", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject ord : st.ordersOf(r.merchantId())) if (paid(ord)) rows.add(Carts.orderRow(st, ord));
            return listPage(r, rows);
        });
        // List<Rows2Bean>: the lines of one of the merchant's paid orders
        s.on("findOrdersEscortDetail", r -> {
            JsonObject ord = Docs.orderByNo(st, r.merchantId(), r.p("orderNo"));
            if (ord == null || !paid(ord)) throw new Fail(REFUSED, "订单不存在");
            List<JsonObject> lines = new ArrayList<>();
            for (int i = 0; i < ord.getAsJsonArray("items").size(); i++) lines.add(line(st, ord, i));
            return lines;
        });
        // CheckOrderListBean: the merchant's paid orders with goods whose name holds the words searched, offset counting pages from 0
        s.on("escort/getOrderDetailEscort", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject ord : st.ordersOf(r.merchantId())) {
                for (int i = 0; paid(ord) && i < ord.getAsJsonArray("items").size(); i++) {
                    if (str(line(st, ord, i), "productName").contains(r.p("productName").trim())) {
                        rows.add(Carts.orderRow(st, ord));
                        break;
                    }
                }
            }
            return listPage(r, rows);
        });
        // List<SuggestBean>: the names of the goods of the merchant's paid orders that hold the words typed
        s.on("sku/findSkuNameList", r -> {
            Map<String, JsonObject> names = new LinkedHashMap<>();
            for (JsonObject ord : st.ordersOf(r.merchantId())) {
                for (int i = 0; paid(ord) && i < ord.getAsJsonArray("items").size(); i++) {
                    JsonObject l = line(st, ord, i);
                    if (str(l, "productName").contains(r.p("skuName").trim())) {
                        names.putIfAbsent(str(l, "productName"), o("id", l.get("skuId").getAsLong(), "showName", str(l, "productName")));
                    }
                }
            }
            return new ArrayList<>(names.values());
        });
        // EmptyBean: an application for one line of a paid order
        s.on("escort/saveOrderEscort", r -> {
            String m = r.merchantId();
            JsonObject line = null;
            for (JsonObject ord : st.ordersOf(m)) {
                for (int i = 0; paid(ord) && i < ord.getAsJsonArray("items").size(); i++) {
                    if (String.valueOf(lineId(st, ord, i)).equals(r.p("orderDetailId"))) line = line(st, ord, i);
                }
            }
            if (line == null) throw new Fail(REFUSED, "订单商品不存在");
            int id = 25000 + escorts.size() + 1;
            JsonArray pictures = new JsonArray();
            for (String url : r.p("imageUrls").split(";")) {
                if (!url.isEmpty()) pictures.add(o("id", id * 10 + pictures.size(), "orderEscortId", id, "imageUrl", url));
            }
            JsonObject e = o("id", id, "merchantId", m, "orderDetailId", line.get("id").getAsInt(), "skuId", line.get("skuId").getAsLong(),
                    "orderNo", str(line, "orderNo"), "orderTime", line.get("createTime").getAsLong(), "productName", str(line, "productName"),
                    "spec", str(line, "spec"), "imageUrl", str(line, "imageUrl"), "productPrice", num(line, "productPrice"),
                    "productAmount", line.get("productAmount").getAsInt(), "subTotal", num(line, "subTotal"),
                    "distributorName", r.p("distributorName"), "distributorContact", r.p("distributorContact"),
                    "contactor", r.p("contactor"), "mobile", r.p("mobile"), "createTime", System.currentTimeMillis(),
                    "orderEscortInvoiceList", pictures);
            escorts.add(0, e);
            r.msg = "提交成功";
            return o();
        });
        // CheckOrderListBean: the merchant's applications, the last first
        s.on("escort/index", r -> {
            String m = r.merchantId();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject e : escorts) if (str(e, "merchantId").equals(m)) rows.add(e);
            return listPage(r, rows);
        });
        // OrderEscortInfoBean: one of the merchant's applications
        s.on("escort/orderEscortInfo", r -> {
            String m = r.merchantId();
            for (JsonObject e : escorts) {
                if (str(e, "merchantId").equals(m) && str(e, "id").equals(r.p("orderEscortId"))) return e;
            }
            throw new Fail(REFUSED, "申请记录不存在");
        });
    }

    static double refundMoney(Store st, JsonObject ord, BackendServer.Req r) {
        if (!r.p("refundType").equals("1")) return Store.orderMoney(ord);
        double sum = 0;
        for (JsonElement e : JsonParser.parseString(r.p("refundOrderDetailList")).getAsJsonArray()) {
            JsonObject l = e.getAsJsonObject();
            // productId is the line's id in the order's detail (its place, from 1)
            JsonObject item = null;
            JsonArray items = ord.getAsJsonArray("items");
            for (int i = 0; i < items.size(); i++) {
                if (String.valueOf(i + 1).equals(str(l, "productId"))) item = items.get(i).getAsJsonObject();
            }
            int amount = Integer.parseInt(str(l, "productAmount"));
            if (item == null || amount < 1 || amount > item.get("amount").getAsInt()) throw new Fail(REFUSED, "退款商品有误");
            sum += num(item, "price") * amount;
        }
        if (sum == 0) throw new Fail(REFUSED, "请选择退款商品");
        return Math.round(sum * 100) / 100.0;
    }

    /** Keeps on a new order the seller's documents (ids of "platformDocs") and the goods' papers (by sku) asked for at checkout. */
    static void credentials(Store st, JsonObject ord, BackendServer.Req r) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(r.p("corpCredential").isEmpty() ? "[]" : r.p("corpCredential")).getAsJsonArray()) {
            for (String id : str(e.getAsJsonObject(), "enterpriseCredential").split(",")) {
                for (JsonElement d : st.seed.getAsJsonArray("platformDocs")) if (str(d.getAsJsonObject(), "id").equals(id)) names.add(str(d.getAsJsonObject(), "name"));
            }
        }
        if (!names.isEmpty()) ord.addProperty("corpCredential", String.join(",", names));
        for (JsonElement e : JsonParser.parseString(r.p("productCredential").isEmpty() ? "[]" : r.p("productCredential")).getAsJsonArray()) {
            for (JsonElement i : ord.getAsJsonArray("items")) {
                if (str(i.getAsJsonObject(), "skuId").equals(str(e.getAsJsonObject(), "skuId"))) {
                    i.getAsJsonObject().addProperty("productCredential", str(e.getAsJsonObject(), "productCredential"));
                }
            }
        }
    }

    static JsonObject order(Store st, JsonObject f) {
        for (JsonObject ord : st.orders) if (str(ord, "orderNo").equals(str(f, "orderNo"))) return ord;
        throw new Fail(REFUSED, "订单不存在");
    }

    /** The merchant's refund whose id is the field key. */
    static JsonObject refund(List<JsonObject> refunds, BackendServer.Req r, String key) {
        String m = r.merchantId();
        for (JsonObject f : refunds) if (str(f, "merchantId").equals(m) && str(f, "id").equals(r.p(key))) return f;
        throw new Fail(REFUSED, "退款单不存在");
    }

    static JsonObject refundByNo(List<JsonObject> refunds, BackendServer.Req r) {
        String m = r.merchantId();
        for (JsonObject f : refunds) if (str(f, "merchantId").equals(m) && str(f, "refundOrderNo").equals(r.p("refundOrderNo"))) return f;
        throw new Fail(REFUSED, "退款单不存在");
    }

    /** Goods that reached the shop (shipped, received, delivered) go back before the money. */
    static boolean goodsReturn(JsonObject f) {
        int s = f.get("orderStatus").getAsInt();
        return s == 2 || s == 3 || s == 20;
    }

    static boolean offline(Store st, JsonObject f) {
        return order(st, f).get("payType").getAsInt() == 3;
    }

    /** RefundOrderStatusBean: the express goes in while the goods return, the bank account while an offline payment waits. */
    static JsonObject state(Store st, JsonObject f) {
        int open = f.get("auditState").getAsInt() == 0 ? 1 : 0;
        return o("payType", order(st, f).get("payType").getAsInt(), "refundMode", small(f) ? 4 : 2, "auditState", f.get("auditState").getAsInt(),
                "auditProcessState", open, "cancelRefundOrderState", open, "checkExpressState", goodsReturn(f) ? open : 0,
                "checkBankState", offline(st, f) ? open : 0);
    }

    /** A refund the seller answered with a small compensation (refund mode 4) instead of the money asked. */
    static boolean small(JsonObject f) {
        return f.has("indemnityMoney");
    }

    static String statusName(JsonObject f) {
        int a = f.get("auditState").getAsInt();
        return a == 0 ? "退款审核中" : a == 1 ? "退款成功" : "退款关闭";
    }

    /** The list tab of a request: 0 waiting for the merchant (return express, bank account or a sent-back invoice missing), 1 in progress, 2 done. */
    static int tab(Store st, JsonObject f) {
        if (!f.has("refundOrderNo")) return f.get("auditState").getAsInt() != 0 ? 2 : processState(f) == 6 ? 0 : 1;
        if (f.get("auditState").getAsInt() != 0) return 2;
        boolean missing = goodsReturn(f) && !f.has("express") || offline(st, f) && !f.has("bank");
        return missing ? 0 : 1;
    }

    /** The merchant's refunds and requests matching the list's keyword (order, refund or request number) and kind, the last first. */
    static List<JsonObject> afterSales(Store st, List<JsonObject> refunds, List<JsonObject> requests, BackendServer.Req r) {
        String m = r.merchantId(), key = r.p("keyword").trim(), type = r.p("afterSalesType");
        List<JsonObject> list = new ArrayList<>();
        if (type.isEmpty()) list.addAll(refunds);
        if (!r.p("docType").equals("1")) for (JsonObject q : requests) if (type.isEmpty() || str(q, "afterSalesType").equals(type)) list.add(q);
        list.removeIf(f -> !str(f, "merchantId").equals(m) || !key.isEmpty() && !str(f, "orderNo").contains(key)
                && !str(f, "refundOrderNo").contains(key) && !str(f, "afterSalesNo").contains(key));
        list.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        return list;
    }

    static JsonObject request(List<JsonObject> requests, BackendServer.Req r) {
        String m = r.merchantId();
        for (JsonObject q : requests) if (str(q, "merchantId").equals(m) && str(q, "afterSalesNo").equals(r.p("afterSalesNo"))) return q;
        throw new Fail(REFUSED, "售后单不存在");
    }

    /** Where a request stands: 1 waiting for the seller, 6 the seller wants the invoice back ("state"), 100 withdrawn. */
    static int processState(JsonObject q) {
        return q.get("auditState").getAsInt() != 0 ? 100 : q.has("state") ? q.get("state").getAsInt() : 1;
    }

    static String processName(JsonObject q) {
        int state = processState(q);
        return state == 100 ? "已撤销" : state == 6 ? "商家要求退回发票" : "待商家处理";
    }

    /** Whether the platform may step into an open refund or request the seed marks so. */
    static boolean platformIn(JsonObject f) {
        return f.has("canPlatformIn") && f.get("canPlatformIn").getAsBoolean() && f.get("auditState").getAsInt() == 0;
    }

    /** The open invoice requests of an order, the last made first. */
    static List<JsonObject> openInvoiceRequests(Store st, JsonObject ord) {
        List<JsonObject> open = new ArrayList<>();
        for (JsonObject q : st.requests) {
            if (str(q, "orderNo").equals(str(ord, "orderNo")) && q.get("afterSalesType").getAsInt() == 1 && q.get("auditState").getAsInt() == 0) open.add(q);
        }
        return open;
    }

    static String typeName(JsonObject q) {
        if (q.get("afterSalesType").getAsInt() == 2) return "资质售后";
        return List.of("", "补开发票", "发票有误", "换开专票").get(q.get("subType").getAsInt());
    }

    /** RefundOrAfterSalesItem of a refund or a request. */
    static JsonObject item(Store st, JsonObject f) {
        JsonObject ord = order(st, f), row = Carts.orderRow(st, ord);
        if (!f.has("refundOrderNo")) {
            return o("orderId", st.orders.indexOf(ord) + 1, "orderNo", str(f, "orderNo"), "afterSalesNo", str(f, "afterSalesNo"),
                    "afterSalesType", f.get("afterSalesType").getAsInt(), "afterSalesTypeName", typeName(f), "styleTemplate", 2,
                    "status", List.of(6, 0, 1).get(tab(st, f)), "statusName", processName(f),
                    "statusColor", f.get("auditState").getAsInt() == 0 ? "#ff8800" : "#676773", "createTime", f.get("createTime").getAsLong(),
                    "origName", str(row, "origName"), "imageUrl", str(row, "imageUrl"), "varietyNum", String.valueOf(row.get("varietyNum").getAsInt()),
                    "canPlatformIn", platformIn(f));
        }
        int a = f.get("auditState").getAsInt();
        return o("orderId", st.orders.indexOf(ord) + 1, "afterSalesId", str(f, "id"), "orderNo", str(f, "orderNo"),
                "afterSalesNo", str(f, "refundOrderNo"), "afterSalesType", 3, "afterSalesTypeName", "退款", "styleTemplate", 1,
                "status", List.of(6, 0, 1).get(tab(st, f)), "statusName", statusName(f), "statusColor", a == 0 ? "#ff8800" : "#676773",
                "createTime", f.get("createTime").getAsLong(),
                "money", Routes.money(f.get("money").getAsDouble()), "varietyNum", String.valueOf(row.get("varietyNum").getAsInt()),
                "origName", str(row, "origName"), "imageUrl", str(row, "imageUrl"), "canPlatformIn", platformIn(f));
    }

    /** RefundBean of a refund: no one at the service desk has taken it up, so an open one may be withdrawn. */
    static JsonObject row(Store st, JsonObject f) {
        JsonObject ord = order(st, f), row = Carts.orderRow(st, ord);
        return o("id", str(f, "id"), "refundOrderNo", str(f, "refundOrderNo"), "orderNo", str(f, "orderNo"),
                "auditState", f.get("auditState").getAsInt(), "auditStatusName", statusName(f), "auditProcessState", 0,
                "audit_process_state", 0, "refundChannel", 1, "cashPayAmount", Routes.money(f.get("money").getAsDouble()),
                "refundFee", "0.00", "refundVarietyNum", String.valueOf(row.get("varietyNum").getAsInt()),
                "imageUrl", str(row, "imageUrl"), "applyRefundTime", time(f.get("createTime").getAsLong()), "toBeConfirmedCountDownTime", 0);
    }

    /** RefundDetail of a refund. */
    static JsonObject detail(Store st, JsonObject f) {
        JsonObject ord = order(st, f);
        JsonObject st8 = state(st, f);
        JsonObject d = o("id", f.get("id").getAsInt(), "orderNo", str(f, "orderNo"), "refundOrderNo", str(f, "refundOrderNo"),
                "refundMoney", Routes.money(f.get("money").getAsDouble()), "cashPayAmount", Routes.money(f.get("money").getAsDouble()),
                "refundFee", "0.00", "refundBalance", "0.00", "applyRefundTime", time(f.get("createTime").getAsLong()),
                "auditState", f.get("auditState").getAsInt(), "auditStatusName", statusName(f), "refundReason", str(f, "refundReason"),
                "refundExplain", str(f, "refundExplain"), "imgList", f.get("imgList"), "payType", ord.get("payType").getAsInt(),
                "billType", 1, "refundMode", small(f) ? 4 : 2, "indemnityMoney", str(f, "indemnityMoney"), "refundChannel", 1, "cancelRefundOrderState", st8.get("cancelRefundOrderState").getAsInt(),
                "showExpressState", st8.get("checkExpressState").getAsInt(), "showBankState", st8.get("checkBankState").getAsInt(),
                "closeReason", str(f, "closeReason"), "closeTime", str(f, "closeTime"), "kfContact", str(st.seed, "servicePhone"),
                "canPlatformIn", platformIn(f));
        if (goodsReturn(f)) {
            JsonObject back = st.seed.getAsJsonObject("refundReturnAddress");
            d.addProperty("refundOrderName", str(back, "name"));
            d.addProperty("refundOrderPhone", str(back, "phone"));
            d.addProperty("refundOrderAdress", str(back, "address"));
            d.addProperty("refundOrderExpressDelivery", str(back, "express"));
            JsonObject ex = f.has("express") ? f.getAsJsonObject("express").deepCopy() : o("expressName", "", "expressNo", "", "expressEvidence", "");
            ex.addProperty("id", f.has("express") ? f.get("id").getAsInt() : 0);
            ex.addProperty("orderRefundId", f.get("id").getAsInt());
            d.add("orderRefundExpressBusinessDto", ex);
        }
        if (offline(st, f)) {
            JsonObject bank = f.has("bank") ? f.getAsJsonObject("bank").deepCopy() : o("bankName", "", "bankCard", "", "owner", "", "cellphone", "");
            bank.addProperty("id", f.has("bank") ? f.get("id").getAsInt() : 0);
            bank.addProperty("orderRefundId", f.get("id").getAsInt());
            d.add("orderRefundBankBusinessDto", bank);
        }
        return d;
    }

    static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    static JsonObject step(JsonObject f, int id, int type, String title, String time) {
        return o("id", id, "orderRefundId", f.get("id").getAsInt(), "operateType", type, "labelTitle", title, "operateName", title,
                "comments", time, "prompt", "");
    }

    /** A page of rows for offset (pages from 0) and limit. */
    static JsonObject listPage(BackendServer.Req r, List<JsonObject> rows) {
        int limit = Math.max(1, r.i("limit", 10)), offset = Math.max(0, r.i("offset", 0));
        return o("rows", page(rows, offset + 1, limit), "total", rows.size(), "pageCount", (rows.size() + limit - 1) / limit);
    }

    static int lineId(Store st, JsonObject ord, int i) {
        return (st.orders.indexOf(ord) + 1) * 100 + i + 1;
    }

    /** Rows2Bean of an order's line i. */
    static JsonObject line(Store st, JsonObject ord, int i) {
        JsonObject item = ord.getAsJsonArray("items").get(i).getAsJsonObject();
        JsonObject p = st.products.get(item.get("skuId").getAsLong());
        int amount = item.get("amount").getAsInt();
        return o("id", lineId(st, ord, i), "skuId", item.get("skuId").getAsLong(), "orderNo", str(ord, "orderNo"),
                "createTime", ord.get("createTime").getAsLong(), "productName", str(p, "showName"), "spec", str(p, "spec"),
                "imageUrl", str(p, "imageUrl"), "productPrice", num(item, "price"), "productAmount", amount,
                "subTotal", Math.round(num(item, "price") * amount * 100) / 100.0);
    }
}
