package com.ixvera.healthymall;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixvera.stub.ApiServer;

import org.robolectric.shadows.ShadowLooper;

/** Starts the stand-in server for a test and runs the loopers until the answers are handled. */
public final class Env {
    public static ApiServer start() throws Exception {
        ApiServer server = new ApiServer(0).start();
        System.setProperty("api.host", server.host());
        return server;
    }

    public static void settle() {
        for (int i = 0; i < 8; i++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                shadowOf(looper).idle();
            }
        }
    }
}
