/*
 * Produces Google Cloud HTTP transport options whose transport factory comes from a proxy mapper.
 * Instances can only be created through the two static factory methods. One installs a
 * size-limited mapper and the other the default mapper, and that mapper stays fixed for the
 * instance's lifetime. createTransportOption copies the SDK proxy settings field by field into a
 * ProxyConfigData and passes it to the mapper.
 */
package com.talsatra.google.shared;

import com.talsatra.bootstrap.http.ProxyConfigData;
import com.talsatra.connectedsystems.templateframework.sdk.ProxyConfigurationData;
import com.talsatra.google.proxy.ProxyToHttpTransportFactoryMapper;
import com.talsatra.google.proxy.ProxyToHttpTransportFactoryMapperBase;
import com.talsatra.google.proxy.ProxyToSizeLimitedHttpTransportFactoryMapper;
import com.google.auth.http.HttpTransportFactory;
import com.google.cloud.TransportOptions;
import com.google.cloud.http.HttpTransportOptions;

/**
 * Factory to create {@link TransportOptions} based on proxy configurations
 */
public class TransportOptionsFactory {
  private final ProxyToHttpTransportFactoryMapperBase mapper;

  /**
   * The constructor is private, so callers must choose a mapper through one of the static methods.
   */
  private TransportOptionsFactory(ProxyToHttpTransportFactoryMapperBase mapper) {
    this.mapper = mapper;
  }

  public static TransportOptionsFactory createSizeLimitedFactory() {
    return new TransportOptionsFactory(new ProxyToSizeLimitedHttpTransportFactoryMapper());
  }

  public static TransportOptionsFactory createFactory() {
    return new TransportOptionsFactory(new ProxyToHttpTransportFactoryMapper());
  }

  public TransportOptions createTransportOption(ProxyConfigurationData proxy) {
    // Each call asks the mapper for a new transport factory, so options made from different proxy
    // settings do not share one.
    HttpTransportFactory customHttpTransportFactory = mapper.createCustomHttpTransportFactory(mapProxyToProxyData(proxy));
    return HttpTransportOptions.newBuilder()
        .setHttpTransportFactory(customHttpTransportFactory)
        .build();
  }

  private ProxyConfigData mapProxyToProxyData(ProxyConfigurationData proxy) {
    // Host exclusion is passed as a method reference bound to the given proxy object, so each
    // exclusion check calls that object when it runs rather than using a copied result.
    return new ProxyConfigData(
        proxy.isEnabled(),
        proxy.getHost(),
        proxy.getPort(),
        proxy.isAuthRequired(),
        proxy.getUsername(),
        proxy.getPassword(),
        proxy::isExcludedHost);
  }

}
