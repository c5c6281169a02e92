/*
 * Mutable holder for the five service account fields, filled from a connected system's stored
 * values and checked before use. Each setter returns the instance, which lets from() chain them.
 * No setter validates its input, so callers must run isValid before they rely on the fields.
 * equals and hashCode compare all five fields, including the private key.
 */
package com.talsatra.google.shared;

import com.talsatra.connectedsystems.simplified.sdk.configuration.SimpleConfiguration;

import java.util.Objects;

public final class GSAConfiguration {

  private String projectId;
  private String privateKeyId;
  private String privateKey;
  private String clientEmail;
  private String clientId;

  /**
   * Reads each value by a literal key. These keys are the same strings as the key constants in
   * GoogleServiceAccountConnectedSystem, so stored form values map directly onto the fields.
   */
  public static GSAConfiguration from(SimpleConfiguration connectedSystem) {
    return new GSAConfiguration()
        .setClientEmail(connectedSystem.getValue("clientEmail"))
        .setClientId(connectedSystem.getValue("clientId"))
        .setPrivateKey(connectedSystem.getValue("privateKey"))
        .setPrivateKeyId(connectedSystem.getValue("privateKeyId"))
        .setProjectId(connectedSystem.getValue("projectId"));
  }

  public String getProjectId() {
    return projectId;
  }

  public GSAConfiguration setProjectId(String projectId) {
    this.projectId = projectId;
    return this;
  }

  public String getPrivateKeyId() {
    return privateKeyId;
  }

  public GSAConfiguration setPrivateKeyId(String privateKeyId) {
    this.privateKeyId = privateKeyId;
    return this;
  }

  public String getPrivateKey() {
    return privateKey;
  }

  public GSAConfiguration setPrivateKey(String privateKey) {
    this.privateKey = privateKey;
    return this;
  }

  public String getClientEmail() {
    return clientEmail;
  }

  public GSAConfiguration setClientEmail(String clientEmail) {
    this.clientEmail = clientEmail;
    return this;
  }

  public String getClientId() {
    return clientId;
  }

  public GSAConfiguration setClientId(String clientId) {
    this.clientId = clientId;
    return this;
  }

  /**
   * A value made only of whitespace counts as blank: "  " trims to "" and fails, while " a " trims
   * to "a" and passes.
   */
  private boolean isPropertyNullOrBlank(String property) {
    return property == null || property.trim().isEmpty();
  }

  /**
   * True only when all five fields are non-null and non-blank. The check stops at the first field
   * that fails, testing client ID first and project ID last.
   */
  public boolean isValid() {
    return !isPropertyNullOrBlank(getClientId())
        && !isPropertyNullOrBlank(getClientEmail())
        && !isPropertyNullOrBlank(getPrivateKeyId())
        && !isPropertyNullOrBlank(getPrivateKey())
        && !isPropertyNullOrBlank(getProjectId());
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The classes must match exactly, and because this class is final no subclass instance can
    // ever compare equal.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GSAConfiguration that = (GSAConfiguration) o;
    return Objects.equals(projectId, that.projectId)
        && Objects.equals(privateKeyId, that.privateKeyId)
        && Objects.equals(privateKey, that.privateKey)
        && Objects.equals(clientEmail, that.clientEmail)
        && Objects.equals(clientId, that.clientId);
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields that equals compares, so equal instances always produce the same
    // hash.
    return Objects.hash(projectId, privateKeyId, privateKey, clientEmail, clientId);
  }
}
