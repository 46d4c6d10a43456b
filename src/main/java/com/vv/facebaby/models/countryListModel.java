package com.vv.facebaby.models;

/**
 * A country of the baby-names list: its name in the app's language and the fixed English code
 * that is kept in the preferences and names the data files.
 */
public class countryListModel {
    private final String name;
    private final String code;

    public countryListModel(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
