/*
 * Maps one row of the local SQLite table Movie to a Java object and back, in the same way as Fee.
 * The static constants name the table and its columns and hold the DDL to create and drop it. A
 * query projected with FIELDS is read through the cursor constructor, which fills the fields by
 * column position, and getContent turns a Movie into ContentValues for writing. Only the events
 * list lives outside the table: it is attached with setEvents and is never persisted by this
 * class.
 */
package ro.ralvatro.cinemaone.database.models;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;

public class Movie
{
    public static final String TABLE_NAME = "Movie";

    public static final String COL_DB_ID = "_id";
    public static final String COL_ID_CINEMA = "id_cinema";
    public static final String COL_ID_MOVIE = "id_movie";
    public static final String COL_TITLE = "title";
    public static final String COL_RELEASE_DATE = "release_date";
    public static final String COL_LENGTH = "length";
    public static final String COL_ORIGINAL_TITLE = "original_title";
    public static final String COL_CINEMA_DATE = "cinema_date";
    public static final String COL_LANGUAGE = "language";
    public static final String COL_CAPTIONING = "captioning";
    public static final String COL_FORMAT = "format";
    public static final String COL_RATING = "rating";
    public static final String COL_DIRECTORS = "directors";
    public static final String COL_ACTORS = "actors";
    public static final String COL_COUNTRY = "country";
    public static final String COL_PRODUCER = "producer";
    public static final String COL_PRODUCTION_YEAR = "production_year";
    public static final String COL_POSTER = "poster";
    public static final String COL_TRAILER = "trailer";
    public static final String COL_GENRE = "genre";
    public static final String COL_SITE = "site";
    public static final String COL_RANK_IMDB = "rank_imdb";
    public static final String COL_SYNOPSIS = "synopsis";
    public static final String COL_LINK = "link";
    public static final String COL_IS_PROMOTED = "is_promoted";
    public static final String COL_TYPE = "type";
    public static final String COL_BADGE = "badge";
    public static final String COL_COMING_SOON = "coming_soon";
    public static final String COL_ORANGE_CODE = "orange_code";

    /**
     * Defines the positions the cursor constructor reads: 0 is _id, 26 is badge, 27 is coming_soon
     * and 28 is orange_code. Queries must pass this array as their projection. The table declares
     * coming_soon before badge, so a projection in table order would put coming_soon at index 26
     * and hand its value to badge.
     */
    public static final String[] FIELDS = {COL_DB_ID, COL_ID_CINEMA, COL_ID_MOVIE, COL_TITLE,
            COL_RELEASE_DATE, COL_LENGTH, COL_ORIGINAL_TITLE, COL_CINEMA_DATE, COL_LANGUAGE,
            COL_CAPTIONING, COL_FORMAT, COL_RATING, COL_DIRECTORS, COL_ACTORS, COL_COUNTRY,
            COL_PRODUCER, COL_PRODUCTION_YEAR, COL_POSTER, COL_TRAILER, COL_GENRE, COL_SITE,
            COL_RANK_IMDB, COL_SYNOPSIS, COL_LINK, COL_IS_PROMOTED, COL_TYPE, COL_BADGE, 
            COL_COMING_SOON, COL_ORANGE_CODE};

