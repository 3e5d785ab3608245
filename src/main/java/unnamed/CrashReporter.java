package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/** The crash controller: the open session, the event counter (may be null) and the report store. */
public abstract class CrashReporter {
    public final EventCounter eventCounter;
    public final ReportStore reportManager;

    public CrashReporter(EventCounter eventCounter, ReportStore reportManager) {
        this.eventCounter = eventCounter;
        this.reportManager = reportManager;
    }

    /** The open session's id, null when none is open. */
    public abstract String currentSessionId();

    public abstract void submit(String message, boolean flag);

    public static final class EventCounter {
        public final AtomicBoolean active = new AtomicBoolean();
    }

    public interface ReportStore {
        void persistEvent(Throwable e, Thread thread, String type, SessionEvent event, boolean allThreads);
    }
}
