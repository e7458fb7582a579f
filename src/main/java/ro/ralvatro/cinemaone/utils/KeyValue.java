package ro.ralvatro.cinemaone.utils;

/**
 * A key with its label, used as a spinner item and as a chosen menu option.
 */
public class KeyValue {
    private String key;
    private String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /**
     * Spinner adapters show this text.
     */
    @Override
    public String toString() {
        return value;
    }
}
