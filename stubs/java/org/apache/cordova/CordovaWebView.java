// Stand-in for the app's Cordova x5engine fork (not served by a registry): only the members this app calls.
package org.apache.cordova;

import android.view.View;

public interface CordovaWebView {
    View getView();
}
