// Stand-in for the Talsatra platform SDK.
package com.talsatra.connectedsystems.templateframework.sdk.connectiontesting;

import java.util.List;

/**
 * Outcome of a test connection: the errors shown to the designer, none on success.
 */
public record TestConnectionResult(List<String> errors) {

  public static TestConnectionResult success() {
    return new TestConnectionResult(List.of());
  }

  public static TestConnectionResult error(List<String> errors) {
    return new TestConnectionResult(errors);
  }
}
