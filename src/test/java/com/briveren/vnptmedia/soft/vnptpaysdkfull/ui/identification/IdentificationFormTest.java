/*
 * Robolectric tests of the identification form IdentificationFragmentInfo inside
 * ListIdentificationActivity: prefill from a stored eKYC result, the type dialog, date pickers,
 * validation, and handing a KycDataInfor to IdentificationFragmentCmnd. The static helpers are
 * shared with FormCallbacksTest. signIn stores a session, openForm adds the eKYC result and starts
 * the activity, shown drains the main looper and returns the fragment in R.id.fragment, and
 * pressContinue requires the next step and returns its kycDataInfor argument. Dates are dd/MM/yyyy
 * strings on both sides.
 */
package com.briveren.vnptmedia.soft.vnptpaysdkfull.ui.identification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.briveren.vnptmedia.soft.vnptpaysdkfull.model.Wallet.WalletUser;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.model.ekyc.KycDataInfor;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.ui.auth.SessionManager;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.uiv3.wiget.info.UIV3EditTextBox;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import vnptpay.vnptmedia.vnpt.com.vnptpay.R;

@RunWith(RobolectricTestRunner.class)
public class IdentificationFormTest {

    /**
     * Citizen card result with camelCase keys, stored with eKYC type 1; it has no email, so the
     * form's email comes from the session.
     */
    static final String CARD = "{\"object\":{\"typeId\":1,\"cardType\":\"CĂN CƯỚC CÔNG DÂN\",\"id\":\"012345678901\","
            + "\"name\":\"NGUYEN VAN AN\",\"birthDay\":\"05/03/1990\",\"issueDate\":\"10/10/2021\",\"issuePlace\":\"Cục CS\","
            + "\"validDate\":\"05/03/2035\"}}";
    /**
     * Passport result with snake_case keys, stored with eKYC type 3; it carries the citizen id
     * apart from the passport number in id.
     */
    static final String PASSPORT = "{\"object\":{\"id\":\"C1234567\",\"citizen_id\":\"012345678901\",\"name\":\"NGUYEN VAN AN\","
            + "\"birth_day\":\"05/03/1990\",\"issue_date\":\"10/10/2021\",\"issue_place\":\"Cục QLXNC\",\"valid_date\":\"10/10/2031\"}}";

    /** Signs the user in as the app does, with the eKYC step's result when there is one, and opens the form. */
    static ListIdentificationActivity openForm(String ekycInfor, int ekycType) {
        // The session is created before the result is stored and the activity is started, so the
        // form finds the phone, email and eKYC data when it opens.
        SessionManager session = signIn("0912345678");
        if (ekycInfor != null) {
            session.setEkycInfor(ekycInfor);
            session.setEkycType(ekycType);
        }
        return Robolectric.buildActivity(ListIdentificationActivity.class).setup().get();
    }

    static SessionManager signIn(String phone) {
        SessionManager session = SessionManager.getInstance(RuntimeEnvironment.getApplication());
        // Name OLD NAME and sex 1 are the values the callback tests compare against to see whether
        // a reload changed the session.
        session.createLoginSession(new Gson().fromJson("{\"id\":\"U1\",\"phoneNumber\":\"" + phone + "\",\"email\":\"an@example.vn\","
                + "\"name\":\"OLD NAME\",\"sex\":1}", WalletUser.class), null, "token", "secret");
        return session;
    }

    static Fragment shown(ListIdentificationActivity activity) {
        // Fragment transactions commit through the main looper, so it is drained before the
        // fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    static String text(ListIdentificationActivity activity, int id) {
        View view = activity.findViewById(id);
        // Edit boxes are read through UIV3EditTextBox.getText; any other id is taken to be a
        // TextView.
        return view instanceof UIV3EditTextBox ? ((UIV3EditTextBox) view).getText() : ((TextView) view).getText().toString();
    }

