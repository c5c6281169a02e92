// Stand-in for the Talsatra platform SDK.
package com.talsatra.connectedsystems.templateframework.sdk;

import java.util.Set;

/**
 * The platform's proxy settings; excluded hosts are looked up on each call.
 */
public class ProxyConfigurationData {
  private final boolean enabled;
  private final String host;
  private final int port;
  private final boolean authRequired;
  private final String username;
  private final String password;
  private final Set<String> excludedHosts;

  public ProxyConfigurationData(boolean enabled, String host, int port, boolean authRequired,
      String username, String password, Set<String> excludedHosts) {
    this.enabled = enabled;
    this.host = host;
    this.port = port;
    this.authRequired = authRequired;
    this.username = username;
    this.password = password;
    this.excludedHosts = excludedHosts;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public String getHost() {
    return host;
  }

  public int getPort() {
    return port;
  }

  public boolean isAuthRequired() {
    return authRequired;
  }

  public String getUsername() {
    return username;
  }

  public String getPassword() {
    return password;
  }

  public boolean isExcludedHost(String host) {
    return excludedHosts.contains(host);
  }
}
