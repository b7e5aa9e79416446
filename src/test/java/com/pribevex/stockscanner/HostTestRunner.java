package com.pribevex.stockscanner;

import com.pribevex.stubs.ApiStandInServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.File;

/**
 * Robolectric runner for every host test and the launcher. Before any test it starts the API
 * stand-in server (once per JVM) and points the app at this machine through the system properties
 * {@code stockscanner.api.url} and {@code stockscanner.firestore.file} (each only if not already set).
 * Fresco's one-argument {@code initialize} is routed to the host pipeline (see {@link ShadowHostFresco}).
 */
public class HostTestRunner extends RobolectricTestRunner {

    public static final String API_URL = "stockscanner.api.url";
    public static final String FIRESTORE_FILE = "stockscanner.firestore.file";

    public HostTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        setUpHost();
    }

    static synchronized void setUpHost() {
        if (System.getProperty(API_URL) == null) {
            System.setProperty(API_URL, ApiStandInServer.start());
        }
        if (System.getProperty(FIRESTORE_FILE) == null) {
            File file = new File(System.getProperty("user.dir"), "stubs/data/firestore.json");
            System.setProperty(FIRESTORE_FILE, file.getAbsolutePath());
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                // the server runs outside the sandbox: one instance per JVM
                .doNotAcquirePackage("com.pribevex.stubs.")
                .addInstrumentedClass("com.facebook.drawee.backends.pipeline.Fresco")
                .build();
    }

    @Override
    protected Class<?>[] getExtraShadows(FrameworkMethod frameworkMethod) {
        return new Class<?>[] {ShadowHostFresco.class};
    }
}
