/*
 * Holds the logged-in user in memory and runs login, logout, password recovery and consent updates
 * as asynchronous UsersApi calls. Results go out as events on the MBassador bus, and for login and
 * the consent calls also to a caller-supplied callback. setLoggedInUser is the single write point
 * for the user reference, and each call emits a logged-in boolean on loggedInSubject. Logout first
 * unregisters the device with a header from TokenService, then clears the user and the remember-me
 * cookie. The injected fields are assigned after construction by
 * AuthenticationService_MembersInjector, so the constructor cannot use them.
 */
package com.zalvadex.mobile.core.service;

import com.zalvadex.mobile.core.client.UsersApi;
import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.client.http.JEESessionCookieManager;
import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.event.LoginEvent;
import com.zalvadex.mobile.core.event.ResetPasswordEvent;
import com.zalvadex.mobile.core.event.RestorePasswordEvent;
import com.zalvadex.mobile.core.model.LoginStatus;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.error.ErrorType;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.core.model.api.user.SimpleUserDto;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.event.page.ResetPasswordPageEvent;
import com.zalvadex.mobile.driver.core.service.AnonymousSessionService;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.net.CookieHandler;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.util.List;
import java.util.logging.Logger;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.engio.mbassy.bus.MBassador;

import retrofit2.Response;

/**
 * Responsible for user login and logout.
 */
@Singleton
public class AuthenticationService {

    private static final String TAG = "AuthenticationService";
    private static final Logger logger = Logger.getLogger(TAG);
    /**
     * Null means logged out. updateCustomerOnConsent can replace its business model in place
     * without emitting on loggedInSubject.
     */
    private SimpleUserDto loggedInUser;
    /**
     * Set to true by login when the server answers USER_IS_NOT_ACTIVE. In this class it goes back
     * to false only through the setter.
     */
    private boolean pendingAcvation = false;
    /**
     * This and the next two fields are filled from the login arguments on a USER_IS_NOT_ACTIVE
     * answer. The guid is set only when the returned user carries a business model, so it can keep
     * a value from an earlier attempt.
     */
    private String lastActivationUserEmail;
    private String lastActivationUserPassword;
    private String lastActivationGuid;
    /**
     * Null until the members injector runs after the constructor; any method that reaches these
     * fields before injection throws NullPointerException.
     */
    @Inject
    SystemPreferencesService preferencesService;
    @Inject
    TokenService tokenService;
    @Inject
    AnonymousSessionService anonymousSessionService;
    /**
     * A PublishSubject does not replay, so subscribers receive only changes made after they
     * subscribe and must read isLoggedIn for the current state.
     */
    private final PublishSubject<Boolean> loggedInSubject = PublishSubject.create();

    /**
     * Re-entry guard for login. While a request is in flight, further login calls return at once
     * with no event and no callback, and both request outcomes clear it first.
     */
    boolean logingIn = false;

    UsersApi usersApi;
    MBassador<Event<?>> eventService;

    /**
     * Registers this instance on the bus, so any handler methods it declares start receiving
     * events as soon as it is constructed.
     */
    public AuthenticationService(ApiService apiService, MBassador<Event<?>> eventService) {
        usersApi = apiService.getUsersApi();
        this.eventService = eventService;
        this.eventService.subscribe(this);
    }

