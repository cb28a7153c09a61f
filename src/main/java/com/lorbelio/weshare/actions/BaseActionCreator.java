package com.lorbelio.weshare.actions;

import android.text.TextUtils;

import com.lorbelio.weshare.configuration.AppConfiguration;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.models.groups.GroupMember;
import com.lorbelio.weshare.services.BaseResponse;
import com.lorbelio.weshare.services.ResponseStatus;
import com.lorbelio.weshare.services.response.GroupResponse;
import com.lorbelio.weshare.services.response.GroupsResponse;

import app.contacts.ApiClient;
import app.ui.SplitStrings;
import d.e.a.b.b;
import d.e.a.c.a;
import d.e.a.e.c_2;

import j.d_2;

import java.util.HashMap;
import java.util.Map;

import retrofit2.adapter.rxjava.HttpException;

/**
 * Actions are keyed by SplitStrings.joinWithSplitMarker(actionType, actionId), so matching and
 * cancelling need exactly the same pair.
 */
public class BaseActionCreator extends b implements StringPairChecker {

    /**
     * Maps an action type to the action id last used with it; written only by
     * executeCacheAndNetworkFull.
     */
    private Map<String, String> lastKeys = new HashMap<>();

    public BaseActionCreator(a dispatcher, c_2 actionRegistry) {
        super(dispatcher, actionRegistry);
    }

    public <T extends BaseResponse> void execute(String actionType, String actionId, String responseActionType, d_2<T> o, j.n.b<T> doOnCompleted) {
        executeWithErrorHandler(actionType, actionId, responseActionType, o, doOnCompleted, null);
    }

    protected void cancelPrevious(String actionType, String actionId) {
        // A null id means there is nothing to cancel, so the call is skipped.
        if (actionId != null) {
            c(a(
                    SplitStrings.joinWithSplitMarker(actionType, actionId)));
        }
    }

    private void logResponse(BaseResponse response) {

        if (AppConfiguration.isDemoModeEnabled()) {
            ResponseStatus status = response.getResponseStatus();

            if (status != null) {
                k.a.a.a("RESPONSE CODE: " + status.getStatusCode());
                k.a.a.a("RESPONSE TEXT: " + status.getStatusText());
            }

            if (response instanceof GroupsResponse) {
                for (Group g : ((GroupsResponse) response).getGroups()) {
                    logObject(g);
                }
            } else if (response instanceof GroupResponse) {
                logObject(((GroupResponse) response).getGroup());
            }
        }
    }

    /**
     * doOnNext runs only for responses without an error status. onError receives both error-status
     * responses, converted by toException, and stream errors.
     */
    public <T extends BaseResponse>
    void executeWithErrorHandler(String actionType, String actionId, String responseActionType,
                                 d_2<T> actionCreator, j.n.b<T> doOnNext, j.n.b<Throwable> onError) {
        // The same key is used to dispatch the result and to report errors.
        d.e.a.b.a databaseAction = a(SplitStrings.joinWithSplitMarker(actionType, actionId));
        a(databaseAction, actionCreator
                .b(response -> {
                    handleResponse(response, doOnNext, onError);
                    logNext(actionType,actionId,"NETWORK_ONLY_OBSERVABLE",response);
                })
                .a(() -> {
                    logCompleted(actionType,actionId,"NETWORK_ONLY_OBSERVABLE");
                })
                .a(throwable -> {
                    notifyError(throwable, onError);
                    logError(actionType, actionId, "NETWORK_ONLY_OBSERVABLE", throwable);
                })
                .b(j.r.a.c())
                .a(j.l.c.a.b())
                .a(response -> {
                    dispatch(databaseAction.b(), responseActionType, response);
                }, throwable -> handleError(databaseAction, throwable)));

    }

    private void logCompleted(String actionType, String actionId, String type) {
        if (AppConfiguration.isBetaEnabled()) {
            k.a.a.a(actionType + actionId + " " + type + " ONCOMPLETED()");
        }
    }

    private boolean hasError(BaseResponse response) {
        // A missing status counts as success; any non-zero status code is an error.
        return response.getResponseStatus() != null && response.getResponseStatus().getStatusCode() != 0;
    }

