/*
 * Mutable record of one row's selected column bounds; the row is fixed at construction, while both
 * bounds can be changed through the setters.
 */
package ro.ralvatro.cinemaone.utils;

/**
 * The leftmost and rightmost selected column of one row.
 */
public class SeatMarginValidation {
    private int row;
    private int minCol;
    private int maxCol;

    public SeatMarginValidation(int row, int minCol, int maxCol) {
        this.row = row;
        this.minCol = minCol;
        this.maxCol = maxCol;
    }

    public int getRow() {
        return row;
    }

    public int getMinCol() {
        return minCol;
    }

    /**
     * Nothing here keeps minCol at or below maxCol; callers must.
     */
    public void setMinCol(int minCol) {
        this.minCol = minCol;
    }

    public int getMaxCol() {
        return maxCol;
    }

    public void setMaxCol(int maxCol) {
        this.maxCol = maxCol;
    }
}
