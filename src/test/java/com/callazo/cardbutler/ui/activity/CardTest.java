/*
 * Robolectric tests of the user's card screens: adding a credit card by hand, the wallet's credit
 * and debit lists, hiding and restoring a card, completing a card, and binding a debit card with a
 * code sent by text. Each test scripts the server's answers, opens a screen with start or takes
 * the next started one with next, types into fields and clicks, then checks the form fields the
 * server recorded, the latest toast or the next started intent. A typed number's bank comes from
 * the bankCardCodeUrl answer; the tests expect the OK button enabled once that lookup names a bank
 * and disabled when it refuses. The wallet helper shows one credit card with id 11, with
 * isComplement 1 in the hide and bind tests and 0 in the completion test.
 */
package com.callazo.cardbutler.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.callazo.cardbutler.AppTest;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.Screens;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user's cards: adding a credit card by hand, and the wallet's two lists. */
@RunWith(RobolectricTestRunner.class)
public class CardTest extends AppTest {

    /**
     * A 16-digit number whose last four digits, 5678, match the cardNum in the scripted answers.
     */
    private static final String CARD_NO = "6225880112345678";
    private static final String ADD = path(CardButlerApiUrls.addCreditCardUrl);

    /** The text of this view in the list's first row, or null while the list shows no card. */
    static String firstRow(RecyclerView list, int id) {
        // Null while no row is laid out lets waitFor keep polling until the adapter binds; only
        // child 0, the top row, is read.
        TextView view = list.getChildCount() == 0 ? null : (TextView) list.getChildAt(0).findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** Types the card number into the manual add screen; its bank is looked up by the number. */
    private static void typeCard(CompletionManualCreditCardActivity manual, String answer) throws Exception {
        // The lookup path embeds the card number through the format string, so this answer serves
        // only CARD_NO.
        server.answer("POST", path(String.format(CardButlerApiUrls.bankCardCodeUrl, CARD_NO)), answer);
        ((EditText) manual.findViewById(R.id.card_no)).setText(CARD_NO);
        // The 2000 ms wait is not asserted: in the refusal case OK stays disabled, so running out
        // of time is expected there.
        Screens.waitFor(() -> manual.findViewById(R.id.card_info_ok).isEnabled(), 2000);
    }

    @Test
    public void aManualCardIsAddedThroughAddCreditCardAndTheHomeTabFollows() throws Exception {
        logIn();
        // The add answer echoes bankCode CMB, the last four digits and the full number of CARD_NO.
        server.answer("POST", ADD, "{\"code\":\"0\",\"msg\":\"添加成功\",\"data\":{\"id\":\"31\",\"bankCode\":\"CMB\","
                + "\"bankName\":\"招商银行\",\"cardNum\":\"5678\",\"fullCardNum\":\"" + CARD_NO + "\"}}");
        ImportBillManualActivity add = start(ImportBillManualActivity.class, new Intent());
        add.findViewById(R.id.import_bill_manual_add_layout).performClick();
        // The add row starts the manual entry screen, which next takes from the add screen's
        // started activities.
        CompletionManualCreditCardActivity manual = next(add, CompletionManualCreditCardActivity.class);

        typeCard(manual, "{\"code\":\"0\",\"data\":{\"bankCode\":\"CMB\",\"bankName\":\"招商银行\"}}");
        // The bank name on the form comes from the number lookup's answer.
        assertEquals("招商银行", ((TextView) manual.findViewById(R.id.card_bank_name)).getText().toString());
        manual.findViewById(R.id.card_info_ok).performClick();
        assertTrue(Screens.waitFor(manual::isFinishing));
        Map<String, String> form = server.last(ADD).form();
        assertEquals(CARD_NO, form.get("fullCardNum"));
        assertEquals("CMB", form.get("bankCode"));
        // After adding, the home screen is started with newTabIndex 0; the default of -1 makes a
        // missing extra fail the check.
        Intent home = shadowOf(manual).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra("newTabIndex", -1));
    }

