// Stand-in for the app's back end: one parsed HTTP request (query, form or JSON body, headers, path tail).
package com.telneria.xfete.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 请求：方法、相对路径（不以 '/' 开头）、查询参数、表单参数、JSON 请求体、请求头。
 * p(name) 依次在 JSON、表单、查询参数中查找。
 */
class StubReq {
    final String method;
    final String path;
    final Map<String, String> query = new LinkedHashMap<>();
    final Map<String, String> form = new LinkedHashMap<>();
    final JsonObject json;
    final byte[] body;
    final HttpExchange exchange;
    /** 前缀路由匹配后剩下的部分（例如 xfete/bd/shop/{id} 中的 id） */
    String tail = "";

    StubReq(HttpExchange ex) throws IOException {
        exchange = ex;
        method = ex.getRequestMethod().toUpperCase();
        String p = ex.getRequestURI().getRawPath();
        while (p.startsWith("/")) p = p.substring(1);
        path = decode(p);
        parse(ex.getRequestURI().getRawQuery(), query);
        body = readAll(ex.getRequestBody());
        String type = header("Content-Type");
        String text = new String(body, StandardCharsets.UTF_8).trim();
        JsonObject j = null;
        if (type != null && type.contains("x-www-form-urlencoded")) {
            parse(text, form);
        } else if (text.startsWith("{")) {
            try {
                j = JsonParser.parseString(text).getAsJsonObject();
            } catch (Exception ignored) {
                // 不是 JSON 时当作空请求体
            }
        }
        json = j != null ? j : new JsonObject();
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** 第一个非空的参数值（JSON 字段、表单字段、查询参数），都没有时为 null */
    String p(String... names) {
        for (String n : names) {
            JsonElement e = json.get(n);
            if (e != null && !e.isJsonNull()) {
                String v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
                if (!v.isEmpty()) return v;
            }
            String v = form.get(n);
            if (v != null && !v.isEmpty()) return v;
            v = query.get(n);
            if (v != null && !v.isEmpty()) return v;
        }
        return null;
    }

    String p(String name, String def) {
        String v = p(name);
        return v == null ? def : v;
    }

    int pInt(String name, int def) {
        try {
            String v = p(name);
            return v == null ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    double pDouble(String name, double def) {
        try {
            String v = p(name);
            return v == null ? def : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** multipart 请求体中的文件：文件名 -> 内容，按顺序 */
    List<Map.Entry<String, byte[]>> files() {
        List<Map.Entry<String, byte[]>> out = new ArrayList<>();
        String type = header("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) return out;
        String boundary = "--" + type.substring(b + 9).split(";")[0].replace("\"", "").trim();
        String s = new String(body, StandardCharsets.ISO_8859_1); // 一个字节一个字符，下标即字节位置
        for (int at = s.indexOf(boundary), next; at >= 0; at = next) {
            next = s.indexOf(boundary, at + boundary.length());
            int head = s.indexOf("\r\n\r\n", at);
            if (next < 0 || head < 0 || head > next) break;
            Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(s.substring(at, head));
            if (name.find()) out.add(new AbstractMap.SimpleEntry<>(name.group(1), Arrays.copyOfRange(body, head + 4, next - 2)));
        }
        return out;
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.put(k, v);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
