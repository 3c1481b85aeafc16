/*
 * Declares the backend's HTTP endpoints as a Retrofit interface. Retrofit builds the
 * implementation from the annotations, and each method only returns a Call that has not run yet.
 * Paths are relative and are resolved against the base URL of the Retrofit instance that creates
 * this interface. Typed replies are parsed by that instance's converter, most of them inside
 * Wrappers.Single for one record or Wrappers.Paginated for a page, while Call<ResponseBody>
 * returns the raw body. The interface keeps no state of its own.
 */
package app.api;

import com.rendarix.janu_status.data.models.Advertisement;
import com.rendarix.janu_status.data.models.Article;
import com.rendarix.janu_status.data.models.ArticleSection;
import com.rendarix.janu_status.data.models.Balance;
import com.rendarix.janu_status.data.models.Challenge;
import com.rendarix.janu_status.data.models.Clip;
import com.rendarix.janu_status.data.models.ClipSection;
import com.rendarix.janu_status.data.models.Comment;
import com.rendarix.janu_status.data.models.Credit;
import com.rendarix.janu_status.data.models.Exists;
import com.rendarix.janu_status.data.models.Gift;
import com.rendarix.janu_status.data.models.Hashtag;
import com.rendarix.janu_status.data.models.Item;
import com.rendarix.janu_status.data.models.LiveStream;
import com.rendarix.janu_status.data.models.LiveStreamAgora;
import com.rendarix.janu_status.data.models.Message;
import com.rendarix.janu_status.data.models.Notification;
import com.rendarix.janu_status.data.models.Promotion;
import com.rendarix.janu_status.data.models.Redemption;
import com.rendarix.janu_status.data.models.Redirect;
import com.rendarix.janu_status.data.models.Song;
import com.rendarix.janu_status.data.models.SongSection;
import com.rendarix.janu_status.data.models.Sticker;
import com.rendarix.janu_status.data.models.StickerSection;
import com.rendarix.janu_status.data.models.Token;
import com.rendarix.janu_status.data.models.UnreadNotifications;
import com.rendarix.janu_status.data.models.User;
import com.rendarix.janu_status.data.models.Wrappers;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Each returned Call can run only once, through execute() or enqueue(), so a retry needs clone().
 * Primitive parameters are always sent. Boxed or object parameters that are null are left out of
 * the query, the form or the multipart body, so callers pass null to omit an optional value.
 */
public interface ApiService {

    /**
     * page is an int, so it is always in the query string; page 2 becomes page=2.
     */
    @GET("suggestions")
    Call<Wrappers.Paginated<User>> getSuggestedUsers(@Query("page") int page);

    /**
     * token and referrer are sent as URL-encoded form fields, and a null referrer is dropped
     * rather than sent empty. The Token reply is parsed directly, with no Wrappers type.
     */
    @FormUrlEncoded
    @POST("login/facebook")
    @Headers("Accept: application/json")
    Call<Token> loginWithFacebook(@Field("token") String token,
                                  @Field("referrer") String referrer);

    /**
     * Same form fields and reply as loginWithFacebook, posted to the Google login path.
     */
    @FormUrlEncoded
    @POST("login/google")
    @Headers("Accept: application/json")
    Call<Token> loginWithGoogle(@Field("token") String token,
                                @Field("referrer") String referrer);

    /**
     * Same form fields and reply shape again, posted to the Firebase login path.
     */
    @FormUrlEncoded
    @POST("login/firebase")
    @Headers("Accept: application/json")
    Call<Token> loginWithFirebase(@Field("token") String token,
                                  @Field("referrer") String referrer);

    /**
     * No parameter supplies a body, so Retrofit sends this POST with an empty body. The raw
     * ResponseBody holds its connection until the caller closes it. unblockUser is the DELETE on
     * the same path.
     */
    @POST("users/{id}/blocked")
    Call<ResponseBody> blockUser(@Path("id") int id);

    /**
     * The thread id goes into the path and the message text into the form field body. The created
     * message comes back in Wrappers.Single.
     */
    @FormUrlEncoded
    @POST("threads/{thread}/messages")
    @Headers("Accept: application/json")
    Call<Wrappers.Single<Message>> sendMessage(@Path("thread") int thread, @Field("body") String body);