    static boolean visible(ListIdentificationActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static void pickDate(ListIdentificationActivity activity, int row, int year, int month, int day) {
        activity.findViewById(row).performClick();
        // The row click must open a DatePickerDialog; updateDate takes a zero-based month, so
        // Calendar.JANUARY is 0.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void chooseType(ListIdentificationActivity activity, int index) {
        activity.findViewById(R.id.llType).performClick();
        // Index 0 is Chứng Minh Nhân Dân and index 2 is Hộ Chiếu, as
        // typeDialogShowsTheRowsTheTypeNeeds checks.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }

    static KycDataInfor pressContinue(ListIdentificationActivity activity) {
        activity.findViewById(R.id.continue_button).performClick();
        Fragment next = shown(activity);
        assertTrue(next instanceof IdentificationFragmentCmnd);
        // The assertion fails unless the form moved on, so the returned data exists only for input
        // the form accepted.
        return (KycDataInfor) next.getArguments().getSerializable("kycDataInfor");
    }

    static void assertStaysOnForm(ListIdentificationActivity activity) {
        activity.findViewById(R.id.continue_button).performClick();
        assertTrue(shown(activity) instanceof IdentificationFragmentInfo);
    }

    @Test
    public void formStartsInItsActivityWithTheSessionsPhone() {
        ListIdentificationActivity activity = openForm(null, 0);
        assertTrue(shown(activity) instanceof IdentificationFragmentInfo);
        assertEquals("0912345678", text(activity, R.id.edit_phone));
        assertEquals("Ví điện tử", activity.getActionBar().getTitle().toString());
    }

    @Test
    public void prefilledCardGoesOnToTheNextStep() {
        KycDataInfor kyc = pressContinue(openForm(CARD, 1));
        assertEquals("NGUYEN VAN AN", kyc.getName());
        assertEquals("0912345678", kyc.getPhone());
        assertEquals("an@example.vn", kyc.getEmail());
        assertEquals("05/03/1990", kyc.getBirthday());
        assertEquals(1, kyc.getIdType());
        assertEquals("012345678901", kyc.getIdNumber());
        assertEquals("Cục CS", kyc.getIssuePlace());
        assertEquals("10/10/2021", kyc.getIssueDate());
        assertEquals("05/03/2035", kyc.getExpireDate());
    }

    @Test
    public void expiryPickedInTheDialogIsHandedOn() {
        ListIdentificationActivity activity = openForm(CARD, 1);
        pickDate(activity, R.id.llExpireDate, 2036, Calendar.JANUARY, 5);
        // The date picked as 5 January 2036 comes back as 05/01/2036, day first with zero padding.
        assertEquals("05/01/2036", pressContinue(activity).getExpireDate());
    }

    @Test
    public void cardPrefillsTheFormAsACitizenCard() {
        ListIdentificationActivity activity = openForm(CARD, 1);
        // The card's upper-case cardType is shown in title case.
        assertEquals("Căn Cước Công Dân", text(activity, R.id.tvType));
        assertEquals("NGUYEN VAN AN", text(activity, R.id.edit_name));
        assertEquals("an@example.vn", text(activity, R.id.edit_email));
        assertEquals("05/03/1990", text(activity, R.id.tvBirthday));
        assertEquals("05/03/2035", text(activity, R.id.tvExpireDate));
        assertTrue(visible(activity, R.id.llExpireDate));
        assertFalse(visible(activity, R.id.edit_sub_id));
        assertTrue(activity.findViewById(R.id.continue_button).isEnabled());
    }

    @Test
    public void passportPrefillsTheFormAsAPassport() {
        // eKYC type 3 becomes id type 2: edit_sub_id shows the citizen id, while the id handed on
        // is the passport number.
        ListIdentificationActivity activity = openForm(PASSPORT, 3);
        assertEquals("Hộ Chiếu", text(activity, R.id.tvType));
        assertEquals("012345678901", text(activity, R.id.edit_sub_id));
        assertTrue(visible(activity, R.id.edit_sub_id));
        assertTrue(visible(activity, R.id.llExpireDate));
        KycDataInfor kyc = pressContinue(activity);
        assertEquals(2, kyc.getIdType());
        assertEquals("C1234567", kyc.getIdNumber());
        assertEquals("10/10/2031", kyc.getExpireDate());
    }

    @Test
    public void emptyFormEnablesContinueOnlyWhenTheRequiredFieldsAreFilled() {
        // With no eKYC result the form starts on Chứng Minh Nhân Dân without an expiry row, and
        // continue waits for name, id, issue place, birthday and start date.
        ListIdentificationActivity activity = openForm(null, 0);
        View button = activity.findViewById(R.id.continue_button);
        assertEquals("Chứng Minh Nhân Dân", text(activity, R.id.tvType));
        assertFalse(visible(activity, R.id.llExpireDate));
        ((UIV3EditTextBox) activity.findViewById(R.id.edit_name)).setContent("TRAN THI BINH");
        ((UIV3EditTextBox) activity.findViewById(R.id.edit_id)).setContent("123456789");
        ((UIV3EditTextBox) activity.findViewById(R.id.edit_id_adress)).setContent("CA Hà Nội");
        // The birthday alone leaves continue disabled; picking the start date as the last required
        // field enables it.
        pickDate(activity, R.id.llBirthDay, 1995, Calendar.JUNE, 20);
        assertFalse(button.isEnabled());
        pickDate(activity, R.id.llStartDate, 2020, Calendar.JULY, 1);
        assertTrue(button.isEnabled());
        assertEquals("20/06/1995", pressContinue(activity).getBirthday());
    }

    @Test
    public void typeDialogShowsTheRowsTheTypeNeeds() {
        ListIdentificationActivity activity = openForm(null, 0);
        chooseType(activity, 2);
        assertEquals("Hộ Chiếu", text(activity, R.id.tvType));
        assertTrue(visible(activity, R.id.edit_sub_id));
        assertTrue(visible(activity, R.id.llExpireDate));
        chooseType(activity, 0);
        assertEquals("Chứng Minh Nhân Dân", text(activity, R.id.tvType));
        assertFalse(visible(activity, R.id.edit_sub_id));
        assertFalse(visible(activity, R.id.llExpireDate));
    }

    @Test
    public void youngHolderShortIdAndPassedExpiryAreRefused() {
        ListIdentificationActivity activity = openForm(CARD, 1);
        // A birthday ten years back, an 11-digit id and a 2020 expiry each show their own error
        // row, while the prefilled start date passes.
        Calendar tenYearsAgo = Calendar.getInstance();
        tenYearsAgo.add(Calendar.YEAR, -10);
        pickDate(activity, R.id.llBirthDay, tenYearsAgo.get(Calendar.YEAR), Calendar.JANUARY, 1);
        ((UIV3EditTextBox) activity.findViewById(R.id.edit_id)).setContent("01234567890");
        pickDate(activity, R.id.llExpireDate, 2020, Calendar.JANUARY, 1);
        assertStaysOnForm(activity);
        assertTrue(visible(activity, R.id.invalidBirthday));
        assertTrue(visible(activity, R.id.invalidCmnd));
        assertTrue(visible(activity, R.id.invalidExpiredate));
        assertFalse(visible(activity, R.id.invalidStartdate));
    }

    @Test
    public void identityCardIssuedOverFifteenYearsAgoIsRefused() {
        ListIdentificationActivity activity = openForm(CARD, 1);
        chooseType(activity, 0);
        // After switching to the type at index 0, a start date twenty years back shows only the
        // start date error; the prefilled birthday still passes.
        pickDate(activity, R.id.llStartDate, Calendar.getInstance().get(Calendar.YEAR) - 20, Calendar.JANUARY, 1);
        assertStaysOnForm(activity);
        assertTrue(visible(activity, R.id.invalidStartdate));
        assertFalse(visible(activity, R.id.invalidBirthday));
    }

    @Test
    public void withoutNetworkAWarningIsShown() {
        ListIdentificationActivity activity = openForm(CARD, 1);
        // With no active network, continue shows the str_network message in a dialog titled Ví
        // điện tử instead of moving on.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertStaysOnForm(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.str_network), shadowOf(dialog).getMessage().toString());
        assertEquals("Ví điện tử", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void backArrowLeavesTheForm() {
        ListIdentificationActivity activity = openForm(CARD, 1);
        // The back arrow finishes the activity itself.
        activity.findViewById(R.id.ivBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
