package callback;

public interface Callback {
    void invoke();
}
