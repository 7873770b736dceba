/*
 * A Robolectric runner whose class loader does not instrument org.apache.http, so those classes
 * load from the test classpath. Tests choose it with @RunWith(AppTestRunner.class).
 */
package com.application.bmc.nawanlab;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/** Loads org.apache.http from httpclient 4.5 (the app's DefaultHttpClient), not android-all's 21 legacy classes. */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Builds on the default configuration, so this single package is the only extra exclusion.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http")
                .build();
    }
}
