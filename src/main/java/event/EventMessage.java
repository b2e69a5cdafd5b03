package event;

/**
 * An event posted on the EventBus: a code saying what happened and the data that goes with it.
 */
public class EventMessage<T> {
    private final int code;
    private final T data;

    public EventMessage(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    /**
     * The code, under the name some receivers read it by.
     */
    public int getType() {
        return code;
    }

    public T getData() {
        return data;
    }
}
