package app.consent;

/**
 * Implemented by a host activity to receive the user's consent choice before the dialog dismisses.
 */
public interface OnConsentListener {
    void onConsentSelected(ConsentStatus consentStatus);
}
