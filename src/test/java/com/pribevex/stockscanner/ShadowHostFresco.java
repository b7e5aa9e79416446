package com.pribevex.stockscanner;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host-side only: the JVM has none of Fresco's native libraries, so every
 * {@code Fresco.initialize(Context)} (App and some adapters call it) sets up the pipeline
 * that {@link HostTestBase#hostPipelineConfig} describes, without native code.
 */
@Implements(value = Fresco.class, isInAndroidSdk = false)
public class ShadowHostFresco {

    @Implementation
    protected static void initialize(Context context) {
        Fresco.initialize(context, HostTestBase.hostPipelineConfig(context), null, false);
    }
}
