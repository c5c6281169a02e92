/*
 * Single-method contract that GoogleServiceAccountConnectedSystem calls with a service account
 * configuration that has already passed validation.
 */
package com.talsatra.google.shared;

import com.talsatra.connectedsystems.templateframework.sdk.ExecutionContext;
import com.talsatra.connectedsystems.templateframework.sdk.connectiontesting.TestConnectionResult;

public interface ConnectionTester {
  TestConnectionResult testConnection(GSAConfiguration configuration, ExecutionContext context);
}
