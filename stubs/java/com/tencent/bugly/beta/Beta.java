// Stand-in for Tencent Bugly crash reporting/upgrade (a service, replaced by a no-op instead of the served AAR): only the members this app calls.
package com.tencent.bugly.beta;

public class Beta {

    public static void installTinker() {
    }
}
