/*
 * Covers ImageDownloadTask's three sources for an image: the network, the static mMemoryCache, and
 * a file in the cache directory named after the URL's hashCode. imageRequests counts how often
 * OffersServer served a URL. The other tests cover DateUtilities' time-zone shifting and ISO 8601
 * parsing, PhoneNumberUtilities' normalising of numbers, and PreferencesHelper's reads and writes
 * through different Contexts.
 */
package com.dalderel.coe.offers.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.dalderel.coe.offers.Host;
import com.dalderel.coe.offers.view.RoundedDrawable;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.OffersServer;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    private int imageRequests(OffersServer server, String url) {
        // substring(4) drops "GET ". The log holds only the path, so it is matched as a suffix of
        // the full URL.
        return (int) server.requests().stream().filter(request -> url.endsWith(request.substring(4))).count();
    }

    @Test
    public void imagesAreDownloadedOnceThenServedFromTheMemoryAndFileCaches() throws Exception {
        OffersServer server = OffersServer.start();
        String url = "http://offers.example/images/nile-grill.png";
        ImageView view = new ImageView(mApp);
        // The view starts GONE because the task built with true is expected to make it VISIBLE
        // once the image is set.
        view.setVisibility(View.GONE);

        new ImageDownloadTask(view, url, true).execute();
        Host.await(() -> view.getDrawable() != null);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertNotNull(ImageDownloadTask.mMemoryCache.get(url));
        // The disk copy is named by url.hashCode() inside the app's cache directory.
        assertTrue(new File(mApp.getCacheDir(), String.valueOf(url.hashCode())).isFile());
        assertEquals(1, imageRequests(server, url));

        ImageView fromMemory = new ImageView(mApp);
        // A second view is filled from mMemoryCache. The final count of 1 confirms that no second
        // download happened.
        new ImageDownloadTask(fromMemory, url).execute();
        Host.await(() -> fromMemory.getDrawable() != null);

        // Emptying the memory cache makes the next load read the file. The fourth argument asks
        // for a RoundedDrawable.
        ImageDownloadTask.mMemoryCache.evictAll();
        ImageView rounded = new ImageView(mApp);
        new ImageDownloadTask(rounded, url, false, true).execute();
        Host.await(() -> rounded.getDrawable() != null);
        assertTrue(rounded.getDrawable() instanceof RoundedDrawable);
        // One request after three loads means the memory and file caches each served one load.
        assertEquals(1, imageRequests(server, url));
    }

    @Test
    public void aFailedDownloadLeavesTheViewEmpty() throws Exception {
        OffersServer.start();
        ImageView view = new ImageView(mApp);
        // A 4×4 bitmap is set first, so the failed download's clearing of the image can be
        // observed.
        view.setImageBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));

        new ImageDownloadTask(view, "http://offers.example/missing.png").execute();
        // The failure leaves a BitmapDrawable with no bitmap, and nothing is cached under the
        // missing URL.
        Host.await(() -> ((BitmapDrawable) view.getDrawable()).getBitmap() == null);
        assertNull(ImageDownloadTask.mMemoryCache.get("http://offers.example/missing.png"));
    }

    @Test
    public void timesMoveByRawOffsetsAndISO8601DatesKeepTheirZone() throws Exception {
        long noon = 12 * 3600 * 1000L;
        // The time moves by the difference of raw offsets. GMT to GMT+02:00 turns 12:00 into
        // 14:00, and GMT+03:00 to GMT-02:00 turns it into 07:00.
        assertEquals(14 * 3600 * 1000L, DateUtilities.translateTimeByTimezone(noon, TimeZone.getTimeZone("GMT"), TimeZone.getTimeZone("GMT+02:00")));
        assertEquals(noon - 5 * 3600 * 1000L, DateUtilities.translateTimeByTimezone(noon, TimeZone.getTimeZone("GMT+03:00"), TimeZone.getTimeZone("GMT-02:00")));

        // written at +04:00 and shown on a device at +02:00, as the tests' JVM is
        Calendar expiry = DateUtilities.parseISO8601("2015-03-01T21:15:00+04:00");
        // The Calendar keeps the +04:00 zone written in the string rather than the device's zone.
        assertEquals(4 * 3600 * 1000, expiry.getTimeZone().getRawOffset());
        // 21:15 at +04:00 is 17:15 UTC, which the formatter in the JVM's +02:00 zone prints as
        // 19:15.
        assertEquals("2015-03-01 19:15", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(expiry.getTime()));
        // Text that is not ISO 8601 throws ParseException.
        assertThrows(ParseException.class, () -> DateUtilities.parseISO8601("1 March 2015, 21:15"));
    }

    @Test
    public void phoneNumbersLoseTheirSignsSeparatorsAndLeadingZeros() {
        // "+020" loses its sign and leading zero to give "20", and "010-123 4567" loses its
        // separators and leading zero to give "101234567". Together they make "20101234567".
        assertEquals("20101234567", PhoneNumberUtilities.getPhoneNumberForApi("+020", "010-123 4567"));
        // "0044" becomes "44", so the result is "441234".
        assertEquals("441234", PhoneNumberUtilities.getPhoneNumberForApi("0044", "1234"));
    }

    @Test
    public void preferencesAreSharedByEveryContextOfTheApp() {
        PreferencesHelper.setStringPreference(mApp, "name", "value");
        PreferencesHelper.setBooleanPreference(mApp, "flag", true);
        // A value written through the Application is read back through getApplicationContext().
        assertEquals("value", PreferencesHelper.getStringPreference(mApp.getApplicationContext(), "name", null));
        assertTrue(PreferencesHelper.getBooleanPreference(mApp.getApplicationContext(), "flag", false));

        PreferencesHelper.removePreference(mApp, "name");
        assertNull(PreferencesHelper.getStringPreference(mApp, "name", null));
        // After removal the key is absent from the default SharedPreferences as well, not just
        // read back as null.
        assertFalse(PreferencesHelper.getDefaultSharedPreferences(mApp).contains("name"));
    }
}
