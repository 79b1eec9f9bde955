package com.drasafen.android.qrcode;

import android.text.TextUtils;

public final class TextSpacer {
    BarCodeDialog dialog;
    public static String formatWithSpaces(String qrStr) {
        try{
            if (!TextUtils.isEmpty(qrStr) && qrStr.length() > 4) {
                String str;
                StringBuffer sb = new StringBuffer();
                int i;
                for (i = 0; ; i += 4) {
                    String stringBuffer;
                    if (qrStr.length() <= i + 4) {
                        break;
                    }
                    stringBuffer = qrStr.substring(i, i + 4);
                    for (int j = 0; j < stringBuffer.length(); j++) {
                        sb.append(stringBuffer.substring(j, j + 1));
                        sb.append(" ");
                    }
                    sb.append(" ");
                    sb.append(" ");
                }
                String s = qrStr.substring(i, qrStr.length());
                for (int k = 0; k < s.length(); k++) {
                    sb.append(s.substring(k, k + 1));
                    sb.append(" ");
                }

                str = sb.toString();
                return str;
            }
            return qrStr;
        }catch(Exception e) {
            e.printStackTrace();
        }

        return qrStr;
    }
}
