package ucux.enums;

/** Kind of a group permission entry; Member means the entry names one member. */
public enum GroupPer {
    Member(1);

    private final int value;

    GroupPer(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
