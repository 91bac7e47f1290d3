// Stand-in for the ad service's ad request and its builder c.a, under the names the app calls.
package com.google.android.gms.ads;

public class c {

    public static class a {
        public c a() {
            return new c();
        }
    }
}
