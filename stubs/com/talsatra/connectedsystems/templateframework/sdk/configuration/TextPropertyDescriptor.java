// Stand-in for the Talsatra platform SDK.
package com.talsatra.connectedsystems.templateframework.sdk.configuration;

/**
 * A plain text field.
 */
public class TextPropertyDescriptor extends PropertyDescriptor<String> {
  public TextPropertyDescriptor(String key) {
    super(key);
  }
}
