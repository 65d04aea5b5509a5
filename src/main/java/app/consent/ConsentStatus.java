package app.consent;

/**
 * Consent choices; names are persisted as strings, so renaming a constant changes stored values.
 */
public enum ConsentStatus {
    UNKNOWN,
    PERSONALIZED,
    NON_PERSONALIZED;
}
