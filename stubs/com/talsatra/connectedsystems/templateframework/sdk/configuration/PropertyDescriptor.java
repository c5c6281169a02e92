// Stand-in for the Talsatra platform SDK.
package com.talsatra.connectedsystems.templateframework.sdk.configuration;

/**
 * One field of a designer's form, filled in place by its builder calls.
 */
public abstract class PropertyDescriptor<T> {
  private final String key;
  private String label;
  private boolean required;
  private boolean importCustomizable;
  private boolean readOnly;

  protected PropertyDescriptor(String key) {
    this.key = key;
  }

  public String getKey() {
    return key;
  }

  public String getLabel() {
    return label;
  }

  public boolean isRequired() {
    return required;
  }

  public boolean isImportCustomizable() {
    return importCustomizable;
  }

  public boolean isReadOnly() {
    return readOnly;
  }

  public PropertyDescriptor<T> label(String label) {
    this.label = label;
    return this;
  }

  public PropertyDescriptor<T> isRequired(boolean required) {
    this.required = required;
    return this;
  }

  public PropertyDescriptor<T> isImportCustomizable(boolean importCustomizable) {
    this.importCustomizable = importCustomizable;
    return this;
  }

  public PropertyDescriptor<T> isReadOnly(boolean readOnly) {
    this.readOnly = readOnly;
    return this;
  }

  public PropertyDescriptor<T> build() {
    return this;
  }
}