    /**
     * Every throwable becomes an ActionException. An existing one is passed on as is. A 4xx with a
     * parseable body is built from that body, and a timeout becomes APP_NETWORK_TIMEOUT.
     * Everything else becomes APP_GENERIC.
     */
    protected  void handleError(d.e.a.b.a action, Throwable throwable) {
        if (throwable instanceof ActionException) {
            a(action, throwable);
        } else if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            BaseResponse errorResponse = ApiClient.getInstance().parseErrorBody(httpException.response());
            if (errorResponse != null) {
                logResponse(errorResponse);
                // Only a 4xx body is turned into a specific error; for any other code a parsed
                // body is logged but reported as generic.
                if (httpException.code() >= 400 && httpException.code() < 500) {
                    a(action, toException(errorResponse));
                }
                else {
                    a(action, new ActionException(ActionError.APP_GENERIC, throwable));
                }
            }
            else {
                a(action, new ActionException(ActionError.APP_GENERIC, throwable));
            }
        } else if (throwable instanceof java.net.SocketTimeoutException) {
            a(action, new ActionException(ActionError.APP_NETWORK_TIMEOUT, throwable));
        } else if (throwable instanceof javax.net.ssl.SSLPeerUnverifiedException) {
            k.a.a.b(throwable, "Certificate pinning error! Is someone trying to hack the app?!?");
            a(action, new ActionException(ActionError.APP_GENERIC, throwable));
        } else {
            a(action, new ActionException(ActionError.APP_GENERIC, throwable));
        }
    }

    public <T extends BaseResponse>
    void executeCacheAndNetwork(String actionType, String actionId, String responseActionType, d_2<T> databaseObservable, d_2<T> networkObservable, j.n.b<T> doOnNext) {
        executeCacheAndNetworkWithErrors(actionType, actionId, responseActionType, databaseObservable, networkObservable, doOnNext, null);
    }

    public <T extends BaseResponse>
    void executeCacheAndNetworkWithErrors(String actionType, String actionId, String responseActionType, d_2<T> databaseObservable, d_2<T> networkObservable, j.n.b<T> doOnNext, j.n.b<Throwable> doOnError) {
        executeCacheAndNetworkFull(actionType, actionId, responseActionType, databaseObservable, networkObservable, doOnNext, doOnError, false);
    }

    public <T extends BaseResponse>
    void executeCacheAndNetworkFull(String actionType, String actionId, String responseActionType, d_2<T> databaseObservable, d_2<T> networkObservable,
                                    j.n.b<T> doOnNext, j.n.b<Throwable> doOnError, boolean cancelPrevious) {
        // The previous id must be read before the put below overwrites it. Otherwise the call
        // would cancel the action it is about to start.
        if (cancelPrevious) {
            String lastActionId = this.lastKeys.get(actionType);
            cancelPrevious(actionType, lastActionId);
        }

        // Save the last used action id for the current action type (for cancellation later)
        this.lastKeys.put(actionType, actionId);

        d.e.a.b.a databaseAction = a(
                SplitStrings.joinWithSplitMarker(actionType, actionId));
        // Only the database stream's items are dispatched as results.
        a(databaseAction, databaseObservable
                .b(response -> {
                    logNext(actionType, actionId, "DATABASE_OBSERVABLE", response);
                })
                .a(() -> {
                    logCompleted(actionType, actionId, "DATABASE_OBSERVABLE");
                })
                .a(throwable -> {
                    logError(actionType, actionId, "DATABASE_OBSERVABLE", throwable);
                })
                .a(
                        response -> {
                            dispatch(databaseAction.b(), responseActionType, response);
                        }, throwable -> handleError(databaseAction, throwable)));

        // Null means cache only. Network items are never dispatched here; they reach only
        // handleResponse and doOnNext. Network errors are reported under the database action's
        // key.
        if (networkObservable != null) {
            networkObservable
                    .b(response -> {
                        handleResponse(response, doOnNext, doOnError);
                        logNext(actionType,actionId,"NETWORK_OBSERVABLE",response);
                    })
                    .a(() -> {
                        logCompleted(actionType,actionId,"NETWORK_OBSERVABLE");
                    })
                    .a(throwable -> {
                        notifyError(throwable, doOnError);
                        logError(actionType, actionId, "NETWORK_OBSERVABLE", throwable);
                    })
                    .b(j.r.a.c())
                    .a(j.l.c.a.b())
                    .a(response -> {
                    }, throwable -> handleError(databaseAction, throwable));
        }
    }

    private d.e.a.b.a buildAction(String actionType, String actionId, Object response) {
        d.e.a.b.a action = null;
        // A null response yields an action with no payload.
        if (response != null) {
            action = a(actionType, actionId, response);
        } else {
            action = a(actionType);
        }
        return action;
    }

    /**
     * doOnNext is called without a null check, so callers must pass one. The flag picks the
     * scheduler given to the first .b call.
     */
    protected <T> void executeSimple(String actionType, String actionId, String actionResponseType, d_2<T> actionCreator, j.n.b<T> doOnNext, j.n.b<Throwable> doOnError, boolean observeOnMainThread) {
        d.e.a.b.a networkOnly = a(SplitStrings.joinWithSplitMarker(actionType, actionId));
        a(networkOnly, actionCreator
                .b(item -> {
                    doOnNext.call(item);
                    // Passes null, so logNext logs no object for these items.
                    logNext(actionType,actionId,"SIMPLE_OBSERVABLE", null);
                })
                .a(() -> {
                    logCompleted(actionType,actionId,"SIMPLE_OBSERVABLE");
                })
                .a(throwable -> {
                    notifyError(throwable, doOnError);
                    logError(actionType, actionId, "SIMPLE_OBSERVABLE", throwable);
                })
                .b(observeOnMainThread ? j.l.c.a.b() : j.r.a.c())
                .a(j.l.c.a.b())
                .a(response -> {
                    dispatch(networkOnly.b(), actionResponseType, response);
                }, throwable -> handleError(networkOnly, throwable)));
    }

    /**
     * Runs with a null action id, so the key holds the action type alone.
     */
    protected void executeDefault(String actionType, String actionResponseType, d_2<?> requestAction) {
        executeLogged(actionType, null, actionResponseType, requestAction);
    }

    protected void executeLogged(String actionType, String actionId, String actionResponseType, d_2<?> requestAction) {
        executeAsync(actionType, actionId, actionResponseType, requestAction, false);
    }

    protected void executeAsync(String actionType, String actionId, String actionResponseType, d_2<?> requestAction,boolean observeOnMainThread) {
        d.e.a.b.a networkOnly = a(SplitStrings.joinWithSplitMarker(actionType, actionId));
        a(networkOnly, requestAction
                .b(observeOnMainThread ? j.l.c.a.b() : j.r.a.c())
                .c()
                .a(j.l.c.a.b())
                .a()
                .a(response -> {
                    dispatch(networkOnly.b(), actionResponseType, response);
                }, throwable -> handleError(networkOnly, throwable)));
    }

    protected <T extends BaseResponse>
    void notifyError(Throwable throwable, j.n.b<Throwable> doOnError) {
        // A null callback simply skips notification.
        if (doOnError != null) {
            doOnError.call(throwable);
        }
    }

    protected <T extends BaseResponse>
    void handleResponse(T response, j.n.b<T> doOnNext, j.n.b<Throwable> doOnError) {
        if (hasError(response)) {
            if (doOnError != null) {
                doOnError.call(toException(response));
            }
        } else {
            if (doOnNext != null) {
                doOnNext.call(response);
            }
        }
    }

    protected void dispatch(String inputActionType, String responseActionType, Object response) {
        if (response instanceof BaseResponse) {
            BaseResponse baseResponse = (BaseResponse) response;
            // A response with an error status is routed through handleError and is never
            // dispatched as a success.
            if (hasError(baseResponse)) {
                sendError(inputActionType, baseResponse);
            } else {
                b(buildAction(inputActionType, responseActionType, response));
            }
        } else {
            b(buildAction(inputActionType, responseActionType, response));
        }
    }

    private void sendError(String actionType, BaseResponse response) {
        handleError(a(actionType), toException(response));
    }

    /**
     * Server status text wins over the code. Without a status, the code stays APP_GENERIC's own
     * code and is mapped back through fromErrorCode. A null response gives APP_GENERIC directly.
     */
    private ActionException toException(BaseResponse response) {
        if (response != null) {
            int statusCode = ActionError.APP_GENERIC.getErrorCode();
            String statusText = null;
            if (response.getResponseStatus() != null) {
                statusCode = response.getResponseStatus().getStatusCode();
                statusText = response.getResponseStatus().getStatusText();
            }

            if (!TextUtils.isEmpty(statusText)) {
                return new ActionException(statusText, null);
            } else {
                return new ActionException(ActionError.fromErrorCode(statusCode), null);
            }
        }
        return new ActionException(ActionError.APP_GENERIC, null);
    }

    @Override
    public boolean matches(String actionType, String actionId) {
        return a(
                a(SplitStrings.joinWithSplitMarker(actionType, actionId)));
    }

    private void logError(String actionType, String actionId, String type, Throwable throwable) {
        if (AppConfiguration.isTestModeEnabled()) {
            k.a.a.a(actionType + actionId + " " + type + " ONERROR()");
        }
    }

    private void logNext(String actionType, String actionId, String type, Object o) {
        if (AppConfiguration.isMockBackendEnabled()) {
            k.a.a.a(actionType + actionId + " " + type + " ONNEXT()");
        }

        // A null item matches neither branch and logs nothing.
        if (o instanceof BaseResponse) {
            logResponse((BaseResponse) o);
        } else {
            logObject(o);
        }
    }

    private void logObject(Object o) {
        if (o instanceof Group) {
            logGroup((Group)o);
        }
    }

    private void logGroup(Group g) {
        k.a.a.a("GROUP: " + g.getDisplayName());
        k.a.a.a("GROUP VERSION: " + g.getVersion());

        for (GroupMember m : g.getMembers()) {
            k.a.a.a("-- STATUS: " + m.getStatusRaw() + "MEMBER: " + m.getDisplayName());
        }
    }

}
