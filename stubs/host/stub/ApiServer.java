/*
 * Stand-in for the app's HTTPS API server (Api/AppAuthorize, Api/Verifys, Api/Report), which
 * can't be had here. It listens on 127.0.0.1:443 with the certificate in stubs/server.p12, the
 * same one the app pins as assets/07_agr_afa.gov.tw.cer; stubs/hosts, given to the JVM as
 * jdk.net.hosts.file, points the API's host names here. Accounts, producers, re-check tasks and
 * report types come from stubs/data.json; the records and reports the app sends are kept while
 * it runs. Parameters arrive as WheelEncoder hex and are decoded with the app's own encoder.
 */
package stub;

import android.app.Activity;

import com.milania.afaapp.tools.ApiTaskCallBack;
import com.milania.base.DataLoader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ApiServer {
    private static final char[] STORE_PASSWORD = "changeit".toCharArray();
    private static final DataLoader.IWheelEncoder ENCODER = new ApiTaskCallBack() {
        @Override
        public String getUrl() {
            return null;
        }

        @Override
        public void onApi_Complete(Activity activity, String result) {
        }
    }.getEncoder();

    private static HttpsServer server;
    private static JSONObject data;
    /** identities handed out by AppAuthorize, with their account */
    private static final Map<String, String> logins = new HashMap<>();
    private static final List<JSONObject> records = new ArrayList<>();
    /** reports received, each with its fields and its photos as bytes under "photos" */
    public static final List<Map<String, Object>> reports = new ArrayList<>();
    private static int nextId = 1;
    /** milliseconds each answer waits before it is sent; tests set it to play a slow server */
    public static volatile long delay = 0;

    public static synchronized void start() throws Exception {
        if (server != null) return;
        File dir = new File(System.getProperty("stubs.dir", "stubs"));
        data = new JSONObject(new String(Files.readAllBytes(new File(dir, "data.json").toPath()), StandardCharsets.UTF_8));
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dir, "server.p12"))) {
            store.load(in, STORE_PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, STORE_PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/Api/", ApiServer::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        try {
            String method = exchange.getRequestMethod();
            String raw = method.equals("POST") || method.equals("PUT")
                    ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                    : exchange.getRequestURI().getRawQuery();
            Map<String, String> params = decode(raw);
            String path = exchange.getRequestURI().getPath();
            synchronized (ApiServer.class) {
                if (path.equals("/Api/AppAuthorize") && method.equals("POST")) {
                    answer = authorize(params);
                } else if (path.equals("/Api/Report")) {
                    answer = method.equals("GET") ? reportTypes() : report(params);
                } else if (path.equals("/Api/Verifys") && logins.containsKey(params.get("i"))) {
                    answer = verifys(method, logins.get(params.get("i")), params);
                } else {
                    status = path.equals("/Api/Verifys") ? 401 : 404;
                    answer = "";
                }
            }
        } catch (Exception e) {
            status = 500;
            answer = String.valueOf(e);
        }
        try {
            Thread.sleep(delay);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> decode(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null || raw.isEmpty()) return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            params.put(pair.substring(0, eq), ENCODER.doDecrypt(pair.substring(eq + 1)));
        }
        return params;
    }

    private static String authorize(Map<String, String> p) throws JSONException {
        JSONArray accounts = data.getJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject account = accounts.getJSONObject(i);
            if (account.getString("account").equals(p.get("a")) && account.getString("password").equals(p.get("k"))) {
                String identity = p.get("a") + "," + UUID.randomUUID().toString().replace("-", "");
                logins.put(identity, p.get("a"));
                return identity;
            }
        }
        return "帳號或密碼錯誤";
    }

    private static String reportTypes() throws JSONException {
        JSONArray types = new JSONArray();
        JSONArray names = data.getJSONArray("reportTypes");
        for (int i = 0; i < names.length(); i++) types.put(new JSONObject().put("name", names.getString(i)));
        return types.toString();
    }

    private static String report(Map<String, String> p) throws JSONException {
        if (p.getOrDefault("contents", "").trim().isEmpty()) return answer("1", "請填寫反應內容");
        Map<String, Object> report = new HashMap<>(p);
        List<byte[]> photos = new ArrayList<>();
        for (int n = 0; p.containsKey("photos[" + n + "].androidBase64"); n++) {
            photos.add(Base64.getDecoder().decode(p.get("photos[" + n + "].androidBase64")));
        }
        report.put("photos", photos);
        reports.add(report);
        return answer("-1", "已收到您的意見，感謝您的反應");
    }

    private static String verifys(String method, String user, Map<String, String> p) throws JSONException {
        switch (method) {
            case "GET":
                return find(user, p);
            case "POST":
                return create(user, p);
            case "PUT":
                return update(user, p);
            case "DELETE":
                JSONObject record = ownRecord(user, p.get("id"));
                if (record == null) return answer("1", "查無此筆查核紀錄");
                records.remove(record);
                return answer("-1", "刪除成功");
            default:
                return answer("1", "不支援的操作");
        }
    }

    private static String find(String user, Map<String, String> p) throws JSONException {
        String[] keys = {"tracecode", "name", "orgname", "cellphone"};
        String[] fields = {"code", "name", "org", "phone"};
        for (int k = 0; k < keys.length; k++) {
            if (p.containsKey(keys[k])) return search(fields[k], p.get(keys[k]), "3".equals(p.get("method"))).toString();
        }
        String id = p.get("id");
        if (id != null && !id.equals("0")) {
            JSONObject record = recordById(id);
            return record == null ? answer("1", "查無此筆查核紀錄") : recordView(record).toString();
        }
        String code = p.get("qrcode");
        if (code == null) return today(user).toString();
        JSONObject producer = producer(code);
        if (producer == null) return answer("1", "查無此追溯碼");
        int method = Integer.parseInt(p.getOrDefault("method", "1"));
        if (method != 3) return newRecord(producer, method).toString();
        if (id == null) return tasksOf(producer).toString();
        JSONObject task = task(p.get("actverifyid"));
        if (task == null || !task.getString("qr").equals(code)) return answer("1", "查無此查核任務");
        return withTask(newRecord(producer, 3), task).toString();
    }

    private static JSONArray search(String field, String keyword, boolean recheck) throws JSONException {
        JSONArray rows = new JSONArray();
        JSONArray producers = data.getJSONArray("producers");
        for (int i = 0; i < producers.length(); i++) {
            JSONObject producer = producers.getJSONObject(i);
            if (!producer.getString(field).contains(keyword)) continue;
            if (!recheck) {
                rows.put(row(producer, 1));
            } else {
                JSONArray tasks = tasksOf(producer);
                for (int t = 0; t < tasks.length(); t++) rows.put(tasks.get(t));
            }
        }
        return rows;
    }

    private static JSONArray tasksOf(JSONObject producer) throws JSONException {
        JSONArray rows = new JSONArray();
        JSONArray tasks = data.getJSONArray("tasks");
        for (int i = 0; i < tasks.length(); i++) {
            JSONObject task = tasks.getJSONObject(i);
            if (!task.getString("qr").equals(producer.getString("code"))) continue;
            rows.put(row(producer, 3).put("ai", task.getInt("id")).put("ac", task.getString("code"))
                    .put("ar", task.getInt("result")).put("rt", task.getInt("reviewType")));
        }
        return rows;
    }

    private static JSONArray today(String user) throws JSONException {
        JSONArray rows = new JSONArray();
        String date = LocalDate.now().toString();
        for (JSONObject record : records) {
            if (!record.getString("user").equals(user) || !record.getString("date").equals(date)) continue;
            JSONObject row = row(producer(record.getString("qrTraceCode")), record.getInt("verifyMethod"))
                    .put("id", record.getInt("identifier")).put("re", record.getInt("verifyResult"));
            JSONObject task = task(record.optString("actVerifyID"));
            if (task != null) {
                row.put("ai", task.getInt("id")).put("ac", task.getString("code"))
                        .put("ar", task.getInt("result")).put("rt", record.getInt("reviewType"));
            }
            rows.put(row);
        }
        return rows;
    }

    private static String create(String user, Map<String, String> p) throws JSONException {
        JSONObject producer = producer(p.getOrDefault("qrTraceCode", ""));
        if (producer == null) return answer("1", "查無此追溯碼");
        int method = Integer.parseInt(p.getOrDefault("verifyMethod", "0"));
        JSONObject task = method == 3 ? task(p.get("actVerifyID")) : null;
        if (method == 3 && task == null) return answer("1", "查無此查核任務");
        JSONObject record = new JSONObject().put("identifier", nextId++).put("user", user)
                .put("date", LocalDate.now().toString()).put("qrTraceCode", producer.getString("code"))
                .put("verifyMethod", method).put("actVerifyID", task == null ? "" : p.get("actVerifyID"))
                .put("reviewType", 0).put("photos", new JSONArray());
        String refused = change(record, task, p);
        if (refused != null) return refused;
        records.add(record);
        return answer("-1", "新增成功");
    }

    private static String update(String user, Map<String, String> p) throws JSONException {
        JSONObject record = ownRecord(user, p.get("identifier"));
        if (record == null) return answer("1", "查無此筆查核紀錄");
        String refused = change(record, task(record.getString("actVerifyID")), p);
        return refused != null ? refused : answer("-1", "更新成功");
    }

    /** Writes what the app sent into the record (and its re-check task); a refusal is answered. */
    private static String change(JSONObject record, JSONObject task, Map<String, String> p) throws JSONException {
        int result = Integer.parseInt(p.getOrDefault("verifyResult", "0"));
        if (result != 1 && result != 2) return answer("1", "請選擇查核結果");
        if (p.getOrDefault("opinion", "").isEmpty()) return answer("1", "請填寫查核意見");
        JSONArray photos = new JSONArray();
        for (int n = 0; p.containsKey("photos[" + n + "].androidBase64"); n++) {
            int id = Integer.parseInt(p.getOrDefault("photos[" + n + "].identifier", "0"));
            photos.put(new JSONObject().put("identifier", id != 0 ? id : nextId++)
                    .put("androidBase64", p.get("photos[" + n + "].androidBase64")));
        }
        record.put("verifyResult", result).put("location", p.getOrDefault("location", ""))
                .put("opinion", p.get("opinion")).put("photos", photos);
        if (p.containsKey("reviewType")) record.put("reviewType", Integer.parseInt(p.get("reviewType")));
        if (task != null) {
            task.put("result", result).put("opinion", p.get("opinion"));
            if (p.containsKey("reviewType")) task.put("reviewType", record.getInt("reviewType"));
        }
        return null;
    }

    /** The record as the app reads it: the producer's data with what was checked. */
    private static JSONObject recordView(JSONObject record) throws JSONException {
        JSONObject view = newRecord(producer(record.getString("qrTraceCode")), record.getInt("verifyMethod"))
                .put("identifier", record.getInt("identifier")).put("verifyResult", record.getInt("verifyResult"))
                .put("location", record.getString("location")).put("opinion", record.getString("opinion"))
                .put("photos", record.getJSONArray("photos"));
        JSONObject task = task(record.getString("actVerifyID"));
        return task == null ? view : withTask(view, task).put("reviewType", record.getInt("reviewType"));
    }

    private static JSONObject newRecord(JSONObject producer, int method) throws JSONException {
        JSONArray crops = new JSONArray();
        JSONArray producerCrops = producer.getJSONArray("crops");
        for (int i = 0; i < producerCrops.length(); i++) crops.put(producerCrops.getJSONObject(i));
        return new JSONObject().put("identifier", 0).put("verifyMethod", method).put("verifyResult", 0)
                .put("verifyCode", producer.getString("verifyCode")).put("qrTraceCode", producer.getString("code"))
                .put("applierName", producer.getString("name")).put("type", producer.getString("type"))
                .put("orgName", producer.getString("org")).put("address", producer.getString("address"))
                .put("cellPhone", producer.getString("phone")).put("location", "").put("opinion", "")
                .put("crops", crops).put("markLicences", producer.getJSONArray("licences")).put("photos", new JSONArray());
    }

    private static JSONObject withTask(JSONObject record, JSONObject task) throws JSONException {
        return record.put("actVerifyID", task.getInt("id")).put("actVerifyCode", task.getString("code"))
                .put("actVerifyResult", task.getInt("result")).put("actVerifyOpinion", task.getString("opinion"))
                .put("reviewType", task.getInt("reviewType"));
    }

    private static JSONObject row(JSONObject producer, int method) throws JSONException {
        return new JSONObject().put("id", 0).put("qr", producer.getString("code")).put("me", method)
                .put("an", producer.getString("name")).put("on", producer.getString("org"))
                .put("ad", producer.getString("address"));
    }

    private static JSONObject producer(String code) throws JSONException {
        JSONArray producers = data.getJSONArray("producers");
        for (int i = 0; i < producers.length(); i++) {
            if (producers.getJSONObject(i).getString("code").equals(code)) return producers.getJSONObject(i);
        }
        return null;
    }

    private static JSONObject task(String id) throws JSONException {
        JSONArray tasks = data.getJSONArray("tasks");
        for (int i = 0; i < tasks.length(); i++) {
            if (String.valueOf(tasks.getJSONObject(i).getInt("id")).equals(id)) return tasks.getJSONObject(i);
        }
        return null;
    }

    private static JSONObject recordById(String id) throws JSONException {
        for (JSONObject record : records) {
            if (String.valueOf(record.getInt("identifier")).equals(id)) return record;
        }
        return null;
    }

    private static JSONObject ownRecord(String user, String id) throws JSONException {
        JSONObject record = recordById(id);
        return record != null && record.getString("user").equals(user) ? record : null;
    }

    private static String answer(String code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg).toString();
    }
}
