/*
 * Stand-in for the app's backend: the shop pages (a shop's home, floors, goods, coupons, search inside a shop,
 * its licences, account opening and after-sales notice, a control shop's tabs), the merchant's suppliers and POP
 * merchants, the wish list, the electronic purchase plans (created, renamed and shared, a scanned, typed or searched
 * product added to one, a line deleted) and picture orders, an order's delivery form PDF and the pages the web container
 * and PDF viewers load (areas A16, A20, A21). Like Routes, each entry reads the request's fields as the app sends
 * them and returns the data of the envelope with the field names of the bean named beside it. Wishes, plans and
 * plan lines are the seed's "wishes", "plans" and "planLines", changed in place; "shopProfiles" holds each shop's
 * phone, licences, account opening and notice; "fbpShops" the control shop's shops.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.backend.BackendServer.Fail;
import static stubs.backend.BackendServer.GSON;
import static stubs.backend.BackendServer.REFUSED;
import static stubs.backend.Routes.money;
import static stubs.backend.Routes.o;
import static stubs.backend.Routes.parseLong;
import static stubs.backend.Store.num;
import static stubs.backend.Store.str;

final class Shops {
    private Shops() {
    }

    static void install(BackendServer s) {
        Store st = s.store;

        // ---- shops ----
        // ShopBaseInfo: the shop's name, logo, counts of goods on sale and sold, share link
        s.on("shop/shopBaseInfo", r -> {
            JsonObject shop = shop(st, r);
            List<JsonObject> goods = goods(st, shop);
            int sold = 0;
            for (JsonObject p : goods) sold += p.get("saleNum").getAsInt();
            String code = str(shop, "shopCode");
            return o("shopCode", code, "shopName", str(shop, "shopName"), "shopLogoUrl", s.url("/img/shop_" + code + ".png"),
                    "shopHomeUrl", "ybmpage://shopactivity?shopCode=" + code, "freightTips", "", "iMPackUrl", "",
                    "shareLink", s.url("/static/shop/" + code + ".html"), "shareDesc", str(shop, "companyName"),
                    "shelvesDesc", "在售商品xxx种", "shelves", String.valueOf(goods.size()),
                    "salesVolumeDesc", "已售xxx件", "salesVolume", String.valueOf(sold),
                    "shopPropTags", new ArrayList<>(), "shopServiceQualityTags", List.of(o("text", "资质/配送")),
                    "nameTags", new ArrayList<>(), "shopPatternCode", str(shop, "isThirdCompany").equals("1") ? "pop" : "self");
        });
        // ShopHomeIndexBean: a floor "全部" and one a category the shop's goods are in (skuVOS empty: the goods come by floor)
        s.on("shop/shopIndex company/center/companyInfo/shopIndexV2", r -> {
            JsonObject shop = shop(st, r);
            List<JsonObject> floors = new ArrayList<>();
            floors.add(o("floorId", "0", "floorName", "全部", "floorType", "1", "skuVOS", new ArrayList<>()));
            Map<Integer, String> cats = categoryNames(st);
            for (JsonObject p : goods(st, shop)) {
                String id = str(p, "categoryId");
                if (floors.stream().noneMatch(f -> str(f, "floorId").equals(id))) {
                    floors.add(o("floorId", id, "floorName", cats.get(p.get("categoryId").getAsInt()), "floorType", "2", "skuVOS", new ArrayList<>()));
                }
            }
            return o("floorVOS", floors, "adrVOS", new ArrayList<>(), "picAdrVOS", new ArrayList<>(),
                    "shopNoticeVo", o("content", str(shop, "companyName") + "：工作日16点前订单当日发货"));
        });
        // SearchResultBean: the goods of the shop's floor (floorId 0 all of them), best sellers first
        s.on("company/center/companyInfo/getFloorGoods", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject p : goods(st, shop(st, r))) {
                if (r.p("floorId").isEmpty() || r.p("floorId").equals("0") || st.inCategory(p, (int) parseLong(r.p("floorId")))) all.add(p);
            }
            all.sort((a, b) -> b.get("saleNum").getAsInt() - a.get("saleNum").getAsInt());
            List<JsonObject> rows = new ArrayList<>();
            JsonObject out = Routes.pageOf(st, r, all, 20, rows);
            out.add("rows", GSON.toJsonTree(rows));
            out.addProperty("licenseStatus", Search.licenseStatus(st, r.merchantId()));
            return out;
        });
        // PopCouponListBean of CouponRowBean: the shop's coupons, state 2 when the merchant holds one
        s.on("coupon/getShopCoupon coupon/getPopCouponList", r -> {
            String code = str(shop(st, r), "shopCode");
            Map<Integer, Long> live = Routes.liveCoupons(st, r.merchantId());
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : CartPay.templatesOf(st, code)) {
                int id = t.get("templateId").getAsInt();
                JsonObject v = CartPay.voucher(st, t, live.containsKey(id) ? 2 : 1, live.get(id));
                v.addProperty("voucherId", String.valueOf(id));
                list.add(v);
            }
            return o("list", list);
        });
        // SearchResultOPBean: product cards of the shop's goods that the keyword (queryWord) matches
        s.on("shop/search/listProducts", r -> {
            String m = r.merchantId();
            String code = str(shop(st, r), "shopCode");
            List<JsonObject> all = new ArrayList<>(), rows = new ArrayList<>();
            for (JsonObject p : Routes.search(st, r)) if (str(p, "shopCode").equals(code)) all.add(p);
            JsonObject out = Routes.pageOf(st, r, all, 20, rows);
            JsonArray cards = new JsonArray();
            for (JsonObject row : rows) cards.add(o("cardType", 1, "productInfo", row, "keyword", r.p("queryWord")));
            out.add("rows", cards);
            out.addProperty("count", all.size());
            out.addProperty("type", 1);
            out.addProperty("keyWord", r.p("queryWord"));
            out.addProperty("licenseStatus", Search.licenseStatus(st, m));
            return out;
        });

        // ShopBasicInfoBean: the shop of orgId as the POP shop home shows it
        s.on("company/center/companyInfo/getPopCompanyDetail", r -> {
            JsonObject shop = shop(st, r), prof = profile(st, shop);
            List<JsonObject> goods = goods(st, shop);
            String code = str(shop, "shopCode");
            return o("orgId", str(shop, "orgId"), "shopCode", code, "orgName", str(shop, "shopName"), "orgLogo", s.url("/img/shop_" + code + ".png"),
                    "corporat", str(shop, "companyName"), "phone", str(prof, "phone"), "addr", str(prof, "address"), "deliveryAddress", str(prof, "address"),
                    "upSkuNum", String.valueOf(goods.size()), "saleSkuNum", String.valueOf(sold(goods)), "shelvesDesc", "在售商品xxx种", "shelves", String.valueOf(goods.size()),
                    "salesVolumeDesc", "已售xxx件", "salesVolume", String.valueOf(sold(goods)), "shareLink", s.url("/static/shop/" + code + ".html"),
                    "shareDesc", str(shop, "companyName"), "shopServiceQualityTags", List.of(o("text", "资质/配送")), "shopPatternCode", "pop");
        });
        // OpenAccount: how to open an account with the shop of orgId, from its profile
        s.on("company/center/companyInfo/getAccountInfo", r -> {
            JsonObject shop = shop(st, r), prof = profile(st, shop), acc = prof.getAsJsonObject("account").deepCopy();
            JsonArray res = (JsonArray) acc.remove("resources");
            return o("corporationVo", o("name", str(shop, "companyName"), "phone", str(prof, "phone"), "businessScope", str(prof, "businessScope")),
                    "clientAccountVo", acc, "clientResourcesVO", res);
        });
        // AptitudeXyyBean: the licences of the shop of shopCode
        s.on("shop/license", r -> licences(st, shop(st, r)));
        // String: the delivery and after-sales notice of the shop of orgId, from its profile
        s.on("company/center/companyInfo/getReturnNotice", r -> str(profile(st, shop(st, r)), "returnNotice"));
        // List of ShopTab: the shops the control shop page shows as its tabs (the seed's "fbpShops")
        s.on("company/center/companyInfo/getFbpShopInfo", r -> {
            r.merchantId();
            List<JsonObject> tabs = new ArrayList<>();
            for (JsonElement e : st.seed.getAsJsonArray("fbpShops")) {
                JsonObject shop = st.shops.get(e.getAsString());
                tabs.add(o("orgId", str(shop, "orgId"), "orgName", str(shop, "shopName"), "shopCode", str(shop, "shopCode")));
            }
            return tabs;
        });
        // RequestSupplierBean: the shops the merchant has paid orders from (offset is the page, from 0)
        s.on("supplier/supplierList", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject shop : boughtFrom(st, r.merchantId())) {
                all.add(o("orgId", str(shop, "orgId"), "companyName", str(shop, "companyName"), "logoUrl", s.url("/img/shop_" + str(shop, "shopCode") + ".png")));
            }
            int page = Math.max(0, r.i("offset", 0)), limit = Math.max(1, r.i("limit", 10));
            return o("currentPage", page, "total", all.size(), "rows", all.subList(Math.min(all.size(), page * limit), Math.min(all.size(), page * limit + limit)));
        });
        // List of SupplierQualificationBean: the licence pictures of the supplier of orgId
        s.on("supplier/aptitude", r -> {
            r.merchantId();
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : profile(st, shop(st, r)).getAsJsonArray("licences")) {
                JsonObject l = e.getAsJsonObject();
                out.add(o("name", str(l, "name"), "code", str(l, "code"), "url", s.url("/img/licence_" + str(l, "id") + ".png"),
                        "startDate", str(l, "startDate"), "endDate", str(l, "endDate")));
            }
            return out;
        });
        // PopMerchantsListBean: the POP shops the merchant has bought from (isBuyCompany 1) or not (0), offset the page from 0
        s.on("company/center/companyInfo/popCompanyList", r -> {
            List<JsonObject> bought = boughtFrom(st, r.merchantId()), all = new ArrayList<>();
            for (JsonObject shop : st.shops.values()) {
                if (shop.get("isThirdCompany").getAsInt() != 1 || bought.contains(shop) != r.p("isBuyCompany").equals("1")) continue;
                List<JsonObject> goods = goods(st, shop), skus = new ArrayList<>();
                goods.sort((a, b) -> b.get("saleNum").getAsInt() - a.get("saleNum").getAsInt());
                for (JsonObject p : goods.subList(0, Math.min(3, goods.size()))) skus.add(st.row(p));
                all.add(o("orgId", str(shop, "orgId"), "orgName", str(shop, "shopName"), "orgLogo", s.url("/img/shop_" + str(shop, "shopCode") + ".png"),
                        "corporat", str(shop, "companyName"), "phone", str(profile(st, shop), "phone"), "upSkuNum", goods.size(), "saleSkuNum", sold(goods), "skuVOs", skus));
            }
            int page = Math.max(0, r.i("offset", 0)), limit = Math.max(1, r.i("limit", 10));
            return o("rows", all.subList(Math.min(all.size(), page * limit), Math.min(all.size(), page * limit + limit)));
        });
        // List of PDF addresses: the delivery form (docType 1) or handover form (2) of the merchant's order orderNo
        s.on("queryOutOrderPdfUrl", r -> {
            JsonObject ord = null;
            for (JsonObject o : st.orders) if (str(o, "orderNo").equals(r.p("orderNo")) && str(o, "merchantId").equals(r.merchantId())) ord = o;
            if (ord == null) throw new Fail(REFUSED, "订单不存在");
            String path = "static/order/" + r.p("orderNo") + "-" + r.p("docType") + ".pdf";
            s.pages.put(path, Docs.pdf(r.p("docType").equals("2") ? "Warehouse handover form" : "Delivery form", "Order " + r.p("orderNo")));
            return List.of(s.url("/" + path));
        });

        // ---- wish list ----
        // WishListResult of WishBean: the merchant's wishes of a status (1 being sought, 2 found, 3 not found), newest first
        s.on("wishOrder/findWishOrder", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : st.seed.getAsJsonArray("wishes")) {
                JsonObject w = e.getAsJsonObject();
                if (str(w, "merchantId").equals(r.merchantId()) && (r.p("status").isEmpty() || str(w, "status").equals(r.p("status")))) {
                    rows.add(0, w);
                }
            }
            int offset = Math.max(0, r.i("offset", 0)), limit = Math.max(1, r.i("limit", 10));
            List<JsonObject> page = rows.subList(Math.min(rows.size(), offset), Math.min(rows.size(), offset + limit));
            return o("offset", offset, "limit", limit, "total", rows.size(), "licenseStatus", Search.licenseStatus(st, r.merchantId()), "rows", page);
        });
        // EmptyBean: registers a wish (name, maker and spec required), being sought
        s.on("wishOrder/saveWishOrder", r -> {
            if (r.p("commonName").isEmpty() || r.p("manufacturer").isEmpty() || r.p("spec").isEmpty()) throw new Fail(REFUSED, "请填写药品名称、生产厂家和规格");
            JsonArray wishes = st.seed.getAsJsonArray("wishes");
            long now = System.currentTimeMillis();
            int id = 27000 + wishes.size() + 1;
            wishes.add(o("id", id, "code", "W" + id, "merchantId", r.merchantId(), "showName", r.p("commonName"), "manufacturer", r.p("manufacturer"),
                    "spec", r.p("spec"), "remark", r.p("remark"), "amount", r.p("amount"), "price", r.p("price"),
                    "status", 1, "statusName", "搜集中", "createTime", now, "updateTime", now, "url", ""));
            return new JsonObject();
        });

        // ---- electronic purchase plans ----
        // List of PlanListData: the merchant's plans with their number of lines
        s.on("planningSchedule/planningScheduleList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : st.seed.getAsJsonArray("plans")) {
                JsonObject p = e.getAsJsonObject();
                if (!str(p, "merchantId").equals(r.merchantId())) continue;
                out.add(o("id", p.get("id").getAsInt(), "planningName", str(p, "planningName"), "productAmount", lines(st, str(p, "id")).size(),
                        "updateTimeString", str(p, "updateTimeString"), "purchaseName", str(p, "purchaseName"), "picNum", 0, "subTime", 0));
            }
            return out;
        });
        // PlanAddBean: a new plan of the merchant (planningName), or the merchant's plan of planningScheduleId renamed
        s.on("planningSchedule/editPlanningSchedule", r -> {
            if (r.p("planningName").trim().isEmpty()) throw new Fail(REFUSED, "计划单名称不能为空");
            String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
            JsonObject plan;
            if (r.p("planningScheduleId").isEmpty()) {
                JsonArray plans = st.seed.getAsJsonArray("plans");
                int id = 27000;
                for (JsonElement e : plans) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
                plans.add(plan = o("id", id + 1, "merchantId", r.merchantId(), "purchaseName", str(st.merchants.get(r.merchantId()), "realName"), "status", 1));
            } else {
                plan = plan(st, r);
            }
            plan.addProperty("planningName", r.p("planningName").trim());
            plan.addProperty("updateTimeString", day);
            return o("planningScheduleId", plan.get("id").getAsInt());
        });
        // ShareInfoBean: a page of the merchant's plan with its lines, to share; a plan without lines has nothing to share
        s.on("planningSchedule/export", r -> {
            JsonObject plan = plan(st, r);
            List<JsonObject> lines = lines(st, str(plan, "id"));
            if (lines.isEmpty()) throw new Fail(REFUSED, "该计划单没有记录，无法转发");
            StringBuilder rows = new StringBuilder();
            for (JsonObject l : lines) {
                JsonObject p = st.products.get(l.get("productId").getAsLong());
                rows.append("<li>").append(p == null ? str(l, "productName") : str(p, "showName")).append(" × ").append(str(l, "purchaseNumber")).append("</li>");
            }
            String page = "static/plan/" + str(plan, "id") + ".html";
            s.pages.put(page, "<html><head><meta charset=\"utf-8\"><title>" + str(plan, "planningName") + "</title></head><body><h1>"
                    + str(plan, "planningName") + "</h1><ul>" + rows + "</ul></body></html>");
            return o("shareUrl", s.url("/" + page), "title", str(plan, "planningName"), "content", "共" + lines.size() + "种商品",
                    "photo", s.url("/img/plan_" + str(plan, "id") + ".png"));
        });
        // EmptyBean: a picture of a picture order (a multipart file named targetFileName; the picture is not kept, its
        // path is the merchant's to use in picture/add)
        Map<String, List<String>> uploaded = new HashMap<>();
        s.on("planningSchedule/picture/uploadPicture", r -> {
            if (r.p("targetFileName").isEmpty()) throw new Fail(REFUSED, "请选择图片在上传");
            uploaded.computeIfAbsent(r.merchantId(), k -> new ArrayList<>()).add(r.p("targetFileName") + ".png");
            return new JsonObject();
        });
        // EmptyBean: a picture order (purchaseName) of the merchant's uploaded pictures (picUrls, by ";")
        List<JsonObject> pictureOrders = new ArrayList<>();
        s.on("planningSchedule/picture/add", r -> {
            List<String> pics = new ArrayList<>();
            for (String name : r.p("picUrls").split(";")) {
                if (name.isEmpty()) continue;
                if (!uploaded.getOrDefault(r.merchantId(), List.of()).contains(name)) throw new Fail(REFUSED, "图片未上传: " + name);
                pics.add("/ybm/plan/" + name);
            }
            if (r.p("purchaseName").trim().isEmpty() || pics.isEmpty()) throw new Fail(REFUSED, "请输入图片采购单名称并选择图片");
            pictureOrders.add(o("id", 27300 + pictureOrders.size() + 1, "merchantId", r.merchantId(), "purchaseName", r.p("purchaseName").trim(),
                    "picUrls", String.join(";", pics), "picNum", pics.size(), "subTime", System.currentTimeMillis(), "planStatus", 0));
            return new JsonObject();
        });
        // List of PlanListData: the merchant's picture orders, newest first
        s.on("planningSchedule/picture/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : pictureOrders) if (str(p, "merchantId").equals(r.merchantId())) out.add(0, p);
            return out;
        });
        // ImageCartBean: one of the merchant's picture orders (id)
        s.on("planningSchedule/picture/details", r -> {
            for (JsonObject p : pictureOrders) if (str(p, "id").equals(r.p("id")) && str(p, "merchantId").equals(r.merchantId())) return p;
            throw new Fail(REFUSED, "采购单不存在");
        });
        // PlanProductInfoData: the plan's lines as PlanProductInfoBean, with the sku's name, maker and price
        s.on("planningSchedule/planningScheduleProductList", r -> {
            plan(st, r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject l : lines(st, r.p("planningScheduleId"))) {
                JsonObject p = st.products.get(l.get("productId").getAsLong());
                // a product typed in that is not sold here stays out of the order-by-plan list (status 3) and the category filter
                if (p == null ? !r.p("categoryId").isEmpty() || r.p("status").equals("3")
                        : !r.p("categoryId").isEmpty() && !st.inCategory(p, (int) parseLong(r.p("categoryId")))) continue;
                JsonObject b = l.deepCopy();
                b.remove("merchantId");
                if (p == null) { // its line keeps its own name, spec and maker
                    b.addProperty("productStatus", 3);
                    list.add(b);
                    continue;
                }
                b.addProperty("productName", str(p, "showName"));
                b.addProperty("spec", str(p, "spec"));
                b.addProperty("manufacturer", str(p, "manufacturer"));
                b.addProperty("photo", str(p, "imageUrl"));
                b.addProperty("fob", money(num(p, "fob")));
                b.addProperty("productStatus", p.get("stock").getAsInt() > 0 ? 1 : 2);
                b.addProperty("isCart", st.cart(r.merchantId()).containsKey(p.get("id").getAsLong()) ? 1 : 0);
                list.add(b);
            }
            return o("list", list, "licenseStatus", Search.licenseStatus(st, r.merchantId()));
        });
        // EmptyBean: a line's planned quantity (at least 1) and price (-1 clears it)
        s.on("planningSchedule/editPlanningScheduleProductNum", r -> {
            plan(st, r);
            int n = r.i("purchaseNumber", 0);
            if (n < 1) throw new Fail(REFUSED, "登记数量应大于0");
            JsonObject l = line(st, r.p("planningScheduleId"), r.p("code"));
            l.addProperty("purchaseNumber", n);
            l.addProperty("price", r.p("price").equals("-1") ? "" : r.p("price"));
            return new JsonObject();
        });
        // PlanCaptureProductBean: the product of a scanned barcode (code)
        s.on("planningSchedule/searchProduct", r -> {
            r.merchantId();
            JsonObject p = byBarcode(st, r.p("code"));
            return o("productId", p.get("id").getAsInt(), "code", str(p, "barcode"), "productName", str(p, "showName"), "spec", str(p, "spec"),
                    "manufacturer", str(p, "manufacturer"), "photo", str(p, "imageUrl"), "purchaseNumberDefault", "1");
        });
        // EmptyBean: adds purchaseNumber of the product of code to the plan, to its line when it has one
        s.on("planningSchedule/addProductToPlanningSchedule", r -> addLine(st, r, byBarcode(st, r.p("code"))));
        // EmptyBean: the same for a product typed in (productName, spec, manufacturer, price), of code when it was picked from the search
        s.on("planningSchedule/addProductToPlanningScheduleByInput", r -> addLine(st, r, r.p("code").isEmpty() ? null : byBarcode(st, r.p("code"))));
        // ReplenishProductBean: a page (offset is the page, from 0) of the products whose name holds productName, of the
        // spec and manufacturer when given; type 1 all, 2 bought before, 3 added to a plan before, 4 both (the row's type says which)
        s.on("planningSchedule/findProductForPlanningSchedule", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject p : planSearch(st, r)) {
                all.add(o("code", str(p, "barcode"), "productName", str(p, "showName"), "spec", str(p, "spec"),
                        "manufacturer", str(p, "manufacturer"), "type", history(st, r.merchantId(), p)));
            }
            int page = Math.max(0, r.i("offset", 0)), limit = Math.max(1, r.i("limit", 20));
            return o("planningScheduleProductList", all.subList(Math.min(all.size(), page * limit), Math.min(all.size(), page * limit + limit)));
        });
        // SpecBean / ManufacturerBean: the distinct specs or manufacturers of the products found as above
        s.on("planningSchedule/searchSpec", r -> o("specList", distinct(planSearch(st, r), "spec")));
        s.on("planningSchedule/searchManufacturer", r -> o("manufacturerList", distinct(planSearch(st, r), "manufacturer")));
        // EmptyBean: removes the line of code from the merchant's plan
        s.on("planningSchedule/deletePlanningScheduleProduct", r -> {
            plan(st, r);
            st.seed.getAsJsonArray("planLines").remove(line(st, r.p("planningScheduleId"), r.p("code")));
            return new JsonObject();
        });
        // EmptyBean: removes the merchant's plan with its lines
        s.on("planningSchedule/deletePlanningSchedule", r -> {
            st.seed.getAsJsonArray("plans").remove(plan(st, r));
            lines(st, r.p("planningScheduleId")).forEach(st.seed.getAsJsonArray("planLines")::remove);
            return new JsonObject();
        });
        // EmptyBean: ticks or unticks the lines of ids
        s.on("planningSchedule/checked", r -> {
            plan(st, r);
            for (JsonObject l : lines(st, r.p("planningScheduleId"))) {
                if (List.of(r.p("ids").split(",")).contains(str(l, "id"))) l.addProperty("isChecked", r.p("isChecked").equals("1") ? 1 : 0);
            }
            return new JsonObject();
        });
        // EmptyBean: the plan's goods went to the cart
        s.on("planningSchedule/updatePlanScheduleStatus", r -> {
            plan(st, r).addProperty("status", 2);
            return new JsonObject();
        });
        // EmptyBean: adds each sku of productIds ({"skuId":"amount"}) to the merchant's cart
        s.on("batchAddProductToCart", r -> {
            JsonObject ids = GSON.fromJson(r.p("productIds"), JsonObject.class);
            if (ids == null || ids.size() == 0) throw new Fail(REFUSED, "请选择需要添加到购物车的商品");
            for (Map.Entry<String, JsonElement> e : ids.entrySet()) {
                long sku = parseLong(e.getKey());
                Store.Line held = st.cart(r.merchantId()).get(sku);
                st.setAmount(r.merchantId(), sku, (held == null ? 0 : held.amount) + (int) parseLong(e.getValue().getAsString()));
            }
            return new JsonObject();
        });

        // ---- pages for the web container and the PDF viewers ----
        // A page whose script asks the app's bridge for the session and opens a route through it.
        s.pages.put("static/bridge.html", "<html><head><meta charset=\"utf-8\"><title>活动页</title></head><body><h1>活动页</h1>"
                + "<p id=\"who\"></p><script>\n"
                + "var token = window.hybrid.getToken();\n"
                + "var merchant = window.hybrid.getMerchantId();\n"
                + "document.getElementById('who').innerText = merchant;\n"
                + "window.hybrid.setTitle('活动页');\n"
                + "if (token) window.hybrid.handlerAction('ybmpage://shopactivity?shopCode=S001');\n"
                + "</script></body></html>");
        for (JsonObject shop : st.shops.values()) {
            s.pages.put("static/shop/" + str(shop, "shopCode") + ".pdf", Docs.pdf(str(shop, "companyName"), "Business licence " + str(shop, "shopCode")));
        }
    }

    /** The shop of the request's shopCode (or shopCodes), else of its orgId. */
    static JsonObject shop(Store st, BackendServer.Req r) {
        String code = !r.p("shopCode").isEmpty() ? r.p("shopCode") : r.p("shopCodes");
        for (JsonObject shop : st.shops.values()) {
            if (str(shop, "shopCode").equals(code) || code.isEmpty() && str(shop, "orgId").equals(r.p("orgId"))) return shop;
        }
        throw new Fail(REFUSED, "店铺不存在");
    }

    /** The seed's shopProfiles record of the shop: phone, business scope, address, licences and account opening. */
    static JsonObject profile(Store st, JsonObject shop) {
        for (JsonElement e : st.seed.getAsJsonArray("shopProfiles")) {
            if (str(e.getAsJsonObject(), "shopCode").equals(str(shop, "shopCode"))) return e.getAsJsonObject();
        }
        throw new Fail(REFUSED, "店铺资料不存在");
    }

    /** The shops of the merchant's orders that were paid (not waiting for payment nor cancelled). */
    static List<JsonObject> boughtFrom(Store st, String merchantId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ord : st.orders) {
            int status = ord.get("status").getAsInt();
            if (!str(ord, "merchantId").equals(merchantId) || status == 10 || status == 4) continue;
            JsonObject shop = st.shopOf(st.products.get(ord.getAsJsonArray("items").get(0).getAsJsonObject().get("skuId").getAsLong()));
            if (!out.contains(shop)) out.add(shop);
        }
        return out;
    }

    static int sold(List<JsonObject> goods) {
        int n = 0;
        for (JsonObject p : goods) n += p.get("saleNum").getAsInt();
        return n;
    }

    static List<JsonObject> goods(Store st, JsonObject shop) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : st.products.values()) if (str(p, "shopCode").equals(str(shop, "shopCode"))) out.add(p);
        return out;
    }

    static Map<Integer, String> categoryNames(Store st) {
        Map<Integer, String> out = new LinkedHashMap<>();
        for (JsonElement e : st.seed.getAsJsonArray("categories")) {
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("rows")) {
                out.put(c.getAsJsonObject().get("id").getAsInt(), str(c.getAsJsonObject(), "name"));
            }
        }
        return out;
    }

    static JsonObject byBarcode(Store st, String code) {
        for (JsonObject p : st.products.values()) if (str(p, "barcode").equals(code)) return p;
        throw new Fail(REFUSED, "未找到该商品");
    }

    /** AptitudeXyyBean of the shop's licences. */
    static JsonObject licences(Store st, JsonObject shop) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : profile(st, shop).getAsJsonArray("licences")) {
            JsonObject l = e.getAsJsonObject();
            rows.add(o("id", str(l, "id"), "name", str(l, "name"), "qualificationName", str(shop, "companyName") + str(l, "name"),
                    "qualificationCode", str(l, "code")));
        }
        return o("rows", rows, "isSelf", true, "shopCode", str(shop, "shopCode"));
    }

    /** Adds purchaseNumber of product p (null: the one typed in) to the merchant's plan, to its line when it has one. */
    static JsonObject addLine(Store st, BackendServer.Req r, JsonObject p) {
        plan(st, r);
        int n = r.i("purchaseNumber", 0);
        if (n < 1) throw new Fail(REFUSED, "请输入正确的补货数量");
        for (JsonObject l : lines(st, r.p("planningScheduleId"))) {
            if (p != null ? str(l, "code").equals(str(p, "barcode")) : l.get("productId").getAsLong() == 0
                    && str(l, "productName").equals(r.p("productName")) && str(l, "spec").equals(r.p("spec")) && str(l, "manufacturer").equals(r.p("manufacturer"))) {
                l.addProperty("purchaseNumber", l.get("purchaseNumber").getAsInt() + n);
                return new JsonObject();
            }
        }
        JsonArray all = st.seed.getAsJsonArray("planLines");
        int id = 27100;
        for (JsonElement e : all) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        id++;
        JsonObject line = o("id", id, "planningScheduleId", (int) parseLong(r.p("planningScheduleId")), "merchantId", r.merchantId(),
                "code", p == null ? String.valueOf(id) : str(p, "barcode"), "productId", p == null ? 0 : p.get("id").getAsInt(), "zjm", "",
                "price", r.p("price"), "purchaseNumber", n, "isChecked", 0);
        if (p == null) {
            line.addProperty("productName", r.p("productName"));
            line.addProperty("spec", r.p("spec"));
            line.addProperty("manufacturer", r.p("manufacturer"));
        }
        all.add(line);
        return new JsonObject();
    }

    /** 2 when the merchant has ordered product p (an order not cancelled nor waiting for payment), 3 when a plan of
     *  theirs has it, 4 both, else 1. */
    static int history(Store st, String merchantId, JsonObject p) {
        boolean bought = false, added = false;
        for (JsonObject ord : st.orders) {
            int status = ord.get("status").getAsInt();
            if (!str(ord, "merchantId").equals(merchantId) || status == 10 || status == 4) continue;
            for (JsonElement i : ord.getAsJsonArray("items")) bought |= i.getAsJsonObject().get("skuId").getAsLong() == p.get("id").getAsLong();
        }
        for (JsonElement e : st.seed.getAsJsonArray("planLines")) {
            JsonObject l = e.getAsJsonObject();
            added |= str(l, "merchantId").equals(merchantId) && l.get("productId").getAsLong() == p.get("id").getAsLong();
        }
        return bought && added ? 4 : bought ? 2 : added ? 3 : 1;
    }

    /** The products whose name holds productName, of spec and manufacturer when given, and of the history that type asks for. */
    static List<JsonObject> planSearch(Store st, BackendServer.Req r) {
        int type = r.i("type", 1);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : st.products.values()) {
            int h = history(st, r.merchantId(), p);
            if (str(p, "showName").contains(r.p("productName")) && (r.p("spec").isEmpty() || str(p, "spec").equals(r.p("spec")))
                    && (r.p("manufacturer").isEmpty() || str(p, "manufacturer").equals(r.p("manufacturer")))
                    && (type == 1 || h == type || h == 4)) out.add(p);
        }
        return out;
    }

    /** The distinct values of field among the products, each as {field: value}. */
    static List<JsonObject> distinct(List<JsonObject> products, String field) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : products) {
            if (out.stream().noneMatch(v -> str(v, field).equals(str(p, field)))) out.add(o(field, str(p, field)));
        }
        return out;
    }

    /** The merchant's plan of planningScheduleId. */
    static JsonObject plan(Store st, BackendServer.Req r) {
        for (JsonElement e : st.seed.getAsJsonArray("plans")) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "id").equals(r.p("planningScheduleId")) && str(p, "merchantId").equals(r.merchantId())) return p;
        }
        throw new Fail(REFUSED, "计划单不存在");
    }

    static List<JsonObject> lines(Store st, String planId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonArray("planLines")) {
            if (str(e.getAsJsonObject(), "planningScheduleId").equals(planId)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    static JsonObject line(Store st, String planId, String code) {
        for (JsonObject l : lines(st, planId)) if (str(l, "code").equals(code)) return l;
        throw new Fail(REFUSED, "计划单中没有该商品");
    }
}
