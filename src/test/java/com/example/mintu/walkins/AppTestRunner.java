/*
 * Replaces Robolectric's test environment with ProvidersEnvironment through the runner's injector,
 * so every test that uses this runner gets it. That environment installs the manifest's content
 * providers when the app starts and clears the Firebase instances when state is reset between
 * tests.
 */
package com.example.mintu.walkins;

import com.google.firebase.FirebaseApp;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.internal.AndroidTestEnvironment;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.pluginapi.Sdk;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Robolectric, with the one host step a device does and Robolectric leaves out by default: the
 * manifest's content providers are installed at start, so FirebaseInitProvider initialises Firebase.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        // Binding TestEnvironmentSpec to ProvidersEnvironment is what makes Robolectric create
        // this environment for its sandbox in place of the default one.
        super(testClass, defaultInjector().bind(AndroidSandbox.TestEnvironmentSpec.class,
                new AndroidSandbox.TestEnvironmentSpec(ProvidersEnvironment.class)).build());
    }

    public static class ProvidersEnvironment extends AndroidTestEnvironment {
        @Inject
        public ProvidersEnvironment(@Named("runtimeSdk") Sdk runtimeSdk, @Named("compileSdk") Sdk compileSdk,
                                    ShadowProvider[] shadowProviders, TestEnvironmentLifecyclePlugin[] plugins) {
            super(runtimeSdk, compileSdk, shadowProviders, plugins);
            // Turns on the provider install step, which is off by default.
            setInstallContentProviders(true);
        }

        /** Each test starts a new application, whose provider initialises Firebase again. */
        @Override
        public void resetState() {
            super.resetState();
            FirebaseApp.clearInstancesForTest();
        }
    }
}
