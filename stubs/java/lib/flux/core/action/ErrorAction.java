// Stand-in for the app's flux library (no registry serves it), written from the app's callers.
package lib.flux.core.action;

/**
 * A failed action: the action itself (same type and data) and what it failed with.
 */
public class ErrorAction extends Action {

    private final Action action;
    private final Throwable throwable;

    private ErrorAction(Action action, Throwable throwable) {
        super(action.getType(), action.getData());
        this.action = action;
        this.throwable = throwable;
    }

    public static ErrorAction create(Action action, Throwable throwable) {
        return new ErrorAction(action, throwable);
    }

    public Action getAction() {
        return action;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
