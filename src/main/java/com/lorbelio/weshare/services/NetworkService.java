/*
 * Declares each backend call the app makes as one Retrofit method, grouped by feature from sign-up
 * through settlement. Typed input objects go in the request body, string ids fill the
 * {placeholders} of the path, and @Query values are appended to the query string. Each reply is
 * parsed into a class from the response package, into SignUpInitialize for the two
 * pre-authentication calls, or into plain BaseResponse where only status and action are read.
 * Image uploads take a ready-made RequestBody, such as ImageUploadProgressRequestBody.
 */
package com.lorbelio.weshare.services;

import com.lorbelio.weshare.models.signup.SignUpInitialize;
import com.lorbelio.weshare.services.input.ChangePhoneAuthenticateInput;
import com.lorbelio.weshare.services.input.ChangePhoneInput;
import com.lorbelio.weshare.services.input.ChatCreateExpenseInput;
import com.lorbelio.weshare.services.input.ChatCreateImageInput;
import com.lorbelio.weshare.services.input.ChatCreateTextInput;
import com.lorbelio.weshare.services.input.ChatEditExpenseInput;
import com.lorbelio.weshare.services.input.GroupAddMembersInput;
import com.lorbelio.weshare.services.input.GroupCreateInput;
import com.lorbelio.weshare.services.input.GroupUpdateInput;
import com.lorbelio.weshare.services.input.GroupValidateMembersInput;
import com.lorbelio.weshare.services.input.MarketingAcceptInput;
import com.lorbelio.weshare.services.input.PushRegistrationInput;
import com.lorbelio.weshare.services.input.SettleManualPaymentInput;
import com.lorbelio.weshare.services.input.SignUpAuthenticateMobilePayInput;
import com.lorbelio.weshare.services.input.SignUpAuthenticatePhoneInput;
import com.lorbelio.weshare.services.input.SignUpCreateMobilePayInput;
import com.lorbelio.weshare.services.input.SignUpCreatePhoneInput;
import com.lorbelio.weshare.services.input.SignUpResendPhoneInput;
import com.lorbelio.weshare.services.input.SignUpUserInfoPhoneInput;
import com.lorbelio.weshare.services.input.TermsAcceptInput;
import com.lorbelio.weshare.services.input.UserInfoPhoneInput;
import com.lorbelio.weshare.services.response.AppInitializeResponse;
import com.lorbelio.weshare.services.response.ChangePhoneResponse;
import com.lorbelio.weshare.services.response.ChatEntriesResponse;
import com.lorbelio.weshare.services.response.ChatEntryResponse;
import com.lorbelio.weshare.services.response.ChatUploadImageResponse;
import com.lorbelio.weshare.services.response.GroupExpenseModifiedResponse;
import com.lorbelio.weshare.services.response.GroupExpenseResponse;
import com.lorbelio.weshare.services.response.GroupMemberResponse;
import com.lorbelio.weshare.services.response.GroupResponse;
import com.lorbelio.weshare.services.response.GroupSettleUpOverviewResponse;
import com.lorbelio.weshare.services.response.GroupUploadImageResponse;
import com.lorbelio.weshare.services.response.GroupsResponse;
import com.lorbelio.weshare.services.response.GroupsValidateMembersResponse;
import com.lorbelio.weshare.services.response.ProfileImageUploadResponse;
import com.lorbelio.weshare.services.response.PushEmptyDataResponse;
import com.lorbelio.weshare.services.response.SettleUpMobilePayRequestResponse;
import com.lorbelio.weshare.services.response.SignUpAuthenticateMobilePayResponse;
import com.lorbelio.weshare.services.response.SignUpAuthenticateResponse;
import com.lorbelio.weshare.services.response.SignUpCreateMobilePayResponse;
import com.lorbelio.weshare.services.response.SignUpCreatePhoneResponse;
import com.lorbelio.weshare.services.response.SignUpResendCodeResponse;
import com.lorbelio.weshare.services.response.SignUpUserInfoResponse;
import com.lorbelio.weshare.services.response.TermsAcceptResponse;
import com.lorbelio.weshare.services.response.TermsResponse;
import com.lorbelio.weshare.services.response.UserResponse;

