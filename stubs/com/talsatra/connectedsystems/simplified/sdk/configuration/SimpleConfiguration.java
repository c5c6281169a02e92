// Stand-in for the Talsatra platform SDK.
package com.talsatra.connectedsystems.simplified.sdk.configuration;

import com.talsatra.connectedsystems.templateframework.sdk.configuration.PropertyDescriptor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A connected system's form: its fields and their values.
 */
public class SimpleConfiguration {
  private List<PropertyDescriptor<?>> properties = List.of();
  private final Map<String, Object> values = new HashMap<>();

  public SimpleConfiguration setProperties(PropertyDescriptor<?>... properties) {
    this.properties = List.of(properties);
    return this;
  }

  public List<PropertyDescriptor<?>> getProperties() {
    return properties;
  }

  public SimpleConfiguration setValue(String key, Object value) {
    values.put(key, value);
    return this;
  }

  @SuppressWarnings("unchecked")
  public <T> T getValue(String key) {
    return (T) values.get(key);
  }
}
