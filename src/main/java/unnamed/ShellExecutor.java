package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One long-lived shell process (su when it is on PATH and works, else sh). Commands go to its stdin,
 * one at a time; their output is read up to an end marker that carries the exit code.
 */
public final class ShellExecutor {
    public static final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "shell");
        t.setDaemon(true);
        return t;
    });
    /** Background commands run here, one at a time, in the order they were given. */
    private static final ExecutorService ordered = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "shell-ordered");
        t.setDaemon(true);
        return t;
    });
    private static final SharedShell SHARED = new SharedShell();
    private static ShellExecutor shared;

    private final Process process;
    private final Writer stdin;
    private final BufferedReader stdout;
    private final LinkedBlockingQueue<String> errLines = new LinkedBlockingQueue<>();
    private final String marker = "__END_" + UUID.randomUUID().toString().replace("-", "") + "_";
    private volatile boolean alive = true;

    private ShellExecutor(String program) throws IOException {
        process = new ProcessBuilder(program).start();
        stdin = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8);
        stdout = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        BufferedReader stderr = new BufferedReader(new InputStreamReader(process.getErrorStream(), StandardCharsets.UTF_8));
        Thread pump = new Thread(() -> {
            try {
                for (String line; (line = stderr.readLine()) != null; ) {
                    errLines.add(line);
                }
            } catch (IOException ignored) {
            }
            errLines.add(marker);
        }, "shell-stderr");
        pump.setDaemon(true);
        pump.start();
    }

    /** A new shell: su when it exists and answers, otherwise sh. */
    public static ShellExecutor open() throws ShellException {
        if (onPath("su")) {
            try {
                ShellExecutor su = new ShellExecutor("su");
                if (su.runCommand("true").isSuccess()) {
                    return su;
                }
                su.close();
            } catch (IOException ignored) {
            }
        }
        try {
            return new ShellExecutor("sh");
        } catch (IOException e) {
            throw new ShellException("No shell available", e);
        }
    }

    private static boolean onPath(String name) {
        String path = System.getenv("PATH");
        for (String dir : (path == null ? "" : path).split(File.pathSeparator)) {
            if (!dir.isEmpty() && new File(dir, name).canExecute()) {
                return true;
            }
        }
        return false;
    }

    private static synchronized ShellExecutor shared() {
        if (shared == null || !shared.isAlive()) {
            shared = open();
        }
        return shared;
    }

    public static Job command(String cmd) {
        return new Job(cmd);
    }

    public static Job run(String cmd) {
        return new Job(cmd);
    }

    public static Job cmd(String cmd) {
        return new Job(cmd);
    }

    /** Runs cmd in the background; cb (may be null) is told the result. */
    public static void execute(String cmd, Object unused1, Object unused2, ShellCallback cb) {
        new Job(cmd).execute(cb);
    }

    public static SharedShell sharedShell() {
        return SHARED;
    }

    /**
     * Translates the params whose value is a translation key, with its embedded params
     * ("key|name:value"), so messages show the text rather than the key.
     */
    public static void prepareParams(JSONObject params) {
        List<String> names = new ArrayList<>();
        for (Iterator<String> it = params.keys(); it.hasNext(); ) {
            names.add(it.next());
        }
        for (String name : names) {
            Object value = params.opt(name);
            if (value instanceof String) {
                String key = (String) TranslationManager.parseKeyAndParams((String) value).key;
                if (!TranslationManager.getCustomizedTranslation(key).equals(key)) {
                    try {
                        params.put(name, TranslationManager.translateWithEmbeddedParams((String) value));
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    public static ProviderConfig findProvider(Object request) {
        return null;
    }

    public boolean isAlive() {
        return alive && process.isAlive();
    }

    /** Runs one command in this shell and waits for its output and exit code (-1 when the shell died). */
    public synchronized RegistryEvent runCommand(String cmd) {
        List<String> out = new ArrayList<>();
        List<String> err = new ArrayList<>();
        int code = -1;
        try {
            // Run through eval with no stdin, so an unclosed quote or a read can't swallow the marker.
            stdin.write("command eval '" + cmd.replace("'", "'\\''") + "' </dev/null\necho \"" + marker + "$?\"\necho " + marker + " >&2\n");
            stdin.flush();
            String line;
            while ((line = stdout.readLine()) != null) {
                int i = line.indexOf(marker);
                if (i < 0) {
                    out.add(line);
                    continue;
                }
                if (i > 0) {
                    out.add(line.substring(0, i));
                }
                code = Integer.parseInt(line.substring(i + marker.length()).trim());
                break;
            }
            if (line == null) {
                alive = false;
            }
            while (true) {
                String errLine = errLines.take();
                int i = errLine.indexOf(marker);
                if (i < 0) {
                    err.add(errLine);
                    continue;
                }
                if (i > 0) {
                    err.add(errLine.substring(0, i));
                }
                break;
            }
        } catch (IOException | InterruptedException e) {
            alive = false;
        }
        return new RegistryEvent(code, out, err);
    }

    public void close() {
        alive = false;
        process.destroy();
    }

    /** A command for the shared shell. */
    public static final class Job {
        private final String cmd;

        Job(String cmd) {
            this.cmd = cmd;
        }

        public RegistryEvent execute() {
            return shared().runCommand(cmd);
        }

        public RegistryEvent exec() {
            return execute();
        }

        public void execute(ShellCallback cb) {
            ordered.execute(() -> {
                RegistryEvent result = execute();
                if (cb != null) {
                    cb.onResult(result);
                }
            });
        }
    }

    /** The shared shell, created on first use and again when it has died. */
    public static final class SharedShell {
        public RegistryEvent run(String cmd) {
            return shared().runCommand(cmd);
        }
    }

    /** What a font request resolves to (library case; no provider here). */
    public static final class ProviderConfig {
        public FontLoaderState callback;
    }
}
