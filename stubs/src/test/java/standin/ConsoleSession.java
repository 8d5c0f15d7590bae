package standin;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.file.YamlConfiguration;

/** For the plug-ins' tests: the stand-in server driven through its console, in the test's server folder. */
public class ConsoleSession {
    /** The classes folder of the plug-in under test. */
    public static final String CLASSES = System.getProperty("plugin.classes");

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Console console;

    /** Writes plugins/<plugin>/config.yml: the bundled config with the given path/value pairs changed. */
    public static void config(String plugin, Object... edits) throws IOException {
        YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(CLASSES, "config.yml"));
        for (int i = 0; i < edits.length; i += 2) {
            config.set((String) edits[i], edits[i + 1]);
        }
        config.save(new File("plugins/" + plugin + "/config.yml"));
    }

    /** Starts a new server and runs the lines on its console. */
    public String start(String... lines) {
        console = new Console(new PrintStream(out, true, StandardCharsets.UTF_8));
        return run(lines);
    }

    /** Runs the lines and returns what was printed since the last run, colour codes left out. */
    public String run(String... lines) {
        for (String line : lines) {
            console.line(line);
        }
        String shown = out.toString(StandardCharsets.UTF_8).replaceAll("\u00a7.", "");
        out.reset();
        return shown;
    }

    public static void assertHas(String shown, String... parts) {
        for (String part : parts) {
            assertTrue(shown.contains(part), () -> "missing \"" + part + "\" in:\n" + shown);
        }
    }
}
