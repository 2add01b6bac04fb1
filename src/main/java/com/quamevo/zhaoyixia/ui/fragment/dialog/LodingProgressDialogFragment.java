/*
 * Progress dialog that keeps every default of BaseProgressDialogFragment.
 */
package com.quamevo.zhaoyixia.ui.fragment.dialog;

public class LodingProgressDialogFragment extends BaseProgressDialogFragment {

}
