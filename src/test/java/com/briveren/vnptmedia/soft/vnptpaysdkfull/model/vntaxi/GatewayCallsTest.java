/*
 * Robolectric tests of two gateway calls, the redirect URL request and the electric bill inquiry,
 * run against a PaygateStub that each test starts. The gateway address and key are handed over
 * through the paygate.url and paygate.key system properties. setUp sets them, and tearDown stops
 * the stub and clears them so no setting carries into the next test.
 */
package com.briveren.vnptmedia.soft.vnptpaysdkfull.model.vntaxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.briveren.vnptmedia.soft.vnptpaysdkfull.model.electric.InquirePartnerElectricRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import paygate.PaygateStub;

@RunWith(RobolectricTestRunner.class)
public class GatewayCallsTest {

    private PaygateStub gateway;

    @Before
    public void setUp() throws Exception {
        // The stub and the paygate.key property share the key k-test; once the property names
        // another key, both calls answer error 97, as the last test shows.
        gateway = new PaygateStub("k-test");
        System.setProperty("paygate.url", gateway.getAddress());
        System.setProperty("paygate.key", "k-test");
    }

    @After
    public void tearDown() {
        gateway.stop();
        System.clearProperty("paygate.url");
        System.clearProperty("paygate.key");
    }

    private static UrlRequest taxi() {
        UrlRequest request = new UrlRequest();
        request.setServiceCode("VNTAXI");
        request.setServiceProviderCode("TAXI01");
        request.setPhoneNumber("0912345678");
        request.setEmail("an@example.vn");
        return request;
    }

    private static JSONObject inquire(String customerId) throws Exception {
        InquirePartnerElectricRequest request = new InquirePartnerElectricRequest();
        request.setAction("INQUIRE");
        request.setVersion("1.0");
        request.setCustomerId(customerId);
        request.setServiceId("32");
        request.setServiceProviderId("EVNHCM");
        // Only customerId varies between calls; the other request fields are fixed, so the
        // customer alone decides the parsed answer.
        return new JSONObject(VNTaxiServiceCommon.inquireElectric(request));
    }

    @Test
    public void redirectUrlIsAskedForWithASignedRequest() throws Exception {
        UrlRequest request = taxi();
        JSONObject body = new JSONObject(VNTaxiServiceCommon.getUriRedirect(request));
        assertEquals("00", body.getString("errorCode"));
        assertTrue(body.getString("url").contains("0912345678"));
        // SHA-256 of "VNTAXI|TAXI01|0912345678|an@example.vn|k-test"
        assertEquals("132f4a792235eac667cb85e1ec089c04b4a88538f04c3ee9403536d2d8db3550", request.getSecureCode());
    }

    @Test
    public void electricBillIsFoundOnlyForAKnownCustomer() throws Exception {
        JSONObject bill = inquire("PE01000123456");
        assertEquals("00", bill.getString("errorCode"));
        assertEquals("PE01000123456", bill.getString("customerId"));
        assertEquals("NGUYEN VAN AN", bill.getString("name"));
        assertEquals(452300, bill.getLong("amount"));
        // A customer id the stub doesn't know is answered with error 01 rather than with a failed
        // call.
        assertEquals("01", inquire("PE000000").getString("errorCode"));
    }

    @Test
    public void anotherKeyIsRefusedAndNoGatewayGivesNull() throws Exception {
        System.setProperty("paygate.key", "other-key");
        assertEquals("97", new JSONObject(VNTaxiServiceCommon.getUriRedirect(taxi())).getString("errorCode"));
        assertEquals("97", inquire("PE01000123456").getString("errorCode"));
        // After stop nothing answers at the address, and getUriRedirect returns null instead of
        // throwing.
        gateway.stop();
        assertNull(VNTaxiServiceCommon.getUriRedirect(taxi()));
    }
}
