package unnamed;

/**
 * Stats rows by player and script type. `cached` is cleared by DispatchTask case 4; getStatsBy reads the table
 * each time.
 */
public final class StatsRepository {
    public final StatsDao dao;
    public Object cached;

    public StatsRepository(StatsDao dao) {
        this.dao = dao;
    }

    public StatsRecord getStatsBy(String playerId, String scriptType) {
        return dao.get(playerId, scriptType);
    }
}
