/*
 * Holds one tariff row as plain mutable text. Every field is a private String, read and written
 * only through paired accessors that do no checks, so a field left unset reads back as null.
 */
package com.org.wal.Class;

/************************************************
 * 港快免套餐实体类
 ************************************************/
public class PreparidTariff {

    /**
     * index and sts are kept as text like the tariff fields. Nothing here converts or checks them,
     * so any numeric use needs parsing by the caller.
     */
    private String index;
    private String sts;
    private String preparidHkmTariffId;//港快免套餐id
    private String chargeStandard;//资费标准
    private String roamingArea;//漫游地区
    private String type;//呼叫类型
    private String otherNumber;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getSts() {
        return sts;
    }

    public void setSts(String sts) {
        this.sts = sts;
    }

    public String getPreparidHkmTariffId() {
        return preparidHkmTariffId;
    }

    public void setPreparidHkmTariffId(String preparidHkmTariffId) {
        this.preparidHkmTariffId = preparidHkmTariffId;
    }

    public String getRoamingArea() {
        return roamingArea;
    }

    public void setRoamingArea(String roamingArea) {
        this.roamingArea = roamingArea;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOtherNumber() {
        return otherNumber;
    }

    public void setOtherNumber(String otherNumber) {
        this.otherNumber = otherNumber;
    }

    /**
     * The chargeStandard accessors sit last although the field is declared second among the tariff
     * details. The charge stays text exactly as given, including null or empty.
     */
    public String getChargeStandard() {
        return chargeStandard;
    }

    public void setChargeStandard(String chargeStandard) {
        this.chargeStandard = chargeStandard;
    }
}
