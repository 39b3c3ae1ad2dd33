/*
 * Declares the server calls as a Retrofit interface: Retrofit generates the implementation, and
 * each method returns an unstarted Call that the caller must execute or enqueue, once only unless
 * cloned. Most methods POST form fields to api_code_driver.php, with the action fixed in the a
 * query parameter and the caller's api_key sent as a field; a few POST to separate payment_wallet
 * scripts instead. Replies decode through the Gson converter into DriverData, MessageResponse or
 * Rules, whichever the declared Call type names.
 */
package ir.melletor.driver.api;

import ir.melletor.driver.api.model.DriverData;
import ir.melletor.driver.api.model.MessageResponse;
import ir.melletor.driver.api.model.Rules;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * Sends only api_key; the reply decodes into the DriverData envelope, where the caller reads
     * whichever list the server filled for this action.
     */
    @FormUrlEncoded
    @POST("api_code_driver.php?a=request_pay_bill")
    Call<DriverData> requestPayBill(@Field("api_key") String apiKey);

    /**
     * A GET with no api_key: Retrofit appends the query to the fixed a parameter, so configApi "x"
     * requests api_code_driver.php?a=bargir_gr&config_api=x.
     */
    @GET("api_code_driver.php?a=bargir_gr")
    Call<DriverData> getBargirGroups(@Query("config_api") String configApi);

    @FormUrlEncoded
    @POST("api_code_driver.php?a=list_barha_talar")
    Call<DriverData> listBarhaTalar(@Field("api_key") String apiKey);

    /**
     * lat_long travels as one caller-formatted string; nothing here builds or checks its format.
     */
    @FormUrlEncoded
    @POST("api_code_driver.php?a=update_location_driver")
    Call<MessageResponse> updateLocation(@Field("api_key") String apiKey,
                                         @Field("lat_long") String latLong);

    /**
     * int fields are sent as decimal text, so idLoad 42 becomes id_load=42, and a primitive int
     * can never be left out of the form.
     */
    @FormUrlEncoded
    @POST("api_code_driver.php?a=generate_code")
    Call<MessageResponse> generateCode(@Field("api_key") String apiKey,
                                       @Field("id_load") int idLoad);

    /**
     * type_filter is passed through unchanged; which values the server accepts is not defined in
     * this interface.
     */
    @FormUrlEncoded
    @POST("api_code_driver.php?a=loads")
    Call<DriverData> getLoads(@Field("api_key") String apiKey,
                              @Field("type_filter") int typeFilter);

    @FormUrlEncoded
    @POST("api_code_driver.php?a=Cities")
    Call<DriverData> getCities(@Field("api_key") String apiKey);

    @POST("api_code_driver.php?a=UploadDocuments")
    Call<MessageResponse> uploadDocuments(@Body RequestBody body);

    /**
     * Posts to its own script with no a parameter, so the relative path is just the script name
     * resolved against the base URL.
     */
    @FormUrlEncoded
    @POST("payment_wallet_nobat.php")
    Call<MessageResponse> payWalletNobat(@Field("api_key") String apiKey,
                                         @Field("id_talar") int idTalar);

    /**
     * code_delivery is an int, so a code entered as 0123 is sent as 123; leading zeros never reach
     * the server.
     */
    @FormUrlEncoded
    @POST("api_code_driver.php?a=send_delivery_code")
    Call<MessageResponse> sendDeliveryCode(@Field("api_key") String apiKey,
                                           @Field("id_load") int idLoad,
                                           @Field("code_delivery") int codeDelivery);

    @FormUrlEncoded
    @POST("api_code_driver.php?a=check_profile")
    Call<MessageResponse> checkProfile(@Field("api_key") String apiKey);

    /**
     * Only api_key is form-encoded here; no file body is attached to this call.
     */
    @FormUrlEncoded
    @POST("api_code_driver.php?a=upload_doc_license")
    Call<MessageResponse> uploadDocLicense(@Field("api_key") String apiKey);

    @FormUrlEncoded
    @POST("api_code_driver.php?a=delete_agent_request_talar")
    Call<MessageResponse> deleteAgentRequestTalar(@Field("api_key") String apiKey,
                                                  @Field("id_row") int idRow);

    /**
     * numbercart is a String, so leading zeros and digit runs longer than an int are kept, unlike
     * the int id fields.
     */
    @FormUrlEncoded
    @POST("api_code_driver.php?a=numbercart_insert")
    Call<MessageResponse> insertNumberCart(@Field("api_key") String apiKey,
                                           @Field("bank_id") int bankId,
                                           @Field("numbercart") String numberCart);

    /**
     * Like most fetches here, sends only api_key and shares the DriverData envelope, so any list
     * the server omits arrives as null.
     */
    @FormUrlEncoded
    @POST("api_code_driver.php?a=req_loading")
    Call<DriverData> requestLoading(@Field("api_key") String apiKey);

    @FormUrlEncoded
    @POST("api_code_driver.php?a=nobat_driver")
    Call<DriverData> getNobatDriver(@Field("api_key") String apiKey);

    @FormUrlEncoded
    @POST("api_code_driver.php?a=getHavaletalar")
    Call<DriverData> getHavaletalar(@Field("api_key") String apiKey);

    @FormUrlEncoded
    @POST("api_code_driver.php?a=waybills_loads")
    Call<DriverData> getWaybillsLoads(@Field("api_key") String apiKey);

    @FormUrlEncoded
    @POST("api_code_driver.php?a=transactions_driver")
    Call<DriverData> getTransactions(@Field("api_key") String apiKey);

    /**
     * latlngdriver is a caller-formatted string sent with the load id; tahvilBarTalar posts the
     * same three fields under a different action.
     */
    @FormUrlEncoded
    @POST("api_code_driver.php?a=tahvil_bar")
    Call<MessageResponse> tahvilBar(@Field("api_key") String apiKey,
                                    @Field("id_load") int idLoad,
                                    @Field("latlngdriver") String latLngDriver);

    /**
     * deleteReqLading sends the same id_loads field; only the action name in the path differs
     * between the two.
     */
    @FormUrlEncoded
    @POST("api_code_driver.php?a=delete_request")
    Call<MessageResponse> deleteRequest(@Field("api_key") String apiKey,
                                        @Field("id_loads") int idLoads);

    /**
     * Takes a prebuilt RequestBody like uploadDocuments, so the field names for this action are
     * set by the caller, not here.
     */
    @POST("api_code_driver.php?a=add_req_loading")
    Call<MessageResponse> addRequestLoading(@Body RequestBody body);

    /**
     * requestedFare is sent as the exact text given, while tonnage and load id are ints; no
     * formatting or range check happens here.
     */
    @FormUrlEncoded
    @POST("api_code_driver.php?a=load_request")
    Call<MessageResponse> loadRequest(@Field("api_key") String apiKey,
                                      @Field("requestedfare") String requestedFare,
                                      @Field("tonnage_bargir") int tonnageBargir,
                                      @Field("id_loads") int idLoads);

    /**
     * One of the calls that send no api_key; company_flag is a raw int whose values are not
     * defined here.
     */
    @FormUrlEncoded
    @POST("api_code_driver.php?a=register")
    Call<MessageResponse> register(@Field("phone") String phone,
                                   @Field("phone_id") String phoneId,
                                   @Field("company_flag") int companyFlag);

    /**
     * Card number and amount are both Strings, so the amount goes as typed, without parsing or
     * rounding.
     */
    @FormUrlEncoded
    @POST("api_code_driver.php?a=driver_settlement_request")
    Call<MessageResponse> requestSettlement(@Field("api_key") String apiKey,
                                            @Field("number_cart") String numberCart,
                                            @Field("amount_req") String amountReq);

    @FormUrlEncoded
    @POST("api_code_driver.php?a=accepting_request_talar")
    Call<MessageResponse> acceptRequestTalar(@Field("api_key") String apiKey,
                                             @Field("id_row") int idRow);

    @FormUrlEncoded
    @POST("api_code_driver.php?a=login")
    Call<MessageResponse> login(@Field("phone") String phone,
                                @Field("code") String code);

    @FormUrlEncoded
    @POST("payment_wallet_extra_amount.php")
    Call<MessageResponse> payWalletExtraAmount(@Field("api_key") String apiKey,
                                               @Field("id_load") int idLoad);

    @FormUrlEncoded
    @POST("api_code_driver.php?a=info_profile")
    Call<DriverData> getInfoProfile(@Field("api_key") String apiKey);

    /**
     * id_numbercart is an int id, unlike the String numbercart sent when inserting a card.
     */
    @FormUrlEncoded
    @POST("api_code_driver.php?a=delete_number_cart")
    Call<MessageResponse> deleteNumberCart(@Field("api_key") String apiKey,
                                           @Field("id_numbercart") int idNumberCart);

    @FormUrlEncoded
    @POST("api_code_driver.php?a=numbercart_driver")
    Call<DriverData> getNumberCartDriver(@Field("api_key") String apiKey);

    @FormUrlEncoded
    @POST("api_code_driver.php?a=havale_bar")
    Call<DriverData> getHavaleBar(@Field("api_key") String apiKey);

    /**
     * GET whose int query follows the fixed action, e.g. selectGh 2 requests ?a=rules&select_gh=2;
     * the reply decodes into Rules rather than the shared envelope.
     */
    @GET("api_code_driver.php?a=rules")
    Call<Rules> getRules(@Query("select_gh") int selectGh);

    @FormUrlEncoded
    @POST("api_code_driver.php?a=tahvil_bar_talar")
    Call<MessageResponse> tahvilBarTalar(@Field("api_key") String apiKey,
                                         @Field("id_load") int idLoad,
                                         @Field("latlngdriver") String latLngDriver);

    @FormUrlEncoded
    @POST("api_code_driver.php?a=list_talar")
    Call<DriverData> listTalar(@Field("api_key") String apiKey);

    @FormUrlEncoded
    @POST("api_code_driver.php?a=select_type_driver")
    Call<MessageResponse> selectTypeDriver(@Field("type_driver") int typeDriver,
                                           @Field("api_key") String apiKey);

    /**
     * status_pay is a raw int chosen by the caller; this interface gives its values no meaning.
     */
    @FormUrlEncoded
    @POST("api_code_driver.php?a=statistics_wallet")
    Call<DriverData> getStatisticsWallet(@Field("api_key") String apiKey,
                                         @Field("status_pay") int statusPay);

    @FormUrlEncoded
    @POST("payment_wallet_lading.php")
    Call<MessageResponse> payWalletLading(@Field("api_key") String apiKey,
                                          @Field("id_lading") int idLading);

    /**
     * Body-only like uploadDocuments: content type and every field come from the caller's
     * RequestBody.
     */
    @POST("api_code_driver.php?a=complet_profile")
    Call<MessageResponse> completeProfile(@Body RequestBody body);

    /**
     * sender_code is an int, so as with code_delivery any leading zero is dropped before sending.
     */
    @FormUrlEncoded
    @POST("api_code_driver.php?a=driver_loading")
    Call<MessageResponse> driverLoading(@Field("api_key") String apiKey,
                                        @Field("id_load") int idLoad,
                                        @Field("sender_code") int senderCode);

    /**
     * Returns the DriverData envelope rather than MessageResponse, so the amount is read from a
     * list inside it.
     */
    @FormUrlEncoded
    @POST("api_code_driver.php?a=amountPayextra")
    Call<DriverData> getAmountPayExtra(@Field("api_key") String apiKey,
                                       @Field("id_load") int idLoad);

    @FormUrlEncoded
    @POST("api_code_driver.php?a=taking_Turn")
    Call<MessageResponse> takingTurn(@Field("api_key") String apiKey,
                                     @Field("id_talar") int idTalar);

    @FormUrlEncoded
    @POST("api_code_driver.php?a=delete_req_lading")
    Call<MessageResponse> deleteReqLading(@Field("api_key") String apiKey,
                                          @Field("id_loads") int idLoads);

    /**
     * Unlike most calls it sends user_login alongside api_key, plus token_firebase, all as
     * Strings.
     */
    @FormUrlEncoded
    @POST("api_code_driver.php?a=get_token")
    Call<DriverData> getToken(@Field("user_login") String userLogin,
                              @Field("api_key") String apiKey,
                              @Field("token_firebase") String tokenFirebase);

    /**
     * codemeli is a String, so its digits keep any leading zeros.
     */
    @FormUrlEncoded
    @POST("api_code_driver.php?a=profile_codemeli")
    Call<MessageResponse> updateProfileCodemeli(@Field("codemeli") String codemeli,
                                                @Field("api_key") String apiKey);

    @FormUrlEncoded
    @POST("api_code_driver.php?a=slider_tbl")
    Call<DriverData> getSliderTbl(@Field("api_key") String apiKey);

    /**
     * Same field pair as generateCode, posted under a different action.
     */
    @FormUrlEncoded
    @POST("api_code_driver.php?a=generate_code_loading")
    Call<MessageResponse> generateCodeLoading(@Field("api_key") String apiKey,
                                              @Field("id_load") int idLoad);

    @FormUrlEncoded
    @POST("payment_wallet_load.php")
    Call<MessageResponse> payWalletLoad(@Field("api_key") String apiKey,
                                        @Field("id_load") int idLoad);

    /**
     * nov_number travels as text and bargir_code as an int.
     */
    @FormUrlEncoded
    @POST("api_code_driver.php?a=profile_info_nov")
    Call<MessageResponse> updateProfileInfoNov(@Field("nov_number") String novNumber,
                                               @Field("bargir_code") int bargirCode,
                                               @Field("api_key") String apiKey);
}
