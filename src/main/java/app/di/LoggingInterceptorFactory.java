/*
 * Supplies the HttpLoggingInterceptor from AppModule.provideLoggingInterceptor. With no
 * dependencies, get(), the static provideLoggingInterceptor and proxyProvideLoggingInterceptor
 * simply chain to one module call per request.
 */
package app.di;

import okhttp3.logging.HttpLoggingInterceptor;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class LoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final AppModule module;

  public LoggingInterceptorFactory(AppModule module) {
    this.module = module;
  }

  public static HttpLoggingInterceptor proxyProvideLoggingInterceptor(AppModule instance) {
    // A null from the module raises a NullPointerException with this message instead of reaching
    // the injection site.
    return Preconditions.checkNotNull(instance.provideLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LoggingInterceptorFactory create(AppModule module) {
    return new LoggingInterceptorFactory(module);
  }

  public static HttpLoggingInterceptor provideLoggingInterceptor(AppModule instance) {
    return proxyProvideLoggingInterceptor(instance);
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideLoggingInterceptor(module);
  }
}
