/*
 * Wraps a notification list. Both notification calls parse into it, including the one for a single
 * id.
 */
package ro.ralvatro.cinemaone.data;

import java.util.List;

import ro.ralvatro.cinemaone.database.models.Notification;

public class GetNotificationsResult {

    private List<Notification> notifications;

    public List<Notification> getNotifications() {
        return notifications;
    }
}
