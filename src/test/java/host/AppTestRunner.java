package host;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric, the app's host here, with org.apache.http and commons-logging taken from the class path (httpclient
 * 4.5.14) rather than from android-all, whose few copies of them clash with it. Each test gets a sandbox of its own,
 * as a new start of the app's process does: the app keeps its state in static fields.
 */
public class AppTestRunner extends RobolectricTestRunner {
	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http.")
				.doNotAcquirePackage("org.apache.commons.logging.")
				.doNotAcquireClass("sandbox.of." + method.getDeclaringClass().getName() + "." + method.getName())
				.build();
	}

	/** The replacement server starts before the app, which sends to it as it starts; then the phone is made ready (Start.App.phone). */
	@Override
	protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
		Class<?> app = sandbox.bootstrappedClass(Start.App.class);
		app.getMethod("serve").invoke(null);
		super.beforeTest(sandbox, method, bootstrappedMethod);
		app.getMethod("phone").invoke(null);
	}
}