import okhttp3.RequestBody;

import rx.Observable;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit service for the backend. Paths are relative and resolve against the Retrofit base URL.
 * Each method returns an Observable that does nothing until it is subscribed to.
 */
public interface NetworkService {

    //Sign up pre authentication

    @POST("initialization/mp")
    Observable<SignUpInitialize> initializeMpAutentication(@Body JSONObject body);

    /**
     * Like the initialization call above it, sends an untyped JSONObject as the body instead of an
     * input class, and it shares the same SignUpInitialize reply type.
     */
    @POST("authentication/mp")
    Observable<SignUpInitialize> completeMpAutentication(@Body JSONObject body);

    //Sign up

    @POST("signup/phone/create")
    Observable<SignUpCreatePhoneResponse> signUpPhoneCreate(@Body SignUpCreatePhoneInput input);

    /**
     * Authenticates a phone sign-up and returns a SignUpAuthenticateResponse, unlike
     * changePhoneAuthentication below, which targets the myprofile path and returns a
     * UserResponse.
     */
    @POST("signup/phone/auth")
    Observable<SignUpAuthenticateResponse> signUpPhoneAuthentication(
            @Body SignUpAuthenticatePhoneInput input);

    @POST("myprofile/phone/auth")
    Observable<UserResponse> changePhoneAuthentication(@Body ChangePhoneAuthenticateInput input);

    /**
     * Changing the phone number sits under myprofile rather than signup and has its own input and
     * ChangePhoneResponse types.
     */
    @POST("myprofile/phone/change")
    Observable<ChangePhoneResponse> changePhone(@Body ChangePhoneInput input);

    @POST("signup/phone/userinfo")
    Observable<SignUpUserInfoResponse> signUpPhoneUserInfo(@Body SignUpUserInfoPhoneInput input);

    @POST("signup/phone/resendauthenticationcode")
    Observable<SignUpResendCodeResponse> resendCodePhoneAuthentication(
            @Body SignUpResendPhoneInput input);

    @POST("signup/mp/create")
    Observable<SignUpCreateMobilePayResponse> signUpMobilePayCreate(
            @Body SignUpCreateMobilePayInput input);

    /**
     * Takes the same SignUpCreateMobilePayInput and returns the same response type as
     * signUpMobilePayCreate above; only the path differs, so the server alone tells the two calls
     * apart.
     */
    @POST("signup/mp/updateprofile")
    Observable<SignUpCreateMobilePayResponse> signUpMobilePayUpdateProfile(
            @Body SignUpCreateMobilePayInput input);

    @POST("signup/mp/auth")
    Observable<SignUpAuthenticateMobilePayResponse> signUpMobilePayAuthentication(
            @Body SignUpAuthenticateMobilePayInput input);

    //Sign up - end

    //App init
    @GET("app/init")
    Observable<AppInitializeResponse> appInitialize();

    //Terms

    @GET("terms")
    Observable<TermsResponse> loadTerms();

    /**
     * Shares the "terms" path with loadTerms; the POST method alone selects acceptance, which
     * sends a TermsAcceptInput and gets a TermsAcceptResponse.
     */
    @POST("terms")
    Observable<TermsAcceptResponse> acceptTerms(@Body TermsAcceptInput input);

    //Marketing

    @POST("marketing")
    Observable<UserResponse> acceptMarketing(@Body MarketingAcceptInput input);

    //User profile
    @GET("myprofile")
    Observable<UserResponse> loadMyProfile();

    /**
     * DELETE, PUT and the GET above all use the same "myprofile" path; the delete reply is read
     * only as a BaseResponse, so only its status and action are available.
     */
    @DELETE("myprofile")
    Observable<BaseResponse> deleteMyProfile();

