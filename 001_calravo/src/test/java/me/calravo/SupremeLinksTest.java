/*
 * Exercises the links plugin end to end by feeding console lines to a ConsoleSession and comparing
 * the text each player receives. Each test first writes config overrides, then starts a server
 * where two players are online and only the first is an operator, so every command can be compared
 * between an op and a non-op. Lines prefixed with a bracketed player name are what that player was
 * sent. Unprefixed lines are console output.
 */
package me.calravo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import standin.ConsoleSession;

/** Drives SupremeLinks through the stand-in server's console, as a user would. */
class SupremeLinksTest {
    /**
     * JUnit makes a new test instance for each test method, so each test drives its own session.
     */
    private final ConsoleSession server = new ConsoleSession();

    /** Starts the server with the bundled config, changed at the given path/value pairs, and Alice (op) and Bob online. */
    private void start(Object... edits) throws Exception {
        // The edits are written before the server starts, so the plugin reads them when it loads.
        // They alternate path and value, for example ("serverlinks_enabled", false).
        ConsoleSession.config("SupremeLinks", edits);
        // The plugin classes load before anyone joins, and op is granted last, so the second
        // player keeps default permissions.
        server.start("load " + ConsoleSession.CLASSES, "join Alice 127.0.0.2", "join Bob 127.0.0.3", "op Alice");
    }

    private String run(String... lines) {
        return server.run(lines);
    }

    @Test
    void serverlinksSendsEachEnabledSection() throws Exception {
        start("youtube.enabled", false);
        // With one section turned off, the combined command still sends the other sections and
        // leaves the disabled one out entirely. A two-line section arrives as consecutive lines to
        // the same player.
        String shown = run("Alice: /serverlinks");
        assertTrue(shown.contains("[Alice] Discord: https://discord.example/invite"), shown);
        assertTrue(shown.contains("[Alice] Vote for us:\n[Alice] https://vote.example/server"), shown);
        assertTrue(shown.contains("[Alice] TikTok: https://tiktok.example/@server"), shown);
        assertFalse(shown.contains("YouTube"), shown);
        // The combined command answers a non-op with a refusal, while the single-link commands
        // below stay silent.
        assertEquals("[Bob] You do not have permission!\n", run("Bob: /serverlinks"));
    }

    @Test
    void serverlinksCanBeTurnedOff() throws Exception {
        start("serverlinks_enabled", false);
        // The master switch is checked before anything else, so even the op only gets the
        // not-enabled message.
        assertEquals("[Alice] Command not enabled!\n", run("Alice: /serverlinks"));
    }

    @Test
    void singleLinkCommandsSendTheirLinesOnlyWithPermission() throws Exception {
        start("tiktok.enabled", false);
        assertEquals("[Alice] Discord: https://discord.example/invite\n", run("Alice: /discord"));
        assertEquals("[Alice] Vote for us:\n[Alice] https://vote.example/server\n", run("Alice: /voting"));
        // A disabled section answers the op with the not-enabled message rather than nothing.
        assertEquals("[Alice] Command not enabled!\n", run("Alice: /tiktok"));
        // Without permission none of the three commands sends anything, so the combined output is
        // empty.
        assertEquals("", run("Bob: /discord", "Bob: /voting", "Bob: /tiktok"));
    }

    @Test
    void supremelinksAnswersItsSubCommands() throws Exception {
        start();
        assertEquals("[Alice] SupremeLinks v1.0.2\n[Alice] /supremelinks reload\n[Alice] /supremelinks version\n"
                + "[Alice] /supremelinks support\n", run("Alice: /supremelinks"));
        assertEquals("[Alice] Running SupremeLinks v1.0.2\n", run("Alice: /supremelinks version"));
        // From the console the reply carries no player prefix.
        assertEquals("SupremeLinks v1.0.2 Support Discord:\nhttps://discord.gg/exampleinvite\n", run("supremelinks support"));
        assertEquals("[Bob] You need permission to do that you stoop!\n", run("Bob: /supremelinks version"));
        // An unknown subcommand gets an error, not the help list.
        assertEquals("[Alice] Error: Invalid sub command!\n", run("Alice: /supremelinks nonsense"));
        // Stopping the server unloads the plugin, which logs its name and version.
        assertTrue(run("stop").contains("Unloaded SupremeLinks v1.0.2"));
    }

    @Test
    void reloadReadsTheEditedConfig() throws Exception {
        start();
        // The file is rewritten while the server runs, and nothing changes until the reload
        // command below reads it again.
        ConsoleSession.config("SupremeLinks", "discord.message", List.of("&9Join us: &fhttps://discord.example/new"),
                "voting.enabled", false);
        assertEquals("[Alice] Reloading SupremeLinks v1.0.2\n[Alice] Reloaded SupremeLinks v1.0.2\n",
                run("Alice: /supremelinks reload"));
        // The & colour codes in the configured line do not appear in the captured text.
        assertEquals("[Alice] Join us: https://discord.example/new\n", run("Alice: /discord"));
        String shown = run("Alice: /serverlinks");
        assertTrue(shown.contains("[Alice] Join us: https://discord.example/new") && !shown.contains("Vote"), shown);
        assertEquals("[Bob] You need permission to do that you stoop!\n", run("Bob: /supremelinks reload"));
        // With no path/value pairs the config goes back to the bundled lines, which the following
        // reload then loads.
        ConsoleSession.config("SupremeLinks");
        run("supremelinks reload"); // Utils' copy outlives this server: the next test gets the bundled lines again
    }
}
