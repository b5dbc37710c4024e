/*
 * Performs blocking HTTP calls to the ad server. fetchAdInfo posts the config's parameters
 * form-encoded with an Authorization header, reads the whole reply as UTF-8 and parses its JSON
 * into an AdInfo, while pingUrl sends a bare GET whose reply body is never read. Each connection
 * is opened, sent and has its status read inside one helper, then the caller disconnects it in a
 * finally block. When isMockEnabled returns true, a bundled fixture is parsed instead of
 * contacting the server; as written it returns false.
 */
package com.garmedex.mediationlayer.cc;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import com.garmedex.mediationlayer.MediationType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Blocking HTTP calls to the ad server.
 */
final class AdNetworkClient {

    private static final String GENERAL_URL = "https://rtb-lb1." + "dsp.example/ssp.php" + "?origin=med";
    private static final String AUTH_HEADER = "YOUR_AUTH_TOKEN";
    private static final String NATIVE_URL  = "https://prod" + ".campaigns.example/api/campaign-get-assets";
    /**
     * Classpath resource path, loaded through the class loader by loadFixtureResponse.
     */
    private static final String MOCK_RESPONSE = "res/raw/responsevast.fixture";

    private AdNetworkClient() {}

    @NonNull
    static AdInfo fetchAdInfo(@NonNull AdConfig cfg) throws IOException {
        // Parameters are read before the mock check, so cfg.get runs even when the fixture is
        // used.
        final List<Pair<String, String>> params = cfg.get();

        if (isMockEnabled()) {
            return parseAdInfo(loadFixtureResponse());
        }

        // Only NetworkType.GENERAL posts to GENERAL_URL. Any other network value posts to
        // NATIVE_URL. The settings garmedex.rtb.url and garmedex.campaigns.url replace them.
        String url = (cfg.getNetwork() == NetworkType.GENERAL)
                ? System.getProperty("garmedex.rtb.url", GENERAL_URL)
                : System.getProperty("garmedex.campaigns.url", NATIVE_URL);
        HttpURLConnection conn = openPostConnection(url, params);
        try {
            // For an error status getInputStream throws IOException, so HTTP failures reach the
            // caller the same way as unreadable or unparsable replies; a no-fill reply instead
            // returns an empty AdInfo.
            return parseAdInfo(readStream(conn.getInputStream()));
        } finally {
            disconnectQuietly(conn);
        }
    }

    static void pingUrl(@NonNull String url) {
        HttpURLConnection conn = null;
        try {
            // If opening or sending fails, conn stays null and disconnectQuietly skips it.
            conn = openGetConnection(url);
        } catch (Exception ignored) {
        } finally {
            disconnectQuietly(conn);
        }
    }

    @NonNull
    private static HttpURLConnection openGetConnection(@NonNull String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("GET");
        conn.connect();
        // Reading the status forces the request out and waits for the reply headers, so the
        // connection returned has already been answered.
        conn.getResponseCode();
        return conn;
    }

    @NonNull
    private static HttpURLConnection openPostConnection(@NonNull String url,
                                                        @NonNull List<Pair<String, String>> params)
            throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("POST");
        // Java's own HttpURLConnection refuses a body without it; Android's accepts one anyway.
        conn.setDoOutput(true);
        setAuthorizationHeader(conn);
        // The body uses the platform default charset; getOutputStream also connects, so the later
        // connect call has no further effect.
        final OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream());
        writer.write(encodeParams(params));
        // Closing flushes the body, which must happen before getResponseCode ends the request.
        writer.close();
        conn.connect();
        conn.getResponseCode();
        return conn;
    }

    private static void disconnectQuietly(@Nullable HttpURLConnection conn) {
        if (conn != null) {
            conn.disconnect();
        }
    }

    private static void setAuthorizationHeader(@NonNull HttpURLConnection conn) {
        conn.setRequestProperty("Authorization", AUTH_HEADER);
    }

    @NonNull
    private static String encodeParams(List<Pair<String, String>> params) {
        boolean first = true;
        final StringBuilder sb = new StringBuilder();
        for (Pair<String, String> p : params) {
            if (first) {
                first = false;
            } else {
                sb.append("&");
            }
            sb.append(Uri.encode(p.first)).append("=")
              .append(Uri.encode(p.second));
        }
        return sb.toString();
    }

    @NonNull
    private static String readStream(@NonNull InputStream st) throws IOException {
        BufferedReader r = new BufferedReader(new InputStreamReader(st, "UTF-8"));
        StringBuilder total = new StringBuilder();
        try {
            String line;
            while ((line = r.readLine()) != null) {
                total.append(line).append('\n');
            }
        } catch (IOException e) {
            throw new IOException(e);
        } finally {
            try {
                st.close();
            } catch (IOException ignored) {
            }
        }
        return total.toString();
    }

    @NonNull
    private static AdInfo parseAdInfo(@NonNull String data) throws IOException {
        final AdInfo info;
        try {
            final JSONObject json = new JSONObject(data);
            final String status = json.getString("status");
            if (status.equalsIgnoreCase("ok")) {
                final JSONArray ja = json.getJSONArray("pixel");
                final int len = ja.length();
                final String[] nurl = new String[len];
                for (int i = 0; i < ja.length(); i++) {
                    nurl[i] = ja.getString(i);
                }
                final MediationType type = toMediationType(json.getString("format"));
                info = new AdInfo.AdInfoBuilder().setType(type)
                                .setHtml(AdHelper.optString(json, "html"))
                                .setEndcard(AdHelper.optString(json, "endcard"))
                                .setTag(AdHelper.optString(json, "tag"))
                                .setPixels(nurl)
                                .setNetwork(NetworkType.fromInteger(AdHelper.optInt(json, "idn")))
                                .setBid(AdHelper.optFloat(json, "bid"))
                                .setExtra("TODO")
                                .build();
            } else {
                AdsLogger.INSTANCE.d("No fill " + json.getString("code"));
                info = new AdInfo.AdInfoBuilder().build();
            }
        } catch (Exception e) {
            AdsLogger.INSTANCE.d("Bad response");
            throw new IOException(e);
        }
        return info;
    }

    @NonNull
    private static MediationType toMediationType(String type) {
        final MediationType t;
        switch (type) {
            case "banner":
                t = MediationType.BANNER;
                break;
            case "interstitial":
                t = MediationType.INTERSTITIAL;
                break;
            case "rewarded_video":
                t = MediationType.REWARDED_VIDEO;
                break;
            default:
                t = MediationType.UNKNOWN;
                break;
        }
        return t;
    }

    // -- Mock mode ---------------------------------------------------------

    private static boolean isMockEnabled() {
        // When true, a bundled fixture response is parsed instead of calling the server.
        return false;
    }

    @NonNull
    private static String loadFixtureResponse() {
        BufferedReader reader = null;
        try {
            final InputStream st = AdNetworkClient.class
                    .getClassLoader()
                    .getResourceAsStream(MOCK_RESPONSE);
            reader = new BufferedReader(new InputStreamReader(st));
            final StringBuilder out = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                out.append(line);
            }
            return out.toString();
        } catch (IOException e) {
            throw new IllegalStateException("Missing assets/response.fixture");
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
