/*
 * Builds one AppDatabase from the application and wires both repositories to it in the
 * constructor, so they share that database. The getters return those same instances on every call
 * rather than creating new ones.
 */
package unnamed;

import android.app.Application;

/**
 * The app's container: the SQLite store and its repositories, one instance each.
 */
public final class RetryHandler {
    public final AppDatabase database;
    private final MessagesRepository messagesRepository;
    private final StatsRepository statsRepository;

    public RetryHandler(Application app) {
        database = new AppDatabase(app);
        messagesRepository = new MessagesRepository(database);
        statsRepository = new StatsRepository(new StatsDao(database));
    }

    public MessagesRepository messagesRepository() {
        return messagesRepository;
    }

    public StatsRepository statsRepository() {
        return statsRepository;
    }
}
