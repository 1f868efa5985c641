package ucux.enums;

/** State of a push record being handled (BasePushMsg.State); 0 is not yet handled. */
public enum SendState {
    Sending(1),
    Success(2),
    Failed(3);

    private final int value;

    SendState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
