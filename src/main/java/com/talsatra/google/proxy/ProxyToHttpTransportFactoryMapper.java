package com.talsatra.google.proxy;

import com.talsatra.bootstrap.http.ProxyConfigData;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.apache.v2.ApacheHttpTransport;
import com.google.auth.http.HttpTransportFactory;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.DefaultRoutePlanner;
import org.apache.http.protocol.HttpContext;

/**
 * Sends requests through the proxy when it is enabled, except to the hosts that it excludes, and
 * answers the proxy's challenge with its user name and password when it requires auth.
 */
public class ProxyToHttpTransportFactoryMapper implements ProxyToHttpTransportFactoryMapperBase {

  @Override
  public HttpTransportFactory createCustomHttpTransportFactory(ProxyConfigData proxy) {
    HttpClientBuilder builder = ApacheHttpTransport.newDefaultHttpClientBuilder()
        .setRoutePlanner(new DefaultRoutePlanner(null));
    if (proxy.enabled()) {
      HttpHost proxyHost = new HttpHost(proxy.host(), proxy.port());
      builder.setRoutePlanner(new DefaultRoutePlanner(null) {
        @Override
        protected HttpHost determineProxy(HttpHost target, HttpRequest request, HttpContext context) {
          return proxy.excludedHostCheck().test(target.getHostName()) ? null : proxyHost;
        }
      });
      if (proxy.authRequired()) {
        BasicCredentialsProvider credentialsProvider = new BasicCredentialsProvider();
        credentialsProvider.setCredentials(new AuthScope(proxyHost),
            new UsernamePasswordCredentials(proxy.username(), proxy.password()));
        builder.setDefaultCredentialsProvider(credentialsProvider);
      }
    }
    HttpTransport transport = new ApacheHttpTransport(customize(builder).build());
    return () -> transport;
  }

  /**
   * Lets a subclass add to the client; this one adds nothing.
   */
  protected HttpClientBuilder customize(HttpClientBuilder builder) {
    return builder;
  }
}
