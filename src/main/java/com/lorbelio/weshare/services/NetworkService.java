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

import retrofit2.Call;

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
 * Each method returns a Call that does nothing until it is executed or enqueued.
 */
public interface NetworkService {

    //Sign up pre authentication

    @POST("initialization/mp")
    Call<SignUpInitialize> initializeMpAutentication(@Body JSONObject body);

    /**
     * The two mp initialization and authentication steps take a raw JSONObject body, so their
     * shape is not checked by the compiler like the typed inputs below.
     */
    @POST("authentication/mp")
    Call<SignUpInitialize> completeMpAutentication(@Body JSONObject body);

    //Sign up

    @POST("signup/phone/create")
    Call<SignUpCreatePhoneResponse> signUpPhoneCreate(@Body SignUpCreatePhoneInput input);

    @POST("signup/phone/auth")
    Call<SignUpAuthenticateResponse> signUpPhoneAuthentication(
            @Body SignUpAuthenticatePhoneInput input);

    /**
     * Uses the same auth step pattern as sign-up, but under myprofile, and answers with the full
     * UserResponse.
     */
    @POST("myprofile/phone/auth")
    Call<UserResponse> changePhoneAuthentication(@Body ChangePhoneAuthenticateInput input);

    @POST("myprofile/phone/change")
    Call<ChangePhoneResponse> changePhone(@Body ChangePhoneInput input);

    @POST("signup/phone/userinfo")
    Call<SignUpUserInfoResponse> signUpPhoneUserInfo(@Body SignUpUserInfoPhoneInput input);

    @POST("signup/phone/resendauthenticationcode")
    Call<SignUpResendCodeResponse> resendCodePhoneAuthentication(
            @Body SignUpResendPhoneInput input);

    @POST("signup/mp/create")
    Call<SignUpCreateMobilePayResponse> signUpMobilePayCreate(
            @Body SignUpCreateMobilePayInput input);

    /**
     * Shares its input and response types with signUpMobilePayCreate, so one input class serves
     * both create and profile update.
     */
    @POST("signup/mp/updateprofile")
    Call<SignUpCreateMobilePayResponse> signUpMobilePayUpdateProfile(
            @Body SignUpCreateMobilePayInput input);

    @POST("signup/mp/auth")
    Call<SignUpAuthenticateMobilePayResponse> signUpMobilePayAuthentication(
            @Body SignUpAuthenticateMobilePayInput input);

    //Sign up - end

    //App init
    @GET("app/init")
    Call<AppInitializeResponse> appInitialize();

    //Terms

    @GET("terms")
    Call<TermsResponse> loadTerms();

    @POST("terms")
    Call<TermsAcceptResponse> acceptTerms(@Body TermsAcceptInput input);

    //Marketing

    @POST("marketing")
    Call<UserResponse> acceptMarketing(@Body MarketingAcceptInput input);

    //User profile
    @GET("myprofile")
    Call<UserResponse> loadMyProfile();

    /**
     * Delete, leave and remove calls answer with only the BaseResponse envelope and no payload
     * type.
     */
    @DELETE("myprofile")
    Call<BaseResponse> deleteMyProfile();

    @PUT("myprofile")
    Call<UserResponse> updateMyProfile(@Body UserInfoPhoneInput input);

    /**
     * Image uploads take a raw RequestBody such as ImageUploadProgressRequestBody, which Retrofit
     * sends as-is without a converter.
     */
    @POST("image/profile")
    Call<ProfileImageUploadResponse> uploadProfileImage(@Body RequestBody file);

    //Chat

    @GET("groups/{groupId}/chat/recent/{messageId}")
    Call<ChatEntriesResponse> loadChatEntries(
            @Path("groupId") final String groupId,
            @Path("messageId") final String messageIdRange);

    /**
     * Single lookups fill {messageId} with one id. The recent and latest list calls fill the same
     * slot with a value named messageIdRange.
     */
    @GET("groups/{groupId}/chat/single/{messageId}")
    Call<ChatEntryResponse> loadChatEntry(
            @Path("groupId") final String groupId,
            @Path("messageId") final String messageId);

    @GET("groups/{groupId}/chat/latest/{messageId}")
    Call<ChatEntriesResponse> loadLatestChatEntriesForSync(
            @Path("groupId") final String groupId,
            @Path("messageId") final String messageIdRange);

    @POST("groups/{groupId}/chat/messages")
    Call<ChatEntryResponse> createText(
            @Path("groupId") final String groupId,
            @Body ChatCreateTextInput input);