    @PUT("myprofile")
    Observable<UserResponse> updateMyProfile(@Body UserInfoPhoneInput input);

    /**
     * Retrofit passes a RequestBody parameter through without a converter, so the body's own
     * content type and length are what the request sends, which for ImageUploadProgressRequestBody
     * are image/jpeg and the file size.
     */
    @POST("image/profile")
    Observable<ProfileImageUploadResponse> uploadProfileImage(@Body RequestBody file);

    //Chat

    @GET("groups/{groupId}/chat/recent/{messageId}")
    Observable<ChatEntriesResponse> loadChatEntries(
            @Path("groupId") final String groupId,
            @Path("messageId") final String messageIdRange);

    /**
     * Fetches one entry by id, whereas the recent and latest calls around it pass a messageIdRange
     * string that Retrofit URL-encodes into the same {messageId} path slot.
     */
    @GET("groups/{groupId}/chat/single/{messageId}")
    Observable<ChatEntryResponse> loadChatEntry(
            @Path("groupId") final String groupId,
            @Path("messageId") final String messageId);

    /**
     * Has the same arguments and reply type as loadChatEntries; only the "latest" path segment
     * differs from "recent", so the server decides which entries each one returns.
     */
    @GET("groups/{groupId}/chat/latest/{messageId}")
    Observable<ChatEntriesResponse> loadLatestChatEntriesForSync(
            @Path("groupId") final String groupId,
            @Path("messageId") final String messageIdRange);

    @POST("groups/{groupId}/chat/messages")
    Observable<ChatEntryResponse> createText(
            @Path("groupId") final String groupId,
            @Body ChatCreateTextInput input);

    /**
     * Image data goes to the image/chat path and yields a ChatUploadImageResponse, while
     * createImage below posts a ChatCreateImageInput to the chat's images route and returns a
     * ChatEntryResponse.
     */
    @POST("image/chat/{groupId}")
    Observable<ChatUploadImageResponse> uploadChatImage(
            @Path("groupId") final String groupId,
            @Body RequestBody file);

    @POST("groups/{groupId}/chat/images")
    Observable<ChatEntryResponse> createImage(
            @Path("groupId") final String groupId,
            @Body ChatCreateImageInput input);

    //Expenses
    @GET("groups/{groupId}/chat/expenses/single/{expenseId}")
    Observable<GroupExpenseResponse> loadExpense(
            @Path("groupId") final String groupId,
            @Path("expenseId") final String expenseId);

    /**
     * The expense-filtered and payment-filtered entry lists reuse the messageIdRange slot and the
     * ChatEntriesResponse type of the general chat load.
     */
    @GET("groups/{groupId}/chat/expenses/recent/{messageId}")
    Observable<ChatEntriesResponse> loadGroupExpensesChatEntries(
            @Path("groupId") final String groupId,
            @Path("messageId") final String messageIdRange);

    @GET("groups/{groupId}/chat/payments/recent/{messageId}")
    Observable<ChatEntriesResponse> loadGroupPaymentsChatEntries(
            @Path("groupId") final String groupId,
            @Path("messageId") final String messageIdRange);

    /**
     * Narrows expense entries to one member; memberId and messageIdRange fill separate path
     * segments, and Retrofit rejects a null path value, so both must be non-null.
     */
    @GET("groups/{groupId}/chat/members/{memberId}/expense/recent/{messageId}")
    Observable<ChatEntriesResponse> loadMemberExpensesChatEntries(
            @Path("groupId") final String groupId,
            @Path("memberId") final String memberId,
            @Path("messageId") final String messageIdRange);

    /**
     * allowSettlementCancellation is appended as a query parameter next to the JSON body; for
     * groupId g1 and false the request goes to
     * groups/g1/chat/expenses?allowSettlementCancellation=false.
     */
    @POST("groups/{groupId}/chat/expenses")
    Observable<ChatEntryResponse> createExpense(
            @Path("groupId") final String groupId,
            @Query("allowSettlementCancellation") boolean allowSettlementCancellation,
            @Body ChatCreateExpenseInput input);

