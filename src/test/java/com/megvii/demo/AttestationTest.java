/*
 * Tests, under Robolectric, the path from a loan page link into the attestation SDK and through
 * its first screens, with the inherited test server answering as the back end. Each test scripts
 * answers with server.answer before starting. startAttestation then follows a
 * butlerjs::openLoansSdk link carrying JSON, waits for the query request and returns the next
 * started intent. The userIdentityIdCard flag of the query answer chooses between the ID card step
 * and the face step. Later steps are built from that intent with ActivityController and checked by
 * the requests the server recorded and the activities they start.
 */
package com.megvii.demo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.callazo.cardbutler.AppTest;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.Screens;
import com.megvii.demo.activity.FaceAttestationActivity;
import com.megvii.demo.api.AttestationSdkManager;
import com.megvii.demo.activity.IDCardAttestationActivity;
import com.megvii.demo.activity.IDCardScanActivity;
import com.megvii.demo.activity.WebActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AttestationTest extends AppTest {

    /**
     * Paths on the test server: the SDK query, the event log, the face business token and the face
     * verification.
     */
    private static final String QUERY = "/api/sdk/sdkqueryRegActivateAndProtocolVersion";
    private static final String FRONT_EVENT = "/api/eventlogv2/frontEvent";
    private static final String BIZ_TOKEN = "/api/face/getBizToken";
    private static final String VERIFY = "/api/face/appVerify";

    /**
     * The SDK counts as running from a query until its screens close; an earlier test's screens
     * are never closed, so each test starts with the SDK idle, as a fresh start does.
     */
    @Before
    public void sdkIdle() {
        AttestationSdkManager.sdkEnabled = true;
    }

    /** A loan page the app opens asks for the attestation SDK; returns what opened next. */
    private static Intent startAttestation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity page = Screens.openCommonWeb(server.url() + "/h5/loans");
        WebView web = (WebView) page.findViewById(R.id.common_web);
        // Requests made before the link are skipped in the wait below, so a test that calls this
        // twice (the refusal test) passes only if the second call sends its own query.
        int before = server.requests().size();
        Screens.followLink(web, "butlerjs::openLoansSdk&"
                + "{\"channelID\":\"wkbyj001\",\"encryptData\":\"mid-30117\",\"signData\":\"sig-30117\"}");
        assertTrue(Screens.waitFor(() -> server.requests().stream().skip(before)
                .anyMatch(r -> r.path.equals(QUERY))));
        // Whether a screen opens depends on the query answer, so this wait's result is not
        // checked; after a refusal getNextStartedActivity returns null.
        Screens.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 1000);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void attestationOpensTheIdCardStepWhoseScannerTheLicenceCheckKeepsShut() throws Exception {
        server.answer("POST", QUERY, "{\"code\":\"S\",\"msg\":\"\",\"popup\":\"0\",\"userId\":30117,"
                + "\"userIdentityIdCard\":false,\"userIdentityFaceId\":false}");
        Intent next = startAttestation();
        // The link's encryptData value reaches the server as the query's urlType field.
        JSONObject asked = new JSONObject(server.last(QUERY).body);
        assertEquals("mid-30117", asked.getString("urlType"));
        // userIdentityIdCard false in the answer picks the ID card step.
        assertEquals(IDCardAttestationActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<IDCardAttestationActivity> step = Robolectric.buildActivity(IDCardAttestationActivity.class, next).setup();
        Activity idCard = step.get();
        // Tapping the face entry on the ID card step logs a front event whose body names
        // face_authscan.
        idCard.findViewById(com.megvii.demo.R.id.idcard_face).performClick();
        assertTrue(Screens.waitFor(() -> server.requests().stream().anyMatch(r -> r.path.equals(FRONT_EVENT)
                && r.body.contains("face_authscan"))));
        Screens.waitFor(() -> shadowOf(idCard).peekNextStartedActivity() != null, 1000);
        Intent scanner = shadowOf(idCard).getNextStartedActivity();
        // Passes when nothing started or when something other than the scanner did; the wait above
        // may time out.
        assertTrue(scanner == null || !IDCardScanActivity.class.getName().equals(scanner.getComponent().getClassName()));
        // Leaving the step lets the SDK start again.
        idCard.findViewById(com.megvii.demo.R.id.back).performClick();
        step.destroy();
    }

    @Test
    public void aUserWhoseIdCardIsOnFileGoesThroughTheFaceCheckToTheLoanPage() throws Exception {
        // With userIdentityIdCard true the ID card step is left out and the face step opens.
        server.answer("POST", QUERY, "{\"code\":\"S\",\"msg\":\"\",\"popup\":\"0\",\"userId\":30117,"
                + "\"userIdentityIdCard\":true,\"userIdentityFaceId\":false}");
        server.answer("POST", BIZ_TOKEN, "{\"code\":\"S\",\"msg\":\"\",\"data\":{\"bizToken\":\"biz-7730\"}}");
        server.answer("POST", VERIFY, "{\"code\":\"S\",\"msg\":\"\",\"data\":true}");
        Intent next = startAttestation();
        assertEquals(FaceAttestationActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<FaceAttestationActivity> face = Robolectric.buildActivity(FaceAttestationActivity.class, next).setup();
        // The face step moves on with no tap: setup alone leads it to fetch a token, verify, then
        // start WebActivity.
        assertTrue(Screens.waitFor(() -> shadowOf(face.get()).peekNextStartedActivity() != null));
        assertEquals(WebActivity.class.getName(), shadowOf(face.get()).getNextStartedActivity().getComponent().getClassName());
        // The verify request carries the bizToken from the getBizToken answer and the word
        // liveness.
        assertTrue(server.last(VERIFY).body.contains("biz-7730"));
        assertTrue(server.last(VERIFY).body.contains("liveness"));
        face.destroy();
    }

    @Test
    public void aRefusalOrAnErrorFromTheServerOpensNothingAndLetsTheUserTryAgain() throws Exception {
        // A code F answer opens nothing, and its msg is shown as a toast.
        server.answer("POST", QUERY, "{\"code\":\"F\",\"msg\":\"Service paused\"}");
        assertNull(startAttestation());
        assertEquals("Service paused", ShadowToast.getTextOfLatestToast());
        // The second call still sends its query after the refusal (checked inside
        // startAttestation), and a status 500 answer likewise opens nothing.
        server.answer("POST", QUERY, 500);
        assertNull(startAttestation());
    }
}
