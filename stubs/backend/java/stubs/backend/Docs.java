/*
 * Stand-in for the app's backend: invoices and licence documents. Invoices: each order's invoice
 * state (seed "invoices", by order number: 1 not invoiced, 2 applying, 3 issued with its invoice
 * files; a paid order the seed doesn't name is not invoiced yet), the merchant's invoice title
 * ("invoiceInfo") and its change log, batch applies and batch downloads to an email. The invoice
 * files and the platform's documents are small PDFs made here from their records.
 * Licences: each merchant's licences ("licenses": credentials with their pictures and fields, dates
 * as yyyy-MM-dd; a merchant's "licenseChangeVersion" 1 keeps it on the older pages), one pending
 * change a merchant submits (state 0 until reviewed, -1 rejected) and the change records with their
 * approval log ("licenseAudits"); the platform's own documents ("platformDocs") as PDFs and sent to
 * an email.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubs.backend.BackendServer.Fail;
import static stubs.backend.BackendServer.REFUSED;
import static stubs.backend.Routes.o;
import static stubs.backend.Routes.page;
import static stubs.backend.Store.str;

final class Docs {
    private Docs() {
    }

    static final String EMAIL = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$";
    static final String[] INVOICE_STATES = {"", "未开票", "申请中", "已开票"};

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static void install(BackendServer s) {
        Store st = s.store;
        JsonObject invoices = st.seed.getAsJsonObject("invoices");
        for (String no : invoices.keySet()) {
            if (!invoices.getAsJsonObject(no).has("list")) continue;
            for (JsonElement e : invoices.getAsJsonObject(no).getAsJsonArray("list")) {
                JsonObject f = e.getAsJsonObject();
                s.pages.put("static/invoice/" + str(f, "fapiaohaoma") + ".pdf", pdf("Invoice " + str(f, "fapiaohaoma"),
                        "Order " + no, "Amount " + Routes.money(Store.num(f, "hanshuijine")), "Tax " + Routes.money(Store.num(f, "shuie"))));
            }
        }

        // ---- invoices ----
        // Int: the merchant's orders whose invoice is being applied for
        s.on("orders/countInvoiceAfterSaleOrderCnt", r -> {
            int n = 0;
            for (JsonObject ord : st.ordersOf(r.merchantId())) if (invoiceState(st, ord) == 2) n++;
            return n;
        });
        // InvoiceListBaseBean: the invoice files of one of the merchant's orders (orderId is the order's id)
        s.on("invoice/queryInvoice", r -> {
            JsonObject ord = order(st, r);
            JsonArray result = new JsonArray();
            for (JsonElement e : invoice(st, ord).getAsJsonArray("list")) {
                JsonObject f = e.getAsJsonObject().deepCopy();
                f.addProperty("pdfurl", s.url("/static/invoice/" + str(f, "fapiaohaoma") + ".pdf"));
                f.addProperty("fapiaozhuangtai", 1);
                result.add(f);
            }
            return o("data", o("orderNo", str(ord, "orderNo"), "billType", 1, "result", result));
        });
        // EmptyBean: sends the order's invoice files to the email; each send counts as a download
        s.on("orders/sendInvoiceEmail", r -> {
            JsonObject ord = order(st, r);
            String email = r.p("email").trim();
            if (!email.matches(EMAIL)) throw new Fail(REFUSED, "邮箱格式不正确");
            JsonObject inv = invoice(st, ord);
            if (inv.getAsJsonArray("list").size() == 0) throw new Fail(REFUSED, "发票暂未生成，请稍后再试");
            inv.addProperty("downloads", inv.has("downloads") ? inv.get("downloads").getAsInt() + 1 : 1);
            inv.getAsJsonArray("sentTo").add(email);
            return new JsonObject();
        });
        // Int: how many orders one batch apply may hold; how many one batch download may hold
        s.on("afterSales/getInvoiceApplyBatchMaxNum", r -> st.seed.get("invoiceApplyBatchMax").getAsInt());
        s.on("batchDownloadInvoiceMaxCount", r -> st.seed.get("invoiceDownloadBatchMax").getAsInt());
        // BatchInvoiceApplyTempInfo: keeps the picked orders (not invoiced yet) as a batch apply and gives the page
        // that shows them with the invoice title they will be invoiced to
        List<JsonObject> applies = new ArrayList<>();
        s.on("afterSales/getTmpInvoiceApplyParam", r -> {
            String m = r.merchantId();
            List<JsonObject> orders = orders(st, m, r.p("orderNoListStr"));
            if (orders.size() > st.seed.get("invoiceApplyBatchMax").getAsInt()) throw new Fail(REFUSED, "选择已达上限");
            StringBuilder rows = new StringBuilder();
            for (JsonObject ord : orders) {
                if (invoiceState(st, ord) != 1) throw new Fail(REFUSED, "订单" + str(ord, "orderNo") + "不可申请发票");
                rows.append("<li>").append(str(ord, "orderNo")).append(" ¥").append(Routes.money(Store.orderMoney(ord))).append("</li>");
            }
            String id = "TIA" + (applies.size() + 1);
            applies.add(o("id", id, "merchantId", m, "orderNos", r.p("orderNoListStr")));
            String page = "static/invoice/apply/" + id + ".html";
            s.pages.put(page, "<html><head><meta charset=\"utf-8\"><title>批量申请发票</title></head><body><h1>批量申请发票</h1><p>"
                    + str(info(st, m), "billingCompanyName") + "</p><ul>" + rows + "</ul></body></html>");
            return o("tmpInvoiceApplyParamId", id, "batchApplyInvoiceHtmlUrl", s.url("/" + page));
        });
        // BatchInvoiceApplyTempInfo: a task that sends the picked orders' invoice files to the email; the records
        // page lists it
        List<JsonObject> tasks = new ArrayList<>();
        s.on("batchDownloadInvoiceTask", r -> {
            String m = r.merchantId();
            String email = r.p("email").trim();
            if (!email.matches(EMAIL)) throw new Fail(REFUSED, "邮箱格式不正确");
            List<JsonObject> orders = orders(st, m, r.p("orderNoListStr"));
            int ok = 0;
            for (JsonObject ord : orders) {
                JsonObject inv = invoice(st, ord);
                if (inv.getAsJsonArray("list").size() == 0) continue;
                inv.addProperty("downloads", inv.has("downloads") ? inv.get("downloads").getAsInt() + 1 : 1);
                inv.getAsJsonArray("sentTo").add(email);
                ok++;
            }
            long t = System.currentTimeMillis();
            String no = "DL" + (tasks.size() + 1);
            tasks.add(0, o("merchantId", m, "taskNo", no, "email", email, "createTime", t, "finishTime", t, "successCount", ok,
                    "failCount", orders.size() - ok, "taskStatus", 2, "taskStatusDesc", "已完成"));
            return o("tmpInvoiceApplyParamId", no, "batchApplyInvoiceHtmlUrl", "");
        });
        // InvoiceBatchDownloadRecordPage: the merchant's batch downloads, newest first
        s.on("queryDownloadInvoiceProgress", r -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject t : tasks) if (str(t, "merchantId").equals(r.merchantId())) mine.add(t);
            int size = Math.max(1, r.i("pageSize", 10)), pageNo = Math.max(1, r.i("pageNum", 1));
            return o("rows", page(mine, pageNo, size), "total", mine.size(), "pageNum", pageNo, "pageSize", size,
                    "pages", (mine.size() + size - 1) / size);
        });
        // InvoiceInfo: the merchant's invoice title; auditFlag while a change waits for review
        s.on("erp/invoice/queryInfo", r -> describe(info(st, r.merchantId())));
        // EmptyBean: a change of the invoice title; kept at once, logged, and under review until approved
        s.on("erp/invoice/saveForAndroid", r -> {
            JsonObject info = info(st, r.merchantId());
            if (info.get("auditFlag").getAsBoolean()) throw new Fail(REFUSED, "发票信息审核中，无法再次修改");
            String type = r.p("invoiceType");
            if (!type.equals("1") && !type.equals("2")) throw new Fail(REFUSED, "发票类型错误");
            if (r.p("billingCompanyName").isEmpty()) throw new Fail(REFUSED, "请填写发票抬头");
            String[] keys = {"billingCompanyName", "taxRegistryNumber", "businessLicenseAddress", "billingPhone", "billingOpeningBank",
                    "billingBankAccount", "invoiceUrl"};
            if (type.equals("2")) {
                for (String k : keys) {
                    if (r.p(k).isEmpty() || r.p(k).equals("null")) throw new Fail(REFUSED, "增值税专用发票信息不完整");
                }
            }
            info.addProperty("invoiceType", type);
            for (String k : keys) info.addProperty(k, r.p(k).equals("null") ? "" : r.p(k));
            String time = now();
            info.addProperty("auditFlag", true);
            info.addProperty("auditStatus", "1");
            info.addProperty("updateTimeStr", time);
            JsonObject log = describe(info);
            log.remove("reason");
            info.getAsJsonArray("log").add(log);
            return new JsonObject();
        });
        // InvoiceInfoList: the changes of the merchant's invoice title, newest first
        s.on("erp/invoice/queryLogForAndroid", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : info(st, r.merchantId()).getAsJsonArray("log")) list.add(0, e.getAsJsonObject());
            int size = Math.max(1, r.i("pageSize", 10)), pageNo = Math.max(1, r.i("pageNum", 1));
            return o("list", page(list, pageNo, size), "pageNum", pageNo, "pageSize", size, "total", list.size(),
                    "pages", (list.size() + size - 1) / size, "size", Math.min(size, Math.max(0, list.size() - (pageNo - 1) * size)));
        });
        // InvoiceBean: the older invoice information page, from the merchant's invoice title
        s.on("orders/invoice", r -> {
            String m = r.merchantId();
            JsonObject info = describe(info(st, m));
            return o("title", "发票类型：" + str(info, "invoiceTypeName"), "zzsTitle", "增值税专用发票",
                    "zzsText", "如需开具增值税专用发票，请在发票中心的发票信息中填写开票资料并上传开户许可证", "fpTitle", "发票抬头",
                    "fpGs", str(info, "billingCompanyName"), "fpYdmc", "药店名称", "fpYdmcValue", str(st.merchants.get(m), "shopName"),
                    "fpNsrsbh", "纳税人识别号", "fpNsrsbhValue", str(info, "taxRegistryNumber"),
                    "fpMemo", "<p>发票随货寄出；电子发票开具后可在发票中心查看并发送到邮箱。</p>");
        });

        // ---- licences: current version of the change flow ----
        // Int: 2, the licence pages of the change flow (AptitudeManagerActivity) serve this merchant, unless its record
        // names another version (licenseChangeVersion: the older pages)
        s.on("license/checkLicenseChangeVersion", r -> {
            JsonElement v = st.merchants.get(r.merchantId()).get("licenseChangeVersion");
            return v == null ? 2 : v.getAsInt();
        });
        // AptitudeDetailInfoBean: type 3 the merchant's licences with the state of its last change; no type the
        // pending change's content when there is one (what the change form edits), else the licences
        s.on("license/getLicenseDetailInfo", r -> {
            String m = r.merchantId();
            JsonObject lic = licence(st, m);
            JsonObject change = lic.getAsJsonObject("change");
            boolean ofChange = r.p("type").isEmpty() && change != null && change.get("state").getAsInt() != -1;
            JsonObject merchant = ofChange ? change.getAsJsonObject("merchant") : lic.getAsJsonObject("merchant");
            JsonArray creds = new JsonArray();
            for (JsonElement e : (ofChange ? change : lic).getAsJsonArray("credentialList")) creds.add(credential(e.getAsJsonObject()));
            JsonObject out = o("customerName", str(merchant, "realName"), "merchant", merchant, "credentialList", creds,
                    "serviceTime", System.currentTimeMillis(), "ocrOpen", true, "state", -99, "stateName", "", "changedDetail", "");
            if (change != null) {
                for (String k : new String[]{"state", "stateName", "applicationNumber", "lastChangeTime", "changedDetail"}) out.add(k, change.get(k));
            }
            return out;
        });
        // String: the id of a job that reads a licence picture (url) of credentialTypeId. No OCR is asked here: the job
        // reads the fields of the merchant's licence of that type on file.
        Map<String, JsonObject> ocr = new HashMap<>();
        s.on("license/asyncOcrRecognizeForm", r -> {
            String id = java.util.UUID.randomUUID().toString().replace("-", "");
            ocr.put(id, o("merchantId", r.merchantId(), "credentialTypeId", r.p("credentialTypeId"), "url", r.p("url")));
            return id;
        });
        // AptitudeOcrResult: the job's fields by fieldKey (contextMap), or errorTip when the merchant has none on file
        s.on("license/getAsyncOcrRecognizeResult", r -> {
            JsonObject job = ocr.get(r.p("uuid"));
            if (job == null || !str(job, "merchantId").equals(r.merchantId())) throw new Fail(REFUSED, "识别任务不存在");
            JsonObject fields = new JsonObject();
            for (JsonElement e : licence(st, r.merchantId()).getAsJsonArray("credentialList")) {
                if (!str(e.getAsJsonObject(), "credentialTypeId").equals(str(job, "credentialTypeId"))) continue;
                for (JsonElement f : credential(e.getAsJsonObject()).getAsJsonArray("fields")) {
                    if (!str(f.getAsJsonObject(), "fieldValue").isEmpty()) fields.add(str(f.getAsJsonObject(), "fieldKey"), f.getAsJsonObject().get("fieldValue"));
                }
            }
            boolean none = fields.size() == 0;
            return o("complete", true, "errorTip", none ? "未识别到证件信息" : "", "errorTipMsg", none ? "请上传清晰的证件照片或手动填写" : "", "contextMap", fields);
        });
        // List of String: the path of an uploaded licence picture (a multipart file; the picture is not kept)
        s.on("uploadFile/invoke", r -> {
            r.merchantId();
            return List.of("/ybm/license/" + java.util.UUID.randomUUID().toString().replace("-", "") + ".png");
        });
        // Boolean: a change of the merchant's licences (aptitudeInfo, the form as AptitudeDetailInfoBean); each
        // required licence needs a picture and its required fields. Kept as the pending change, under review.
        s.on("license/submitChangeForm", r -> {
            String m = r.merchantId();
            JsonObject lic = licence(st, m);
            JsonObject change = lic.getAsJsonObject("change");
            if (change != null && change.get("state").getAsInt() >= 0) throw new Fail(REFUSED, "资质审核中，无法再次提交");
            JsonObject form = JsonParser.parseString(r.p("aptitudeInfo")).getAsJsonObject();
            JsonArray creds = new JsonArray();
            List<String> names = new ArrayList<>();
            for (JsonElement e : form.getAsJsonArray("credentialList")) {
                JsonObject c = e.getAsJsonObject();
                JsonArray pics = new JsonArray();
                for (JsonElement p : c.getAsJsonArray("enclosureInfos")) {
                    String url = str(p.getAsJsonObject(), "url");
                    if (!url.isEmpty()) pics.add(url.replaceFirst("^https?://[^/]+", ""));
                }
                boolean required = c.has("required") && c.get("required").getAsBoolean();
                if (required && pics.size() == 0) throw new Fail(REFUSED, "请上传" + str(c, "credentialName"));
                JsonArray fields = new JsonArray();
                for (JsonElement f : c.getAsJsonArray("fields")) {
                    JsonObject fo = f.getAsJsonObject();
                    if (required && fo.has("required") && fo.get("required").getAsBoolean() && str(fo, "fieldValue").isEmpty()) {
                        throw new Fail(REFUSED, "请填写" + str(c, "credentialName") + str(fo, "fieldLabel"));
                    }
                    fields.add(o("fieldKey", str(fo, "fieldKey"), "fieldLabel", str(fo, "fieldLabel"), "component", fo.get("component").getAsInt(),
                            "fieldValue", str(fo, "fieldValue"), "required", fo.has("required") && fo.get("required").getAsBoolean()));
                }
                creds.add(o("credentialTypeId", c.get("credentialTypeId").getAsInt(), "credentialName", str(c, "credentialName"),
                        "required", required, "needOcr", c.has("needOcr") && c.get("needOcr").getAsBoolean(), "uploadLimit", c.has("uploadLimit") ? c.get("uploadLimit").getAsInt() : 1, "images", pics, "fields", fields));
                names.add(str(c, "credentialName"));
            }
            JsonObject formMerchant = form.getAsJsonObject("merchant");
            submitChange(st, m, formMerchant == null ? "" : str(formMerchant, "realName"), creds, names, "资质变更");
            return true;
        });
        // Any: withdraws the merchant's change that waits for review
        s.on("license/withdrawApplyOrderForm", r -> {
            JsonObject lic = licence(st, r.merchantId());
            JsonObject change = lic.getAsJsonObject("change");
            if (change == null || !str(change, "applicationNumber").equals(r.p("applicationNumber")) || change.get("state").getAsInt() != 0) {
                throw new Fail(REFUSED, "该申请无法撤回");
            }
            lic.remove("change");
            JsonObject a = auditOf(st, r.merchantId(), r.p("applicationNumber"));
            a.addProperty("auditStatus", 7);
            a.addProperty("auditStatusName", "已撤回");
            a.getAsJsonArray("log").add(o("nodeName", "撤回", "handStatusStr", "已撤回", "handDetail", "商户撤回申请", "handler",
                    str(st.merchants.get(r.merchantId()), "realName"), "handTime", System.currentTimeMillis()));
            return new JsonObject();
        });

        // ---- licences: the change records and the older licence pages ----
        // AptitudeListBean: the merchant's change records, newest first; licenseStatus 1 while its first licences
        // were never approved, else 2
        s.on("licenseAudit/queryLicenseAuditList", r -> {
            String m = r.merchantId();
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : st.seed.getAsJsonArray("licenseAudits")) {
                JsonObject a = e.getAsJsonObject();
                if (str(a, "merchantId").equals(m)) {
                    JsonObject row = a.deepCopy();
                    row.remove("log");
                    list.add(0, row);
                }
            }
            return o("licenseAuditList", list, "customerType", str(licence(st, m).getAsJsonObject("merchant"), "customerTypeName"),
                    "licenseStatus", st.merchants.get(m).get("licenseStatus").getAsInt() == 1 ? 1 : 2, "licenseDownStatus", 1);
        });
        // LicenceDetailBean: one change record (applicationNumber) with the licences it holds
        s.on("licenseAudit/queryLicenseAudit", r -> {
            String m = r.merchantId();
            JsonObject a = auditOf(st, m, r.p("applicationNumber"));
            JsonObject lic = licence(st, m);
            JsonObject change = lic.getAsJsonObject("change");
            boolean pending = change != null && str(change, "applicationNumber").equals(r.p("applicationNumber"));
            List<JsonObject> necessary = new ArrayList<>(), optional = new ArrayList<>();
            for (JsonElement e : (pending ? change : lic).getAsJsonArray("credentialList")) {
                JsonObject c = e.getAsJsonObject();
                List<String> urls = new ArrayList<>();
                for (JsonElement u : c.getAsJsonArray("images")) urls.add(u.getAsString());
                JsonObject item = o("id", str(c, "credentialTypeId"), "name", str(c, "credentialName"), "credentialName", str(c, "credentialName"),
                        "licenseCategoryCode", str(c, "credentialTypeId"), "licenseImgUrls", String.join(",", urls), "licenseCode", field(c, "licenseCode"),
                        "xyyEntrusCode", field(c, "licenseCode"), "xyyEntrusValidateTime", Routes.parseLong(date(field(c, "validUntil"), "0")));
                (c.get("required").getAsBoolean() ? necessary : optional).add(item);
            }
            return o("licenseAudit", record(a), "necessaryLicenceList", necessary, "optionalLicenceList", optional,
                    "isEdit", a.get("auditStatus").getAsInt() == 4 ? "1" : "0", "tempRemark", str(a, "remark"));
        });
        // AptitudeLogDataBean: the approval log of one change record
        s.on("licenseAudit/queryLicenseAuditLogList", r -> {
            JsonObject a = auditOf(st, r.merchantId(), r.p("applicationNumber"));
            return o("code", str(a, "applicationNumber"), "auditStatus", a.get("auditStatus").getAsInt(), "licenseAudit", record(a), "list", a.get("log"));
        });
        // LicenseStatusData: whether the merchant's licences wait for review (status 5, applyStatus 2), were
        // rejected (needTip with the reason) or stand (status 4)
        s.on("licenseAudit/getLicenseStatus", r -> {
            JsonObject change = licence(st, r.merchantId()).getAsJsonObject("change");
            if (change != null && change.get("state").getAsInt() == -1) {
                return o("status", 5, "applyStatus", 10, "needTip", true, "title", "资质审核驳回", "msg", str(change, "changedDetail"));
            }
            boolean pending = change != null || st.merchants.get(r.merchantId()).get("licenseStatus").getAsInt() == 1;
            return o("status", pending ? 5 : 4, "applyStatus", pending ? 2 : 0, "needTip", false, "title", "", "msg", "");
        });
        // AptitudeDetailBean: the merchant's licences on file (with pictures) and their validity (status 1 and a tip
        // within 30 days of its end, 2 once expired)
        s.on("licenseAudit/findLicenseList", r -> {
            JsonObject lic = licence(st, r.merchantId());
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : lic.getAsJsonArray("credentialList")) {
                JsonObject c = e.getAsJsonObject();
                if (c.getAsJsonArray("images").size() == 0) continue;
                JsonArray pics = new JsonArray();
                for (JsonElement u : c.getAsJsonArray("images")) pics.add(o("url", u.getAsString(), "enclosureName", str(c, "credentialName")));
                long until = Routes.parseLong(date(field(c, "validUntil"), "0"));
                int state = expiry(until);
                list.add(o("id", str(c, "credentialTypeId"), "credentialTypeId", str(c, "credentialTypeId"), "credentialName", str(c, "credentialName"),
                        "name", str(c, "credentialName"), "licenseCode", field(c, "licenseCode"), "validUntil", until, "status", state,
                        "tips", state == 2 ? "已过期" : state == 1 ? "即将过期" : "", "enclosureList", pics));
            }
            return o("licenseList", list, "phone", st.seed.get("servicePhone").getAsString());
        });

        // AptitudeInitBean: the licences the older change form asks for (required and optional, each with its pictures,
        // its code and validity), with the pending change if there is one; initBillDetail (the edit of a change record
        // on the older pages) with the merchant's last record when none is pending
        s.on("licenseAudit/initLicenseAuditDetail licenseAudit/initBillDetail", r -> {
            JsonObject lic = licence(st, r.merchantId());
            JsonObject change = lic.getAsJsonObject("change");
            List<JsonObject> necessary = new ArrayList<>(), optional = new ArrayList<>(), images = new ArrayList<>();
            for (JsonElement e : (change != null ? change : lic).getAsJsonArray("credentialList")) {
                JsonObject c = e.getAsJsonObject();
                boolean required = c.get("required").getAsBoolean();
                long until = Routes.parseLong(date(field(c, "validUntil"), "0"));
                // status is how the pictures are marked: 1 expired, 2 expiring
                int expiry = expiry(until);
                (required ? necessary : optional).add(o("name", str(c, "credentialName"), "code", str(c, "credentialTypeId"),
                        "isRequired", required ? 1 : 0, "status", expiry == 2 ? 1 : expiry == 1 ? 2 : 0, "templateUrl", "",
                        "listImgUrls", c.get("images"), "remark", ""));
                List<String> urls = new ArrayList<>();
                for (JsonElement u : c.getAsJsonArray("images")) urls.add(u.getAsString());
                images.add(o("credentialName", str(c, "credentialName"), "licenseCode", str(c, "credentialTypeId"), "licenseImgUrls", String.join(",", urls),
                        "xyyEntrusCode", field(c, "licenseCode"), "xyyEntrusValidateTime", until));
            }
            JsonObject audit = null;
            if (change != null) {
                audit = record(auditOf(st, r.merchantId(), str(change, "applicationNumber")));
            } else if (r.path.equals("licenseAudit/initBillDetail")) {
                for (JsonElement e : st.seed.getAsJsonArray("licenseAudits")) {
                    if (str(e.getAsJsonObject(), "merchantId").equals(r.merchantId())) audit = record(e.getAsJsonObject());
                }
            }
            return o("necessaryLicenceList", necessary, "optionalLicenceList", optional, "tempRemark", "", "licenseAudit", audit,
                    "licenseAuditImgList", audit == null ? List.of() : images);
        });
        // UrlStringBean: the sample picture of licences
        s.on("licenseAudit/down/viewExamplesImg.json", r -> o("url", "/ybm/license/example.png"));
        // EmptyBean: the older change form (licenseAuditImgListStr, LicenseUpload of each licence with its pictures as
        // "url,url"); each required licence needs a picture. Kept as the pending change, under review.
        s.on("licenseAudit/addLicenseAudit licenseAudit/updateLicenseAudit", r -> {
            String m = r.merchantId();
            JsonObject lic = licence(st, m);
            JsonObject change = lic.getAsJsonObject("change");
            if (change != null && change.get("state").getAsInt() >= 0) throw new Fail(REFUSED, "资质审核中，无法再次提交");
            JsonArray creds = new JsonArray();
            List<String> names = new ArrayList<>();
            for (JsonElement e : JsonParser.parseString(r.p("licenseAuditImgListStr")).getAsJsonArray()) {
                JsonObject u = e.getAsJsonObject();
                JsonObject c = null;
                for (JsonElement x : lic.getAsJsonArray("credentialList")) if (str(x.getAsJsonObject(), "credentialTypeId").equals(str(u, "licenseCode"))) c = x.getAsJsonObject().deepCopy();
                if (c == null) throw new Fail(REFUSED, "证照类型错误: " + str(u, "licenseCode"));
                JsonArray pics = new JsonArray();
                for (String url : str(u, "licenseImgUrls").split(",")) if (!url.trim().isEmpty()) pics.add(url.trim().replaceFirst("^https?://[^/]+", ""));
                if (c.get("required").getAsBoolean() && pics.size() == 0) throw new Fail(REFUSED, "请上传" + str(c, "credentialName"));
                c.add("images", pics);
                creds.add(c);
                names.add(str(c, "credentialName"));
            }
            submitChange(st, m, r.p("customerName"), creds, names, r.p("remark").isEmpty() ? "资质变更" : r.p("remark"));
            return new JsonObject();
        });
        // AptitudeAthentication: the shop that holds the licence code (code) when another merchant than this one does, with
        // the service phone to call to get it back; nothing when the code is free
        s.on("license/authentication", r -> {
            String m = r.merchantId();
            for (JsonObject mc : st.merchants.values()) {
                if (!str(mc, "merchantId").equals(m) && str(mc, "businessLicenseNo").equals(r.p("code").trim())) {
                    return o("occupyRealName", str(mc, "shopName"), "occupyMobile", st.seed.get("servicePhone").getAsString(), "phoneRemark", false);
                }
            }
            return o("occupyRealName", "", "occupyMobile", "", "phoneRemark", false);
        });
        // AptitudeBasicInfoBean: the merchant's name, type, licence number and address as the licence forms show
        // them, with the invoice types it may choose
        s.on("licenseAudit/getMerchantBasicInfo", r -> {
            String m = r.merchantId();
            JsonObject mc = st.merchants.get(m);
            JsonObject merchant = licence(st, m).getAsJsonObject("merchant");
            JsonObject type = customerType(st, str(merchant, "customerTypeName"));
            JsonObject addr = st.defaultAddress(m);
            JsonObject info = o("id", 0, "realName", str(merchant, "realName"), "customerType", type.get("id").getAsInt(),
                    "customerTypeName", str(type, "name"), "remark", type.get("remark").getAsBoolean(), "code", str(mc, "businessLicenseNo"),
                    "registerAddress", str(merchant, "registerAddress"), "mobile", str(mc, "mobile"),
                    "receiptArea", str(mc, "province") + str(mc, "city") + str(mc, "district") + str(mc, "street"),
                    "receiptAddressDetail", str(addr, "address"));
            for (String[] k : new String[][]{{"provinceId", "receiptProvinceCode", "provinceCode"}, {"cityId", "receiptCityCode", "cityCode"},
                    {"districtId", "receiptDistrictCode", "areaCode"}, {"streetId", "receiptStreetCode", "streetCode"}}) {
                info.addProperty(k[0], Routes.parseLong(str(mc, k[2])));
                info.addProperty(k[1], Routes.parseLong(str(mc, k[2])));
            }
            // the account screens' basic-info tabs also show the shop's business scope and invoice type (Account's profiles)
            for (String k : new String[]{"scopeOfExperience", "invoiceName"}) info.addProperty(k, str(Account.profile(st, m), k));
            return o("info", info, "invoiceList", List.of(o("id", 1, "name", "电子普通发票"), o("id", 2, "name", "增值税专用发票")));
        });
        // List of Province: the regions of the merchants' addresses as a tree (province, city, district, street)
        s.on("area/getAllArea", r -> {
            JsonArray tree = new JsonArray();
            String[][] levels = {{"province", "provinceCode"}, {"city", "cityCode"}, {"district", "areaCode"}, {"street", "streetCode"}};
            for (JsonObject mc : st.merchants.values()) {
                JsonArray level = tree;
                String parent = "0";
                for (int i = 0; i < levels.length; i++) {
                    String code = str(mc, levels[i][1]);
                    JsonObject node = null;
                    for (JsonElement e : level) if (str(e.getAsJsonObject(), "areaCode").equals(code)) node = e.getAsJsonObject();
                    if (node == null) {
                        level.add(node = o("id", (int) Routes.parseLong(code), "areaName", str(mc, levels[i][0]), "areaCode", code,
                                "parentCode", parent, "level", String.valueOf(i + 1), "childList", new JsonArray()));
                    }
                    level = node.getAsJsonArray("childList");
                    parent = code;
                }
            }
            return tree;
        });

        // ---- a seller's documents for an order ----
        // List of RelatedAptitudeTag: the kinds of document the order's seller holds (status 1) or lacks (0)
        s.on("order/downQualificationRecord/getAllQualificationType", r -> {
            JsonObject ord = orderByNo(st, r.merchantId(), r.p("orderNo"));
            JsonObject shop = st.shopOf(st.products.get(ord.getAsJsonArray("items").get(0).getAsJsonObject().get("skuId").getAsLong()));
            List<JsonObject> tags = new ArrayList<>();
            for (JsonElement e : st.seed.getAsJsonArray("qualificationTypes")) {
                JsonObject t = e.getAsJsonObject();
                boolean held = false;
                for (JsonElement c : t.getAsJsonArray("shops")) held |= c.getAsString().equals(str(shop, "shopCode"));
                tags.add(o("code", str(t, "code"), "msg", str(t, "name"), "status", held ? 1 : 0, "isSelected", false));
            }
            return tags;
        });
        // Any: sends the chosen kinds of the order's documents (qualificationTypeArr) to the email; the order's
        // download records list it
        s.on("order/downQualificationRecord/sendQualificationToEmail", r -> {
            String m = r.merchantId();
            JsonObject ord = orderByNo(st, m, r.p("orderNo"));
            String email = r.p("email").trim();
            if (!email.matches(EMAIL)) throw new Fail(REFUSED, "请先输入正确的邮箱");
            List<String> names = new ArrayList<>();
            for (String code : r.p("qualificationTypeArr").split(",")) {
                for (JsonElement e : st.seed.getAsJsonArray("qualificationTypes")) {
                    if (str(e.getAsJsonObject(), "code").equals(code.trim())) names.add(str(e.getAsJsonObject(), "name"));
                }
            }
            if (names.isEmpty()) throw new Fail(REFUSED, "请先选择下载类型");
            st.seed.getAsJsonArray("downloadRecords").add(o("orderNo", str(ord, "orderNo"), "merchantId", m, "createTime", System.currentTimeMillis(),
                    "email", email, "qualificationTypeStr", String.join("、", names), "downloadStatus", 1));
            return new JsonObject();
        });
        // ---- the platform's own documents ----
        JsonArray docs = st.seed.getAsJsonArray("platformDocs");
        for (JsonElement e : docs) {
            JsonObject d = e.getAsJsonObject();
            s.pages.put("static/docs/" + str(d, "id") + ".pdf", pdf(str(d, "title"), "No. " + str(d, "qualificationCode")));
        }
        // AptitudeXyyBean: the licences of the seller of orgId, else the platform's documents
        s.on("company/center/companyInfo/getCorporationQualification", r -> {
            r.merchantId();
            if (!r.p("orgId").isEmpty()) return Shops.licences(st, Shops.shop(st, r));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : docs) {
                JsonObject d = e.getAsJsonObject();
                rows.add(o("id", str(d, "id"), "name", str(d, "name"), "qualificationName", str(d, "qualificationName"),
                        "qualificationCode", str(d, "qualificationCode")));
            }
            return o("rows", rows, "isSelf", true, "shopCode", "");
        });
        // AptitudePdfUrlBean: the PDF of one document (contractId)
        s.on("company/center/companyInfo/licenseDown new/license/down", r -> {
            r.merchantId();
            return o("url", s.url("/static/docs/" + doc(docs, r.p("contractId")).get("id").getAsString() + ".pdf"));
        });
        // EmptyBean: sends one document (flag 1, contractId) or all of them (flag 2) to the email
        s.on("company/center/companyInfo/licenseSend", r -> {
            r.merchantId();
            String email = r.p("email").trim();
            if (!email.matches(EMAIL)) throw new Fail(REFUSED, "邮箱格式不正确");
            if (r.p("flag").equals("2")) {
                for (JsonElement e : docs) doc(docs, str(e.getAsJsonObject(), "id")).getAsJsonArray("sentTo").add(email);
            } else {
                doc(docs, r.p("contractId")).getAsJsonArray("sentTo").add(email);
            }
            return new JsonObject();
        });
    }

    /** The invoice state of an order: the seed's, else 1 once paid; 0 for an order that can't be invoiced (unpaid, cancelled). */
    static int invoiceState(Store st, JsonObject ord) {
        int status = ord.get("status").getAsInt();
        if (status == 10 || status == 4) return 0;
        JsonObject inv = st.seed.getAsJsonObject("invoices").getAsJsonObject(str(ord, "orderNo"));
        return inv == null ? 1 : inv.get("status").getAsInt();
    }

    /** The order's invoice record, made (not invoiced, no files) on first use. */
    static JsonObject invoice(Store st, JsonObject ord) {
        JsonObject all = st.seed.getAsJsonObject("invoices");
        JsonObject inv = all.getAsJsonObject(str(ord, "orderNo"));
        if (inv == null) all.add(str(ord, "orderNo"), inv = o("status", 1));
        if (!inv.has("list")) inv.add("list", new JsonArray());
        if (!inv.has("sentTo")) inv.add("sentTo", new JsonArray());
        return inv;
    }

    /**
     * Whether an order belongs in a findOrders answer asked by an invoice screen: invoiceStatus (0 all, 1, 2 or 3),
     * or invoiceState with isInvoiceApplyBatch (orders not invoiced yet); quickSearch may bound the order's date.
     */
    static boolean invoiceHit(Store st, BackendServer.Req r, JsonObject ord) {
        boolean batch = r.p("isInvoiceApplyBatch").equals("1");
        if (!batch && !r.params.containsKey("invoiceStatus")) return true;
        int state = invoiceState(st, ord);
        int want = batch ? 1 : r.i("invoiceStatus", 0);
        if (state == 0 || want != 0 && state != want) return false;
        if (r.p("quickSearch").startsWith("{")) {
            JsonObject q = JsonParser.parseString(r.p("quickSearch")).getAsJsonObject();
            String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(ord.get("createTime").getAsLong()));
            if (!str(q, "startTimeStr").isEmpty() && day.compareTo(str(q, "startTimeStr").substring(0, 10)) < 0) return false;
            if (!str(q, "endTimeStr").isEmpty() && day.compareTo(str(q, "endTimeStr").substring(0, 10)) > 0) return false;
        }
        return true;
    }

    /**
     * A CheckOrderRowsBean of findOrders with the order's invoice state (invoiceState 1 issued, 0 not yet), issue time and
     * downloads, and its open invoice requests (an issued invoice under one is in after-sales, 5).
     */
    static JsonObject invoiceRow(Store st, JsonObject ord, JsonObject row) {
        int state = invoiceState(st, ord);
        if (state == 0) return row;
        JsonObject inv = st.seed.getAsJsonObject("invoices").getAsJsonObject(str(ord, "orderNo"));
        List<JsonObject> open = AfterSales.openInvoiceRequests(st, ord);
        row.addProperty("orderInvoiceStatus", state == 3 && !open.isEmpty() ? 5 : state);
        row.addProperty("orderInvoiceStatusDesc", INVOICE_STATES[state]);
        row.addProperty("invoiceState", state == 3 ? "1" : "0");
        row.addProperty("notFinishedInvoiceCount", open.size());
        if (!open.isEmpty()) row.addProperty("afterSalesNo", str(open.get(0), "afterSalesNo"));
        if (inv != null && inv.has("issuedAt")) row.addProperty("invoiceTimeDesc", "开票时间：" + str(inv, "issuedAt"));
        row.addProperty("invoiceDownCount", inv != null && inv.has("downloads") ? inv.get("downloads").getAsInt() : 0);
        return row;
    }

    /** The merchant's order that the request names by orderId (the order's id). */
    static JsonObject order(Store st, BackendServer.Req r) {
        String m = r.merchantId();
        for (JsonObject ord : st.ordersOf(m)) {
            if (String.valueOf(st.orders.indexOf(ord) + 1).equals(r.p("orderId"))) return ord;
        }
        throw new Fail(REFUSED, "订单不存在");
    }

    /** The merchant's order of an order number. */
    static JsonObject orderByNo(Store st, String m, String no) {
        for (JsonObject ord : st.ordersOf(m)) if (str(ord, "orderNo").equals(no)) return ord;
        throw new Fail(REFUSED, "订单不存在");
    }

    /** The merchant's orders named in a comma-separated list of order numbers. */
    static List<JsonObject> orders(Store st, String m, String orderNos) {
        List<JsonObject> list = new ArrayList<>();
        for (String no : orderNos.split(",")) {
            if (no.trim().isEmpty()) continue;
            JsonObject hit = null;
            for (JsonObject ord : st.ordersOf(m)) if (str(ord, "orderNo").equals(no.trim())) hit = ord;
            if (hit == null) throw new Fail(REFUSED, "订单不存在: " + no);
            list.add(hit);
        }
        if (list.isEmpty()) throw new Fail(REFUSED, "请至少勾选一条，再进行下一步操作。");
        return list;
    }

    /** The merchant's invoice title (InvoiceInfo fields), with its change log under "log". */
    static JsonObject info(Store st, String m) {
        JsonObject all = st.seed.getAsJsonObject("invoiceInfo");
        JsonObject info = all.getAsJsonObject(m);
        if (info == null) {
            all.add(m, info = o("invoiceType", "1", "billingCompanyName", str(st.merchants.get(m), "shopName")));
        }
        if (!info.has("log")) info.add("log", new JsonArray());
        if (!info.has("auditFlag")) info.addProperty("auditFlag", false);
        return info;
    }

    /** InvoiceInfo's shown names of a title record: type name, audit state. */
    static JsonObject describe(JsonObject info) {
        JsonObject d = info.deepCopy();
        d.remove("log");
        boolean plain = !str(info, "invoiceType").equals("2");
        d.addProperty("invoiceTypeName", plain ? "电子普通发票" : "增值税专用发票");
        d.addProperty("invoiceTypeVal", plain ? "电子普通发票" : "增值税专用发票");
        d.addProperty("reason", "");
        boolean audit = info.has("auditFlag") && info.get("auditFlag").getAsBoolean();
        d.addProperty("auditStatusName", audit ? "审核中" : "审核通过");
        return d;
    }

    /** The merchant's licences: merchant, credentialList (stored credentials) and the pending change, if any. */
    static JsonObject licence(Store st, String m) {
        JsonObject all = st.seed.getAsJsonObject("licenses");
        JsonObject lic = all.getAsJsonObject(m);
        if (lic == null) {
            JsonObject mc = st.merchants.get(m);
            all.add(m, lic = o("merchant", o("id", m, "realName", str(mc, "shopName"), "registerAddress", Store.fullAddress(st.defaultAddress(m)),
                    "customerTypeName", "单体药店"), "credentialList", new JsonArray()));
        }
        return lic;
    }

    /** AptitudeCredentialBean of a stored credential: dates as milliseconds, expire once a validity date has passed. */
    static JsonObject credential(JsonObject c) {
        JsonArray pics = new JsonArray();
        for (JsonElement u : c.getAsJsonArray("images")) pics.add(o("url", u.getAsString(), "enclosureName", str(c, "credentialName")));
        JsonArray fields = new JsonArray();
        boolean expired = false;
        for (JsonElement e : c.getAsJsonArray("fields")) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            int component = f.get("component").getAsInt();
            if (component == 2 || component == 3) {
                f.addProperty("fieldValue", date(str(f, "fieldValue"), ""));
                long until = str(f, "fieldValue").isEmpty() ? 0 : Routes.parseLong(str(f, "fieldValue"));
                expired |= component == 3 && until > 0 && until < System.currentTimeMillis();
            }
            fields.add(f);
        }
        return o("credentialTypeId", c.get("credentialTypeId").getAsInt(), "credentialName", str(c, "credentialName"),
                "required", c.get("required").getAsBoolean(), "expire", expired, "needOcr", c.has("needOcr") && c.get("needOcr").getAsBoolean(), "label", "",
                "uploadLimit", c.has("uploadLimit") ? c.get("uploadLimit").getAsInt() : 1, "enclosureInfos", pics, "fields", fields);
    }

    /** 2 once a validity date has passed, 1 within 30 days of it, else 0. */
    static int expiry(long until) {
        long now = System.currentTimeMillis();
        return until <= 0 ? 0 : until < now ? 2 : until < now + 30L * 24 * 3600 * 1000 ? 1 : 0;
    }

    /** The merchant's licence validity as the sign-in and mine page send it: the worst expiry of its licences on file. */
    static int validity(Store st, String m) {
        int worst = 0;
        for (JsonElement e : licence(st, m).getAsJsonArray("credentialList")) {
            JsonObject c = e.getAsJsonObject();
            if (c.getAsJsonArray("images").size() > 0) worst = Math.max(worst, expiry(Routes.parseLong(date(field(c, "validUntil"), "0"))));
        }
        return worst;
    }

    /** The value of a stored credential's field, or "". */
    static String field(JsonObject c, String key) {
        for (JsonElement e : c.getAsJsonArray("fields")) if (str(e.getAsJsonObject(), "fieldKey").equals(key)) return str(e.getAsJsonObject(), "fieldValue");
        return "";
    }

    /** A date field's value as the app keeps it: milliseconds at the end of the day (the seed writes yyyy-MM-dd). */
    static String date(String value, String none) {
        if (value.isEmpty()) return none;
        if (!value.matches("\\d{4}-\\d{2}-\\d{2}")) return value;
        try {
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse(value + " 23:59:59.999").getTime());
        } catch (java.text.ParseException e) {
            throw new Fail(REFUSED, "日期错误: " + value);
        }
    }

    /** Keeps a change of the merchant's licences (and name, when given) as its pending change, with its record. */
    static void submitChange(Store st, String m, String name, JsonArray creds, List<String> names, String remark) {
        JsonObject lic = licence(st, m);
        JsonObject merchant = lic.getAsJsonObject("merchant").deepCopy();
        if (!name.isEmpty()) merchant.addProperty("realName", name);
        String no = "SQ" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%03d", st.seed.getAsJsonArray("licenseAudits").size() + 1);
        lic.add("change", o("state", 0, "stateName", "待审核", "applicationNumber", no, "lastChangeTime", now(),
                "changedDetail", "资质变更已提交：" + String.join("、", names), "merchant", merchant, "credentialList", creds));
        audit(st, m, no, remark, "商户提交资质变更申请，等待审核");
    }

    /** Adds a change record (AptitudeBean fields) waiting for review, with the first entry of its log. */
    static void audit(Store st, String m, String no, String remark, String detail) {
        long t = System.currentTimeMillis();
        JsonObject log = o("nodeName", "提交申请", "handStatusStr", "已提交", "handDetail", detail, "handler", str(st.merchants.get(m), "realName"),
                "handTime", t);
        JsonArray logs = new JsonArray();
        logs.add(log);
        st.seed.getAsJsonArray("licenseAudits").add(o("merchantId", m, "applicationNumber", no, "auditStatus", 2, "auditStatusName", "待审核",
                "createTime", t, "orgName", st.seed.get("platformName").getAsString(), "remark", remark, "type", 2, "operateType", "2",
                "merchantName", str(st.merchants.get(m), "shopName"), "log", logs));
    }

    /** The merchant's change record of an application number. */
    static JsonObject auditOf(Store st, String m, String no) {
        for (JsonElement e : st.seed.getAsJsonArray("licenseAudits")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "merchantId").equals(m) && str(a, "applicationNumber").equals(no)) return a;
        }
        throw new Fail(REFUSED, "单据不存在");
    }

    /** LicenseListBean.License of a change record. */
    static JsonObject record(JsonObject a) {
        return o("applicationNumber", str(a, "applicationNumber"), "code", str(a, "applicationNumber"), "orgName", str(a, "orgName"),
                "merchantId", str(a, "merchantId"), "merchantName", str(a, "merchantName"), "createTime", a.get("createTime").getAsLong(),
                "auditStatus", a.get("auditStatus").getAsInt(), "auditStatusName", str(a, "auditStatusName"),
                "statusName", str(a, "auditStatusName"), "type", a.get("type").getAsInt());
    }

    /** The customer type of a name (the first one when none matches). */
    static JsonObject customerType(Store st, String name) {
        JsonArray types = st.seed.getAsJsonArray("customerTypes");
        for (JsonElement e : types) if (str(e.getAsJsonObject(), "name").equals(name)) return e.getAsJsonObject();
        return types.get(0).getAsJsonObject();
    }

    /** One of the platform's documents by id. */
    static JsonObject doc(JsonArray docs, String id) {
        for (JsonElement e : docs) {
            JsonObject d = e.getAsJsonObject();
            if (str(d, "id").equals(id)) {
                if (!d.has("sentTo")) d.add("sentTo", new JsonArray());
                return d;
            }
        }
        throw new Fail(REFUSED, "资质文件不存在");
    }

    /** A one-page PDF that shows the lines (ASCII). */
    static String pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 40 780 Td 18 TL");
        for (String l : lines) text.append(" (").append(l.replaceAll("[()\\\\]", "")).append(") '");
        text.append(" ET");
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objs.length; i++) {
            offsets.add(pdf.toString().getBytes(StandardCharsets.ISO_8859_1).length);
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) pdf.append(String.format("%010d 00000 n \n", off));
        pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString();
    }
}