    /**
     * Both ids are encoded into the path with the thread first, so swapping the arguments
     * addresses a different resource.
     */
    @DELETE("threads/{thread}/messages/{message}")
    Call<ResponseBody> deleteMessage(@Path("thread") int thread, @Path("message") int message);

    @GET("threads/{thread}/messages")
    Call<Wrappers.Paginated<Message>> getMessages(@Path("thread") int thread, @Query("page") int page);

    /**
     * Thread is written fully qualified because nothing imports it, so the simple name would
     * resolve to java.lang.Thread.
     */
    @FormUrlEncoded
    @POST("threads")
    @Headers("Accept: application/json")
    Call<Wrappers.Single<com.rendarix.janu_status.data.models.Thread>> createThread(@Field("user") int user);

    @GET("threads")
    Call<Wrappers.Paginated<com.rendarix.janu_status.data.models.Thread>> getThreads(@Query("page") int page);

    @GET("threads/{id}")
    Call<Wrappers.Single<com.rendarix.janu_status.data.models.Thread>> getThread(@Path("id") int id);

    /**
     * Every argument is form-encoded into a PUT body. The four int flags are always present.
     * String and Double arguments that are null are omitted, so passing null latitude and
     * longitude sends no coordinate fields at all. A Double is written with its toString, so 12.5
     * becomes latitude=12.5. private_ has a trailing underscore because private is a Java keyword.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @PUT("clips/{id}")
    Call<Wrappers.Single<Clip>> updateClip(@Path("id") int id,
                                           @Field("description") String description,
                                           @Field("language") String language,
                                           @Field("private") int private_,
                                           @Field("comments") int comments,
                                           @Field("duet") int duet,
                                           @Field("cta_label") String ctaLabel,
                                           @Field("cta_link") String ctaLink,
                                           @Field("location") String location,
                                           @Field("latitude") Double latitude,
                                           @Field("longitude") Double longitude);

    /**
     * Only the id is carried, in the path, so the PATCH goes out with an empty body.
     */
    @PATCH("clips/{id}")
    Call<ResponseBody> patchClip(@Path("id") int id);

    /**
     * The three MultipartBody.Part arguments carry their own part names and headers, as the caller
     * built them. Each RequestBody becomes a part named by its annotation and keeps the content
     * type the caller gave it. A null argument of either kind is skipped, which lets an upload
     * leave out an optional part.
     */
    @Multipart
    @Headers("Accept: application/json")
    @POST("clips")
    Call<Wrappers.Single<Clip>> uploadClip(@Part MultipartBody.Part file,
                                           @Part MultipartBody.Part thumb,
                                           @Part MultipartBody.Part preview,
                                           @Part("song") RequestBody song,
                                           @Part("description") RequestBody description,
                                           @Part("language") RequestBody language,
                                           @Part("private") RequestBody private_,
                                           @Part("comments") RequestBody comments,
                                           @Part("duet") RequestBody duet,
                                           @Part("duration") RequestBody duration,
                                           @Part("cta_label") RequestBody ctaLabel,
                                           @Part("cta_link") RequestBody ctaLink,
                                           @Part("location") RequestBody location,
                                           @Part("latitude") RequestBody latitude,
                                           @Part("longitude") RequestBody longitude);

    @GET("clips/{id}")
    @Headers("Accept: application/json")
    Call<Wrappers.Single<Clip>> getClip(@Path("id") int id);

    /**
     * Every filter is boxed or an Iterable, so each one is optional and a null is dropped from the
     * URL. Booleans are written as true or false, and each Iterable element becomes its own
     * repeated parameter. For example, mine=true, languages=[en, hi] and page=1 with all other
     * arguments null yield mine=true, languages[]=en, languages[]=hi and page=1. hashtags repeats
     * its elements under the plain name hashtags.
     */
    @GET("clips")
    Call<Wrappers.Paginated<Clip>> getClips(@Query("mine") Boolean mine,
                                            @Query("q") String q,
                                            @Query("liked") Boolean liked,
                                            @Query("saved") Boolean saved,
                                            @Query("following") Boolean following,
                                            @Query("user") Integer user,
                                            @Query("song") Integer song,
                                            @Query("languages[]") Iterable<String> languages,
                                            @Query("sections[]") Iterable<Integer> sections,
                                            @Query("hashtags") Iterable<String> hashtags,
                                            @Query("seed") Integer seed,
                                            @Query("seen") Long seen,
                                            @Query("first") Integer first,
                                            @Query("before") Integer before,
                                            @Query("after") Integer after,
                                            @Query("page") Integer page,
                                            @Query("count") Integer count);

