/*
 * Collects and checks the identity details for an eKYC step: name, phone, email, birthday,
 * document type, document number, issue place, issue and expiry dates, a secondary id number and
 * an address. onCreateView builds the view once, initValue copies session values and fillData
 * prefills the form from the stored eKYC JSON. Every edit and picked date re-runs
 * setButtonContinue, whose required fields depend on the shared idType chosen in the type picker
 * or by fillData. The continue button runs updateProfile, which checks the values with verifyTime,
 * bundles them into a KycDataInfor and replaces this fragment with IdentificationFragmentCmnd.
 * Network callbacks refresh the login session and can also move to that screen.
 */
package com.briveren.vnptmedia.soft.vnptpaysdkfull.ui.identification;

import static com.briveren.vnptmedia.soft.vnptpaysdkfull.internal.tool.PLog.LogCategory.COMMON;
import static com.briveren.vnptmedia.soft.vnptpaysdkfull.internal.tool.PLog.LogCategory.UI;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeErrorDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeProgressDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeWarningDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.controller.BaseController;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.controller.request.GetUserInfoFinishTask;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.controller.request.Response;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.controller.request.content.Url;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.internal.tool.NetworkUtil;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.internal.tool.PLog;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.internal.tool.Utility;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.model.Wallet.WalletCustom;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.model.Wallet.WalletInfor;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.model.Wallet.WalletUser;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.model.Wallet.WalletUserResponse;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.model.ekyc.BaseResultResponse;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.model.ekyc.IdentityCard;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.model.ekyc.KycDataInfor;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.model.ekyc.Passport;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.ui.auth.SessionManager;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.uiv3.identifiandekyc.IdentifiedBottomHelper;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.uiv3.wiget.UIV3TextView;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.uiv3.wiget.button.UIV3Button;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.uiv3.wiget.guide.UIV3GuideWarningWithArrow;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.uiv3.wiget.info.UIV3EditTextBox;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.utils.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

import vnptpay.vnptmedia.vnpt.com.vnptpay.R;

/**
 * Also acts as the listener for network requests and for the user-info task started in
 * onActivityResult, so results arrive through the callback methods below on this instance.
 */
public class IdentificationFragmentInfo extends Fragment implements GetUserInfoFinishTask.GetUserInfoListener, BaseController.RequestListener {
    /**
     * Cached root view. Because onCreateView inflates only while this is null, returning from the
     * back stack reuses the same views with their typed text, listeners and visibility.
     */
    private View mView;
    private static final String TAG = IdentificationFragmentInfo.class.getSimpleName();
    private LinearLayout lnStartDate, lnExpireDate, lnBirthday;
    /**
     * Session values copied in by initValue; email and phone seed the form in fillData, and phone
     * is also passed to the user-info task.
     */
    private String userId = "", userName = "", email = "", phone = "", idNumber = "", birthday = "", sex = "",
            address = "", prePaidCard = "";

    /**
     * Snapshot of the typed text, taken in updateProfile just before navigating and written back
     * into the boxes by onResume once isNextFragment is true.
     */
    private String     mName;
    private  String     mPhone;
    private  String     mEmail;
    private String mId;
    private   String    mIdAddress;
    private String mSubId;
    private String mAddress;

    private UIV3GuideWarningWithArrow uiv3GuideWarningWithArrow;
    private String[] arrPriceValues = {"0", "300000", "500000"};
    private String[] arrTypeName = {"Nhận OTP", "Vân tay"};
    private String[] arrTypeValues = {"0", "1"};
    private UIV3TextView mInvalidStartDate, mInvalidExpireDate, mInvalidCMND, mInvalidBirthday;
    /**
     * Document type: 0, 1 or 2, set by the type picker callbacks or by fillData. setButtonContinue
     * requires an expiry date for 1 and 2 and a secondary id for 2; verifyTime checks the expiry
     * date for 1 and 2 and the issue date for every other value.
     */
    private int idType = 0;
    /**
     * Kind of stored eKYC data. initValue turns any value other than 1 or 3 into 1, and fillData
     * reads 1 as identity card JSON and anything else as passport JSON.
     */
    private  int ekycType;
    private SessionManager mSessionManager;
    private TextView mAgreementTextview;
    /**
     * Stored eKYC result as a JSON string; when empty, fillData leaves the form in the default
     * layout for idType 0.
     */
    private String ekycInfor;
    private  String mSex = "";
    /**
     * Created lazily by showProgressDialog on its first call and then reused.
     */
    protected AwesomeProgressDialog mProgressDialog;
    private boolean isErrorBirthDay = false;
    /**
     * Set only in updateProfile's network-available path; until then onResume does not overwrite
     * the boxes.
     */
    private   boolean isNextFragment = false;
    private boolean isSelectEndDate = false;
    private int emailStatus;

