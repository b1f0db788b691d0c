/*
 * Mutable holder for BankName and BankSort as two strings, with plain getters and setters and no
 * validation or defaults.
 */
package com.zalnono.courierport.model;

public class BankModel {
    private String BankName;
    private String BankSort;

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getBankSort() {
        return BankSort;
    }

    public void setBankSort(String bankSort) {
        BankSort = bankSort;
    }
}
