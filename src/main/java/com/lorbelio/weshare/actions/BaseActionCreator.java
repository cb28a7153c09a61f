/*
 * Shared machinery that wraps RxJava streams into flux actions. Each call builds an Action keyed
 * by the action type joined with an optional id, registers the subscription under it, and posts
 * either a success action carrying the item or an error action. A BaseResponse whose status code
 * is non-zero counts as a failure even when the stream itself succeeds, and is turned into an
 * ActionException. Network streams subscribe on the io scheduler and deliver on the main thread.
 * lastKeys lets executeCacheAndNetworkFull cancel the previous run of the same action type before
 * starting another.
 */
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
import lib.flux.core.action.Action;
import lib.flux.core.action.ActionCreator;
import lib.flux.core.dispatcher.Dispatcher;
import lib.flux.core.registry.ActionRegistry;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import timber.log.Timber;

import java.util.HashMap;
import java.util.Map;

import retrofit2.adapter.rxjava.HttpException;

public class BaseActionCreator extends ActionCreator implements StringPairChecker {

    /**
     * Maps each action type to the id passed on its latest executeCacheAndNetworkFull call. A null
     * id is stored as well, and that makes the next cancel for the type do nothing.
     */
    private Map<String, String> lastKeys = new HashMap<>();

    public BaseActionCreator(Dispatcher dispatcher, ActionRegistry actionRegistry) {
        super(dispatcher, actionRegistry);
    }

    /**
     * Network-only run with no error callback. Failures still reach handleError and are posted as
     * error actions.
     */
    public <T extends BaseResponse> void execute(String actionType, String actionId, String responseActionType, Observable<T> observable, Action1<T> doOnCompleted) {
        executeWithErrorHandler(actionType, actionId, responseActionType, observable, doOnCompleted, null);
    }

    /**
     * A null id is skipped. Otherwise the subscription stored under the joined key is removed. For
     * example, type CHAT_LOAD_ENTRIES with id g1 targets the key an earlier call with g1
     * registered.
     */
    protected void cancelPrevious(String actionType, String actionId) {
        if (actionId != null) {
            removeSubscription(newAction(
                    SplitStrings.joinWithSplitMarker(actionType, actionId)));
        }
    }

    /**
     * Prints only in demo mode. For group responses, each group is also printed with its members.
     */
    private void logResponse(BaseResponse response) {

        if (AppConfiguration.isDemoModeEnabled()) {
            ResponseStatus status = response.getResponseStatus();

            if (status != null) {
                Timber.d("RESPONSE CODE: " + status.getStatusCode());
                Timber.d("RESPONSE TEXT: " + status.getStatusText());
            }

            if (response instanceof GroupsResponse) {
                for (Group group : ((GroupsResponse) response).getGroups()) {
                    logObject(group);
                }
            } else if (response instanceof GroupResponse) {
                logObject(((GroupResponse) response).getGroup());
            }
        }
    }

    /**
     * Because subscribeOn(io) comes after the doOn operators, the callbacks such as cache writes
     * run on the io thread, while dispatch runs on the main thread. A response with a non-zero
     * status first triggers onError through handleResponse. It then still reaches dispatch, which
     * posts it as an error action, so both paths fire.
     */
    public <T extends BaseResponse>
    void executeWithErrorHandler(String actionType, String actionId, String responseActionType,
                                 Observable<T> observable, Action1<T> doOnNext, Action1<Throwable> onError) {
        Action networkOnly = newAction(SplitStrings.joinWithSplitMarker(actionType, actionId));
        addSubscription(networkOnly, observable
                .doOnNext(response -> {
                    handleResponse(response, doOnNext, onError);
                    logNext(actionType,actionId,"NETWORK_ONLY_OBSERVABLE",response);
                })
                .doOnCompleted(() -> {
                    logCompleted(actionType,actionId,"NETWORK_ONLY_OBSERVABLE");
                })
                .doOnError(throwable -> {
                    notifyError(throwable, onError);
                    logError(actionType, actionId, "NETWORK_ONLY_OBSERVABLE", throwable);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // dispatch checks the status again, so a failed response becomes an error
                    // action, not a success.
                    dispatch(networkOnly.getType(), responseActionType, response);
                }, throwable -> handleError(networkOnly, throwable)));

    }

