package com.talsatra.google.shared;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.api.client.http.GenericUrl;
import com.google.cloud.TransportOptions;
import com.google.cloud.http.HttpTransportOptions;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.talsatra.connectedsystems.templateframework.sdk.ProxyConfigurationData;
import com.talsatra.google.proxy.ProxyToSizeLimitedHttpTransportFactoryMapper;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.HashSet;
import java.util.Set;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class TransportOptionsFactoryTest {
  private static final int OVER_LIMIT = (int) ProxyToSizeLimitedHttpTransportFactoryMapper.MAX_RESPONSE_BYTES + 1;
  private static final ProxyConfigurationData NO_PROXY =
      new ProxyConfigurationData(false, null, 0, false, null, null, Set.of());

  private final HttpServer server;

  // One loopback server plays the proxy, which challenges requests without credentials, and the host.
  TransportOptionsFactoryTest() throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/", this::answer);
    server.start();
  }

  @AfterEach
  void stopServer() {
    server.stop(0);
  }

  private void answer(HttpExchange exchange) throws IOException {
    URI uri = exchange.getRequestURI();
    String credentials = exchange.getRequestHeaders().getFirst("Proxy-Authorization");
    if (uri.isAbsolute() && credentials == null) {
      exchange.getResponseHeaders().add("Proxy-Authenticate", "Basic realm=\"proxy\"");
      exchange.sendResponseHeaders(407, -1);
      return;
    }
    exchange.sendResponseHeaders(200, 0);
    exchange.getResponseBody().write(uri.getPath().equals("/big") ? new byte[OVER_LIMIT]
        : (uri.isAbsolute() ? "proxy " + credentials : "direct").getBytes(UTF_8));
    exchange.close();
  }

  private String get(TransportOptions options, String path) throws IOException {
    return ((HttpTransportOptions) options).getHttpTransportFactory().create().createRequestFactory()
        .buildGetRequest(new GenericUrl("http://localhost:" + server.getAddress().getPort() + path))
        .execute().parseAsString();
  }

  @Test
  void requestsGoThroughTheProxyWithItsCredentialsUnlessExcludedOrDisabled() throws IOException {
    Set<String> excludedHosts = new HashSet<>();
    TransportOptions proxied = TransportOptionsFactory.createFactory().createTransportOption(new ProxyConfigurationData(
        true, "127.0.0.1", server.getAddress().getPort(), true, "user", "secret", excludedHosts));

    assertEquals("proxy Basic dXNlcjpzZWNyZXQ=", get(proxied, "/"));
    excludedHosts.add("localhost");
    assertEquals("direct", get(proxied, "/"));
    assertEquals("direct", get(TransportOptionsFactory.createFactory().createTransportOption(NO_PROXY), "/"));
  }

  @Test
  void onlyTheSizeLimitedFactoryFailsOnAResponseOverItsLimit() throws IOException {
    TransportOptions limited = TransportOptionsFactory.createSizeLimitedFactory().createTransportOption(NO_PROXY);

    assertThrows(IOException.class, () -> get(limited, "/big"));
    assertEquals("direct", get(limited, "/"));
    assertEquals(OVER_LIMIT, get(TransportOptionsFactory.createFactory().createTransportOption(NO_PROXY), "/big").length());
  }
}
