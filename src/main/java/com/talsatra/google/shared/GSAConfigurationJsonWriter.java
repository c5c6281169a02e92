package com.talsatra.google.shared;

import com.google.gson.JsonObject;

/**
 * Writes the five fields back into the service-account key JSON that the credential library reads.
 */
public class GSAConfigurationJsonWriter {

  public String writeToJson(GSAConfiguration configuration) {
    JsonObject json = new JsonObject();
    json.addProperty("type", "service_account");
    json.addProperty("project_id", configuration.getProjectId());
    json.addProperty("private_key_id", configuration.getPrivateKeyId());
    json.addProperty("private_key", configuration.getPrivateKey());
    json.addProperty("client_email", configuration.getClientEmail());
    json.addProperty("client_id", configuration.getClientId());
    return json.toString();
  }
}
