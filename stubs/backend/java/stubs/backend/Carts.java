/*
 * Stand-in for the app's backend: how a merchant's cart and orders read in the app's beans
 * (CartBean with its companies, shops, groups and CartItemBean lines; CheckOrderRowsBean).
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.backend.Routes.money;
import static stubs.backend.Routes.o;
import static stubs.backend.Store.num;
import static stubs.backend.Store.str;

final class Carts {
    private Carts() {
    }

    /** CartItemBean of one line; status 1 is a ticked line, valid 0 a line that can't be bought. */
    static JsonObject item(Store st, Store.Line l, boolean valid) {
        JsonObject p = st.products.get(l.skuId);
        double price = l.price > 0 ? l.price : num(p, "fob"), sub = Math.round(price * l.amount * 100) / 100.0;
        return o("id", l.skuId, "skuId", l.skuId, "name", str(p, "showName"), "spec", str(p, "spec"),
                "imageUrl", str(p, "imageUrl"), "price", price, "purchasePrice", price, "origPrice", price, "amount", l.amount,
                "subtotal", sub, "totalAmount", sub, "realPayAmount", sub, "status", l.selected ? 1 : 0, "valid", valid ? 1 : 0,
                "shopCode", str(p, "shopCode"), "nearEffect", str(p, "nearEffect"), "sku", st.row(p),
                "mediumPackageNum", p.get("mediumPackageNum").getAsInt(), "isSplit", p.get("isSplit").getAsInt(),
                "stockTitle", valid ? "" : "已售罄");
    }

    static JsonObject cartBean(Store st, String m) {
        Map<String, List<Store.Line>> byShop = new LinkedHashMap<>();
        List<JsonObject> invalid = new ArrayList<>();
        for (Store.Line l : st.cart(m).values()) {
            JsonObject p = st.products.get(l.skuId);
            if (p.get("stock").getAsInt() <= 0) {
                invalid.add(o("itemType", 1, "item", item(st, l, false)));
            } else {
                byShop.computeIfAbsent(str(p, "shopCode"), k -> new ArrayList<>()).add(l);
            }
        }
        JsonArray companies = new JsonArray();
        double total = 0;
        int lines = 0, ticked = 0;
        for (Map.Entry<String, List<Store.Line>> e : byShop.entrySet()) {
            JsonObject shop = st.shops.get(e.getKey());
            JsonArray sorted = new JsonArray();
            double shopTotal = 0;
            int qty = 0, shopTicked = 0;
            for (Store.Line l : e.getValue()) {
                JsonObject it = item(st, l, true);
                sorted.add(o("itemType", 1, "item", it));
                qty += l.amount;
                if (l.selected) {
                    shopTotal += it.get("subtotal").getAsDouble();
                    shopTicked++;
                }
            }
            int all = e.getValue().size(), sel = shopTicked == all ? 1 : 0;
            boolean third = shop.get("isThirdCompany").getAsInt() == 1;
            boolean voucher = false;
            for (JsonObject t : st.couponTemplates.values()) voucher |= str(t, "shopCode").equals(e.getKey());
            JsonObject group = o("shopCode", e.getKey(), "selectStatus", sel, "productVarietyNum", all, "productTotalNum", qty,
                    "totalAmount", shopTotal, "sorted", sorted);
            CartPay.giftPool(st, m, e.getKey(), group);
            JsonObject cartShop = o("shopCode", e.getKey(), "shopName", str(shop, "shopName"), "shopType", third ? "pop" : "ybm",
                    "selectStatus", sel, "isHaveVoucher", voucher ? 1 : 0, "originalShopCode", e.getKey(),
                    "originalShopName", str(shop, "shopName"), "shoppingGroupFrontDtos", List.of(group));
            JsonObject company = o("companyCode", str(shop, "orgId"), "companyName", str(shop, "companyName"), "orgId", str(shop, "orgId"),
                    "companyType", third ? 1 : 0, "isThirdCompany", third ? 1 : 0, "selectStatus", sel, "valid", 1,
                    "productTotalNum", qty, "productVarietyNum", all, "payAmount", money(shopTotal), "mainShopCode", e.getKey(),
                    "shop", List.of(cartShop));
            // the free-shipping tip of the shop's ticked lines; the self-run shop's links to its add-on page
            String freight = CartPay.freightTips(st, e.getKey(), shopTotal);
            if (shopTicked > 0 && !freight.isEmpty()) {
                company.addProperty("freightTipsShowStatus", 1);
                company.addProperty("freightIconShowStatus", 1);
                company.addProperty("freightTips", freight);
                if (!third && !freight.startsWith("已满")) {
                    company.addProperty("freightJumpUrl", "ybmpage://freightaddonitem/activity_type_from_cart");
                    company.addProperty("freightUrlText", "去凑单");
                }
            }
            companies.add(company);
            total += shopTotal;
            lines += all;
            ticked += shopTicked;
        }
        total = Math.round(total * 100) / 100.0;
        JsonObject cart = o("varietyNum", lines, "selectNum", ticked, "selectStatus", lines > 0 && ticked == lines ? 1 : 0,
                "canSettle", ticked > 0 ? 1 : 0, "totalAmount", total, "payAmount", total, "rePrice", 0.0,
                "differenceAmount", 0.0, "voucherDiscountAmount", 0.0, "company", companies);
        if (!invalid.isEmpty()) cart.add("novalidGroup", o("title", "失效商品", "sorted", invalid));
        cart.add("needToBePerfectedActList", BackendServer.GSON.toJsonTree(CartPay.giftsToChoose(st, m)));
        return cart;
    }

    /**
     * CheckOrderRowsBean of one order, with the first product's picture and name; appraiseStatus 1 offers a rating,
     * 2 shows the one given; balanceStatus 0 a balance to claim, 1 claimed, 2 none.
     */
    static JsonObject orderRow(Store st, JsonObject ord) {
        JsonArray items = ord.getAsJsonArray("items");
        List<JsonObject> images = new ArrayList<>();
        int count = 0;
        JsonObject shop = null;
        for (JsonElement e : items) {
            JsonObject i = e.getAsJsonObject();
            JsonObject p = st.products.get(i.get("skuId").getAsLong());
            if (shop == null) shop = st.shopOf(p);
            count += i.get("amount").getAsInt();
            images.add(o("id", str(p, "id"), "skuId", str(p, "id"), "imageUrl", str(p, "imageUrl"), "productName", str(p, "showName"),
                    "manufacturer", str(p, "manufacturer"), "spec", str(p, "spec"), "productUnit", str(p, "productUnit"),
                    "productAmount", i.get("amount").getAsInt(), "productPrice", num(i, "price")));
        }
        String m = str(ord, "merchantId");
        JsonObject addr = st.defaultAddress(m);
        double money = Store.orderMoney(ord);
        return o("id", st.orders.indexOf(ord) + 1, "orderNo", str(ord, "orderNo"), "status", ord.get("status").getAsInt(),
                "createTime", ord.get("createTime").getAsLong(), "money", money, "subTotal", money, "cashPayAmount", money(money),
                "varietyNum", items.size(), "productAmountTotal", count, "imageUrl", images.get(0).get("imageUrl").getAsString(),
                "productName", images.get(0).get("productName").getAsString(), "orderImages", images,
                "companyName", str(shop, "companyName"), "shopCompanyName", str(shop, "companyName"), "origName", str(shop, "shopName"),
                "shopCode", str(shop, "shopCode"), "orgId", str(shop, "orgId"), "isThirdCompany", shop.get("isThirdCompany").getAsInt(),
                "payType", ord.get("payType").getAsInt(), "paytype", ord.get("payType").getAsInt(), "paytypeName", Orders.payTypeName(ord),
                "appraiseStatus", ord.get("appraised").getAsBoolean() ? 2 : 1, "canConfirmReceipt", ord.get("status").getAsInt() == 2 ? 1 : 0,
                "balanceStatus", Orders.balanceStatus(ord), "evidenceVerifyStatus", Orders.evidence(ord), "contactor", str(addr, "contactor"),
                "mobile", str(addr, "mobile"), "isParent", "0");
    }
}
