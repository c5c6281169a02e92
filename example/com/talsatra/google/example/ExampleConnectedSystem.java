package com.talsatra.google.example;

import com.talsatra.connectedsystems.simplified.sdk.configuration.SimpleConfiguration;
import com.talsatra.connectedsystems.templateframework.sdk.ExecutionContext;
import com.talsatra.connectedsystems.templateframework.sdk.ProxyConfigurationData;
import com.talsatra.connectedsystems.templateframework.sdk.configuration.EncryptedTextPropertyDescriptor;
import com.talsatra.connectedsystems.templateframework.sdk.configuration.PropertyDescriptor;
import com.talsatra.connectedsystems.templateframework.sdk.connectiontesting.TestConnectionResult;
import com.talsatra.google.shared.CredentialFactory;
import com.talsatra.google.shared.GoogleServiceAccountConnectedSystem;
import com.google.common.base.CaseFormat;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * A plug-in's connected system; its main plays the platform on a service-account key file.
 */
public class ExampleConnectedSystem extends GoogleServiceAccountConnectedSystem {

  public ExampleConnectedSystem() {
    super((configuration, context) -> {
      try {
        new CredentialFactory().getScopedCredentials(configuration, context.getProxyConfigurationData(),
            List.of("https://www.googleapis.com/auth/cloud-platform"));
        return TestConnectionResult.success();
      } catch (IOException e) {
        return TestConnectionResult.error(List.of(e.getMessage()));
      }
    });
  }

  public static void main(String[] args) throws IOException {
    ExampleConnectedSystem system = new ExampleConnectedSystem();
    ExecutionContext context = new ExecutionContext(Locale.getDefault(),
        new ProxyConfigurationData(false, null, 0, false, null, null, Set.of()));
    SimpleConfiguration configuration = system.getConfiguration(new SimpleConfiguration(), context);
    JsonObject key = JsonParser.parseString(Files.readString(Path.of(args[0]))).getAsJsonObject();
    for (PropertyDescriptor<?> property : configuration.getProperties()) {
      System.out.printf("%s: %s, required %s, read-only %s, encrypted %s%n", property.getKey(), property.getLabel(),
          property.isRequired(), property.isReadOnly(), property instanceof EncryptedTextPropertyDescriptor);
      if (property.isRequired()) {
        configuration.setValue(property.getKey(),
            key.get(CaseFormat.LOWER_CAMEL.to(CaseFormat.LOWER_UNDERSCORE, property.getKey())).getAsString());
      }
    }
    System.out.println(configuration.<String>getValue(GSA_INSTRUCTIONS_KEY));
    TestConnectionResult result = system.testConnection(configuration, context);
    System.out.println(result.errors().isEmpty() ? "success" : String.join(System.lineSeparator(), result.errors()));
  }
}
