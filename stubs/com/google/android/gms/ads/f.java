// Stand-in for the ad service's interstitial ad, under the name the app calls. It loads no ad:
// a() always answers false, so the app never reaches b(), the show call.
package com.google.android.gms.ads;

import android.content.Context;

public class f {

    public f(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(c request) {
    }

    public boolean a() {
        return false;
    }

    public void b() {
    }
}