    /**
     * Edit and delete share the single/{expenseId} path, the same cancellation flag and the
     * GroupExpenseModifiedResponse type; the PUT carries a ChatEditExpenseInput body, while the
     * DELETE in the next method carries none.
     */
    @PUT("groups/{groupId}/chat/expenses/single/{expenseId}")
    Observable<GroupExpenseModifiedResponse> editExpense(
            @Path("groupId") final String groupId,
            @Path("expenseId") final String expenseId,
            @Query("allowSettlementCancellation") boolean allowSettlementCancellation,
            @Body ChatEditExpenseInput input);

    @DELETE("groups/{groupId}/chat/expenses/single/{expenseId}")
    Observable<GroupExpenseModifiedResponse> deleteExpense(
            @Path("groupId") final String groupId,
            @Path("expenseId") final String expenseId,
            @Query("allowSettlementCancellation") boolean allowSettlementCancellation);

    //Members
    @GET("groups/{groupId}/members/{memberUserId}")
    Observable<GroupMemberResponse> loadMember(
            @Path("groupId") final String groupId,
            @Path("memberUserId") final String memberUserId);

    @POST("groups/{groupId}/members")
    Observable<GroupResponse> addMembersToGroup(
            @Body GroupAddMembersInput input,
            @Path("groupId") final String groupId
            );

    //Validate members
    @POST("groups/validatemembers")
    Observable<GroupsValidateMembersResponse> validateGroupMembers(@Body GroupValidateMembersInput input);

    /**
     * Overload of the call above: Java picks it when a groupId is passed and sends the same input
     * to validatemembers/{groupId}; without an id the request goes to groups/validatemembers.
     */
    @POST("groups/validatemembers/{groupId}")
    Observable<GroupsValidateMembersResponse> validateGroupMembers(
            @Body GroupValidateMembersInput input,
            @Path("groupId") final String groupId
            );

    //Groups
    @GET("groups/{groupId}")
    Observable<GroupResponse> loadGroup(@Path("groupId") final String groupId);

    @GET("groups")
    Observable<GroupsResponse> loadGroups();

    @POST("image/group/{groupId}")
    Observable<GroupUploadImageResponse> uploadGroupImage(@Path("groupId") final String groupId, @Body RequestBody file);

    @POST("groups")
    Observable<GroupResponse> createGroup(@Body GroupCreateInput input);

    @PUT("groups/{groupId}")
    Observable<GroupResponse> updateGroup(@Path("groupId") final String groupId, @Body GroupUpdateInput input);

    /**
     * Leaving needs only the group id, while removeMemberFromGroup also takes a member user id;
     * both are DELETEs answered with a plain BaseResponse.
     */
    @DELETE("groups/{groupId}/members/leave")
    Observable<BaseResponse> leaveGroup(@Path("groupId") final String groupId);

    @DELETE("groups/{groupId}/members/remove/{memberUserId}")
    Observable<BaseResponse> removeMemberFromGroup(@Path("groupId") final String groupId, @Path("memberUserId") final String memberUserId);

    //Push
    @POST("push/register")
    Observable<PushEmptyDataResponse> registerForPush(@Body PushRegistrationInput registrationId);

    /**
     * Push subscription calls carry no body parameter, so the group id in the path, or nothing at
     * all for the device-wide calls below, is the whole request input.
     */
    @POST("push/subscribe/{groupId}")
    Observable<PushEmptyDataResponse> subscribeToGroupPush(@Path("groupId") final String groupId);

    @POST("push/unsubscribe/{groupId}")
    Observable<PushEmptyDataResponse> unsubscribeFromGroupPush(@Path("groupId") final String groupId);

    @POST("push/disabledevice")
    Observable<PushEmptyDataResponse> disableDeviceForPush();

