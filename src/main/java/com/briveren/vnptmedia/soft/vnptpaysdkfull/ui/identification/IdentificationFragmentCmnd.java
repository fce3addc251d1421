package com.briveren.vnptmedia.soft.vnptpaysdkfull.ui.identification;

import androidx.fragment.app.Fragment;

/**
 * The step after the identification form; its arguments hold the form's KycDataInfor under
 * "kycDataInfor".
 */
public class IdentificationFragmentCmnd extends Fragment {
}
