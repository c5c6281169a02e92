// Stand-in for the Talsatra platform SDK.
package com.talsatra.connectedsystems.simplified.sdk.connectiontesting;

import com.talsatra.connectedsystems.simplified.sdk.configuration.SimpleConfiguration;
import com.talsatra.connectedsystems.templateframework.sdk.ExecutionContext;
import com.talsatra.connectedsystems.templateframework.sdk.configuration.EncryptedTextPropertyDescriptor;
import com.talsatra.connectedsystems.templateframework.sdk.configuration.TextPropertyDescriptor;
import com.talsatra.connectedsystems.templateframework.sdk.connectiontesting.TestConnectionResult;

/**
 * Base of a connected system whose form the platform asks for and whose connection it tests.
 */
public abstract class SimpleTestableConnectedSystemTemplate {

  protected abstract SimpleConfiguration getConfiguration(
      SimpleConfiguration configuration, ExecutionContext executionContext);

  protected abstract TestConnectionResult testConnection(
      SimpleConfiguration configuration, ExecutionContext executionContext);

  protected TextPropertyDescriptor textProperty(String key) {
    return new TextPropertyDescriptor(key);
  }

  protected EncryptedTextPropertyDescriptor encryptedTextProperty(String key) {
    return new EncryptedTextPropertyDescriptor(key);
  }
}
