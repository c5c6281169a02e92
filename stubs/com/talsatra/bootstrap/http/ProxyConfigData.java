// Stand-in for the maker's HTTP library.
package com.talsatra.bootstrap.http;

import java.util.function.Predicate;

/**
 * Proxy settings; the excluded-host check is asked on each call.
 */
public record ProxyConfigData(boolean enabled, String host, int port, boolean authRequired,
    String username, String password, Predicate<String> excludedHostCheck) {
}
