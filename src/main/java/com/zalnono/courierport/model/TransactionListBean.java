/*
 * A mutable bean for one withdrawal row. Every field, money included, is kept as the string it was
 * given, so no number parsing or rounding happens here. The date is split into yearMonth, monthDay
 * and time, each set separately, and nothing keeps them consistent with one another. Every field
 * stays null until set.
 */
package com.zalnono.courierport.model;

/**
 * Plain holder for one withdrawal of the transaction list.
 */
public class TransactionListBean {
    private String id;
    private String accountInfo;
    private String accountType;
    private String money;
    private String yearMonth;
    private String monthDay;
    private String time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(String accountInfo) {
        this.accountInfo = accountInfo;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getYearMonth() {
        return yearMonth;
    }

    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }

    public String getMonthDay() {
        return monthDay;
    }

    public void setMonthDay(String monthDay) {
        this.monthDay = monthDay;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