    /**
     * Uploading the image bytes and creating the chat entry with createImage are separate calls.
     */
    @POST("image/chat/{groupId}")
    Call<ChatUploadImageResponse> uploadChatImage(
            @Path("groupId") final String groupId,
            @Body RequestBody file);

    @POST("groups/{groupId}/chat/images")
    Call<ChatEntryResponse> createImage(
            @Path("groupId") final String groupId,
            @Body ChatCreateImageInput input);

    //Expenses
    @GET("groups/{groupId}/chat/expenses/single/{expenseId}")
    Call<GroupExpenseResponse> loadExpense(
            @Path("groupId") final String groupId,
            @Path("expenseId") final String expenseId);

    @GET("groups/{groupId}/chat/expenses/recent/{messageId}")
    Call<ChatEntriesResponse> loadGroupExpensesChatEntries(
            @Path("groupId") final String groupId,
            @Path("messageId") final String messageIdRange);

    @GET("groups/{groupId}/chat/payments/recent/{messageId}")
    Call<ChatEntriesResponse> loadGroupPaymentsChatEntries(
            @Path("groupId") final String groupId,
            @Path("messageId") final String messageIdRange);

    @GET("groups/{groupId}/chat/members/{memberId}/expense/recent/{messageId}")
    Call<ChatEntriesResponse> loadMemberExpensesChatEntries(
            @Path("groupId") final String groupId,
            @Path("memberId") final String memberId,
            @Path("messageId") final String messageIdRange);

    /**
     * allowSettlementCancellation goes in the query string as true or false, alongside the JSON
     * body.
     */
    @POST("groups/{groupId}/chat/expenses")
    Call<ChatEntryResponse> createExpense(
            @Path("groupId") final String groupId,
            @Query("allowSettlementCancellation") boolean allowSettlementCancellation,
            @Body ChatCreateExpenseInput input);

    /**
     * Edit and delete take the same flag and share GroupExpenseModifiedResponse.
     */
    @PUT("groups/{groupId}/chat/expenses/single/{expenseId}")
    Call<GroupExpenseModifiedResponse> editExpense(
            @Path("groupId") final String groupId,
            @Path("expenseId") final String expenseId,
            @Query("allowSettlementCancellation") boolean allowSettlementCancellation,
            @Body ChatEditExpenseInput input);

    @DELETE("groups/{groupId}/chat/expenses/single/{expenseId}")
    Call<GroupExpenseModifiedResponse> deleteExpense(
            @Path("groupId") final String groupId,
            @Path("expenseId") final String expenseId,
            @Query("allowSettlementCancellation") boolean allowSettlementCancellation);

    //Members
    @GET("groups/{groupId}/members/{memberUserId}")
    Call<GroupMemberResponse> loadMember(
            @Path("groupId") final String groupId,
            @Path("memberUserId") final String memberUserId);

    /**
     * The body comes before the path parameter here. Retrofit binds by annotation, not by
     * position, so the order does not change the request.
     */
    @POST("groups/{groupId}/members")
    Call<GroupResponse> addMembersToGroup(
            @Body GroupAddMembersInput input,
            @Path("groupId") final String groupId
            );

    //Validate members
    @POST("groups/validatemembers")
    Call<GroupsValidateMembersResponse> validateGroupMembers(@Body GroupValidateMembersInput input);

    /**
     * This overload differs only by groupId, which selects the path variant ending in the group
     * id.
     */
    @POST("groups/validatemembers/{groupId}")
    Call<GroupsValidateMembersResponse> validateGroupMembers(
            @Body GroupValidateMembersInput input,
            @Path("groupId") final String groupId
            );

    //Groups
    @GET("groups/{groupId}")
    Call<GroupResponse> loadGroup(@Path("groupId") final String groupId);

    @GET("groups")
    Call<GroupsResponse> loadGroups();

    @POST("image/group/{groupId}")
    Call<GroupUploadImageResponse> uploadGroupImage(@Path("groupId") final String groupId, @Body RequestBody file);

    @POST("groups")
    Call<GroupResponse> createGroup(@Body GroupCreateInput input);

    @PUT("groups/{groupId}")
    Call<GroupResponse> updateGroup(@Path("groupId") final String groupId, @Body GroupUpdateInput input);

    @DELETE("groups/{groupId}/members/leave")
    Call<BaseResponse> leaveGroup(@Path("groupId") final String groupId);

