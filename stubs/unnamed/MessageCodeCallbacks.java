// Stands in for the unidentified library holder of the four callbacks that MessageCallback runs for codes 1 to 4.
package unnamed;

public final class MessageCodeCallbacks {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public MessageCodeCallbacks(Object first, Object second, Object third, Object fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