    /**
     * Clears the user first, which emits false, whatever the server later says. If the server
     * logout fails, the failure is only logged, so the remember-me cookie stays and LOGOUT_SUCCESS
     * is not published.
     */
    private void internalLogout(boolean alreadyLoggedOutInServer) {

        this.setLoggedInUser(null);

        ZalvadexCallback<ControllerResponse<Object>> cb = new ZalvadexCallback<ControllerResponse<Object>>() {
            @Override
            public void onFailure(Throwable t, Response response) {
                logger.severe(t.getMessage());
            }


            @Override
            public void success(ControllerResponse<Object> controllerResponse, Response response) {
                /* drop the stored and in-memory remember-me cookie */
                preferencesService.setRememberCookie(null);
                // Requires the process-wide default CookieHandler to be a JEESessionCookieManager;
                // any other type throws ClassCastException at this cast.
                JEESessionCookieManager jeeCookies = (JEESessionCookieManager) CookieHandler.getDefault();
                jeeCookies.rememberMeCookie = null;
                CookieStore cookieStore = jeeCookies.getCookieStore();
                List<HttpCookie> cookies = cookieStore.getCookies();
                // Removes every cookie with this exact name from the store, clearing the stored
                // remember-me login along with the preference and field cleared above.
                for (HttpCookie cookie : cookies) {
                    if (cookie.getName() != null && cookie.getName().equals("SPRING_SECURITY_REMEMBER_ME_COOKIE")) {
                        cookieStore.remove(null, cookie);
                    }
                }
                eventService.publish(new LoginEvent(LoginStatus.LOGOUT_SUCCESS, null));
            }
        };
        // When the server side is already logged out, the success path runs synchronously with
        // null arguments, which it ignores. This still clears the cookies and publishes
        // LOGOUT_SUCCESS.
        if (alreadyLoggedOutInServer) {
            cb.success(null, null);
        } else {
            usersApi.enqueue(usersApi.usersService.logout(), cb);
        }

    }

    public String getLastActivationGuid() {
        return lastActivationGuid;
    }

    public String getLastActivationUserEmail() {
        return lastActivationUserEmail;
    }

    public String getLastActivationUserPassword() {
        return lastActivationUserPassword;
    }

    public CustomerDetailDto getLoggedInCustomer() {
        if (loggedInUser != null) {
            // The result is null both when nobody is logged in and when the user has no business
            // model.
            return loggedInUser.getBusinessModelDto();
        }
        return null;
    }

    public SimpleUserDto getLoggedInUser() {
        return loggedInUser;
    }

    public boolean isLoggedIn() {
        return loggedInUser != null;
    }

    /**
     * Checks whether the logged-in customer is the paying entity itself.
     *
     * @return true if the customer has no paying customer
     */
    public boolean isLoggedInPayingEntity() {
        CustomerDetailDto customerDetailDto = getLoggedInCustomer();
        // Returns false when logged out. For example, a customer whose payingCustomerId is null is
        // its own paying entity and gets true.
        return customerDetailDto != null && customerDetailDto.getPayingCustomerId() == null;
    }

    /**
     * Means the org is B2B and the user is member
     *
     * @return true if type is member
     */
    public boolean isMemberB2bAccountType() {
        CustomerDetailDto detailDto = getLoggedInCustomer();
        // Needs three things: a customer, a B2B flag that is non-null and true, and a paying
        // customer id. For example, flag true with payingCustomerId null gives false, because that
        // customer pays for itself.
        return detailDto != null && detailDto.getB2bAccountType() != null && detailDto.getB2bAccountType() && detailDto.getPayingCustomerId() != null;
    }

    public boolean isPendingAcvation() {
        return pendingAcvation;
    }

    public void login(String username, String password, boolean rememberMe, ApiCallback<LoginStatus> loginStatusApiCallback) {
        // Same as a normal login, with isActivationLogin set to false.
        login(username, password, rememberMe, false, loginStatusApiCallback);
    }

    public void logout() {
        logout(false);
    }


    public Disposable registerToLoggedInSubject(Consumer<? super Boolean> onNext) {
        // The caller owns the returned Disposable and must dispose it to stop receiving values.
        return this.loggedInSubject.subscribe(onNext);
    }

    public void sendForgotPasswordNotification(String email) {
        // BEGIN is published before the device token is requested. Later steps publish SUCCESS or
        // ERROR, followed by END.
        eventService.publish(new RestorePasswordEvent(RestorePasswordEvent.Type.BEGIN));
        // When the Firebase token task completes, runForgotPasswordTokenCallback runs. If the task
        // fails, handleForgotPasswordFailure runs instead.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> runForgotPasswordTokenCallback(this, email, task))
                .addOnFailureListener(e -> handleForgotPasswordFailure(this, e));
    }

