package com.talsatra.google.shared;

import static java.util.stream.Collectors.toList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talsatra.connectedsystems.simplified.sdk.configuration.SimpleConfiguration;
import com.talsatra.connectedsystems.templateframework.sdk.ExecutionContext;
import com.talsatra.connectedsystems.templateframework.sdk.configuration.EncryptedTextPropertyDescriptor;
import com.talsatra.connectedsystems.templateframework.sdk.configuration.PropertyDescriptor;
import com.talsatra.connectedsystems.templateframework.sdk.connectiontesting.TestConnectionResult;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.junit.jupiter.api.Test;

class GoogleServiceAccountConnectedSystemTest {
  private static final ExecutionContext CONTEXT = new ExecutionContext(Locale.ENGLISH, null);

  private final List<GSAConfiguration> tested = new ArrayList<>();
  private final TestConnectionResult testerResult = TestConnectionResult.success();
  private final GoogleServiceAccountConnectedSystem system =
      new GoogleServiceAccountConnectedSystem((configuration, context) -> {
        tested.add(configuration);
        return testerResult;
      }) {
        @Override
        protected List<PropertyDescriptor<?>> connectedSystemSpecificProperties() {
          return List.of(textProperty("bucket").build());
        }
      };

  @Test
  void formHasTheInstructionsThenTheFiveFieldsThenTheSubclassOnes() {
    SimpleConfiguration form = system.getConfiguration(new SimpleConfiguration(), CONTEXT);

    assertEquals(List.of("gsaInstructions: null, read-only",
        "projectId: Project ID, required, customizable",
        "privateKeyId: Private Key ID, required, customizable",
        "privateKey: Private Key, required, customizable, encrypted",
        "clientEmail: Client Email, required, customizable",
        "clientId: Client ID, required, customizable",
        "bucket: null"), form.getProperties().stream().map(p -> p.getKey() + ": " + p.getLabel()
            + (p.isRequired() ? ", required" : "") + (p.isImportCustomizable() ? ", customizable" : "")
            + (p.isReadOnly() ? ", read-only" : "")
            + (p instanceof EncryptedTextPropertyDescriptor ? ", encrypted" : "")).collect(toList()));
    assertTrue(form.<String>getValue("gsaInstructions").startsWith("Fill in the fields below"));
  }

  @Test
  void testConnectionNamesEachBlankFieldInOrderOrHandsAllFiveToTheTester() {
    SimpleConfiguration form = new SimpleConfiguration()
        .setValue("projectId", "project").setValue("privateKeyId", "").setValue("clientId", "  ");

    assertEquals(List.of("Private Key ID is required.", "Private Key is required.",
        "Client Email is required.", "Client ID is required."), system.testConnection(form, CONTEXT).errors());
    assertTrue(tested.isEmpty());

    form.setValue("privateKeyId", "key-id").setValue("privateKey", "key")
        .setValue("clientEmail", "sa@example.com").setValue("clientId", "42");
    assertSame(testerResult, system.testConnection(form, CONTEXT));
    assertEquals(List.of(new GSAConfiguration().setProjectId("project").setPrivateKeyId("key-id")
        .setPrivateKey("key").setClientEmail("sa@example.com").setClientId("42")), tested);
  }
}
