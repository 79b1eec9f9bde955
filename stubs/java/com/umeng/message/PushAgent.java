// Stand-in for the Umeng SDK (not served by a registry): only the members this app calls.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

// Push stand-in: registering gives this device a token, aliases are kept by type, and a message
// handed to receive() goes to the message handler the app set, as the push channel delivers it.
// A tapped notification goes to the click handler (NotificationProxyBroadcastReceiver).
public class PushAgent {

    private static PushAgent instance;

    private final Map<String, String> aliases = new HashMap<String, String>();
    private String deviceToken;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler clickHandler;
    private String resourcePackageName;
    private int displayNotificationNumber;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
    }

    // The token stays the same for this device; Umeng's tokens are 44 characters long. The
    // answer comes on the main thread.
    public synchronized void register(final IUmengRegisterCallback callback) {
        if (deviceToken == null) {
            deviceToken = (UUID.randomUUID().toString() + UUID.randomUUID().toString())
                    .replace("-", "").substring(0, 44);
        }
        final String token = deviceToken;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(token);
                }
            });
        }
    }

    public void enable(IUmengCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void disable(IUmengCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.clickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return clickHandler;
    }

    public void setResourcePackageName(String packageName) {
        this.resourcePackageName = packageName;
    }

    public void setDisplayNotificationNumber(int number) {
        this.displayNotificationNumber = number;
    }

    // One alias per type: adding again replaces it.
    public synchronized void addAlias(String alias, String aliasType, UTrack.ICallBack callBack) {
        boolean ok = alias != null && !alias.isEmpty() && aliasType != null;
        if (ok) {
            aliases.put(aliasType, alias);
        }
        if (callBack != null) {
            callBack.onMessage(ok, ok ? "success" : "alias is empty");
        }
    }

    public synchronized void deleteAlias(String alias, String aliasType, UTrack.ICallBack callBack) {
        boolean ok = alias != null && alias.equals(aliases.get(aliasType));
        if (ok) {
            aliases.remove(aliasType);
        }
        if (callBack != null) {
            callBack.onMessage(ok, ok ? "success" : "alias not found");
        }
    }

    // The push channel: the message (Umeng's JSON: body, extra) reaches the app's handler on the
    // main thread.
    public void receive(final Context context, String json) {
        final UMessage msg;
        try {
            msg = new UMessage(new JSONObject(json));
        } catch (JSONException e) {
            throw new IllegalArgumentException("not a push message: " + json, e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (messageHandler != null) {
                    messageHandler.handleMessage(context.getApplicationContext(), msg);
                }
            }
        });
    }
}
