// Stand-in for the maker's proxy library.
package com.talsatra.proxy;

import com.talsatra.bootstrap.http.ProxyConfigData;
import com.talsatra.connectedsystems.templateframework.sdk.ProxyConfigurationData;

/**
 * Copies every proxy setting across; the excluded-host check stays a call on the source.
 */
public final class ProxyDataConverter {
  public static ProxyConfigData convert(ProxyConfigurationData proxy) {
    return new ProxyConfigData(proxy.isEnabled(), proxy.getHost(), proxy.getPort(), proxy.isAuthRequired(),
        proxy.getUsername(), proxy.getPassword(), proxy::isExcludedHost);
  }
}