    /**
     * Completion is logged only in beta mode.
     */
    private void logCompleted(String actionType, String actionId, String type) {
        if (AppConfiguration.isBetaEnabled()) {
            Timber.d(actionType + actionId + " " + type + " ONCOMPLETED()");
        }
    }

    /**
     * A missing status counts as success, and only a present non-zero code is an error. For
     * example, code 0 passes and code 404 in the body fails.
     */
    private boolean hasError(BaseResponse response) {
        return response.getResponseStatus() != null && response.getResponseStatus().getStatusCode() != 0;
    }

    /**
     * Every failure is posted as an ActionException. Existing ActionExceptions pass through
     * unchanged. HTTP errors with a parsable body are mapped from that body when the code is 4xx
     * and become APP_GENERIC otherwise. Unparsable bodies become APP_GENERIC. Socket timeouts
     * become APP_NETWORK_TIMEOUT. Certificate verification failures are logged at error level and
     * then treated as generic.
     */
    protected  void handleError(Action action, Throwable throwable) {
        if (throwable instanceof ActionException) {
            postError(action, throwable);
        } else if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            BaseResponse errorResponse = ApiClient.getInstance().parseErrorBody(httpException.response());
            if (errorResponse != null) {
                logResponse(errorResponse);
                // For example, a 409 whose body carries status text posts an exception with that
                // text, while a 503 with the same body posts APP_GENERIC.
                if (httpException.code() >= 400 && httpException.code() < 500) {
                    postError(action, toException(errorResponse));
                }
                else {
                    postError(action, new ActionException(ActionError.APP_GENERIC, throwable));
                }
            }
            else {
                postError(action, new ActionException(ActionError.APP_GENERIC, throwable));
            }
        } else if (throwable instanceof java.net.SocketTimeoutException) {
            postError(action, new ActionException(ActionError.APP_NETWORK_TIMEOUT, throwable));
        } else if (throwable instanceof javax.net.ssl.SSLPeerUnverifiedException) {
            Timber.e(throwable, "Certificate pinning error! Is someone trying to hack the app?!?");
            postError(action, new ActionException(ActionError.APP_GENERIC, throwable));
        } else {
            postError(action, new ActionException(ActionError.APP_GENERIC, throwable));
        }
    }

    /**
     * Cache plus network with no error callback and no cancelling of the previous run of this
     * type.
     */
    public <T extends BaseResponse>
    void executeCacheAndNetwork(String actionType, String actionId, String responseActionType, Observable<T> databaseObservable, Observable<T> networkObservable, Action1<T> doOnNext) {
        executeCacheAndNetworkWithErrors(actionType, actionId, responseActionType, databaseObservable, networkObservable, doOnNext, null);
    }

    /**
     * Same as executeCacheAndNetwork but with an error callback, still without cancelling the
     * previous run.
     */
    public <T extends BaseResponse>
    void executeCacheAndNetworkWithErrors(String actionType, String actionId, String responseActionType, Observable<T> databaseObservable, Observable<T> networkObservable, Action1<T> doOnNext, Action1<Throwable> doOnError) {
        executeCacheAndNetworkFull(actionType, actionId, responseActionType, databaseObservable, networkObservable, doOnNext, doOnError, false);
    }

    /**
     * The database stream gets no scheduler change, so it runs on whatever thread it emits on, and
     * each item is dispatched as the response action. The network stream is used only for side
     * effects: its items pass through handleResponse and doOnNext but are never dispatched. Errors
     * from either stream are posted against the database action.
     */
    public <T extends BaseResponse>
    void executeCacheAndNetworkFull(String actionType, String actionId, String responseActionType, Observable<T> databaseObservable, Observable<T> networkObservable,
                                    Action1<T> doOnNext, Action1<Throwable> doOnError, boolean cancelPrevious) {
        // Must run before lastKeys is overwritten below, because it reads the id of the previous
        // run.
        if (cancelPrevious) {
            String lastActionId = this.lastKeys.get(actionType);
            cancelPrevious(actionType, lastActionId);
        }

        // Save the last used action id for the current action type (for cancellation later)
        this.lastKeys.put(actionType, actionId);

        Action databaseAction = newAction(
                SplitStrings.joinWithSplitMarker(actionType, actionId));
        // Both streams are kept under the database action's key, so cancelling it stops the
        // network request too.
        CompositeSubscription subscriptions = new CompositeSubscription();
        // The composite is registered first, so anything added to it afterwards is also covered by
        // removing the database action.
        addSubscription(databaseAction, subscriptions);
        subscriptions.add(databaseObservable
                .doOnNext(response -> {
                    logNext(actionType, actionId, "DATABASE_OBSERVABLE", response);
                })
                .doOnCompleted(() -> {
                    logCompleted(actionType, actionId, "DATABASE_OBSERVABLE");
                })
                .doOnError(throwable -> {
                    logError(actionType, actionId, "DATABASE_OBSERVABLE", throwable);
                })
                .subscribe(
                        response -> {
                            dispatch(databaseAction.getType(), responseActionType, response);
                        }, throwable -> handleError(databaseAction, throwable)));

        // A null network stream leaves a cache-only load.
        if (networkObservable != null) {
            subscriptions.add(networkObservable
                    .doOnNext(response -> {
                        handleResponse(response, doOnNext, doOnError);
                        logNext(actionType,actionId,"NETWORK_OBSERVABLE",response);
                    })
                    .doOnCompleted(() -> {
                        logCompleted(actionType,actionId,"NETWORK_OBSERVABLE");
                    })
                    .doOnError(throwable -> {
                        notifyError(throwable, doOnError);
                        logError(actionType, actionId, "NETWORK_OBSERVABLE", throwable);
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                    }, throwable -> handleError(databaseAction, throwable)));
        }
    }

    /**
     * The response is attached as payload only when it is non-null, otherwise a bare action of the
     * input type is built. dispatch passes the response action type in the actionId slot.
     */
    private Action buildAction(String actionType, String actionId, Object response) {
        Action action = null;
        if (response != null) {
            action = newAction(actionType, actionId, response);
        } else {
            action = newAction(actionType);
        }
        return action;
    }

    /**
     * doOnNext is called without a null check, so callers must pass one. The flag picks the
     * scheduler given to subscribeOn.
     */
    protected <T> void executeSimple(String actionType, String actionId, String actionResponseType, Observable<T> observable, Action1<T> doOnNext, Action1<Throwable> doOnError, boolean observeOnMainThread) {
        // Items are not status-checked here, unlike the BaseResponse variants. logNext gets null,
        // so no response or group dump is printed.
        Action networkOnly = newAction(SplitStrings.joinWithSplitMarker(actionType, actionId));
        addSubscription(networkOnly, observable
                .doOnNext(item -> {
                    doOnNext.call(item);
                    logNext(actionType,actionId,"SIMPLE_OBSERVABLE", null);
                })
                .doOnCompleted(() -> {
                    logCompleted(actionType,actionId,"SIMPLE_OBSERVABLE");
                })
                .doOnError(throwable -> {
                    notifyError(throwable, doOnError);
                    logError(actionType, actionId, "SIMPLE_OBSERVABLE", throwable);
                })
                .subscribeOn(observeOnMainThread ? AndroidSchedulers.mainThread() : Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    dispatch(networkOnly.getType(), actionResponseType, response);
                }, throwable -> handleError(networkOnly, throwable)));
    }

    /**
     * Passes a null id, so the key is built from the action type and null.
     */
    protected void executeDefault(String actionType, String actionResponseType, Observable<?> requestAction) {
        executeLogged(actionType, null, actionResponseType, requestAction);
    }

    protected void executeLogged(String actionType, String actionId, String actionResponseType, Observable<?> requestAction) {
        executeAsync(actionType, actionId, actionResponseType, requestAction, false);
    }

    /**
     * Plain request and dispatch path with no callbacks. onBackpressureBuffer queues items instead
     * of failing when the main thread falls behind a fast source. serialize keeps emissions
     * ordered before the subscriber. BaseResponse items with a non-zero status still become error
     * actions through dispatch.
     */
    protected void executeAsync(String actionType, String actionId, String actionResponseType, Observable<?> requestAction,boolean observeOnMainThread) {
        Action networkOnly = newAction(SplitStrings.joinWithSplitMarker(actionType, actionId));
        addSubscription(networkOnly, requestAction
                .subscribeOn(observeOnMainThread ? AndroidSchedulers.mainThread() : Schedulers.io())
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .serialize()
                .subscribe(response -> {
                    dispatch(networkOnly.getType(), actionResponseType, response);
                }, throwable -> handleError(networkOnly, throwable)));
    }

    /**
     * With a null callback the error is only posted through handleError.
     */
    protected <T extends BaseResponse>
    void notifyError(Throwable throwable, Action1<Throwable> doOnError) {
        if (doOnError != null) {
            doOnError.call(throwable);
        }
    }

    /**
     * Sends a response to exactly one callback based on its status: a non-zero status goes to
     * doOnError as an ActionException, anything else goes to doOnNext. Either callback may be
     * null.
     */
    protected <T extends BaseResponse>
    void handleResponse(T response, Action1<T> doOnNext, Action1<Throwable> doOnError) {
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

    /**
     * Non-BaseResponse items, such as connectivity values or socket entries, are always posted as
     * success actions.
     */
    protected void dispatch(String inputActionType, String responseActionType, Object response) {
        if (response instanceof BaseResponse) {
            BaseResponse baseResponse = (BaseResponse) response;
            if (hasError(baseResponse)) {
                sendError(inputActionType, baseResponse);
            } else {
                postAction(buildAction(inputActionType, responseActionType, response));
            }
        } else {
            postAction(buildAction(inputActionType, responseActionType, response));
        }
    }

    /**
     * The status is wrapped in an ActionException, so handleError posts it unchanged through its
     * first branch.
     */
    private void sendError(String actionType, BaseResponse response) {
        handleError(newAction(actionType), toException(response));
    }

    /**
     * Status text takes priority over the code. Text "Group full" gives an exception with that
     * text. Empty text with code 17 gives ActionError.fromErrorCode(17). A missing status falls
     * back to APP_GENERIC's code, and a null response gives APP_GENERIC directly.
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

    /**
     * True while a subscription for the joined type and id is still registered.
     */
    @Override
    public boolean matches(String actionType, String actionId) {
        return hasSubscription(
                newAction(SplitStrings.joinWithSplitMarker(actionType, actionId)));
    }

    /**
     * Error lines are gated by test mode, next lines by mock-backend mode and completion lines by
     * beta mode, each checked separately.
     */
    private void logError(String actionType, String actionId, String type, Throwable throwable) {
        if (AppConfiguration.isTestModeEnabled()) {
            Timber.d(actionType + actionId + " " + type + " ONERROR()");
        }
    }

    /**
     * Only the ONNEXT line depends on mock-backend mode. Responses then go through logResponse
     * with its demo-mode check, while a plain Group item is printed by logObject with no check.
     */
    private void logNext(String actionType, String actionId, String type, Object item) {
        if (AppConfiguration.isMockBackendEnabled()) {
            Timber.d(actionType + actionId + " " + type + " ONNEXT()");
        }

        if (item instanceof BaseResponse) {
            logResponse((BaseResponse) item);
        } else {
            logObject(item);
        }
    }

    private void logObject(Object item) {
        if (item instanceof Group) {
            logGroup((Group)item);
        }
    }

    /**
     * Prints the group name, its version and one line per member with that member's raw status.
     */
    private void logGroup(Group group) {
        Timber.d("GROUP: " + group.getDisplayName());
        Timber.d("GROUP VERSION: " + group.getVersion());

        for (GroupMember member : group.getMembers()) {
            Timber.d("-- STATUS: " + member.getStatusRaw() + "MEMBER: " + member.getDisplayName());
        }
    }

}
