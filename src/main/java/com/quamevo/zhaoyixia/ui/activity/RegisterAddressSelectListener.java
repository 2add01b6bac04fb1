/*
 * Copies the option string chosen in AddressPicker into RegisterPwdActivity's address text view.
 */
package com.quamevo.zhaoyixia.ui.activity;

import com.quamevo.zhaoyixia.widget.AddressPicker;

class RegisterAddressSelectListener implements AddressPicker.AddressPickerListener {final RegisterPwdActivity activity;RegisterAddressSelectListener(RegisterPwdActivity activity){this.activity=activity;}
                @Override
                public void onOptionsSelect(String option) {
                    activity.tvAddress.setText(option);
                }
            }
