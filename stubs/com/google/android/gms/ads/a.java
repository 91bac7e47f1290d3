// Stand-in for the ad service's ad listener, under the names the app overrides. Since the
// stand-in loads no ad, none of these is ever called.
package com.google.android.gms.ads;

public abstract class a {

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }

    public void a(int errorCode) {
    }
}
