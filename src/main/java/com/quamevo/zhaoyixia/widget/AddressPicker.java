/*
 * Picker values are plain indexes: the province column's value indexes provinces, and the city
 * column's value indexes that province's city array. The two columns stay in step because every
 * province change refills the city column from index 0. The layout is built in code, with the
 * confirm button on top and the two columns sharing the width equally. The listener is optional
 * and may be set at any time before confirm.
 */
package com.quamevo.zhaoyixia.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quamevo.zhaoyixia.util.ProvinceJsonLoader;

/**
 * 地区选择器: 省份和城市两列, 数据来自 assets/province.json
 * ([{"name":"广东省","city":["广州市","深圳市",...]}, ...]).
 * 点"确定"后以 "省份 城市" 的形式回调.
 */
public class AddressPicker extends PopupWindow {

    /**
     * Parsed once in the constructor. Each element needs a "name" string and a "city" array, which
     * getProvince and getCities read.
     */
    private final JSONArray provinces;
    private final NumberPicker provincePicker;
    private final NumberPicker cityPicker;
    private AddressPickerListener listener;

    public AddressPicker(Context context) {
        super(context);
        // The array must not be empty, because getCities(0) below reads the first province.
        provinces = JSON.parseArray(ProvinceJsonLoader.getProvinceJsonString(context));

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Example: province value 0 and city value 1 with
                // [{"name":"A","city":["a1","a2"]}] produce "A a2"; the popup is already dismissed
                // when the listener runs.
                if (listener != null) {
                    listener.onOptionsSelect(getProvince(provincePicker.getValue()).getString("name")
                            + " " + getCities(provincePicker.getValue())[cityPicker.getValue()]);
                }
            }
        });
        LinearLayout columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        provincePicker = new NumberPicker(context);
        cityPicker = new NumberPicker(context);
        // Blocking descendant focus keeps the pickers' inner text fields from taking focus and
        // opening the keyboard, so values change only by scrolling.
        provincePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        cityPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Width 0 with weight 1 gives each column half of the row.
        columns.addView(provincePicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        columns.addView(cityPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(confirm);
        root.addView(columns);

        // Province names are kept in file order, so a picker index is also an index into
        // provinces.
        String[] provinceNames = new String[provinces.size()];
        for (int i = 0; i < provinceNames.length; i++) {
            provinceNames[i] = getProvince(i).getString("name");
        }
        setValues(provincePicker, provinceNames);
        // The city column starts with the first province's cities, to match the province column's
        // initial value of 0.
        setValues(cityPicker, getCities(0));
        // 换省份时城市列换成该省的城市, 从第一个开始
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // newVal is the new province index; setValues also resets the city value to 0.
                setValues(cityPicker, getCities(newVal));
            }
        });

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Because a background is set, a focusable popup closes on Back or on a touch outside it.
        setFocusable(true);
    }

    private JSONObject getProvince(int index) {
        return provinces.getJSONObject(index);
    }

    private String[] getCities(int provinceIndex) {
        // Copies the province's city array into a String array; every entry must be a string for
        // this typed copy.
        return getProvince(provinceIndex).getJSONArray("city").toArray(new String[0]);
    }

    private static void setValues(NumberPicker picker, String[] values) {
        // 先清掉旧的显示值, 否则新的最大值超过旧数组长度时会越界
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // An empty city array would give a maximum of -1, so each province needs at least one
        // city.
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        // Resetting to 0 keeps the value inside the new range.
        picker.setValue(0);
    }

    /**
     * Replaces any earlier listener; with null, confirm only dismisses the popup.
     */
    public void setOnOptionsSelectChangedListener(AddressPickerListener listener) {
        this.listener = listener;
    }

    public interface AddressPickerListener {
        void onOptionsSelect(String address);
    }
}
