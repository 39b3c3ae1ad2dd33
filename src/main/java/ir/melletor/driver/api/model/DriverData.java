/*
 * Holds the response envelope Gson fills for every Call<DriverData> in ApiService: each JSON key
 * maps to one list, and a reply fills only the keys the server includes. Lists whose keys are
 * absent stay null, so callers null-check the list they expect before iterating. Gson matches each
 * key string exactly, so renaming a Java field is harmless while editing a key cuts that list off.
 */
package ir.melletor.driver.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DriverData {

    /**
     * Gson reads the List type argument to decide which class to build for each element of the
     * JSON array under this key.
     */
    @SerializedName("loads")
    private List<LoadSummary> loads;

    @SerializedName("sliderapp")
    private List<SliderItem> sliders;

    @SerializedName("selection")
    private List<LoadOffer> selections;

    /**
     * Unlike loads, sliders and selections, this and the fields below have no access modifier, so
     * other classes in this package can read them without the getters.
     */
    @SerializedName("reqpay")
    List<FeeBreakdown> reqPays;

    @SerializedName("gettoken")
    List<Driver> drivers;

    @SerializedName("statistics")
    List<Payment> statistics;

    @SerializedName("balance")
    List<Wallet> balances;

    @SerializedName("havbar")
    List<LoadDetail> havbars;

    @SerializedName("waybills")
    List<LadingRequest> waybills;

    @SerializedName("talar")
    List<TalarItem> talars;

    @SerializedName("nobatha")
    List<QueueItem> nobatItems;

    @SerializedName("transactions")
    List<TransactionItem> transactions;

    @SerializedName("havaletalar")
    List<TransferRequest> havaleTalars;

    @SerializedName("numcart")
    List<CardItem> numCarts;

    @SerializedName("banklist")
    List<Bank> bankList;

    @SerializedName("infoprofile")
    List<DriverProfile> infoProfiles;

    @SerializedName("bargir")
    List<GroupItem> bargirs;

    @SerializedName("cities")
    List<City> cities;

    @SerializedName("listbarhatalar")
    List<Shipment> barhaTalars;

    @SerializedName("reqloading")
    List<LoadRequest> reqLoadings;

    /**
     * Declared as a list, so the server must send a JSON array here; an object under this key
     * makes Gson fail the parse of the whole reply.
     */
    @SerializedName("amountPay")
    List<Amount> amountPays;

    /**
     * Each getter returns the list Gson built, not a copy, so changes a caller makes are seen by
     * every other holder of this DriverData.
     */
    public List<Wallet> getBalances() {
        return balances;
    }

    public List<Bank> getBankList() {
        return bankList;
    }

    public List<GroupItem> getBargirs() {
        return bargirs;
    }

    public List<LoadRequest> getReqLoadings() {
        return reqLoadings;
    }

    public List<City> getCities() {
        return cities;
    }

    public List<Amount> getAmountPays() {
        return amountPays;
    }

    public List<LoadDetail> getHavbars() {
        return havbars;
    }

    public List<TransferRequest> getHavaleTalars() {
        return havaleTalars;
    }

    public List<LoadSummary> getLoads() {
        return loads;
    }

    public List<QueueItem> getNobatItems() {
        return nobatItems;
    }

    public List<CardItem> getNumCarts() {
        return numCarts;
    }

    public List<DriverProfile> getInfoProfiles() {
        return infoProfiles;
    }

    public List<FeeBreakdown> getReqPays() {
        return reqPays;
    }

    public List<Driver> getDrivers() {
        return drivers;
    }

    public List<LoadOffer> getSelections() {
        return selections;
    }

    public List<SliderItem> getSliders() {
        return sliders;
    }

    public List<Shipment> getBarhaTalars() {
        return barhaTalars;
    }

    public List<TalarItem> getTalars() {
        return talars;
    }

    public List<TransactionItem> getTransactions() {
        return transactions;
    }

    public List<Payment> getStatistics() {
        return statistics;
    }

    public List<LadingRequest> getWaybills() {
        return waybills;
    }
}
