package com.obneria.hcatrainer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import backend.TrainerBackend;

/**
 * Base of the app's tests: the web-service replacement runs in-process on a free port, and the
 * app (created by Robolectric from the manifest for each test) is pointed at it through the
 * hca.baseUrl setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static TrainerBackend backend;

    @BeforeClass
    public static void startBackend() {
        if (backend == null) {
            backend = TrainerBackend.start(0);
        }
        System.setProperty(HcaTrainerApp.BASE_URL_PROPERTY, backend.baseUrl());
    }

    /** Runs the main looper until the condition holds (answers arrive on OkHttp's thread). */
    protected static void idleUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }
}