    /**
     * Column types follow the field types: int fields are INTEGER and String fields are TEXT,
     * including the date columns and rank_imdb. The declared order matches FIELDS except that
     * coming_soon comes before badge, which matters only to code that relies on table order rather
     * than on FIELDS.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "("
            + COL_DB_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + COL_ID_CINEMA
            + " INTEGER," + COL_ID_MOVIE + " INTEGER," + COL_TITLE + " TEXT,"
            + COL_RELEASE_DATE + " TEXT," + COL_LENGTH + " INTEGER," + COL_ORIGINAL_TITLE
            + " TEXT," + COL_CINEMA_DATE + " TEXT," + COL_LANGUAGE + " TEXT," + COL_CAPTIONING
            + " TEXT," + COL_FORMAT + " TEXT," + COL_RATING + " TEXT," + COL_DIRECTORS
            + " TEXT," + COL_ACTORS + " TEXT," + COL_COUNTRY + " TEXT," + COL_PRODUCER
            + " TEXT," + COL_PRODUCTION_YEAR + " INTEGER," + COL_POSTER + " TEXT," + COL_TRAILER
            + " TEXT," + COL_GENRE + " TEXT," + COL_SITE + " TEXT," + COL_RANK_IMDB
            + " TEXT," + COL_SYNOPSIS + " TEXT," + COL_LINK + " TEXT," + COL_IS_PROMOTED
            + " INTEGER," + COL_TYPE + " TEXT," + COL_COMING_SOON + " INTEGER," + COL_BADGE 
            + " TEXT, "+ COL_ORANGE_CODE + " TEXT )";

    public static final String DROP_TABLE = "DROP TABLE " + TABLE_NAME;


    /**
     * Starts at -1 and is replaced only by setDbId or by the cursor constructor. getContent leaves
     * it out, so an insert lets AUTOINCREMENT choose the key.
     */
    private long _id = -1;
    private int id_cinema;
    private int id_movie;
    private String title;
    /**
     * Dates are kept as the strings stored in TEXT columns, and nothing here parses or checks
     * their format.
     */
    private String release_date;
    /**
     * Stored in an INTEGER column. No unit is applied or checked here.
     */
    private int length;
    private String original_title;
    private String cinema_date;
    private String language;
    private String captioning;
    private String format;
    private String rating;
    private String directors;
    private String actors;
    private String country;
    private String producer;
    private int production_year;
    private String poster;
    private String trailer;
    private String genre;
    private String site;
    /**
     * Kept as text rather than a number, so values are stored and returned exactly as set.
     */
    private String rank_imdb;
    private String synopsis;
    private String link;
    /**
     * Stored as an int in an INTEGER column, like coming_soon below. Nothing here limits either
     * one to 0 or 1.
     */
    private int is_promoted;
    private String type;
    private String badge;
    private int coming_soon;
    private String orange_code;

    /**
     * Not a column: the cursor constructor leaves it null and getContent does not write it. Events
     * must be attached with setEvents after loading and are not saved through this class.
     */
    private List<Event> events;

    /**
     * Leaves every field at its default until setters fill it: numbers are 0, strings and events
     * are null, and _id is -1.
     */
    public Movie()
    {

    }

    /**
     * Assigns fields directly by column position rather than through setters, so the cursor must
     * be on a row of a query projected in FIELDS order. For example, index 16 is read with getInt
     * as production_year and index 17 with getString as poster.
     */
    public Movie(Cursor cursor)
    {

        _id = cursor.getLong( 0 );
        id_cinema = cursor.getInt( 1 );
        id_movie = cursor.getInt( 2 );
        title = cursor.getString( 3 );
        release_date = cursor.getString( 4 );
        length = cursor.getInt( 5 );
        original_title = cursor.getString( 6 );
        cinema_date = cursor.getString( 7 );
        language = cursor.getString( 8 );
        captioning = cursor.getString( 9 );
        format = cursor.getString( 10 );
        rating = cursor.getString( 11 );
        directors = cursor.getString( 12 );
        actors = cursor.getString( 13 );
        country = cursor.getString( 14 );
        producer = cursor.getString( 15 );
        production_year = cursor.getInt( 16 );
        poster = cursor.getString( 17 );
        trailer = cursor.getString( 18 );
        genre = cursor.getString( 19 );
        site = cursor.getString( 20 );
        rank_imdb = cursor.getString( 21 );
        synopsis = cursor.getString( 22 );
        link = cursor.getString( 23 );
        is_promoted = cursor.getInt( 24 );
        type = cursor.getString( 25 );
        badge = cursor.getString( 26 );
        coming_soon = cursor.getInt( 27 );
        orange_code = cursor.getString( 28 );

    }

