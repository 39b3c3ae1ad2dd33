// Stand-in for the app's PHP server: api_code_driver.php?a=<action>, the four payment_wallet_*.php
// scripts, the waybill PDFs, slider images, the contact page and the bank gateway pages. State is
// kept in memory, seeded from stubs/server/data.json; the SMS service is the server's log.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Serves http://host:port/ with this layout: api/ (G.baseUrl: the PHP scripts, and file_barname
 * PDFs), files/ (G.fileBaseUrl: PDFs), images/ (G.imageBaseUrl), payment/{nobat,invoice,lading,
 * load} (gateway pages; nobat also takes the wallet top-up) and contact.html. Every api reply is HTTP 200,
 * but while a test sets {@link #status}.
 */
public class Server {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String JSON = "application/json; charset=utf-8";
    private static final String HTML = "text/html; charset=utf-8";

    /** A code sent by SMS: its value and when it expires (epoch ms). */
    public static class Code {
        public String value;
        public long expires;

        Code(String value, long expires) {
            this.value = value;
            this.expires = expires;
        }
    }

    /** The whole state, seeded from data.json; tests may change rows in place. */
    public final JsonObject db;
    /** Live codes by "sms:<phone>", "delivery:<id_bar>" and "loading:<id_bar>". */
    public final Map<String, Code> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    /** The status of every reply while it is not 200, with no body; 0 drops the connection instead. */
    public volatile int status = 200;
    private final HttpServer http;
    private final Random random = new SecureRandom();
    private int nextId = 9000;

    private Server(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        db = new JsonObject();
        reset();
        http.createContext("/", this::handle);
    }

    /** Puts the state back to the seed: every table from data.json, and no codes. */
    public synchronized void reset() throws IOException {
        String seed = new String(Files.readAllBytes(Paths.get(
                System.getProperty("melletor.data", "stubs/server/data.json"))), StandardCharsets.UTF_8);
        JsonObject fresh = GSON.fromJson(seed.replace("{server}", "http://127.0.0.1:" + port() + "/"), JsonObject.class);
        for (String table : fresh.keySet()) {
            db.add(table, fresh.get(table));
        }
        codes.clear();
        lastCodes.clear();
        status = 200;
    }

    public static Server start(int port) throws IOException {
        Server server = new Server(port);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        Server server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("[server] listening on http://127.0.0.1:" + server.port() + "/");
        Thread.currentThread().join();
    }

    /** The last code made of a kind: "sms", "delivery" or "loading". */
    public synchronized String lastCode(String kind) {
        return lastCodes.get(kind);
    }

    /** The live driver row for an 11-digit phone, or null. */
    public synchronized JsonObject driver(String phone) {
        return row("drivers", "phone", phone);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = new HashMap<>();
        Map<String, JsonObject> files = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            multipart(body, type, p, files);
        } else {
            form(new String(body, StandardCharsets.UTF_8), p);
        }
        System.out.println("[server] " + ex.getRequestMethod() + " " + ex.getRequestURI());
        if (status != 200) {
            if (status > 0) {
                send(ex, status, JSON, new byte[0]);
            } else {
                ex.close();
            }
            return;
        }
        synchronized (this) {
            try {
                route(ex, path, p, files);
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(ex, 200, JSON, json(msg("fuiler")));
            }
        }
    }

    private void route(HttpExchange ex, String path, Map<String, String> p, Map<String, JsonObject> files)
            throws IOException {
        if (path.equals("/api/api_code_driver.php")) {
            send(ex, 200, JSON, json(action(p.getOrDefault("a", ""), p, files)));
        } else if (path.startsWith("/api/payment_wallet_") && path.endsWith(".php")) {
            send(ex, 200, JSON, json(wallet(path.substring(20, path.length() - 4), p)));
        } else if (path.startsWith("/payment/")) {
            send(ex, 200, HTML, gateway(path.substring(9), p).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/contact.html")) {
            send(ex, 200, HTML, page("تماس با ما", "پشتیبانی: "
                    + settings().get("contact_phone").getAsString()).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/images/") && row("slider", "image", path.substring(8)) != null) {
            send(ex, 200, "image/png", png(path.hashCode() & 0xffffff));
        } else if (path.startsWith("/api/") || path.startsWith("/files/")) {
            String title = pdfTitle(path.substring(path.indexOf('/', 1) + 1));
            if (title != null) {
                send(ex, 200, "application/pdf", pdf(title));
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
        ex.close();
    }

    private static byte[] json(JsonObject reply) {
        return GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
    }

    private static void form(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            into.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Text parts go to p, file parts to files as {file, size}; the app URL-encodes file names. */
    private static void multipart(byte[] body, String type, Map<String, String> p, Map<String, JsonObject> files)
            throws UnsupportedEncodingException {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!b.find()) {
            return;
        }
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String chunk : all.split(Pattern.quote("--" + b.group(1)))) {
            int split = chunk.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = chunk.substring(0, split);
            String data = chunk.substring(split + 4);
            if (data.endsWith("\r\n")) {
                data = data.substring(0, data.length() - 2);
            }
            String name = attribute(head, "name");
            String file = attribute(head, "filename");
            if (name == null) {
                continue;
            }
            if (file == null) {
                p.put(name, new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                JsonObject part = new JsonObject();
                part.addProperty("file", URLDecoder.decode(file, "UTF-8"));
                part.addProperty("size", data.length());
                files.put(name, part);
            }
        }
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    // ---- api_code_driver.php ----

    private JsonObject action(String a, Map<String, String> p, Map<String, JsonObject> files) {
        switch (a) {
            case "register":
                return register(p);
            case "login":
                return login(p);
            case "get_token":
                return getToken(p);
            case "rules": {
                JsonObject rules = db.getAsJsonObject("rules");
                String key = p.getOrDefault("select_gh", "");
                JsonObject reply = new JsonObject();
                reply.addProperty("rule", rules.has(key) ? rules.get(key).getAsString() : "");
                return reply;
            }
            case "bargir_gr":
                return lists("bargir", all("groups", row("drivers", "token", p.get("config_api"))));
            default:
                break;
        }
        JsonObject me = row("drivers", "token", p.get("api_key"));
        switch (a) {
            case "request_pay_bill":
                return lists("reqpay", filter(mine("reqpay", me), "paid", 0));
            case "list_barha_talar":
                return lists("listbarhatalar", shipments(me));
            case "loads":
                return lists("loads", loads(me, num(p.get("type_filter"))), "selection", mine("offers", me));
            case "Cities":
                return lists("cities", all("cities", me));
            case "req_loading":
                return lists("reqloading", mine("reqloading", me));
            case "nobat_driver":
                return lists("nobatha", mine("turns", me));
            case "getHavaletalar":
                return lists("havaletalar", filter(mine("havaletalar", me), "delivered", 0));
            case "waybills_loads":
                return lists("waybills", waybills(me));
            case "transactions_driver":
                return lists("transactions", mine("transactions", me));
            case "info_profile":
                return lists("infoprofile", profile(me), "numcart", mine("cards", me));
            case "numbercart_driver":
                return lists("numcart", mine("cards", me), "banklist", all("banks", me));
            case "havale_bar":
                return lists("havbar", mine("havbar", me));
            case "list_talar":
                return lists("talar", all("talars", me));
            case "statistics_wallet":
                return lists("statistics", filter(mine("payments", me), "status_pay", num(p.get("status_pay"))),
                        "balance", balance(me));
            case "amountPayextra": {
                JsonObject load = own("havbar", "id_bar", p.get("id_load"), me);
                JsonObject amount = new JsonObject();
                amount.addProperty("amount", load == null ? "0" : s(load, "extra_amount"));
                JsonArray list = new JsonArray();
                list.add(amount);
                return lists("amountPay", list);
            }
            case "slider_tbl":
                return lists("sliderapp", all("slider", me));
            default:
                break;
        }
        if (me == null) {
            return msg("fuiler");
        }
        switch (a) {
            case "update_location_driver":
                me.addProperty("lat_long", p.getOrDefault("lat_long", ""));
                return msg("done");
            case "check_profile":
                return msg(i(me, "completeprofile") == 1 ? "3" : s(me, "step"));
            case "upload_doc_license":
                return msg(i(me, "step") < 2 ? "2" : i(me, "docs") == 1 ? "0" : "1");
            case "profile_codemeli":
                return codemeli(me, digits(p.get("codemeli")));
            case "profile_info_nov":
                return nov(me, digits(p.get("nov_number")), num(p.get("bargir_code")));
            case "complet_profile":
                return completeProfile(me, p, files);
            case "select_type_driver": {
                long type = num(p.get("type_driver"));
                if (type != 1 && type != 2) {
                    return msg("fuiler");
                }
                me.addProperty("type_driver", type);
                return msg("done");
            }
            case "load_request":
                return loadRequest(me, p);
            case "delete_request": {
                JsonObject offer = own("offers", "id_loads", p.get("id_loads"), me);
                if (offer == null) {
                    return msg("fuiler");
                }
                JsonObject load = row("loads", "id_bar", s(offer, "id_loads"));
                if (load != null && i(load, "selected_driver") == i(me, "id_driver")) {
                    return msg("n_delete");
                }
                db.getAsJsonArray("offers").remove(offer);
                return msg("done");
            }
            case "numbercart_insert": {
                JsonObject bank = row("banks", "id", p.get("bank_id"));
                String number = digits(p.get("numbercart"));
                if (bank == null || number.length() != 16) {
                    return msg("fuiler");
                }
                if (own("cards", "number_cart", number, me) != null) {
                    return msg("exist");
                }
                JsonObject card = mineRow(me, "id", nextId++);
                card.addProperty("bank_id", i(bank, "id"));
                card.addProperty("name_bank", s(bank, "name_bank"));
                card.addProperty("number_cart", number);
                db.getAsJsonArray("cards").add(card);
                return msg("done");
            }
            case "delete_number_cart": {
                JsonObject card = own("cards", "id", p.get("id_numbercart"), me);
                if (card == null) {
                    return msg("fuiler");
                }
                db.getAsJsonArray("cards").remove(card);
                return msg("done");
            }
            case "driver_settlement_request":
                return settlement(me, digits(p.get("number_cart")), num(p.get("amount_req")));
            case "taking_Turn": {
                JsonObject talar = row("talars", "idt_c_reg", p.get("id_talar"));
                if (talar == null) {
                    return msg("fuiler");
                }
                if (num(s(talar, "mablagh")) != 0) {
                    return msg("not_free");
                }
                if (own("turns", "idt_c_reg", s(talar, "idt_c_reg"), me) != null) {
                    return msg("taken");
                }
                for (JsonElement w : mine("waybills", me)) {
                    if (i(w.getAsJsonObject(), "status") == 5) {
                        return msg("tol_safar");
                    }
                }
                addTurn(me, talar);
                return msg("done");
            }
            case "accepting_request_talar": {
                JsonObject shipment = row("shipments", "id", p.get("id_row"));
                if (shipment == null) {
                    return msg("fuiler");
                }
                if (i(shipment, "selected") != 0) {
                    return msg("selected");
                }
                if (contains(shipment.getAsJsonArray("black"), me)) {
                    return msg("driver_black");
                }
                if (!contains(shipment.getAsJsonArray("requests"), me)) {
                    shipment.getAsJsonArray("requests").add(i(me, "id_driver"));
                }
                return msg("done");
            }
            case "delete_agent_request_talar": {
                JsonObject shipment = row("shipments", "id", p.get("id_row"));
                if (shipment == null) {
                    return msg("fuiler");
                }
                shipment.getAsJsonArray("requests").remove(new JsonPrimitive(i(me, "id_driver")));
                return msg("done");
            }
            case "generate_code": {
                JsonObject waybill = own("waybills", "id_bar", p.get("id_load"), me);
                if (waybill == null || i(waybill, "status") != 5) {
                    return msg("fuiler");
                }
                return msg(code("delivery", s(waybill, "id_bar"), s(waybill, "number_g")));
            }
            case "send_delivery_code": {
                JsonObject waybill = own("waybills", "id_bar", p.get("id_load"), me);
                if (waybill == null) {
                    return msg("fuiler");
                }
                if (i(waybill, "status") == 7) {
                    return msg("registered");
                }
                String key = "delivery:" + s(waybill, "id_bar");
                Code code = codes.get(key);
                if (i(waybill, "status") != 5 || code == null || code.expires < System.currentTimeMillis()
                        || !matches(code, p.get("code_delivery"))) {
                    return msg("wrong");
                }
                codes.remove(key);
                waybill.addProperty("status", 7);
                return msg("done");
            }
            case "tahvil_bar": {
                JsonObject waybill = own("waybills", "id_bar", p.get("id_load"), me);
                if (waybill == null || i(waybill, "type_customer") == 1 || i(waybill, "rent_pas_pish") == 1) {
                    return msg("fuiler");
                }
                if (i(waybill, "status") == 7) {
                    return msg("registered");
                }
                if (i(waybill, "status") != 5) {
                    return msg("fuiler");
                }
                if (i(waybill, "type_customer") == 2
                        && !near(p.get("latlngdriver"), s(waybill, "location_destination"))) {
                    return msg("mahdode");
                }
                waybill.addProperty("status", 7);
                return msg("done");
            }
            case "tahvil_bar_talar": {
                JsonObject transfer = own("havaletalar", "id_cu_request", p.get("id_load"), me);
                if (transfer == null || i(transfer, "delivered") == 1) {
                    return msg("req_error");
                }
                if (!near(p.get("latlngdriver"), s(transfer, "location_destination"))) {
                    return msg("mahdode");
                }
                transfer.addProperty("delivered", 1);
                return msg("done");
            }
            case "generate_code_loading": {
                JsonObject load = own("havbar", "id_bar", p.get("id_load"), me);
                if (load == null || !"0".equals(s(load, "timestamp_sender_loading"))) {
                    return msg("fuiler");
                }
                return msg(code("loading", s(load, "id_bar"), s(load, "phone_frastande")));
            }
            case "driver_loading": {
                JsonObject load = own("havbar", "id_bar", p.get("id_load"), me);
                Code code = load == null ? null : codes.get("loading:" + s(load, "id_bar"));
                if (code == null || !"0".equals(s(load, "timestamp_sender_loading"))) {
                    return msg("fuiler");
                }
                if (code.expires < System.currentTimeMillis()) {
                    return msg("engheza");
                }
                if (!matches(code, p.get("sender_code"))) {
                    return msg("wrong");
                }
                codes.remove("loading:" + s(load, "id_bar"));
                load.addProperty("timestamp_sender_loading", String.valueOf(System.currentTimeMillis() / 1000));
                return msg("done");
            }
            case "UploadDocuments": {
                JsonObject load = own("havbar", "id_bar", p.get("id_up"), me);
                long tonnage = num(p.get("tonnage"));
                if (load == null || i(load, "perton_load") != 1 || i(load, "status_upload_file_ton") != 0
                        || tonnage <= 0 || !files.containsKey("fileupload")) {
                    return msg("fuiler");
                }
                load.add("file_ton", files.get("fileupload"));
                load.addProperty("tonnage_loaded", tonnage);
                long extra = (tonnage - i(load, "tonnage")) * num(s(load, "flat_fare"));
                load.addProperty("extra_amount", Math.max(0, extra));
                load.addProperty("status_upload_file_ton", extra > 0 ? 4 : 2);
                return msg("done");
            }
            case "add_req_loading":
                return addRequestLoading(me, p, files);
            case "delete_req_lading": {
                JsonObject request = own("reqloading", "id", p.get("id_loads"), me);
                if (request == null) {
                    return msg("fuiler");
                }
                int status = i(request, "status_request");
                if (i(request, "id_talar_agent") != 0 || status == 2 || status == 3 || status == 4) {
                    return msg("n_delete");
                }
                db.getAsJsonArray("reqloading").remove(request);
                return msg("done");
            }
            default:
                return msg("fuiler");
        }
    }

    private JsonObject register(Map<String, String> p) {
        String phone = digits(b64(p.get("phone")));
        String device = p.getOrDefault("phone_id", "");
        if (!phone.matches("09\\d{9}") || device.length() < 3) {
            return msg("fuiler");
        }
        JsonObject other = row("drivers", "phone_id", device);
        if (other != null && !phone.equals(s(other, "phone"))) {
            return msg("phone_id_exist");
        }
        JsonObject driver = row("drivers", "phone", phone);
        if (driver == null) {
            driver = new JsonObject();
            driver.addProperty("id_driver", nextId++);
            driver.addProperty("phone", phone);
            driver.addProperty("token", Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()));
            for (String flag : new String[]{"verified", "block_user", "type_driver", "completeprofile",
                    "request_bill_lading", "step", "docs", "balance"}) {
                driver.addProperty(flag, 0);
            }
            db.getAsJsonArray("drivers").add(driver);
        }
        // The device is bound to the phone when its login succeeds.
        driver.addProperty("code_phone_id", device);
        driver.addProperty("company_flag", p.getOrDefault("company_flag", ""));
        return msg(code("sms", phone, phone));
    }

    private JsonObject login(Map<String, String> p) {
        String phone = digits(b64(p.get("phone")));
        Code code = codes.get("sms:" + phone);
        JsonObject driver = row("drivers", "phone", phone);
        if (driver == null || code == null || code.expires < System.currentTimeMillis()
                || !code.value.equals(digits(b64(p.get("code"))))) {
            return msg("wrong");
        }
        codes.remove("sms:" + phone);
        driver.add("phone_id", driver.remove("code_phone_id"));
        driver.addProperty("verified", 1);
        return msg("done");
    }

    private JsonObject getToken(Map<String, String> p) {
        JsonArray list = new JsonArray();
        JsonObject driver = row("drivers", "phone", digits(b64(p.get("user_login"))));
        if (db.get("app_key").getAsString().equals(p.get("api_key")) && driver != null && i(driver, "verified") == 1) {
            driver.addProperty("token_firebase", p.getOrDefault("token_firebase", ""));
            JsonObject settings = settings();
            JsonObject reply = new JsonObject();
            for (String key : new String[]{"id_driver", "token", "block_user", "type_driver", "completeprofile",
                    "request_bill_lading"}) {
                reply.add(key, driver.get(key));
            }
            reply.add("version_driver_tranship", settings.get("version"));
            reply.add("link_driver_tranship", settings.get("link"));
            reply.add("training_link_tranship", settings.get("training_link"));
            list.add(reply);
        }
        return lists("gettoken", list);
    }

    /** National code: checksum, not bound to another driver, in the registry, and owned by this phone (Shahkar). */
    private JsonObject codemeli(JsonObject me, String code) {
        if (!code.matches("\\d{10}") || code.matches("(\\d)\\1{9}")) {
            return msg("error_codemeli");
        }
        int sum = 0;
        for (int k = 0; k < 9; k++) {
            sum += (code.charAt(k) - '0') * (10 - k);
        }
        int rest = sum % 11;
        if (code.charAt(9) - '0' != (rest < 2 ? rest : 11 - rest)) {
            return msg("error_codemeli");
        }
        JsonObject other = row("drivers", "codemeli", code);
        if (other != null && other != me) {
            return msg("error_driver");
        }
        JsonObject person = row("persons", "codemeli", code);
        if (person == null) {
            return msg("error_codemeli");
        }
        if (!s(person, "phone").equals(s(me, "phone"))) {
            return msg("error_shahkar");
        }
        me.addProperty("codemeli", code);
        me.addProperty("name", s(person, "name"));
        me.addProperty("family", s(person, "family"));
        me.addProperty("step", Math.max(1, i(me, "step")));
        return msg("done");
    }

    /** Fleet number: looked up in the fleet registry; the reply is the driver type. */
    private JsonObject nov(JsonObject me, String number, long bargirCode) {
        JsonObject fleet = row("fleet", "nov_number", number);
        if (fleet == null) {
            return msg("error_sazman");
        }
        if (i(me, "step") < 1) {
            return msg("fuiler");
        }
        for (String key : new String[]{"nov_number", "plq1", "plq2", "plq3", "shomare_serial_plaque", "type_driver"}) {
            me.add(key, fleet.get(key));
        }
        me.addProperty("bargir_id", bargirCode > 0 ? bargirCode : i(fleet, "bargir_id"));
        // As the app: the driver is at the documents step and not complete until complet_profile.
        me.addProperty("step", 2);
        me.addProperty("completeprofile", 0);
        return msg(s(fleet, "type_driver"));
    }

    private JsonObject completeProfile(JsonObject me, Map<String, String> p, Map<String, JsonObject> files) {
        if (i(me, "step") < 2) {
            return msg("fuiler");
        }
        if ("1".equals(p.get("license_upload"))) {
            if (!files.containsKey("img_kartsabz") || !files.containsKey("img_emza")) {
                return msg("fuiler");
            }
            me.add("img_kartsabz", files.get("img_kartsabz"));
            me.add("img_emza", files.get("img_emza"));
            me.addProperty("docs", 1);
        } else if (i(me, "docs") != 1) {
            return msg("fuiler");
        }
        me.addProperty("completeprofile", 1);
        me.addProperty("step", 3);
        return msg("done");
    }

    private JsonObject loadRequest(JsonObject me, Map<String, String> p) {
        JsonObject load = row("loads", "id_bar", p.get("id_loads"));
        long fare = num(p.get("requestedfare"));
        long tonnage = num(p.get("tonnage_bargir"));
        if (load == null || fare <= 0) {
            return msg("fuiler");
        }
        if (i(load, "selected_driver") != 0) {
            return msg("selection");
        }
        if (own("offers", "id_loads", s(load, "id_bar"), me) != null) {
            return msg("req_send");
        }
        if (mine("offers", me).size() >= i(settings(), "max_offers")) {
            return msg("count_e");
        }
        if (i(load, "perton_load") == 1 && (tonnage <= 0 || tonnage > num(s(load, "vazn_bar")))) {
            return msg("fuiler");
        }
        JsonObject offer = mineRow(me, "id_loads", i(load, "id_bar"));
        offer.addProperty("requested_fare", String.valueOf(fare));
        offer.addProperty("tonnage_bargir", tonnage);
        db.getAsJsonArray("offers").add(offer);
        return msg("done");
    }

    private JsonObject settlement(JsonObject me, String card, long amount) {
        if (own("cards", "number_cart", card, me) == null || amount < i(settings(), "min_amount_driver")
                || amount > me.get("balance").getAsLong()) {
            return msg("fuiler");
        }
        for (JsonElement e : filter(mine("payments", me), "payment_for", 5)) {
            if (i(e.getAsJsonObject(), "settlement_request") == 0) {
                return msg("n_delete");
            }
        }
        JsonObject payment = pay(me, amount, 5);
        payment.addProperty("number_cart", card);
        return msg("done");
    }

    private JsonObject addRequestLoading(JsonObject me, Map<String, String> p, Map<String, JsonObject> files) {
        JsonObject from = row("cities", "code_city", p.get("code_mabda"));
        JsonObject to = row("cities", "code_city", p.get("code_maghsad"));
        String name = p.getOrDefault("name_m", "").trim();
        if (from == null || to == null || name.isEmpty()
                || !files.containsKey("imgbargiri") || !files.containsKey("imgselfi")) {
            return msg("fuiler");
        }
        JsonObject request = mineRow(me, "id", nextId++);
        request.addProperty("id_talar_agent", 0);
        request.addProperty("name_mahmole", name);
        request.addProperty("arzesh_bar", "0");
        request.addProperty("packing", "");
        request.addProperty("ostan_mabda", s(from, "province_name"));
        request.addProperty("city_mabda", s(from, "name"));
        request.addProperty("ostan_maghsad", s(to, "province_name"));
        request.addProperty("city_maghsad", s(to, "name"));
        request.addProperty("code_mabda", s(from, "code_city"));
        request.addProperty("code_maghsad", s(to, "code_city"));
        request.addProperty("status_request", 0);
        request.addProperty("amount_paid", "0");
        request.addProperty("reason_rejection", "");
        request.addProperty("paid", 0);
        request.addProperty("file_barname", "");
        request.addProperty("created_at", now());
        request.addProperty("ltlong", p.getOrDefault("ltlong", ""));
        request.add("imgbargiri", files.get("imgbargiri"));
        request.add("imgselfi", files.get("imgselfi"));
        db.getAsJsonArray("reqloading").add(request);
        return msg("done");
    }

    // ---- payment_wallet_*.php ----

    private JsonObject wallet(String script, Map<String, String> p) {
        JsonObject me = row("drivers", "token", p.get("api_key"));
        if (me == null) {
            return msg("fuiler");
        }
        switch (script) {
            case "nobat": {
                JsonObject talar = row("talars", "idt_c_reg", p.get("id_talar"));
                if (talar == null) {
                    return msg("fuiler");
                }
                if (own("turns", "idt_c_reg", s(talar, "idt_c_reg"), me) != null) {
                    return msg("taken");
                }
                long price = num(s(talar, "mablagh"));
                if (price == 0) {
                    addTurn(me, talar);
                    return msg("freeturn");
                }
                if (!debit(me, price, 2)) {
                    return msg("not_enough");
                }
                addTurn(me, talar);
                return msg("done");
            }
            case "extra_amount": {
                JsonObject load = own("havbar", "id_bar", p.get("id_load"), me);
                if (load == null || i(load, "status_upload_file_ton") != 4) {
                    return msg("fuiler");
                }
                if (!debit(me, load.get("extra_amount").getAsLong(), 3)) {
                    return msg("not_enough");
                }
                load.addProperty("status_upload_file_ton", 2);
                return msg("done");
            }
            case "lading": {
                JsonObject request = own("reqloading", "id", p.get("id_lading"), me);
                if (request != null && i(request, "paid") == 1) {
                    return msg("paid");
                }
                if (request == null || i(request, "status_request") != 3) {
                    return msg("fuiler");
                }
                if (!debit(me, num(s(request, "amount_paid")), 4)) {
                    return msg("not_enough");
                }
                request.addProperty("paid", 1);
                request.addProperty("status_request", 4);
                return msg("done");
            }
            case "load": {
                JsonObject bill = own("reqpay", "id_bar", p.get("id_load"), me);
                if (bill == null) {
                    return msg("fuiler");
                }
                if (i(bill, "paid") == 1) {
                    return msg("paid");
                }
                if (!debit(me, num(s(bill, "total_pay")), 1)) {
                    return msg("not_enough");
                }
                bill.addProperty("paid", 1);
                JsonObject waybill = bill.deepCopy();
                waybill.addProperty("id", nextId++);
                waybill.addProperty("type_tbl", "barname");
                waybill.addProperty("status", 5);
                waybill.addProperty("created_at", now());
                waybill.addProperty("load_file", "uploads/barname/" + s(bill, "id_bar") + ".pdf");
                db.getAsJsonArray("waybills").add(waybill);
                return msg("done");
            }
            default:
                return msg("fuiler");
        }
    }

    /** Takes amount from the balance and writes the wallet row; false when the balance is short. */
    private boolean debit(JsonObject me, long amount, int paymentFor) {
        if (amount < 0 || me.get("balance").getAsLong() < amount) {
            return false;
        }
        pay(me, amount, paymentFor);
        return true;
    }

    private JsonObject pay(JsonObject me, long amount, int paymentFor) {
        me.addProperty("balance", me.get("balance").getAsLong() - amount);
        JsonObject payment = mineRow(me, "payment_for", paymentFor);
        payment.addProperty("amount", String.valueOf(amount));
        payment.addProperty("date_pay", now());
        payment.addProperty("status_pay", 1);
        payment.addProperty("id_req_bill", 0);
        payment.addProperty("settlement_request", 0);
        db.getAsJsonArray("payments").add(payment);
        return payment;
    }

    private void addTurn(JsonObject me, JsonObject talar) {
        JsonObject turn = mineRow(me, "id_nobat", nextId++);
        turn.add("idt_c_reg", talar.get("idt_c_reg"));
        turn.add("name_talar", talar.get("name_talar"));
        turn.add("amount", talar.get("mablagh"));
        turn.addProperty("created_at", now());
        db.getAsJsonArray("turns").add(turn);
    }

    // ---- bank gateway, files ----

    /** The gateway never takes the money: it logs a failed transaction for the driver and says so. */
    private String gateway(String kind, Map<String, String> p) {
        JsonObject me = row("drivers", "token", b64(p.containsKey("token") ? p.get("token") : p.get("a2F5X2FwaQ")));
        String amount = "0";
        if (p.containsKey("amount_wallet")) {
            // G.paymentUrl serves the wallet top-up too
            kind = "wallet";
            amount = digits(b64(p.get("amount_wallet")));
        } else if (kind.equals("nobat")) {
            JsonObject talar = row("talars", "idt_c_reg", b64(p.get("aWR0YWxhcg")));
            amount = talar == null ? "0" : s(talar, "mablagh");
        } else if (kind.equals("invoice")) {
            JsonObject bill = own("reqpay", "id_bar", b64(p.get("id_load")), me);
            amount = bill == null ? "0" : s(bill, "total_pay");
        } else if (kind.equals("lading")) {
            JsonObject request = own("reqloading", "id", b64(p.get("id_lading")), me);
            amount = request == null ? "0" : s(request, "amount_paid");
        } else if (kind.equals("load")) {
            JsonObject load = own("havbar", "id_bar", b64(p.get("id_load")), me);
            amount = load == null ? "0" : s(load, "extra_amount");
        }
        if (me != null) {
            JsonObject transaction = mineRow(me, "status", "ناموفق");
            transaction.addProperty("date", now());
            transaction.addProperty("amount", amount.isEmpty() ? "0" : amount);
            db.getAsJsonArray("transactions").add(transaction);
        }
        // A turn's page links back into the app (PaymentActivity), which closes through the turns list.
        String back = kind.equals("nobat") ? "<br><a href=\"melletordriver://payment?status=0\">بازگشت به برنامه</a>" : "";
        return page("درگاه پرداخت", "مبلغ " + amount + " ریال پرداخت نشد." + back);
    }

    private static String page(String title, String text) {
        return "<!DOCTYPE html><html dir=\"rtl\"><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h3>" + title + "</h3><p>" + text + "</p></body></html>";
    }

    /** The PDF title for a stored load_file or file_barname path, or null if none has it. */
    private String pdfTitle(String path) {
        if (path.isEmpty() || !path.endsWith(".pdf")) {
            return null;
        }
        JsonObject waybill = row("waybills", "load_file", path);
        if (waybill != null) {
            return "Waybill " + s(waybill, "id_bar");
        }
        JsonObject request = row("reqloading", "file_barname", path);
        return request == null ? null : "Bill of lading " + s(request, "id");
    }

    /** A one-page PDF showing an ASCII line, with exact xref offsets. */
    static byte[] pdf(String text) {
        String stream = "BT /F1 18 Tf 72 720 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int k = 0; k < objects.length; k++) {
            offsets[k] = b.length();
            b.append(k + 1).append(" 0 obj\n").append(objects[k]).append("\nendobj\n");
        }
        int xref = b.length();
        b.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            b.append(String.format("%010d 00000 n \n", offset));
        }
        b.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return b.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A 64x32 PNG of one colour. */
    static byte[] png(int rgb) throws IOException {
        int width = 64;
        int height = 32;
        byte[] raw = new byte[height * (1 + width * 3)];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int at = y * (1 + width * 3) + 1 + x * 3;
                raw[at] = (byte) (rgb >> 16);
                raw[at + 1] = (byte) (rgb >> 8);
                raw[at + 2] = (byte) rgb;
            }
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(zipped)) {
            out.write(raw);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", zipped.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(name);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---- state helpers ----

    /** Makes a code for kind:id (or reuses a live one), "sends" it, and answers the ms left. */
    private String code(String kind, String id, String sendTo) {
        long now = System.currentTimeMillis();
        Code code = codes.get(kind + ":" + id);
        if (code == null || code.expires < now) {
            code = new Code(String.format("%05d", random.nextInt(100000)), now + i(settings(), "code_ttl_ms"));
            codes.put(kind + ":" + id, code);
            lastCodes.put(kind, code.value);
            System.out.println("[server] SMS to " + sendTo + ": " + kind + " code " + code.value);
        }
        return String.valueOf(code.expires - now);
    }

    /** The app sends codes as ints, so "01234" arrives as 1234: compare the numbers. */
    private static boolean matches(Code code, String sent) {
        return !digits(sent).isEmpty() && num(code.value) == num(sent);
    }

    private JsonObject settings() {
        return db.getAsJsonObject("settings");
    }

    /** The first row of a table whose key has this value (compared as text), or null. */
    private JsonObject row(String table, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : db.getAsJsonArray(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && value.equals(o.get(key).getAsString())) {
                return o;
            }
        }
        return null;
    }

    /** Like row, but only among the driver's own rows. */
    private JsonObject own(String table, String key, String value, JsonObject me) {
        for (JsonElement e : mine(table, me)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    private JsonArray mine(String table, JsonObject me) {
        JsonArray list = new JsonArray();
        if (me != null) {
            for (JsonElement e : db.getAsJsonArray(table)) {
                if (i(e.getAsJsonObject(), "driver") == i(me, "id_driver")) {
                    list.add(e);
                }
            }
        }
        return list;
    }

    private JsonArray all(String table, JsonObject me) {
        return me == null ? new JsonArray() : db.getAsJsonArray(table);
    }

    private static JsonArray filter(JsonArray rows, String key, long value) {
        JsonArray list = new JsonArray();
        for (JsonElement e : rows) {
            if (i(e.getAsJsonObject(), key) == value) {
                list.add(e);
            }
        }
        return list;
    }

    private static JsonObject mineRow(JsonObject me, String key, Object value) {
        JsonObject o = new JsonObject();
        o.addProperty("driver", i(me, "id_driver"));
        if (value instanceof Number) {
            o.addProperty(key, (Number) value);
        } else {
            o.addProperty(key, String.valueOf(value));
        }
        return o;
    }

    private static boolean contains(JsonArray ids, JsonObject me) {
        for (JsonElement e : ids) {
            if (e.getAsInt() == i(me, "id_driver")) {
                return true;
            }
        }
        return false;
    }

    /** Filter 0: open loads; 1: the open loads this driver has offered on. */
    private JsonArray loads(JsonObject me, long filter) {
        JsonArray list = new JsonArray();
        for (JsonElement e : all("loads", me)) {
            JsonObject load = e.getAsJsonObject();
            boolean offered = own("offers", "id_loads", s(load, "id_bar"), me) != null;
            if (i(load, "selected_driver") == 0 && (filter != 1 || offered)) {
                list.add(load);
            }
        }
        return list;
    }

    /** Talar agent loads, with status 1 if selected and message 1 if this driver's request waits. */
    private JsonArray shipments(JsonObject me) {
        JsonArray list = new JsonArray();
        for (JsonElement e : all("shipments", me)) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            row.addProperty("status", i(row, "selected") != 0 ? 1 : 0);
            row.addProperty("message", contains(row.getAsJsonArray("requests"), me) && i(row, "selected") == 0 ? 1 : 0);
            list.add(row);
        }
        return list;
    }

    /** The driver's waybills, then the issued bill-of-lading requests as "requestbill" rows. */
    private JsonArray waybills(JsonObject me) {
        JsonArray list = mine("waybills", me);
        for (JsonElement e : filter(mine("reqloading", me), "status_request", 5)) {
            JsonObject request = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("type_tbl", "requestbill");
            row.add("id", request.get("id"));
            row.add("id_bar", request.get("id"));
            for (String key : new String[]{"name_mahmole", "ostan_mabda", "city_mabda", "ostan_maghsad", "city_maghsad",
                    "file_barname", "created_at"}) {
                row.add(key, request.get(key));
            }
            row.addProperty("status", 0);
            list.add(row);
        }
        return list;
    }

    private JsonArray profile(JsonObject me) {
        JsonArray list = new JsonArray();
        if (me != null) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"name", "family", "shomare_serial_plaque", "plq1", "plq2", "plq3"}) {
                row.addProperty(key, s(me, key));
            }
            JsonObject group = row("groups", "id", s(me, "bargir_id"));
            row.addProperty("bargir_name", group == null ? "" : s(group, "name_group"));
            list.add(row);
        }
        return list;
    }

    /** Two rows, as WalletActivity reads [0].balance and [1].min_amount_driver. */
    private JsonArray balance(JsonObject me) {
        JsonArray list = new JsonArray();
        if (me != null) {
            JsonObject row = new JsonObject();
            row.addProperty("balance", me.get("balance").getAsString());
            row.add("min_amount_driver", settings().get("min_amount_driver"));
            list.add(row);
            list.add(row);
        }
        return list;
    }

    /** Within settings.area_km of the target "lat,lng"; a missing target is no limit. */
    private boolean near(String at, String target) {
        if (target == null || target.isEmpty()) {
            return true;
        }
        try {
            String[] a = at.split(",");
            String[] b = target.split(",");
            double lat1 = Math.toRadians(Double.parseDouble(a[0].trim()));
            double lat2 = Math.toRadians(Double.parseDouble(b[0].trim()));
            double dLat = lat2 - lat1;
            double dLng = Math.toRadians(Double.parseDouble(b[1].trim()) - Double.parseDouble(a[1].trim()));
            double h = Math.pow(Math.sin(dLat / 2), 2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
            return 6371 * 2 * Math.asin(Math.sqrt(h)) <= settings().get("area_km").getAsDouble();
        } catch (RuntimeException e) {
            return false;
        }
    }

    // ---- values ----

    private static JsonObject msg(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("msg", text);
        return o;
    }

    private static JsonObject lists(Object... keysAndLists) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < keysAndLists.length; k += 2) {
            o.add((String) keysAndLists[k], (JsonArray) keysAndLists[k + 1]);
        }
        return o;
    }

    private static String s(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int i(JsonObject o, String key) {
        return (int) num(s(o, key));
    }

    /** Digits only, Persian and Arabic-Indic ones turned into ASCII. */
    static String digits(String text) {
        StringBuilder b = new StringBuilder();
        if (text != null) {
            for (char c : text.toCharArray()) {
                if (c >= '۰' && c <= '۹') {
                    c = (char) (c - '۰' + '0');
                } else if (c >= '٠' && c <= '٩') {
                    c = (char) (c - '٠' + '0');
                }
                if (c >= '0' && c <= '9') {
                    b.append(c);
                }
            }
        }
        return b.toString();
    }

    /** The number in the text's digits, so "0123" and 123 are equal; 0 if there are none. */
    static long num(String text) {
        String d = digits(text);
        return d.isEmpty() ? 0 : Long.parseLong(d.length() > 18 ? d.substring(0, 18) : d);
    }

    /** Base64 as the app sends it (possibly with a trailing newline); "" if it isn't Base64. */
    static String b64(String text) {
        try {
            return text == null ? "" : new String(Base64.getMimeDecoder().decode(text.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