    private UIV3EditTextBox editName;
    private UIV3EditTextBox editPhone;
    private UIV3EditTextBox editEmail;
    private UIV3EditTextBox editId;
    private UIV3EditTextBox editIdAddress;
    private UIV3EditTextBox editSubId;
    private UIV3EditTextBox editAddress;
    private UIV3Button mContinueButton;
    private  UIV3TextView mTvStartDate;
    private UIV3TextView mTvBirthday;
    private UIV3TextView mTvType;
    private UIV3TextView tvRegion;
    private UIV3TextView mTvExpireDate;
    /**
     * Markers shown next to a date row while its text is still the initial prompt;
     * setButtonContinue toggles them.
     */
    private  View tvExpireDateEmpty;
    private View tvBirthdayEmpty;
    private  View tvStartDateEmpty;
    private InputFilter mAccountPattern = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (!"".equals(source.toString()) && !Pattern.compile("^[a-zA-Z0-9]+$").matcher(source).matches()) {
                return source.subSequence(0, source.length() - end);
            } else {
                return null;
            }
        }
    };

    private InputFilter mUserNamePattern = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (!"".equals(source.toString()) && !Pattern.compile("^[a-zA-Z \\s]+$").matcher(source).matches()) {
                return source.subSequence(0, source.length() - end);
            } else {
                return null;
            }
        }
    };



    /**
     * Shared by every text box, so any typed change re-evaluates the continue button.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            setButtonContinue();
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call builds and wires the views; later calls return the cached view
        // untouched.
        if (mView == null) {
            mView = inflater.inflate(R.layout.identification_fragment_info, container, false);
            // The session manager must exist before initValue, which reads all stored values from
            // it.
            mSessionManager = SessionManager.getInstance(getContext());
            initValue();
            uiv3GuideWarningWithArrow = mView.findViewById(R.id.guide_warning);
            // Static notice text in the warning banner; the arrow is hidden because the banner
            // points at nothing here.
            uiv3GuideWarningWithArrow.setTextContent("Theo Thông tư 23/2019/TT-NHNN, bạn cần xác thực thông tin tài khoản trước 07/07/2020 để tiếp tục sử dụng Ví VNPT Pay");
            uiv3GuideWarningWithArrow.setVisibleArrow(View.GONE);
            mContinueButton = mView.findViewById(R.id.continue_button);
            mContinueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Continue goes through updateProfile, which validates again before leaving
                    // the screen.
                    updateProfile();
                }
            });
            tvExpireDateEmpty = mView.findViewById(R.id.tvExpireDateEmpty);
            tvStartDateEmpty = mView.findViewById(R.id.tvStartDateEmpty);
            tvBirthdayEmpty = mView.findViewById(R.id.tvBirthdayEmpty);

            editName = mView.findViewById(R.id.edit_name);
            editName.setTextTittle("Họ và tên");
            editName.setHint("Nhập họ và tên");
            editName.setUpperCase();
            editName.addTextChangedListener(mTextWatcher);
            editName.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
            editName.getEditText().setSingleLine(true);
            editName.setTittleColor(R.color.neural_900);

            editPhone = mView.findViewById(R.id.edit_phone);
            editPhone.setTextTittle("Số điện thoại");
            editPhone.setHint("Nhập số điện thoại");
            editPhone.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
            editPhone.addTextChangedListener(mTextWatcher);
            editPhone.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
            editPhone.getEditText().setSingleLine(true);
            editPhone.setTittleColor(R.color.neural_900);

            // The phone number is taken from the session and shown read-only.
            editPhone.disableEditText();

            editEmail = mView.findViewById(R.id.edit_email);
            editEmail.setTextTittle("Địa chỉ email");
            editEmail.setHint("Nhập email");
            editEmail.addTextChangedListener(mTextWatcher);
            editEmail.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
            editEmail.getEditText().setSingleLine(true);
            editEmail.setTittleColor(R.color.neural_900);

            // Each date row passes a key string to showDatepicker; the same key is matched again
            // in checkTime to decide which text view receives the picked date.
            lnBirthday = mView.findViewById(R.id.llBirthDay);
            lnBirthday.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatepicker("BIRTHDAY");
                }
            });

            lnStartDate = mView.findViewById(R.id.llStartDate);
            lnStartDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatepicker("STARTDATE");
                }
            });
            lnExpireDate = mView.findViewById(R.id.llExpireDate);
            lnExpireDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatepicker("EXPIREDATE");
                }
            });
            // Hidden by default because idType starts at 0, which needs no expiry date; the CCCD
            // and passport choices show it again.
            lnExpireDate.setVisibility(View.GONE);

            mTvType = mView.findViewById(R.id.tvType);
            LinearLayout llType = mView.findViewById(R.id.llType);
            llType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each choice sets idType, shows or hides the secondary id box and the expiry
                    // row, then calls setButtonContinue, since the set of required fields changes
                    // with the type.
                    IdentifiedBottomHelper.showSelectTypeFullDialog(getContext(), new IdentifiedBottomHelper.ChoseTypeFullListenner() {
                        @Override
                        public void onCCCD() {
                            idType = 1;
                            mTvType.setText("Căn Cước Công Dân");
                            editSubId.setVisibility(View.GONE);
                            lnExpireDate.setVisibility(View.VISIBLE);
                            setButtonContinue();
                        }

                        @Override
                        public void onCMT() {
                            idType = 0;
                            mTvType.setText("Chứng Minh Nhân Dân");
                            lnExpireDate.setVisibility(View.GONE);
                            editSubId.setVisibility(View.GONE);
                            setButtonContinue();
                        }

                        @Override
                        public void onHC() {
                            idType = 2;
                            mTvType.setText("Hộ Chiếu");
                            editSubId.setVisibility(View.VISIBLE);
                            lnExpireDate.setVisibility(View.VISIBLE);
                            setButtonContinue();
                        }
                    });
                }
            });

            // Document number; verifyTime accepts it only with 8, 9 or 12 characters.
            editId = mView.findViewById(R.id.edit_id);
            editId.setTextTittle("Số giấy tờ");
            editId.setHint("Số hiệu giấy tờ");
            editId.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            editId.addTextChangedListener(mTextWatcher);
            editId.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
            editId.getEditText().setSingleLine(true);
            editId.setTittleColor(R.color.neural_900);

            editIdAddress = mView.findViewById(R.id.edit_id_adress);
            editIdAddress.setTextTittle("Nơi cấp");
            editIdAddress.setHint("Nơi cấp giấy tờ");
            editIdAddress.addTextChangedListener(mTextWatcher);
            editIdAddress.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
            editIdAddress.getEditText().setSingleLine(true);
            editIdAddress.setTittleColor(R.color.neural_900);

            // Secondary id box, visible only for idType 2 and required then by setButtonContinue.
            editSubId = mView.findViewById(R.id.edit_sub_id);
            editSubId.setTextTittle("Số CMND/CCCD");
            editSubId.setHint("Điền số CMND/CCCD");
            editSubId.addTextChangedListener(mTextWatcher);
            editSubId.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
            editSubId.getEditText().setSingleLine(true);
            editSubId.setTittleColor(R.color.neural_900);
            editSubId.setVisibility(View.GONE);

            editAddress = mView.findViewById(R.id.edit_address);
            editAddress.setTextTittle("Địa chỉ");
            editAddress.setHint("Địa chỉ");
            editAddress.addTextChangedListener(mTextWatcher);
            // Last box in the form, so its keyboard action is "done" instead of "next".
            editAddress.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
            editAddress.getEditText().setSingleLine(true);
            editAddress.setTittleColor(R.color.neural_900);

            ImageView ivBack = mView.findViewById(R.id.ivBack);
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().onBackPressed();
                }
            });
            mAgreementTextview = mView.findViewById(R.id.agreementTextview);
            // LinkMovementMethod lets any link spans in this text react to taps.
            mAgreementTextview.setMovementMethod(LinkMovementMethod.getInstance());
            mAgreementTextview.setText("Bấm tiếp tục để chụp ảnh xác minh giấy tờ");

            tvRegion = mView.findViewById(R.id.tvRegion);

            mTvBirthday = mView.findViewById(R.id.tvBirthday);
            // The three date watchers re-check the button on every setText, from checkTime after
            // picking or from fillData during prefill.
            mTvBirthday.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    setButtonContinue();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            mTvStartDate = mView.findViewById(R.id.tvStartDate);
            mTvStartDate.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    setButtonContinue();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            mTvExpireDate = mView.findViewById(R.id.tvExpireDate);
            mTvExpireDate.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    setButtonContinue();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            mInvalidBirthday = mView.findViewById(R.id.invalidBirthday);
            mInvalidStartDate = mView.findViewById(R.id.invalidStartdate);
            mInvalidExpireDate = mView.findViewById(R.id.invalidExpiredate);

            mInvalidCMND = mView.findViewById(R.id.invalidCmnd);

            // These two run last: fillData calls setButtonContinue, which reads every view found
            // above, so running it earlier would reach views that are still null.
            setupFocus();
            fillData();

        }


        return mView;
    }

    /**
     * Copies session email and phone, then, if eKYC JSON exists, decodes it with Gson into an
     * identity card or passport result, picks idType and fills the matching fields. Dates shorter
     * than 6 characters are skipped so the row keeps its prompt text.
     */
    private void fillData() {
        if (email != null) {
            editEmail.setContent(email);
        }

        if (phone != null) {
            editPhone.setContent(phone);
        }

        // No JSON at all keeps the default idType 0 layout in the else branch below.
        if (!TextUtils.isEmpty(ekycInfor)) {
            if (ekycType == 1) {
                // Any exception while decoding or reading fields ends the prefill at that point;
                // fields set before it keep their values.
                try{
                    BaseResultResponse<IdentityCard> cardResponse = new Gson().fromJson(ekycInfor, new TypeToken<BaseResultResponse<IdentityCard>>() {
                    }.getType());
                    if (cardResponse.getObject() != null) {
                        IdentityCard cmnd = cardResponse.getObject();



                        // typeId 0 selects CMND directly. A non-zero typeId is settled by
                        // cardType: empty gives CCCD, text containing "MINH" gives CMND, anything
                        // else gives CCCD.
                        if (cardResponse.getObject().getTypeId() == 0) {
                            idType = 0;
                            mTvType.setText("Chứng Minh Nhân Dân");
                            lnExpireDate.setVisibility(View.GONE);
                            editSubId.setVisibility(View.GONE);

                        } else {
                            if (TextUtils.isEmpty(cmnd.getCardType())) {
                                idType = 1;
                                mTvType.setText("Căn Cước Công Dân");
                                editSubId.setVisibility(View.GONE);
                                lnExpireDate.setVisibility(View.VISIBLE);
                            } else {
                                // The upper-case test catches mixed case, e.g. a cardType
                                // containing "minh" becomes "MINH" and selects idType 0.
                                if (cmnd.getCardType().contains("MINH") || cmnd.getCardType().toUpperCase().contains("MINH")) {
                                    idType = 0;
                                    mTvType.setText("Chứng Minh Nhân Dân");
                                    lnExpireDate.setVisibility(View.GONE);
                                    editSubId.setVisibility(View.GONE);

                                } else {
                                    idType = 1;
                                    mTvType.setText("Căn Cước Công Dân");
                                    editSubId.setVisibility(View.GONE);
                                    lnExpireDate.setVisibility(View.VISIBLE);

                                }
                            }
                        }
                        // Re-checked here so the button reflects the new idType before the field
                        // values are set below.
                        setButtonContinue();

                        editId.setContent(cmnd.getId());
                        editName.setContent(cmnd.getName());

                        // A null birthday, or one shorter than 6 characters, is skipped, leaving
                        // the prompt text in place.
                        if (cmnd.getBirthDay() != null && cmnd.getBirthDay().length() >= 6) {
                            mTvBirthday.setText(cmnd.getBirthDay());
                        }
                        if (!TextUtils.isEmpty(cmnd.getIssueDate())&&cmnd.getIssueDate().length()>=6) {
                            mTvStartDate.setText(cmnd.getIssueDate());
                        }
                        editIdAddress.setContent(cmnd.getIssuePlace());
                        // For a non-zero typeId the expiry row is shown, and a stored expiry of at
                        // least 6 characters is copied and flagged with isSelectEndDate so
                        // updateProfile sends it.
                        if (cmnd.getTypeId() != 0) {
                            lnExpireDate.setVisibility(View.VISIBLE);
                            if(!TextUtils.isEmpty(cmnd.getValidDate()) && cmnd.getValidDate().length() >= 6) {
                                mTvExpireDate.setText(cmnd.getValidDate());
                                isSelectEndDate = true;
                            }
                        } else {
                            lnExpireDate.setVisibility(View.GONE);

                        }
                    }
                }catch (Exception e){

                }

            } else {
                // Passport mode is set before parsing, so the layout is in passport form even when
                // the JSON below fails to decode.
                idType = 2;
                mTvType.setText("Hộ Chiếu");
                editSubId.setVisibility(View.VISIBLE);
                lnExpireDate.setVisibility(View.VISIBLE);
                setButtonContinue();
                try{
                    BaseResultResponse<Passport> passportResponse = new Gson().fromJson(ekycInfor, new TypeToken<BaseResultResponse<Passport>>() {
                    }.getType());
                    if (passportResponse.getObject() != null) {
                        Passport passport = passportResponse.getObject();
                        editId.setContent(passport.getId());
                        editSubId.setContent(passport.getCitizen_id());
                        editName.setContent(passport.getName());
                        if(!TextUtils.isEmpty(passport.getBirth_day()) && passport.getBirth_day().length() >= 6) {
                            mTvBirthday.setText(passport.getBirth_day());
                        }

                        if(!TextUtils.isEmpty(passport.getIssue_date()) && passport.getIssue_date().length() >= 6) {
                            mTvStartDate.setText(passport.getIssue_date());
                        }

                        editIdAddress.setContent(passport.getIssue_place());

                        if(!TextUtils.isEmpty(passport.getValid_date()) && passport.getValid_date().length() >= 6) {
                            mTvExpireDate.setText(passport.getValid_date());
                            isSelectEndDate = true;
                        }

                    }
                }catch (Exception e){

                }

            }

            // Final re-check after all setText calls of either branch.
            setButtonContinue();
        }  else{
            // Default layout for idType 0: no expiry row and no secondary id.
            lnExpireDate.setVisibility(View.GONE);
            editSubId.setVisibility(View.GONE);

        }
    }

    /**
     * Reads the logged-in user's stored values; must run before fillData, which depends on email,
     * phone, ekycInfor and ekycType.
     */
    private void initValue() {
        userName = mSessionManager.getUsername();
        userId = mSessionManager.getWalletUserId();
        email = mSessionManager.getEmail();
        phone = mSessionManager.getPhoneNumber();
        idNumber = mSessionManager.getIdNumber();
        sex = mSessionManager.getSex();
        address = mSessionManager.getAddress();
        birthday = mSessionManager.getDob();
        emailStatus = mSessionManager.getVerifyEmailStatus();
        ekycInfor = mSessionManager.getEkycInfor();
        ekycType = mSessionManager.getEkycType();
        // Normalises the type so fillData only has to tell 1 apart from everything else; e.g. 0 or
        // 2 become 1 and are parsed as identity card data.
        if (ekycType != 1 && ekycType != 3) {
            ekycType = 1;
        }

    }

    /**
     * Updates the empty-date markers and decides whether continue is enabled. A date still showing
     * its prompt text counts as empty.
     */
    private void setButtonContinue() {
        // mTvBirthday is null only while views are still being found; the marker is then made
        // visible.
        if (mTvBirthday != null && !mTvBirthday.getText().toString().equalsIgnoreCase("Ngày/tháng/năm sinh")) {
            tvBirthdayEmpty.setVisibility(View.GONE);
        } else {
            tvBirthdayEmpty.setVisibility(View.VISIBLE);
        }

        if (mTvStartDate != null && !mTvStartDate.getText().toString().equalsIgnoreCase("Ngày cấp giấy tờ")) {
            tvStartDateEmpty.setVisibility(View.GONE);
        } else {
            tvStartDateEmpty.setVisibility(View.VISIBLE);
        }

        // Unlike the two checks above, this one shows the marker only when the text equals the
        // prompt; a null view hides it.
        if (mTvExpireDate != null && mTvExpireDate.getText().toString().equalsIgnoreCase("Ngày hết hạn giấy tờ")) {
            tvExpireDateEmpty.setVisibility(View.VISIBLE);
        } else {
            tvExpireDateEmpty.setVisibility(View.GONE);
        }

        // Fields required for every type, including a non-empty region text. Any one missing
        // disables the button.
        if (!TextUtils.isEmpty(editName.getText())
                && !TextUtils.isEmpty(editPhone.getText())
                && !TextUtils.isEmpty(mTvBirthday.getText())
                && !TextUtils.isEmpty(tvRegion.getText())
                && !mTvBirthday.getText().toString().equalsIgnoreCase("Ngày/tháng/năm sinh")
                && !TextUtils.isEmpty(editId.getText())
                && !TextUtils.isEmpty(editIdAddress.getText())
                && !TextUtils.isEmpty(mTvStartDate.getText())
                && !mTvStartDate.getText().toString().equalsIgnoreCase("Ngày cấp giấy tờ")
            ) {
            // Passports also need the secondary id; e.g. idType 2 with every field filled but
            // editSubId empty stays disabled.
            if(idType == 2) {
                if(TextUtils.isEmpty(editSubId.getText())) {
                    mContinueButton.setButtonState(false,false);
                    return;
                }

            }
            // CCCD and passports also need a picked expiry date; idType 0 skips this and enables
            // the button with the common fields alone.
            if(idType == 1 || idType == 2) {
                if(TextUtils.isEmpty(mTvExpireDate.getText()) || mTvExpireDate.getText().toString().equalsIgnoreCase("Ngày hết hạn giấy tờ")) {
                    mContinueButton.setButtonState(false,false);
                    return;
                }
            }
            mContinueButton.setButtonState(true,true);

        } else {
            mContinueButton.setButtonState(false,false);

        }
    }

    /**
     * Chains keyboard actions: name to phone to email, then hide the keyboard; document number to
     * issue place, then hide; secondary id to address, then hide.
     */
    private void setupFocus() {
        editName.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // A done, next or go action, or an Enter key event from a hardware keyboard, all
                // advance. keyEvent is null for soft-keyboard actions, hence the null check.
                if (i == EditorInfo.IME_ACTION_DONE ||
                        i == EditorInfo.IME_ACTION_NEXT ||
                        i == EditorInfo.IME_ACTION_GO ||
                        (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Returning true consumes the action, so the default IME handling does not
                    // move focus a second time.
                    editPhone.getEditText().requestFocus();
                    return true;
                }

                return false;
            }
        });
        editPhone.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_DONE ||
                        i == EditorInfo.IME_ACTION_NEXT ||
                        i == EditorInfo.IME_ACTION_GO ||
                        (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    editEmail.getEditText().requestFocus();
                    return true;
                }

                return false;
            }
        });
        editEmail.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_DONE ||
                        i == EditorInfo.IME_ACTION_NEXT ||
                        i == EditorInfo.IME_ACTION_GO ||
                        (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // The email box is the end of its chain, so the keyboard is dismissed instead
                    // of moving focus.
                    forceHideKeyboard(getContext());
                    return true;
                }

                return false;
            }
        });

        editId.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_DONE ||
                        i == EditorInfo.IME_ACTION_NEXT ||
                        i == EditorInfo.IME_ACTION_GO ||
                        (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    editIdAddress.getEditText().requestFocus();
                    return true;
                }

                return false;
            }
        });

        editIdAddress.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_DONE ||
                        i == EditorInfo.IME_ACTION_NEXT ||
                        i == EditorInfo.IME_ACTION_GO ||
                        (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    forceHideKeyboard(getContext());
                    return true;
                }

                return false;
            }
        });


        editSubId.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_DONE ||
                        i == EditorInfo.IME_ACTION_NEXT ||
                        i == EditorInfo.IME_ACTION_GO ||
                        (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    editAddress.getEditText().requestFocus();
                    return true;
                }

                return false;
            }
        });

        editAddress.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_DONE ||
                        i == EditorInfo.IME_ACTION_NEXT ||
                        i == EditorInfo.IME_ACTION_GO ||
                        (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    forceHideKeyboard(getContext());
                    return true;
                }

                return false;
            }
        });
    }

    /**
     * Opens a date picker starting on the date already shown in the chosen row, or on today, and
     * passes the picked date to checkTime with the same key.
     */
    private void showDatepicker(final String datetype) {

        Calendar mCalendar = Calendar.getInstance();
        int mYear = mCalendar.get(Calendar.YEAR);
        int mMonth = mCalendar.get(Calendar.MONTH);
        int mDay = mCalendar.get(Calendar.DAY_OF_MONTH);


        // Parses dd/MM/yyyy by splitting on "/". Prompt text makes this fail and leaves today's
        // values: e.g. three pieces whose last is not a number throw at the year, and text with no
        // "/" throws on arr[2]; the catch ignores both.
        try {
            String value = "";
            if (datetype.equalsIgnoreCase("BIRTHDAY")){
                value = mTvBirthday.getText().toString();
            }else if (datetype.equalsIgnoreCase("STARTDATE")){
                value = mTvStartDate.getText().toString();
            }else if (datetype.equalsIgnoreCase("EXPIREDATE")){
                value = mTvExpireDate.getText().toString();
            }
            // Example: "05/03/Y" gives day 5, month index 2 (Calendar months start at 0) and year
            // Y.
            if (!value.isEmpty()) {
                String[] arr = value.split("/");
                mYear = Integer.valueOf(arr[2]);
                mMonth = Integer.valueOf(arr[1]) - 1;
                mDay = Integer.valueOf(arr[0]);
                // Years before 1900 are raised to 1900 as the starting year.
                if (mYear < 1900) {
                    mYear = 1900;
                }
            }

        } catch (Exception ex) {
        }

        // The picked day is rebuilt at midnight before being handed to checkTime.
        final DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.DatePickerDialog, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar mCalendar = Calendar.getInstance();
                mCalendar.set(year, month, dayOfMonth, 0, 0, 0);
                checkTime(mCalendar.getTimeInMillis(), datetype);
            }
        }, mYear, mMonth, mDay);

        // An expiry date may lie up to 100 years ahead; birthday and issue dates cannot be later
        // than now.
        if (datetype.equalsIgnoreCase("EXPIREDATE")) {
            Calendar calFuture = Calendar.getInstance();
            calFuture.add(Calendar.YEAR, 100);
            datePickerDialog.getDatePicker().setMaxDate(calFuture.getTimeInMillis());
        } else {
            // The extra second keeps today itself selectable.
            datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis() + 1000);
        }
        // The dialog itself handles the button clicks so "Chọn" still delivers the picked date
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Chọn", datePickerDialog);

        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Hủy bỏ", datePickerDialog);
        datePickerDialog.show();
    }

    /**
     * Formats the picked day as dd/MM/yyyy and writes it into the row selected by type.
     */
    private void checkTime(long timeInMillis, String type) {
        Calendar calSelected = Calendar.getInstance();
        calSelected.setTimeInMillis(timeInMillis);
        calSelected.set(Calendar.HOUR_OF_DAY, 0);
        calSelected.set(Calendar.MINUTE, 0);
        calSelected.set(Calendar.SECOND, 0);
        calSelected.set(Calendar.MILLISECOND, 0);

        // Calendar months are 0-based, so 1 is added when formatting below.
        int selectedDay = calSelected.get(Calendar.DAY_OF_MONTH);
        int selectedMonth = calSelected.get(Calendar.MONTH);
        int selectedYear = calSelected.get(Calendar.YEAR);


        // Single-digit day and month are zero-padded: day 5, month index 2, year Y gives
        // "05/03/Y", the same form showDatepicker and verifyTime parse.
        StringBuilder builder = new StringBuilder();
        if (selectedDay < 10) {
            builder.append("0");
        }
        builder.append(selectedDay);
        builder.append("/");
        if ((selectedMonth + 1) < 10) {
            builder.append("0");
        }
        builder.append((selectedMonth + 1)).append("/").append(selectedYear);

        String value = builder.toString();
        // setText also fires that row's watcher; the explicit call below covers a type that
        // matches none of the keys.
        if (type.equalsIgnoreCase("BIRTHDAY")) {
            mTvBirthday.setText(value);
        } else if (type.equalsIgnoreCase("STARTDATE")) {
            mTvStartDate.setText(value);
        } else if (type.equalsIgnoreCase("EXPIREDATE")) {
            mTvExpireDate.setText(value);
            // Marks the expiry as set, as fillData does for a prefilled one, so that updateProfile
            // includes it in KycDataInfor.
            isSelectEndDate = true;
        }


        // Re-evaluates the button after the new date.
        setButtonContinue();


    }

    /**
     * Asks the input method manager to toggle the soft keyboard with HIDE_IMPLICIT_ONLY; any
     * exception, e.g. from a null context, is ignored.
     */
    public void forceHideKeyboard(Context mContext) {
        try {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
        } catch (Exception exp) {

        }
    }


    /**
     * For request code 1 with RESULT_OK, reloads the wallet user for the session phone; the task
     * reports back through this fragment's listener methods.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == 1) {

            GetUserInfoFinishTask task = new GetUserInfoFinishTask(phone, true, getActivity(), this);
            task.execute();

        }
    }

    /**
     * Hides the progress dialog, then on error code "00" decodes the data into WalletInfor, stores
     * sex and id verification state, refreshes the login session with the existing password and
     * opens IdentificationFragmentCmnd.
     */
    @Override
    public void onComplete(int requestId, Url url, Response response) {
        showProgressDialog(false);

        if (response != null) {
            PLog.d(TAG, UI, " - response = " + response.getData());
            // A null response, another code or missing data does nothing beyond hiding the
            // progress dialog.
            if (response.getErrorCode().equals("00")) {
                Gson gson = new Gson();
                if (response.getData() != null) {
                    WalletInfor infor = gson.fromJson(response.getData().toString(), WalletInfor.class);
                    WalletUser walletUser = infor.getWalletUser();
                    if (walletUser != null) {
                        WalletCustom wallet = new WalletCustom(walletUser.getId());
                        wallet.setPhoneNumber(walletUser.getPhoneNumber());
                        wallet.setName(walletUser.getName());
                        wallet.setEmail(walletUser.getEmail());
                        wallet.setIdNumber(walletUser.getIdNumber());
                        wallet.setAddress(walletUser.getAddress());
                        // Stored sex is "Nữ" for 0 and "Nam" for every other value.
                        if (walletUser.getSex() == 0) {
                            mSessionManager.setSex("Nữ");
                        } else {

                            mSessionManager.setSex("Nam");
                        }
                        mSessionManager.setVerifyIdNumber(walletUser.getVerifyIdNumber());

                        // Reuses the stored password, since the response carries only the user,
                        // wallet info and refresh token.
                        mSessionManager.createLoginSession(walletUser, infor, response.getTokenRefresh(), mSessionManager.getPassword());
                        // This path passes an empty bundle, unlike updateProfile, which adds a
                        // KycDataInfor.
                        Bundle bundle = new Bundle();
                        Fragment fragment = new IdentificationFragmentCmnd();
                        fragment.setArguments(bundle);

                        // addToBackStack lets back return to this fragment, whose cached view
                        // keeps the form. commitAllowingStateLoss commits even after state was
                        // saved, at the cost of possibly losing the transaction on restore.
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .addToBackStack(null)
                                .replace(R.id.fragment, fragment)
                                .commitAllowingStateLoss();
                    }
                }
            }

        }
    }

    @Override
    public void onFail() {

    }

    /**
     * A session-expiry message is handed to Utility.retryLogin.
     */
    @Override
    public void onExpire(String errorMsg) {
        Utility.retryLogin(getActivity(), errorMsg);

    }

    /**
     * Hides the progress dialog, then sends codes 112, 111 and 900 to Utility.retryTimeOut and
     * shows any other code in an error dialog. A null response shows nothing.
     */
    @Override
    public void onError(int requestId, BaseController.Error error, Response response) {
        showProgressDialog(false);
        if (response != null) {

            if (response.getErrorCode().equalsIgnoreCase("112") || response.getErrorCode().equalsIgnoreCase("111") || response.getErrorCode().equalsIgnoreCase("900")) {
                Utility.retryTimeOut(getActivity(), response.getErrorCode());
            } else {
                // The message comes from Constants.ERRORS_WALLET for the error code, or a general
                // busy message when the code is not in the map.
                new AwesomeErrorDialog(getContext())
                        .setButtonText("Bỏ qua")
                        .setTitle(getString(R.string.app_name))
                        .setMessage(Constants.ERRORS_WALLET.get(response.getErrorCode()) != null ? Constants.ERRORS_WALLET.get(response.getErrorCode()) : "Hệ thống đang bận, vui lòng thử lại!")
                        .setErrorButtonClick(new Closure() {
                            @Override
                            public void exec() {

                            }
                        }).show();
            }


        }

    }

    /**
     * After returning from the next screen, writes the snapshot from updateProfile back into the
     * boxes.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Only after updateProfile has navigated; on first display the fields keep the values from
        // fillData.
        if(isNextFragment){
            editName.setContent(mName);
            editPhone.setContent(mPhone);
            editEmail.setContent(mEmail);
            editId.setContent(mId);
            editIdAddress.setContent(mIdAddress);
            editSubId.setContent(mSubId);
            editAddress.setContent(mAddress);
        }
    }


    /**
     * Result of the user-info task: refreshes the login session from the returned user and wallet
     * info, keeping the stored password.
     */
    @Override
    public void onSuccess(WalletUserResponse response) {
        if (response != null) {

            if (response.getData() != null) {
                WalletUser walletUser = response.getData().getWalletUser();

                WalletInfor infor = response.getData();

                // Runs only when both the response and its data are non-null.
                mSessionManager.createLoginSession(walletUser, infor, response.getTokenRefresh(), mSessionManager.getPassword());

                PLog.e(TAG, UI, "------" + response.getData().getWallet().getId());
            }
        }
    }


    /**
     * Wraps the two-argument form and swallows its exceptions, e.g. when getActivity returns null
     * after the fragment is detached.
     */
    public void showProgressDialog(boolean visibility) {
        try {
            PLog.d(TAG, COMMON, this.getClass().getSimpleName() + "DialogTest, showProgressDialog, visibility : " + visibility);
            // Called from onComplete and onError with false to hide the dialog.
            showProgressDialog(visibility, null);
        } catch (Exception e) {

        }
    }

    /**
     * Shows or hides the shared progress dialog for the hosting activity.
     */
    public void showProgressDialog(boolean visibility,
                                    DialogInterface.OnCancelListener cancelListener) {
        // Built on first use and kept for later calls.
        if (mProgressDialog == null) {
            mProgressDialog = new AwesomeProgressDialog(getContext());
        }
        // A destroyed activity gets no dialog changes.
        if (getActivity().isDestroyed()) {
            return;
        }
        if (visibility) {
            mProgressDialog.show();
            // Showing also hides the soft keyboard using the window token of the content view
            // found under mView.
            Utility.hideSoftInputFromWindow(getContext(), mView.findViewById(android.R.id.content).getWindowToken());
        } else {
            // Hides only while the activity is not finishing.
            if (mProgressDialog != null && !getActivity().isFinishing()) {
                mProgressDialog.hide();
            }
        }
    }


    /**
     * Clears the error labels, validates with verifyTime, then, with network access, snapshots the
     * fields, builds a KycDataInfor and opens IdentificationFragmentCmnd; without network it shows
     * a warning dialog.
     */
    private void updateProfile() {

        // Cleared first so only the labels that verifyTime sets again stay visible.
        mInvalidBirthday.setVisibility(View.GONE);
        mInvalidStartDate.setVisibility(View.GONE);
        mInvalidExpireDate.setVisibility(View.GONE);
        mInvalidCMND.setVisibility(View.GONE);
        // Any failed check stops here; verifyTime has already shown the matching labels.
        if (!verifyTime()) {
            return;
        }
        // Birthday text that does not fit dd/MM/yyyy throws ParseException below, which is caught
        // at the end: the error is logged and the screen stays.
        SimpleDateFormat sdfOld = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat sdfNew = new SimpleDateFormat("yyyyMMddHHmmss");

        try {
            // An empty birthday skips the parse; non-empty prompt text reaches it and fails.
            if (!mTvBirthday.getText().toString().equals("")) {
                Date newDate = sdfOld.parse(mTvBirthday.getText().toString());
                System.out.println("Old Format :   " + sdfOld.format(newDate));
                System.out.println("New Format :   " + sdfNew.format(newDate));
            }

            if (!mSex.equals("")) {
                int sex = -1;
                if (mSex.equalsIgnoreCase("Nữ")) {
                    sex = 0;
                }
            }

            // Without network nothing is snapshotted, so isNextFragment and the stored fields stay
            // as they were.
            if (NetworkUtil.isAvailable(getContext())) {
                // Lets onResume restore these values when the user comes back from the next
                // screen.
                isNextFragment = true;
                mName = editName.getText();
                mPhone = editPhone.getText();
                mEmail = editEmail.getText();
                mId = editId.getText();

                mIdAddress = editIdAddress.getText();
                mSubId = editSubId.getText();
                mAddress = editAddress.getText();
                String mExpire = "";
                // The expiry date is sent once it was prefilled by fillData from stored eKYC data
                // or picked in the date dialog; otherwise it goes out as an empty string.
                if(isSelectEndDate) {
                    mExpire = mTvExpireDate.getText().toString();
                }
                // Argument order follows the KycDataInfor constructor: name, phone, email,
                // birthday, region, idType, id, issue place, issue date, expiry, secondary id,
                // address.
                KycDataInfor kycDataInfor = new KycDataInfor(editName.getText(), editPhone.getText(), editEmail.getText(),
                        mTvBirthday.getText().toString(), tvRegion.getText().toString(), idType, editId.getText(),
                        editIdAddress.getText(), mTvStartDate.getText().toString(), mExpire, editSubId.getText(), editAddress.getText()
                );

                Bundle bundle = new Bundle();
                Fragment fragment = new IdentificationFragmentCmnd();
                // The next screen reads the data under the key "kycDataInfor".
                bundle.putSerializable("kycDataInfor", kycDataInfor);
                fragment.setArguments(bundle);

                // Same transaction as in onComplete: back returns to this form with its cached
                // view.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .addToBackStack(null)
                        .replace(R.id.fragment, fragment)
                        .commitAllowingStateLoss();

            } else {
                PLog.e(TAG, UI, "Network is not available");
                // The warning dialog is shown only when Utility.isValid accepts the activity;
                // otherwise the failure is just logged.
                if (Utility.isValid(getActivity())) {
                    new AwesomeWarningDialog(getContext())
                            .setTitle(getString(R.string.app_name))
                            .setMessage(getString(R.string.str_network))
                            .setWarningButtonClick(new Closure() {
                                @Override
                                public void exec() {
                                }
                            })
                            .setButtonText(getString(R.string.dialog_ok_button))
                            .show();
                } else {
                    PLog.e(TAG, UI, "Activity is not valid.");
                }
            }

        } catch (ParseException e) {
            PLog.e(TAG, UI, " exceptiion = " + e.getMessage());
        }

    }

    // Checks a minimum age of 14, the document date (expiry not passed, or issue date at most
    // 15 years back) and the id number length; dates that fail to parse are not flagged.
    private boolean verifyTime() {
        // Every check runs and may clear this flag, so several labels can show at once.
        boolean ret = true;
        String startDate = mTvStartDate.getText().toString();
        String birthDay =  mTvBirthday.getText().toString();
        String endDate =  mTvExpireDate.getText().toString();

        SimpleDateFormat sdfOld = new SimpleDateFormat("dd/MM/yyyy");
        // Today at midnight, so comparisons use whole days.
        Calendar calCurrent = Calendar.getInstance();

        calCurrent.set(Calendar.HOUR_OF_DAY, 0);
        calCurrent.set(Calendar.MINUTE, 0);
        calCurrent.set(Calendar.SECOND, 0);
        calCurrent.set(Calendar.MILLISECOND, 0);

        try {
            // An unparsable birthday throws here and skips the age check without flagging it.
            Date newDate = sdfOld.parse(birthDay);
            Calendar calSelected = Calendar.getInstance();
            calSelected.setTimeInMillis(newDate.getTime());
            calSelected.set(Calendar.HOUR_OF_DAY, 0);
            calSelected.set(Calendar.MINUTE, 0);
            calSelected.set(Calendar.SECOND, 0);
            calSelected.set(Calendar.MILLISECOND, 0);

            // Whole years of age: the year difference minus one when this year's birthday is still
            // ahead.
            int years = calCurrent.get(Calendar.YEAR) - calSelected.get(Calendar.YEAR);
            // Example: same month with the birth day one day after today's day gives 14 - 1 = 13
            // for someone whose birth year is 14 earlier, so the age check fails.
            if (calSelected.get(Calendar.MONTH) <= calCurrent.get(Calendar.MONTH)) {
                if (calSelected.get(Calendar.MONTH) == calCurrent.get(Calendar.MONTH)) {
                    if (calSelected.get(Calendar.DAY_OF_MONTH) > calCurrent.get(Calendar.DAY_OF_MONTH)) {
                        years--;
                    }
                }
            } else {
                years--;
            }

            // Ages below 14 fail; exactly 14 passes.
            if(years <14 ) {
                ret = false;
                mInvalidBirthday.setVisibility(View.VISIBLE);
            }

        } catch (Exception ex) {
        }

        try {
            // Documents with idType 1 or 2 are checked on their expiry date. All others are
            // checked on their issue date instead.
            if(idType == 2 || idType == 1 ) {

                Date newDate = sdfOld.parse(endDate);
                Calendar calSelected = Calendar.getInstance();
                calSelected.setTimeInMillis(newDate.getTime());
                calSelected.set(Calendar.HOUR_OF_DAY, 0);
                calSelected.set(Calendar.MINUTE, 0);
                calSelected.set(Calendar.SECOND, 0);
                calSelected.set(Calendar.MILLISECOND, 0);
                // An expiry on today is not before today and passes; only an expiry earlier than
                // today fails.
                if (!calSelected.before(calCurrent)) {

                } else {
                    ret = false;
                    mInvalidExpireDate.setVisibility(View.VISIBLE);
                }
            } else {

                Date newDate = sdfOld.parse(startDate);
                Calendar calSelected = Calendar.getInstance();
                calSelected.setTimeInMillis(newDate.getTime());
                calSelected.set(Calendar.HOUR_OF_DAY, 0);
                calSelected.set(Calendar.MINUTE, 0);
                calSelected.set(Calendar.SECOND, 0);
                calSelected.set(Calendar.MILLISECOND, 0);

                // Same whole-year calculation as for the birthday, here giving the document's age
                // from its issue date.
                int years = calCurrent.get(Calendar.YEAR) - calSelected.get(Calendar.YEAR);
                if (calSelected.get(Calendar.MONTH) <= calCurrent.get(Calendar.MONTH)) {
                    if (calSelected.get(Calendar.MONTH) == calCurrent.get(Calendar.MONTH)) {
                        if (calSelected.get(Calendar.DAY_OF_MONTH) > calCurrent.get(Calendar.DAY_OF_MONTH)) {
                            years--;
                        }
                    }
                } else {
                    years--;
                }

                // More than 15 whole years fails; exactly 15 passes.
                if(years > 15) {
                    ret = false;
                    mInvalidStartDate.setVisibility(View.VISIBLE);
                }

            }

        } catch (Exception ex) {
        }


        // The document number must have 8, 9 or 12 characters; e.g. 10 characters shows the error
        // label and fails.
        if (editId.getText().length() == 8 || editId.getText().length() == 9 || editId.getText().length() == 12) {
        } else {
            mInvalidCMND.setVisibility(View.VISIBLE);
            ret = false;
        }

        // True only when no check above cleared it; updateProfile continues only then.
        return ret;
    }
}
