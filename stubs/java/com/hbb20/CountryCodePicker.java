// Stand-in for com.hbb20's CountryCodePicker (the ccp library is served only built on androidx,
// which can't join the support library): a TextView showing the chosen country and its dialling
// code; a tap lists the allowed countries to pick from. Knows a short table of countries only.
package com.hbb20;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CountryCodePicker extends TextView {
    private static final String[][] DIAL_CODES = {
            {"US", "1"}, {"CA", "1"}, {"GB", "44"}, {"IE", "353"}, {"AU", "61"}, {"NZ", "64"},
            {"IN", "91"}, {"PK", "92"}, {"PH", "63"}, {"NG", "234"}, {"ZA", "27"}, {"DE", "49"},
            {"FR", "33"}, {"ES", "34"}, {"IT", "39"}, {"NL", "31"}, {"MX", "52"}, {"BR", "55"}};

    private final List<String> countries = new ArrayList<>();
    private String country;
    private boolean autoDetectedCountry;
    private EditText carrierNumberEditText;
    private OnCountryChangeListener onCountryChangeListener;

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomMasterCountries("");
        setOnClickListener(v -> showCountries());
    }

    public interface OnCountryChangeListener {
        void onCountrySelected();
    }

    /**
     * The country list has no search field, so there is no keyboard to pop up.
     */
    public void setDialogKeyboardAutoPopup(boolean autoPopup) {
    }

    /**
     * When set, picks the device locale's country if it is allowed.
     */
    public void setAutoDetectedCountry(boolean autoDetectedCountry) {
        this.autoDetectedCountry = autoDetectedCountry;
        selectDefault();
    }

    public void registerCarrierNumberEditText(EditText editText) {
        carrierNumberEditText = editText;
    }

    public void setOnCountryChangeListener(OnCountryChangeListener listener) {
        onCountryChangeListener = listener;
    }

    /**
     * Comma-separated ISO2 codes. Codes outside the table are dropped; if none is left, every
     * country of the table is allowed.
     */
    public void setCustomMasterCountries(String codes) {
        countries.clear();
        for (String code : codes.split(",")) {
            code = code.trim().toUpperCase(Locale.ROOT);
            if (dialCode(code) != null && !countries.contains(code)) {
                countries.add(code);
            }
        }
        if (countries.isEmpty()) {
            for (String[] row : DIAL_CODES) {
                countries.add(row[0]);
            }
        }
        if (!countries.contains(country)) {
            selectDefault();
        }
    }

    public String getFullNumberWithPlus() {
        return "+" + dialCode(country) + carrierNumberEditText.getText().toString().replaceAll("\\D", "");
    }

    private void selectDefault() {
        String local = Locale.getDefault().getCountry();
        select(autoDetectedCountry && countries.contains(local) ? local : countries.get(0));
    }

    private void select(String code) {
        if (code.equals(country)) {
            return;
        }
        country = code;
        setText(code + " +" + dialCode(code));
        if (onCountryChangeListener != null) {
            onCountryChangeListener.onCountrySelected();
        }
    }

    private void showCountries() {
        final String[] items = new String[countries.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = countries.get(i) + " +" + dialCode(countries.get(i));
        }
        new AlertDialog.Builder(getContext())
                .setItems(items, (dialog, which) -> select(countries.get(which)))
                .show();
    }

    private static String dialCode(String code) {
        for (String[] row : DIAL_CODES) {
            if (row[0].equals(code)) {
                return row[1];
            }
        }
        return null;
    }
}