    @Test
    public void aNumberWithoutABankCannotBeSentAndARefusalKeepsTheScreen() throws Exception {
        logIn();
        // Both wallet lists load empty, so only the add icon matters here.
        server.answer("GET", path(CardButlerApiUrls.cardbagCardsUrl), "{\"code\":\"0\",\"data\":{\"creditCard\":[]}}");
        server.answer("GET", path(CardButlerApiUrls.bindCardInfoUrl), "{\"code\":\"0\",\"data\":[]}");
        DebitCardListActivity wallet = start(DebitCardListActivity.class, new Intent());
        waitOutDoubleTap();
        wallet.findViewById(R.id.title_content_add_img).performClick();
        CompletionManualCreditCardActivity manual = next(wallet, CompletionManualCreditCardActivity.class);

        typeCard(manual, "{\"code\":\"1\",\"msg\":\"未知卡号\"}");
        // The lookup refused the number, so OK stays disabled and nothing can be sent.
        assertFalse(manual.findViewById(R.id.card_info_ok).isEnabled());

        // The add itself is now refused; the server's message is toasted and the screen is not
        // finished.
        server.answer("POST", ADD, "{\"code\":\"1\",\"msg\":\"该卡已添加\"}");
        typeCard(manual, "{\"code\":\"0\",\"data\":{\"bankCode\":\"CMB\",\"bankName\":\"招商银行\"}}");
        manual.findViewById(R.id.card_info_ok).performClick();
        assertTrue(Screens.waitFor(() -> "该卡已添加".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(manual.isFinishing());
    }

    @Test
    public void theWalletListsBothKindsOfCardAndALongPressRemovesADebitCard() throws Exception {
        logIn();
        // One credit card with an empty fullCardNum and isComplement 0, shown in the credit list.
        server.answer("GET", path(CardButlerApiUrls.cardbagCardsUrl), "{\"code\":\"0\",\"data\":{\"creditCard\":[{\"id\":\"11\","
                + "\"bankName\":\"招商银行\",\"bankCode\":\"CMB\",\"cardNum\":\"5678\",\"fullCardNum\":\"\",\"isComplement\":0}]}}");
        // One debit card with id 21, whose full number is unmasked by the eye button below.
        server.answer("GET", path(CardButlerApiUrls.bindCardInfoUrl), "{\"code\":\"0\",\"data\":[{\"id\":\"21\","
                + "\"debitCardBankName\":\"工商银行\",\"debitCardNum\":\"4321\",\"debitFullCardNum\":\"6222020200104321\",\"name\":\"张三\"}]}");
        server.answer("POST", path(CardButlerApiUrls.bindCardDeleteUrl), "{\"code\":\"0\",\"msg\":\"\"}");
        DebitCardListActivity wallet = start(DebitCardListActivity.class, new Intent());
        RecyclerView credit = (RecyclerView) wallet.findViewById(R.id.credit_card_list);
        assertTrue(Screens.waitFor(() -> "招商银行".equals(firstRow(credit, R.id.debit_card_name))));

        wallet.findViewById(R.id.debit_card_layout).performClick();
        // The debit list is looked up again after the tab switch, as it is awaited rather than
        // assumed present; the wait itself is not asserted.
        Screens.waitFor(() -> wallet.findViewById(R.id.debit_card_list) != null);
        RecyclerView debit = (RecyclerView) wallet.findViewById(R.id.debit_card_list);
        assertTrue(Screens.waitFor(() -> "工商银行".equals(firstRow(debit, R.id.debit_card_name))));
        // The middle of the number shows masked until the eye is tapped, and again after a second tap.
        assertEquals("****", firstRow(debit, R.id.debit_card_num_star1));
        debit.getChildAt(0).findViewById(R.id.show_card_num_layout).performClick();
        // Unmasked, the middle groups of 6222020200104321 are digits 5 to 8, 0202, and digits 9 to
        // 12, 0010.
        assertEquals("0202", firstRow(debit, R.id.debit_card_num_star1));
        assertEquals("0010", firstRow(debit, R.id.debit_card_num_star2));
        debit.getChildAt(0).findViewById(R.id.show_card_num_layout).performClick();
        assertEquals("****", firstRow(debit, R.id.debit_card_num_star2));
        // A long press on the debit row opens the verification screen that gates the delete.
        debit.getChildAt(0).performLongClick();
        DebitCardSecretVerifyActivity verify = next(wallet, DebitCardSecretVerifyActivity.class);
        ((EditText) verify.findViewById(R.id.secret_user_name_string)).setText("张三");
        ((EditText) verify.findViewById(R.id.secret_user_id_no_string)).setText("12345X");
        // OK on the verification screen sends the delete once the holder name and id number are
        // typed.
        verify.findViewById(R.id.manual_card_info_ok).performClick();
        assertTrue(Screens.waitFor(verify::isFinishing));
        Map<String, String> form = server.last(path(CardButlerApiUrls.bindCardDeleteUrl)).form();
        // The delete posts the card's full number and its row id 21 from the bind answer.
        assertEquals("6222020200104321", form.get("cardNum"));
        assertEquals("21", form.get("id"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    /** The wallet showing one credit card, c-11, complete (with its number) or not. */
    private static RecyclerView wallet(DebitCardListActivity[] out, int isComplement) throws Exception {
        // isComplement is written into the answer unquoted, as a number, and fullCardNum is
        // CARD_NO here.
        server.answer("GET", path(CardButlerApiUrls.cardbagCardsUrl), "{\"code\":\"0\",\"data\":{\"creditCard\":[{\"id\":\"11\","
                + "\"bankName\":\"招商银行\",\"bankCode\":\"CMB\",\"cardNum\":\"5678\",\"fullCardNum\":\"" + CARD_NO + "\","
                + "\"isComplement\":" + isComplement + "}]}}");
        server.answer("GET", path(CardButlerApiUrls.bindCardInfoUrl), "{\"code\":\"0\",\"data\":[]}");
        // The activity is handed back through the one-element array because the method already
        // returns the credit list.
        out[0] = start(DebitCardListActivity.class, new Intent());
        RecyclerView credit = (RecyclerView) out[0].findViewById(R.id.credit_card_list);
        assertTrue(Screens.waitFor(() -> "招商银行".equals(firstRow(credit, R.id.debit_card_name))));
        return credit;
    }

    @Test
    public void aWalletCardIsHiddenByALongPressAndRestoredFromTheHiddenCards() throws Exception {
        logIn();
        // The hide endpoint embeds the card id 11 in its path.
        String hide = path(String.format(CardButlerApiUrls.hiddenCreditCardUrl, "11"));
        String restore = path(CardButlerApiUrls.ucdsDisplayUrl);
        server.answer("GET", hide, "{\"code\":\"0\",\"msg\":\"\"}");
        // The hidden-cards answer lists card 11 again, for the restore screen.
        server.answer("POST", path(CardButlerApiUrls.ucdsHiddenUrl), "{\"code\":\"0\",\"data\":[{\"cardId\":\"11\","
                + "\"bankName\":\"招商银行\",\"cardNum\":\"5678\",\"logo\":\"\",\"itemType\":0}]}");
        server.answer("POST", restore, "{\"code\":\"0\",\"msg\":\"\"}");
        DebitCardListActivity[] shown = new DebitCardListActivity[1];
        // The card row is long-pressed with isComplement 1, which leads to the hide confirmation
        // dialog.
        wallet(shown, 1).getChildAt(0).performLongClick();
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.enter_btn) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.enter_btn).performClick();
        assertTrue(Screens.waitFor(() -> "卡片隐藏成功".equals(ShadowToast.getTextOfLatestToast())));

        ManagerHideCardActivity hidden = start(ManagerHideCardActivity.class, new Intent());
        RecyclerView list = (RecyclerView) hidden.findViewById(R.id.manager_hide_card_list);
        // One hidden card is in the answer, yet the list is awaited at two children; the card's
        // row is child 0.
        assertTrue(Screens.waitFor(() -> list.getChildCount() == 2));
        assertEquals("招商银行", ((TextView) list.getChildAt(0).findViewById(R.id.manager_hide_card_bank_name_tv)).getText().toString());
        list.getChildAt(0).findViewById(R.id.manager_restore_btn).performClick();
        assertTrue(Screens.waitFor(() -> "恢复成功".equals(ShadowToast.getTextOfLatestToast())));
        // The restore posts type "0" and the card id 11.
        assertEquals("0", server.last(restore).form().get("type"));
        assertEquals("11", server.last(restore).form().get("cardId"));
    }

    @Test
    public void aWalletCardIsCompletedWithItsFullNumberAndTheCertifiedHoldersName() throws Exception {
        logIn();
        String complement = path(CardButlerApiUrls.complementCreditCardUrl);
        // A certified user whose realName fills the holder name and whose full idCardNo is sent
        // with the completion.
        server.answer("GET", path(CardButlerApiUrls.userUrl), "{\"code\":\"0\",\"data\":{\"isCertification\":1,"
                + "\"realName\":\"张三\",\"idCardNo\":\"110101199003071234\",\"safeIdCardNo\":\"1101**********1234\"}}");
        server.answer("POST", complement, "{\"code\":\"0\",\"data\":{\"completeMsg\":\"补全成功\"}}");
        DebitCardListActivity[] shown = new DebitCardListActivity[1];
        // function_btn on the incomplete card starts the completion screen, which is started here
        // by hand.
        wallet(shown, 0).getChildAt(0).findViewById(R.id.function_btn).performClick();
        Intent next = shadowOf(shown[0]).getNextStartedActivity();
        CompletionCreditCardInfoActivity completion = start(CompletionCreditCardInfoActivity.class, next);
        assertTrue(Screens.waitFor(() -> "张三".equals(((TextView) completion.findViewById(R.id.card_name)).getText().toString())));
        ((EditText) completion.findViewById(R.id.card_no)).setText(CARD_NO);
        completion.findViewById(R.id.card_info_ok).performClick();
        assertTrue(Screens.waitFor(completion::isFinishing));
        // The completion sends the typed number, bankCode CMB from the wallet answer, and the full
        // idCardNo rather than the masked one.
        Map<String, String> form = server.last(complement).form();
        assertEquals(CARD_NO, form.get("fullCardNum"));
        assertEquals("CMB", form.get("bankCode"));
        assertEquals("110101199003071234", form.get("idCardNo"));
        assertEquals("补全成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDebitCardIsBoundFromTheWalletWithTheCodeSentByText() throws Exception {
        logIn();
        String debitNo = "6222020200104321";
        String early = path(CardButlerApiUrls.unifiedAuthenticUrl);
        String confirm = path(CardButlerApiUrls.authBindCardConfirmUrl);
        server.answer("GET", path(CardButlerApiUrls.userUrl), "{\"code\":\"0\",\"data\":{\"isCertification\":1,"
                + "\"realName\":\"张三\",\"idCardNo\":\"110101199003071234\",\"safeIdCardNo\":\"1101**********1234\"}}");
        // The debit number's lookup names a bank with code ICBC, which the early authentication
        // must carry.
        server.answer("POST", path(String.format(CardButlerApiUrls.bankCardCodeUrl, debitNo)),
                "{\"code\":\"0\",\"data\":{\"bankCode\":\"ICBC\",\"bankName\":\"工商银行\"}}");
        // The early step's uniqueCode u-9 is what the confirm must send back with the code.
        server.answer("POST", early, "{\"code\":\"0\",\"data\":{\"uniqueCode\":\"u-9\"}}");
        server.answer("POST", confirm, "{\"code\":\"0\",\"msg\":\"绑卡成功\",\"data\":{\"debitCardBankName\":\"工商银行\","
                + "\"debitCardNum\":\"4321\",\"debitFullCardNum\":\"" + debitNo + "\"}}");
        DebitCardListActivity[] shown = new DebitCardListActivity[1];
        wallet(shown, 1);
        // Switches to the debit list, whose add icon starts the bind screen.
        shown[0].findViewById(R.id.debit_card_layout).performClick();
        waitOutDoubleTap();
        shown[0].findViewById(R.id.title_content_add_img).performClick();
        CompletionDebitCardInfoActivity bind = next(shown[0], CompletionDebitCardInfoActivity.class);
        // The holder name is filled from the user answer before the fields are typed.
        assertTrue(Screens.waitFor(() -> "张三".equals(((TextView) bind.findViewById(R.id.et_name)).getText().toString())));
        EditText cardNo = (EditText) bind.findViewById(R.id.et_cardNo);
        // Each field is focused before it is filled, as a user would do it.
        cardNo.requestFocus();
        cardNo.setText(debitNo);
        EditText phone = (EditText) bind.findViewById(R.id.et_phone_num);
        phone.requestFocus();
        phone.setText("13812345678");
        // Next is awaited to become enabled once name, number and phone are all set.
        assertTrue(Screens.waitFor(() -> bind.findViewById(R.id.tv_next).isEnabled()));
        bind.findViewById(R.id.tv_next).performClick();
        assertTrue(Screens.waitFor(() -> server.last(early) != null));
        Map<String, String> form = server.last(early).form();
        // The early step uses lowercase keys cardno and idcardno, unlike the other forms.
        assertEquals(debitNo, form.get("cardno"));
        assertEquals("ICBC", form.get("bankCode"));
        assertEquals("110101199003071234", form.get("idcardno"));

        // The screen may have asked for permissions first; the code screen is started after them.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // Each call takes the next started-for-result intent, so the loop passes over any earlier
        // ones until the code screen is found.
        assertTrue(Screens.waitFor(() -> (started[0] = shadowOf(bind).getNextStartedActivityForResult()) != null
                && started[0].intent.getComponent() != null
                && DialogBankVerificationCode2Activity.class.getName().equals(started[0].intent.getComponent().getClassName())));
        ShadowActivity.IntentForResult sms = started[0];
        // The code screen receives the phone number with its middle four digits starred.
        assertEquals("138****5678", sms.intent.getStringExtra("mobile"));
        DialogBankVerificationCode2Activity code = start(DialogBankVerificationCode2Activity.class, sms.intent);
        ((EditText) code.findViewById(R.id.dialog_bank_verification_code_et)).setText("246810");
        code.findViewById(R.id.dialog_bank_verification_code_btn).performClick();
        // The code screen's result is handed back to the bind screen, which then sends the confirm
        // and finishes.
        shadowOf(bind).receiveResult(sms.intent, shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());
        assertTrue(Screens.waitFor(bind::isFinishing));
        // The confirm pairs the typed code with the uniqueCode from the early step.
        assertEquals("246810", server.last(confirm).form().get("validatecode"));
        assertEquals("u-9", server.last(confirm).form().get("uniqueCode"));
    }
}