    /**
     * Puts every column in FIELDS except _id, reading id_cinema through its getter and the rest
     * straight from the fields. Null String fields are put as SQL nulls.
     */
    public ContentValues getContent()
    {
        ContentValues values = new ContentValues();

        values.put( COL_ID_CINEMA, getIdCinema() );
        values.put( COL_ID_MOVIE, id_movie );
        values.put( COL_TITLE, title );
        values.put( COL_RELEASE_DATE, release_date );
        values.put( COL_LENGTH, length );
        values.put( COL_ORIGINAL_TITLE, original_title );
        values.put( COL_CINEMA_DATE, cinema_date );
        values.put( COL_LANGUAGE, language );
        values.put( COL_CAPTIONING, captioning );
        values.put( COL_FORMAT, format );
        values.put( COL_RATING, rating );
        values.put( COL_DIRECTORS, directors );
        values.put( COL_ACTORS, actors );
        values.put( COL_COUNTRY, country );
        values.put( COL_PRODUCER, producer );
        values.put( COL_PRODUCTION_YEAR, production_year );
        values.put( COL_POSTER, poster );
        values.put( COL_TRAILER, trailer );
        values.put( COL_GENRE, genre );
        values.put( COL_SITE, site );
        values.put( COL_RANK_IMDB, rank_imdb );
        values.put( COL_SYNOPSIS, synopsis );
        values.put( COL_LINK, link );
        values.put( COL_IS_PROMOTED, is_promoted );
        values.put( COL_TYPE, type );
        values.put( COL_BADGE, badge );
        values.put( COL_COMING_SOON, coming_soon );
        values.put( COL_ORANGE_CODE, orange_code );

        return values;
    }

    public int getMovieID()
    {
        return id_movie;
    }

    public void setMovieID( int id_movie )
    {
        this.id_movie = id_movie;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle( String title )
    {
        this.title = title;
    }

    /**
     * Returns the list attached by setEvents, or null for a Movie built from a cursor before any
     * list is set.
     */
    public List<Event> getEvents()
    {
        return events;
    }

    /**
     * Stores the given list itself, so later changes to that list show through getEvents.
     */
    public void setEvents( List<Event> events )
    {
        this.events = events;
    }

    public String getRating()
    {
        return rating;
    }

    public void setRating( String rating )
    {
        this.rating = rating;
    }

    public String getGenre()
    {
        return genre;
    }

    public void setGenre( String genre )
    {
        this.genre = genre;
    }

    public String getDirectors()
    {
        return directors;
    }

    public void setDirectors( String directors )
    {
        this.directors = directors;
    }

    public String getActors()
    {
        return actors;
    }

    public void setActors( String actors )
    {
        this.actors = actors;
    }

    public String getRankImdb()
    {
        return rank_imdb;
    }

    public void setRankImdb( String rank )
    {
        this.rank_imdb = rank;
    }

    public String getSynopsis()
    {
        return synopsis;
    }

    public void setSynopsis( String synopsis )
    {
        this.synopsis = synopsis;
    }

    public String getLink()
    {
        return link;
    }

    public void setLink( String link )
    {
        this.link = link;
    }

    public String getBadge()
    {
        return badge;
    }

    public void setBadge( String badge )
    {
        this.badge = badge;
    }

    public String getReleaseDate() {
        return release_date;
    }

    public void setReleaseDate(String release_date) {
        this.release_date = release_date;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getOriginalTitle() {
        return original_title;
    }

    public void setOriginalTitle(String original_title) {
        this.original_title = original_title;
    }

    public String getCinemaDate() {
        return cinema_date;
    }

    public void setCinemaDate(String cinema_date) {
        this.cinema_date = cinema_date;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCaptioning() {
        return captioning;
    }

    public void setCaptioning(String captioning) {
        this.captioning = captioning;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProducer() {
        return producer;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public int getProductionYear() {
        return production_year;
    }

    public void setProductionYear(int production_year) {
        this.production_year = production_year;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getTrailer() {
        return trailer;
    }

    public void setTrailer(String trailer) {
        this.trailer = trailer;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public int getIsPromoted() {
        return is_promoted;
    }

    public void setIsPromoted(int is_promoted) {
        this.is_promoted = is_promoted;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns -1 until a key is set, either from the cursor row or by setDbId.
     */
    public long getDbId()
    {
        return _id;
    }

    public void setDbId(long _id)
    {
        this._id = _id;
    }

    public int getIdCinema()
    {
        return id_cinema;
    }

    public void setIdCinema(int id_cinema)
    {
        this.id_cinema = id_cinema;
    }

    /**
     * Returns the raw int read from the coming_soon column, or 0 for a Movie created empty.
     */
    public int getComing_soon() {
        return coming_soon;
    }

    public void setComing_soon(int coming_soon) {
        this.coming_soon = coming_soon;
    }

    /**
     * orange_code is the last column in both FIELDS and the table, and the cursor constructor
     * reads it from index 28.
     */
    public String getOrangeCode() {
        return orange_code;
    }

    public void setOrangeCode(String orange_code) {
        this.orange_code = orange_code;
    }
}
