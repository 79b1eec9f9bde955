/*
 * Builds a request URL. buildUrl cuts off any existing query with stripQuery, fills {}
 * placeholders in the remaining path with urlArgs in order through replacePlaceholders, and then
 * appends the entries of params as a new query. Placeholder values and query values are inserted
 * with toString and no encoding.
 */
package com.beltabex.sdk.utils;

import android.text.TextUtils;

import java.util.Map;

/**
 * Desc: Url参数替换处理
 */
public class UrlParamsUtil {
    
    public static String buildUrl(String url,Map<String,Object> params,Object... urlArgs) {
        // 移除URL的查询参数，拼接新的参数
        String urlData = stripQuery(url);

        if(params == null){
            // 填充 url中包含占位符的参数值
            urlData = fillPlaceholders(urlData, urlArgs);
            return urlData;
        }

        // 以{}填充的占位符参数，不添加至参数集合
        urlData = fillPlaceholders(urlData, urlArgs);
        if(params.size() > 0){
            urlData = urlData+"?";
        }
        if(params != null){
            for (Map.Entry<String, Object> entry : params.entrySet()){
                String keyEntry = entry.getKey();
                Object valEntry = entry.getValue();
                if(valEntry != null) {
                    urlData = urlData + "&" + keyEntry + "=" + valEntry;
                }
            }
        }
        return urlData;
    }

    /**
     * 移除URL的查询参数，重新拼接
     * */
    private static String stripQuery(String url) {
        if (TextUtils.isEmpty(url))
            return null;
        String returnUrl = url;
        if (!url.contains("?")){
            return url;
        } else {
            // Only the text before the first '?' is kept, and it is trimmed in this branch only.
            String[] parts = url.trim().split("[?]");
            if(parts!=null){
                returnUrl = parts[0];
            }
        }
        return returnUrl;
    }

    private static String fillPlaceholders(String text, Object... args) {
        return replacePlaceholders("{", "}", text, args);
    }


    private static String replacePlaceholders(final String open, final String close, String text, Object... args) {
        // With no args the text is returned untouched, so placeholders stay in the URL as written.
        if(args == null || args.length <= 0){
            return text;
        }
        if(text == null || text.isEmpty()){
            return "";
        }
        final char[] buffer = text.toCharArray();
        //text中占位符开始坐标
        int curPos = text.indexOf(open, 0);
        if (curPos == -1) {
            return text;
        }
        final StringBuilder builder = new StringBuilder();
        StringBuilder expressionBuffer = null;
        int lastPos = 0;
        int argCount = 0;
        while (curPos > -1) {
            // 不是转义
            if (curPos <= 0 || buffer[curPos - 1] != '\\') {
                if (expressionBuffer == null) {
                    expressionBuffer = new StringBuilder();
                } else {
                    expressionBuffer.setLength(0); // 清空
                }
                builder.append(buffer, lastPos, curPos - lastPos);
                // 占位符内容开始坐标
                int exprPos = curPos + open.length();
                // 占位符结束坐标
                int endPos = text.indexOf(close, exprPos);
                // 处理转义的结束符
                while (endPos > -1) {
                    // A backslash before '}' makes that brace part of the placeholder text, and
                    // the search goes on for the next '}'.
                    if (endPos > exprPos && buffer[endPos - 1] == '\\') {
                        expressionBuffer.append(buffer, exprPos, endPos - exprPos - 1);
                        expressionBuffer.append(close);
                        exprPos = endPos + close.length();
                        endPos = text.indexOf(close, exprPos);
                    } else {
                        expressionBuffer.append(buffer, exprPos, endPos - exprPos);
                        break;
                    }
                }
                if (endPos == -1) {
                    // An unclosed '{' copies the rest of the text verbatim and ends the loop.
                    builder.append(buffer, curPos, buffer.length - curPos);
                    lastPos = buffer.length;
                } else {
                    lastPos = endPos + close.length();
                    //  动态替换值
                    if(argCount <= (args.length-1)){
                        builder.append(args[argCount]==null?"":args[argCount].toString());
                        argCount++; // 下一个参数
                    }else{
                        builder.append(expressionBuffer.toString());
                    }
                }
            } else {
                builder.append(buffer, lastPos, curPos - lastPos - 1);
                builder.append(open);
                lastPos = curPos + open.length();
            }
            curPos = text.indexOf(open, lastPos);
        }
        if (lastPos < buffer.length) {
            builder.append(buffer, lastPos, buffer.length - lastPos);
        }
        return builder.toString();
    }
}
