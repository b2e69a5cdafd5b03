/*
 * Stand-in for the app's backend: the paths of the cart's side pages, the pages after an order and the coupon pages
 * (the cart's coupon sheet, add-on pages, cashier and pay result, coupon goods). Each answer is computed from the
 * store as the other paths are, with the field names of the app's bean named beside it. Payments are not taken
 * here: the cashier lists the channels, and an order stays unpaid until a test's own call pays it (pay).
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static stubs.backend.BackendServer.Fail;
import static stubs.backend.BackendServer.REFUSED;
import static stubs.backend.Routes.money;
import static stubs.backend.Routes.o;
import static stubs.backend.Routes.parseLong;
import static stubs.backend.Store.num;
import static stubs.backend.Store.str;

final class CartPay {
    private CartPay() {
    }

    static void install(BackendServer s) {
        Store st = s.store;

        // ---- the cart's coupon sheet ----
        // CartVoucherListBean: the coupons of a shop (shopCode) or, with none, the platform's; available are the merchant's
        // received ones still valid, with the shop's cart lines they apply to, unclaimed the others
        s.on("cart/v1/findShopVoucher", r -> voucherLists(st, r.merchantId(), r.p("shopCode")));
        // List of CartVoucherListResponse: the same as one group under the shop's name
        s.on("cart/v1/findShopCoupon", r -> {
            JsonObject lists = voucherLists(st, r.merchantId(), r.p("shopCode"));
            lists.addProperty("labName", r.p("shopCode").isEmpty() ? "平台券" : str(st.shops.get(r.p("shopCode")), "shopName") + "券");
            return List.of(lists);
        });
        // CartVoucherListBean: ticks (status 1) or unticks a cart line from a coupon's goods, then lists again
        s.on("cart/voucher/changeCart", r -> {
            String m = r.merchantId();
            Store.Line l = st.cart(m).get(parseLong(r.p("skuId")));
            if (l == null) throw new Fail(REFUSED, "购物车中没有该商品");
            l.selected = r.p("status").equals("1");
            return voucherLists(st, m, r.p("shopCode"));
        });

        // ---- cashier ----
        // PayConfigBean: the pay channels, the order's money (a shopping-gold recharge, rechargeType 2: its amount) and the
        // seconds left of its pay window
        s.on("paymentlist virtual/goods/paymentlist", r -> {
            boolean recharge = r.p("rechargeType").equals("2");
            JsonObject ord = recharge ? null : unpaidOrder(st, r.merchantId(), r.p("orderId"), r.p("orderNo"));
            List<JsonObject> channels = channels(s, st, r.merchantId(), r.p("paycode"), r.p("cardId"));
            long end = (recharge ? System.currentTimeMillis() : ord.get("createTime").getAsLong()) + 1000L * 3600 * st.seed.get("payWindowHours").getAsInt();
            return o("paymentlist", channels, "countDownTime", Math.max(0, (end - System.currentTimeMillis()) / 1000),
                    "money", money(recharge ? Wallet.rechargeAmount(r.p("amount")) : Store.orderMoney(ord)), "payEndTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(end)),
                    "tips", "", "payDiscountTips", "");
        });
        // YMTPayEntity: the pay order for the channel of data (the app's JSON, AES under its second key as the app sends
        // it); paymentKey is what the channel's SDK is started with
        s.on("payment/V3", r -> {
            JsonObject data = JsonParser.parseString(decrypt(r.p("data"))).getAsJsonObject();
            boolean recharge = str(data, "rechargeType").equals("2");
            JsonObject ord = recharge ? null : unpaidOrder(st, r.merchantId(), str(data, "orderId"), str(data, "orderNo"));
            String no = recharge ? "R" + System.currentTimeMillis() : str(ord, "orderNo");
            double amount = recharge ? Wallet.rechargeAmount(str(data, "amount")) : Store.orderMoney(ord);
            String code = str(data, "paycode");
            boolean known = false;
            for (JsonElement e : st.seed.getAsJsonArray("payChannels")) known |= str(e.getAsJsonObject(), "paycode").equals(code);
            if (!known) throw new Fail(REFUSED, "暂不支持该支付方式");
            String reqNo = "P" + System.currentTimeMillis();
            if (ord != null) ord.addProperty("payChannel", code);
            // the 农行链e贷 order goes to the bank's app to be paid there (bizCode 0; paymentKey is how to reach the app)
            if (code.equals("abchinaLoan")) return o("isQueryPay", 1, "payTypeForFrontKey", code, "orderNo", no, "payReqNo", reqNo, "bizCode", "0",
                    "paymentKey", abchinaApp(s));
            return o("isQueryPay", 1, "payTypeForFrontKey", code, "orderNo", no, "payReqNo", reqNo,
                    "paymentKey", "out_trade_no=" + no + "&pay_req_no=" + reqNo + "&total_amount=" + money(amount));
        });
        s.pages.put("static/abchina.html", "<html><head><meta charset=\"utf-8\"><title>中国农业银行</title></head><body><h1>中国农业银行</h1>"
                + "<p>请在中国农业银行App的消息中找到待支付订单完成支付</p></body></html>");
        // PayNongCheckData: whether the 农行链e贷 credit line may pay order orderNo; it can't while another unpaid order of
        // the merchant was sent to it (checkStatus 1, with that order's number and money)
        s.on("abchinaLoan/paymentChannel/check", r -> {
            for (JsonObject ord : st.ordersOf(r.merchantId())) {
                if (ord.get("status").getAsInt() == 10 && str(ord, "payChannel").equals("abchinaLoan") && !str(ord, "orderNo").equals(r.p("orderNo"))) {
                    return o("checkResult", false, "checkStatus", "1", "orderNo", str(ord, "orderNo"), "amount", money(Store.orderMoney(ord)),
                            "abchinaLoanAppDirectUrl", abchinaApp(s));
                }
            }
            return o("checkResult", true, "checkStatus", "0", "orderNo", r.p("orderNo"), "amount", "", "abchinaLoanAppDirectUrl", abchinaApp(s));
        });
        // PayDialogBean: back from a pay app, an unpaid order asks whether the payment went through (btnType 1 checks
        // it, 2 leaves it); a paid one asks nothing
        s.on("getPayDialog", r -> {
            JsonObject ord = order(st, r.merchantId(), "", r.p("orderNo"));
            if (ord.get("status").getAsInt() != 10) return o("title", "");
            return o("title", "请确认支付是否已完成", "styleTemplate", 1, "btnList", List.of(
                    o("btnText", "支付遇到问题", "btnType", 2, "color", "#9494A6"), o("btnText", "已完成支付", "btnType", 1, "color", "#00B377")));
        });
        installResult(s);
        installCheckout(s);
        installCouponGoods(s);
        installFreight(s);
        installCouponAddOn(s);
        installAddOnShops(s);
        installGifts(s);
        installGroupBuy(s);
        // EmptyBean: the merchant does without the material gift package giftId (status 4, refused), which checkout
        // then offers no more
        s.on("cancelBigGiftPackage", r -> {
            giftPackage(st, r.merchantId(), r.p("giftId")).addProperty("status", 4);
            return new JsonObject();
        });
    }

    /** Whether a material gift package (the seed's giftPackages) is the merchant's and open: status 1, within its time. */
    static boolean open(JsonObject g, String m) {
        long now = System.currentTimeMillis();
        return str(g, "merchantId").equals(m) && g.get("status").getAsInt() == 1 && g.get("startTime").getAsLong() <= now
                && now < g.get("endTime").getAsLong();
    }

    /** The merchant's open material gift package giftId. */
    static JsonObject giftPackage(Store st, String m, String giftId) {
        for (JsonElement e : st.seed.getAsJsonArray("giftPackages")) {
            if (str(e.getAsJsonObject(), "giftId").equals(giftId) && open(e.getAsJsonObject(), m)) return e.getAsJsonObject();
        }
        throw new Fail(REFUSED, "礼包不存在或已失效");
    }

    /** An order confirmed with the open gift package giftIds ticked gets it (status 2, received). */
    static void claimGiftPack(Store st, String m, String giftIds) {
        for (JsonElement e : st.seed.getAsJsonArray("giftPackages")) {
            if (str(e.getAsJsonObject(), "giftId").equals(giftIds) && open(e.getAsJsonObject(), m)) e.getAsJsonObject().addProperty("status", 2);
        }
    }

    /**
     * Adds to the self-run shop of the settle's companys (PaymentShopBean) a gift group (PaymentShoppingGroupBean type
     * 5, id its giftId) of the merchant's first open gift package once the shop's held lines reach its useAmount; the
     * group is ticked unless giftIds names another ("-1" for none).
     */
    static void giftPack(Store st, String m, String giftIds, List<JsonObject> companys) {
        for (JsonElement e : st.seed.getAsJsonArray("giftPackages")) {
            JsonObject g = e.getAsJsonObject();
            if (!open(g, m)) continue;
            for (JsonObject c : companys) {
                JsonObject shop = c.getAsJsonArray("shops").get(0).getAsJsonObject();
                if (c.get("isThirdCompany").getAsInt() != 0 || num(shop, "totalAmount") < num(g, "useAmount")) continue;
                List<JsonObject> sorted = new ArrayList<>();
                for (JsonElement x : g.getAsJsonArray("gifts")) {
                    JsonObject gift = x.getAsJsonObject();
                    sorted.add(o("itemType", 1, "item", o("name", str(gift, "showName"), "spec", str(gift, "productUnit"),
                            "amount", gift.get("skuCount").getAsInt(), "price", 0.0, "subtotal", 0.0, "gift", true)));
                }
                boolean ticked = giftIds.isEmpty() || giftIds.equals(str(g, "giftId"));
                shop.getAsJsonArray("groups").add(o("id", g.get("giftId").getAsInt(), "type", 5, "selectStatus", ticked ? 1 : 0,
                        "orgId", str(c, "orgId"), "sorted", sorted));
                return;
            }
        }
    }

    /** A coupon's add-on page by shop (AddOnItemShopActivity). */
    static void installAddOnShops(BackendServer s) {
        Store st = s.store;
        // ShopListBean: the shops of shopPropertyCode (self: self-run, pop: partners) selling the coupon's goods, each
        // with its best-selling three of them (RowsBean); a page of pageSize from pageNum, requestParam asks the next
        s.on("voucher/shopList", r -> {
            List<JsonObject> goods = goodsOf(st, template(st, r.p("voucherTemplateId")));
            goods.sort((a, b) -> b.get("saleNum").getAsInt() - a.get("saleNum").getAsInt());
            List<JsonObject> shops = new ArrayList<>();
            for (JsonObject shop : st.shops.values()) {
                boolean self = shop.get("isThirdCompany").getAsInt() == 0;
                if (r.p("shopPropertyCode").equals("self") != self) continue;
                List<JsonObject> rows = new ArrayList<>();
                int sold = 0;
                for (JsonObject p : goods) {
                    if (!str(p, "shopCode").equals(str(shop, "shopCode"))) continue;
                    sold += p.get("saleNum").getAsInt();
                    rows.add(st.row(p));
                }
                if (rows.isEmpty()) continue;
                JsonObject rule = st.seed.getAsJsonObject("freightRules").getAsJsonObject(str(shop, "shopCode"));
                shops.add(o("shopCode", str(shop, "shopCode"), "orgId", str(shop, "orgId"), "showName", str(shop, "shopName"),
                        "appLogo", "/img/shop_" + str(shop, "shopCode") + ".png", "shelves", rows.size(), "shelvesDesc", "可用商品xxx种",
                        "salesVolume", String.valueOf(sold), "salesVolumeDesc", "已售xxx件",
                        "freightTips", rule == null ? "" : "满¥" + money(num(rule, "freeShippingAmount")) + "包邮",
                        "newAppLink", "ybmpage://shopactivity?shopCode=" + str(shop, "shopCode"), "shopPatternCode", self ? "self" : "pop",
                        "activityInfo", List.of(), "shopPropTags", List.of(), "productInfo", rows));
            }
            List<JsonObject> rows = new ArrayList<>();
            JsonObject out = Routes.pageOf(st, r, List.of(), 10, rows);
            int size = out.get("pageSize").getAsInt(), pageNo = out.get("pageNo").getAsInt();
            out.add("shopListInfo", BackendServer.GSON.toJsonTree(Routes.page(shops, pageNo, size)));
            out.addProperty("totalCount", shops.size());
            out.addProperty("isEnd", pageNo * size >= shops.size());
            return out;
        });
    }

    /** The group-buy popup (its price, licence check and pre-settle) and the add-along page (SpellGroupRecommendSelectedGoodsActivity): its categories. */
    static void installGroupBuy(BackendServer s) {
        Store st = s.store;
        // SuiXinPinProductCategoriesData: the level-1 categories, whose goods search/v1/productList gives by displayCategoryId
        s.on("sku/listGroupBuyingProductCategories", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : st.seed.getAsJsonArray("categories")) {
                JsonObject c = e.getAsJsonObject();
                rows.add(o("id", str(c, "id"), "name", str(c, "name"), "type", "1", "exhibitionId", "", "icon", ""));
            }
            return o("rows", rows);
        });
        // CartDataBean: what amount of a product in its group-buy (actPt) or group purchase (actPgby) promotion promoId, or
        // with no promoId in the combination it is sold in, comes to at the promotion's price: at least its start amount,
        // at most the stock; the cart is not changed
        s.on("changeCartForPromotion", r -> {
            JsonObject p = Search.product(st, r.p("skuId")), combined = r.p("promoId").isEmpty() ? Search.combinedAct(st, p) : null;
            JsonObject act = combined != null ? combined : groupBuy(p, r.p("promoId"));
            int start = (int) num(act, "skuStartNum"), qty = Math.min(Math.max(r.i("amount", start), start), p.get("stock").getAsInt());
            double price = num(act, "assemblePrice");
            return o("qty", qty, "skuId", str(p, "id"), "price", money(price), "totalAmount", money(price * qty), "actPurchaseTip", "",
                    "message", qty < r.i("amount", start) ? "库存不足，已调整为最大可购数量" + qty : "", "tipsType", 0);
        });
        // SettleBean: a group-buy order of productNum of the product goes to the confirmation under a new tranNo; isShowDialog
        // 1 warns a merchant whose licence expired (5)
        s.on("order/v1/groupPurchasePreSettle", r -> {
            directLine(st, r);
            return o("tranNo", "G" + System.currentTimeMillis(), "isShowDialog", Search.licenseStatus(st, r.merchantId()) == 5 ? 1 : 0);
        });
        // GroupPurchaseInfo: what the combination's products of combinedList (the app's JSON of skuId, qty, selectStatus,
        // isMainProduct) come to (Search.combinedInfo)
        s.on("combinedInfoQuery", r -> Search.combinedInfo(st, JsonParser.parseString(r.p("combinedList")).getAsJsonArray()));
        // PaymentNewsBean: the confirmation of a group purchase bought at once (direct buy): productNum of skuId at the
        // promotion's price, laid out as order/v1/settle lays out the cart's lines; no coupon applies
        s.on("order/v1/directBuy/settle", r -> {
            Store.Line l = directLine(st, r);
            return Routes.settleBean(s, st, r, Map.of(str(st.products.get(l.skuId), "shopCode"), List.of(l)), List.of(l.skuId), Map.of());
        });
        // PaymentBean: the direct buy becomes an order waiting for payment (status 10); the cart is not touched
        s.on("order/v1/directBuy/orderConfirm", r -> {
            Store.Line l = directLine(st, r);
            JsonArray items = new JsonArray();
            items.add(o("skuId", l.skuId, "amount", l.amount, "price", l.price));
            return Routes.placeOrder(st, r, items, Map.of());
        });
        // SpellGroupPromoBean: the promotion tags of a group-buy product; none in this data
        s.on("promotion/csuDetail/promoInfoForAct", r -> o("csuId", str(Search.product(st, r.p("csuId")), "id"), "tagList", List.of()));
        // CheckProductBean: whether the merchant's licence has expired (licenseStatus 5) before buying the product
        s.on("license/checkProductLicenseExpired", r -> {
            Search.product(st, r.p("csuId"));
            boolean expired = Search.licenseStatus(st, r.merchantId()) == 5;
            return o("expired", expired, "tips", expired ? "您的资质已过期，请及时更新" : "", "buttonName", "去更新", "tipsDetail", "", "toUrl", "");
        });
    }

    /** The line a direct buy holds: productNum of skuId at its group-buy price, within the start amount and the stock. */
    static Store.Line directLine(Store st, BackendServer.Req r) {
        JsonObject p = Search.product(st, r.p("skuId")), act = groupBuy(p, "");
        int n = r.i("productNum", 0);
        if (n < num(act, "skuStartNum")) throw new Fail(REFUSED, str(act, "skuStartNum") + str(p, "productUnit") + "起拼");
        if (n > p.get("stock").getAsInt()) throw new Fail(REFUSED, "库存不足");
        Store.Line l = new Store.Line(p.get("id").getAsLong(), n, true);
        l.price = num(act, "assemblePrice");
        return l;
    }

    /** The group-buy (actPt) or group purchase (actPgby) promotion of a product, checked against promoId when one is given. */
    static JsonObject groupBuy(JsonObject p, String promoId) {
        JsonObject act = p.has("actPt") ? p.getAsJsonObject("actPt") : p.getAsJsonObject("actPgby");
        if (act == null || !promoId.isEmpty() && !str(act, "marketingId").equals(promoId)) throw new Fail(REFUSED, "该商品未参加拼团活动");
        return act;
    }

    /** The gift promotions (the seed's giftPromotions): their goods and what the cart comes to for them. */
    static void installGifts(BackendServer s) {
        Store st = s.store;
        // SearchGiftSelectResponseBean: product cards (cardType 1) of the promotion's goods that match the list filters,
        // its description, and the specs and makers of its goods to filter by
        s.on("promotion/promo/getMainProductList", r -> {
            JsonObject promo = giftPromotion(st, r.p("promoId"));
            List<JsonObject> all = new ArrayList<>(), specs = new ArrayList<>(), makers = new ArrayList<>();
            for (JsonObject p : Routes.search(st, r)) if (promo.getAsJsonArray("mainSkuIds").contains(p.get("id"))) all.add(p);
            for (JsonElement id : promo.getAsJsonArray("mainSkuIds")) {
                JsonObject p = st.products.get(id.getAsLong());
                if (specs.stream().noneMatch(x -> str(x, "key").equals(str(p, "spec")))) specs.add(o("key", str(p, "spec")));
                if (makers.stream().noneMatch(x -> str(x, "manufacturer").equals(str(p, "manufacturer")))) makers.add(o("manufacturer", str(p, "manufacturer")));
            }
            List<JsonObject> rows = new ArrayList<>();
            JsonObject out = Routes.pageOf(st, r, all, 10, rows);
            List<JsonObject> cards = new ArrayList<>();
            for (JsonObject row : rows) cards.add(o("cardType", 1, "productInfo", row));
            out.add("rows", BackendServer.GSON.toJsonTree(cards));
            out.addProperty("promoDesc", str(promo, "desc"));
            out.add("filterConditions", o("specList", specs, "manufacturerList", makers));
            return out;
        });
        // GiftSelectNormalResponse: the promotion's gifts (GiftSelectNormalBean), those the merchant chose ticked with
        // their amount, and whether the merchant gave the gift up
        s.on("promotion/promo/getGiftSkuPool", r -> {
            JsonObject promo = giftPromotion(st, r.p("promoId")), choice = giftChoice(st, r.merchantId(), r.p("promoId"));
            List<JsonObject> gifts = new ArrayList<>();
            for (JsonElement id : promo.getAsJsonArray("giftSkuIds")) {
                JsonObject p = st.products.get(id.getAsLong());
                JsonElement amount = choice.getAsJsonObject("gifts").get(id.getAsString());
                gifts.add(o("id", id.getAsString(), "imageUrl", str(p, "imageUrl"), "showName", str(p, "showName"), "spec", str(p, "spec"),
                        "nearEffect", str(p, "nearEffect"), "farEffect", str(p, "farEffect"), "actPrice", "0.01", "fob", num(p, "fob"),
                        "productUnit", str(p, "productUnit"), "selectNum", amount == null ? 1 : amount.getAsInt(),
                        "status", p.get("stock").getAsInt() > 0 ? 1 : 2, "orderGiveMinQty", 0, "orderGiveMaxQty", 0, "isSelected", amount != null));
            }
            return o("productList", gifts, "isGiveUpGift", choice.get("giveUp").getAsBoolean());
        });
        // choosing a gift (skuId, amount) of the promotion, up to totalSelectedNum pieces; cancelling it; changing its amount
        s.on("selectItemGiftPool changeGiftPool", r -> {
            JsonObject promo = giftPromotion(st, r.p("promoId")), gifts = giftChoice(st, r.merchantId(), r.p("promoId")).getAsJsonObject("gifts");
            if (!promo.getAsJsonArray("giftSkuIds").contains(new com.google.gson.JsonPrimitive(parseLong(r.p("skuId"))))) throw new Fail(REFUSED, "赠品不存在");
            int others = 0;
            for (Map.Entry<String, JsonElement> g : gifts.entrySet()) if (!g.getKey().equals(r.p("skuId"))) others += g.getValue().getAsInt();
            if (others + r.i("amount", 1) > promo.get("giftNum").getAsInt()) throw new Fail(REFUSED, "最多可选" + promo.get("giftNum").getAsInt() + "件赠品");
            gifts.addProperty(r.p("skuId"), r.i("amount", 1));
            giftChoice(st, r.merchantId(), r.p("promoId")).addProperty("giveUp", false);
            return null;
        });
        s.on("cancelItemGiftPool", r -> {
            giftChoice(st, r.merchantId(), r.p("promoId")).getAsJsonObject("gifts").remove(r.p("skuId"));
            return null;
        });
        // giving the gift up (which drops the chosen gifts) and taking it back
        s.on("addAutoGiveUpActFlag deleteAutoGiveUpActFlag", r -> {
            JsonObject choice = giftChoice(st, r.merchantId(), r.p("promoId"));
            choice.addProperty("giveUp", r.path.startsWith("add"));
            if (r.path.startsWith("add")) choice.add("gifts", new JsonObject());
            return null;
        });
        // GiftSubTotalResponseBean: what the cart's ticked lines of the promotion's goods come to, their count, and
        // what they lack for the gift
        s.on("promotion/promo/goGatherOrdersStatistics", r -> {
            JsonObject promo = giftPromotion(st, r.p("promoId"));
            double subtotal = 0;
            int count = 0;
            for (Store.Line l : st.cart(r.merchantId()).values()) {
                if (!l.selected || !promo.getAsJsonArray("mainSkuIds").contains(new com.google.gson.JsonPrimitive(l.skuId))) continue;
                subtotal += num(st.products.get(l.skuId), "fob") * l.amount;
                count += l.amount;
            }
            double lack = num(promo, "minAmount") - subtotal;
            return o("title", lack > 0 ? "再买¥" + money(lack) + "可获赠品" : "已满¥" + money(num(promo, "minAmount")) + "，下单即送赠品",
                    "subTotal", money(subtotal), "countTotal", String.valueOf(count));
        });
    }

    /** The gift choice of a merchant in a promotion (seed "giftChoices", made on first use): gifts (skuId to amount), giveUp. */
    static JsonObject giftChoice(Store st, String m, String promoId) {
        if (!st.seed.has("giftChoices")) st.seed.add("giftChoices", new JsonObject());
        JsonObject all = st.seed.getAsJsonObject("giftChoices");
        if (!all.has(m + ":" + promoId)) all.add(m + ":" + promoId, o("gifts", new JsonObject(), "giveUp", false));
        return all.getAsJsonObject(m + ":" + promoId);
    }

    /** What the cart's ticked lines of a gift promotion's goods come to. */
    static double giftReach(Store st, String m, JsonObject promo) {
        double sum = 0;
        for (Store.Line l : st.cart(m).values()) {
            if (l.selected && promo.getAsJsonArray("mainSkuIds").contains(new com.google.gson.JsonPrimitive(l.skuId))) {
                sum += num(st.products.get(l.skuId), "fob") * l.amount;
            }
        }
        return sum;
    }

    /** NeedToBePerfectedActBean of the promotions the ticked lines reach with no gift chosen or given up. */
    static List<JsonObject> giftsToChoose(Store st, String m) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonArray("giftPromotions")) {
            JsonObject promo = e.getAsJsonObject(), choice = giftChoice(st, m, str(promo, "promoId"));
            if (giftReach(st, m, promo) < num(promo, "minAmount") || choice.get("giveUp").getAsBoolean()
                    || choice.getAsJsonObject("gifts").size() > 0) continue;
            list.add(o("promoId", str(promo, "promoId"), "labTitle", str(promo, "desc"), "giftPoolActTotalSelectedNum", promo.get("giftNum").getAsInt()));
        }
        return list;
    }

    /**
     * The gift pool of a shop's cart group (CartShoppingGroupFrontBean) once its ticked lines reach the shop's gift
     * promotion: the promotion, how many gifts may be and are chosen, and whether the merchant gave the gift up.
     */
    static void giftPool(Store st, String m, String shopCode, JsonObject group) {
        for (JsonElement e : st.seed.getAsJsonArray("giftPromotions")) {
            JsonObject promo = e.getAsJsonObject(), choice = giftChoice(st, m, str(promo, "promoId"));
            if (!str(promo, "shopCode").equals(shopCode) || giftReach(st, m, promo) < num(promo, "minAmount")) continue;
            int chosen = 0, total = promo.get("giftNum").getAsInt();
            for (Map.Entry<String, JsonElement> g : choice.getAsJsonObject("gifts").entrySet()) chosen += g.getValue().getAsInt();
            group.addProperty("promoId", str(promo, "promoId"));
            group.addProperty("canGoToGiftPool", true);
            group.addProperty("giftPoolActTotalSelectedNum", total);
            group.addProperty("giftPoolActHasSelectedNum", chosen);
            group.addProperty("giftPoolActCanSelectedNum", total - chosen);
            group.addProperty("isGiveUpGift", choice.get("giveUp").getAsBoolean());
        }
    }

    static JsonObject giftPromotion(Store st, String promoId) {
        for (JsonElement e : st.seed.getAsJsonArray("giftPromotions")) {
            if (str(e.getAsJsonObject(), "promoId").equals(promoId)) return e.getAsJsonObject();
        }
        throw new Fail(REFUSED, "活动已结束");
    }

    /** The coupon paths of the confirmation screen. */
    static void installCheckout(BackendServer s) {
        Store st = s.store;
        // AvailableVoucherBeanV2: the merchant's valid coupons for the held lines (productIdAndSingleTotalAmount, their
        // skuIds), those the lines reach (isUse 0) or not (isUse 1, with the reason); the ones in selectVoucherIds are
        // ticked, or with needOptimal 1 the largest one of each shop
        s.on("voucher/v2/findVoucherInfo", r -> {
            String m = r.merchantId();
            List<Long> skus = new ArrayList<>();
            for (String id : r.p("productIdAndSingleTotalAmount").split(",")) if (!id.trim().isEmpty()) skus.add(parseLong(id.split(":")[0]));
            Map<Integer, Double> picked = r.p("needOptimal").equals("1") ? optimal(st, m, skus) : vouchersUsed(st, m, skus, r.p("selectVoucherIds"));
            boolean usable = !r.p("isUse").equals("1");
            List<JsonObject> list = new ArrayList<>();
            Routes.liveCoupons(st, m).keySet().forEach(id -> {
                JsonObject t = st.couponTemplates.get(id);
                double lack = num(t, "minMoneyToEnable") - reach(st, m, skus, t);
                if (lack <= 0 != usable) return;
                JsonObject v = voucher(st, t, 2, st.received.get(m).get(id));
                v.addProperty("canSelected", usable);
                v.addProperty("isSelected", picked.containsKey(id));
                v.addProperty("shopPatternCode", "");
                if (!usable) v.addProperty("canNotUseReason", reach(st, m, skus, t) == 0 ? "所结算商品中没有可用该券的商品" : "还差¥" + money(lack) + "可用");
                list.add(v);
            });
            double off = picked.values().stream().mapToDouble(Double::doubleValue).sum();
            return o("voucherList", list, "totalDiscount", money(off), "voucherText", "同一店铺仅可使用一张店铺券");
        });
    }

    /** Freight: its rules, the cart's free-shipping add-on page and its subtotal. */
    static void installFreight(BackendServer s) {
        Store st = s.store;
        // FlowDataAnalysisSId: a tracking id for the list that asks
        s.on("sku/getSid", r -> o("sid", r.merchantId() + "-" + System.currentTimeMillis()));
        // FreightTipBean: the freight rule of a shop (shopCode), or of every shop, as the seed's freightRules set it
        s.on("freight/query", r -> {
            List<JsonObject> tips = new ArrayList<>();
            for (Map.Entry<String, JsonElement> e : st.seed.getAsJsonObject("freightRules").entrySet()) {
                if (!r.p("shopCode").isEmpty() && !r.p("shopCode").equals(e.getKey())) continue;
                JsonObject rule = e.getValue().getAsJsonObject();
                tips.add(o("title", str(st.shops.get(e.getKey()), "shopName"), "freightTips", List.of(
                        "订单满¥" + money(num(rule, "freeShippingAmount")) + "包邮",
                        "不满¥" + money(num(rule, "freeShippingAmount")) + "收取运费¥" + money(num(rule, "freight")))));
            }
            return o("isShow", 1, "status", 1, "freightTemplateTipsList", tips);
        });
        // FreightAddOnItemListBean of RowsBean: the self-run shop's goods in stock to add for free shipping, best sellers
        // first, within minPrice and maxPrice (-1 for no bound); pageNum from 1
        s.on("freight/queryFreightProductForFreeShipping", r -> {
            double min = r.p("minPrice").isEmpty() ? -1 : Double.parseDouble(r.p("minPrice"));
            double max = r.p("maxPrice").isEmpty() ? -1 : Double.parseDouble(r.p("maxPrice"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : st.products.values()) {
                double fob = num(p, "fob");
                if (st.shopOf(p).get("isThirdCompany").getAsInt() != 0 || p.get("stock").getAsInt() <= 0) continue;
                if (min >= 0 && fob < min || max >= 0 && fob >= max) continue;
                list.add(p);
            }
            list.sort((a, b) -> b.get("saleNum").getAsInt() - a.get("saleNum").getAsInt());
            int size = Math.max(1, r.i("pageSize", 10)), pageNo = Math.max(1, r.i("pageNum", 1));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : Routes.page(list, pageNo, size)) rows.add(st.row(p));
            return o("currentPage", pageNo, "limit", size, "offset", pageNo, "pageCount", (list.size() + size - 1) / size,
                    "total", list.size(), "rows", rows);
        });
        // FreightAddOnItemSubtotal: what the cart's ticked self-run lines come to and what they lack for free shipping
        s.on("freight/cart/queryFreightProductForFreeShippingSubtotal freight/settle/queryFreightProductForFreeShippingSubtotal", r -> {
            String self = "";
            for (JsonObject shop : st.shops.values()) if (shop.get("isThirdCompany").getAsInt() == 0) self = str(shop, "shopCode");
            double subtotal = ticked(st, r.merchantId(), self, 0);
            String tips = freightTips(st, self, subtotal);
            double lack = Math.max(0, num(st.seed.getAsJsonObject("freightRules").getAsJsonObject(self), "freeShippingAmount") - subtotal);
            return o("subtotal", subtotal, "freeFreightDiffAmount", Math.round(lack * 100) / 100.0, "isFreightFree", lack == 0 ? 1 : 0,
                    "freightTipsShowStatus", 1, "freightTips", tips);
        });
        // CartQueryFreightBean: the product detail's free-shipping tip for the ticked cart lines of the sku's shop
        s.on("cart/queryFreightInfo", r -> {
            String shop = str(Search.product(st, r.p("skuId")), "shopCode");
            return o("freightTips", freightTips(st, shop, ticked(st, r.merchantId(), shop, 0)));
        });
        // ListItemAddCardBean: what quantity of the sku comes to at its price (capped by stock), and the free-shipping tip
        // and freight of its shop's ticked cart lines with it in place of the sku's own line; the cart is not changed
        s.on("addCartTrial", r -> {
            JsonObject p = Search.product(st, r.p("skuId"));
            int asked = r.i("quantity", 0), qty = Math.max(0, Math.min(asked, p.get("stock").getAsInt()));
            double total = Math.round(num(p, "fob") * qty * 100) / 100.0, subtotal = ticked(st, r.merchantId(), str(p, "shopCode"), p.get("id").getAsLong()) + total;
            JsonObject rule = st.seed.getAsJsonObject("freightRules").getAsJsonObject(str(p, "shopCode"));
            double freight = rule == null || subtotal >= num(rule, "freeShippingAmount") ? 0 : num(rule, "freight");
            return o("totalAmount", money(total), "freightTips", freightTips(st, str(p, "shopCode"), subtotal), "freightAmount", money(freight),
                    "message", qty < asked ? "库存不足，已调整为最大可购数量" + qty : null, "smallFreightTips", "");
        });
        // FreightOverWeightListBean: the cart's lines of overweight goods (the seed's freightBlacklist), which free
        // shipping leaves out
        s.on("freight/queryFreightBlacklist", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (Store.Line l : st.cart(r.merchantId()).values()) {
                JsonObject p = st.products.get(l.skuId);
                boolean heavy = false;
                for (JsonElement e : st.seed.getAsJsonArray("freightBlacklist")) heavy |= e.getAsLong() == l.skuId;
                if (!heavy) continue;
                list.add(o("skuId", String.valueOf(l.skuId), "name", str(p, "showName"), "price", money(num(p, "fob")),
                        "spec", str(p, "spec"), "amount", String.valueOf(l.amount), "imageUrl", str(p, "imageUrl"),
                        "subtotal", money(num(p, "fob") * l.amount)));
            }
            return o("title", "超重商品", "totalCount", String.valueOf(list.size()), "specialProducts", list);
        });
    }

    /** What the ticked cart lines of a shop come to, but for the line of the sku left out. */
    static double ticked(Store st, String m, String shopCode, long leftOut) {
        double sum = 0;
        for (Store.Line l : st.cart(m).values()) {
            JsonObject p = st.products.get(l.skuId);
            if (l.selected && l.skuId != leftOut && str(p, "shopCode").equals(shopCode)) sum += num(p, "fob") * l.amount;
        }
        return Math.round(sum * 100) / 100.0;
    }

    /** The free-shipping tip of a shop's ticked lines that come to subtotal, "" for a shop with no rule. */
    static String freightTips(Store st, String shopCode, double subtotal) {
        JsonObject rule = st.seed.getAsJsonObject("freightRules").getAsJsonObject(shopCode);
        if (rule == null) return "";
        double lack = num(rule, "freeShippingAmount") - subtotal;
        return lack <= 0 ? "已满¥" + money(num(rule, "freeShippingAmount")) + "，免运费"
                : "还差¥" + money(lack) + "包邮，不满收取运费¥" + money(num(rule, "freight"));
    }

    /** The pages of a coupon's goods. */
    static void installCouponGoods(BackendServer s) {
        Store st = s.store;
        // List of CouponGoodsBean: "all" and the level-1 categories of the coupon's goods
        s.on("voucher/searchSkuCategoryForVoucher voucher/crossStoreSkuCategory", r -> {
            JsonObject t = template(st, r.p("voucherTemplateId"));
            List<JsonObject> tabs = new ArrayList<>(List.of(o("id", "", "name", "全部")));
            for (JsonElement e : st.seed.getAsJsonArray("categories")) {
                JsonObject c = e.getAsJsonObject();
                boolean any = false;
                for (JsonObject p : goodsOf(st, t)) any |= st.inCategory(p, c.get("id").getAsInt());
                if (any) tabs.add(o("id", str(c, "id"), "name", str(c, "name")));
            }
            return tabs;
        });
        // SearchResultBean: the coupon's goods (its shop's, or all for a platform coupon) of a category, matching keywords
        s.on("voucher/searchSkuInfoForVoucher voucher/searchSkuInfoForVoucher/v2", r -> {
            String m = r.merchantId();
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject p : goodsOf(st, template(st, r.p("voucherTemplateId")))) {
                if (!r.p("categoryId").isEmpty() && !st.inCategory(p, (int) parseLong(r.p("categoryId")))) continue;
                if (!(str(p, "showName") + str(p, "manufacturer")).contains(r.p("keywords").trim())) continue;
                all.add(p);
            }
            List<JsonObject> rows = new ArrayList<>();
            JsonObject out = Routes.pageOf(st, r, all, 10, rows);
            out.add("rows", BackendServer.GSON.toJsonTree(rows));
            out.addProperty("licenseStatus", st.merchants.get(m).get("licenseStatus").getAsInt());
            return out;
        });
        // List of CouponInfoBean: the coupons of templateIds as the merchant holds them (or would on receiving now)
        s.on("voucher/getMyVoucherListByTemplateInfo", r -> {
            String m = r.merchantId();
            Map<Integer, Long> live = Routes.liveCoupons(st, m);
            List<JsonObject> list = new ArrayList<>();
            for (String id : r.p("templateIds").split(",")) {
                if (id.trim().isEmpty()) continue;
                JsonObject t = template(st, id);
                int tid = t.get("templateId").getAsInt();
                JsonObject v = voucher(st, t, live.containsKey(tid) ? 2 : 1, live.containsKey(tid) ? st.received.get(m).get(tid) : null);
                v.addProperty("templateId", String.valueOf(tid));
                v.addProperty("voucherInstructions", str(t, "voucherThresholdDesc") + "，" + str(t, "voucherDesc"));
                v.addProperty("discount", 0);
                v.addProperty("minMoneyToEnable", (int) num(t, "minMoneyToEnable"));
                list.add(v);
            }
            return list;
        });
        // VoucherShopListTabBean: the shops whose goods the coupons of templateIds (or voucherTemplateId) apply to (all
        // shops for a platform coupon), to search in, and whether they hold self-run or partner shops
        s.on("voucher/shopListTab", r -> {
            List<String> shops = new ArrayList<>();
            boolean self = false, pop = false;
            for (String id : (r.p("templateIds") + "," + r.p("voucherTemplateId")).split(",")) {
                if (id.trim().isEmpty()) continue;
                for (JsonObject p : goodsOf(st, template(st, id))) {
                    if (!shops.contains(str(p, "shopCode"))) shops.add(str(p, "shopCode"));
                    self |= st.shopOf(p).get("isThirdCompany").getAsInt() == 0;
                    pop |= st.shopOf(p).get("isThirdCompany").getAsInt() != 0;
                }
            }
            return o("shopCodeList", shops, "searchRemindText", "搜索券内商品", "haveSelfShop", self, "havePopShop", pop);
        });
        // CartActivityVoucher: what the cart's ticked lines of shopCode that the activity actId (a coupon's template)
        // covers come to, and what they lack to reach it
        s.on("bill/collect voucher/activityVoucherAmount", r -> {
            String m = r.merchantId();
            JsonObject t = template(st, r.p("actId"));
            List<Long> ticked = new ArrayList<>();
            for (Store.Line l : st.cart(m).values()) {
                if (l.selected && str(st.products.get(l.skuId), "shopCode").equals(r.p("shopCode"))) ticked.add(l.skuId);
            }
            double amount = reach(st, m, ticked, t), lack = num(t, "minMoneyToEnable") - amount;
            return o("totalAmount", money(amount), "message", lack > 0 ? "还差¥" + money(lack) + "可用" : "已满足使用条件");
        });
        // CartVoucher: what the cart's ticked lines the coupon covers come to (selectSkuAmount) and what they lack
        // to reach it (noEnoughMoney)
        s.on("cart/selectCartVoucher", r -> {
            String m = r.merchantId();
            JsonObject t = template(st, r.p("voucherTemplateId"));
            List<Long> ticked = new ArrayList<>();
            for (Store.Line l : st.cart(m).values()) if (l.selected) ticked.add(l.skuId);
            double amount = reach(st, m, ticked, t);
            JsonObject v = voucher(st, t, Routes.liveCoupons(st, m).containsKey(t.get("templateId").getAsInt()) ? 2 : 1, null);
            v.addProperty("selectSkuAmount", amount);
            v.addProperty("noEnoughMoney", Math.max(0, Math.round((num(t, "minMoneyToEnable") - amount) * 100) / 100.0));
            return o("voucherList", List.of(v));
        });
    }

    /** A coupon's add-on page: its goods, their price bands and their shops. */
    static void installCouponAddOn(BackendServer s) {
        Store st = s.store;
        // SearchResultOPBean: product cards of the coupon's goods that match queryWord, shopCodes and the price band,
        // best sellers first, a page of pageSize from pageNum
        s.on("voucher/supplementOrderProducts", r -> {
            List<JsonObject> goods = goodsOf(st, template(st, r.p("voucherTemplateId"))), all = new ArrayList<>();
            for (JsonObject p : Routes.search(st, r)) if (goods.contains(p)) all.add(p);
            List<JsonObject> rows = new ArrayList<>();
            JsonObject out = Routes.pageOf(st, r, all, 20, rows);
            List<JsonObject> cards = new ArrayList<>();
            for (JsonObject row : rows) cards.add(o("cardType", 1, "productInfo", row));
            out.add("rows", BackendServer.GSON.toJsonTree(cards));
            out.addProperty("count", all.size());
            out.addProperty("keyWord", r.p("queryWord"));
            return out;
        });
        // List of CouponRelatedGoodsPriceBean: "all", then the price bands that hold some of the coupon's goods
        s.on("voucher/supplementOrderPriceRange", r -> {
            List<JsonObject> goods = goodsOf(st, template(st, r.p("voucherTemplateId")));
            List<JsonObject> bands = new ArrayList<>(List.of(o("minPrice", "", "maxPrice", "", "text", "全部", "priceRangeStatus", "0")));
            double[][] edges = {{0, 10}, {10, 30}, {30, -1}};
            for (double[] e : edges) {
                boolean any = false;
                for (JsonObject p : goods) any |= num(p, "fob") >= e[0] && (e[1] < 0 || num(p, "fob") < e[1]);
                String min = money(e[0]), max = e[1] < 0 ? "" : money(e[1]);
                if (any) bands.add(o("minPrice", min, "maxPrice", max, "text", e[1] < 0 ? (int) e[0] + "元以上" : (int) e[0] + "-" + (int) e[1] + "元",
                        "priceRangeStatus", String.valueOf(bands.size())));
            }
            return bands;
        });
        // List of SearchFilterBean: the shops that sell the coupon's goods
        s.on("voucher/supplementOrderShopInfo", r -> {
            List<JsonObject> shops = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (JsonObject p : goodsOf(st, template(st, r.p("voucherTemplateId")))) {
                if (seen.contains(str(p, "shopCode"))) continue;
                seen.add(str(p, "shopCode"));
                shops.add(o("id", str(p, "shopCode"), "realName", str(st.shopOf(p), "shopName"), "nickname", str(st.shopOf(p), "shopName"),
                        "isAvailable", true));
            }
            return shops;
        });
    }

    static JsonObject template(Store st, String id) {
        JsonObject t = id.trim().isEmpty() ? null : st.couponTemplates.get((int) parseLong(id));
        if (t == null) throw new Fail(REFUSED, "优惠券不存在");
        return t;
    }

    /** The goods a coupon applies to: its shop's, or all for a platform coupon. */
    static List<JsonObject> goodsOf(Store st, JsonObject t) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : st.products.values()) {
            if (str(t, "shopCode").isEmpty() || str(t, "shopCode").equals(str(p, "shopCode"))) out.add(p);
        }
        return out;
    }

    /** What the held lines (skus, still in the cart) of the coupon's shop, or all for a platform coupon, come to. */
    static double reach(Store st, String m, List<Long> skus, JsonObject t) {
        double sum = 0;
        for (long sku : skus) {
            Store.Line l = st.cart(m).get(sku);
            JsonObject p = st.products.get(sku);
            if (l != null && (str(t, "shopCode").isEmpty() || str(t, "shopCode").equals(str(p, "shopCode")))) sum += num(p, "fob") * l.amount;
        }
        return Math.round(sum * 100) / 100.0;
    }

    /**
     * The coupons of voucherIds (the app's JSON of coupon id to "shopCode:pattern", or ids with commas) that the
     * merchant holds valid and the held lines reach, with what each takes off.
     */
    static Map<Integer, Double> vouchersUsed(Store st, String m, List<Long> skus, String voucherIds) {
        List<String> ids = new ArrayList<>();
        String text = voucherIds.trim();
        if (text.startsWith("{")) ids.addAll(JsonParser.parseString(text).getAsJsonObject().keySet());
        else for (String id : text.split(",")) if (!id.trim().isEmpty()) ids.add(id.trim());
        Map<Integer, Long> live = Routes.liveCoupons(st, m);
        Map<Integer, Double> used = new LinkedHashMap<>();
        for (String id : ids) {
            int tid = (int) parseLong(id);
            JsonObject t = st.couponTemplates.get(tid);
            double reach = t == null ? 0 : reach(st, m, skus, t);
            if (live.containsKey(tid) && reach > 0 && reach >= num(t, "minMoneyToEnable")) used.put(tid, Math.min(num(t, "moneyInVoucher"), reach));
        }
        return used;
    }

    /** The largest coupon the held lines reach of each shop (and of the platform). */
    static Map<Integer, Double> optimal(Store st, String m, List<Long> skus) {
        Map<String, Integer> best = new LinkedHashMap<>();
        for (int id : Routes.liveCoupons(st, m).keySet()) {
            JsonObject t = st.couponTemplates.get(id);
            double reach = reach(st, m, skus, t);
            if (reach == 0 || reach < num(t, "minMoneyToEnable")) continue;
            Integer old = best.get(str(t, "shopCode"));
            if (old == null || num(st.couponTemplates.get(old), "moneyInVoucher") < num(t, "moneyInVoucher")) best.put(str(t, "shopCode"), id);
        }
        return vouchersUsed(st, m, skus, best.values().stream().map(String::valueOf).reduce((a, b) -> a + "," + b).orElse(""));
    }

    /** The app's voucherIds JSON of the coupons used: id to "shopCode:". */
    static String voucherIds(Store st, Map<Integer, Double> used) {
        if (used.isEmpty()) return "";
        JsonObject ids = new JsonObject();
        used.keySet().forEach(id -> ids.addProperty(String.valueOf(id), str(st.couponTemplates.get(id), "shopCode") + ":"));
        return ids.toString();
    }

    /** The paths of the pay result page. */
    static void installResult(BackendServer s) {
        Store st = s.store;
        // No data: no rebate coupon is handed out on ordering here
        s.on("marketing/rebateVoucher/autoReceiveMarketingRebateVoucherTemplateListV2", r -> null);
        // PaymentConsumeRebateDetailBean: no consumption-rebate activity runs here; the result's button goes home (type 1)
        s.on("order/v1/queryConsumeRebateDetailAfterSettle", r -> o("levelScene", "", "actResultList", List.of(),
                "buttonType", 1, "buttonMsg", "返回首页"));
        // RebateVoucherBean: the coupons (CouponInfoBean, rightsType 1) of the order's shops and the platform's,
        // activityState 2 to receive, 3 received and valid
        s.on("marketing/rebateVoucher/getMarketingRebateVoucherTemplateListV2", r -> {
            String m = r.merchantId();
            JsonObject ord = order(st, m, "", r.p("orderNo"));
            List<String> shops = new ArrayList<>(List.of(""));
            for (JsonElement e : ord.getAsJsonArray("items")) {
                String shop = str(st.products.get(e.getAsJsonObject().get("skuId").getAsLong()), "shopCode");
                if (!shops.contains(shop)) shops.add(shop);
            }
            Map<Integer, Long> live = Routes.liveCoupons(st, m);
            List<JsonObject> list = new ArrayList<>();
            for (String shop : shops) {
                for (JsonObject t : templatesOf(st, shop)) {
                    if (t.get("restock").getAsBoolean()) continue;
                    int id = t.get("templateId").getAsInt();
                    JsonObject v = voucher(st, t, live.containsKey(id) ? 2 : 1, live.containsKey(id) ? st.received.get(m).get(id) : null);
                    list.add(o("rightsType", 1, "templateId", String.valueOf(id), "templateName", str(v, "shopName"),
                            "voucherType", v.get("voucherType"), "voucherTypeDesc", str(t, "voucherTag"), "voucherTitle", str(t, "voucherDesc"),
                            "voucherState", 0, "moneyInVoucher", num(t, "moneyInVoucher"), "minMoneyToEnableDesc", str(t, "voucherThresholdDesc"),
                            "validDateToString", str(v, "validDateToString"), "expireDateToString", str(v, "expireDateToString"),
                            "activityState", live.containsKey(id) ? 3 : 2, "appUrl", ""));
                }
            }
            // the red packets (rightsType 2) a paid order offers, 2 to open, 3 opened (with what it held)
            int status = ord.get("status").getAsInt();
            for (JsonElement e : status == 10 || status == 4 ? new JsonArray() : st.seed.getAsJsonArray("rebateRedPackets")) {
                JsonObject t = e.getAsJsonObject(), opened = openedPacket(st, m, ord, t);
                list.add(o("rightsType", 2, "templateId", str(t, "templateId"), "marketingId", str(t, "marketingId"),
                        "templateName", str(t, "templateName"), "validDayStr", "领取后" + t.get("validDays").getAsInt() + "天内有效",
                        "activityState", opened == null ? 2 : 3, "redPacketOriginMoney", str(opened, "originMoney")));
            }
            return o("list", list);
        });
        // OpenRedEnvelopData: the merchant opens a red packet (redPacketTemplateId) its paid order (orderNo) offers; the packet
        // and its record go into its wallet; isFinished 0: the activity still had packets
        s.on("marketing/rebateVoucher/afterPaid/openRedPacket", r -> {
            String m = r.merchantId();
            JsonObject ord = order(st, m, "", r.p("orderNo")), t = null;
            for (JsonElement e : st.seed.getAsJsonArray("rebateRedPackets")) {
                if (str(e.getAsJsonObject(), "templateId").equals(r.p("redPacketTemplateId"))) t = e.getAsJsonObject();
            }
            int status = ord.get("status").getAsInt();
            if (t == null || status == 10 || status == 4) throw new Fail(REFUSED, "红包活动不存在");
            if (openedPacket(st, m, ord, t) != null) throw new Fail(REFUSED, "您已领取过该红包");
            JsonObject w = Wallet.wallet(st, m);
            long now = System.currentTimeMillis();
            double money = num(t, "originMoney");
            w.getAsJsonArray("redPackets").add(o("id", 23200 + w.getAsJsonArray("redPackets").size() + 1, "createTime", now,
                    "templateName", str(t, "templateName"), "originMoney", str(t, "originMoney"), "canUseMoney", money, "usedMoney", 0.0,
                    "validDate", now, "expireDate", now + t.get("validDays").getAsInt() * 86_400_000L, "orderNo", str(ord, "orderNo"),
                    "templateId", str(t, "templateId")));
            w.getAsJsonArray("redPacketRecords").add(o("id", 23200 + w.getAsJsonArray("redPacketRecords").size() + 1, "createTime", now,
                    "changeAmount", money, "typeText", "领取红包", "instanceRemark", str(t, "templateName")));
            return o("result", o("isFinished", 0, "redPacket", o("id", str(t, "templateId"), "originMoney", str(t, "originMoney"))));
        });
        // List of String: a transfer voucher (field file) kept on this server, by its URL
        s.on("upload/file", r -> List.of(s.keep(r, "file")));
        // no data: the transfer vouchers (evidenceImages, comma-joined URLs) of an order waiting for an offline transfer
        // replace those it kept; it stays unpaid until the seller confirms the money arrived
        s.on("order/pay/evidence/submit", r -> {
            JsonObject ord = unpaidOrder(st, r.merchantId(), r.p("orderId"), "");
            if (ord.get("payType").getAsInt() != 3) throw new Fail(REFUSED, "该订单不是线下转账订单");
            JsonArray images = new JsonArray();
            for (String url : r.p("evidenceImages").split(",")) if (!url.isBlank()) images.add(url);
            ord.add("evidence", images);
            return null;
        });
        // SearchResultOPBean ("you may like" under the result): best sellers the merchant has not ordered, as product cards
        s.on("recommend/v3/pay/listProducts", r -> {
            // bought: the lines of the merchant's paid orders (not those waiting for payment or cancelled)
            List<JsonObject> bought = new ArrayList<>(), list = new ArrayList<>();
            for (JsonObject ord : st.ordersOf(r.merchantId())) {
                int status = ord.get("status").getAsInt();
                if (status != 10 && status != 4) for (JsonElement e : ord.getAsJsonArray("items")) bought.add(st.products.get(e.getAsJsonObject().get("skuId").getAsLong()));
            }
            for (JsonObject p : st.products.values()) if (!bought.contains(p)) list.add(p);
            list.sort((a, b) -> b.get("saleNum").getAsInt() - a.get("saleNum").getAsInt());
            List<JsonObject> rows = new ArrayList<>();
            JsonObject out = Routes.pageOf(st, r, list, 20, rows);
            List<JsonObject> cards = new ArrayList<>();
            for (JsonObject row : rows) cards.add(o("cardType", 1, "productInfo", row));
            out.add("rows", BackendServer.GSON.toJsonTree(cards));
            out.addProperty("scmId", "");
            return out;
        });
        // List of PayForAnotherBean: the ways to hand an unpaid order to another payer (a picture, a link or a copied
        // link), each with the order's pay page on this server
        s.pages.put("static/payfor.html", "<html><head><meta charset=\"utf-8\"><title>代付</title></head><body><h1>好友代付</h1>"
                + "<p>请在药店的App中打开订单完成支付</p></body></html>");
        s.on("payment/getShareUrlList", r -> {
            JsonObject ord = unpaidOrder(st, r.merchantId(), "", r.p("orderNo"));
            String url = s.url("/static/payfor.html") + "?orderNo=" + str(ord, "orderNo");
            String shop = str(st.merchants.get(r.merchantId()), "shopName");
            List<JsonObject> list = new ArrayList<>();
            String[] titles = {"微信好友", "分享链接", "复制链接"};
            for (int i = 0; i < titles.length; i++) {
                list.add(o("channelType", i + 1, "showState", 1, "title", titles[i], "imageUrl", s.url("/img/share_channel_" + (i + 1) + ".png"),
                        "desc", shop + "请您代付订单" + str(ord, "orderNo"),
                        "shareUrl", url, "shopName", shop, "payAmountDesc", "¥" + money(Store.orderMoney(ord)),
                        "createTimeDesc", "下单时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ord.get("createTime").getAsLong()))));
            }
            return list;
        });
        // ImPackUrlBean: the customer-service chat, a page on this server (no chat service runs here)
        s.pages.put("static/im.html", "<html><head><meta charset=\"utf-8\"><title>在线客服</title></head><body><h1>在线客服</h1>"
                + "<p>客服暂不在线，请稍后再试</p></body></html>");
        s.on("messageCenter/getIMPackUrl", r -> o("IM_PACK_URL", s.url("/static/im.html")));
    }

    /** PayResultBean fields of an order added to out: isFinish 3 once paid, 1 while waiting for payment. */
    static JsonObject payResult(Store st, JsonObject ord, JsonObject out) {
        int status = ord.get("status").getAsInt();
        boolean paid = status != 10 && status != 4;
        JsonObject shop = st.shopOf(st.products.get(ord.getAsJsonArray("items").get(0).getAsJsonObject().get("skuId").getAsLong()));
        out.addProperty("isFinish", paid ? 3 : 1);
        out.addProperty("orderNo", str(ord, "orderNo"));
        out.addProperty("stateName", paid ? "支付成功" : status == 4 ? "订单已取消" : "待支付");
        out.addProperty("title", paid ? "支付成功" : "订单提交成功");
        out.addProperty("tips", paid ? "" : "请尽快完成支付，超时订单将自动取消");
        out.addProperty("payTypeName", Orders.payTypeName(ord));
        if (ord.get("payType").getAsInt() == 3 && !paid) out.add("transferInfo", Orders.transferAccount(st, ord));
        out.addProperty("orgId", str(shop, "orgId"));
        out.addProperty("companyName", str(shop, "companyName"));
        out.add("payCode", o("tn", paid ? 1 : 0, "orderNo", str(ord, "orderNo"), "orderAmount", money(Store.orderMoney(ord)),
                "actionRigth", "ybmpage://orderdetail/" + (st.orders.indexOf(ord) + 1)));
        return out;
    }

    /** The red packet of the template that the merchant opened from the order, or null. */
    static JsonObject openedPacket(Store st, String m, JsonObject ord, JsonObject template) {
        for (JsonElement e : Wallet.wallet(st, m).getAsJsonArray("redPackets")) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "orderNo").equals(str(ord, "orderNo")) && str(p, "templateId").equals(str(template, "templateId"))) return p;
        }
        return null;
    }

    /** The merchant's order by id (its place in the store from 1) or number. */
    static JsonObject order(Store st, String m, String id, String no) {
        for (JsonObject ord : st.ordersOf(m)) {
            if (str(ord, "orderNo").equals(no) || String.valueOf(st.orders.indexOf(ord) + 1).equals(id)) return ord;
        }
        throw new Fail(REFUSED, "订单不存在");
    }

    /**
     * List of PayConfig: the seed's pay channels, the one of paycode ticked, else the first; the bank card channel holds
     * the merchant's bound cards, the one of cardId ticked, else the first (the cashier's and the checkout's list).
     */
    static List<JsonObject> channels(BackendServer s, Store st, String m, String paycode, String cardId) {
        List<JsonObject> channels = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonArray("payChannels")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            boolean picked = paycode.isEmpty() ? channels.isEmpty() : str(c, "paycode").equals(paycode);
            c.addProperty("logo", s.url(str(c, "logo")));
            c.addProperty("state", 1);
            c.addProperty("isSelected", picked ? 1 : 0);
            if (str(c, "paycode").equals("jdCardPay")) c.add("cardList", BackendServer.GSON.toJsonTree(Wallet.payCards(s, st, m, cardId)));
            channels.add(c);
        }
        return channels;
    }

    /** ReqUrlJsonBean as JSON: the bank's app is not installed here, so its page on this server (installed with the cashier) stands for it. */
    static String abchinaApp(BackendServer s) {
        return BackendServer.GSON.toJson(o("androidScheme", "", "abchinaDirectUrl", s.url("/static/abchina.html")));
    }

    static JsonObject unpaidOrder(Store st, String m, String id, String no) {
        JsonObject ord = order(st, m, id, no);
        if (ord.get("status").getAsInt() != 10) throw new Fail(REFUSED, "订单状态已变更，无需支付");
        return ord;
    }

    /** The app's pay data: Base64 of AES/ECB/PKCS5 under the first 16 bytes of SHA-256 of its key text. */
    static String decrypt(String data) {
        try {
            byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest("YOUR_SECOND_KEY".getBytes(StandardCharsets.UTF_8)), 16);
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return new String(c.doFinal(Base64.getDecoder().decode(data.replace("%2B", "+").replace(' ', '+'))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Fail(REFUSED, "支付参数错误");
        }
    }

    /** Templates of a shop, or the platform's (no shopCode) when shopCode is empty. */
    static List<JsonObject> templatesOf(Store st, String shopCode) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : st.couponTemplates.values()) if (str(t, "shopCode").equals(shopCode)) out.add(t);
        return out;
    }

    static JsonObject voucherLists(Store st, String m, String shopCode) {
        Map<Integer, Long> live = Routes.liveCoupons(st, m);
        List<JsonObject> available = new ArrayList<>(), unclaimed = new ArrayList<>();
        for (JsonObject t : templatesOf(st, shopCode)) {
            int id = t.get("templateId").getAsInt();
            if (!live.containsKey(id)) {
                unclaimed.add(voucher(st, t, 1, null));
                continue;
            }
            List<JsonObject> goods = new ArrayList<>();
            double ticked = 0;
            for (Store.Line l : st.cart(m).values()) {
                JsonObject p = st.products.get(l.skuId);
                if (!shopCode.isEmpty() && !str(p, "shopCode").equals(shopCode)) continue;
                goods.add(o("skuId", String.valueOf(l.skuId), "imageUrl", str(p, "imageUrl"), "price", money(num(p, "fob")),
                        "amount", l.amount, "packageId", "", "status", l.selected ? 1 : 0));
                if (l.selected) ticked += num(p, "fob") * l.amount;
            }
            double lack = num(t, "minMoneyToEnable") - ticked;
            JsonObject v = voucher(st, t, 2, st.received.get(m).get(id));
            v.add("cartProductList", BackendServer.GSON.toJsonTree(goods));
            v.addProperty("title", lack <= 0 ? "已满足使用条件" : "还差¥" + money(lack) + "可用");
            available.add(v);
        }
        return o("availableVoucherList", available, "unclaimedVoucherList", unclaimed);
    }

    /** VoucherListBean of a template; state 1 not received, 2 received (at receivedAt, 0 for the seed's). */
    static JsonObject voucher(Store st, JsonObject t, int state, Long receivedAt) {
        int id = t.get("templateId").getAsInt();
        JsonObject shop = st.shops.get(str(t, "shopCode"));
        long from = receivedAt == null || receivedAt == 0 ? System.currentTimeMillis() : receivedAt;
        long to = from + 1000L * t.get("validSeconds").getAsLong();
        SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd");
        return o("id", id, "templateId", id, "voucherTemplateId", id, "state", state, "voucherType", shop == null ? 1 : 7,
                "voucherTypeDesc", str(t, "voucherTag"), "shopCode", str(t, "shopCode"), "shopName", str(shop, "shopName"),
                "voucherTitle", str(t, "voucherDesc"), "voucherDesc", str(t, "voucherDesc"), "voucherScope", str(t, "voucherDesc"),
                "moneyInVoucher", num(t, "moneyInVoucher"), "minMoneyToEnable", money(num(t, "minMoneyToEnable")),
                "minMoneyToEnableDesc", str(t, "voucherThresholdDesc"), "voucherState", 0, "appUrl", "",
                "validDate", from, "expireDate", to, "validDateToString", day.format(new Date(from)),
                "expireDateToString", day.format(new Date(to)));
    }
}