    /**
     * Sends the forgot-password request once the device token is known.
     */
    public static void runForgotPasswordTokenCallback(AuthenticationService service, String email, Task task) {
        // A null token skips the server request and goes straight to ERROR with UNEXPECTED_ERROR,
        // then END.
        String deviceToken = (String) task.getResult();
        if (deviceToken != null) {
            service.usersApi.enqueue(service.usersApi.usersService.sendForgotPasswordNotification(email, deviceToken), new ZalvadexCallback<ControllerResponse<Object>>() {
                @Override
                public void onFailure(final Throwable t, final Response<ControllerResponse<Object>> response) {
                    // A transport failure carries no server error type, so it is reported as
                    // UNEXPECTED_ERROR.
                    RestorePasswordEvent restorePasswordEvent = new RestorePasswordEvent(RestorePasswordEvent.Type.ERROR);
                    restorePasswordEvent.error = ErrorType.UNEXPECTED_ERROR;
                    service.eventService.publish(restorePasswordEvent);
                    service.eventService.publish(new RestorePasswordEvent(RestorePasswordEvent.Type.END));
                }

                @Override
                public void success(ControllerResponse controllerResponse, Response response) {
                    // Success needs a non-null response whose isSuccess is true. Otherwise the
                    // error type comes from the response, and it stays unset when the response
                    // itself is null.
                    if (controllerResponse != null && controllerResponse.isSuccess()) {
                        service.eventService.publish(new RestorePasswordEvent(RestorePasswordEvent.Type.SUCCESS));
                    } else {
                        RestorePasswordEvent restorePasswordEvent = new RestorePasswordEvent(RestorePasswordEvent.Type.ERROR);
                        if (controllerResponse != null) {
                            restorePasswordEvent.error = controllerResponse.getErrorType();
                        }
                        service.eventService.publish(restorePasswordEvent);
                    }
                    // END is published after SUCCESS or ERROR on every branch, so listeners can
                    // pair it with the earlier BEGIN.
                    service.eventService.publish(new RestorePasswordEvent(RestorePasswordEvent.Type.END));
                }
            });
        } else {
            RestorePasswordEvent restorePasswordEvent = new RestorePasswordEvent(RestorePasswordEvent.Type.ERROR);
            restorePasswordEvent.error = ErrorType.UNEXPECTED_ERROR;
            service.eventService.publish(restorePasswordEvent);
            service.eventService.publish(new RestorePasswordEvent(RestorePasswordEvent.Type.END));
        }
    }

    /**
     * The device token could not be read, so the request is reported as UNEXPECTED_ERROR.
     */
    public static void handleForgotPasswordFailure(AuthenticationService service, Exception e) {
        RestorePasswordEvent restorePasswordEvent = new RestorePasswordEvent(RestorePasswordEvent.Type.ERROR);
        restorePasswordEvent.error = ErrorType.UNEXPECTED_ERROR;
        service.eventService.publish(restorePasswordEvent);
        service.eventService.publish(new RestorePasswordEvent(RestorePasswordEvent.Type.END));
    }

    public void setLastActivationGuid(String lastActivationGuid) {
        this.lastActivationGuid = lastActivationGuid;
    }

    public void setLastActivationUserEmail(String lastActivationUserEmail) {
        this.lastActivationUserEmail = lastActivationUserEmail;
    }

    public void setLastActivationUserPassword(String lastActivationUserPassword) {
        this.lastActivationUserPassword = lastActivationUserPassword;
    }

    public void setLoggedInUser(SimpleUserDto loggedInUser) {
        // Emits on every call, even when the value does not change. Logging in again with another
        // user emits true twice.
        this.loggedInUser = loggedInUser;
        loggedInSubject.onNext(loggedInUser != null);
    }

