/*
 * Stand-in for the app's backend: the table of paths it answers. Each entry reads the request's
 * fields as the app sends them and returns the data part of the envelope, with the field names of
 * the app's bean that parses it (named beside each entry).
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.backend.BackendServer.Fail;
import static stubs.backend.BackendServer.GSON;
import static stubs.backend.BackendServer.REFUSED;
import static stubs.backend.Store.num;
import static stubs.backend.Store.str;

final class Routes {
    private Routes() {
    }

    /** A JsonObject from key, value pairs; values go through Gson. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    static void install(BackendServer s) {
        Store st = s.store;

        // ---- start: splash, server time ----
        s.open("getCurrentTimeForServer", r -> System.currentTimeMillis());
        // AdDataBean
        s.open("AppStartPage/getCmsStartBootPage", r -> {
            JsonObject ad = st.seed.getAsJsonObject("startPage").deepCopy();
            ad.addProperty("startImage", s.url(str(ad, "startImage")));
            ad.addProperty("startImageOther", s.url(str(ad, "startImageOther")));
            return ad;
        });
        // SkinPeelerBean
        s.open("layout/indexSubject", r -> o("detail", st.seed.get("skinPeeler").getAsBoolean()));
        // AppVersionResponse: the newest version code published here, its package on this server
        s.open("version/findLatestVersion", r -> {
            JsonObject v = st.seed.getAsJsonObject("appVersion").deepCopy();
            v.addProperty("apkUrl", s.url(str(v, "apkUrl")));
            return v;
        });
        // LoginAgreementBean of PrivacyPolicyBean (agreementType 1 privacy policy, 2 user
        // agreement); each links to a page on this server that names it
        JsonObject agreements = new JsonObject();
        for (JsonElement e : st.seed.getAsJsonArray("agreements")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            String page = "static/agreement/" + a.get("id").getAsInt() + ".html";
            s.pages.put(page, "<html><head><meta charset=\"utf-8\"><title>" + str(a, "agreementName") + "</title></head><body><h1>"
                    + str(a, "agreementName") + "</h1><p>" + str(a, "version") + "</p></body></html>");
            a.addProperty("url", s.url("/" + page));
            agreements.add(a.get("agreementType").getAsInt() == 1 ? "privacyPolicy" : "userServiceAgreement", a);
        }
        s.open("loginAgreement/getLoginAgreement", r -> agreements);
        // EmptyBean: the agreements a phone number accepted, kept in memory
        s.open("loginAgreement/addLog", r -> {
            st.agreementLog.add(new LinkedHashMap<>(r.params));
            return new JsonObject();
        });

        // ---- sign-in and the shop choice ----
        // LoginInfo; LoginViewModel routes by shopCount and isAudit
        s.open("v2/login", r -> {
            JsonObject a = st.accounts.get(r.p("mobileNumber").trim());
            if (a == null) throw new Fail(REFUSED, "该手机号未注册");
            if (!str(a, "password").equals(r.p("password"))) throw new Fail(REFUSED, "账号或密码错误");
            return loginInfo(st, a);
        });
        // MainRefreshTokenBean
        s.on("auth/refreshToken", r -> o("token", st.refresh(r.token(), r.account())));
        // LoginMerchantInfo; the merchant named in the header becomes the session's shop
        s.on("initMerchantInfo", r -> {
            String m = r.merchantId();
            st.choose(r.account(), m);
            JsonObject mc = st.merchants.get(m);
            JsonObject addr = st.defaultAddress(m);
            JsonObject info = o("licenseStatus", mc.get("licenseStatus").getAsInt(), "fullAddress", Store.fullAddress(addr),
                    "phone", str(mc, "mobile"), "remarkAddress", str(addr, "address"), "shopName", str(mc, "shopName"),
                    "realName", str(mc, "realName"), "activeTime", str(mc, "createTime"), "validity", Docs.validity(st, m),
                    "isCrawler", SignIn.crawler(st, r), "saasUser", 0);
            for (String k : new String[]{"province", "provinceCode", "city", "cityCode", "district", "areaCode", "street", "streetCode"}) {
                info.addProperty(k, str(mc, k));
            }
            return info;
        });
        // SelectLoginShopInfoWithPage of SelectLoginShopInfo (whose associateStatus is read from "status")
        s.on("account/merchantList", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (String id : st.merchantIds(r.account())) {
                JsonObject mc = st.merchants.get(id);
                JsonObject addr = st.defaultAddress(id);
                // address is the street address only: the list puts province, city, district and street before it
                list.add(o("id", id, "merchantId", id, "name", str(mc, "shopName"), "address", addr == null ? str(mc, "address") : str(addr, "address"),
                        "province", str(mc, "province"), "city", str(mc, "city"), "district", str(mc, "district"),
                        "street", str(mc, "street"), "customerType", "1", "businessLicenseNo", str(mc, "businessLicenseNo"),
                        "merchantStatus", mc.get("merchantStatus").getAsInt(), "status", st.associateStatus(r.account(), id),
                        "role", 1, "editStatus", 0, "merchantAvailableStatus", st.audited(r.account(), id) ? 1 : 2));
            }
            int size = Math.max(1, r.i("pageSize", 20)), pageNo = Math.max(1, r.i("pageNo", 1));
            return o("pages", Math.max(1, (list.size() + size - 1) / size), "pageNo", pageNo, "list", page(list, pageNo, size));
        });

        // ---- main screen ----
        // AbTestBean: expConfig is the experiment's JSON as a string
        s.on("exp/getExpConfig", r -> {
            JsonElement cfg = st.seed.getAsJsonObject("expConfig").get(r.p("bizCode"));
            return o("expConfig", cfg == null ? null : cfg.toString());
        });
        // CartNumBean: number of lines in the cart
        s.on("getCartNum", r -> o("num", st.cart(r.merchantId()).size()));
        // UserRecallBean: a merchant's recall guide, shown when the seed gives the merchant a "recallAction" route
        s.on("layout/getUserRecallGuideInfo", r -> {
            String action = str(st.merchants.get(r.merchantId()), "recallAction");
            return o("isShow", !action.isEmpty(), "action", action);
        });
        // HomeAlertFlagBean
        s.on("merchantAuthentication/getAlertFlag", r -> o("auth_alertFlag", 0, "change_alertFlag", false));
        // OrderStatusNumber
        s.on("orders/findNumGroupByStatus", r -> {
            int[] n = new int[6];
            for (JsonObject ord : st.ordersOf(r.merchantId())) {
                int status = ord.get("status").getAsInt();
                if (status == 10) n[0]++;
                if (status == 1 || status == 7) n[1]++;
                if (status == 2) n[2]++;
                if (status == 3 && !ord.get("appraised").getAsBoolean()) n[3]++;
                if (status == 90) n[4]++;
                if (status == 3 && Orders.balanceStatus(ord) == 0) n[5]++;
            }
            return o("waitPayNum", n[0], "waitShippingNum", n[1], "waitReceiveNum", n[2], "waitAppraiseNum", n[3],
                    "refundNum", n[4], "needProcessRefundNum", n[4], "waitDrawBlanceNum", n[5]);
        });
        // MerchantInfo (mine page and main screen)
        s.on("findMerchantBaseInfo", r -> {
            String m = r.merchantId();
            JsonObject mc = st.merchants.get(m);
            JsonObject base = o("id", m, "nickname", str(mc, "shopName"), "mobile", str(mc, "mobile"), "realName", str(mc, "realName"),
                    "address", Store.fullAddress(st.defaultAddress(m)), "createTime", mc.get("createTime").getAsLong(),
                    "status", mc.get("merchantStatus").getAsInt());
            for (String k : new String[]{"province", "provinceCode", "city", "cityCode", "district", "areaCode"}) {
                base.addProperty(k, str(mc, k));
            }
            JsonObject account = o("balance", Wallet.balance(st, m), "redPacketBalance", Wallet.redPacketBalance(st, m), "virtualGold", Wallet.virtualGold(st, m),
                    "unReadNum", 0, "wishListCount", 0, "voucherCount", liveCoupons(st, m).size(), "virtualGoldShowFlag", 0);
            return o("baseInfo", base, "accountInfo", account, "saasUser", 0, "isKa", false, "validity", Docs.validity(st, m),
                    "tagList", new ArrayList<String>(), "isBlack", 0);
        });
        // HomeAptitudeStatus: a message only while the licence is under review (1, type 1) or expired (5, type 2)
        s.on("licenseAudit/validity/remind", r -> {
            int ls = st.merchants.get(r.merchantId()).get("licenseStatus").getAsInt();
            String msg = ls == 1 ? "资质审核中，审核通过后可采购" : ls == 5 ? "您的资质已过期，请及时更新资质" : "";
            return o("msg", msg, "type", ls == 5 ? 2 : ls == 1 ? 1 : 0, "status", ls);
        });

        // ---- home page: tabs, layout, feed ----
        // TabBeanResponse of TabBean
        s.on("layout/getTabList", r -> o("tabList", st.seed.getAsJsonObject("home").get("tabs"), "timeStamp", System.currentTimeMillis()));
        // HomeModulesResponse: HomeModules floors from the seed's home section, each module's data under
        // "content" and its rows under "list" (NewSearchBox, FastEntry, Capsule)
        s.on("layout/getIndexData/V3", r -> {
            JsonObject home = st.seed.getAsJsonObject("home");
            JsonObject search = o("content", home.get("searchBox"));
            JsonObject modules = new JsonObject();
            if (homeTab(r)) {
                JsonArray icons = new JsonArray();
                for (JsonElement e : home.getAsJsonArray("icons")) {
                    JsonObject i = e.getAsJsonObject().deepCopy();
                    i.addProperty("icon", s.url(str(i, "icon")));
                    if (!i.has("customizedType")) i.addProperty("customizedType", 0);
                    icons.add(i);
                }
                JsonArray capsules = new JsonArray();
                for (JsonElement e : home.getAsJsonArray("capsules")) {
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    c.addProperty("materialImg", s.url(str(c, "materialImg")));
                    capsules.add(c);
                }
                modules.add("newIndexSearch", search);
                modules.add("iconEntry", o("content", o("list", icons, "entryRowNum", 1, "slidable", 0)));
                modules.add("bannerCapsule", o("content", o("list", capsules)));
                modules.add("galsaRixList", Home.galsaRixFloor(st, r.merchantId()));
                modules.add("recommendationProduct", Home.goodsFloor(st, "recommendFloors"));
                modules.add("valueRecommendation", Home.goodsFloor(st, "affordableFloors"));
                // Tabbar: the bottom bar's TabItems under "content" and "list", with the bar's colours on each
                JsonObject bar = home.getAsJsonObject("tabbar");
                JsonArray tabs = new JsonArray();
                for (JsonElement e : bar.getAsJsonArray("list")) {
                    JsonObject t = e.getAsJsonObject().deepCopy();
                    t.addProperty("image", s.url(str(t, "image")));
                    t.addProperty("hoverImage", s.url(str(t, "hoverImage")));
                    for (String k : new String[]{"color", "hoverColor", "bgColor"}) t.add(k, bar.get(k));
                    tabs.add(t);
                }
                modules.add("newIndexTabbar", o("content", o("list", tabs)));
            } else {
                modules.add("tabSearch", search);
                Home.tabFloors(s, r.p("tabId"), modules);
            }
            String ls = st.merchants.get(r.merchantId()).get("licenseStatus").getAsString();
            return o("licenseStatus", ls, "modules", modules, "timeStamp", System.currentTimeMillis());
        });
        // HomeFeedStreamResponse (rows under "list"): products of the tab (all for the home tab), best sellers first;
        // requestParam asks for the next page. The home tab's first page carries a marketing dialog (Home.marketingDialog)
        s.on("layout/getFeedStreamInfo", r -> {
            r.merchantId();
            int cat = -1;
            for (JsonElement e : st.seed.getAsJsonObject("home").getAsJsonArray("tabs")) {
                JsonObject t = e.getAsJsonObject();
                if (str(t, "tabId").equals(r.p("tabId")) && t.has("categoryId")) cat = t.get("categoryId").getAsInt();
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : st.products.values()) if (cat < 0 || st.inCategory(p, cat)) list.add(p);
            list.sort(Comparator.comparingInt((JsonObject p) -> p.get("saleNum").getAsInt()).reversed());
            int size = Math.max(1, r.i("pageSize", 18)), pageNo = Math.max(1, r.i("pageNum", 1));
            if (homeTab(r) && pageNo == 1) r.dialog = Home.marketingDialog(st, r);
            JsonArray feed = new JsonArray();
            for (JsonObject p : page(list, pageNo, size)) feed.add(o("feedType", "3", "product", st.row(p)));
            Map<String, String> next = new LinkedHashMap<>();
            for (String k : new String[]{"tabId", "tabType", "sptype", "sid"}) next.put(k, r.p(k));
            next.put("pageNum", String.valueOf(pageNo + 1));
            next.put("pageSize", String.valueOf(size));
            next.put("isGuaranteed", "false");
            return o("pageNum", String.valueOf(pageNo), "pageSize", String.valueOf(size), "isEnd", pageNo * size >= list.size(),
                    "isGuaranteed", false, "list", feed, "requestParam", next, "timeStamp", System.currentTimeMillis());
        });
        // List of HomeSearchContentResponse
        s.on("layout/getSearchHotKeyword", r -> {
            List<JsonObject> words = new ArrayList<>();
            for (JsonElement e : st.seed.getAsJsonObject("home").getAsJsonArray("hotWords")) {
                words.add(o("hotWord", e.getAsString(), "hrefUrl", "", "type", "1"));
            }
            return words;
        });
        // DialInfoBean: the floating big-wheel entry of the seed's home.bigWheel; none is set up, so the
        // answer has no appImageUrl and the home page hides the dial
        s.on("layout/frame/getBigWheelFrame", r -> {
            JsonElement wheel = st.seed.getAsJsonObject("home").get("bigWheel");
            return wheel == null ? new JsonObject() : wheel;
        });
        // List of RowsPriceDiscount: no discounts in this data, so the in-hand price is the price
        s.on("marketing/discount/satisfactoryInHandPrice", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (String id : r.p("skuIds").split(",")) {
                JsonObject p = st.products.get(parseLong(id));
                if (p != null) out.add(o("skuId", p.get("id").getAsLong(), "inHandPrice", num(p, "fob"), "price", money(num(p, "fob"))));
            }
            return out;
        });

        // ---- all drugs: category tree and product list ----
        // SortBean of OneRowsBean (id, name, rows)
        s.on("category/getCategoryList app/category/getCategoryList", r -> o("categoryList", st.seed.get("categories"), "isFragile", 0));
        // SearchResultBean: rows are RowsBean
        s.on("search/v1/productList ka/search/productList", r -> {
            String m = r.merchantId();
            List<JsonObject> rows = new ArrayList<>();
            JsonObject out = pageOf(st, r, search(st, r), 20, rows);
            out.add("rows", GSON.toJsonTree(rows));
            out.addProperty("licenseStatus", st.merchants.get(m).get("licenseStatus").getAsInt());
            return out;
        });
        // SearchAggsBean: the specs, shops and categories of the products the list filters match, with their counts
        s.on("search/v1/aggs search/v2/aggs section/search/aggs order/bundling/search/aggs", r -> {
            Map<String, Integer> specs = new LinkedHashMap<>(), shops = new LinkedHashMap<>(), cats = new LinkedHashMap<>();
            for (JsonObject p : search(st, r)) {
                specs.merge(str(p, "spec"), 1, Integer::sum);
                shops.merge(str(p, "shopCode"), 1, Integer::sum);
                cats.merge(str(p, "categoryId"), 1, Integer::sum);
            }
            List<JsonObject> specStats = new ArrayList<>(), shopStats = new ArrayList<>(), catStats = new ArrayList<>();
            specs.forEach((k, n) -> specStats.add(o("key", k, "showName", k, "docCount", String.valueOf(n))));
            shops.forEach((k, n) -> shopStats.add(o("key", k, "showName", str(st.shops.get(k), "shopName"), "docCount", String.valueOf(n),
                    "isThreadCompany", st.shops.get(k).get("isThirdCompany").getAsInt())));
            for (JsonElement e : st.seed.getAsJsonArray("categories")) {
                for (JsonElement c : e.getAsJsonObject().getAsJsonArray("rows")) {
                    String id = str(c.getAsJsonObject(), "id");
                    if (cats.containsKey(id)) catStats.add(o("key", id, "showName", str(c.getAsJsonObject(), "name")));
                }
            }
            return o("aggregations", o("specStats", specStats, "shopStats", shopStats, "catStats", catStats,
                    "dynamicLabelConfig", new ArrayList<>()));
        });
        // List of ManufacturersBean: the makers of the products the filter panel's fields match
        s.on("search/v1/findManufacturerInfo search/v2/findManufacturerInfo section/search/findManufacturerInfo order/bundling/search/findManufacturerInfo", r -> {
            Map<String, JsonObject> makers = new LinkedHashMap<>();
            for (JsonObject p : search(st, r)) {
                makers.putIfAbsent(str(p, "manufacturer"), o("id", String.valueOf(makers.size() + 1), "manufacturer", str(p, "manufacturer")));
            }
            return new ArrayList<>(makers.values());
        });

        // ---- second tab: one-click restock ----
        // SearchResultOPBean (restock): what the merchant ordered before, most bought first
        s.on("recommend/v3/listProducts", r -> {
            String m = r.merchantId();
            List<JsonObject> rows = new ArrayList<>();
            JsonObject out = pageOf(st, r, boughtProducts(st, m), 20, rows);
            JsonArray cards = new JsonArray();
            for (JsonObject row : rows) cards.add(o("cardType", 1, "productInfo", row));
            out.add("rows", cards);
            out.addProperty("expId", "");
            out.addProperty("licenseStatus", st.merchants.get(m).get("licenseStatus").getAsInt());
            return out;
        });
        // OftenBuyGoodsResultBean (often-buy goods): the same products as GoodsSpuBean, one per
        // product name, spec and maker, priced over every shop that sells it
        s.on("recommend/v3/frequentlyBuyAndSearch/listProducts", r -> {
            List<JsonObject> spus = new ArrayList<>();
            for (JsonObject p : boughtProducts(st, r.merchantId())) {
                String key = str(p, "showName") + "|" + str(p, "spec") + "|" + str(p, "manufacturer");
                JsonObject min = null, max = null;
                int shops = 0;
                for (JsonObject q : st.products.values()) {
                    if (!key.equals(str(q, "showName") + "|" + str(q, "spec") + "|" + str(q, "manufacturer"))) continue;
                    if (q.get("stock").getAsInt() > 0) shops++;
                    if (min == null || num(q, "fob") < num(min, "fob")) min = q;
                    if (max == null || num(q, "fob") > num(max, "fob")) max = q;
                }
                spus.add(o("commonName", str(p, "showName"), "showName", str(p, "showName"), "spec", str(p, "spec"),
                        "manufacturer", str(p, "manufacturer"), "imageUrl", str(p, "imageUrl"), "rank", spus.size() + 1,
                        "minPrice", num(min, "fob"), "minPriceSkuId", min.get("id").getAsLong(),
                        "maxPrice", num(max, "fob"), "maxPriceSkuId", max.get("id").getAsLong(), "onSaleShopNum", shops));
            }
            return oftenPage(r, spus, "spuInfo");
        });
        // OftenBuyShopResultBean: the shops the merchant bought from, most bought first
        s.on("recommend/v3/frequentlyBuyAndSearch/listShops", r -> {
            Map<String, Integer> bought = new LinkedHashMap<>();
            for (JsonObject ord : st.ordersOf(r.merchantId())) {
                for (JsonElement e : ord.getAsJsonArray("items")) {
                    JsonObject i = e.getAsJsonObject();
                    bought.merge(str(st.products.get(i.get("skuId").getAsLong()), "shopCode"), i.get("amount").getAsInt(), Integer::sum);
                }
            }
            List<JsonObject> shops = new ArrayList<>();
            bought.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).forEach(e -> {
                JsonObject shop = st.shops.get(e.getKey());
                int onSale = 0, sold = 0;
                for (JsonObject p : st.products.values()) {
                    if (!str(p, "shopCode").equals(e.getKey())) continue;
                    if (p.get("stock").getAsInt() > 0) onSale++;
                    sold += p.get("saleNum").getAsInt();
                }
                shops.add(o("shopCode", e.getKey(), "orgId", str(shop, "orgId"), "shopName", str(shop, "shopName"),
                        "shopLogoUrl", s.url("/img/shop_" + e.getKey() + ".png"), "isThirdCompany", shop.get("isThirdCompany").getAsInt(), "rank", shops.size() + 1,
                        "shelves", String.valueOf(onSale), "salesVolume", String.valueOf(sold)));
            });
            return oftenPage(r, shops, "shopInfo");
        });
        // RestockingVoucherData: state 1 offers the restock coupons, otherwise counts down the
        // validity of the ones received
        s.on("voucher/oneClickRestockCoupon", r -> restockCoupons(st, r.merchantId()));
        s.on("voucher/oneClickRestockCoupon/receive", r -> {
            String m = r.merchantId();
            for (String id : r.p("couponTemplateIds").split(",")) {
                JsonObject t = st.couponTemplates.get((int) parseLong(id));
                if (t == null || !t.get("restock").getAsBoolean()) throw new Fail(REFUSED, "优惠券不存在");
                if (!liveCoupons(st, m).containsKey(t.get("templateId").getAsInt())) {
                    st.received.computeIfAbsent(m, k -> new LinkedHashMap<>()).put(t.get("templateId").getAsInt(), System.currentTimeMillis());
                }
            }
            return restockCoupons(st, m);
        });

        // ---- cart ----
        // CartBean
        s.on("cart/v1", r -> Carts.cartBean(st, r.merchantId()));
        // CartDataBean: amount is the new quantity of the line, capped by stock
        s.on("changeCart", r -> {
            String m = r.merchantId();
            if (!r.p("packageId").isEmpty()) throw new Fail(REFUSED, "套餐不存在");
            long sku = parseLong(r.p("skuId"));
            int asked = r.i("amount", 0);
            int qty = st.setAmount(m, sku, asked);
            double price = num(st.products.get(sku), "fob");
            if (qty < asked) r.dialog = BackendServer.dialogOf("库存不足，已调整为最大可购数量" + qty, "", 10);
            return o("qty", qty, "skuId", String.valueOf(sku), "price", money(price), "totalAmount", money(price * qty),
                    "message", qty < asked ? "库存不足，已调整为最大可购数量" + qty : "", "tipsType", 0, "businessState", 200);
        });
        // No data: the app reads these answers into the abstract AbstractChangeCart, which only a
        // missing data leaves unbuilt
        s.on("selectItem cancelItem", r -> {
            Store.Line l = st.cart(r.merchantId()).get(parseLong(r.p("skuId")));
            if (l == null) throw new Fail(REFUSED, "购物车中没有该商品");
            l.selected = r.path.equals("selectItem");
            return null;
        });
        // optional orgId picks one company's lines
        s.on("selectAllItem cancelAllItem", r -> {
            for (Store.Line l : st.cart(r.merchantId()).values()) {
                if (r.p("orgId").isEmpty() || str(st.shopOf(st.products.get(l.skuId)), "orgId").equals(r.p("orgId"))) {
                    l.selected = r.path.equals("selectAllItem");
                }
            }
            return null;
        });
        // Map of orgId to DeliveryDelayReportInfoBean, for the shops of the seed's deliveryDelays
        s.on("sku/queryCurrentDeliveryDelayReport", r -> {
            JsonObject delays = st.seed.has("deliveryDelays") ? st.seed.getAsJsonObject("deliveryDelays") : new JsonObject();
            JsonObject out = new JsonObject();
            for (String org : r.p("orgIds").split(",")) {
                JsonObject d = delays.getAsJsonObject(org.trim());
                if (d != null) out.add(org.trim(), o("deliveryDelayReasonText", str(d, "reason"),
                        "deliveryDelayExpectedShipTimeStr", str(d, "expectedShipTime")));
            }
            return out;
        });
        s.on("batchRemoveProductFromCart", r -> {
            String m = r.merchantId();
            for (String id : r.p("ids").split(",")) if (!id.isEmpty()) st.cart(m).remove(parseLong(id));
            return new JsonObject();
        });

        // ---- orders tab ----
        // CheckOrderListBean: rows of CheckOrderRowsBean; offset counts pages of limit orders; the order search's
        // name matches a product's name or the order number, its orgId the shop's company, its quickSearch the orders
        // tab's filter; deleted orders and those an agent placed that wait for the merchant's confirmation are left out
        s.on("findOrders", r -> {
            String m = r.merchantId();
            String status = r.p("status");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject ord : st.ordersOf(m)) {
                int os = ord.get("status").getAsInt();
                boolean hit = r.p("appraiseStatus").equals("1") ? os == 3 && !ord.get("appraised").getAsBoolean()
                        : status.isEmpty() || status.equals("0") || status.equals(String.valueOf(os))
                        || status.equals("90") && os == 91 || status.equals("1") && os == 7;
                JsonObject row = Carts.orderRow(st, ord);
                StringBuilder names = new StringBuilder(str(ord, "orderNo"));
                for (JsonElement e : row.getAsJsonArray("orderImages")) names.append('\n').append(str(e.getAsJsonObject(), "productName"));
                hit &= !ord.has("deleted") && !ord.has("agentPending") && names.toString().contains(r.p("name"))
                        && (r.p("orgId").isEmpty() || r.p("orgId").equals(str(row, "orgId"))) && Orders.quickHit(row, r.p("quickSearch"));
                if (hit && Docs.invoiceHit(st, r, ord)) list.add(Docs.invoiceRow(st, ord, row));
            }
            int limit = Math.max(1, r.i("limit", 10));
            return o("rows", page(list, r.i("offset", 0) + 1, limit));
        });
        // PurchaseSwitchBean: the bill entry is on (1) for the merchants the seed lists, off (2) otherwise
        s.on("purchaseOrder/querySwitch", r -> {
            boolean on = false;
            for (JsonElement e : st.seed.getAsJsonArray("purchaseOrderMerchants")) on |= e.getAsString().equals(r.merchantId());
            return o("purchaseOrderSwitch", on ? 1 : 2);
        });
        // List of OrderFilterBean: the order filter panel's time ranges (itemType 1) and quick filters (2) from the seed
        s.on("queryFilterOptions", r -> st.seed.get("orderFilterOptions"));
        // OrderTopBannerBean: a licence reminder only while the licence is under review (1) or invalid (5)
        s.on("order/adRotation", r -> {
            int ls = st.merchants.get(r.merchantId()).get("licenseStatus").getAsInt();
            JsonObject banner = new JsonObject();
            if (ls == 1 || ls == 5) {
                banner.add("licenseRemind", o("level", 1, "data", o("title", "资质提醒",
                        "msg", ls == 1 ? "资质审核中，审核通过后可采购" : "资质已过期，请及时更新", "type", "1", "status", String.valueOf(ls))));
            }
            return banner;
        });

        // ---- mine page ----
        // List of UseToolsBean (which reads the tool's route from "url")
        s.on("getCommonTools/V2 getuseTools", r -> {
            List<JsonObject> tools = new ArrayList<>();
            for (JsonElement e : st.seed.getAsJsonArray("tools")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                t.addProperty("imgUrl", s.url(str(t, "imgUrl")));
                t.add("url", t.remove("jumpUrl"));
                tools.add(t);
            }
            return tools;
        });
        // AccountIdBean
        s.on("getAccountId", r -> o("accountId", str(r.account(), "accountId")));
        // HasMsgBean: the merchant's messages in the seed not yet read
        s.on("messageCenter/findUnReadCount", r -> {
            int n = 0;
            for (JsonElement e : st.seed.getAsJsonArray("messages")) {
                JsonObject msg = e.getAsJsonObject();
                if (str(msg, "merchantId").equals(r.merchantId()) && !msg.get("read").getAsBoolean()) n++;
            }
            return o("unReadCount", n);
        });
        // RebateVoucherStartActInfoBean: no rebate-voucher activity runs here, so no result
        s.on("marketing/rebateVoucher/consumption/startActInfo", r -> new JsonObject());
        // RebateWeChatBindingBean: no WeChat red-packet binding is offered here (empty guideText hides the entry)
        s.on("wechatRedPacket/queryRebateWeChatBinding", r -> o("appUrl", "", "guideText", "", "marketingId", ""));
        // BoothData: no booth is set up for any scene here
        s.on("layout/exhibitionPosition", r -> new JsonObject());
        // ShoppingGoldRechargeBean: the recharge tiers of the merchant's wallet
        s.on("virtual/gold/getRechargeDiscount", r -> Wallet.rechargeDiscount(st, r.merchantId()));
        // List of ApplyNoticeBean: orders still inside their pay window (status 3 = to be paid)
        s.on("order/pay/reminder", r -> {
            List<JsonObject> out = new ArrayList<>();
            long window = 1000L * 3600 * st.seed.get("payWindowHours").getAsInt();
            for (JsonObject ord : st.ordersOf(r.merchantId())) {
                long left = ord.get("createTime").getAsLong() + window - System.currentTimeMillis();
                if (ord.get("status").getAsInt() != 10 || left <= 0) continue;
                out.add(o("status", 3, "statusDesc", "待付款", "payType", ord.get("payType").getAsInt(), "evidenceVerifyStatus", 0,
                        "orderId", String.valueOf(st.orders.indexOf(ord) + 1), "orderNo", str(ord, "orderNo"),
                        "countDownNewTime", left / 1000, "refundOrderId", "", "refundOrderNo", ""));
            }
            return out;
        });
        // RefreshWrapperPagerBean of RowsBean ("you may like"): best sellers the merchant has not
        // ordered yet
        s.on("recommend/v2/page", r -> {
            String m = r.merchantId();
            List<Long> bought = new ArrayList<>();
            for (JsonObject ord : st.ordersOf(m)) {
                for (JsonElement e : ord.getAsJsonArray("items")) bought.add(e.getAsJsonObject().get("skuId").getAsLong());
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : st.products.values()) if (!bought.contains(p.get("id").getAsLong())) list.add(p);
            list.sort(Comparator.comparingInt((JsonObject p) -> p.get("saleNum").getAsInt()).reversed());
            List<JsonObject> rows = new ArrayList<>();
            JsonObject out = pageOf(st, r, list, 10, rows);
            out.add("rows", GSON.toJsonTree(rows));
            out.addProperty("licenseStatus", st.merchants.get(m).get("licenseStatus").getAsInt());
            return out;
        });

        // ---- product detail ----
        // ProductDetailBeanWrapper: rows is the sku's ProductDetailBean, shopInfo its shop, licenseStatus the merchant's
        s.on("sku/findSkuDetail ka/search/findSkuDetail", r -> {
            // by id, or by code (productdetail_no: the barcode the scanner read)
            JsonObject p = r.p("id").isEmpty() ? st.products.values().stream().filter(x -> str(x, "barcode").equals(r.p("code"))).findFirst().orElse(null)
                    : st.products.get(parseLong(r.p("id")));
            if (p == null) throw new Fail(REFUSED, "商品不存在");
            List<Long> viewed = st.viewed.computeIfAbsent(r.merchantId(), k -> new ArrayList<>());
            viewed.remove(p.get("id").getAsLong());
            viewed.add(0, p.get("id").getAsLong());
            JsonObject merchant = st.merchants.get(r.merchantId());
            JsonObject rows = st.row(p);
            // favoriteStatus 1 when followed; businessType 1 or 2 when it also asks for a stock or price-drop notice
            JsonObject fav = st.favorites(r.merchantId()).get(p.get("id").getAsLong());
            rows.addProperty("favoriteStatus", fav == null ? 0 : 1);
            rows.addProperty("businessType", fav == null ? 0 : fav.get("businessType").getAsInt());
            rows.addProperty("productName", str(p, "showName"));
            rows.addProperty("merchantStatus", merchant.get("merchantStatus").getAsInt());
            rows.add("imagesVideosList", GSON.toJsonTree(List.of(o("type", 1, "imageUrl", str(p, "imageUrl")))));
            JsonObject shop = st.shopOf(p);
            // shopUrl: the route of the shop's page (ShopAllActvity), which the shop strip opens; deliveryInfo the shop's delivery
            return o("rows", rows, "shopInfo", o("shopName", str(shop, "shopName"), "shopLogoUrl", "/img/shop_" + str(shop, "shopCode") + ".png",
                            "shopUrl", "ybmpage://shopactivity?orgId=" + str(shop, "orgId") + "&shopCode=" + str(shop, "shopCode")),
                    "licenseStatus", merchant.get("licenseStatus").getAsInt(), "deliveryInfo", shop.get("deliveryInfo"));
        });
        // RefreshWrapperPagerBean of RowsBean, the detail page's recommendations: best sellers the merchant
        // has not ordered yet, page offset (from 1) of limit rows
        s.on("search/recommendedSku", r -> {
            String m = r.merchantId();
            List<JsonObject> bought = boughtProducts(st, m), list = new ArrayList<>();
            for (JsonObject p : st.products.values()) if (!bought.contains(p)) list.add(p);
            list.sort(Comparator.comparingInt((JsonObject p) -> p.get("saleNum").getAsInt()).reversed());
            int size = Math.max(1, r.i("limit", 10)), pageNo = Math.max(1, r.i("offset", 1));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : page(list, pageNo, size)) rows.add(st.row(p));
            return o("rows", rows, "licenseStatus", st.merchants.get(m).get("licenseStatus").getAsInt(),
                    "isEnd", pageNo * size >= list.size());
        });

        // List of ProductInstructionBean, the detail page's instructions: the sku's name, spec, maker and barcode
        s.on("sku/findSkuInstruction", r -> {
            JsonObject p = st.products.get(parseLong(r.p("id")));
            if (p == null) throw new Fail(REFUSED, "商品不存在");
            return List.of(o("title", "通用名称", "content", str(p, "showName")), o("title", "规格", "content", str(p, "spec")),
                    o("title", "生产厂家", "content", str(p, "manufacturer")), o("title", "条形码", "content", str(p, "barcode")));
        });

        // ---- search ----
        // SuggestListBeanV2: the names of the products the typed keyword matches, as suggestions
        s.on("search/v1/suggestV2", r -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject p : search(st, r)) {
                items.add(o("suggestion", str(p, "showName"), "searchKeyword", str(p, "showName"),
                        "leftLabels", new ArrayList<>(), "rightLabels", new ArrayList<>()));
            }
            return o("suggestList", items);
        });

        // ---- checkout ----
        // SettleBean: the ticked lines of the cart (of the shops not left out by notSubmitOrderOrgIds) held under a new tranNo;
        // isShowDialog 1 warns a merchant whose licence expired (5) before going on
        Map<String, List<Long>> settles = new LinkedHashMap<>();
        s.on("order/v1/preSettle", r -> {
            List<Long> skus = new ArrayList<>();
            for (Store.Line l : st.cart(r.merchantId()).values()) {
                JsonObject p = st.products.get(l.skuId);
                String org = str(st.shopOf(p), "orgId");
                if (l.selected && p.get("stock").getAsInt() > 0 && !List.of(r.p("notSubmitOrderOrgIds").split(",")).contains(org)) {
                    skus.add(l.skuId);
                }
            }
            if (skus.isEmpty()) throw new Fail(REFUSED, "您还没有选择商品哦");
            String tranNo = "T" + System.currentTimeMillis() + settles.size();
            settles.put(tranNo, skus);
            int ls = st.merchants.get(r.merchantId()).get("licenseStatus").getAsInt();
            return o("tranNo", tranNo, "isShowDialog", ls == 5 ? 1 : 0);
        });
        // PaymentNewsBean: the submit button's text (PaymentBaseBean), the held lines by company and shop (PaymentCompanyBean, PaymentShopBean, groups of
        // PaymentSortedBean with CartItemBean; a gift package's group, CartPay.giftPack), the default address (AddressListBean),
        // online payment with its pay channels or offline transfer (payType 3) and the totals
        s.on("order/v1/settle", r -> {
            String m = r.merchantId();
            List<Long> skus = settles.get(r.p("tranNo"));
            if (skus == null) throw new Fail(REFUSED, "结算信息已失效，请返回购物车重新结算");
            Map<String, List<Store.Line>> byShop = new LinkedHashMap<>();
            for (long sku : skus) {
                Store.Line l = st.cart(m).get(sku);
                if (l != null) byShop.computeIfAbsent(str(st.products.get(sku), "shopCode"), k -> new ArrayList<>()).add(l);
            }
            if (byShop.isEmpty()) throw new Fail(REFUSED, "结算信息已失效，请返回购物车重新结算");
            return settleBean(s, st, r, byShop, skus, CartPay.vouchersUsed(st, m, skus, r.p("voucherIds")));
        });
        // PaymentBean: the held lines become an order waiting for payment (status 10) and leave the cart; a gift package
        // ticked (giftIds) is received with it
        s.on("order/v1/orderConfirm", r -> {
            String m = r.merchantId();
            List<Long> skus = settles.remove(r.p("tranNo"));
            if (skus == null) throw new Fail(REFUSED, "结算信息已失效，请返回购物车重新结算");
            Map<Integer, Double> used = CartPay.vouchersUsed(st, m, skus, r.p("voucherIds"));
            JsonArray items = new JsonArray();
            for (long sku : skus) {
                Store.Line l = st.cart(m).remove(sku);
                if (l != null) items.add(o("skuId", sku, "amount", l.amount, "price", num(st.products.get(sku), "fob")));
            }
            if (items.size() == 0) throw new Fail(REFUSED, "结算信息已失效，请返回购物车重新结算");
            return placeOrder(st, r, items, used);
        });
        // PaymentConsumeRebateDetailBean: no consumption-rebate activity runs here (no level scene)
        s.on("order/v1/queryConsumeRebateDetail", r -> o("levelScene", "", "orderPayAmount", r.p("money"), "actResultList", List.of()));
        // PingAnPayChannelTipsBean: no PingAn credit line is opened for any merchant here
        s.on("pinganaccount/queryPingAnCreditBalance", r -> o("availableAmount", "", "tips", ""));
        // BuySomethingCasuallyData: no buy-alongside activity is set up here
        s.on("order/v1/buySomethingCasuallyQuery", r -> o("list", List.of(), "ssmActId", ""));
        // PaymentBean: a stored order needs no more waiting (status 3); it stays unpaid until paid. The cashier and the
        // pay result read the same answer as PayResultBean (CartPay.payResult)
        s.on("queryPay", r -> {
            for (JsonObject ord : st.ordersOf(r.merchantId())) {
                if (str(ord, "orderNo").equals(r.p("orderNo"))) return CartPay.payResult(st, ord, o("status", 3, "order", paymentOrder(st, ord)));
            }
            throw new Fail(REFUSED, "订单不存在");
        });

        // ---- addresses ----
        // the seed's addresses of a merchant (changes go into the seed's own entries)
        java.util.function.Function<String, List<JsonObject>> addressesOf = m -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : st.seed.getAsJsonArray("addresses")) {
                if (str(e.getAsJsonObject(), "merchantId").equals(m)) list.add(e.getAsJsonObject());
            }
            return list;
        };
        // List of AddressListBean: the merchant's delivery addresses, the default first; isdefaultId marks the one
        // the checkout sent as addressId (the default when none is sent); each one's remark may be edited here
        s.on("findAllAddress", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : addressesOf.apply(r.merchantId())) {
                boolean isDefault = a.get("isDefault").getAsBoolean();
                list.add(o("id", a.get("id").getAsInt(), "addressType", str(a, "addressType"), "contactor", str(a, "contactor"),
                        "mobile", str(a, "mobile"), "fullAddress", Store.fullAddress(a), "remark", str(a, "remark"),
                        "isdefault", isDefault, "isUpdateAddress", true,
                        "isdefaultId", r.p("addressId").isEmpty() ? isDefault : r.p("addressId").equals(str(a, "id"))));
            }
            list.sort(Comparator.comparing((JsonObject a) -> !a.get("isdefault").getAsBoolean()));
            return list;
        });
        // EmptyBean: saves the contact, phone, remark (when sent) and default flag (isdefault 1) of one of the
        // merchant's addresses
        s.on("updateGSPAddress", r -> {
            List<JsonObject> mine = addressesOf.apply(r.merchantId());
            JsonObject a = null;
            for (JsonObject x : mine) if (str(x, "id").equals(r.p("id"))) a = x;
            if (a == null) throw new Fail(REFUSED, "地址不存在");
            a.addProperty("contactor", r.p("contactor"));
            a.addProperty("mobile", r.p("mobile"));
            if (r.params.containsKey("remark")) a.addProperty("remark", r.p("remark"));
            if (r.p("isdefault").equals("1")) for (JsonObject x : mine) x.addProperty("isDefault", x == a);
            return new JsonObject();
        });

        // ---- coupons ----
        // CouponBean of CouponRowBean ("my coupons"): state 2 lists the merchant's received coupons still valid,
        // 4 those past their validity, 3 (used) none, as no use of a coupon is recorded here; offset counts pages
        // of limit rows from 0. Coupons of the seed count as received when the server started.
        long started = System.currentTimeMillis();
        s.on("voucher/findAllVoucherInfoWithShop", r -> {
            String m = r.merchantId();
            Map<Integer, Long> live = liveCoupons(st, m);
            List<JsonObject> unused = new ArrayList<>(), expired = new ArrayList<>();
            // each row valid from its receipt for the template's validSeconds, its ids the template's; a shop's
            // coupon (voucherType 7, the shop tag) names the shop, others are common (1)
            st.received.getOrDefault(m, Map.of()).forEach((id, at) -> {
                JsonObject t = st.couponTemplates.get(id);
                JsonObject shop = st.shops.get(str(t, "shopCode"));
                long from = at == 0 ? started : at;
                int state = live.containsKey(id) ? 2 : 4;
                (state == 2 ? unused : expired).add(o("id", id, "voucherId", String.valueOf(id), "voucherTemplateId", String.valueOf(id),
                        "templateId", String.valueOf(id), "state", state, "invalidFlag", state == 4 ? 1 : 0, "voucherState", 0,
                        "rightsType", 1, "appUrl", "", "moneyInVoucher", num(t, "moneyInVoucher"),
                        "minMoneyToEnable", money(num(t, "minMoneyToEnable")), "minMoneyToEnableDesc", str(t, "voucherThresholdDesc"),
                        "voucherTitle", str(t, "voucherDesc"), "voucherInstructions", str(t, "voucherThresholdDesc") + "，" + str(t, "voucherDesc"),
                        "voucherType", shop == null ? 1 : 7, "voucherTypeDesc", str(t, "voucherTag"), "shopName", str(shop, "shopName"),
                        "validDate", from, "expireDate", from + 1000L * t.get("validSeconds").getAsLong()));
            });
            List<JsonObject> rows = r.p("state").equals("2") ? unused : r.p("state").equals("4") ? expired : new ArrayList<>();
            int limit = Math.max(1, r.i("limit", 10)), offset = Math.max(0, r.i("offset", 0));
            return o("currentPage", offset, "offset", offset, "limit", limit, "rows", page(rows, offset + 1, limit),
                    "total", rows.size(), "totalPage", (rows.size() + limit - 1) / limit, "unsueNum", unused.size(),
                    "usedNum", 0, "expiredNum", expired.size());
        });
        // EmptyBean: the merchant receives a coupon of the template voucherTemplateId (or voucherId: a coupon's id
        // is its template's here), unless one of it is still valid
        s.on("voucher/receiveVoucher", r -> {
            String m = r.merchantId();
            int id = (int) parseLong(r.p("voucherTemplateId").isEmpty() ? r.p("voucherId") : r.p("voucherTemplateId"));
            if (!st.couponTemplates.containsKey(id)) throw new Fail(REFUSED, "优惠券不存在");
            if (liveCoupons(st, m).containsKey(id)) throw new Fail(REFUSED, "您已领取过该优惠券");
            st.received.computeIfAbsent(m, k -> new LinkedHashMap<>()).put(id, System.currentTimeMillis());
            return new JsonObject();
        });
        // EmptyBean: deletes a received coupon of the merchant
        s.on("voucher/removeVoucher", r -> {
            Map<Integer, Long> mine = st.received.get(r.merchantId());
            if (mine == null || mine.remove((int) parseLong(r.p("voucherId"))) == null) throw new Fail(REFUSED, "优惠券不存在");
            return new JsonObject();
        });
        CartPay.install(s);
        Links.install(s);
        SignIn.install(s);
        Account.install(s);
        Search.install(s);
        Docs.install(s);
        Orders.install(s);
        Home.install(s);
        AfterSales.install(s);
        Wallet.install(s);
        Shops.install(s);
    }

    /** LoginInfo of the account, signed in with a new token; LoginViewModel routes by shopCount and isAudit. */
    static JsonObject loginInfo(Store st, JsonObject a) {
        String m = st.currentMerchant(a);
        return o("token", st.signIn(a), "accountId", str(a, "accountId"), "merchantId", m == null ? "" : m,
                "shopCount", st.merchantIds(a).size(), "isAudit", m != null && st.audited(a, m),
                "mobileNo", str(a, "account"), "account", str(a, "account"), "isCrawler", false,
                "state", 1, "status", 1, "needUpdatePassword", a.get("needUpdatePassword").getAsInt(), "msg", "");
    }

    // PaymentCompanyBean of each shop's held lines (PaymentShopBean, one group of PaymentSortedBean with CartItemBean);
    // sums gets the rounded total and the number of kinds
    static List<JsonObject> companys(BackendServer s, Store st, Map<String, List<Store.Line>> byShop, double[] sums) {
        List<JsonObject> companys = new ArrayList<>();
        for (Map.Entry<String, List<Store.Line>> e : byShop.entrySet()) {
            JsonObject shop = st.shops.get(e.getKey());
            List<JsonObject> sorted = new ArrayList<>(), images = new ArrayList<>();
            double sum = 0;
            int count = 0;
            for (Store.Line l : e.getValue()) {
                JsonObject it = Carts.item(st, l, true);
                sorted.add(o("itemType", 1, "item", it));
                images.add(o("imgUrl", s.url(str(it, "imageUrl"))));
                sum += it.get("subtotal").getAsDouble();
                count += l.amount;
            }
            sum = Math.round(sum * 100) / 100.0;
            int third = shop.get("isThirdCompany").getAsInt();
            JsonObject group = o("orgId", str(shop, "orgId"), "type", 0, "selectStatus", 1, "companyName", str(shop, "companyName"),
                    "sorted", sorted, "totalAmount", sum, "productVarietyNum", sorted.size(), "isThirdCompany", third);
            JsonObject payShop = o("shopName", str(shop, "shopName"), "shopCode", e.getKey(), "defaultShowProducts", images,
                    "productCount", count, "productVarietyNum", sorted.size(), "groups", List.of(group), "totalAmount", sum, "payAmount", sum);
            companys.add(o("companyCode", str(shop, "orgId"), "companyName", str(shop, "companyName"), "companyType", third,
                    "isThirdCompany", third, "orgId", str(shop, "orgId"), "defaultShowProducts", images, "productCount", count,
                    "productVarietyNum", sorted.size(), "totalAmount", sum, "payAmount", sum, "shops", List.of(payShop),
                    "suiXinPinSkus", o("items", List.of())));
            sums[0] += sum;
            sums[1] += sorted.size();
        }
        sums[0] = Math.round(sums[0] * 100) / 100.0;
        return companys;
    }

    /**
     * PaymentNewsBean of held lines by shop (order/v1/settle): the submit button's text (PaymentBaseBean), the lines by
     * company and shop, the default address (AddressListBean), online payment and the totals less the coupons used.
     */
    static JsonObject settleBean(BackendServer s, Store st, BackendServer.Req r, Map<String, List<Store.Line>> byShop, List<Long> skus,
                                 Map<Integer, Double> used) {
        double[] sums = new double[2];
        List<JsonObject> companys = companys(s, st, byShop, sums);
        CartPay.giftPack(st, r.merchantId(), r.p("giftIds"), companys);
        double total = sums[0];
        int kinds = (int) sums[1];
        double off = used.values().stream().mapToDouble(Double::doubleValue).sum(), pay = Math.round((total - off) * 100) / 100.0;
        JsonObject a = st.defaultAddress(r.merchantId());
        JsonObject address = o("id", a.get("id").getAsInt(), "contactor", str(a, "contactor"), "mobile", str(a, "mobile"),
                "fullAddress", Store.fullAddress(a), "isdefault", a.get("isDefault").getAsBoolean());
        boolean tran = r.i("payType", 1) == 3;
        JsonObject online = o("payway", "在线支付", "payType", 1, "checked", !tran, "isSelected", tran ? 0 : 1, "tips", "",
                "cashier", o("paymentlist", CartPay.channels(s, st, r.merchantId(), r.p("payChannelCode"), r.p("cardId"))));
        JsonObject transfer = o("payway", "线下转账", "payType", 3, "checked", tran, "isSelected", tran ? 1 : 0, "tips", "");
        return o("base", o("tranNo", r.p("tranNo"), "isShowOrderSprout", 0, "btnText", "提交订单"), "address", address, "cart", o("companys", companys, "skus", String.join(",", skus.stream().map(String::valueOf).toList()),
                        "selectVoucherIds", CartPay.voucherIds(st, used), "xyyMoneyForVoucherCheck", money(total)),
                "payType", o("isShow", 1, "payWayList", List.of(online, transfer)),
                "settle", o("totalAmount", total, "payAmount", pay, "payablePrice", pay, "voucherTotalAmt", off, "totalReduce", off,
                        "varietyNum", kinds, "money", 0));
    }

    /** PaymentBean of a new order of the items (skuId, amount, price) waiting for payment (status 10); the coupons used are spent. */
    static JsonObject placeOrder(Store st, BackendServer.Req r, JsonArray items, Map<Integer, Double> used) {
        String m = r.merchantId();
        String orderNo = String.format("YBM%d%04d", System.currentTimeMillis(), st.orders.size() + 1);
        JsonObject ord = o("orderNo", orderNo, "merchantId", m, "status", 10, "appraised", false,
                "createTime", System.currentTimeMillis(), "payType", r.i("payType", 1), "items", items,
                "addressId", r.p("addressId"), "remark", r.p("remark"),
                "discount", used.values().stream().mapToDouble(Double::doubleValue).sum());
        if (!used.isEmpty()) st.received.get(m).keySet().removeAll(used.keySet());
        CartPay.claimGiftPack(st, m, r.p("giftIds"));
        AfterSales.credentials(st, ord, r);
        st.orders.add(ord);
        return o("status", 0, "callType", 1, "retryTimes", 3, "retryInterval", 1, "order", paymentOrder(st, ord));
    }

    /** PaymentOrderBean of a stored order. */
    static JsonObject paymentOrder(Store st, JsonObject ord) {
        return o("id", String.valueOf(st.orders.indexOf(ord) + 1), "orderNo", str(ord, "orderNo"), "money", money(Store.orderMoney(ord)));
    }

    static boolean homeTab(BackendServer.Req r) {
        return r.p("tabId").isEmpty() || r.p("tabId").equals("0");
    }

    static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            throw new Fail(REFUSED, "参数错误: " + s);
        }
    }

    static <T> List<T> page(List<T> all, int pageNo, int size) {
        int from = Math.min(all.size(), (pageNo - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /**
     * Fills rows with the page's RowsBean and returns the BaseFeedBean paging fields, whose
     * requestParam is this request's fields with the next pageNum.
     */
    static JsonObject pageOf(Store st, BackendServer.Req r, List<JsonObject> all, int defSize, List<JsonObject> rows) {
        int size = Math.max(1, r.i("pageSize", defSize));
        int pageNo = Math.max(1, r.i("pageNum", r.i("pageNo", 1)));
        for (JsonObject p : page(all, pageNo, size)) rows.add(st.row(p));
        JsonObject next = new JsonObject();
        r.params.forEach((k, v) -> {
            if (!k.equals("token") && !k.equals("accountId")) next.addProperty(k, v);
        });
        next.addProperty("pageNum", String.valueOf(pageNo + 1));
        next.addProperty("pageSize", String.valueOf(size));
        return o("pageNo", pageNo, "pageSize", size, "totalCount", all.size(), "totalPage", (all.size() + size - 1) / size,
                "isEnd", pageNo * size >= all.size(), "requestParam", next, "sptype", "", "spid", "", "sid", "", "nsid", "");
    }

    /** Products matching the list filters the app sends (category, keyword, maker, spec, stock, price, sort). */
    static List<JsonObject> search(Store st, BackendServer.Req r) {
        List<JsonObject> list = new ArrayList<>();
        String kw = !r.p("keyword").isEmpty() ? r.p("keyword") : r.p("queryWord");
        for (JsonObject p : st.products.values()) {
            int stock = p.get("stock").getAsInt();
            double fob = num(p, "fob");
            if (!r.p("categoryId").isEmpty() && !st.inCategory(p, (int) parseLong(r.p("categoryId")))) continue;
            if (r.p("displayCategoryId").matches("\\d+") && !st.inCategory(p, (int) parseLong(r.p("displayCategoryId")))) continue;
            if (!r.p("categoryIdsStr").isEmpty() && List.of(r.p("categoryIdsStr").split(",")).stream().noneMatch(c -> st.inCategory(p, (int) parseLong(c)))) continue;
            if (!kw.isEmpty() && !(str(p, "showName") + str(p, "manufacturer")).contains(kw) && !str(p, "barcode").equals(kw)) continue;
            if (!r.p("manufacturer").isEmpty() && !List.of(r.p("manufacturer").split("[,*]")).contains(str(p, "manufacturer"))) continue;
            if (!r.p("manufacturers").isEmpty() && !listOf(r.p("manufacturers")).contains(str(p, "manufacturer"))) continue;
            if (!r.p("spec").isEmpty() && !str(p, "spec").equals(r.p("spec"))) continue;
            if (!r.p("specs").isEmpty() && !listOf(r.p("specs")).contains(str(p, "spec"))) continue;
            if (!r.p("shopCodes").isEmpty() && !List.of(r.p("shopCodes").split(",")).contains(str(p, "shopCode"))) continue;
            // a product is its own standard product (the same goods in the shops asked for)
            if (!r.p("masterStandardProductId").isEmpty() && !str(p, "id").equals(r.p("masterStandardProductId"))) continue;
            if (!r.p("drugClassificationsStr").isEmpty() && List.of(r.p("drugClassificationsStr").split(",")).stream()
                    .noneMatch(c -> st.seed.getAsJsonObject("drugClassifications").getAsJsonArray(c).contains(p.get("id")))) continue;
            if (r.p("hasStock").equals("1") && stock <= 0 || r.p("hasStock").equals("3") && stock > 0) continue;
            if (r.p("isPromotion").equals("1")) continue;
            if (!r.p("minPrice").isEmpty() && fob < Double.parseDouble(r.p("minPrice"))) continue;
            if (!r.p("maxPrice").isEmpty() && fob > Double.parseDouble(r.p("maxPrice"))) continue;
            list.add(p);
        }
        // sortStrategy (search v2): 2 best sellers first, 3 cheapest first
        String prop = r.p("sortStrategy").equals("3") ? "fob" : r.p("property");
        Comparator<JsonObject> by = prop.equals("fob") ? Comparator.comparingDouble(p -> num(p, "fob"))
                : prop.equals("s.create_time") ? Comparator.comparingDouble(p -> -num(p, "createTime"))
                : Comparator.comparingDouble(p -> -num(p, "saleNum"));
        if (prop.equals("fob") && r.p("direction").equals("desc")) by = by.reversed();
        list.sort(by);
        return list;
    }

    /** The values of a JSON array of strings ["a","b"], or of a comma-separated list. */
    static List<String> listOf(String s) {
        if (!s.trim().startsWith("[")) return List.of(s.split(","));
        List<String> out = new ArrayList<>();
        for (JsonElement e : GSON.fromJson(s, JsonArray.class)) out.add(e.getAsString());
        return out;
    }

    /** Received coupons of a merchant that are still valid, by template id. */
    static Map<Integer, Long> liveCoupons(Store st, String m) {
        Map<Integer, Long> live = new LinkedHashMap<>();
        long now = System.currentTimeMillis();
        st.received.getOrDefault(m, Map.of()).forEach((id, at) -> {
            long left = at == 0 ? Long.MAX_VALUE : at + 1000L * st.couponTemplates.get(id).get("validSeconds").getAsLong() - now;
            if (left > 0) live.put(id, left / 1000);
        });
        return live;
    }

    /** Products a merchant ordered before, most bought first. */
    static List<JsonObject> boughtProducts(Store st, String m) {
        Map<Long, Integer> bought = new LinkedHashMap<>();
        for (JsonObject ord : st.ordersOf(m)) {
            for (JsonElement e : ord.getAsJsonArray("items")) {
                bought.merge(e.getAsJsonObject().get("skuId").getAsLong(), e.getAsJsonObject().get("amount").getAsInt(), Integer::sum);
            }
        }
        List<JsonObject> list = new ArrayList<>();
        bought.entrySet().stream().sorted(Map.Entry.<Long, Integer>comparingByValue().reversed())
                .forEach(e -> list.add(st.products.get(e.getKey())));
        return list;
    }

    /** A page of often-buy cards (cardType 1) holding each item under key, with BaseFeedBean paging. */
    static JsonObject oftenPage(BackendServer.Req r, List<JsonObject> all, String key) {
        int size = Math.max(1, r.i("pageSize", 20)), pageNo = Math.max(1, r.i("pageNo", 1));
        JsonArray cards = new JsonArray();
        for (JsonObject item : page(all, pageNo, size)) cards.add(o("cardType", 1, key, item));
        JsonObject next = o("pageNo", String.valueOf(pageNo + 1), "pageSize", String.valueOf(size));
        return o("pageNo", pageNo, "pageSize", size, "totalCount", all.size(), "totalPage", (all.size() + size - 1) / size,
                "isEnd", pageNo * size >= all.size(), "requestParam", next, "expId", "", "rows", cards);
    }

    static JsonObject restockCoupons(Store st, String m) {
        Map<Integer, Long> live = liveCoupons(st, m);
        List<JsonObject> templates = new ArrayList<>();
        List<Integer> ids = new ArrayList<>();
        long countDown = 0;
        int got = 0;
        for (JsonObject t : st.couponTemplates.values()) {
            if (!t.get("restock").getAsBoolean()) continue;
            int id = t.get("templateId").getAsInt();
            boolean has = live.containsKey(id);
            if (has) {
                got++;
                countDown = countDown == 0 ? live.get(id) : Math.min(countDown, live.get(id));
            }
            ids.add(id);
            templates.add(o("templateId", id, "moneyInVoucher", num(t, "moneyInVoucher"), "minMoneyToEnable", num(t, "minMoneyToEnable"),
                    "discount", 0.0, "discountTag", false, "state", has ? 2 : 1, "voucherDesc", str(t, "voucherDesc"),
                    "voucherTag", str(t, "voucherTag"), "voucherThresholdDesc", str(t, "voucherThresholdDesc"), "voucherUsageWay", 0));
        }
        return o("state", got == 0 ? 1 : 2, "countDownSecond", countDown, "couponTemplateIdList", ids,
                "couponTemplateList", templates, "receivedCouponDesc", got == 0 ? "" : "已领取" + got + "张补货券");
    }
}