    @POST("push/enabledevice")
    Observable<PushEmptyDataResponse> enableDeviceForPush();

    //Settle up
    @GET("groups/{groupId}/settlement/overview")
    Observable<GroupSettleUpOverviewResponse> loadSettleUpOverview(@Path("groupId") final String groupId);

    /**
     * Settlement routes split into manual and mp branches; the manual full settlement sends only
     * the group id and returns a ChatEntryResponse.
     */
    @POST("groups/{groupId}/settlement/manual/fullsettlement")
    Observable<ChatEntryResponse> settleManualGroup(@Path("groupId") final String groupId);

    /**
     * Claim and reject address one payment by the paymentIdentifier in the path; only the claim
     * carries a SettleManualPaymentInput body.
     */
    @POST("groups/{groupId}/settlement/manual/paymentclaim/{paymentIdentifier}")
    Observable<ChatEntryResponse> settleManualPaymentClaim(
            @Path("groupId") final String groupId,
            @Path("paymentIdentifier") final String paymentIdentifier,
            @Body SettleManualPaymentInput input);

    @POST("groups/{groupId}/settlement/manual/paymentreject/{paymentIdentifier}")
    Observable<ChatEntryResponse> settleManualPaymentReject(
            @Path("groupId") final String groupId,
            @Path("paymentIdentifier") final String paymentIdentifier);

    @POST("groups/{groupId}/settlement/mp/fullsettlement")
    Observable<ChatEntryResponse> settleMobilePayGroup(@Path("groupId") final String groupId);

    /**
     * The mp request calls return a SettleUpMobilePayRequestResponse, while the matching claim
     * calls return a ChatEntryResponse, as the manual settlement calls do.
     */
    @POST("groups/{groupId}/settlement/mp/settleowndebt/request")
    Observable<SettleUpMobilePayRequestResponse> settleMobilePayOwnDebtRequest(@Path("groupId") final String groupId);

    @POST("groups/{groupId}/settlement/mp/settleowndebt/claim/{paymentIdentifier}")
    Observable<ChatEntryResponse> settleMobilePayOwnDebtClaim(
            @Path("groupId") final String groupId,
            @Path("paymentIdentifier") final String paymentIdentifier);

    @POST("groups/{groupId}/settlement/mp/settlementpayment/request/{paymentIdentifier}")
    Observable<SettleUpMobilePayRequestResponse> settleMobilePayGroupRequest(
            @Path("groupId") final String groupId,
            @Path("paymentIdentifier") final String paymentIdentifier);

    @POST("groups/{groupId}/settlement/mp/settlementpayment/claim/{paymentIdentifier}")
    Observable<ChatEntryResponse> settleMobilePayGroupClaim(
            @Path("groupId") final String groupId,
            @Path("paymentIdentifier") final String paymentIdentifier);

    /**
     * Two overloads share this name but not a path: with two arguments the call goes to
     * dbg_mpfailure, with three it goes to dbg_mppaymentclaim. Here paymentIdentifier travels as a
     * query parameter, not a path segment, and Retrofit leaves a null query value out of the URL
     * instead of failing.
     */
    @POST("groups/{groupId}/settlement/dbg_mpfailure")
    Observable<BaseResponse> settleMobilePayDBGPaymentClaim(
            @Path("groupId") final String groupId,
            @Query("paymentIdentifier") final String paymentIdentifier);

    @POST("groups/{groupId}/settlement/dbg_mppaymentclaim")
    Observable<BaseResponse> settleMobilePayDBGPaymentClaim(
            @Path("groupId") final String groupId,
            @Query("paymentIdentifier") final String paymentIdentifier,
            @Query("status") final String status);

    /**
     * The boolean is written as setActive=true or setActive=false in the query string, and the
     * call has no body parameter.
     */
    @POST("myprofile/dbg_changemobilepaystatus")
    Observable<BaseResponse> setIsMobilePayUser(
            @Query("setActive") final boolean isMobilePayUser);
}
