/*
 * Holds one cart item's quantity and its option rows, one row of key-value pairs per unit, and
 * turns those rows into id or name strings. Callers keep qty in step with the rows themselves,
 * since removeOption does not change it.
 */
package ro.ralvatro.cinemaone.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A single shopping cart entry
 */
public class ProductWrapper {
    List<List<KeyValue>> options;
    int qty;

    public ProductWrapper(List<List<KeyValue>> options, int qty) {
        this.options = options;
        this.qty = qty;
    }

    /**
     * @return options like 0,#0,#0,#  - #separates per menu, comma separated per menu product
     */
    public String getOptionsIds() {
        // For rows [[a,b],[c]] the result is a,b,#c,# because each key ends with a comma and each
        // row ends with #, including the last row.
        StringBuilder optionsCommaSeparatedSb = new StringBuilder();
        for (List<KeyValue> list : getOptions()) {
            for (KeyValue kv : list) {
                optionsCommaSeparatedSb.append(kv.getKey()).append(",");
            }
            optionsCommaSeparatedSb.append("#");
        }

        return optionsCommaSeparatedSb.toString();
    }

    /**
     * Rebuilds the list without the row at index and swaps it in, so references to the old list
     * keep all rows; an out-of-range index removes nothing.
     */
    public void removeOption(int index) {
        List<List<KeyValue>> newOptions = new ArrayList<>();
        int iterateIndex = 0;
        for (List<KeyValue> list : options) {
            if (iterateIndex != index) {
                newOptions.add(list);
            }
            iterateIndex++;
        }

        this.options = newOptions;
    }

    public String getOptionsIdsForRow(List<KeyValue> row) {
        StringBuilder optionsCommaSeparatedSb = new StringBuilder();

        for (KeyValue kv : row) {
            optionsCommaSeparatedSb.append(kv.getKey()).append(",");
        }

        return optionsCommaSeparatedSb.toString();
    }

    public String getOptionsNamesForRowNewLine(List<KeyValue> row) {
        StringBuilder optionsNewLineSeparatedSb = new StringBuilder();

        // Each value is followed by a newline, so the string ends with one.
        for (KeyValue kv : row) {
            optionsNewLineSeparatedSb.append(kv.getValue()).append("\n");
        }

        return optionsNewLineSeparatedSb.toString();
    }

    public List<List<KeyValue>> getOptions() {
        return options;
    }

    public void setOptions(List<List<KeyValue>> options) {
        this.options = options;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }
}
