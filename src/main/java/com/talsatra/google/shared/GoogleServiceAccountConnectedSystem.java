/*
 * Base connected-system template that defines the service account form and checks it before
 * handing connection tests on. getConfiguration builds the property list from the shared
 * credential fields plus whatever connectedSystemSpecificProperties a subclass returns, with
 * labels localized for the designer's locale. testConnection turns the stored values into a
 * GSAConfiguration. A valid configuration goes to the injected ConnectionTester; otherwise each
 * blank field produces a localized error message.
 */
package com.talsatra.google.shared;

import com.talsatra.bootstrap.localization.Localizer;
import com.talsatra.connectedsystems.simplified.sdk.configuration.SimpleConfiguration;
import com.talsatra.connectedsystems.simplified.sdk.connectiontesting.SimpleTestableConnectedSystemTemplate;
import com.talsatra.connectedsystems.templateframework.sdk.ExecutionContext;
import com.talsatra.connectedsystems.templateframework.sdk.configuration.EncryptedTextPropertyDescriptor;
import com.talsatra.connectedsystems.templateframework.sdk.configuration.PropertyDescriptor;
import com.talsatra.connectedsystems.templateframework.sdk.configuration.TextPropertyDescriptor;
import com.talsatra.connectedsystems.templateframework.sdk.connectiontesting.TestConnectionResult;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class GoogleServiceAccountConnectedSystem extends SimpleTestableConnectedSystemTemplate {

  /**
   * These keys serve both as property keys and as prefixes for localized text keys, which add the
   * LABEL or VALUE suffix.
   */
  public static final String GSA_INSTRUCTIONS_KEY = "gsaInstructions";
  public static final String PROJECT_ID_KEY = "projectId";
  public static final String PRIVATE_KEY_ID_KEY = "privateKeyId";
  public static final String PRIVATE_KEY_KEY = "privateKey";
  public static final String CLIENT_EMAIL_KEY = "clientEmail";
  public static final String CLIENT_ID_KEY = "clientId";
  private static final String LABEL = ".label";
  private static final String VALUE = ".value";

  /**
   * Called only with configurations that passed GSAConfiguration.isValid.
   */
  private final ConnectionTester connectionTester;

  public GoogleServiceAccountConnectedSystem(ConnectionTester connectionTester) {
    this.connectionTester = connectionTester;
  }

  @Override
  protected SimpleConfiguration getConfiguration(SimpleConfiguration configuration, ExecutionContext executionContext) {
    // The designer locale chooses the language of the labels and of the instructions text.
    GoogleSharedLocalizer localizer = new GoogleSharedLocalizer(executionContext.getDesignerLocale());

    // The order of the add calls sets the order of the form: the read-only instructions first,
    // then the five credential fields, then any subclass extras at the end. Only the private key
    // uses an encrypted text property. Each credential field is required and can be customized on
    // import.
    List<PropertyDescriptor<?>> properties = ImmutableList.<PropertyDescriptor<?>>builder()
        .add(textProperty(GSA_INSTRUCTIONS_KEY)
                 .isReadOnly(true)
                 .build())
        .add(textProperty(PROJECT_ID_KEY)
                 .label(localizer.getText(PROJECT_ID_KEY + LABEL))
                 .isRequired(true)
                 .isImportCustomizable(true)
                 .build())
        .add(textProperty(PRIVATE_KEY_ID_KEY)
                 .label(localizer.getText(PRIVATE_KEY_ID_KEY + LABEL))
                 .isRequired(true)
                 .isImportCustomizable(true)
                 .build())
        .add(encryptedTextProperty(PRIVATE_KEY_KEY)
                 .label(localizer.getText(PRIVATE_KEY_KEY + LABEL))
                 .isRequired(true)
                 .isImportCustomizable(true)
                 .build())
        .add(textProperty(CLIENT_EMAIL_KEY)
                 .label(localizer.getText(CLIENT_EMAIL_KEY + LABEL))
                 .isRequired(true)
                 .isImportCustomizable(true)
                 .build())
        .add(textProperty(CLIENT_ID_KEY)
                 .label(localizer.getText(CLIENT_ID_KEY + LABEL))
                 .isRequired(true)
                 .isImportCustomizable(true)
                 .build())
        .addAll(connectedSystemSpecificProperties())
        .build();
    // The instructions are stored as a property value, not a label, so each call writes that value
    // again from the localizer.
    return configuration.setProperties(properties.toArray(new PropertyDescriptor[0]))
        .setValue(GSA_INSTRUCTIONS_KEY, localizer.getText(GSA_INSTRUCTIONS_KEY + VALUE));
  }

  /**
   * Hook for subclasses, which by default adds nothing. Whatever descriptors it returns are placed
   * after the credential fields.
   */
  protected List<PropertyDescriptor<?>> connectedSystemSpecificProperties() {
    return Collections.emptyList();
  }

  @Override
  protected TestConnectionResult testConnection(SimpleConfiguration configuration, ExecutionContext executionContext) {
    GSAConfiguration gsaConfiguration = GSAConfiguration.from(configuration);
    if (gsaConfiguration.isValid()) {
      return connectionTester.testConnection(gsaConfiguration, executionContext);
    }
    // Reached only when at least one field is blank. Fields are checked in form order, so the
    // messages follow that order: for example, a blank private key and a blank client ID give two
    // messages, with the private key message first.
    List<String> missingFields = new ArrayList<>();
    GoogleSharedLocalizer localizer = new GoogleSharedLocalizer(executionContext.getDesignerLocale());
    ImmutableList.of(PROJECT_ID_KEY, PRIVATE_KEY_ID_KEY, PRIVATE_KEY_KEY, CLIENT_EMAIL_KEY, CLIENT_ID_KEY)
        .forEach(k -> validate(configuration, k, missingFields, localizer));
    return TestConnectionResult.error(missingFields);
  }

  /**
   * Adds a message built from the missing-field template and the field's localized label. A filled
   * field adds nothing.
   */
  private void validate(SimpleConfiguration configuration, String key, List<String> missingFields, Localizer localizer) {
    String value = configuration.getValue(key);
    // Every checked value is read as a String; a value of any other type throws a
    // ClassCastException.
    if (value == null || value.trim().isEmpty()) {
      String keyLabel = localizer.getText(key + LABEL);
      missingFields.add(localizer.getText("error.missingField.title", keyLabel));
    }
  }
}