    @DELETE("groups/{groupId}/members/remove/{memberUserId}")
    Call<BaseResponse> removeMemberFromGroup(@Path("groupId") final String groupId, @Path("memberUserId") final String memberUserId);

    //Push
    @POST("push/register")
    Call<PushEmptyDataResponse> registerForPush(@Body PushRegistrationInput registrationId);

    /**
     * Subscribe and unsubscribe have no body parameter, so Retrofit sends an empty POST.
     */
    @POST("push/subscribe/{groupId}")
    Call<PushEmptyDataResponse> subscribeToGroupPush(@Path("groupId") final String groupId);

    @POST("push/unsubscribe/{groupId}")
    Call<PushEmptyDataResponse> unsubscribeFromGroupPush(@Path("groupId") final String groupId);

    /**
     * Device-level push toggles take no parameters at all.
     */
    @POST("push/disabledevice")
    Call<PushEmptyDataResponse> disableDeviceForPush();

    @POST("push/enabledevice")
    Call<PushEmptyDataResponse> enableDeviceForPush();

    //Settle up
    @GET("groups/{groupId}/settlement/overview")
    Call<GroupSettleUpOverviewResponse> loadSettleUpOverview(@Path("groupId") final String groupId);

    @POST("groups/{groupId}/settlement/manual/fullsettlement")
    Call<ChatEntryResponse> settleManualGroup(@Path("groupId") final String groupId);

    /**
     * Here paymentIdentifier is a path segment. The dbg calls below pass it as a query parameter.
     */
    @POST("groups/{groupId}/settlement/manual/paymentclaim/{paymentIdentifier}")
    Call<ChatEntryResponse> settleManualPaymentClaim(
            @Path("groupId") final String groupId,
            @Path("paymentIdentifier") final String paymentIdentifier,
            @Body SettleManualPaymentInput input);

    @POST("groups/{groupId}/settlement/manual/paymentreject/{paymentIdentifier}")
    Call<ChatEntryResponse> settleManualPaymentReject(
            @Path("groupId") final String groupId,
            @Path("paymentIdentifier") final String paymentIdentifier);

    @POST("groups/{groupId}/settlement/mp/fullsettlement")
    Call<ChatEntryResponse> settleMobilePayGroup(@Path("groupId") final String groupId);

    /**
     * The request calls return SettleUpMobilePayRequestResponse. The matching claim calls take a
     * paymentIdentifier and return a ChatEntryResponse.
     */
    @POST("groups/{groupId}/settlement/mp/settleowndebt/request")
    Call<SettleUpMobilePayRequestResponse> settleMobilePayOwnDebtRequest(@Path("groupId") final String groupId);

    @POST("groups/{groupId}/settlement/mp/settleowndebt/claim/{paymentIdentifier}")
    Call<ChatEntryResponse> settleMobilePayOwnDebtClaim(
            @Path("groupId") final String groupId,
            @Path("paymentIdentifier") final String paymentIdentifier);

    @POST("groups/{groupId}/settlement/mp/settlementpayment/request/{paymentIdentifier}")
    Call<SettleUpMobilePayRequestResponse> settleMobilePayGroupRequest(
            @Path("groupId") final String groupId,
            @Path("paymentIdentifier") final String paymentIdentifier);

    @POST("groups/{groupId}/settlement/mp/settlement/mp/settlementpayment/claim/{paymentIdentifier}")
    Call<ChatEntryResponse> settleMobilePayGroupClaim(
            @Path("groupId") final String groupId,
            @Path("paymentIdentifier") final String paymentIdentifier);

    /**
     * The two overloads share a name but call different endpoints: the one without status posts to
     * dbg_mpfailure.
     */
    @POST("groups/{groupId}/settlement/dbg_mpfailure")
    Call<BaseResponse> settleMobilePayDBGPaymentClaim(
            @Path("groupId") final String groupId,
            @Query("paymentIdentifier") final String paymentIdentifier);

    /**
     * Adding status selects dbg_mppaymentclaim. Both overloads send their values as query
     * parameters with no body.
     */
    @POST("groups/{groupId}/settlement/dbg_mppaymentclaim")
    Call<BaseResponse> settleMobilePayDBGPaymentClaim(
            @Path("groupId") final String groupId,
            @Query("paymentIdentifier") final String paymentIdentifier,
            @Query("status") final String status);

    /**
     * setActive is sent as a query flag, with no body.
     */
    @POST("myprofile/dbg_changemobilepaystatus")
    Call<BaseResponse> setIsMobilePayUser(
            @Query("setActive") final boolean isMobilePayUser);
}
