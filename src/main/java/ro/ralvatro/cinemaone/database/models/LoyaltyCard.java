/*
 * Holds the loyalty card state for one cinema as plain fields with getters and setters: whether a
 * card exists, its code and its point totals. It has no table schema or cursor conversion, so this
 * class does not store it locally.
 */
package ro.ralvatro.cinemaone.database.models;

public class LoyaltyCard
{
    private int id_cinema;
    /**
     * Kept as an int, not a boolean, and returned unchanged. Nothing here limits it to 0 or 1.
     */
    private int has_card;
    private int points_gained;
    private int points_consumed;
    private int points_expired;
    /**
     * Set independently of the gained, consumed and expired totals. Nothing here derives it from
     * them or checks that they agree.
     */
    private int points_available;
    private String card_code;

    public int getCinemaId()
    {
        return id_cinema;
    }

    public void setCinemaId( int idCinema )
    {
        id_cinema = idCinema;
    }

    public int getHasCard()
    {
        return has_card;
    }

    public void setHasCard( int hasCard )
    {
        has_card = hasCard;
    }

    public int getPointsGained()
    {
        return points_gained;
    }

    public void setPointsGained( int pointsGained )
    {
        points_gained = pointsGained;
    }

    public int getPointsConsumed()
    {
        return points_consumed;
    }

    public void setPointsConsumed( int pointsConsumed )
    {
        points_consumed = pointsConsumed;
    }

    public int getPointsExpired()
    {
        return points_expired;
    }

    public void setPointsExpired( int pointsExpired )
    {
        points_expired = pointsExpired;
    }

    public int getPointsAvailable()
    {
        return points_available;
    }

    public void setPointsAvailable( int pointsAvailable )
    {
        points_available = pointsAvailable;
    }

    public String getCardCode()
    {
        return card_code;
    }

    public void setCardCode( String cardCode )
    {
        card_code = cardCode;
    }
}