    public void setPasswordForUserWhichForgotPassword(String token, String password) {
        // BEGIN is published before the request is sent. On a transport failure, END is published
        // and then ERROR; on a server response, the result is published and then END.
        eventService.publish(new ResetPasswordEvent(ResetPasswordEvent.Type.BEGIN));
        usersApi.enqueue(usersApi.usersService.setPasswordForForgotUser(token, password), new ZalvadexCallback<ControllerResponse<Object>>() {
            @Override
            public void onFailure(final Throwable t, final Response<ControllerResponse<Object>> response) {
                eventService.publish(new ResetPasswordEvent(ResetPasswordEvent.Type.END));
                ResetPasswordEvent resetPasswordEvent = new ResetPasswordEvent(ResetPasswordEvent.Type.ERROR);
                resetPasswordEvent.error = ErrorType.UNEXPECTED_ERROR;
                eventService.publish(resetPasswordEvent);
            }

            @Override
            public void success(ControllerResponse controllerResponse, Response response) {
                if (controllerResponse != null && controllerResponse.isSuccess()) {
                    eventService.publish(new ResetPasswordEvent(ResetPasswordEvent.Type.SUCCESS));
                } else {
                    ResetPasswordEvent resetPasswordEvent = new ResetPasswordEvent(ResetPasswordEvent.Type.ERROR);
                    if (controllerResponse != null) {
                        resetPasswordEvent.error = controllerResponse.getErrorType();
                    }
                    eventService.publish(resetPasswordEvent);
                }
                eventService.publish(new ResetPasswordEvent(ResetPasswordEvent.Type.END));
            }
        });
    }

    public void setPendingAcvation(boolean pendingAcvation) {
        this.pendingAcvation = pendingAcvation;
    }

    public void updateCustomerOnConsent(SimpleApiCallback<Void> callback) {
        // onStart runs before the request. onError and onSuccess are chained with onComplete, so
        // each outcome ends with exactly one onComplete.
        callback.onStart();
        usersApi.enqueue(usersApi.usersService.getLoggedInCustomerDetailConsentData(), new ZalvadexCallback<ControllerResponse<CustomerDetailDto>>() {
            @Override
            public void onFailure(Throwable t, Response<ControllerResponse<CustomerDetailDto>> response) {
                callback.onError(ErrorType.UNEXPECTED_ERROR, t.getMessage()).onComplete();
            }

            @Override
            public void success(ControllerResponse<CustomerDetailDto> controllerResponse, Response response) {
                if (!responseSuccess(controllerResponse)) {
                    callback.onError(controllerResponse).onComplete();
                    return;
                }
                // If the user logged out while the request was in flight, the fresh data is
                // dropped, but onSuccess is still reported.
                if (loggedInUser != null) {
                    loggedInUser.setBusinessModelDto(controllerResponse.getData());
                }
                callback.onSuccess().onComplete();
            }
        });
    }

    public void updatePendingConsent(boolean approved, boolean view, SimpleApiCallback<Void> callback) {
        // No onStart here. After a successful update, this chains into updateCustomerOnConsent
        // with the same callback, which calls onStart only then. onSuccess comes only after the
        // refreshed customer data is stored.
        usersApi.enqueue(usersApi.usersService.updatePendingConsent(approved, view), new ZalvadexCallback<ControllerResponse<CustomerDetailDto>>() {
            @Override
            public void onFailure(Throwable t, Response<ControllerResponse<CustomerDetailDto>> response) {
                callback.onError(ErrorType.UNEXPECTED_ERROR, t.getMessage()).onComplete();
            }

            @Override
            public void success(ControllerResponse<CustomerDetailDto> controllerResponse, Response response) {
                if (!responseSuccess(controllerResponse)) {
                    callback.onError(controllerResponse).onComplete();
                    return;
                }
                updateCustomerOnConsent(callback);
            }
        });
    }

    public void login(String username, String password, boolean rememberMe, boolean justLogin) {
        // Passes no callback, so the outcome is reported only through LoginEvent on the bus.
        login(username, password, rememberMe, justLogin, null);
    }

    public void logout(boolean alreadyLoggedOutInServer) {
        // The logout goes ahead only when TokenService invokes the lambda with an auth header.
        tokenService.runWithToken(authHeader -> logoutWithToken(alreadyLoggedOutInServer, authHeader));
    }