    @DELETE("clips/{id}")
    Call<ResponseBody> deleteClip(@Path("id") int id);

    @GET("clips/{id}/comments")
    Call<Wrappers.Paginated<Comment>> getClipComments(@Path("id") int id, @Query("page") int page);

    /**
     * The argument named comment is sent in the form field text.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("clips/{id}/comments")
    Call<Wrappers.Single<Comment>> addClipComment(@Path("id") int id, @Field("text") String comment);

    /**
     * id1 fills the clip position and id2 the comment position, in path order.
     */
    @DELETE("clips/{id1}/comments/{id2}")
    Call<ResponseBody> deleteClipComment(@Path("id1") int id1, @Path("id2") int id2);

    /**
     * likeClip and unlikeClip share one path and differ only in HTTP method. The POST carries an
     * empty body and the DELETE carries none.
     */
    @POST("clips/{id}/likes")
    Call<ResponseBody> likeClip(@Path("id") int id);

    @DELETE("clips/{id}/likes")
    Call<ResponseBody> unlikeClip(@Path("id") int id);

    /**
     * Same POST/DELETE pairing as the likes endpoints, but only the save request asks for JSON.
     */
    @POST("clips/{id}/saves")
    @Headers("Accept: application/json")
    Call<ResponseBody> saveClip(@Path("id") int id);

    @DELETE("clips/{id}/saves")
    Call<ResponseBody> unsaveClip(@Path("id") int id);

    /**
     * private_ is an int, so the private field is always posted.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("live-streams")
    Call<Wrappers.Single<LiveStream>> createLiveStream(@Field("private") int private_);

    /**
     * The PATCH has no body parameters and sends an empty body. Its reply is parsed as
     * Wrappers.Single<LiveStream>.
     */
    @PATCH("live-streams/{id}")
    Call<Wrappers.Single<LiveStream>> patchLiveStream(@Path("id") int id);

    /**
     * uid is posted as a form field. LiveStreamAgora is parsed directly, without a wrapper.
     */
    @FormUrlEncoded
    @POST("live-streams/{id}/join")
    @Headers("Accept: application/json")
    Call<LiveStreamAgora> joinLiveStream(@Path("id") int id, @Field("uid") int uid);

    /**
     * A DELETE on the stream's own path ends the stream.
     */
    @DELETE("live-streams/{id}")
    Call<ResponseBody> endLiveStream(@Path("id") int id);

    @GET("live-streams")
    @Headers("Accept: application/json")
    Call<Wrappers.Paginated<LiveStream>> getLiveStreams(@Query("page") int page);

    @GET("notifications")
    Call<Wrappers.Paginated<Notification>> getNotifications(@Query("page") int page);

    /**
     * Notification ids are Strings, unlike the int ids elsewhere. A null id makes Retrofit fail to
     * build the request, because path values must not be null.
     */
    @GET("notifications/{id}")
    Call<ResponseBody> getNotification(@Path("id") String id);

    @DELETE("notifications/{id}")
    Call<ResponseBody> deleteNotification(@Path("id") String id);

    /**
     * The unread reply is parsed directly into UnreadNotifications, with no wrapper.
     */
    @GET("notifications/unread")
    Call<UnreadNotifications> getUnreadNotifications();

    /**
     * photo is a prebuilt part, and the named parts are optional, since nulls are skipped. The
     * PartMap adds one more part per entry, named by its key. Unlike the other arguments, the map
     * itself, its keys and its values must not be null, or Retrofit throws when building the
     * request.
     */
    @Multipart
    @Headers("Accept: application/json")
    @POST("profile")
    Call<ResponseBody> updateProfile(@Part MultipartBody.Part photo,
                                     @Part("username") RequestBody username,
                                     @Part("bio") RequestBody bio,
                                     @Part("name") RequestBody name,
                                     @Part("email") RequestBody email,
                                     @Part("phone") RequestBody phone,
                                     @Part("location") RequestBody location,
                                     @Part("latitude") RequestBody latitude,
                                     @Part("longitude") RequestBody longitude,
                                     @PartMap Map<String, RequestBody> values);

