// Stand-in for the Talsatra platform SDK.
package com.talsatra.connectedsystems.templateframework.sdk;

import java.util.Locale;

/**
 * The designer's locale and the platform's proxy settings for one call.
 */
public class ExecutionContext {
  private final Locale designerLocale;
  private final ProxyConfigurationData proxyConfigurationData;

  public ExecutionContext(Locale designerLocale, ProxyConfigurationData proxyConfigurationData) {
    this.designerLocale = designerLocale;
    this.proxyConfigurationData = proxyConfigurationData;
  }

  public Locale getDesignerLocale() {
    return designerLocale;
  }

  public ProxyConfigurationData getProxyConfigurationData() {
    return proxyConfigurationData;
  }
}
