// Stand-in for the Talsatra platform SDK.
package com.talsatra.connectedsystems.templateframework.sdk.configuration;

/**
 * A text field that the platform stores encrypted.
 */
public class EncryptedTextPropertyDescriptor extends PropertyDescriptor<String> {
  public EncryptedTextPropertyDescriptor(String key) {
    super(key);
  }
}