    @GET("profile")
    @Headers("Accept: application/json")
    Call<Wrappers.Single<User>> getProfile();

    /**
     * A DELETE with no body; deleteProfilePhoto below removes only the photo.
     */
    @DELETE("profile")
    Call<ResponseBody> deleteProfile();

    @DELETE("profile/photo")
    Call<ResponseBody> deleteProfilePhoto();

    /**
     * The country code cc and the phone number go in separate fields beside otp. A null name or
     * referrer is omitted.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("login/phone")
    Call<Token> loginWithPhone(@Field("cc") String cc,
                               @Field("phone") String phone,
                               @Field("otp") String otp,
                               @Field("name") String name,
                               @Field("referrer") String referrer);

    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("login/email")
    Call<Token> loginWithEmail(@Field("email") String email,
                               @Field("otp") String otp,
                               @Field("name") String name,
                               @Field("referrer") String referrer);

    /**
     * The reply is parsed directly into Exists.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("login/email/otp")
    Call<Exists> requestEmailOtp(@Field("email") String email);

    /**
     * cc and phone are split the same way as in loginWithPhone.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("login/phone/otp")
    Call<Exists> requestPhoneOtp(@Field("cc") String cc, @Field("phone") String phone);

    @GET("hashtags")
    Call<Wrappers.Paginated<Hashtag>> getHashtags(@Query("q") String q, @Query("page") int page);

    /**
     * page and count are primitive ints here, so both are always sent, whereas getClips takes them
     * as nullable Integers. Each section id repeats as sections[].
     */
    @GET("articles")
    Call<Wrappers.Paginated<Article>> getArticles(@Query("q") String q,
                                                  @Query("sections[]") Iterable<Integer> sections,
                                                  @Query("page") int page,
                                                  @Query("count") int count);

    /**
     * Same query shape as getArticles, without count.
     */
    @GET("songs")
    Call<Wrappers.Paginated<Song>> getSongs(@Query("q") String q,
                                            @Query("sections[]") Iterable<Integer> sections,
                                            @Query("page") int page);

    @GET("songs/{id}")
    Call<Wrappers.Single<Song>> getSong(@Path("id") int id);

    @GET("stickers")
    Call<Wrappers.Paginated<Sticker>> getStickers(@Query("q") String q,
                                                  @Query("sections[]") Iterable<Integer> sections,
                                                  @Query("page") int page);

    @GET("users")
    Call<Wrappers.Paginated<User>> searchUsers(@Query("q") String q, @Query("page") int page);

    /**
     * The username is URL-encoded into its path segment before find, so characters such as spaces
     * are escaped instead of breaking the path.
     */
    @GET("users/{username}/find")
    Call<Wrappers.Single<User>> findUserByUsername(@Path("username") String username);

    @GET("users/{id}")
    Call<Wrappers.Single<User>> getUser(@Path("id") int id);

    @GET("advertisements")
    Call<Wrappers.Paginated<Advertisement>> getAdvertisements(@Query("page") int page);

    /**
     * followUser and unfollowUser share the followers path; POST adds the follow and DELETE
     * removes it.
     */
    @POST("users/{id}/followers")
    Call<ResponseBody> followUser(@Path("id") int id);

    @DELETE("users/{id}/followers")
    Call<ResponseBody> unfollowUser(@Path("id") int id);

    @DELETE("users/{id}/blocked")
    Call<ResponseBody> unblockUser(@Path("id") int id);

    /**
     * following is a primitive boolean, so following=false is sent explicitly rather than omitted.
     */
    @GET("users/{id}/followers")
    Call<Wrappers.Paginated<User>> getFollowers(@Path("id") int id,
                                                @Query("following") boolean following,
                                                @Query("page") int page);

    /**
     * The four section listings share one shape: an optional q that is dropped when null, and an
     * always-sent page.
     */
    @GET("clips/sections")
    Call<Wrappers.Paginated<ClipSection>> getClipSections(@Query("q") String q,
                                                          @Query("page") int page);

