package com.garmedex.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the GarmeDex servers, which can't be had here: a small HTTP server on this machine
 * that tests and the example start in-process on a free port. It answers an app id's waterfall
 * (the dashboard), records analytics events, answers campaign requests (the campaign server) and
 * records the pixel hits, all from its data file garmedex-server.json. shared() points the
 * library's server settings (Java system properties) at it.
 */
public final class GarmeDexServer {

    private static GarmeDexServer shared;

    /**
     * Each analytics event received, as its form fields.
     */
    public final List<Map<String, String>> events = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    /**
     * The path of each pixel hit received, such as "/pixel/cmp-banner-01".
     */
    public final List<String> pixelHits = Collections.synchronizedList(new ArrayList<String>());

    private final HttpServer server;
    private final JSONObject apps;
    private final JSONArray campaigns;

    private GarmeDexServer() throws IOException {
        try (InputStream in = GarmeDexServer.class.getResourceAsStream("/garmedex-server.json")) {
            final JSONObject data = new JSONObject(new String(read(in), StandardCharsets.UTF_8));
            apps = data.getJSONObject("apps");
            campaigns = data.getJSONArray("campaigns");
        } catch (Exception e) {
            throw new IOException("garmedex-server.json can't be read", e);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/waterfall", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                final String query = exchange.getRequestURI().getRawQuery();
                final JSONObject app = apps.optJSONObject(form(query == null ? "" : query).get("appId"));
                if (app == null) {
                    answer(exchange, 404, "{\"status\":\"error\",\"message\":\"unknown app id\"}");
                } else {
                    answer(exchange, 200, app.toString());
                }
            }
        });
        server.createContext("/api/analytics", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                final Map<String, String> event = form(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8));
                events.add(event);
                System.out.println("analytics: " + event);
                answer(exchange, 200, "ok");
            }
        });
        final HttpHandler campaignServer = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange, 200, campaign(form(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8))));
            }
        };
        server.createContext("/api/campaign-get-assets", campaignServer);
        server.createContext("/ssp.php", campaignServer);
        server.createContext("/pixel/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                pixelHits.add(exchange.getRequestURI().getPath());
                answer(exchange, 200, "");
            }
        });
        server.start();
    }

    /**
     * The server, started once, with the library's server settings pointed at it.
     */
    public static synchronized GarmeDexServer shared() {
        if (shared == null) {
            try {
                shared = new GarmeDexServer();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("garmedex.dashboard.url", shared.url("/api/waterfall"));
            System.setProperty("garmedex.analytics.url", shared.url("/api/analytics"));
            System.setProperty("garmedex.campaigns.url", shared.url("/api/campaign-get-assets"));
            System.setProperty("garmedex.rtb.url", shared.url("/ssp.php?origin=med"));
        }
        return shared;
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * The campaign whose hashcmpg matches, in the requested format; otherwise a no fill.
     */
    private String campaign(Map<String, String> request) {
        for (int i = 0; i < campaigns.length(); i++) {
            final JSONObject campaign = campaigns.optJSONObject(i);
            final String hash = campaign.optString("hashcmpg");
            if (hash.equals(request.get("hashcmpg")) && campaign.optString("format").equals(request.get("format"))) {
                final Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("status", "ok");
                answer.put("pixel", new JSONArray(Collections.singletonList(url("/pixel/" + hash))));
                answer.put("format", campaign.optString("format"));
                answer.put("html", campaign.optString("html"));
                answer.put("idn", request.get("idnetwork"));
                answer.put("bid", campaign.optString("bid"));
                return new JSONObject(answer).toString();
            }
        }
        return "{\"status\":\"nofill\",\"code\":\"204\"}";
    }

    private static Map<String, String> form(String text) {
        final Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            final int at = pair.indexOf('=');
            if (at > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, at), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(at + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static byte[] read(InputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
