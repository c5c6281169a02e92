package com.talsatra.google.shared;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.auth.oauth2.OAuth2Credentials;
import com.google.auth.oauth2.ServiceAccountCredentials;
import com.talsatra.connectedsystems.templateframework.sdk.ProxyConfigurationData;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.util.Base64;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import org.junit.jupiter.api.Test;

class CredentialFactoryTest {
  private final PrivateKey key;
  private final GSAConfiguration configuration = new GSAConfiguration().setProjectId("project")
      .setPrivateKeyId("key-id").setClientEmail("sa@example.com").setClientId("42");

  CredentialFactoryTest() throws Exception {
    key = KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate();
    configuration.setPrivateKey("-----BEGIN PRIVATE KEY-----\n" + Base64.getMimeEncoder(64, "\n".getBytes(UTF_8))
        .encodeToString(key.getEncoded()) + "\n-----END PRIVATE KEY-----\n");
  }

  @Test
  void credentialsHoldTheFieldsAndFailOnAKeyThatIsNotOne() throws IOException {
    ProxyConfigurationData noProxy = new ProxyConfigurationData(false, null, 0, false, null, null, Set.of());
    ServiceAccountCredentials credentials = new CredentialFactory().getCredentials(configuration, noProxy);

    assertEquals(List.of("project", "key-id", "sa@example.com", "42"), List.of(credentials.getProjectId(),
        credentials.getPrivateKeyId(), credentials.getClientEmail(), credentials.getClientId()));
    assertArrayEquals(key.getEncoded(), credentials.getPrivateKey().getEncoded());
    configuration.setPrivateKey("no key");
    assertThrows(IOException.class, () -> new CredentialFactory().getCredentials(configuration, noProxy));
  }

  @Test
  void tokenRequestsOfScopedCredentialsGoToTheProxy() throws IOException {
    try (ServerSocket proxyServer = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
      proxyServer.setSoTimeout(10_000);
      OAuth2Credentials scoped = new CredentialFactory().getScopedCredentials(configuration,
          new ProxyConfigurationData(true, "127.0.0.1", proxyServer.getLocalPort(), false, null, null, Set.of()),
          List.of("scope"));
      CompletableFuture.runAsync(() -> {
        try {
          scoped.refresh();
        } catch (IOException expected) {
          // The stand-in proxy hangs up without an answer.
        }
      });
      try (Socket socket = proxyServer.accept()) {
        assertEquals("CONNECT oauth2.googleapis.com:443 HTTP/1.1",
            new BufferedReader(new InputStreamReader(socket.getInputStream(), UTF_8)).readLine());
      }
    }
  }
}
