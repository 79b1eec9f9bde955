// Stand-in for cordova-plugin-advanced-http (not served by a registry): only the members this app calls.
package com.synconset;

// No HTTP plugin runs here; the setting is kept but changes nothing.
public class CordovaHttp {
    private static boolean acceptAllCerts;

    public static void acceptAllCerts(boolean accept) {
        acceptAllCerts = accept;
    }
}
