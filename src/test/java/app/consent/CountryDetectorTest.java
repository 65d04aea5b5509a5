/*
 * Checks how CountryDetector picks a country code from the telephony manager and the default
 * locale, and how isInEea turns that code into a yes or no. setUp gives every test a GSM phone
 * with blank network and SIM countries, so only what a test sets counts. tearDown restores the
 * default locale, which is JVM-wide and would otherwise leak into later tests.
 */
package app.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

/** The EEA decision the consent dialog rests on: network, then SIM, then locale country. */
@RunWith(RobolectricTestRunner.class)
public class CountryDetectorTest {
    Locale locale;
    Context context;
    ShadowTelephonyManager telephony;

    @Before
    public void setUp() {
        // Saved because the tests change the process-wide default locale.
        locale = Locale.getDefault();
        context = RuntimeEnvironment.getApplication();
        telephony = shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        telephony.setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        // Blank ISO codes count as no country, so the lookup falls through to the next source.
        telephony.setNetworkCountryIso("");
        telephony.setSimCountryIso("");
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    @Test
    public void countryComesFromGsmNetworkThenSimThenLocale() {
        Locale.setDefault(Locale.US);
        telephony.setNetworkCountryIso("de");
        telephony.setSimCountryIso("fr");
        // On GSM the network country wins over the SIM, and the lower-case ISO code comes back
        // upper-cased.
        assertEquals("DE", CountryDetector.INSTANCE.detectCountryCode(context));

        // On a CDMA phone the network country is passed over, so the SIM's FR is used even though
        // the network still reports de.
        telephony.setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
        assertEquals("FR", CountryDetector.INSTANCE.detectCountryCode(context));

        telephony.setSimCountryIso("");
        // With both telephony sources blank the locale's country is used; US is outside the EEA.
        assertEquals("US", CountryDetector.INSTANCE.detectCountryCode(context));
        assertFalse(CountryDetector.INSTANCE.isInEea(context));
    }

    @Test
    public void eeaListTreatsNullContextAsInsideAndUnknownOrNoCountryAsOutside() {
        // A null context counts as inside the EEA.
        assertTrue(CountryDetector.INSTANCE.isInEea(null));

        Locale.setDefault(new Locale("nl", "NL"));
        assertTrue(CountryDetector.INSTANCE.isInEea(context));

        Locale.setDefault(new Locale("xx", "ZZ"));
        assertFalse(CountryDetector.INSTANCE.isInEea(context));

        // A locale with a language but no country yields no code, which counts as outside.
        Locale.setDefault(new Locale("de"));
        assertFalse(CountryDetector.INSTANCE.isInEea(context));
    }
}
