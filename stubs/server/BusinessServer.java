// Replacement for the business server (not to be had): answers the training and goods-evaluation calls
// on 127.0.0.1, computing each reply from the request and the JSON data handed to it.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class BusinessServer {
    public static final int PAGE_SIZE = 20;
    private final JsonObject data;
    private final HttpServer server;

    /** data: {"configs":[{KnowledgePartType,…}], "stores":[{AppId,UserId,StoreId,StoreName}],
     *  "evaluations":[{AppId,ProductId,UserName,Score,Content,Pictures,AppendContent}]} */
    public BusinessServer(String data) throws IOException {
        this.data = JsonParser.parseString(data).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getAddress() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonElement reply;
        switch (path.substring(path.lastIndexOf('/') + 1)) {
            case "GetTrainingConfigInfo": reply = config(body.getAsJsonObject("commonParam").get("KnowledgePartType").getAsInt()); break;
            case "GetUserManagementStores": reply = stores(body); break;
            case "GetEvaluationStatis": reply = statis(body); break;
            case "GetEvaluationDetails": reply = details(body); break;
            default: reply = null;
        }
        byte[] bytes = String.valueOf(reply).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject config(int partType) {
        JsonObject reply = new JsonObject();
        reply.add("Content", null);
        for (JsonElement each : data.getAsJsonArray("configs")) {
            JsonObject config = each.getAsJsonObject();
            if (config.get("KnowledgePartType").getAsInt() == partType) {
                JsonObject content = new JsonObject();
                for (String key : new String[]{"KnowledgePartName", "KnowledgePaperId", "KnowledgePartId"}) {
                    content.add(key, config.get(key));
                }
                reply.add("Content", content);
            }
        }
        return reply;
    }

    private JsonObject stores(JsonObject param) {
        JsonArray content = new JsonArray();
        for (JsonObject grant : matching("stores", param, "AppId", "UserId")) {
            JsonObject store = new JsonObject();
            store.add("StoreId", grant.get("StoreId"));
            store.add("StoreName", grant.get("StoreName"));
            content.add(store);
        }
        JsonObject reply = new JsonObject();
        reply.add("Content", content);
        return reply;
    }

    private JsonObject statis(JsonObject param) {
        int[] counts = new int[6];
        double stars = 0;
        for (JsonObject evaluation : matching("evaluations", param, "AppId", "ProductId")) {
            for (int type = 0; type < counts.length; type++) {
                counts[type] += isOfType(evaluation, type) ? 1 : 0;
            }
            stars += evaluation.get("Score").getAsInt();
        }
        JsonObject reply = new JsonObject();
        String[] names = {"TotalCount", "GoodCount", "MediumCount", "BadCount", "HasImgCount", "AppendCount"};
        for (int type = 0; type < counts.length; type++) {
            reply.addProperty(names[type], counts[type]);
        }
        reply.addProperty("Score", counts[0] == 0 ? 0 : stars / counts[0]);
        return reply;
    }

    /** One page (PageIndex from 1) of the product's evaluations of one Type: 0 all, 1 good, 2 medium,
     *  3 bad, 4 with pictures, 5 appended. */
    private JsonObject details(JsonObject param) {
        int type = param.get("Type").getAsInt();
        int skip = (param.get("PageIndex").getAsInt() - 1) * PAGE_SIZE;
        JsonArray items = new JsonArray();
        for (JsonObject evaluation : matching("evaluations", param, "AppId", "ProductId")) {
            if (isOfType(evaluation, type) && skip-- <= 0 && items.size() < PAGE_SIZE) {
                items.add(evaluation);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("Items", items);
        return reply;
    }

    private static boolean isOfType(JsonObject evaluation, int type) {
        int score = evaluation.get("Score").getAsInt();
        switch (type) {
            case 1: return score >= 4;
            case 2: return score == 2 || score == 3;
            case 3: return score == 1;
            case 4: return evaluation.has("Pictures") && evaluation.getAsJsonArray("Pictures").size() > 0;
            case 5: return evaluation.has("AppendContent") && !evaluation.get("AppendContent").getAsString().isEmpty();
            default: return true;
        }
    }

    private List<JsonObject> matching(String table, JsonObject param, String... keys) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement each : data.getAsJsonArray(table)) {
            boolean matches = true;
            for (String key : keys) {
                matches &= each.getAsJsonObject().get(key).equals(param.get(key));
            }
            if (matches) {
                rows.add(each.getAsJsonObject());
            }
        }
        return rows;
    }
}
