package com.talsatra.google.proxy;

import com.talsatra.bootstrap.http.ProxyConfigData;
import com.google.auth.http.HttpTransportFactory;

/**
 * Turns proxy settings into the factory of the HTTP transport that Google clients use.
 */
public interface ProxyToHttpTransportFactoryMapperBase {
  HttpTransportFactory createCustomHttpTransportFactory(ProxyConfigData proxyConfigData);
}