    @GET("songs/sections")
    Call<Wrappers.Paginated<SongSection>> getSongSections(@Query("q") String q,
                                                          @Query("page") int page);

    @GET("stickers/sections")
    Call<Wrappers.Paginated<StickerSection>> getStickerSections(@Query("q") String q,
                                                                @Query("page") int page);

    @GET("articles/sections")
    Call<Wrappers.Paginated<ArticleSection>> getArticleSections(@Query("q") String q,
                                                                @Query("page") int page);

    /**
     * All three values are posted as form fields, with push_service and push_token in snake case.
     */
    @FormUrlEncoded
    @POST("devices")
    @Headers("Accept: application/json")
    Call<ResponseBody> registerDevice(@Field("platform") String platform,
                                      @Field("push_service") String pushService,
                                      @Field("push_token") String pushToken);

    /**
     * Only push_token can change here; the device id fills the path.
     */
    @FormUrlEncoded
    @PUT("devices/{id}")
    @Headers("Accept: application/json")
    Call<ResponseBody> updateDevice(@Path("id") int id,
                                    @Field("push_token") String pushToken);

    @GET("items")
    Call<Wrappers.Paginated<Item>> getItems(@Query("page") int page);

    /**
     * Each list element becomes a separate items[] field, so [4, 9] posts items[]=4&items[]=9. The
     * reply is parsed as a page of Gift.
     */
    @FormUrlEncoded
    @POST("wallet/redeem")
    @Headers("Accept: application/json")
    Call<Wrappers.Paginated<Gift>> redeemItems(@Field("items[]") List<Integer> items);

    @GET("wallet/balance")
    Call<Wrappers.Single<Balance>> getWalletBalance();

    /**
     * credit is always posted, and the reply is a single Redirect.
     */
    @FormUrlEncoded
    @POST("wallet/recharge")
    @Headers("Accept: application/json")
    Call<Wrappers.Single<Redirect>> rechargeWallet(@Field("credit") int credit);

    /**
     * The argument named purchase travels in the form field token, beside sku.
     */
    @FormUrlEncoded
    @POST("wallet/recharge/iab")
    @Headers("Accept: application/json")
    Call<Wrappers.Single<Balance>> rechargeWalletWithIab(@Field("sku") String sku,
                                                         @Field("token") String purchase);

    @GET("credits")
    Call<Wrappers.Paginated<Credit>> getCredits(@Query("page") int page);

    @GET("wallet/redemptions")
    Call<Wrappers.Paginated<Redemption>> getRedemptions(@Query("page") int page);

    @GET("wallet/gifts")
    Call<Wrappers.Paginated<Gift>> getGifts(@Query("page") int page);

    /**
     * to is posted along with one form field per map entry, each named by its key. A null map, key
     * or value makes Retrofit throw.
     */
    @FormUrlEncoded
    @POST("wallet/gifts")
    @Headers("Accept: application/json")
    Call<Wrappers.Single<Balance>> sendGift(@Field("to") int to, @FieldMap Map<String, String> gifts);

    /**
     * Takes no page parameter, unlike the other paginated lists.
     */
    @GET("challenges")
    Call<Wrappers.Paginated<Challenge>> getChallenges();

    /**
     * subject_id is a long, so ids beyond the int range still fit. A null reason or message is
     * omitted.
     */
    @FormUrlEncoded
    @POST("reports")
    @Headers("Accept: application/json")
    Call<ResponseBody> reportSubject(@Field("subject_type") String subjectType,
                                     @Field("subject_id") long subjectId,
                                     @Field("reason") String reason,
                                     @Field("message") String message);

    /**
     * after is a primitive long, so it is always in the query.
     */
    @GET("promotions")
    Call<Wrappers.Paginated<Promotion>> getPromotions(@Query("after") long after);

    /**
     * document is a prebuilt part with its own name. business becomes a part named business and is
     * skipped when null.
     */
    @Multipart
    @Headers("Accept: application/json")
    @POST("verifications")
    Call<ResponseBody> submitVerification(@Part MultipartBody.Part document,
                                          @Part("business") RequestBody business);

}
