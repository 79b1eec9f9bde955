// Stand-in for the vendor pay SDK classes in package "core" (not served by a registry): only the members this app calls.
package core;

import android.app.Activity;

// Payment stand-in: no pay screen is opened and nothing is paid.
public class PayImp {

    public static void pay(Activity activity, RequestEntity entity) {
    }
}
