package app.di;

import okhttp3.logging.HttpLoggingInterceptor;
import q3.b_2;
import q3.c;

/**
 * Takes nothing but the module. Each get() calls provideLoggingInterceptor again, and this factory
 * keeps no instance between calls.
 */
public final class LoggingInterceptorFactory implements c<HttpLoggingInterceptor> {
  private final AppModule module;

  public LoggingInterceptorFactory(AppModule module) {
    this.module = module;
  }

  public static HttpLoggingInterceptor proxyProvideLoggingInterceptor(AppModule instance) {
    return b_2.c(instance.provideLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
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
