/*
 * Builds service account credentials by writing the configuration to JSON, parsing that JSON with
 * the Google auth library, and attaching an HTTP transport factory built from the proxy settings.
 * getScopedCredentials adds scopes on top of getCredentials. The mapper field is the only state:
 * the public constructor installs the default mapper, while the package-private one accepts any
 * other mapper.
 */
package com.talsatra.google.shared;

import com.talsatra.bootstrap.http.ProxyConfigData;
import com.talsatra.connectedsystems.templateframework.sdk.ProxyConfigurationData;
import com.talsatra.google.proxy.ProxyToHttpTransportFactoryMapper;
import com.talsatra.google.proxy.ProxyToHttpTransportFactoryMapperBase;
import com.talsatra.proxy.ProxyDataConverter;
import com.google.auth.http.HttpTransportFactory;
import com.google.auth.oauth2.OAuth2Credentials;
import com.google.auth.oauth2.ServiceAccountCredentials;
import com.google.common.annotations.VisibleForTesting;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Class for creating Google Service Account credentials from config.
 */
public class CredentialFactory {

  ProxyToHttpTransportFactoryMapperBase proxyToHttpTransportFactoryMapper;

  public CredentialFactory() {
    this.proxyToHttpTransportFactoryMapper = new ProxyToHttpTransportFactoryMapper();
  }

  /**
   * Package-private constructor for tests, so they can supply their own proxy mapper.
   */
  @VisibleForTesting
  CredentialFactory(ProxyToHttpTransportFactoryMapperBase proxyToHttpTransportFactoryMapper) {
    this.proxyToHttpTransportFactoryMapper = proxyToHttpTransportFactoryMapper;
  }

  public OAuth2Credentials getScopedCredentials(
      GSAConfiguration configuration,
      ProxyConfigurationData proxyConfigurationData,
      List<String> scopes) throws IOException {
    // Any IOException raised while parsing the generated JSON reaches the caller before scoping
    // happens.
    return getCredentials(configuration, proxyConfigurationData).createScoped(scopes);
  }

  public ServiceAccountCredentials getCredentials(
      GSAConfiguration configuration,
      ProxyConfigurationData proxyConfigurationData) throws IOException {

    String gsaJson = new GSAConfigurationJsonWriter()
        .writeToJson(configuration);
    // fromStream reads from a stream, so the JSON is encoded as UTF-8 bytes first. A configuration
    // the parser cannot read fails here with an IOException.
    InputStream gsaInputStream = new ByteArrayInputStream(gsaJson.getBytes(StandardCharsets.UTF_8));

    ServiceAccountCredentials serviceAccountCredentials = ServiceAccountCredentials
        .fromStream(gsaInputStream);

    ProxyConfigData proxyConfigData = ProxyDataConverter.convert(proxyConfigurationData);

    HttpTransportFactory httpTransportFactory = proxyToHttpTransportFactoryMapper
        .createCustomHttpTransportFactory(proxyConfigData);

    // The parsed credentials are rebuilt through their builder, not changed in place, so the copy
    // that is returned uses the proxy-aware transport factory.
    return serviceAccountCredentials.toBuilder()
        .setHttpTransportFactory(httpTransportFactory)
        .build();
  }
}
