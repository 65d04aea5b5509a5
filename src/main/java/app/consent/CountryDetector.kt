/*
 * Works out an upper-case two-letter country code for the device and checks it against a fixed
 * list. detectCountryCode uses the network country on GSM phones, then the SIM country, then the
 * default locale, taking the first that is not empty. isInEea tests that result for membership in
 * EEA_COUNTRY_CODES.
 */
package app.consent

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

@Suppress("MemberVisibilityCanBePrivate")
object CountryDetector {

    /**
     * Upper-case codes, matched exactly against the upper-cased output of detectCountryCode.
     */
    val EEA_COUNTRY_CODES = listOf(
        "BE", "GR", "LT", "PT",
        "BG", "ES", "LU", "RO",
        "CZ", "FR", "HU", "SI",
        "DK", "HR", "MT", "SK",
        "DE", "IT", "NL", "FI",
        "EE", "CY", "AT", "SE",
        "IE", "LV", "PL", "GB",
        "CH", "NO", "IS", "LI"
    )

    fun detectCountryCode(context: Context): String? {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        // Network country (GSM only), then SIM country, then the default locale
        return (when {
            tm.phoneType == TelephonyManager.PHONE_TYPE_GSM ->
                tm.networkCountryIso.takeUnless { it.isNullOrEmpty() }
            else -> null
        } ?: tm.simCountryIso.takeUnless { it.isNullOrEmpty() }
        ?: Locale.getDefault()?.country)?.uppercase()
    }

    fun isInEea(context: Context?): Boolean {
        // Without a context the user is treated as inside the EEA
        if (context == null) {
            return true
        }
        val countryCode = detectCountryCode(context)
        // A null code never matches, nor does an empty locale country, so both give false here.
        return countryCode in EEA_COUNTRY_CODES
    }
}