    public void logoutWithToken(boolean alreadyLoggedOutInServer, String authHeader) {
        // internalLogout runs whether or not the device unregistration succeeds, so a failed
        // unregister never blocks the local logout.
        usersApi.enqueue(usersApi.usersService.unregisterDeviceFromUser(authHeader), new ZalvadexCallback<ControllerResponse<Object>>() {
            @Override
            public void onFailure(Throwable t, Response<ControllerResponse<Object>> response) {
                internalLogout(alreadyLoggedOutInServer);
            }


            @Override
            public void success(ControllerResponse<Object> controllerResponse, Response response) {
                internalLogout(alreadyLoggedOutInServer);
            }
        });
    }

    public void login(String username, String password, boolean rememberMe, boolean isActivationLogin, ApiCallback<LoginStatus> apiCallback) {
        if (logingIn) {
            return;
        }
        logingIn = true;
        // Sends the string "true" when remember-me is wanted and null otherwise.
        String checkRememberMe = rememberMe ? "true" : null;
        usersApi.enqueue(usersApi.usersService.loginDriver(username, password, checkRememberMe), new ZalvadexCallback<ControllerResponse<SimpleUserDto>>() {
            @Override
            public void onFailure(Throwable t, Response<ControllerResponse<SimpleUserDto>> response) {
                // The guard is cleared first, so a new login is possible even if the rest of this
                // handler throws.
                logingIn = false;
                t.printStackTrace();
                LoginStatus loginStatus = LoginStatus.NETWORK_ERROR;
                eventService.publish(new LoginEvent(loginStatus, null));
                if (apiCallback != null) {
                    // The callback gets every outcome, failures included, as a status through
                    // onSuccess; it is never sent onError.
                    apiCallback.onSuccess(loginStatus);
                }
            }

            @Override
            public void success(ControllerResponse<SimpleUserDto> controllerResponse, Response response) {
                logingIn = false;
                if (controllerResponse != null) {
                    SimpleUserDto user = controllerResponse.getData();
                    // The last username is saved or cleared for any non-null response, before
                    // success is checked, so even a failed login updates it.
                    if (rememberMe) {
                        preferencesService.setLastUsername(username);
                    } else {
                        preferencesService.setLastUsername(null);
                    }
                    // Success needs both the success flag and a non-null user. A success flag with
                    // no data falls through to the error branch.
                    if (controllerResponse.isSuccess() && user != null) {
                        preferencesService.setRememberMe(rememberMe);
                        // The user is stored before the callback and the event fire, so their
                        // handlers already see isLoggedIn as true.
                        setLoggedInUser(user);
                        anonymousSessionService.clearAnonymousSession();
                        if (apiCallback != null) {
                            apiCallback.onSuccess(LoginStatus.LOGIN_SUCCESS);
                        }
                        eventService.publish(new LoginEvent(LoginStatus.LOGIN_SUCCESS, user));
                        if (user.getBusinessModelDto() != null) {
                            // DRIVER_MUST_APPROVE_CONSENTS is published after LOGIN_SUCCESS, and
                            // only when the customer has consent types to approve again.
                            if (ObjUtil.isNotEmpty(user.getBusinessModelDto().getNeedToReApproveConsentTypes())) {
                                eventService.publish(new LoginEvent(LoginStatus.DRIVER_MUST_APPROVE_CONSENTS, null));
                            }
                        }

                    } else {
                        ErrorType errorType = controllerResponse.getErrorType();
                        // A placeholder user carrying the attempted username lets every error
                        // event below include that name.
                        if (user == null) {
                            user = new SimpleUserDto();
                        }
                        user.setName(username);
                        if (errorType != null) {
                            // Each recognised error type maps to one LoginStatus; for example,
                            // USER_IS_BLOCKED_AFTER_SEVERAL_FAILED_LOGIN_ATTEMPTS becomes
                            // USER_IS_BLOCKED. A non-null error type not listed here produces
                            // neither a callback nor an event.
                            if (errorType == ErrorType.USER_IS_NOT_REGISTERED) {
                                if (apiCallback != null) {
                                    apiCallback.onSuccess(LoginStatus.USER_IS_NOT_REGISTERED);
                                }
                                eventService.publish(new LoginEvent(LoginStatus.USER_IS_NOT_REGISTERED, user));
                            } else if (errorType == ErrorType.USER_IS_DISABLED) {
                                if (apiCallback != null) {
                                    apiCallback.onSuccess(LoginStatus.USER_IS_DISABLED);
                                }
                                eventService.publish(new LoginEvent(LoginStatus.USER_IS_DISABLED, user));
                            } else if (errorType == ErrorType.USER_IS_SUSPENDED) {
                                if (apiCallback != null) {
                                    apiCallback.onSuccess(LoginStatus.USER_IS_SUSPENDED);
                                }
                                eventService.publish(new LoginEvent(LoginStatus.USER_IS_SUSPENDED, user));
                            } else if (errorType == ErrorType.USER_IS_BLOCKED_AFTER_SEVERAL_FAILED_LOGIN_ATTEMPTS) {
                                if (apiCallback != null) {
                                    apiCallback.onSuccess(LoginStatus.USER_IS_BLOCKED);
                                }
                                eventService.publish(new LoginEvent(LoginStatus.USER_IS_BLOCKED, user));
                            } else if (errorType == ErrorType.USER_IS_NOT_ACTIVE) {
                                // Keeps the credentials both on the event's user and in the
                                // service fields, so a later activation step can log in again
                                // without asking for them.
                                user.setPassword(password);
                                setPendingAcvation(true);
                                setLastActivationUserEmail(username);
                                setLastActivationUserPassword(password);
                                if (user.getBusinessModelDto() != null) {
                                    setLastActivationGuid(user.getBusinessModelDto().getGuid());
                                }
                                LoginEvent loginEvent = new LoginEvent(LoginStatus.USER_IS_NOT_ACTIVE, user);
                                if (apiCallback != null) {
                                    apiCallback.onSuccess(LoginStatus.USER_IS_NOT_ACTIVE);
                                }
                                eventService.publish(loginEvent);
                            } else if (errorType == ErrorType.USER_CANNOT_LOGIN) {
                                if (apiCallback != null) {
                                    apiCallback.onSuccess(LoginStatus.USER_CANNOT_LOGIN);
                                }
                                eventService.publish(new LoginEvent(LoginStatus.USER_CANNOT_LOGIN, user));
                            } else if (errorType == ErrorType.PASSWORD_EXPIRES) {
                                String genericMessage = null;
                                // The message key of the first error, or null when the response
                                // has no errors, goes to the reset-password page event. That event
                                // is published before the LoginEvent and the callback.
                                if (controllerResponse.getErrors() != null && !controllerResponse.getErrors().isEmpty()) {
                                    genericMessage = controllerResponse.getErrors().get(0).getMessageKey();
                                }
                                ResetPasswordPageEvent pageEvent = new ResetPasswordPageEvent(genericMessage);
                                eventService.publish(pageEvent);
                                eventService.publish(new LoginEvent(LoginStatus.PASSWORD_EXPIRES, user));
                                if (apiCallback != null) {
                                    apiCallback.onSuccess(LoginStatus.PASSWORD_EXPIRES);
                                }
                            } else if (errorType == ErrorType.INCORRECT_PASSWORD) {
                                eventService.publish(new LoginEvent(LoginStatus.CREDENTIALS_INCORRECT, user));
                                if (apiCallback != null) {
                                    apiCallback.onSuccess(LoginStatus.CREDENTIALS_INCORRECT);
                                }
                            }
                        } else {
                            // A failed response with no error type is reported as incorrect
                            // credentials.
                            eventService.publish(new LoginEvent(LoginStatus.CREDENTIALS_INCORRECT, user));
                            if (apiCallback != null) {
                                apiCallback.onSuccess(LoginStatus.CREDENTIALS_INCORRECT);
                            }
                        }
                    }
                } else {
                    // A null response body is reported the same way as a transport failure, as
                    // NETWORK_ERROR with no user.
                    if (apiCallback != null) {
                        apiCallback.onSuccess(LoginStatus.NETWORK_ERROR);
                    }
                    eventService.publish(new LoginEvent(LoginStatus.NETWORK_ERROR, null));
                }
            }


        });
    }

}
