/*
 * Wraps the movie list from the synchronous getMovies call.
 */
package ro.ralvatro.cinemaone.data;

import java.util.List;

import ro.ralvatro.cinemaone.database.models.Movie;

public class GetMoviesResult {

    private List<Movie> movies;

    public List<Movie> getMovies() {
        return movies;
    }
}
