/*
 * Declares the app's backend calls as a Retrofit 1 interface; each method posts form-encoded
 * fields to a path under CinemaApiClient's endpoint. Methods that take a Callback are asynchronous
 * and hand it either the parsed result or a RetrofitError. getMovies, getProducts, getBookings and
 * getOrders instead return the result directly. They block the calling thread and throw
 * RetrofitError on failure, so they must run off the main thread. No method sends a session field,
 * because the Token header added by CinemaApiClient carries the session.
 */
package ro.ralvatro.cinemaone.data;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface CinemaService {

    /**
     * Email-and-password login. Besides the cinema it sends the device description: phone type id,
     * device code, OS version, make and model. loginGoogle, register and registerGcm send the same
     * device fields.
     */
    @FormUrlEncoded
    @POST("/login")
    void login(@Field("id_cinema") int cinemaId, @Field("email") String email, @Field("password") String password,
               @Field("id_phone_type") int phoneTypeId, @Field("device_code") String deviceCode,
               @Field("os_version") String osVersion, @Field("make") String make, @Field("model") String model,
               Callback<LoginResult> callback);

    /**
     * Sends the same device fields as login, but identifies the user with a Google ID token
     * instead of an email and password.
     */
    @FormUrlEncoded
    @POST("/loginGoogle")
    void loginGoogle(@Field("id_cinema") int cinemaId, @Field("google_id_token") String googleIdToken,
                     @Field("id_phone_type") int phoneTypeId, @Field("device_code") String deviceCode,
                     @Field("os_version") String osVersion, @Field("make") String make, @Field("model") String model,
                     Callback<LoginResult> callback);

    /**
     * Sends no cinema id. Each boolean consent field is form-encoded as the text true or false,
     * and the birth date goes as a plain string.
     */
    @FormUrlEncoded
    @POST("/register")
    void register(@Field("email") String email, @Field("password") String password,
                  @Field("last_name") String lastName, @Field("first_name") String firstName,
                  @Field("phone") String phone, @Field("id_phone_type") int phoneTypeId,
                  @Field("device_code") String deviceCode, @Field("os_version") String osVersion,
                  @Field("make") String make, @Field("model") String model,
                  @Field("over_16") boolean over16, @Field("terms_accepted") boolean termsAccepted,
                  @Field("marketing_data_accord") boolean marketingDataAccord,
                  @Field("accord_choice") String accordChoice,
                  @Field("receive_marketing_email") boolean marketingEmail,
                  @Field("receive_marketing_sms") boolean marketingSms,
                  @Field("receive_marketing_telefon") boolean marketingTelefon,
                  @Field("receive_marketing_social_media") boolean marketingSocialMedia,
                  @Field("data_nastere") String birthDate,
                  Callback<RegisterResult> callback);

    /**
     * Needs only the email. The BasicResult reply tells the caller just a result code and an
     * error.
     */
    @FormUrlEncoded
    @POST("/forgotPassword")
    void forgotPassword(@Field("email") String email, Callback<BasicResult> callback);

    /**
     * Carries no email or user id, so the account is known to the server only through the Token
     * header. The reply includes refreshed user info.
     */
    @FormUrlEncoded
    @POST("/changePassword")
    void changePassword(@Field("current_password") String currentPassword, @Field("new_password") String newPassword,
                        Callback<UserInfoResult> callback);

    /**
     * cnp and address are sent here and with orders, but not at registration.
     */
    @FormUrlEncoded
    @POST("/updateProfile")
    void updateProfile(@Field("last_name") String lastName, @Field("first_name") String firstName,
                       @Field("phone") String phone, @Field("cnp") String cnp, @Field("address") String address,
                       @Field("receive_marketing_email") boolean marketingEmail,
                       @Field("receive_marketing_sms") boolean marketingSms,
                       @Field("receive_marketing_telefon") boolean marketingTelefon,
                       @Field("receive_marketing_social_media") boolean marketingSocialMedia,
                       Callback<UserInfoResult> callback);

    /**
     * Registers the FCM push token together with the same device fields as login.
     */
    @FormUrlEncoded
    @POST("/registerGcm")
    void registerGcm(@Field("fcm_token") String fcmToken, @Field("id_phone_type") int phoneTypeId,
                     @Field("device_code") String deviceCode, @Field("os_version") String osVersion,
                     @Field("make") String make, @Field("model") String model, Callback<BasicResult> callback);

    /**
     * Synchronous: returns the parsed movies or throws RetrofitError.
     */
    @FormUrlEncoded
    @POST("/getMovies")
    GetMoviesResult getMovies(@Field("id_cinema") int cinemaId);

    /**
     * Synchronous, like getMovies, while getProductsForRefill below is asynchronous and parses
     * into the same GetProductsResult.
     */
    @FormUrlEncoded
    @POST("/getProducts")
    GetProductsResult getProducts(@Field("id_cinema") int cinemaId);

    @FormUrlEncoded
    @POST("/getProductsForRefill")
    void getProductsForRefill(@Field("id_cinema") int cinemaId, Callback<GetProductsResult> callback);

    @FormUrlEncoded
    @POST("/getTerms")
    void getTerms(@Field("id_cinema") int cinemaId, Callback<GetTermsResult> callback);

    /**
     * with_room and with_fees are sent as ints. The boolean fields of register are sent as true or
     * false, so these two reach the server as numbers instead.
     */
    @FormUrlEncoded
    @POST("/getEventWithSeats")
    void getEventWithSeats(@Field("id_cinema") int cinemaId, @Field("id_event") int eventId,
                           @Field("with_room") int withRoom, @Field("with_fees") int withFees,
                           Callback<GetEventResult> callback);

    /**
     * Reads one integer configuration value, chosen by key, for a cinema.
     */
    @FormUrlEncoded
    @POST("/configValue")
    void configValue(@Field("id_cinema") int cinemaId, @Field("key") String key, Callback<IntValueResult> callback);

    @FormUrlEncoded
    @POST("/getLatestVersion")
    void getLatestVersion(@Field("id_phone_type") int phoneTypeId, Callback<GetVersionResult> callback);

    /**
     * All chosen seats travel in the single seats_ids string, so the caller must join them into
     * one value.
     */
    @FormUrlEncoded
    @POST("/addBooking")
    void addBooking(@Field("first_name") String firstName, @Field("last_name") String lastName,
                    @Field("email") String email, @Field("phone") String phone, @Field("id_cinema") int cinemaId,
                    @Field("id_event") int eventId, @Field("seats_ids") String seatsIds,
                    @Field("id_phone_type") int phoneTypeId, Callback<BookingResult> callback);

    /**
     * Identifies the booking by its code together with the email and cinema, as cancelBooking
     * does.
     */
    @FormUrlEncoded
    @POST("/confirmBooking")
    void confirmBooking(@Field("booking_code") String bookingCode, @Field("email") String email,
                        @Field("id_cinema") int cinemaId, Callback<ConfirmBookingResult> callback);

    @FormUrlEncoded
    @POST("/cancelBooking")
    void cancelBooking(@Field("booking_code") String bookingCode, @Field("email") String email,
                       @Field("id_cinema") int cinemaId, Callback<CancelBookingResult> callback);

    /**
     * Synchronous: returns the parsed bookings or throws RetrofitError.
     */
    @FormUrlEncoded
    @POST("/getBookings")
    GetBookingsResult getBookings(@Field("id_cinema") int cinemaId);

    /**
     * Places seats and products in one order. Each list (seats, fees, client categories, and the
     * product ids, counts, prices, menu flags and menu options) is flattened into its own string
     * by the caller. total is sent as the text form of a float.
     */
    @FormUrlEncoded
    @POST("/addMixtOrder")
    void addMixtOrder(@Field("first_name") String firstName, @Field("last_name") String lastName,
                      @Field("email") String email, @Field("phone") String phone, @Field("cnp") String cnp,
                      @Field("address") String address, @Field("id_cinema") int cinemaId,
                      @Field("id_event") int eventId, @Field("seats_ids") String seatsIds,
                      @Field("fee_ids") String feeIds, @Field("client_category_ids") String clientCategoryIds,
                      @Field("total") float total, @Field("id_phone_type") int phoneTypeId,
                      @Field("booking_code") String bookingCode, @Field("product_ids") String productIds,
                      @Field("product_counts") String productCounts, @Field("product_prices") String productPrices,
                      @Field("product_is_menu") String productIsMenu,
                      @Field("product_menu_options") String productMenuOptions,
                      @Field("orange_customer_codes") String orangeCustomerCodes,
                      @Field("orange_film_code") String orangeFilmCode,
                      Callback<OrderResult> callback);

    /**
     * The three code checks share the cinema id and film code and all reply with a
     * SimpleStringResult. This one checks a single code, while check-and-lock and unlock take a
     * string of customer codes.
     */
    @FormUrlEncoded
    @POST("/orangeCheck")
    void orangeCheck(@Field("id_cinema") int cinemaId, @Field("orange_code") String orangeCode,
                     @Field("orange_film_code") String orangeFilmCode, Callback<SimpleStringResult> callback);

    @FormUrlEncoded
    @POST("/orangeCheckAndLock")
    void orangeCheckAndLock(@Field("id_cinema") int cinemaId, @Field("orange_customer_codes") String orangeCustomerCodes,
                            @Field("orange_film_code") String orangeFilmCode, Callback<SimpleStringResult> callback);

    @FormUrlEncoded
    @POST("/orangeUnlock")
    void orangeUnlock(@Field("id_cinema") int cinemaId, @Field("orange_customer_codes") String orangeCustomerCodes,
                      @Field("orange_film_code") String orangeFilmCode, Callback<SimpleStringResult> callback);

    /**
     * Synchronous: returns the parsed orders or throws RetrofitError.
     */
    @FormUrlEncoded
    @POST("/getOrders")
    GetOrdersResult getOrders(@Field("id_cinema") int cinemaId);

    /**
     * Looks up campaign details for an email given as a field, not for the account behind the
     * token.
     */
    @FormUrlEncoded
    @POST("/campaignDetailsByEmail")
    void campaignDetailsByEmail(@Field("id_cinema") int cinemaId, @Field("email") String email,
                                Callback<CampaignDetailsResult> callback);

    @FormUrlEncoded
    @POST("/getLoyalty")
    void getLoyalty(@Field("id_cinema") int cinemaId, Callback<GetLoyaltyResult> callback);

    @FormUrlEncoded
    @POST("/promoCode")
    void promoCode(@Field("id_cinema") int cinemaId, @Field("email") String email, Callback<PromoCodeResult> callback);

    /**
     * getContests and getContest post the same field but parse into different result types with
     * different contest fields.
     */
    @FormUrlEncoded
    @POST("/getContests")
    void getContests(@Field("id_cinema") int cinemaId, Callback<ContestsResult> callback);

    @FormUrlEncoded
    @POST("/getContest")
    void getContest(@Field("id_cinema") int cinemaId, Callback<ContestResult> callback);

    /**
     * The reply is ContestResult.Message, which carries only an error.
     */
    @FormUrlEncoded
    @POST("/validatecontestcode")
    void validatecontestcode(@Field("first_name") String firstName, @Field("last_name") String lastName,
                             @Field("email") String email, @Field("phone") String phone,
                             @Field("id_cinema") int cinemaId, @Field("address") String address,
                             @Field("contest_code") String contestCode, Callback<ContestResult.Message> callback);

    /**
     * Notifications are fetched by device code, not by account.
     */
    @FormUrlEncoded
    @POST("/getNotifications")
    void getNotifications(@Field("device_code") String deviceCode, Callback<GetNotificationsResult> callback);

    /**
     * Even a single notification, chosen by a long id, comes back in the list wrapper.
     */
    @FormUrlEncoded
    @POST("/getNotification")
    void getNotification(@Field("device_code") String deviceCode, @Field("id_notification") long idNotification,
                         Callback<GetNotificationsResult> callback);

    @POST("/getDailyPromo")
    void getDailyPromo(Callback<DailyPromoResult> callback);

    /**
     * Finds the refill orders for an email at a cinema.
     */
    @FormUrlEncoded
    @POST("/getOrderForRefill")
    void getOrderForRefill(@Field("email") String email, @Field("id_cinema") int cinemaId,
                           Callback<GetOrdersForRefillResult> callback);

    /**
     * Looks up a single ticket by its code to see whether it can be refilled.
     */
    @FormUrlEncoded
    @POST("/getTicketDetailsRefill")
    void getTicketDetailsRefill(@Field("ticket_code") String ticketCode, @Field("id_cinema") int cinemaId,
                                Callback<GetTicketDetailsRefillResult> callback);

    /**
     * Product lists are flattened into strings the same way as in addMixtOrder, and ticket_code
     * names the ticket being refilled.
     */
    @FormUrlEncoded
    @POST("/addRefill")
    void addRefill(@Field("first_name") String firstName, @Field("last_name") String lastName,
                   @Field("email") String email, @Field("phone") String phone, @Field("address") String address,
                   @Field("id_cinema") int cinemaId, @Field("id_phone_type") int phoneTypeId,
                   @Field("product_ids") String productIds, @Field("product_counts") String productCounts,
                   @Field("product_prices") String productPrices, @Field("product_is_menu") String productIsMenu,
                   @Field("product_menu_options") String productMenuOptions, @Field("ticket_code") String ticketCode,
                   Callback<RefillResult> callback);

    @FormUrlEncoded
    @POST("/getBenefits")
    void getBenefits(@Field("id_cinema") int cinemaId, Callback<GetBenefitsResult> callback);
}
